/*
 * Supplies a possibly null list of Item objects; requires API level 21.
 */
package unnamed;

import android.os.Build;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.util.List;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public interface ItemsProvider {
    @Nullable
    List<Item> getItems();
}
