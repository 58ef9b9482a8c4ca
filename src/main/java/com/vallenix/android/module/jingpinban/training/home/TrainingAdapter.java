package com.vallenix.android.module.jingpinban.training.home;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.vallenix.android.pickimage.Image;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

import unnamed.RouteRequest;
import unnamed.Router;

/** The training screens' adapter pieces that the class pages share. */
public class TrainingAdapter {

    /**
     * Script interface "ImageClick" of a page of pictures: a tapped picture opens the picture viewer
     * on all the page's pictures, at the tapped one.
     */
    public static class ImageClick {
        private final Context context;

        public ImageClick(Context context) {
            this.context = context;
        }

        /** src: the tapped picture; json: the page's pictures as a JSON array of urls. */
        @JavascriptInterface
        public void click(String src, String json) {
            List<String> urls = new ArrayList<>();
            try {
                JSONArray array = new JSONArray(json == null ? "[]" : json);
                for (int i = 0; i < array.length(); i++) {
                    urls.add(array.optString(i));
                }
            } catch (JSONException e) {
                urls.clear();
            }
            if (!urls.contains(src)) {
                urls.add(0, src);
            }
            ArrayList<Image> images = new ArrayList<>();
            for (String url : urls) {
                Image image = new Image();
                image.setPath(url);
                images.add(image);
            }
            RouteRequest.RouteRequestBuilder builder = new RouteRequest.RouteRequestBuilder();
            builder.setPath("/moment/images/view");
            builder.addParam("initIndex", urls.indexOf(src));
            builder.addParam("images", images);
            builder.addParam("action", "save");
            Router.getInstance().route(context, builder.build());
        }
    }
}
