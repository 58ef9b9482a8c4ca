/*
 * Feeds Paper items into PaperItemView rows, and every row shares the adapter's showDifficulty
 * choice. renderPaper swaps in an updated paper matched by id, and filterNull strips null entries
 * from a list in place.
 */
package com.vallenix.android.servant.ui.paper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.common.ui.adapter.FbListAdapter;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.data.paper.Paper;

import java.util.Iterator;
import java.util.List;

public class PaperPracticeAdapter extends FbListAdapter<Paper> {

    private final boolean showDifficulty;

    public PaperPracticeAdapter(Context context, boolean showDifficulty) {
        super(context);
        this.showDifficulty = showDifficulty;
    }

    @Override
    protected int getReuseId() {
        return R.id.adapter_paper;
    }

    @Override
    protected View newView(LayoutInflater layoutInflater, View convertView, ViewGroup parent) {
        return new PaperItemView(context, showDifficulty);
    }

    @Override
    protected void bindView(int position, View view) {
        PaperItemView itemView = (PaperItemView) view;
        itemView.render(getItem(position));
    }

    public void renderPaper(Paper paper) {
        for (int i = 0; i < getItemCount(); i++) {
            // Scans linearly, replaces only the first item with a matching id and then refreshes
            // the list; if no id matches, nothing changes.
            if (getItem(i).getId() == paper.getId()) {
                setItem(i, paper);
                notifyDataSetChanged();
                return;
            }
        }
    }

    public static void filterNull(List<Paper> papers) {
        // Removing through the iterator lets the list change while it is walked; the list must
        // support removal.
        Iterator<Paper> iter = papers.iterator();
        while(iter.hasNext()){
            if(iter.next() == null){
                iter.remove();
            }
        }
    }
}
