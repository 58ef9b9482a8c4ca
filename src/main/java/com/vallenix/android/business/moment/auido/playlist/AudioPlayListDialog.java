package com.vallenix.android.business.moment.auido.playlist;

import android.app.AlertDialog;
import android.content.Context;

import unnamed.AudioPlayer;
import unnamed.PlayListItem;

/** The play list of one source: the item that plays now, which a tap plays again. */
public class AudioPlayListDialog {
    private final AlertDialog dialog;

    public AudioPlayListDialog(Context context, int sourceId) {
        PlayListItem item = AudioPlayer.getInstance().getCurrentItem();
        boolean has = item != null && item.sourceId == sourceId;
        dialog = new AlertDialog.Builder(context)
                .setTitle("播放列表")
                .setItems(has ? new String[]{String.valueOf(item.articleId)} : new String[0],
                        (d, which) -> AudioPlayer.getInstance().play(item))
                .create();
    }

    public void show() {
        dialog.show();
    }
}
