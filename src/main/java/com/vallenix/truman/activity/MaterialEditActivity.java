/*
 * Lists downloaded materials grouped by episode and lets the user open one as a PDF or select
 * several rows and delete them. loadData builds rows from MaterialManager's scan map, which maps
 * episode ids to sizes, and joins it with episode records from the database. The title bar's right
 * button switches between normal and edit mode. The adapter reads the activity's mode field when
 * it binds rows, so every mode change is followed by notifyDataSetChanged. In edit mode, row taps
 * flip each item's checked flag and keep selectNum in step, renderFuncBar derives the delete and
 * select-all labels from that count, and deletion removes the episode path of each checked row and
 * then resets the selection.
 */
package com.vallenix.truman.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.common.ui.adapter.FbListAdapter;
import com.vallenix.android.common.ui.loadmore.ListViewWithLoadMore;
import com.vallenix.android.common.util.FileUtils;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.uni.feature.statistics.Statistics;
import com.vallenix.android.uni.ui.bar.BackAndFinishBar;
import com.vallenix.android.uni.util.ActivityUtils;
import com.vallenix.truman.data.Episode;
import com.vallenix.truman.datasource.DbHelper;
import com.vallenix.android.common.exception.NoSdcardException;
import com.vallenix.truman.logic.download.material.MaterialManager;
import com.vallenix.truman.table.EpisodeBean;
import com.vallenix.truman.ui.adapter.MaterialItemView;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class MaterialEditActivity extends BaseActivity {
    /**
     * These mode values are passed to MaterialItemView.render for each row, so the row drawing
     * follows the current mode.
     */
    public static final int MODE_NORMAL = 1;
    public static final int MODE_EDIT = 2;

    @ViewId(R.id.title_bar)
    BackAndFinishBar titleBar;
    @ViewId(R.id.main_container)
    ViewGroup container;
    @ViewId(R.id.material_list)
    ListViewWithLoadMore listView;
    @ViewId(R.id.edit_delete_bar)
    View funcBar;
    @ViewId(R.id.edit_delete_select)
    TextView selectView;
    @ViewId(R.id.edit_delete_btn)
    TextView deleteView;

    private InnerAdapter adapter;

    private int mode = MODE_NORMAL;
    /**
     * Number of checked items. Row taps change it one step at a time and selectAll and deselectAll
     * overwrite it, so it must stay equal to the count of checked flags for renderFuncBar's
     * comparisons to hold.
     */
    private int selectNum = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_material;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleBar.setTitle(R.string.material_title);
        titleBar.setRightText(getString(R.string.edit));

        adapter = new InnerAdapter(getBaseContext());
        // The adapter starts with an empty list, and loadData appends the scanned rows to it.
        adapter.setItems(new ArrayList<MaterialItemView.MaterialItem>());
        listView.setAdapter(adapter);
        // All rows are built at once in loadData, so the load-more footer is hidden.
        listView.hideLoadMore();

        titleBar.rightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mode == MODE_NORMAL) {
                    Statistics.getInstance().onEvent(getActivity(), "fb_handouts_download_edit");
                    mode = MODE_EDIT;
                    // Rebinding makes every row render again with the new mode.
                    adapter.notifyDataSetChanged();
                    funcBar.setVisibility(View.VISIBLE);
                    renderFuncBar();
                    titleBar.setRightText(getString(com.vallenix.pdfrender.R.string.cancel));
                } else {
                    Statistics.getInstance().onEvent(getActivity(), "fb_handouts_download_cancel");
                    mode = MODE_NORMAL;
                    // Leaving edit mode clears every check so that the next edit session starts
                    // with no selection.
                    deselectAll();
                    adapter.notifyDataSetChanged();
                    funcBar.setVisibility(View.GONE);
                    titleBar.setRightText(getString(R.string.edit));
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (MODE_EDIT == mode) {
                    // The cast holds because InnerAdapter.newView always creates a
                    // MaterialItemView.
                    MaterialItemView item = (MaterialItemView) view;
                    item.toggleChecked();
                    // The view is toggled first and its state is then copied to the model item,
                    // because bindView re-renders recycled views from the item's flag.
                    adapter.getItem(i).setChecked(item.isChecked());
                    if (item.isChecked()) {
                        selectNum++;
                    } else {
                        selectNum--;
                    }
                    renderFuncBar();
                } else {
                    Statistics.getInstance().onEvent(getActivity(), "fb_handouts_download_browse_assess");
                    MaterialItemView.MaterialItem item = adapter.getItem(i);
                    try {
                        // In normal mode the tapped row opens the file path built from its episode
                        // id and material id; if NoSdcardException is thrown, a toast is shown
                        // instead.
                        ActivityUtils.openPdf(getActivity(), MaterialManager.getInstance().getMaterialPath(item.getEpisodeId(), item.getMaterialId()));
                    } catch (NoSdcardException e) {
                        Toast.makeText(getActivity(), R.string.material_file_error, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        selectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button deselects only when every row is checked. With some but not all rows
                // checked, it checks all of them, which matches the select_none and select_all
                // labels set in renderFuncBar.
                if (selectNum == adapter.getItemCount()) {
                    Statistics.getInstance().onEvent(getActivity(), "fb_handouts_download_uncheck_all");
                    deselectAll();
                } else {
                    Statistics.getInstance().onEvent(getActivity(), "fb_handouts_download_check_all");
                    selectAll();
                }
            }
        });

        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<String> needDeleteList = new ArrayList<String>();
                boolean lookupFailed = false;
                // The loop walks backwards so that removing row i does not shift rows it has yet
                // to visit. For example, with rows 0 to 3 and rows 1 and 3 checked, it removes row
                // 3 and then row 1, whereas a forward pass would move row 3 to index 2 after
                // removing row 1.
                for (int i = adapter.getItemCount() - 1; i >= 0; i--) {
                    if (adapter.getItem(i).isChecked()) {
                        MaterialItemView.MaterialItem item = adapter.getItem(i);
                        // The row is removed only after its path is collected, so a failed lookup
                        // keeps it in the list.
                        try {
                            needDeleteList.add(MaterialManager.getInstance().getEpisodePath(item.getEpisodeId()));
                            adapter.removeItem(i);
                        } catch (NoSdcardException e) {
                            e.printStackTrace();
                            lookupFailed = true;
                        }
                    }
                }
                // However many lookups fail, one toast is shown.
                if (lookupFailed) {
                    Toast.makeText(getActivity(), R.string.material_file_error, Toast.LENGTH_SHORT).show();
                }
                HashMap<String, String> properties = new HashMap<String, String>();
                // The count is the number of paths collected, so rows whose lookup failed are not
                // counted.
                properties.put("count", "" + needDeleteList.size());
                Statistics.getInstance().onEvent(getActivity(), "fb_handouts_download_delete", properties);

                // Files are deleted only after the rows are removed and the event is recorded.
                for (String path : needDeleteList) {
                    File file = new File(path);
                    FileUtils.delete(file);
                }
                renderList();
            }
        });

        loadData();
    }

    private void renderList() {
        // Both branches reset the selection, so after a deletion selectNum is 0, and any rows kept
        // because their lookup failed end up unchecked.
        if (adapter.getItemCount() == 0) {
            UIUtils.showEmptyView(container, getString(R.string.material_none));
            deselectAll();
        } else {
            adapter.notifyDataSetChanged();
            deselectAll();
        }
    }

    private void renderFuncBar() {
        // No selection disables delete. For example, with 3 of 5 rows checked the label is
        // delete_num with 3 and the other button reads select_all; with 5 of 5 it reads
        // select_none.
        if (selectNum == 0) {
            deleteView.setEnabled(false);
            deleteView.setText(com.vallenix.pdfrender.R.string.delete);
        } else {
            deleteView.setEnabled(true);
            deleteView.setText(getString(R.string.delete_num, selectNum));
        }
        if (selectNum == adapter.getItemCount()) {
            selectView.setText(R.string.select_none);
        } else {
            selectView.setText(R.string.select_all);
        }
    }

    private void selectAll() {
        checkedAll(true);
        // Every row is now checked, so the counter is set straight to the item count.
        selectNum = adapter.getItemCount();
        renderFuncBar();
    }

    private void deselectAll() {
        checkedAll(false);
        selectNum = 0;
        renderFuncBar();
    }

    /**
     * Only the model flags are changed here; each caller sets selectNum to match.
     */
    private void checkedAll(boolean checked) {
        int count = adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            adapter.getItem(i).setChecked(checked);
        }
        adapter.notifyDataSetChanged();
    }

    private void loadData() {
        ArrayList<MaterialItemView.MaterialItem> materilas = new ArrayList<MaterialItemView.MaterialItem>();
        // Keys are episode ids and values are the sizes stored on each row.
        HashMap<Integer, Integer> scanMap = MaterialManager.getInstance().scan();
        // With nothing scanned, the empty view is shown and the edit button is hidden; the loop
        // below then adds no rows.
        if (scanMap.size() == 0) {
            UIUtils.showEmptyView(container, getString(R.string.material_none));
            titleBar.rightView().setVisibility(View.GONE);
        }

        RuntimeExceptionDao<EpisodeBean, Integer> dao = DbHelper.createDao(EpisodeBean.class);
        for (Integer episodeId : scanMap.keySet()) {
            int size = scanMap.get(episodeId);
            EpisodeBean episodeBean = dao.queryForId(episodeId);
            // A scanned id is skipped when there is no database record or the record holds no
            // episode. The list can therefore be shorter than the scan map, and the edit button
            // stays visible even if every id is skipped.
            if (episodeBean != null) {
                Episode episode = episodeBean.getEpisode();
                if (episode != null) {
                    MaterialItemView.MaterialItem item = new MaterialItemView.MaterialItem();
                    item.setEpisodeId(episodeId);
                    item.setSize(size);
                    item.setEpisodeName(episode.getTitle());
                    item.setMaterialId(episode.getMaterialId());
                    materilas.add(item);
                }
            }
        }

        adapter.appendItems(materilas);
        adapter.notifyDataSetChanged();
    }

    public static class DeleteDialog extends FbProgressDialogFragment {
        @Override
        protected String getMessage() {
            // The dialog's message is the deleting string.
            return getString(R.string.deleting);
        }
    }

    /**
     * As an inner class, the adapter reads the activity's current mode field in bindView.
     */
    public class InnerAdapter extends FbListAdapter<MaterialItemView.MaterialItem> {
        public InnerAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getReuseId() {
            // There is a single view type, since every row is a MaterialItemView.
            return 0;
        }

        @Override
        protected View newView(LayoutInflater layoutInflater, View view, ViewGroup viewGroup) {
            return new MaterialItemView(context);
        }

        @Override
        protected void bindView(int i, View view) {
            // The row receives the current mode together with the item, so its checked state is
            // drawn from the model and not from the recycled view.
            MaterialItemView.MaterialItem item = getItem(i);
            ((MaterialItemView) view).render(mode, item);
        }
    }
}
