/*
 * Shows the device's photo albums as a vertical list and opens an image grid for the album the
 * user taps. When the activity is ready, a progress dialog is shown and AlbumRepository.loadAlbums
 * is subscribed to. The onFinish callback hides the dialog, and onSuccess either reveals the empty
 * view or builds an AlbumsAdapter. The adapter binds each album's name, image count and cover, and
 * passes taps to a callback. That callback adds an ImagesGridFragment over the activity content,
 * with the tapped album in its arguments.
 */
package com.vallenix.android.pickimage;

import com.vallenix.android.servant.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import unnamed.AlbumDividerDecoration;
import unnamed.AlbumRepository;
import unnamed.CollectionUtils;
import unnamed.Converter;
import unnamed.DisplayUtils;
import unnamed.ImageLoader;
import unnamed.ImageOptions;

public class AlbumsFragment extends FbFragment {

    /**
     * Filled by AlbumsFragment_ViewBinding from the inflated layout, and set back to null when
     * that binding is unbound.
     */
    @BindView
    public RecyclerView recyclerView;
    @BindView
    public View emptyView;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view binding expects R.id.empty_view and R.id.list_view in this layout.
        return inflater.inflate(R.layout.pick_image_albums_fagment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog is shown before the request starts and is dismissed only in onFinish below,
        // so the loading state depends on that callback.
        getDialogManager().showProgress(getActivity(), "");
        AlbumRepository.loadAlbums(getActivity())
                .subscribe(new ApiObserverNew<List<Album>>(this) {
                    @Override
                    public void onFinish() {
                        AlbumsFragment.this.getDialogManager().dismissProgress();
                    }

                    @Override
                    public void onSuccess(@NonNull List<Album> result) {
                        // With no albums, only emptyView is shown. The recycler is left without a
                        // layout manager, adapter or decoration.
                        if (CollectionUtils.isEmpty(result)) {
                            emptyView.setVisibility(View.VISIBLE);
                            return;
                        }
                        // The Converter's return value is not used by the adapter's click handler,
                        // so returning the album unchanged only satisfies the interface.
                        AlbumsAdapter adapter = new AlbumsAdapter(result, album -> {
                            Bundle extra = new Bundle();
                            // The album is stored under a key equal to Album's fully qualified
                            // class name, so Album must implement Serializable for putSerializable
                            // to accept it.
                            extra.putSerializable(Album.class.getName(), album);

                            Fragment fragment = new ImagesGridFragment();
                            fragment.setArguments(extra);
                            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                            // The four resources are, in order, the enter, exit, pop-enter and
                            // pop-exit animations, so the same in/out pair plays both when the
                            // grid opens and when it is popped.
                            transaction.setCustomAnimations(
                                    R.anim.activity_in,
                                    R.anim.activity_out,
                                    R.anim.activity_in,
                                    R.anim.activity_out
                            );
                            // Using add rather than replace puts the grid on top of
                            // android.R.id.content and leaves the album list beneath it. The named
                            // back-stack entry lets Back remove the grid and show the list again.
                            transaction.add(android.R.id.content, fragment, ImagesGridFragment.class.getName());
                            transaction.addToBackStack(ImagesGridFragment.class.getName());
                            transaction.commit();
                            return album;
                        });
                        // Vertical and not reversed, so albums appear top to bottom in list order.
                        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                        recyclerView.setAdapter(adapter);
                        recyclerView.addItemDecoration(new AlbumDividerDecoration(getActivity()));
                    }
                });
    }

    /**
     * Binds Album items to a single row layout and reports row taps through the onClick converter.
     */
    public static class AlbumsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public final List<Album> albums;
        public final Converter<Album, Album> onClick;

        /**
         * Keeps the given list itself rather than a copy, and the adapter is never notified of
         * changes to it.
         */
        private AlbumsAdapter(@NonNull List<Album> albums, Converter<Album, Album> onClick) {
            this.albums = albums;
            this.onClick = onClick;
        }

        @Override
        public int getItemCount() {
            return albums.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Album album = albums.get(position);
            ((TextView) holder.itemView.findViewById(R.id.name)).setText(album.getName());
            ((TextView) holder.itemView.findViewById(R.id.count)).setText(String.valueOf(CollectionUtils.isNotEmpty(album.getImages()) ? album.getImages().size() : 0));
            ImageView image = holder.itemView.findViewById(R.id.image);
            // The cover is center-cropped with corners rounded by 5dp, converted to pixels for the
            // current screen density.
            ImageLoader.with(image)
                    .load(album.getCover())
                    .apply(new ImageOptions().centerCrop().roundedCorners(DisplayUtils.dp2px(5.0F)))
                    .into(image);
            // The listener is set again on every bind, so a recycled row always reports the album
            // it currently shows.
            holder.itemView.setOnClickListener(v -> {
                onClick.apply(album);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
            // Child views are looked up by id on each bind instead of being cached in the holder.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pick_image_albums_item, parent, false)) {
            };
        }


    }

}
