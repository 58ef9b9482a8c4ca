package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.vallenix.android.servant.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a list of items: a row is made by {@link #createView} (once, then reused)
 * and filled by {@link #bindView}.
 */
public abstract class ArrayAdapterBase<T> extends BaseAdapter {
    protected final Context context;
    private final List<T> items = new ArrayList<>();

    public ArrayAdapterBase(Context context) {
        this.context = context;
    }

    public abstract View createView(LayoutInflater factory, View convertView, ViewGroup container);

    public abstract void bindView(int position, View view);

    /** Marks the rows this adapter makes (kept as their tag), so only those are reused. */
    public int getLayoutId() {
        return getItemLayoutId();
    }

    /** {@link #getLayoutId()} under the name some adapters give it. */
    public int getItemLayoutId() {
        return 0;
    }

    /** Replaces the items (null empties the list). */
    public void setItems(List<T> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
    }

    public void setData(List<T> newItems) {
        setItems(newItems);
    }

    /** Adds the items after those there are (null adds none). */
    public void appendData(List<T> newItems) {
        if (newItems != null) {
            items.addAll(newItems);
        }
    }

    public int getDataCount() {
        return items.size();
    }

    public void clear() {
        items.clear();
    }

    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null || !Integer.valueOf(getLayoutId()).equals(view.getTag(R.id.adapter_layout_tag))) {
            view = createView(LayoutInflater.from(context), convertView, parent);
            view.setTag(R.id.adapter_layout_tag, getLayoutId());
        }
        bindView(position, view);
        return view;
    }
}
