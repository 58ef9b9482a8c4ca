package unnamed;

import android.app.Application;

/**
 * The PDF viewer and downloads: tied to the app at start-up, and told the app, course and version
 * its download requests carry.
 */
public class PdfModule {
    private static final PdfModule INSTANCE = new PdfModule();
    private Application application;
    private String app = "";
    private String course = "";
    private String version = "";

    public static PdfModule getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        if (application == null) {
            throw new IllegalStateException("PdfModule.init has not run");
        }
        return application;
    }

    public void configure(String app, String course, String version) {
        this.app = app;
        this.course = course;
        this.version = version;
    }

    public String getApp() {
        return app;
    }

    public String getCourse() {
        return course;
    }

    public String getVersion() {
        return version;
    }
}
