/*
 * Row view for choosing episodes: it shows an episode's title, teacher avatar and name and time
 * range, plus a check box when the bound EpisodeItem is in mode 0. bind() stores the item. The
 * check box's change listener and setChecked both write the checked flag back into that item and
 * tell the StatusListener, so the selection survives view reuse. bind must run before any check
 * change, because those paths read item. Outside mode 0 the box is hidden and unchecked, and row
 * taps no longer toggle it.
 */
package com.vallenix.android.ke.ui.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.ke.R;
import com.joooonho.SelectableRoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.EventLogger;
import unnamed.ImageLoader;
import unnamed.ImageUrlUtils;
import unnamed.TimeFormatter;

public class EpisodeFavoriteItemView extends FbLinearLayout {

    @BindView
    SelectableRoundedImageView avatarImageView;

    @BindView
    CheckBox checkBox;

    @BindView
    TextView titleView;

    @BindView
    TextView teacherNameView;

    @BindView
    TextView timeView;

    /**
     * Selection state kept apart from the view so it outlives recycling; mode 0 means selectable,
     * any other value hides the check box, and checked starts false.
     */
    public static class EpisodeItem {
        private Episode episode;
        private int mode = 0;
        private boolean checked = false;

        public EpisodeItem(Episode episode) {
            this.episode = episode;
        }

        public Episode getEpisode() {
            return episode;
        }

        public int getMode() {
            return mode;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    public interface StatusListener {

        void onStatusChanged(EpisodeFavoriteItemView view);
    }

    private EpisodeItem item;
    private StatusListener statusListener;

    /**
     * Row taps toggle only while the check box is visible, that is in mode 0; otherwise the tap is
     * just logged.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            EventLogger.getInstance().logEvent(getContext(), "episode_list_download_item_click");
            if (checkBox.getVisibility() == View.VISIBLE) {
                setChecked(!isChecked(), true);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    public EpisodeFavoriteItemView(Context context) {
        super(context);
    }

    @Override
    public void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.adapter_favorite_select_item, this, true);
        ButterKnife.bind(this);

        // Only logs the tap; the state change itself arrives through the checked-change listener
        // below.
        checkBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventLogger.getInstance().logEvent(context, "episode_list_download_checkbox_click");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Fires on any real change, from a tap or from code, and copies it into item; item is null
        // until bind has run.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.setChecked(isChecked);
                notifyStatusChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
    }

    public void bind(EpisodeItem item) {
        this.item = item;
        Episode episode = item.getEpisode();
        titleView.setText(episode.getTitle());
        String teacherName;
        if (episode.getTeacher() != null) {
            // The avatar is loaded only when there is a teacher. Without one, the image is
            // cleared so the reused view shows nothing from before.
            ImageLoader.load(avatarImageView, ImageUrlUtils.getAvatarUrl(episode.getTeacher().getAvatar()));
            teacherName = episode.getTeacher().getName();
        } else {
            // Also drops a load the reused view still waits for.
            ImageLoader.load(avatarImageView, null);
            avatarImageView.setImageDrawable(null);
            teacherName = "";
        }
        teacherNameView.setText(teacherName);
        String timetxt = TimeFormatter.formatRange(episode.getStartTime(), episode.getEndTime());
        timeView.setText(timetxt);
        setOnClickListener(clickListener);

        // Mode 0 restores the stored choice, which fires the change listener if the recycled
        // widget held the other state. Other modes use INVISIBLE rather than GONE, so the box
        // keeps its space and the text does not shift, and they clear the choice without the
        // direct notify.
        if (item.getMode() == 0) {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(item.isChecked());
        } else {
            checkBox.setVisibility(View.INVISIBLE);
            setChecked(false, false);
        }
        // Lets code that holds only the view get back its EpisodeItem.
        setTag(item);
    }

    public void setStatusListener(StatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public void setChecked(boolean checked) {
        setChecked(checked, true);
    }

    /**
     * Writes both the widget and the item. When the widget's state actually flips, its change
     * listener also calls notifyStatusChanged, so with notify true the listener hears the change
     * from both paths.
     */
    public void setChecked(boolean checked, boolean notify) {
        checkBox.setChecked(checked);
        item.setChecked(checked);
        if (notify) {
            notifyStatusChanged();
        }
    }

    /**
     * Reads the widget, which matches item.isChecked() after bind and after every setChecked.
     */
    public boolean isChecked() {
        return checkBox.isChecked();
    }

    private void notifyStatusChanged() {
        if (statusListener != null) {
            statusListener.onStatusChanged(this);
        }
    }
}
