package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.vallenix.android.uni.ui.MoreProductFragment;

import java.util.ArrayList;

/** One {@link MoreProductFragment} page for each of the first {@link #count} products. */
public class ProductPagerAdapter extends FragmentStatePagerAdapter {
    public ArrayList<Product> products = new ArrayList<>();
    public int count;

    public ProductPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        return MoreProductFragment.fromProduct(products.get(position));
    }

    @Override
    public int getCount() {
        return count;
    }
}
