package com.vallenix.android.home.ti;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.vallenix.android.home.HomeContentApi;
import com.vallenix.android.home.ServerListFragment;
import com.vallenix.android.servant.R;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import unnamed.PageNameProvider;
import unnamed.TikuConfig;

/**
 * The exercise tab: the practice cards of the user's course with questions answered and progress.
 */
public class TikuHomeFragment extends ServerListFragment implements PageNameProvider {
    @Override
    protected int getTitleRes() {
        return R.string.home_tab_question;
    }

    @Override
    protected Observable<JsonObject> load() {
        return HomeContentApi.create().getExerciseCards(TikuConfig.getInstance().getCoursePrefix());
    }

    @Override
    protected List<String> toLines(JsonObject answer) {
        List<String> lines = new ArrayList<>();
        for (JsonElement e : answer.getAsJsonArray("cards")) {
            JsonObject card = e.getAsJsonObject();
            lines.add(getString(R.string.home_exercise_card, card.get("title").getAsString(),
                    card.get("answeredCount").getAsInt(), card.get("questionCount").getAsInt(),
                    card.get("progress").getAsInt()));
        }
        return lines;
    }

    @Override
    public String getPageName() {
        return "exercise";
    }
}
