package com.vallenix.android.ke.home;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.vallenix.android.home.HomeContentApi;
import com.vallenix.android.home.ServerListFragment;
import com.vallenix.android.servant.R;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import unnamed.PageNameProvider;

/**
 * The lecture tab: the lectures on offer, soonest first, with teacher, price and seats left.
 */
public class LectureHomeFragment extends ServerListFragment implements PageNameProvider {
    @Override
    protected int getTitleRes() {
        return R.string.home_tab_live;
    }

    @Override
    protected Observable<JsonObject> load() {
        return HomeContentApi.create().getLectures();
    }

    @Override
    protected List<String> toLines(JsonObject answer) {
        List<String> lines = new ArrayList<>();
        for (JsonElement e : answer.getAsJsonArray("lectures")) {
            JsonObject l = e.getAsJsonObject();
            double price = l.get("price").getAsDouble();
            int seats = l.get("seatsLeft").getAsInt();
            lines.add(getString(R.string.home_lecture_item, l.get("title").getAsString(), l.get("teacher").getAsString(),
                    price == 0 ? getString(R.string.home_lecture_free) : getString(R.string.home_lecture_price, price),
                    seats == 0 ? getString(R.string.home_lecture_full) : getString(R.string.home_lecture_seats, seats)));
        }
        return lines;
    }

    @Override
    public String getPageName() {
        return "lecture";
    }
}
