package unnamed;

/** Values the player engines take from the app. */
public final class EngineConstants {
    private EngineConstants() {
    }

    /** The kinds of client report an engine takes (the first value of its setClientInfo). */
    public static final class ReportType {
        private static final int APP_INFO = 1;

        private ReportType() {
        }

        /** The app's version and platform. */
        public static int appInfo() {
            return APP_INFO;
        }
    }
}
