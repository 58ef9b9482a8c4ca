package unnamed;

/** What a page is called in the usage statistics. */
public abstract class PageInfo {

    public abstract String getPageName();
}
