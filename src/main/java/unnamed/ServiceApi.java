package unnamed;

/** The Retrofit service that {@link ServiceProvider} hands out, registered under {@link #SERVICE_NAME}. */
public interface ServiceApi {
    String SERVICE_NAME = "service";
}
