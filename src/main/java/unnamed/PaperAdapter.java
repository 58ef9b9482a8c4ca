package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallenix.android.servant.R;
import com.vallenix.android.servant.data.paper.Paper;

import java.util.ArrayList;
import java.util.List;

/** The rows of a paper list: each paper's name, and its difficulty with whether it is done. */
public class PaperAdapter extends BaseAdapter {
    private final Context context;
    private final List<Paper> papers = new ArrayList<>();
    /** Rows above the papers (a banner); their items are null. */
    private final List<View> headers = new ArrayList<>();

    public PaperAdapter(Context context) {
        this.context = context;
    }

    /** Drops the empty entries of a page before it is shown. */
    public static void prepare(List<Paper> papers) {
        papers.removeIf(paper -> paper == null);
    }

    public void appendItems(List<Paper> items) {
        papers.addAll(items);
    }

    /** Puts the fresh copy of a paper in place of the listed one with its id. */
    public void updatePaper(Paper paper) {
        for (int i = 0; i < papers.size(); i++) {
            if (papers.get(i).getId() == paper.getId()) {
                papers.set(i, paper);
                notifyDataSetChanged();
                return;
            }
        }
    }

    public void addHeaderView(View view) {
        headers.add(view);
    }

    /** How far down the papers start: the height of the header rows. */
    public int getHeaderHeight() {
        int height = 0;
        for (View header : headers) {
            height += header.getHeight();
        }
        return height;
    }

    @Override
    public int getCount() {
        return headers.size() + papers.size();
    }

    @Override
    public Paper getItem(int position) {
        return position < headers.size() ? null : papers.get(position - headers.size());
    }

    @Override
    public long getItemId(int position) {
        return position < headers.size() ? -1 : getItem(position).getId();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position < headers.size() ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position < headers.size()) {
            return headers.get(position);
        }
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.papers_paper_item, parent, false);
        Paper paper = getItem(position);
        ((TextView) view.findViewById(R.id.text_title)).setText(paper.getName());
        String status = paper.getPaperMeta() == null ? ""
                : context.getString(R.string.paper_difficulty, (float) paper.getPaperMeta().getDifficulty());
        if (paper.hasNotSubmittedExercise()) {
            status += context.getString(R.string.not_done);
        }
        ((TextView) view.findViewById(R.id.text_status)).setText(status);
        return view;
    }
}
