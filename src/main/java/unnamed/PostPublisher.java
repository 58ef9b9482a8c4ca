package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.vallenix.android.moment.create.PostRequest;
import com.vallenix.android.moment.data.Post;
import com.vallenix.android.moment.data.PostTag;
import com.vallenix.android.pickimage.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Publishes a post to a community. On creation it loads the community's labels (tagList()).
 * publish uploads the pictures one by one (messageResult() shows the progress), puts their ids
 * into the request and sends it; postResult() gets the published post,
 * errorResult() the error of a failed upload.
 */
public class PostPublisher {
    private final int communityId;
    private final MutableLiveData<List<PostTag>> tagList = new MutableLiveData<>();
    private final MutableLiveData<Post> postResult = new MutableLiveData<>();
    private final MutableLiveData<Throwable> errorResult = new MutableLiveData<>();
    private final MutableLiveData<String> messageResult = new MutableLiveData<>();

    public PostPublisher(int communityId) {
        this.communityId = communityId;
        loadTags();
    }

    public LiveData<List<PostTag>> tagList() {
        return tagList;
    }

    public LiveData<Post> postResult() {
        return postResult;
    }

    public LiveData<Throwable> errorResult() {
        return errorResult;
    }

    public LiveData<String> messageResult() {
        return messageResult;
    }

    private void loadTags() {
        MomentCommunityApi.getApi().getTags(communityId)
                .map(rsp -> rsp.getDataWhenSuccess())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // Without labels the editor still works, with an empty label list.
                .subscribe(tagList::setValue, e -> tagList.setValue(new ArrayList<>()));
    }

    public void publish(PostRequest request, List<Image> images) {
        List<Image> pictures = images == null ? new ArrayList<>() : new ArrayList<>(images);
        request.setCommunityId(communityId);
        Observable.fromCallable(() -> {
                    List<Long> picIds = new ArrayList<>();
                    for (int i = 0; i < pictures.size(); i++) {
                        messageResult.postValue(String.format("正在上传图片 %d/%d", i + 1, pictures.size()));
                        picIds.add(uploadImage(pictures.get(i)));
                    }
                    if (!pictures.isEmpty()) {
                        // The pictures are up; the progress now stands for the post itself.
                        messageResult.postValue("正在发表");
                    }
                    request.setPicIds(picIds);
                    return request;
                })
                .flatMap(r -> MomentCommunityApi.getApi().uploadPost(r))
                .map(rsp -> rsp.getDataWhenSuccess())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(postResult::setValue, errorResult::setValue);
    }

    private static long uploadImage(Image image) {
        File file = new File(image.getPath());
        MultipartBody.Part part = MultipartBody.Part.createFormData("image", file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));
        Long id = MomentCommunityApi.getApi().uploadImage(part).blockingFirst().getDataWhenSuccess();
        return id == null ? 0 : id;
    }
}
