/*
 * Home menu dialog with four rows (history, errors, collections and notes), each with an optional
 * count. onActivityCreated fills the adapter in the order the ROW_ constants expect and routes a
 * tap to the matching delegate method before dismissing. It then starts loadHistory, whose result
 * writes the four counts into the row items and refreshes the list. The course and category ids
 * come from arguments built with newBundle, and the delegate must be set before any row is tapped.
 */
package com.vallenix.android.servant.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.data.DataWithExpiration;
import com.vallenix.android.common.fragment.dialog.FbDialogFragment;
import com.vallenix.android.common.ui.adapter.FbListAdapter;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.api.list.GetHistoryApi;
import com.vallenix.android.servant.constant.CacheConst;
import com.vallenix.android.servant.data.list.ExerciseHistory;
import com.vallenix.android.uni.datasource.DataSource;
import com.vallenix.android.uni.storage.DataTable;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class GZHomeMenuDialogFragment extends FbDialogFragment {

    /**
     * Row positions. They must match the order in which items are added in onActivityCreated,
     * because both click routing and count updates index by them.
     */
    private static final int ROW_HISTORY = 0;
    private static final int ROW_ERROR = 1;
    private static final int ROW_COLLECT = 2;
    private static final int ROW_NOTE = 3;

    @ViewId(R.id.list_view)
    private ListView listView;
    private InnerAdapter adapter;
    private GZHomeMenuDialogDelegate delegate;

    public void setDelegate(GZHomeMenuDialogDelegate delegate) {
        this.delegate = delegate;
    }

    public static Bundle newBundle(int courseId, int categoryId) {
        Bundle bundle = new Bundle();
        bundle.putInt("course_id", courseId);
        bundle.putInt("category_id", categoryId);
        return bundle;
    }

    @Override
    protected Dialog innerCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getFbActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        View view = LayoutInflater.from(getFbActivity()).inflate(R.layout.dialog_gz_home_menu, null);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // A tap on the root container also dismisses. Clicks consumed by inner views such as the
        // list never reach this listener.
        dialog.findViewById(R.id.container_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        List<MenuItem> list = new ArrayList<MenuItem>();
        list.add(new MenuItem(R.drawable.selector_home_menu_history, R.string.home_menu_history));
        list.add(new MenuItem(R.drawable.selector_home_menu_error, R.string.home_menu_error));
        list.add(new MenuItem(R.drawable.selector_home_menu_collect, R.string.home_menu_collect));
        list.add(new MenuItem(R.drawable.selector_home_menu_note, R.string.home_menu_note));
        adapter = new InnerAdapter(getActivity());
        adapter.setItems(list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Positions outside 0 to 3 call no delegate method but still dismiss the dialog.
                switch (position) {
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
                }
                dismiss();
            }
        });

        loadHistory();
    }

    private void loadHistory() {
        Bundle bundle = getArguments();
        // getInt returns 0 for a missing key, so arguments not built by newBundle give ids of 0.
        final int courseId = bundle.getInt("course_id");
        int categoryId = bundle.getInt("category_id");

        final DataTable table = DataSource.getInstance().getUserDataTable();
        // The request is served through the user data table. getCachedResult looks up a stored
        // ExerciseHistory under this URL, the course id and CacheConst.KEY_HISTORY, and
        // afterDecode stores each freshly decoded result under the same key. Both TypeTokens must
        // therefore describe the same type.
        new GetHistoryApi(courseId, categoryId) {
            @Override
            public ExerciseHistory getCachedResult() {
                return table.getDataWithVersionLimit(getUrl(), courseId,
                        CacheConst.KEY_HISTORY, new TypeToken<DataWithExpiration<ExerciseHistory>>() {});
            }

            @Override
            protected void afterDecode(ExerciseHistory result) {
                table.setDataWithVersionLimit(getUrl(), courseId,
                        CacheConst.KEY_HISTORY, result, new TypeToken<DataWithExpiration<ExerciseHistory>>() {});
            }

            @Override
            protected void onSuccess(ExerciseHistory data) {
                super.onSuccess(data);
                // Updates the items in place through the ROW_ positions. The list only shows the
                // new counts after notifyDataSetChanged.
                adapter.getItem(ROW_HISTORY).count = data.getExerciseCount();
                adapter.getItem(ROW_ERROR).count = data.getErrorCount();
                adapter.getItem(ROW_COLLECT).count = data.getCollectCount();
                adapter.getItem(ROW_NOTE).count = data.getNoteCount();
                adapter.notifyDataSetChanged();
            }
        }.call(getFbActivity());
    }

    /**
     * One menu row: icon and label resource ids plus a count, where -1 means not yet loaded.
     */
    private static class MenuItem {
        private int drawableId;
        private int stringId;
        private int count;

        public MenuItem(int drawableId, int stringId) {
            this.drawableId = drawableId;
            this.stringId = stringId;
            this.count = -1;
        }
    }

    public static class InnerAdapter extends FbListAdapter<MenuItem> {

        public InnerAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getReuseId() {
            return R.id.view_gz_home_menu_item;
        }

        /**
         * Inflates a row and stores an injected ViewHolder as its tag, which bindView reads back
         * instead of looking up the views again.
         */
        @Override
        protected View newView(LayoutInflater inflater, View convertView, ViewGroup parent) {
            View view = inflater.inflate(R.layout.portal_view_gz_home_menu_item, parent, false);
            ViewHolder holder = new ViewHolder();
            Injector.inject(holder, view);
            view.setTag(holder);
            return view;
        }

        private static class ViewHolder {
            @ViewId(R.id.text_label)
            private TextView labelView;
            @ViewId(R.id.text_count)
            private TextView countView;
        }

        @Override
        protected void bindView(int position, View view) {
            ViewHolder holder = (ViewHolder) view.getTag();
            MenuItem menuItem = getItem(position);
            holder.labelView.setText(menuItem.stringId);
            // Puts the icon to the left of the label. The zeros leave the other three sides
            // without drawables.
            holder.labelView.setCompoundDrawablesWithIntrinsicBounds(menuItem.drawableId, 0, 0, 0);
            // Negative counts, such as the initial -1, leave the count view's text unchanged, so a
            // number appears only after history has loaded.
            if (menuItem.count >= 0) {
                holder.countView.setText(Integer.toString(menuItem.count));
            }
        }
    }

    /**
     * Receives row taps, with one method per row. Each method is called just before the dialog
     * dismisses itself.
     */
    public interface GZHomeMenuDialogDelegate {
        void onHistoryClick();
        void onErrorClick();
        void onCollectClick();
        void onNoteClick();
    }
}
