/*
 * Lets the user check episodes of one course set, shows a running count and total size, and queues
 * download tasks for the checked ones. Episodes come first from the creation arguments and later
 * in pages from an EpisodeLoader, and each becomes a row model in itemList, which the adapter, the
 * totals and the download steps all share. Every row change runs statusListener, which rebuilds
 * the totals and refreshes the label and button. The download button checks the network, then
 * startDownload either opens a quality popup or goes straight to showDownloadConfirm, which may
 * offer a save-mode choice before downloadEpisodes queues tasks. The quality picked in the popup
 * is kept in selectedQuality for downloadEpisodes, and the BackHandler closes the screen
 * afterwards.
 */
package com.vallenix.android.ke.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.vallenix.android.app.ui.dialog.VerticalAlertDialog;
import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.servant.exception.NotLoginException;
import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.business.ke.data.MediaMeta;
import com.vallenix.android.common.ui.loadmore.ListViewWithLoadMore;
import com.vallenix.android.ke.R;
import com.vallenix.android.ke.ui.adapter.EpisodeDownloadItemView;
import com.vallenix.android.network.exception.ApiException;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import unnamed.UserSession;
import unnamed.ApiCallback;
import unnamed.ApiRequest;
import unnamed.BaseListAdapter;
import unnamed.CollectionUtils;
import unnamed.DownloadCache;
import unnamed.DownloadTaskHelper;
import unnamed.EventLogger;
import unnamed.FileSizeFormatter;
import unnamed.NetworkManager;
import com.vallenix.android.common.ui.loadmore.OnLoadMoreListener;

public class DownloadSelectFragment extends BaseFragment {
    /**
     * Supplies further pages of episodes. loadMore calls it with 3 as the first argument, the
     * current row count as offset and 10 as limit, and treats a result shorter than 10 as the last
     * page.
     */
    public interface EpisodeLoader {
        ApiRequest loadEpisodes(int count, int offset, int limit);
    }

    /**
     * Lets the host take over closing. interceptBack returning true stops a title bar back press
     * from reaching onBackClicked, and close is what onBackClicked calls, including after a
     * download is queued.
     */
    public interface BackHandler {
        boolean interceptBack();
        void close();
    }

    @BindView
    TitleBar titleBar;
    @BindView
    ListViewWithLoadMore listView;
    @BindView
    TextView tvSelectedCount;
    @BindView
    Button btnDownload;

    /**
     * Quality keys of the checked episode with the most qualities, set by startDownload and sorted
     * in place by showResolutionMenu; the menu rows and size columns follow this order.
     */
    private Integer[] resolutions;
    private DownloadSelectFragment.BackHandler backHandler;
    private LinearLayout headerView;
    private DownloadSelectFragment.EpisodeSelectAdapter adapter;
    private String courseSetPrefix;
    private DownloadSelectFragment.EpisodeLoader episodeLoader;
    /**
     * Episode list as restored from saved state or arguments; onSaveInstanceState writes it back
     * under the same key.
     */
    private ArrayList<Episode> episodes;
    /**
     * One row model per shown episode; the adapter, the totals, the loadMore offset and
     * downloadEpisodes all read this same list.
     */
    private ArrayList<EpisodeDownloadItemView.Item> itemList;
    /**
     * Rebuilt from itemList on every row change; updateSelectionUi enables the download button
     * only while it is above zero.
     */
    private int selectedCount = 0;
    private long selectedSize = 0;
    /**
     * Written when a popup row is selected and matched against each episode's size map by
     * downloadEpisodes; stays 0 when no popup was shown.
     */
    private int selectedQuality = 0;

