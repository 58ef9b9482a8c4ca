package unnamed;

/** The app's default API service (its calls are declared where they are used). */
public interface ApiService {
}
