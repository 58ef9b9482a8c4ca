/*
 * Always returns a new DefaultDelegate built from the given context.
 */
package unnamed;

import android.content.Context;

public class DelegateFactory {
    public static Delegate create(Context context) {
        return new DefaultDelegate(context);
    }
}