    /**
     * Rebuilds both totals from scratch over every row on each change, so they never drift from
     * the checked state. Media type 1 adds one size from its quality map, type 0 adds its offline
     * size, and any other type only raises the count.
     */
    private EpisodeDownloadItemView.StatusListener statusListener = new EpisodeDownloadItemView.StatusListener() {
        @Override
        public void onStatusChanged(EpisodeDownloadItemView view) {
            selectedCount = 0;
            selectedSize = 0;
            for (EpisodeDownloadItemView.Item item : itemList) {
                if (item.isChecked()) {
                    selectedCount ++;
                    switch (item.getEpisode().getMediaType()) {
                        case 1:
                            HashMap<Integer, Long> sizes = item.getEpisode().getMediaSizes();
                            // An empty size map adds nothing, though the row is still counted.
                            // Example: keys 1 and 3 add the key 1 size.
                            if (!CollectionUtils.isEmpty(sizes)) {
                                // prefer quality 2, then 1, 3 and 0
                                if (sizes.containsKey(2)) {
                                    selectedSize += sizes.get(2);
                                } else if (sizes.containsKey(1)) {
                                    selectedSize += sizes.get(1);
                                } else if (sizes.containsKey(3)) {
                                    selectedSize += sizes.get(3);
                                } else if (sizes.containsKey(0)) {
                                    selectedSize += sizes.get(0);
                                }
                            }
                            break;
                        case 0:
                            selectedSize += item.getEpisode().getOfflineSizeBytes();
                            break;
                        default:
                            break;
                    }
                }
            }

            updateSelectionUi();
        }
    };

    /**
     * Arguments go into a Bundle so the system can recreate the fragment; restoreState and
     * onCreate read the same two keys.
     */
    public static DownloadSelectFragment newInstance(String courseSetPrefix, ArrayList<Episode> episodes) {
        DownloadSelectFragment fragment = new DownloadSelectFragment();
        Bundle args = createArguments(courseSetPrefix, episodes);
        fragment.setArguments(args);
        return fragment;
    }

    private static Bundle createArguments(String courseSetPrefix, ArrayList<Episode> episodes) {
        Bundle args = new Bundle();
        args.putString("keCourseSetPrefix", courseSetPrefix);
        args.putParcelableArrayList("episodeList", episodes);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes precedence over the creation arguments for courseSetPrefix and the
        // episodes field.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        } else if (getArguments() != null) {
            restoreState(getArguments());
        }

