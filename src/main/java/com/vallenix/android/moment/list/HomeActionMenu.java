package com.vallenix.android.moment.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.vallenix.android.servant.R;

import java.util.function.Function;

/**
 * The feed's action button in the page's action area: tapping it creates a post (the create
 * action; the page asks to join the community first when the user has not). The mask over the
 * page stays hidden, as the button opens no menu.
 */
public class HomeActionMenu {

    public HomeActionMenu(Fragment fragment, ViewGroup actionGroup, View mask, Function<Void, Void> createAction,
                          Function<CommunityInfo, Boolean> joinAction) {
        mask.setVisibility(View.GONE);
        View button = LayoutInflater.from(actionGroup.getContext()).inflate(R.layout.moment_home_action_create, actionGroup, false);
        button.setOnClickListener(v -> createAction.apply(null));
        actionGroup.addView(button);
    }
}
