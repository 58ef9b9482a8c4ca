/*
 * Holds a note's text, exercise id and images, and Gson maps the images list to the JSON name
 * "accessories". It converts between the picker's Image objects and stored NoteImage ids.
 * getImages builds full image URLs from the ids through CampApi, and setImages reduces each Image
 * back to an id.
 */
package com.vallenix.android.training_camp.summary.note;

import android.net.Uri;
import android.text.TextUtils;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.pickimage.Image;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import unnamed.CampApi;
import unnamed.CollectionUtils;

public class CampNote extends BaseData implements Serializable {
    public String content;

    public long exerciseId;

    @SerializedName("accessories")
    public List<NoteImage> images;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExerciseId(long exerciseId) {
        this.exerciseId = exerciseId;
    }

    /**
     * An empty or null list resets images to a new empty list, while a non-empty list is appended
     * to what is already stored, so calling it twice with two images leaves four.
     */
    public void setImages(List<Image> imgages) {
        if (CollectionUtils.isEmpty(imgages)) {
            images = new LinkedList<>();
        } else {
            if (images == null) {
                images = new LinkedList<>();
            }

            for (Image img : imgages) {
                images.add(convertToNoteImage(img));
            }
        }
    }

    /**
     * Returns a new list on each call, empty when no images are stored, so changing it does not
     * change the note.
     */
    public List<Image> getImages(String prefix) {
        List<Image> images = new LinkedList<>();
        if (CollectionUtils.isEmpty(this.images)) {
            return images;
        }

        for (NoteImage img : this.images) {
            images.add(convertToImage(img, prefix));
        }

        return images;
    }

    public static Image convertToImage(NoteImage img, String coursePrefix) {
        Image image = new Image();
        image.setPath(CampApi.getImageUrl(coursePrefix, img.imageId));

        return image;
    }

    public static NoteImage convertToNoteImage(Image img) {
        NoteImage noteImage = new NoteImage();
        try {
            if (TextUtils.isEmpty(img.getPath())) {
                return noteImage;
            }

            if (img.getPath().startsWith("http")) {
                List<String> segments = Uri.parse(img.getPath()).getPathSegments();
                noteImage.imageId = segments.get(segments.size() - 1);
            } else {
                noteImage.imageId = img.getPath();
            }
        } catch (Exception ignore) {
            // Ignored
        }

        return noteImage;
    }

    public static class NoteImage extends BaseData implements Serializable {
        public String imageId;
        public final int type;

        public NoteImage() {
            type = 1;
        }
    }
}
