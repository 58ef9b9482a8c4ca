package com.vallenix.android.home.setting;

import com.google.gson.JsonObject;
import com.vallenix.android.home.HomeContentApi;
import com.vallenix.android.home.ServerListFragment;
import com.vallenix.android.servant.R;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import unnamed.PageNameProvider;

/**
 * The profile tab: the logged-in user as the server knows them, with their practice totals.
 */
public class ProfileFragment extends ServerListFragment implements PageNameProvider {
    @Override
    protected int getTitleRes() {
        return R.string.home_tab_self;
    }

    @Override
    protected Observable<JsonObject> load() {
        return HomeContentApi.create().getUserInfo();
    }

    @Override
    protected List<String> toLines(JsonObject user) {
        List<String> lines = new ArrayList<>();
        lines.add(user.get("nickname").getAsString());
        String account = user.has("phone") && !user.get("phone").isJsonNull() ? user.get("phone").getAsString() : user.get("email").getAsString();
        lines.add(getString(R.string.home_profile_account, account));
        lines.add(getString(R.string.home_profile_answered, user.get("answeredCount").getAsInt(), user.get("questionCount").getAsInt()));
        return lines;
    }

    @Override
    public String getPageName() {
        return "profile";
    }
}
