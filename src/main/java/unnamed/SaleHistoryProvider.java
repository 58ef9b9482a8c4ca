package unnamed;

import androidx.annotation.NonNull;

import com.vallenix.android.common.activity.FbActivity;

import java.util.List;

import io.reactivex.Observable;

/** What a sale centre lists as the user's purchases ("my ..."): the items, their titles, where a click goes. */
public interface SaleHistoryProvider<T> {
    @NonNull
    Observable<List<T>> loadItems();

    String getItemTitle(T item);

    void onItemClick(FbActivity activity, T item);

    /** The list's title. */
    String getTitle();
}
