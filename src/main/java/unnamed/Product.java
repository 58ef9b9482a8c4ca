package unnamed;

/** One entry of the other-products list: its logo, texts, download link, package and statistics name. */
public class Product {
    public final int logoResId;
    public final String name;
    public final String shortInfo;
    public final String description;
    public final String downloadUrl;
    public final String packageName;
    public final String statName;

    public Product(int logoResId, String name, String shortInfo, String description, String downloadUrl,
                   String packageName, String statName) {
        this.logoResId = logoResId;
        this.name = name;
        this.shortInfo = shortInfo;
        this.description = description;
        this.downloadUrl = downloadUrl;
        this.packageName = packageName;
        this.statName = statName;
    }
}
