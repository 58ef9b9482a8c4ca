/*
 * Shows a translucent pop-up menu of five study entries in a list and passes a row tap to a
 * delegate before closing. The host passes the course and category ids through newBundle and sets
 * a delegate. Once the activity exists, onActivityCreated builds the rows and starts
 * GetHistoryApi. On success, that call writes the exercise, error, collect and note counts into
 * four of the rows and redraws the list. Rows are identified only by position, so the ROW_
 * constants, the order in which items are added and the indexes used by the history callback must
 * stay in step.
 */
package com.vallenix.android.uni.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.fragment.dialog.FbDialogFragment;
import com.vallenix.android.common.ui.adapter.FbListAdapter;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.api.list.GetHistoryApi;
import com.vallenix.android.uni.data.list.ExerciseHistory;

import java.util.ArrayList;
import java.util.List;

public class GZHomeMenuDialogFragment extends FbDialogFragment {

    /**
     * Positions of the rows in the list, matching the order in which onActivityCreated adds them;
     * both the click switch and the history callback rely on these values.
     */
    private static final int ROW_ERROR_PRACTICE = 0;
    private static final int ROW_HISTORY = 1;
    private static final int ROW_ERROR = 2;
    private static final int ROW_COLLECT = 3;
    private static final int ROW_NOTE = 4;

    private InnerAdapter adapter;

    @ViewId(R.id.list_view)
    private ListView listView;

    /**
     * Receives row taps; it is called without a null check, so it must be set before the user can
     * tap a row.
     */
    private GZHomeMenuDialogDelegate delegate;

    public void setDelegate(GZHomeMenuDialogDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Builds the arguments that loadHistory reads back; both ids are then sent to GetHistoryApi.
     */
    public static Bundle newBundle(int courseId, int categoryId) {
        Bundle bundle = new Bundle();
        bundle.putInt("course_id", courseId);
        bundle.putInt("category_id", categoryId);
        return bundle;
    }

    @Override
    protected Dialog innerCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getFbActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        final View view = LayoutInflater.from(getFbActivity()).inflate(R.layout.dialog_gz_home_menu, null);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // A tap that reaches the root container closes the dialog, in addition to the
        // outside-touch cancel set above.
        dialog.findViewById(R.id.container_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The add order defines the row positions and must match ROW_ERROR_PRACTICE through
        // ROW_NOTE, or taps and counts land on the wrong rows.
        List<MenuItem> items = new ArrayList<GZHomeMenuDialogFragment.MenuItem>();
        items.add(new MenuItem(R.drawable.selector_home_menu_error_practice, R.string.home_menu_error_practice));
        items.add(new MenuItem(R.drawable.selector_home_menu_history, R.string.home_menu_history));
        items.add(new MenuItem(R.drawable.selector_home_menu_error, R.string.home_menu_error));
        items.add(new MenuItem(R.drawable.selector_home_menu_collect, R.string.home_menu_collect));
        items.add(new MenuItem(R.drawable.selector_home_menu_note, R.string.home_menu_note));

        adapter = new InnerAdapter(getActivity());
        adapter.setItems(items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                case ROW_ERROR_PRACTICE:
                    delegate.onErrorPracticeClick();
                    break;
                case ROW_HISTORY:
                    delegate.onHistoryClick();
                    break;
                case ROW_ERROR:
                    delegate.onErrorClick();
                    break;
                case ROW_COLLECT:
                    delegate.onCollectClick();
                    break;
                case ROW_NOTE:
                    delegate.onNoteClick();
                    break;

                default:
                    break;
                }
                // Every tap closes the menu, including a position that no case covers.
                dismiss();
            }
        });

        // Started only after the adapter exists, since the success callback writes into adapter
        // rows.
        loadHistory();
    }

    private void loadHistory() {
        // Expects the arguments built by newBundle; a key that is absent reads as 0.
        Bundle args = getArguments();
        int courseId = args.getInt("course_id");
        int categoryId = args.getInt("category_id");

        new GetHistoryApi(courseId, categoryId) {

            @Override
            protected void onSuccess(ExerciseHistory history) {
                super.onSuccess(history);
                // The error-practice row never gets a count, and bindView shows its enter arrow
                // instead. For example, a history with 12 exercises sets row 1 to 12, which
                // bindView then prints as "12".
                adapter.getItem(ROW_HISTORY).count = history.getExerciseCount();
                adapter.getItem(ROW_ERROR).count  = history.getErrorCount();
                adapter.getItem(ROW_COLLECT).count  = history.getCollectCount();
                adapter.getItem(ROW_NOTE).count  = history.getNoteCount();

                // The counts are changed in place on existing items, so the list only shows them
                // after this redraw.
                adapter.notifyDataSetChanged();
            }
        }.call(getFbActivity());
    }

    public static interface GZHomeMenuDialogDelegate {
        void onErrorPracticeClick();

        void onHistoryClick();

        void onErrorClick();

        void onCollectClick();

        void onNoteClick();
    }

    public static class InnerAdapter extends FbListAdapter<MenuItem> {

        public InnerAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getReuseId() {
            return R.id.view_gz_home_menu_item;
        }

        @Override
        protected View newView(LayoutInflater inflater, View convertView, ViewGroup parent) {
            View view = inflater.inflate(R.layout.portal_view_gz_home_menu_item, parent, false);
            ViewHolder holder = new ViewHolder();
            // Fills the holder's @ViewId fields from the inflated row; the tag lets bindView reach
            // those views later without looking them up again.
            Injector.inject(holder, view);
            view.setTag(holder);
            return view;
        }

        @Override
        protected void bindView(int position, View view) {
            ViewHolder holder = (ViewHolder) view.getTag();
            MenuItem item = getItem(position);
            holder.labelView.setText(item.stringId);
            holder.labelView.setCompoundDrawablesWithIntrinsicBounds(item.drawableId, 0, 0, 0);
            // Three cases: the error-practice row always shows the enter arrow and no count; any
            // other row shows its count once loaded, so a count of 0 prints as "0"; a count still
            // at -1 hides both the count and the arrow.
            if (item.stringId == R.string.home_menu_error_practice) {
                holder.countView.setVisibility(View.GONE);
                holder.enterView.setVisibility(View.VISIBLE);
            } else if (item.count >= 0){
                holder.countView.setVisibility(View.VISIBLE);
                holder.enterView.setVisibility(View.GONE);
                holder.countView.setText(Integer.toString(item.count));
            } else {
                holder.countView.setVisibility(View.GONE);
                holder.enterView.setVisibility(View.GONE);
            }
        }

        private static class ViewHolder {
            @ViewId(R.id.text_label)
            private TextView labelView;
            @ViewId(R.id.text_count)
            private TextView countView;
            @ViewId(R.id.image_enter)
            private ImageView enterView;
        }
    }

    /**
     * One menu row, holding its icon and label resource ids plus a count that loadHistory fills
     * in.
     */
    private static class MenuItem {
        private int drawableId;
        private int stringId;
        // -1 until the history counts are loaded
        private int count;

        public MenuItem(int drawableId, int stringId) {
            this.drawableId = drawableId;
            this.stringId = stringId;
            this.count = -1;
        }
    }
}
