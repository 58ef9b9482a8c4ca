package unnamed;

/** A bar of the explore live player: the class time, the slide's page, shown or hidden, turned with the screen. */
public interface BarComponent extends LiveBarView {
    void setTime(String time);

    void setPageNum(int currentPage, int pageCount);

    void setVisibility(int visibility);
}
