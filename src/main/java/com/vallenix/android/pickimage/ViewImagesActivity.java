package com.vallenix.android.pickimage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.util.ImageUtils;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.servant.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.ImageLoader;

/**
 * Shows the request's "images" one a page ("/moment/images/view"), opening on "initIndex". The
 * "action" is "save" (the shown image goes to the photo album) or "delete" (the shown image is
 * dropped); with delete the remaining images go back to the caller under
 * {@code Image.class.getName()}, and deleting the last one closes the screen.
 */
@Route("/moment/images/view")
public class ViewImagesActivity extends BaseActivity {

    private final ArrayList<Image> images = new ArrayList<>();
    private ViewPager pager;
    private TextView indexView;
    private boolean deletable;

    @Override
    protected int getLayoutId() {
        return R.layout.view_images_activity;
    }

    @Override
    public int getStatusBarColor() {
        return android.R.color.transparent;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Serializable given = getIntent().getSerializableExtra("images");
        if (given instanceof List) {
            images.addAll((List<Image>) given);
        }
        deletable = "delete".equals(getIntent().getStringExtra("action"));
        pager = findViewById(R.id.view_images_pager);
        indexView = findViewById(R.id.view_images_index);
        TextView actionView = findViewById(R.id.view_images_action);
        actionView.setText(deletable ? R.string.delete : R.string.save);
        actionView.setOnClickListener(v -> {
            if (deletable) {
                deleteShown();
            } else {
                saveShown();
            }
        });
        pager.setAdapter(new ImagesAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex();
            }
        });
        pager.setCurrentItem(getIntent().getIntExtra("initIndex", 0), false);
        showIndex();
        if (deletable) {
            returnImages();
        }
    }

    private void showIndex() {
        indexView.setText(images.isEmpty() ? "" : (pager.getCurrentItem() + 1) + "/" + images.size());
    }

    private void saveShown() {
        if (images.isEmpty()) {
            return;
        }
        ImageLoader.getInstance().loadBitmap(images.get(pager.getCurrentItem()).getPath(),
                bitmap -> ImageUtils.saveImageToAlbum(this, bitmap));
    }

    private void deleteShown() {
        images.remove(pager.getCurrentItem());
        for (int i = 0; i < images.size(); i++) {
            images.get(i).setIndex(i + 1);
        }
        returnImages();
        if (images.isEmpty()) {
            finish();
            return;
        }
        pager.getAdapter().notifyDataSetChanged();
        showIndex();
    }

    /** The images left, handed back to the caller whenever the screen closes. */
    private void returnImages() {
        setResult(RESULT_OK, new Intent().putExtra(Image.class.getName(), new ArrayList<>(images)));
    }

    private class ImagesAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView view = new ImageView(container.getContext());
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            view.setTag(images.get(position));
            ImageLoader.load(view, images.get(position).getPath());
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // a page whose image was deleted goes; the others move to their new place
            int index = images.indexOf(((View) object).getTag());
            return index < 0 ? POSITION_NONE : index;
        }
    }
}
