package com.vallenix.android.ke.fragment.select;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.servant.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DownloadRequest;

/**
 * The download panel of a lecture screen: the lecture's title and its episodes to tick; the close
 * button hands back to the screen ({@link Listener#onDismiss()}). The screen gives the factory of
 * the requests for the episodes' media ({@link #setRequestFactory}); {@link #createRequests()} makes
 * one for each ticked episode.
 */
public class DownloadSelectFragment extends Fragment {

    private static final String ARG_TITLE = "title";
    private static final String ARG_EPISODES = "episodes";

    /** Video quality and caption flag asked for by default: the standard quality, no captions. */
    static final int DEFAULT_QUALITY = 0;
    static final int DEFAULT_CAPTION = 0;

    public interface Listener {
        void onDismiss();
    }

    public interface RequestFactory {
        DownloadRequest<BaseRsp<List<Episode>>> fetch(int episodeId, int videoQuality, int captionFlag);
    }

    private Listener listener;
    private RequestFactory requestFactory;
    private final List<CheckBox> boxes = new ArrayList<>();
    private ArrayList<Episode> episodes = new ArrayList<>();

    public static DownloadSelectFragment newInstance(String title, ArrayList<Episode> episodes) {
        DownloadSelectFragment fragment = new DownloadSelectFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putParcelableArrayList(ARG_EPISODES, episodes);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setRequestFactory(RequestFactory requestFactory) {
        this.requestFactory = requestFactory;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle state) {
        View root = inflater.inflate(R.layout.ke_download_select_fragment, container, false);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        ((TextView) root.findViewById(R.id.ke_download_select_title)).setText(args.getString(ARG_TITLE));
        ArrayList<Episode> list = args.getParcelableArrayList(ARG_EPISODES);
        if (list != null) {
            episodes = list;
        }
        LinearLayout rows = root.findViewById(R.id.ke_download_select_list);
        boxes.clear();
        for (Episode episode : episodes) {
            CheckBox box = new CheckBox(getContext());
            box.setText(episode.getTitle());
            rows.addView(box);
            boxes.add(box);
        }
        root.findViewById(R.id.ke_download_select_close).setOnClickListener(v -> {
            if (listener != null) {
                listener.onDismiss();
            }
        });
        return root;
    }

    /** The ticked episodes, in the lecture's order. */
    public List<Episode> getSelectedEpisodes() {
        List<Episode> selected = new ArrayList<>();
        for (int i = 0; i < boxes.size(); i++) {
            if (boxes.get(i).isChecked()) {
                selected.add(episodes.get(i));
            }
        }
        return selected;
    }

    /** One request a ticked episode, from the screen's factory (none without a factory). */
    public List<DownloadRequest<BaseRsp<List<Episode>>>> createRequests() {
        List<DownloadRequest<BaseRsp<List<Episode>>>> requests = new ArrayList<>();
        if (requestFactory == null) {
            return requests;
        }
        for (Episode episode : getSelectedEpisodes()) {
            DownloadRequest<BaseRsp<List<Episode>>> r = requestFactory.fetch((int) episode.getId(), DEFAULT_QUALITY, DEFAULT_CAPTION);
            if (r != null) {
                requests.add(r);
            }
        }
        return requests;
    }
}
