package com.vallenix.android.uni.lotterycard;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.vallenix.android.uni.R;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.uni.datasource.BitmapCache;

/**
 * One postcard in full (ActivityUtils.toPostcardShow): its image, loaded through the bitmap cache
 * as the postcard grid loads its thumbnails.
 */
public class PostcardShowActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.lotterycard_activity_show;
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String imageUrl = getIntent().getStringExtra("image_url");
        final ImageView imageView = (ImageView) findViewById(R.id.postcard_image);
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                BitmapCache.getInstance().loadBitmapSync(imageUrl);
                return BitmapCache.getInstance().getBitmapIfExist(imageUrl);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }.execute();
    }
}
