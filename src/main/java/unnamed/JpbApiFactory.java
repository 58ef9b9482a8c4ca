package unnamed;

/** The premium class's task service, as its task lists and dialogs ask for it. */
public class JpbApiFactory {

    public static TaskApi getApi() {
        return TaskApi.getInstance();
    }
}
