package unnamed;

/** The screen that holds the premium class's task list page: closes it and styles its status bar. */
public interface TasksListener {

    void finishPage();

    void initStatusBar();

    /** collapsed: the title bar has faded more than halfway to white. */
    void onCollapseChanged(boolean collapsed);
}
