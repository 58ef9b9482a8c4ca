/*
 * Pages through gallery images passed as JSON in the "image_gallery_data" extra, one
 * GalleryImageFragment per page, starting at the data's index. Each fragment reports delete and
 * save clicks back through GalleryImageFragmentDelegate. Deleting shrinks the shared
 * ImageGalleryData in place and refreshes the adapter. Once anything has been deleted, leaving
 * returns the updated data as JSON with RESULT_OK, and removing the last image leaves the screen.
 */
package com.vallenix.android.servant.activity.addon;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.WindowManager;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.common.exception.JsonException;
import com.vallenix.android.common.util.ImageUtils;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.servant.constant.CourseUrl;
import com.vallenix.android.uni.datasource.BitmapCache;
import com.vallenix.android.servant.fragment.GalleryImageFragment;
import com.vallenix.android.servant.ui.image.UploadImageView;

public class ImageGalleryActivity extends BaseActivity implements GalleryImageFragment.GalleryImageFragmentDelegate {

    @ViewId(R.id.view_pager)
    private ViewPager viewPager;

    private ImageGalleryData data;
    private InnerAdapter adapter;
    /**
     * Set by the first deletion; decides whether onBackPressed hands the edited data back.
     */
    private boolean dataChanged;
    private boolean deletable;
    private boolean savable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        String str = getIntent().getStringExtra("image_gallery_data");
        try {
            data = JsonMapper.parseJsonObject(str, ImageGalleryData.class);
        } catch (JsonException e) {
            // Unparseable data closes the screen, and the return skips the setup below that would
            // otherwise use a null data.
            finish();
            return;
        }

        boolean rotatable = getIntent().getBooleanExtra("rotatable", false);
        if (!rotatable) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        deletable = getIntent().getBooleanExtra("deletable", false);
        savable = getIntent().getBooleanExtra("savable", false);

        adapter = new InnerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(data.getIndex());
    }

    @Override
    public void onDeleteClick(ImageGalleryItem item) {
        getStatistics().logNoteButtonClick("删除图片");
        dataChanged = true;
        // The page currently shown is the one removed; the item argument is not used to locate it.
        int index = viewPager.getCurrentItem();
        removeItem(index);
        UIUtils.toast("图片已删除");
    }

    private void removeItem(int index) {
        data.removeItem(index);
        adapter.notifyDataSetChanged();

        // When the last image is gone, the screen is left through onBackPressed. Because
        // dataChanged is already true there, it returns the changed data.
        if (data.getCount() == 0) {
            onBackPressed();
        }
    }

    @Override
    public void onSaveClick(ImageGalleryItem item) {
        getStatistics().logNoteButtonClick("保存图片");
        saveItem(item);
    }

    private void saveItem(ImageGalleryItem item) {
        // A bitmap is found only if one is cached under the URL built from the base URL with 1024,
        // 1024 and true. Otherwise a null bitmap is passed on.
        String imageUrl = CourseUrl.getImageUrl(item.getBaseUrl(), 1024, 1024, true);
        Bitmap bitmap = BitmapCache.getInstance().getBitmapIfExist(imageUrl);
        ImageUtils.saveImageToAlbum(getActivity(), bitmap);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_gallery;
    }

    public GalleryImageFragment getCurrentFragment() {
        // instantiateItem returns the fragment already attached at that position, or creates one
        // through getItem.
        return (GalleryImageFragment) adapter.instantiateItem(viewPager, viewPager.getCurrentItem());
    }

    @Override
    public void onBackPressed() {
        // Without a deletion no result is set here and the default back handling runs.
        if (dataChanged) {
            Intent intent = new Intent();
            intent.putExtra("image_gallery_data", data.writeJson());
            setResult(RESULT_OK, intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    private class InnerAdapter extends FragmentStatePagerAdapter {

        public InnerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return GalleryImageFragment.newInstance(data.getItem(i), deletable, savable);
        }

        @Override
        public int getCount() {
            return data.getCount();
        }

        /**
         * Returning each fragment's current index lets notifyDataSetChanged move the surviving
         * pages and drop the deleted one. Example: with items A, B, C, removing index 1 leaves A,
         * C with size 2. C's fragment now reports 1, while B is no longer found within the first
         * two slots, so it gets POSITION_NONE.
         */
        @Override
        public int getItemPosition(Object object) {
            GalleryImageFragment fragment = (GalleryImageFragment) object;
            int index = data.indexOfItem(fragment.getItem());
            if (index < 0) {
                index = POSITION_NONE;
            }
            return index;
        }
    }

    public static class ImageGalleryItem extends BaseData {
        private String uriString;
        private String imageId;
        private String baseUrl;
        private String previewUrl;
        private UploadImageView.Status status;
        private boolean showUploadedIcon;

        public String getUriString() {
            return uriString;
        }

        public void setUriString(String uriString) {
            this.uriString = uriString;
        }

        public String getImageId() {
            return imageId;
        }

        public void setImageId(String imageId) {
            this.imageId = imageId;
        }

        public String getBaseUrl() {
            return baseUrl;
        }

        public void setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
        }

        public String getPreviewUrl() {
            return previewUrl;
        }

        public void setPreviewUrl(String previewUrl) {
            this.previewUrl = previewUrl;
        }

        public UploadImageView.Status getStatus() {
            return status;
        }

        public void setStatus(UploadImageView.Status status) {
            this.status = status;
        }

        public boolean isShowUploadedIcon() {
            return showUploadedIcon;
        }

        public void setShowUploadedIcon(boolean showUploadedIcon) {
            this.showUploadedIcon = showUploadedIcon;
        }
    }

    public static class ImageGalleryData extends BaseData {
        /**
         * The array length is fixed; only the first size slots count as live items, and removeItem
         * shifts entries down without shrinking the array.
         */
        private ImageGalleryItem[] items;
        private int size;
        /**
         * Serves both as the fill cursor for addItem and as the starting page read in onCreate.
         * After n addItem calls it equals n until setIndex replaces it.
         */
        private int index;

        public ImageGalleryData() {
        }

        public ImageGalleryData(int size) {
            this.size = size;
            items = new ImageGalleryItem[size];
            this.index = 0;
        }

        public void addItem(ImageGalleryItem data) {
            items[index] = data;
            index++;
        }

        public int indexOfItem(ImageGalleryItem data) {
            int index = -1;
            for (int i = 0; i < size; i++) {
                // Matches by the item's equals, scanning only live slots, and returns the first
                // match or -1.
                if (items[i].equals(data)) {
                    index = i;
                    break;
                }
            }
            return index;
        }

        public int getCount() {
            return size;
        }

        public ImageGalleryItem getItem(int index) {
            return items[index];
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }

        public void removeItem(int index) {
            // An empty array or an out-of-range index makes this a no-op.
            if (size < 1 || index < 0 || index >= size){
                return;
            }

            // Entries after index move down one slot; for example, removing 0 from [A, B, C] gives
            // [B, C] with size 2.
            for (int i = index; i < size - 1; i++) {
                items[i] = items[i + 1];
            }
            size--;
        }
    }
}
