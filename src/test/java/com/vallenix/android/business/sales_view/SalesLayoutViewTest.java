package com.vallenix.android.business.sales_view;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.business.pay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The rows of a sales page: a video's player follows its video as rows are recycled. */
@RunWith(RobolectricTestRunner.class)
public class SalesLayoutViewTest {

    @Test
    @SuppressWarnings("unchecked")
    public void videoRows_keepAPlayerWhenTwoVideosSwapRows() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        List<SalesLayoutView.Element> videos = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            SalesLayoutView.Element video = new SalesLayoutView.Element();
            video.type = 20;
            videos.add(video);
        }
        SalesLayoutView.setup(list, videos);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter =
                (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder first = adapter.createViewHolder(list, 20);
        RecyclerView.ViewHolder second = adapter.createViewHolder(list, 20);
        adapter.bindViewHolder(first, 0);
        adapter.bindViewHolder(second, 1);

        // Recycled: the first video comes back in the second row, the second video in the first.
        adapter.bindViewHolder(second, 0);
        adapter.bindViewHolder(first, 1);

        assertNotNull(first.itemView.findViewById(R.id.player));
        assertNotNull(second.itemView.findViewById(R.id.player));
    }
}
