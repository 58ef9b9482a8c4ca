package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.module.studyroom.databinding.StudyroomMyCardListBinding;
import com.vallenix.android.module.studyroom.home.data.GoodsData;
import com.vallenix.android.module.studyroom.home.site.CardListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the study-room "my cards" pager: one list of bought cards a page (times cards, then
 * period cards), shown with the goods card view and not clickable.
 */
public class CardPagerAdapter extends RecyclerView.Adapter<CardPagerAdapter.PageHolder> {
    private final List<List<? extends GoodsData>> cardLists = new ArrayList<>();

    public CardPagerAdapter() {
    }

    public void setCardLists(List<List<? extends GoodsData>> lists) {
        cardLists.clear();
        if (lists != null) {
            cardLists.addAll(lists);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return cardLists.size();
    }

    @NonNull
    @Override
    public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        StudyroomMyCardListBinding binding = StudyroomMyCardListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new PageHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(@NonNull PageHolder holder, int position) {
        holder.adapter.setItems(cardLists.get(position));
    }

    static class PageHolder extends RecyclerView.ViewHolder {
        final CardListAdapter adapter = new CardListAdapter(null);

        PageHolder(RecyclerView list) {
            super(list);
            list.setLayoutManager(new LinearLayoutManager(list.getContext()));
            list.addItemDecoration(new ListItemDecoration());
            list.setAdapter(adapter);
        }
    }
}
