package unnamed;

import android.app.Activity;

import com.vallenix.android.pickimage.Image;
import com.vallenix.android.training_camp.summary.note.CampNote;

import java.util.ArrayList;
import java.util.List;

/**
 * Posts a saved camp note to the community: opens the post editor with the note's text and images
 * (request 111, on whose result the note screen closes).
 */
public final class NoteSharer {
    public static final int REQUEST_CODE = 111;

    private NoteSharer() {
    }

    public static void share(Activity activity, CampNote note, String coursePrefix, int courseId, List<Image> images,
                             String keyPoint, int trampType) {
        ArrayList<String> paths = new ArrayList<>();
        if (images != null) {
            for (Image image : images) {
                paths.add(image.getPath());
            }
        }
        String text = note.getContent() == null ? "" : note.getContent();
        Router.getInstance().open(activity, new RouteRequest.Builder()
                .path("/moment/post/create")
                .extra("text", text)
                .extra("images", paths)
                .requestCode(REQUEST_CODE)
                .build());
    }
}
