/*
 * Lets the user pick a welcome audio clip from server-provided groups, preview it, and store the
 * choice when leaving the screen. onCreate fetches the config and then the groups for its activity
 * id. When that chain finishes, findSavedAudio marks the stored clip and bindViews installs the
 * adapter. The adapter calls back through the AudioSelectionListener methods, which read the
 * shared selectedAudio, playingAudio and downloader state to decide how each row looks. A clip
 * plays only once it is both selected and cached, and is downloaded first if needed; saveSelection
 * runs from onBackPressed so a changed choice is returned to the caller.
 */
package com.vallenix.android.setting.base.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.downloader.FileMeta;
import com.vallenix.android.retrofit.exception.ApiRspContentException;
import com.vallenix.android.retrofit.observer.BaseRspObserver;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.setting.base.databinding.SettingWelcomeAudioConfigActivityBinding;
import com.vallenix.android.viewbinding.ViewBinding;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import unnamed.AudioDownloader;
import unnamed.AudioSelectionListener;
import unnamed.CollectionUtils;
import unnamed.DownloadCallback;
import unnamed.DownloadError;
import unnamed.WelcomeAudioApiFactory;

@Route("/setting/welcomeAudio")
public class WelcomeAudioSettingActivity extends BaseActivity implements AudioSelectionListener {
    @ViewBinding
    public SettingWelcomeAudioConfigActivityBinding binding;

