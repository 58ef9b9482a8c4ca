package unnamed;

/**
 * One cell of a filter panel: a group title (type 0; hasMore when its group holds more values
 * than it shows, selected when the group is opened), a value of a group (type 1; selected when
 * chosen) or a divider between groups (type 2).
 */
public class FilterLabel {
    public int type;
    public String name;
    public String value;
    public String groupTitle;
    public boolean selected;
    public boolean hasMore;
}
