package com.vallenix.android.module.account.info;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.account.HeraApi;
import com.vallenix.android.module.account.info.data.InfoItem;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.servant.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import unnamed.LoginNavigator;
import unnamed.PrefStore;

/**
 * The profile a new account fills in after signing up: one grade, one major and one location, and
 * any number of interests, each offered by the server (HeraApi) with the user's saved choices
 * marked; locations are listed by their pinyin. Saving sends the choices and moves the login on.
 */
public class UserInfoActivity extends BaseActivity {

    private static final String PREF_HAS_INTERESTS = "account.info.has.interests";

    /** The sections, in the order of the titles in account_user_info_sections. */
    private static final int[] TYPES = {InfoItem.INFO_TYPE_GRADE, InfoItem.INFO_TYPE_MAJOR,
            InfoItem.INFO_TYPE_LOCATION, InfoItem.INFO_TYPE_INTEREST};

    private final SparseArray<List<InfoItem>> items = new SparseArray<>();
    private final SparseArray<GridLayout> grids = new SparseArray<>();

    /** Whether the signed-in user has saved interests (as the server last said). */
    public static boolean hasInterests() {
        return PrefStore.getInstance().getBoolean(PrefStore.userKey(PREF_HAS_INTERESTS), false);
    }

    private static void setHasInterests(boolean has) {
        PrefStore.getInstance().putBoolean(PrefStore.userKey(PREF_HAS_INTERESTS), has);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.account_user_info_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewGroup container = findViewById(R.id.info_container);
        String[] titles = getResources().getStringArray(R.array.account_user_info_sections);
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < TYPES.length; i++) {
            View section = inflater.inflate(R.layout.account_user_info_section, container, false);
            ((TextView) section.findViewById(R.id.info_section_title)).setText(titles[i]);
            grids.put(TYPES[i], section.findViewById(R.id.info_section_items));
            container.addView(section);
            load(TYPES[i]);
        }
        findViewById(R.id.info_save).setOnClickListener(v -> save());
    }

    private void load(final int type) {
        HeraApi.create().getInfoItems(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserverNew<BaseRsp<ArrayList<InfoItem>>>(this) {
                    @Override
                    public void onSuccess(BaseRsp<ArrayList<InfoItem>> rsp) {
                        render(type, rsp.getData() == null ? new ArrayList<>() : rsp.getData());
                    }
                });
    }

    private void render(final int type, List<InfoItem> list) {
        if (type == InfoItem.INFO_TYPE_LOCATION) {
            for (InfoItem item : list) {
                item.setLocationPinyin();
            }
            Collections.sort(list, (a, b) -> a.pinyin.compareTo(b.pinyin));
        }
        if (type == InfoItem.INFO_TYPE_INTEREST) {
            setHasInterests(!selectedIds(list).isEmpty());
        }
        items.put(type, list);
        GridLayout grid = grids.get(type);
        grid.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (final InfoItem item : list) {
            item.clickListener = clicked -> {
                select(type, clicked);
                return null;
            };
            TextView view = (TextView) inflater.inflate(R.layout.account_user_info_item, grid, false);
            view.setText(item.name);
            view.setSelected(item.selected);
            view.setOnClickListener(v -> item.clickListener.onClick(item));
            grid.addView(view);
        }
    }

    /** An interest is toggled; in the other sections the item becomes the one choice. */
    private void select(int type, InfoItem clicked) {
        List<InfoItem> list = items.get(type);
        for (InfoItem item : list) {
            if (type == InfoItem.INFO_TYPE_INTEREST) {
                if (item == clicked) {
                    item.selected = !item.selected;
                }
            } else {
                item.selected = item == clicked;
            }
        }
        GridLayout grid = grids.get(type);
        for (int i = 0; i < grid.getChildCount(); i++) {
            grid.getChildAt(i).setSelected(list.get(i).selected);
        }
    }

    private static List<Integer> selectedIds(List<InfoItem> list) {
        List<Integer> ids = new ArrayList<>();
        if (list != null) {
            for (InfoItem item : list) {
                if (item.selected) {
                    ids.add(item.id);
                }
            }
        }
        return ids;
    }

    /** The one chosen id of a section, 0 when none. */
    private int chosenId(int type) {
        List<Integer> ids = selectedIds(items.get(type));
        return ids.isEmpty() ? 0 : ids.get(0);
    }

    private void save() {
        final List<Integer> interests = selectedIds(items.get(InfoItem.INFO_TYPE_INTEREST));
        HeraApi.create().updateInfo(chosenId(InfoItem.INFO_TYPE_GRADE), chosenId(InfoItem.INFO_TYPE_MAJOR),
                        chosenId(InfoItem.INFO_TYPE_LOCATION), TextUtils.join(",", interests))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserverNew<BaseRsp<Boolean>>(this) {
                    @Override
                    public void onSuccess(BaseRsp<Boolean> rsp) {
                        setHasInterests(!interests.isEmpty());
                        LoginNavigator.getInstance().navigateNext(UserInfoActivity.this);
                    }
                });
    }
}
