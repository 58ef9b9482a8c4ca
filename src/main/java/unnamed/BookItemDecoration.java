package unnamed;

import androidx.fragment.app.Fragment;

import com.vallenix.android.smartpen.data.Book;

import java.util.List;

/** Places the books of a book grid on their grid, as {@link PageItemDecoration} does pages. */
public class BookItemDecoration extends PageItemDecoration {

    public BookItemDecoration(Fragment fragment, GridSpec spec, List<Book> books) {
        super(fragment.getView(), spec);
    }
}
