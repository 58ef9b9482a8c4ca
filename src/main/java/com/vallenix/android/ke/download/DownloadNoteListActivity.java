package com.vallenix.android.ke.download;

import android.os.Bundle;
import android.widget.ListView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.ke.R;
import com.vallenix.android.router.annotation.Route;

/**
 * The downloaded notes (/download/note), opened from the profile's download page.
 * The tree has no screen under this name: this is its plainest form, its title under the bar and an
 * empty list that says so.
 */
@Route("/download/note")
public class DownloadNoteListActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.ke_download_note_list_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TitleBar) findViewById(R.id.title_bar)).setTitle(R.string.ke_download_note_title);
        // nothing in the app downloads notes yet: the list says it is empty
        ((ListView) findViewById(R.id.note_list)).setEmptyView(findViewById(R.id.note_empty));
    }
}
