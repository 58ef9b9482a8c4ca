/*
 * Contract between an image picker and its host, covering selection, replacing the image list,
 * editing and multi-select queries.
 */
package unnamed;

import com.vallenix.android.pickimage.Image;

import java.util.List;

public interface ImagePickerCallback {
    void onImageSelected(Image image);

    void setImages(List<Image> image);

    Image editImage(Image image);

    boolean isMultiSelect();

    List<Image> getSelectedImages();
}
