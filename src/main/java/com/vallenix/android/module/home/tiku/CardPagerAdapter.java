package com.vallenix.android.module.home.tiku;

import android.app.Activity;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.vallenix.android.module.home.tiku.cardloader.Card;

import java.util.ArrayList;
import java.util.List;

/**
 * The practice tab's pages: one {@link HomePageFragment} a card (a followed exam), titled by the
 * card. {@link #setCards} and {@link #refresh} rebuild the pages.
 */
public class CardPagerAdapter extends FragmentStatePagerAdapter {
    private final Activity activity;
    private final List<Card> cards = new ArrayList<>();
    private final SparseArray<Fragment> fragments = new SparseArray<>();

    public CardPagerAdapter(Activity activity, FragmentManager fm, List<Card> cards) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.activity = activity;
        setCards(cards);
    }

    public void setCards(List<Card> cards) {
        this.cards.clear();
        if (cards != null) {
            this.cards.addAll(cards);
        }
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    /** The card of the page, or null past the end. */
    public Card getCard(int position) {
        return position >= 0 && position < cards.size() ? cards.get(position) : null;
    }

    /** The page's fragment while it exists. */
    public Fragment getFragmentAt(int position) {
        return fragments.get(position);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        HomePageFragment fragment = new HomePageFragment();
        Bundle args = new Bundle();
        args.putParcelable(Card.class.getName(), cards.get(position));
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return cards.get(position).genCardTitle();
    }
}
