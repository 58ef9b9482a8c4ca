/*
 * Creates a question on the server and attaches its text, subject and images, then reports the new
 * id to a caller-supplied callback. createAsk first creates the question from the question-bank
 * identifiers. It then either adds the item directly or first uploads every image and collects the
 * resource ids. TikuData and PageData only carry the inputs; PageData replaces null subject, text
 * and image list with defaults so the chain never sees null there. The network work runs on the io
 * scheduler, and the callback runs on the main thread.
 */
package com.vallenix.android.module.offlinejingpinban.ask.create;

import androidx.annotation.NonNull;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.module.offlinejingpinban.ask.data.OfflineAskAddItemModel;
import com.vallenix.android.module.offlinejingpinban.ask.data.OfflineAskCreateModel;
import com.vallenix.android.module.offlinejingpinban.ask.data.OfflineAskDetail;
import com.vallenix.android.module.offlinejingpinban.ask.data.OfflineAskSubject;
import com.vallenix.android.module.offlinejingpinban.ask.data.UploadSign;
import com.vallenix.android.pickimage.Image;
import com.vallenix.android.retrofit.observer.BaseObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.RequestBody;

import unnamed.AskApis;
import unnamed.CollectionUtils;
import androidx.lifecycle.LifecycleOwner;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.function.Consumer;
import io.reactivex.Observable;

public class CreateAskHelper {

    public static void createAsk(LifecycleOwner host, TikuData tikuData, PageData pageData, Consumer<Long> callback) {
        OfflineAskCreateModel createModel = new OfflineAskCreateModel(pageData.primeLectureId,
                tikuData.tikuPrefix,
                tikuData.tikuId,
                tikuData.tikuType,
                tikuData.questionId);
        // The callback gets the new askId when the item is added, 0 when addAskItem reports false,
        // and -1 from onFailed.
        AskApis.createApi(0).createAsk(createModel)
                .map(rsp -> rsp.getDataWhenSuccess().getAskId())
                .flatMap(askId -> {
                    // With no images, the signing and upload steps are skipped and the item is
                    // added with an empty resource list.
                    if (CollectionUtils.isEmpty(pageData.images)) {
                        return AskApis.askApi().addAskItem(
                                new OfflineAskAddItemModel(pageData.subjectId, pageData.content, Collections.emptyList(), askId))
                                .map(rsp -> rsp.getDataWhenSuccess() ? askId : 0L);
                    } else {
                        // Upload every image to its signed url, then attach the returned resource ids to the ask
                        return AskApis.createApi(0).getUploadSigns(askId, pageData.images.size())
                                .flatMap(rsp -> {
                                    List<UploadSign> uploadSigns = rsp.getDataWhenSuccess();
                                    // Signs are requested for exactly images.size() slots, and
                                    // each one is paired with the local path at the same index.
                                    for (int i = 0; i < uploadSigns.size(); i ++) {
                                        uploadSigns.get(i).setImagePath(pageData.images.get(i));
                                    }
                                    return Observable.fromIterable(uploadSigns);
                                })
                                .concatMap(uploadSign -> {
                                    // A null media type is passed, so the body is the raw file
                                    // bytes with no content type of its own.
                                    RequestBody body = RequestBody.create(null, new File(uploadSign.getImagePath()));
                                    return AskApis.uploadApi().upload(uploadSign.getResourceUploadUrl(), body)
                                            .map(rsp -> uploadSign.getResourceId());
                                })
                                .toList()
                                .toObservable()
                                .flatMap(images -> {
                                    OfflineAskAddItemModel addItemModel =
                                            new OfflineAskAddItemModel(pageData.subjectId, pageData.content, images, askId);
                                    return AskApis.askApi().addAskItem(addItemModel);
                                })
                                .map(rsp -> rsp.getDataWhenSuccess() ? askId : 0L);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Long>(host) {
                    @Override
                    public void onFailed(int code, Throwable e) {
                        super.onFailed(code, e);
                        // -1 keeps a failure apart from 0, which means the server declined to add
                        // the item.
                        callback.accept(-1L);
                    }

                    @Override
                    public void onSuccess(@NonNull Long askId) {
                        callback.accept(askId);
                    }
                });
    }

    /**
     * Question-bank identifiers copied as they are into the create model; the boxed fields may be
     * null when the screen was opened without them.
     */
    public static class TikuData extends BaseData {
        public String tikuPrefix;
        public Long tikuId;
        public Integer tikuType;
        public Long questionId;

        public TikuData(String tikuPrefix, Long tikuId, Integer tikuType, Long questionId) {
            this.tikuPrefix = tikuPrefix;
            this.tikuId = tikuId;
            this.tikuType = tikuType;
            this.questionId = questionId;
        }
    }

    public static class PageData extends BaseData {
        public long primeLectureId;
        public long subjectId;
        public String content;
        public List<String> images;

        /**
         * A null subject becomes id 0, null content becomes "", and a null image list becomes an
         * empty list. Only each Image's path is kept, because the helper builds a File from it for
         * the upload.
         */
        public PageData(long primeLectureId, OfflineAskSubject subject, CharSequence content, List<Image> images) {
            this.primeLectureId = primeLectureId;
            this.subjectId = subject != null ? subject.getId() : 0L;
            this.content = content != null ? content.toString() : "";
            this.images = new ArrayList<>();
            if (images != null) {
                for (Image image : images) {
                    this.images.add(image.getPath());
                }
            }
        }
    }

}
