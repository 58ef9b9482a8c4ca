package unnamed;

import android.util.Pair;

import androidx.fragment.app.Fragment;

import java.util.Comparator;

/** Orders picked pages (page index first in each pair) as they stand in the book. */
public class PageOrderComparator implements Comparator<Pair<Integer, String>> {

    public PageOrderComparator(Fragment fragment) {
    }

    @Override
    public int compare(Pair<Integer, String> a, Pair<Integer, String> b) {
        return Integer.compare(a.first, b.first);
    }
}
