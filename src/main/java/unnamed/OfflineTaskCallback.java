package unnamed;

/** The screen that holds an offline class's task page: closes it and styles its status bar. */
public interface OfflineTaskCallback {

    void close();

    void initStatusBar();

    void setStatusBarDark();
}