    /**
     * config and groups stay null if either request fails, so findSavedAudio, bindViews and
     * saveSelection check them before use.
     */
    public WelcomeAudioConfig config;
    public List<WelcomeAudioGroup> groups;
    /**
     * Id of the clip stored before this screen opened, or 0 when there is none; saveSelection
     * compares against it to skip saves that change nothing.
     */
    public long savedAudioId;
    public WelcomeAudioAdapter adapter;
    // 选中的。
    public WelcomeAudioGroup.WelcomeAudio selectedAudio = null;
    // 正在播放。
    public WelcomeAudioGroup.WelcomeAudio playingAudio = null;
    /**
     * Keeps the in-progress downloads, which isDownloading looks up by URL and destination path.
     */
    public final AudioDownloader downloader = new AudioDownloader();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The progress dialog is dismissed in onFinish, after the whole config-then-groups chain
        // ends.
        getDialogManager().showProgress(this, "");
        WelcomeAudioApiFactory.get().getConfig()
                .flatMap(rsp -> {
                    WelcomeAudioConfig config = rsp.getDataWhenSuccess();
                    // An activity id of 0 is turned into an error, so getGroups is never called,
                    // groups stays null and bindViews shows the empty view.
                    if (config.getActivityId() == 0) {
                        // 认为没有活动
                        throw new ApiRspContentException(-1, "");
                    }
                    this.config = config;
                    return WelcomeAudioApiFactory.get().getGroups(config.getActivityId());
                })
                .subscribe(new BaseRspObserver<List<WelcomeAudioGroup>>() {
                    @Override
                    public void onSuccess(@NonNull List<WelcomeAudioGroup> rsp) {
                        groups = rsp;
                    }

                    // Dismisses the dialog and builds the screen; findSavedAudio must run before
                    // bindViews so the adapter sees selectedAudio on its first draw.
                    @Override
                    public void onFinish() {
                        getDialogManager().dismissProgress();
                        // 这里即使 groups 加载失败，也记录已保存的 id。
                        findSavedAudio();
                        bindViews();
                    }
                });
    }

    public final void findSavedAudio() {
        SavedAudioInfo savedAudioInfo = WelcomeAudioManager.getSavedAudio();
        // savedAudioId is set before the data check, so it holds the stored id even when the lists
        // could not be loaded.
        savedAudioId = savedAudioInfo == null ? 0 : savedAudioInfo.getAudioId();
        if (config == null || CollectionUtils.isEmpty(groups)) {
            // 获取 config 或 groups 失败
            return;
        }
        // Takes the first clip whose id matches, across all groups in order. For example, a stored
        // id of 42 found in the second group selects that object and ends the search. The object
        // itself is kept because isSelected compares by reference.
        for (WelcomeAudioGroup group : groups) {
            List<WelcomeAudioGroup.WelcomeAudio> audios = group.getAudioList();
            if (CollectionUtils.isEmpty(audios)) {
                continue;
            }
            for (WelcomeAudioGroup.WelcomeAudio audio : audios) {
                if (audio.getAudioId() == savedAudioId) {
                    selectedAudio = audio;
                    return;
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        WelcomeAudioManager.getPlayer().stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WelcomeAudioManager.getPlayer().stop();
    }

    public final void bindViews() {
        // 返回按钮
        binding.back.setOnClickListener(v -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        if (config == null || CollectionUtils.isEmpty(groups)) {
            binding.emptyView.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
        } else {
            binding.emptyView.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.VISIBLE);
            adapter = new WelcomeAudioAdapter(config, groups, this);
            binding.recyclerView.setAdapter(adapter);
            adapter.bindRecyclerView(binding.recyclerView);
        }
    }

    public final void playAudio(@NonNull WelcomeAudioGroup.WelcomeAudio audio) {
        // Plays only the clip that is selected, is not already playing, and has a cached file. A
        // download that finishes after the user picked another clip calls this too, and is ignored
        // because that clip is no longer selected.
        if (audio != selectedAudio || audio == playingAudio || !WelcomeAudioManager.isAudioCached(audio.getAudioId())) {
            return;
        }
        WelcomeAudioGroup.WelcomeAudio lastPlayingAudio = playingAudio;
        playingAudio = audio;
        // Both the previous and the new row are redrawn, so the play state moves from one row to
        // the other.
        if (lastPlayingAudio != null) {
            refreshAudioItem(lastPlayingAudio);
        }
        refreshAudioItem(audio);
        // When playback completes, stopPlaying clears playingAudio and redraws the row.
        WelcomeAudioManager.getPlayer().play(audio.getAudioId(), mediaPlayer -> stopPlaying());
    }

    public final void stopPlaying() {
        if (playingAudio != null) {
            WelcomeAudioGroup.WelcomeAudio lastPlayingAudio = playingAudio;
            // playingAudio is cleared before the refresh so that isPlaying returns false when the
            // row redraws.
            playingAudio = null;
            refreshAudioItem(lastPlayingAudio);
        }
        WelcomeAudioManager.getPlayer().stop();
    }

    public final void refreshAudioItem(WelcomeAudioGroup.WelcomeAudio audio) {
        // adapter is null until bindViews builds it, which happens only when config and groups
        // were loaded.
        if (adapter != null) {
            adapter.refreshItem(audio);
        }
    }

    public final void downloadAudio(final WelcomeAudioGroup.WelcomeAudio audio) {
        String audioUrl = audio.getAudioUrl();
        long audioId = audio.getAudioId();
        String dstPath = WelcomeAudioManager.getAudioPath(audioId);
        FileMeta meta = new FileMeta(
                audioUrl,
                String.valueOf(audioId),
                System.currentTimeMillis(),
                ""
        );
        // On success the row is redrawn and playAudio runs, which starts playback only if this
        // clip is still selected.
        downloader.download(audioUrl, dstPath, meta, new DownloadCallback() {
            @Override
            public void onSucceeded() {
                refreshAudioItem(audio);
                playAudio(audio);
            }

            @Override
            public void onFailed(DownloadError error) {
                ToastUtils.showShort(audio.getTeacherName() + "下载失败");
            }
        });
        // Redraws the row at once so it can show the state that isDownloading reports while the
        // download runs.
        refreshAudioItem(audio);
    }

    public final void saveSelection() {
        if (config == null || CollectionUtils.isEmpty(groups)) {
            return;
        }
        // 0 stands for no selection, the same value savedAudioId holds when nothing was stored.
        long selectedAudioId = selectedAudio == null ? 0 : selectedAudio.getAudioId();
        if (selectedAudioId == savedAudioId) {
            return;
        }
        WelcomeAudioManager.saveAudio(config, selectedAudio);

        // Sends the old and new ids after the local save; subscribe() is given no observer, so
        // this call's result is not read here.
        WelcomeAudioApiFactory.get().updateSelection(config.getActivityId(), savedAudioId, selectedAudioId).subscribe();
        Intent intent = new Intent();
        // The caller gets the chosen clip's teacher name, or an empty string when the selection
        // was cleared.
        intent.putExtra("result_audio_name", selectedAudio != null ? selectedAudio.getTeacherName() : "");
        setResult(RESULT_OK, intent);
    }

    @Override
    public boolean isPlaying(WelcomeAudioGroup.WelcomeAudio audio) {
        return audio == playingAudio;
    }

    @Override
    public boolean isSelected(WelcomeAudioGroup.WelcomeAudio audio) {
        return audio == selectedAudio;
    }

    @Override
    public boolean isDownloaded(WelcomeAudioGroup.WelcomeAudio audio) {
        // A clip still downloading counts as not downloaded, even if its file already exists.
        return !isDownloading(audio) && WelcomeAudioManager.isAudioCached(audio.getAudioId());
    }

    @Override
    public boolean isDownloading(WelcomeAudioGroup.WelcomeAudio audio) {
        return downloader.isDownloading(audio.getAudioUrl(), WelcomeAudioManager.getAudioPath(audio.getAudioId()));
    }

    @Override
    public void onAudioSelected(WelcomeAudioGroup.WelcomeAudio audio) {
        // Keeps the previous selection so its row can be redrawn as unselected at the end.
        WelcomeAudioGroup.WelcomeAudio lastSelectedAudio = selectedAudio;
        selectedAudio = audio;
        if (audio == null) { // 取消选中
            stopPlaying();
        } else {
            // If the clip is still downloading, a toast is shown. If it is cached, it plays.
            // Otherwise a download starts, and playback follows when it succeeds.
            if (isDownloading(audio)) {
                ToastUtils.showShort("正在下载");
            } else if (isDownloaded(audio)) {
                playAudio(audio);
            } else {
                downloadAudio(audio);
            }
        }
        refreshAudioItem(lastSelectedAudio);
        refreshAudioItem(audio);
    }

    @Override
    public void onBackPressed() {
        saveSelection();
        super.onBackPressed();
    }
}
