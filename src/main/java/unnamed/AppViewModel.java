/*
 * Subclass of BaseViewModel that adds no state or behavior; its constructor leaves the Application
 * argument unused.
 */
package unnamed;

import android.app.Application;

import androidx.annotation.NonNull;

public class AppViewModel extends BaseViewModel {
    public AppViewModel(@NonNull Application application) {
    }
}
