package com.vallenix.android.ke.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.business.ke.data.Episode;

import unnamed.FileSizeFormatter;

/**
 * An episode row of the download panel: a box to tick, the title and the size of its download. An
 * episode queued (status 1) or already downloaded (status 2) shows that instead of the box.
 */
public class EpisodeDownloadItemView extends LinearLayout {

    /** One row's episode, whether it is ticked and its download status (0 none, 1 queued, 2 downloaded). */
    public static class Item {
        private final Episode episode;
        private boolean checked;
        private int status;

        public Item(Episode episode) {
            this.episode = episode;
        }

        public Episode getEpisode() {
            return episode;
        }

        public boolean isChecked() {
            return checked && status == 0;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    public interface StatusListener {
        void onStatusChanged(EpisodeDownloadItemView view);
    }

    private final CheckBox checkBox;
    private final TextView titleView;
    private final TextView stateView;
    private Item item;
    private StatusListener statusListener;

    public EpisodeDownloadItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        checkBox = new CheckBox(context);
        addView(checkBox);
        titleView = new TextView(context);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        stateView = new TextView(context);
        addView(stateView);
        checkBox.setOnCheckedChangeListener((box, checked) -> {
            if (item != null && item.getStatus() == 0 && item.checked != checked) {
                item.setChecked(checked);
                if (statusListener != null) {
                    statusListener.onStatusChanged(this);
                }
            }
        });
        setOnClickListener(v -> {
            if (checkBox.getVisibility() == View.VISIBLE) {
                checkBox.setChecked(!checkBox.isChecked());
            }
        });
    }

    public void setStatusListener(StatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public void bind(Item item) {
        this.item = item;
        titleView.setText(item.getEpisode().getTitle());
        boolean selectable = item.getStatus() == 0;
        checkBox.setVisibility(selectable ? View.VISIBLE : View.INVISIBLE);
        checkBox.setChecked(item.isChecked());
        if (item.getStatus() == 1) {
            stateView.setText("已加入下载");
        } else if (item.getStatus() == 2) {
            stateView.setText("已下载");
        } else {
            long size = item.getEpisode().getOfflineSizeBytes();
            stateView.setText(size > 0 ? FileSizeFormatter.format(size) : "");
        }
    }

    public Item getItem() {
        return item;
    }
}
