package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.vallenix.android.module.ti.model.Question;
import com.vallenix.android.module.ti.search.picSearchResult.PicSearchResultActivity;

/** Where the question search leads: a found question, the crop of a picture, the results of a picture. */
public class SearchNavigator {
    private static final String PIC_CLIP = "com.vallenix.android.module.ti.search.picClip.PicSearchClipActivity";

    /** The solution of a found question in the current course. */
    public static void openQuestion(Context context, Question question) {
        Router.getInstance().open(context, new RouteRequest.Builder()
                .path(String.format("/%s/search/solution", CourseManager.getInstance().getCoursePrefix()))
                .param("materialId", (Object) question.materialId)
                .param("questionId", (Object) question.questionId)
                .build());
    }

    /** The questions found for a picture (its file) in a course. */
    public static void openPicResult(Context context, String tiCourse, String picPath) {
        context.startActivity(new Intent(context, PicSearchResultActivity.class)
                .putExtra("tiCourse", tiCourse)
                .putExtra("imagePath", picPath));
    }

    /** Crops the picture first; the cropped file comes back under "pic_path". */
    public static void startPicCrop(Fragment fragment, String path, int requestCode) {
        fragment.startActivityForResult(new Intent().setClassName(fragment.requireContext(), PIC_CLIP)
                .putExtra("originImagePath", path), requestCode);
    }
}
