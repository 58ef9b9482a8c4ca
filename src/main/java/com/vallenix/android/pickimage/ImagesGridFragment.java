package com.vallenix.android.pickimage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.servant.R;

import unnamed.ImageLoader;
import unnamed.ImageOptions;

/**
 * The images of one album (its arguments hold the album under {@code Album.class.getName()}) in a
 * grid; a tap picks an image or drops it, and the done button hands the picked ones back.
 */
public class ImagesGridFragment extends FbFragment {

    private TextView doneView;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pick_image_grid_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Album album = (Album) requireArguments().getSerializable(Album.class.getName());
        PickImagesActivity host = (PickImagesActivity) requireActivity();
        ((TextView) view.findViewById(R.id.album_name)).setText(album.getName());
        doneView = view.findViewById(R.id.done_button);
        doneView.setOnClickListener(v -> host.finishWithSelection());
        RecyclerView grid = view.findViewById(R.id.grid_view);
        grid.setLayoutManager(new GridLayoutManager(getContext(), 3));
        grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.pick_image_grid_item, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                Image image = album.getImages().get(position);
                ImageView imageView = holder.itemView.findViewById(R.id.image);
                ImageLoader.with(imageView).load(image.getPath()).apply(new ImageOptions().centerCrop()).into(imageView);
                Image picked = host.find(image.getPath());
                ((TextView) holder.itemView.findViewById(R.id.index)).setText(picked == null ? "" : String.valueOf(picked.getIndex()));
                holder.itemView.setOnClickListener(v -> {
                    host.toggle(image);
                    notifyDataSetChanged();
                    showCount(host);
                });
            }

            @Override
            public int getItemCount() {
                return album.getImages().size();
            }
        });
        showCount(host);
    }

    private void showCount(PickImagesActivity host) {
        doneView.setText(getString(R.string.pick_image_done, host.getSelected().size()));
    }
}