        // Rows are always built from the argument list. itemList must exist before addEpisodes
        // appends to it, and courseSetPrefix must already be restored because addEpisodes looks up
        // cached tasks by it.
        Bundle args = getArguments();
        List<Episode> episodes = null;
        if (args != null) {
            episodes = args.getParcelableArrayList("episodeList");
        }
        itemList = new ArrayList<>();
        addEpisodes(episodes);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys match createArguments, so restoreState can read either bundle.
        outState.putString("keCourseSetPrefix", courseSetPrefix);
        outState.putParcelableArrayList("episodeList", episodes);
    }

    private void restoreState(Bundle args) {
        courseSetPrefix = args.getString("keCourseSetPrefix");
        episodes = args.getParcelableArrayList("episodeList");
    }

    /**
     * Appends one row per episode. Null or empty input, or a failed login check, adds nothing. An
     * episode that already has a task in DownloadCache for this course set starts with status 2.
     */
    private void addEpisodes(List<Episode> episodes) {
        if (episodes == null || episodes.size() == 0) {
            return;
        }

        try {
            UserSession.getInstance().checkLogin();
        } catch (NotLoginException e) {
            e.printStackTrace();
            return;
        }
        for (Episode episode : episodes) {
            EpisodeDownloadItemView.Item item = new EpisodeDownloadItemView.Item(episode);
            if (DownloadCache.getTask(courseSetPrefix, episode.getId()) != null) {
                item.setStatus(2);
            }
            itemList.add(item);
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_download_select, container, false);
    }

    @Override
    public void initViews() {
        super.initViews();
        // The back handler may consume the press; otherwise onBackClicked runs, which closes only
        // when a handler is set. The click is reported as handled on both paths.
        titleBar.setListener(new TitleBar.TitleBarListener() {
            @Override
            public boolean onBackClick() {
                boolean isDispatched = backHandler != null && backHandler.interceptBack();
                if (!isDispatched) {
                    onBackClicked();
                }
                return true;
            }
        });

        btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventLogger.getInstance().logEvent(getActivity(), "fb_episode_download_btn_click");
                // Without a network only a notice is shown. A non-Wi-Fi connection asks first, and
                // that dialog's confirm button calls startDownload(true). On Wi-Fi the download
                // starts directly with false.
                if (!NetworkManager.getInstance().isNetworkAvailable()) {
                    new NoNetworkDialog(getActivity()).show();
                } else if (!NetworkManager.getInstance().isWifi()) {
                    EventLogger.getInstance().logEvent(getActivity(), "download_select_no_wifi");
                    new NoWifiDialog(getActivity()).show();
                } else {
                    startDownload(false);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Inflated without a parent; the adapter places it above the rows.
        headerView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.list_with_favorite_header, null);
        // Clearing the loading flag arms the list for its first load-more callback.
        listView.setLoading(false);
        listView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        adapter = new DownloadSelectFragment.EpisodeSelectAdapter(getActivity());
        adapter.setHeaderView(headerView);
        // The adapter holds the same itemList, so refreshAdapter only has to notify it after rows
        // are appended.
        adapter.setItems(itemList);
        listView.setAdapter(adapter);

        // Nothing is selected yet, so the button starts disabled with a zero count and size.
        updateSelectionUi();
        refreshAdapter();
    }

    /**
     * Without a loader the list is simply marked complete. The offset is the number of rows
     * already present, so 10 rows request offset 10. A full page of 10 re-arms loading and
     * registers the listener again; a shorter or null page marks the list complete; a failure only
     * clears the loading flag.
     */
    private void loadMore() {
        if (episodeLoader == null) {
            listView.setLoadComplete();
            return;
        }
        // Set before the request; every callback path below either clears it or completes the
        // list.
        listView.setLoading(true);
        int offset = itemList.size();
        ApiRequest req = episodeLoader.loadEpisodes(3, offset, 10);
        req.setCallback(new ApiCallback<List<Episode>>() {
            @Override
            public void onSuccess(List<Episode> newEpisodes) {
                super.onSuccess(newEpisodes);
                if (newEpisodes == null) {
                    listView.setLoadComplete();
                } else if (newEpisodes.size() < 10) {
                    addEpisodes(newEpisodes);
                    refreshAdapter();
                    listView.setLoadComplete();
                } else {
                    addEpisodes(newEpisodes);
                    refreshAdapter();
                    listView.setLoading(false);
                    listView.setOnLoadMoreListener(new OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            loadMore();
                        }
                    });
                }
            }

            @Override
            public void onFailed(ApiException e) {
                super.onFailed(e);
                listView.setLoading(false);
            }
        });
        req.call(getRequestOwner());
    }

    /**
     * Keeps the quality keys of the checked type 1 episode whose non-empty size map is largest; on
     * a tie the first one found stays. Example: checked maps with keys {1,2} and {0,1,2} leave the
     * three keys of the second, so the popup opens. One key or none goes straight to the confirm
     * step.
     */
    private void startDownload(boolean isSaveMode) {
        //检查是否是多清晰度，弹出清晰度选择框
        int qualityCount = 0;
        for (EpisodeDownloadItemView.Item item : itemList) {
            HashMap<Integer, Long> sizes = item.getEpisode().getMediaSizes();
            if (item.isChecked() && item.getEpisode().getMediaType() == 1
                    && !CollectionUtils.isEmpty(sizes) && sizes.size() > qualityCount) {
                resolutions = sizes.keySet().toArray(new Integer[sizes.keySet().size()]);
                qualityCount = resolutions.length;
            }
        }

        if (qualityCount > 1) {
            showResolutionMenu(btnDownload, isSaveMode);
        } else {
            showDownloadConfirm(isSaveMode);
        }
    }

    /**
     * Needs resolutions from startDownload. After sorting ascending it builds one size total per
     * column: each checked type 1 episode adds its size at the closest available quality, and each
     * type 0 episode adds its offline size to every column. Example: columns [1,2,3] and an
     * episode with keys {1,3} put its key 3 size under column 2.
     */
    private void showResolutionMenu(View root, final boolean isSaveMode) {
        Arrays.sort(resolutions);
        final long[] mediaSizes = new long[resolutions.length];
        for (EpisodeDownloadItemView.Item item : itemList) {
            if (!item.isChecked()) {
                continue;
            }
            switch (item.getEpisode().getMediaType()) {
                case 1:
                    HashMap<Integer, Long> sizes = item.getEpisode().getMediaSizes();
                    if (!CollectionUtils.isEmpty(sizes)) {
                        for (int idx = 0; idx < mediaSizes.length; idx++) {
                            int size = findClosestResolution(resolutions[idx], sizes);
                            if (size >= 0) {
                                mediaSizes[idx] += sizes.get(size);
                            }
                        }
                    }
                    break;
                case 0:
                    for(int idx = 0; idx < mediaSizes.length; idx++) {
                        mediaSizes[idx] += item.getEpisode().getOfflineSizeBytes();
                    }
                    break;
                default:
                    break;
            }
        }

        View menuView = View.inflate(getActivity(), R.layout.menu_select_download_resolution, null);
        final LinearLayout itemContainer = menuView.findViewById(R.id.menu_item_container);
        // Only qualities with an entry in MEDIA_QUALITY_DESC get a row, labelled with that
        // description and the formatted column total.
        for (int i = 0; i < resolutions.length; i++) {
            if (MediaMeta.MEDIA_QUALITY_DESC.containsKey(resolutions[i])) {
                View v = LayoutInflater.from(getActivity()).inflate(R.layout.menu_item_download_resolution, null);
                final int quality = resolutions[i];
                TextView resolution = v.findViewById(R.id.resolution);
                resolution.setText(String.format("%s （%s）", MediaMeta.MEDIA_QUALITY_DESC.get(quality), FileSizeFormatter.format(mediaSizes[i])));
                final ImageView selectedBtn = v.findViewById(R.id.selected_btn);
                // The handler receives this row and its icon so that it can mark the row as the
                // selected one.
                v.setOnClickListener(view -> onResolutionSelected(v, selectedBtn, quality, itemContainer, view));
                itemContainer.addView(v);
            }
        }

        // The last argument makes the popup focusable; its background is set transparent below.
        final PopupWindow popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View btn = menuView.findViewById(R.id.download);
        btn.setOnClickListener(view -> onDownloadConfirmed(isSaveMode, popupWindow, view));

        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setAnimationStyle(R.style.BottomSheet_Popup);
        popupWindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);

        // Dims the activity window while the popup is open; the dismiss listener restores full
        // opacity, so every way of dismissing resets it.
        setWindowAlpha(0.6f);
        popupWindow.setOnDismissListener(() -> resetWindowAlpha());

        // preselect quality 2 if offered, else the first entry
        int defaultIdx = -1;
        int max_childs = resolutions.length;
        for (int i = 0; i < max_childs; i++) {
            if (2 == resolutions[i]) {
                defaultIdx = i;
                break;
            }
        }
        // performClick runs onResolutionSelected, so selectedQuality is set even if the user taps
        // download without choosing. If there is no child at that index, nothing is preselected.
        View currentChild = itemContainer.getChildAt(defaultIdx >= 0 ? defaultIdx : 0);
        if (currentChild != null) {
            currentChild.performClick();
        }
    }

    /**
     * Tapping a row that is already selected changes nothing but is still tracked. Otherwise the
     * row shows its icon and records its quality, and the first other selected row is cleared; one
     * clear is enough because at most one row is selected at a time.
     */
    private void onResolutionSelected(View v, ImageView selectedBtn, int quality, LinearLayout itemContainer, View view) {
        if (!v.isSelected()) {
            selectedBtn.setVisibility(View.VISIBLE);
            selectedQuality = quality;
            for (int i = 0; i < itemContainer.getChildCount(); i++) {
                if (itemContainer.getChildAt(i).isSelected()) {
                    itemContainer.getChildAt(i).setSelected(false);
                    View icon = itemContainer.getChildAt(i).findViewById(R.id.selected_btn);
                    icon.setVisibility(View.GONE);
                    break;
                }
            }

            v.setSelected(true);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }

    /**
     * Opens the confirm step, then dismisses the popup, and the dismissal restores the window
     * alpha.
     */
    private void onDownloadConfirmed(boolean isSaveMode, PopupWindow popupWindow, View view) {
        showDownloadConfirm(isSaveMode);
        popupWindow.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void resetWindowAlpha() {
        setWindowAlpha(1f);
    }

    /**
     * Reads and writes the window attributes of the attached activity, so it needs the fragment to
     * be attached.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alpha;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Picks the quality to download from sizes for the requested one, or returns -1 when sizes is
     * empty. An exact match wins, then a sole key. Otherwise key 0 is removed from a copy of the map
     * and is used only if one key then remains. Below the smallest key gives the smallest, between
     * keys gives the next larger, and above the largest gives the largest. Example: keys {0,1,3}
     * with target 2 drop 0, leaving [1,3], and return 3.
     */
    private int findClosestResolution(int target, HashMap<Integer, Long> sizes) {
        if (CollectionUtils.isEmpty(sizes)) {
            return -1;
        } else if (sizes.containsKey(target)) {
            return target;
        } else if (sizes.size() == 1) {
            return (Integer) sizes.keySet().toArray()[0];
        }

        if (sizes.containsKey(0)) {
            // Works on a copy, so removing key 0 leaves the episode's own size map unchanged.
            sizes = new HashMap<>(sizes);
            sizes.remove(0);
            if (sizes.size() == 1) {
                return (Integer) sizes.keySet().toArray()[0];
            }
        }

        // Sorted ascending so that keys[0] is the smallest and the last key the largest.
        Integer[] keys = sizes.keySet().toArray(new Integer[sizes.keySet().size()]);
        Arrays.sort(keys);
        if (target < keys[0]) {
            return keys[0];
        } else if (target > keys[0] && target < keys[keys.length-1]) {
            for (int i = 1; i < keys.length; i++) {
                if (keys[i] > target) {
                    return keys[i];
                }
            }
        } else if (target > keys[keys.length-1]) {
            return keys[keys.length - 1];
        }

        return -1;
    }

    /**
     * If any checked episode lacks save-mode support, the loop stops and the download starts at
     * once with save mode 0. Otherwise a dialog offers save mode 1 on the first button and 0 on
     * the second. Episodes whose save-mode size is zero or less are left out of both totals and
     * mark the figures as inexact, so the message then shows 80 and the buttons show no sizes.
     */
    public void showDownloadConfirm(boolean isSaveMode) {
        boolean saveModeOnly = true;
        boolean saveModeSizeAccurate = true;
        long normalOfflineSize = 0;
        long saveModeOfflineSize = 0;
        for (EpisodeDownloadItemView.Item item : itemList) {
            if (item.isChecked()) {
                if (!item.getEpisode().isSupportSaveMode()) {
                    saveModeOnly = false;
                    break;
                } else {
                    if (item.getEpisode().getSaveModeOfflineSize() <= 0) {
                        saveModeSizeAccurate = false;
                        continue;
                    }
                    normalOfflineSize += item.getEpisode().getOfflineSizeBytes();
                    saveModeOfflineSize += item.getEpisode().getSaveModeOfflineSizeBytes();
                }
            }
        }

        if (saveModeOnly) {
            // Example: normal 300 and save-mode 100 give saved 200, and 200 / 300 * 100 is 66.6,
            // which the int cast truncates to 66.
            double saved = (double)normalOfflineSize - saveModeOfflineSize;
            String msg = "省流模式仅下载ppt和音频，预计节省" + (saveModeSizeAccurate ? String.valueOf((int)(saved / normalOfflineSize * 100.0)) : "80") + "%的流量";
            String leftBtn = saveModeSizeAccurate ? "省流下载" + String.format("(%s)", FileSizeFormatter.format(saveModeOfflineSize)) : "省流下载";
            String rightBtn = saveModeSizeAccurate ? "普通下载" + String.format("(%s)", FileSizeFormatter.format(normalOfflineSize)) : "普通下载";

            new VerticalAlertDialog.Builder(getContext())
                    .setDialogManager(getDialogManager())
                    .setMessage(msg)
                    .setFirstButton(leftBtn)
                    .setSecondButton(rightBtn)
                    .setListener(new VerticalAlertDialog.Listener() {
                        @Override
                        public void onFirstButtonClick() {
                            downloadEpisodes(isSaveMode, 1);
                        }

                        @Override
                        public void onSecondButtonClick() {
                            downloadEpisodes(isSaveMode, 0);
                        }
                    })
                    .build()
                    .show();
        } else {
            downloadEpisodes(isSaveMode, 0);
        }
    }

    /**
     * Queues one task per checked row and sets that row's status to 1. Type 0 passes quality -1.
     * Type 1 uses the quality closest to selectedQuality and is skipped when the lookup returns
     * -1, as it does for an empty size map. count is the number of tasks queued; it appears in the
     * toast and is logged, after the list refreshes and the screen closes through onBackClicked.
     */
    private void downloadEpisodes(boolean isSaveMode, int saveMode) {
        int count = 0;
        for (int idx = 0; idx < itemList.size(); idx ++) {
            EpisodeDownloadItemView.Item item = itemList.get(idx);
            if (!item.isChecked()) {
                continue;
            }
            item.setStatus(1);
            if (item.getEpisode().getMediaType() == 0) {
                DownloadTaskHelper.addTask(item.getEpisode(), courseSetPrefix, isSaveMode, -1, saveMode);
                count += 1;
            } else if (item.getEpisode().getMediaType() == 1) {
                int quality = findClosestResolution(selectedQuality, item.getEpisode().getMediaSizes());
                if (quality < 0) {
                    continue;
                }
                DownloadTaskHelper.addTask(item.getEpisode(), courseSetPrefix, isSaveMode, quality, saveMode);
                count += 1;
            }
        }
        Toast.makeText(getActivity(), getString(R.string.download_selected_tip, count), Toast.LENGTH_LONG).show();
        refreshAdapter();
        onBackClicked();

        HashMap<String, String> properties = new HashMap<>();
        properties.put("count", count + "");
        EventLogger.getInstance().logEventWithParams(getActivity(), "download_select_download", properties);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventLogger.getInstance().logEvent(getActivity(), "episode_list_download");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setBackHandler(DownloadSelectFragment.BackHandler backHandler) {
        this.backHandler = backHandler;
    }

    public void setEpisodeLoader(DownloadSelectFragment.EpisodeLoader episodeLoader) {
        this.episodeLoader = episodeLoader;
    }

    /**
     * Does nothing when no back handler is set.
     */
    public void onBackClicked() {
        if (backHandler != null) {
            backHandler.close();
        }
    }

    private void refreshAdapter() {
        adapter.setItems(itemList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Runs at setup and after every row change; the string resource receives the count and the
     * formatted byte total, in that order.
     */
    public void updateSelectionUi() {
        if (selectedCount == 0) {
            btnDownload.setEnabled(false);
        } else {
            btnDownload.setEnabled(true);
        }

        String text = String.format(getString(R.string.download_selected_count_tip), selectedCount, FileSizeFormatter.format(selectedSize));
        tvSelectedCount.setText(text);
    }

    @Override
    public String getPageName() {
        return "dowmload.page";
    }

    /**
     * Rows are built in code as EpisodeDownloadItemView. The status listener is set on creation
     * and again on every bind, because recycled views are rebound to other items.
     */
    public class EpisodeSelectAdapter extends BaseListAdapter<EpisodeDownloadItemView.Item> {
        public EpisodeSelectAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.adapter_download_select_item;
        }

        @Override
        public View createView(LayoutInflater inflater, View convertView, ViewGroup parent) {
            EpisodeDownloadItemView v = new EpisodeDownloadItemView(DownloadSelectFragment.this.getActivity());
            v.setStatusListener(statusListener);
            return v;
        }

        @Override
        public void bindView(int position, View convertView) {
            EpisodeDownloadItemView itemView = (EpisodeDownloadItemView)convertView;
            itemView.setStatusListener(statusListener);
            itemView.bind(getItem(position));
        }
    }

    /**
     * Static, since it only dismisses itself and needs nothing from the fragment.
     */
    static class NoNetworkDialog extends AlertDialog {

        protected NoNetworkDialog(Context context) {
            super(context);
            setMessage(context.getString(R.string.network_not_available));
            this.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.ok), new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
                }
            });

        }
    }

    /**
     * Inner class because its positive button calls startDownload(true) on this fragment; the
     * negative button logs and dismisses.
     */
    class NoWifiDialog extends AlertDialog {

        protected NoWifiDialog(Context context) {
            super(context);
            setMessage(context.getString(R.string.download_no_wifi));
            this.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.download_no_wifi_download), new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    EventLogger.getInstance().logEvent(DownloadSelectFragment.this.getActivity(), "download_select_no_wifi_ok");
                    startDownload(true);
                    SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
                }
            });
            this.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.cancel), new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    EventLogger.getInstance().logEvent(DownloadSelectFragment.this.getActivity(), "download_select_no_wifi_cancel");
                    dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
                }
            });
        }
    }
}
