/*
 * Callback that receives the new Android Configuration when it changes.
 */
package unnamed;

import android.content.res.Configuration;

public interface ConfigurationListener {
    void onConfigurationChanged(Configuration configuration);
}
