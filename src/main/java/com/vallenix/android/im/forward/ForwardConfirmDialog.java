/*
 * Confirmation dialog that lists the chosen conversations before they are forwarded. The title
 * shows how many there are, and the vertical list puts a divider under every row except the last.
 * A tap on the outer container or the negative button only dismisses the dialog. The positive
 * button dismisses it and then hands the same activity and list to ForwardManager. onCreate must
 * inflate and bind the layout before setupViews, because every view field is null until
 * ButterKnife.bind runs.
 */
package com.vallenix.android.im.forward;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.im.data.conversation.Conversation;
import com.vallenix.android.ui.RoundCornerButton;

import java.util.List;
import java.util.Locale;

import unnamed.BaseDialog;
import unnamed.CollectionUtils;
import unnamed.ForwardManager;
import com.vallenix.android.servant.R;

public class ForwardConfirmDialog extends BaseDialog {

    @BindView
    ViewGroup mainContainer;

    @BindView
    ViewGroup contentContainer;
    @BindView
    TextView titleView;
    @BindView
    RecyclerView recyclerView;
    @BindView
    RoundCornerButton negativeView;

    @BindView
    RoundCornerButton positiveView;
    /**
     * The same list is used for the title count, the adapter and the forward call.
     */
    private List<Conversation> conversations;

    /**
     * Kept only so it can be passed to ForwardManager on confirm.
     */
    private FbActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View content = LayoutInflater.from(getContext()).inflate(R.layout.im_forward_confirm_dialog, null);
        setContentView(content);
        ButterKnife.bind(this, content);
        setupViews();
    }

    public ForwardConfirmDialog(FbActivity activity, DialogManager dialogMgr, List<Conversation> conversations) {
        super(activity, dialogMgr, null);
        this.activity = activity;
        this.conversations = conversations;
    }

    private void setupViews() {
        mainContainer.setOnClickListener(this::onMainContainerClicked);
        // Making the inner content clickable consumes taps inside it, so only taps outside it
        // reach mainContainer and dismiss the dialog.
        contentContainer.setClickable(true);

        // A null or empty list gives a count of 0 in the title.
        int count = 0;
        if (!CollectionUtils.isEmpty(conversations)) {
            count = conversations.size();
        }
        titleView.setText(String.format(Locale.getDefault(), "确认转发人(%d)", count));

        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(),
                LinearLayoutManager.VERTICAL, false)
        );
        ConversationAdapter adapter = new ConversationAdapter(conversations);
        recyclerView.setAdapter(adapter);

        negativeView.setOnClickListener(this::onNegativeClicked);
        positiveView.setOnClickListener(this::onPositiveClicked);
    }

    private void onMainContainerClicked(View view) {
        dismiss();
    }

    private void onNegativeClicked(View view) {
        dismiss();
    }

    /**
     * The dialog is dismissed before the forward call starts.
     */
    private void onPositiveClicked(View view) {
        dismiss();
        ForwardManager.getInstance().forward(activity, conversations);
    }

    /**
     * Rows are bound by position, and the list is read directly for every bind and every count.
     */
    public static class ConversationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<Conversation> conversations;

        public ConversationAdapter(List<Conversation> conversations) {
            this.conversations = conversations;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new InnerViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((InnerViewHolder) holder).bind(conversations.get(position), position < conversations.size() - 1);
        }

        @Override
        public int getItemCount() {
            return conversations.size();
        }
    }

    public static class InnerViewHolder extends RecyclerView.ViewHolder {
        @BindView
        TextView titleView;

        @BindView
        View divider;

        public InnerViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.im_forward_confirm_item, parent, false));
            ButterKnife.bind(this, itemView);
        }

        public void bind(Conversation conversation, boolean shouldShowDivider) {
            // A null entry returns at once and leaves the row's views unchanged.
            if (conversation == null) {
                return;
            }
            titleView.setText(conversation.getName());
            divider.setVisibility(shouldShowDivider ? View.VISIBLE : View.GONE);
        }
    }
}
