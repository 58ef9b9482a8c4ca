package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.vallenix.android.uni.feature.prime_entrance.PrimeEntranceFragment;
import com.vallenix.android.uni.feature.prime_entrance.data.PrimeLectureEntrance;

import java.util.List;

/** One page (PrimeEntranceFragment, told its "position") a premium lecture entrance, titled by it. */
public class PrimeLecturePagerAdapter extends FragmentStatePagerAdapter {

    private final List<PrimeLectureEntrance.Entrance> entrances;

    public PrimeLecturePagerAdapter(FragmentManager fm, List<PrimeLectureEntrance.Entrance> entrances) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.entrances = entrances;
    }

    @Override
    public Fragment getItem(int position) {
        PrimeEntranceFragment fragment = new PrimeEntranceFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return entrances == null ? 0 : entrances.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return entrances.get(position).getTitle();
    }
}
