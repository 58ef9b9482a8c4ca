package com.vallenix.android.module.studyroom.home.sitelist;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.module.studyroom.databinding.StudyroomMySiteDialogBinding;
import com.vallenix.android.module.studyroom.home.data.SiteDetail;

import java.util.List;

import unnamed.BaseDialog;
import unnamed.SiteAdapter;

/**
 * The user's study-room places to choose from (the "my" tab's place name opens it). The chosen place
 * is highlighted and named at the top; picking a place reports it and closes the dialog.
 */
public class SiteListDialog extends BaseDialog {
    private final List<SiteDetail> sites;
    private final SiteAdapter.SiteClickListener onSitePicked;

    public SiteListDialog(Context context, DialogManager dialogManager, BaseDialog.Listener listener,
                          List<SiteDetail> sites, SiteAdapter.SiteClickListener onSitePicked) {
        super(context, dialogManager, listener);
        this.sites = sites;
        this.onSitePicked = onSitePicked;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StudyroomMySiteDialogBinding binding = StudyroomMySiteDialogBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(binding.getRoot());
        if (sites != null && !sites.isEmpty()) {
            binding.place.setText(sites.get(0).getPlaceName());
        }
        SiteAdapter adapter = new SiteAdapter(site -> {
            binding.place.setText(site.getPlaceName());
            dismiss();
            if (onSitePicked != null) {
                onSitePicked.onSiteClick(site);
            }
        });
        adapter.setSites(sites);
        binding.myPlaceList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.myPlaceList.setAdapter(adapter);
    }
}
