package unnamed;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.module.interview_jams.leader_less.kao_chang.KaoChangStudentVideosViewHolder;
import com.vallenix.android.module.interview_jams.leader_less.kao_ti.KaoTiFragment;
import com.vallenix.android.module.video.data.RoomInfo;
import com.vallenix.android.module.video.data.Speaker;

import java.util.ArrayList;
import java.util.List;

/**
 * The discussion room's two pages: the exam room (page 0, the speakers' videos, kept in step with the
 * room) and the question (page 1, {@link KaoTiFragment}).
 */
public class ExamPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String KAO_TI_TAG = "kao_ti";

    private final FragmentActivity activity;
    private final RoomViewModel roomViewModel;

    public ExamPagerAdapter(FragmentActivity activity) {
        this.activity = activity;
        roomViewModel = new ViewModelProvider(activity).get(RoomViewModel.class);
        Fragment restored = activity.getSupportFragmentManager().findFragmentByTag(KAO_TI_TAG);
        if (restored != null) {
            activity.getSupportFragmentManager().beginTransaction().remove(restored).commitNowAllowingStateLoss();
        }
        roomViewModel.getRoomInfoLiveData().observe(activity, info -> notifyItemChanged(0));
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new KaoChangStudentVideosViewHolder(parent);
        }
        FrameLayout container = new FrameLayout(parent.getContext());
        container.setId(android.view.View.generateViewId());
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new RecyclerView.ViewHolder(container) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            ((KaoChangStudentVideosViewHolder) holder).bind(roomViewModel.getRoomEngine(), speakers());
        }
    }

    /** The question page's fragment goes into its page once the page is on screen. */
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (holder.getItemViewType() == 1 && activity.getSupportFragmentManager().findFragmentByTag(KAO_TI_TAG) == null) {
            Fragment fragment = new KaoTiFragment();
            activity.getSupportFragmentManager().beginTransaction()
                    .add(holder.itemView.getId(), fragment, KAO_TI_TAG).commitNowAllowingStateLoss();
        }
    }

    @Override
    public int getItemCount() {
        return 2;
    }

    /** The room's speakers without its examiner. */
    private List<Speaker> speakers() {
        List<Speaker> speakers = new ArrayList<>();
        RoomInfo info = roomViewModel.getRoomInfoLiveData().getValue();
        if (info != null) {
            for (Speaker speaker : info.getSpeakingUserList()) {
                if (speaker.getId() != info.getTeacherId()) {
                    speakers.add(speaker);
                }
            }
        }
        return speakers;
    }
}
