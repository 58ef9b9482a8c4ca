package com.vallenix.android.pickimage;

import android.content.Intent;
import android.os.Bundle;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.router.annotation.Route;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks images from the photo albums ("/moment/images/pick"): the album list first, an album's grid
 * on top of it. The request's "images" are the ones already picked; the picked images go back to the
 * caller under {@code Image.class.getName()}, each with its one-based place in the selection.
 */
@Route("/moment/images/pick")
public class PickImagesActivity extends BaseActivity {

    private final ArrayList<Image> selected = new ArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Serializable images = getIntent().getSerializableExtra("images");
        if (images instanceof List) {
            selected.addAll((List<Image>) images);
        }
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new AlbumsFragment(), AlbumsFragment.class.getName())
                    .commit();
        }
    }

    public List<Image> getSelected() {
        return selected;
    }

    /** Picks the image, or drops it when it is picked already; the others keep their order. */
    public void toggle(Image image) {
        Image picked = find(image.getPath());
        if (picked != null) {
            selected.remove(picked);
        } else {
            Image added = new Image();
            added.setPath(image.getPath());
            selected.add(added);
        }
        for (int i = 0; i < selected.size(); i++) {
            selected.get(i).setIndex(i + 1);
        }
    }

    /** The picked image with this path, or null. */
    public Image find(String path) {
        for (Image image : selected) {
            if (image.getPath() != null && image.getPath().equals(path)) {
                return image;
            }
        }
        return null;
    }

    /** Hands the picked images back to the caller and closes. */
    public void finishWithSelection() {
        setResult(RESULT_OK, new Intent().putExtra(Image.class.getName(), new ArrayList<>(selected)));
        finish();
    }
}
