package com.vallenix.android.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.vallenix.android.base.activity.BaseFragment;
import com.vallenix.android.servant.R;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * A home tab that loads one answer from the server and shows it as a title and a list of lines
 * (layout fragment_home_tab); while loading and on failure the status line says so.
 */
public abstract class ServerListFragment extends BaseFragment {
    protected TextView titleView;
    protected TextView statusView;
    protected LinearLayout listView;
    private Disposable disposable;

    protected abstract int getTitleRes();

    protected abstract Observable<JsonObject> load();

    /** The lines to show for the answer. */
    protected abstract List<String> toLines(JsonObject answer);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_tab, container, false);
        titleView = view.findViewById(R.id.home_tab_title);
        statusView = view.findViewById(R.id.home_tab_status);
        listView = view.findViewById(R.id.home_tab_list);
        titleView.setText(getTitleRes());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        reload();
    }

    public void reload() {
        statusView.setVisibility(View.VISIBLE);
        statusView.setText(R.string.home_tab_loading);
        disposable = load().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::show, e -> statusView.setText(R.string.home_tab_load_failed));
    }

    protected void show(JsonObject answer) {
        listView.removeAllViews();
        List<String> lines = toLines(answer);
        for (String line : lines) {
            TextView item = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.home_tab_item, listView, false);
            item.setText(line);
            listView.addView(item);
        }
        if (lines.isEmpty()) {
            statusView.setText(R.string.home_tab_empty);
        } else {
            statusView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
