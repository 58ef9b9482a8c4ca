/*
 * Config with key "trans" that also owns a ColorStyle. Every attribute set on it goes to the base
 * config first and then to the color style.
 */
package unnamed;

public class TransTracker extends BaseConfig {

    public ColorStyle colorStyle;

    public TransTracker() {
        super();
        this.colorStyle = new ColorStyle();
        this.key = "trans";
    }

    @Override
    public void setAttribute(String key, String value) {
        super.setAttribute(key, value);
        this.colorStyle.applyAttribute(key, value);
    }

    public ColorStyle getColorStyle() {
        return this.colorStyle;
    }
}
