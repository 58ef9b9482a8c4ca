package unnamed;

import com.google.gson.JsonObject;
import com.vallenix.android.module.ti.model.QuestionPage;
import com.vallenix.android.module.ti.model.QuestionRsp;
import com.vallenix.android.module.ti.net.ApiPicSearch;

import java.io.File;
import java.nio.file.Files;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Questions found by a photo: the keyword is the picture's file; the picture goes to the photo
 * search service (JSON: course, the image in base64) and all its matches come as one page.
 */
public class ImageSearchViewModel extends SearchViewModel {
    @Override
    protected Observable<QuestionRsp<QuestionPage>> request(String course, String imagePath, int offset, int length) {
        if (offset > 0) {
            return Observable.just(new QuestionRsp<>());
        }
        return Observable.fromCallable(() -> {
            JsonObject body = new JsonObject();
            body.addProperty("coursePrefix", course);
            body.addProperty("image", android.util.Base64.encodeToString(
                    Files.readAllBytes(new File(imagePath).toPath()), android.util.Base64.NO_WRAP));
            return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString());
        }).flatMap(body -> ApiPicSearch.create().picSearch(body));
    }
}
