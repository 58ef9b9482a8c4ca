package com.vallenix.truman.ui.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.truman.activity.MaterialEditActivity;

/**
 * A row of the downloaded handouts: the check box (edit mode only), the episode's title and the
 * handout's size.
 */
public class MaterialItemView extends LinearLayout {

    private final CheckBox checkBox;
    private final TextView nameView;
    private final TextView sizeView;

    public MaterialItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        checkBox = new CheckBox(context);
        checkBox.setClickable(false);
        checkBox.setFocusable(false);
        nameView = new TextView(context);
        sizeView = new TextView(context);
        addView(checkBox);
        addView(nameView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(sizeView);
    }

    public void render(int mode, MaterialItem item) {
        checkBox.setVisibility(mode == MaterialEditActivity.MODE_EDIT ? View.VISIBLE : View.GONE);
        checkBox.setChecked(item.isChecked());
        nameView.setText(item.getEpisodeName());
        sizeView.setText(Formatter.formatFileSize(getContext(), item.getSize()));
    }

    public void toggleChecked() {
        checkBox.setChecked(!checkBox.isChecked());
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

    public static class MaterialItem {
        private int episodeId;
        private int size;
        private String episodeName;
        private String materialId;
        private boolean checked;

        public int getEpisodeId() {
            return episodeId;
        }

        public void setEpisodeId(int episodeId) {
            this.episodeId = episodeId;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public String getEpisodeName() {
            return episodeName;
        }

        public void setEpisodeName(String episodeName) {
            this.episodeName = episodeName;
        }

        public String getMaterialId() {
            return materialId;
        }

        public void setMaterialId(String materialId) {
            this.materialId = materialId;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
