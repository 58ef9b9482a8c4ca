/*
 * Loads a comment form for one entity and template from JpbCommentApi, holds it and the user's
 * share choice in observable holders, and submits the answers. loadComments fills commentData.
 * saveWithImages reads whatever commentData currently holds. For any attached images, it asks the
 * server for one sign per image, uploads them, and writes the signs back into each module. It then
 * posts the payload that buildResult assembles from the comment plus shareStatusData.
 * saveWithImages therefore needs loadComments to have delivered data first; otherwise it emits
 * false without making any request.
 */
package com.vallenix.android.module.jingpinban.comment;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BaseViewModel;
import unnamed.ImageUploader;
import unnamed.MutableData;
import io.reactivex.Observable;

public class JpbCommentViewModel extends BaseViewModel {

    /**
     * Holds the form last delivered by loadComments; saveWithImages and buildResult read the
     * current value from here.
     */
    private final MutableData<JpbComment> commentData = new MutableData<>();

    /**
     * The user's share choice; buildResult treats null or false as not sharing (0) and only true
     * as sharing (1).
     */
    private final MutableData<Boolean> shareStatusData = new MutableData<>();

    /**
     * 评价数据
     */
    public MutableData<JpbComment> getCommentData() {
        return commentData;
    }

    /**
     * 分享状态数据
     */
    public MutableData<Boolean> getShareStatusData() {
        return shareStatusData;
    }

    /**
     * All five ids go into one map keyed by the request parameter names. On success, the response
     * data gets its share amount initialised from its comments before it is published, so
     * observers receive it already prepared. Only onSuccess is overridden, so a failure publishes
     * nothing and commentData keeps its previous value.
     */
    public void loadComments(long entityId, long type, long templateId, long userServiceId, long userCommentId) {
        Map<String, Long> args = new HashMap<>();
        args.put("comment_entity_id", entityId);
        args.put("comment_entity_type", type);
        args.put("comment_template_id", templateId);
        args.put("user_service_id", userServiceId);
        args.put("user_comment_id", userCommentId);

        JpbCommentApi.getInstance().getServiceComments(args).subscribe(new ApiObserverNew<BaseRsp<JpbComment>>() {
            @Override
            public void onSuccess(BaseRsp<JpbComment> rsp) {
                rsp.getData().initShareAmountFromComments();
                commentData.setValue(rsp.getData());
            }
        });
    }

    /**
     * Emits the data value of the save response, or false straight away when no comment has been
     * loaded.
     */
    public Observable<Boolean> saveWithImages() {
        if (commentData.getValue() == null) {
            return Observable.just(false);
        }

        final JpbComment comment = commentData.getValue();
        // 汇总有评论图片的文件列表
        final List<Object> fileList = new ArrayList<>();
        // Images are gathered in module order, then in image order within each module; the sign
        // write-back below walks the same order, so the two loops must stay in step.
        for (JpbComment.ServiceComment sc : comment.getServiceCommentModules()) {
            fileList.addAll(sc.getImageList());
        }

        // With no images there is nothing to sign or upload, so the payload is posted directly.
        if (fileList.size() == 0) {
            return JpbCommentApi.getInstance().saveComments(buildResult(comment)).map(BaseRsp::getData);
        }

        // The server is asked for as many signs as there are images (fileList.size()). The upload
        // step maps its result back to that sign list, so the next stage receives the signs rather
        // than the upload flag.
        return JpbCommentApi.getInstance().getUploadImageSign(comment.getCommentEntityId(), comment.getCommentEntityType(), comment.getCommentTemplateId(), comment.getUserServiceId(), fileList.size())
                .flatMap(signRsp ->
                        ImageUploader.upload(fileList, signRsp.getData()).map(aBoolean -> signRsp.getData())
                ).flatMap(signs -> {
                    // 将评价图片对应的签名写回原本的数据处
                    int i = 0;
                    // Signs are handed out in sequence across modules, each module taking as many
                    // as it has images. Example: modules with 2 and 1 images and signs [a, b, c]
                    // get [a, b] and [c]. If fewer signs came back than there are images, the i <
                    // signs.size() guard stops early and later modules receive shorter or empty
                    // lists.
                    for (JpbComment.ServiceComment sc : comment.getServiceCommentModules()) {
                        final List<String> imageTokenList = new ArrayList<>();
                        for (int j = 0; j < sc.getImageList().size(); j++) {
                            if (i < signs.size()) {
                                imageTokenList.add(signs.get(i++));
                            }
                        }
                        sc.setSignList(imageTokenList);
                    }

                    return JpbCommentApi.getInstance().saveComments(buildResult(comment));
                }).map(BaseRsp::getData);
    }

    /**
     * 从评价表中读取数据构造提交后台所需的数据对象
     */
    private JpbCommentResult buildResult(JpbComment data) {
        // A null form yields an empty result with zero ids and a null module list.
        JpbCommentResult result = new JpbCommentResult();
        if (data == null) {
            return result;
        }

        result.commentEntityId = data.getCommentEntityId();
        result.commentEntityType = data.getCommentEntityType();
        result.commentTemplateId = data.getCommentTemplateId();
        result.userServiceId = data.getUserServiceId();
        // 是否分享评价
        result.shareStatus = shareStatusData.getValue() != null && shareStatusData.getValue() ? 1 : 0;
        // 依次处理评价模块
        result.serviceCommentModules = new ArrayList<>();

        // Builds one CommentModuleResult per module and one ServiceCommentItemResult per item,
        // keeping their order. Picture ids come from getImageIdList, not from the sign list set in
        // saveWithImages.
        for (JpbComment.ServiceComment module : data.getServiceCommentModules()) {
            CommentModuleResult resultModule = new CommentModuleResult();
            resultModule.commentModuleId = module.getId();
            resultModule.textComment = module.getTextComment();
            resultModule.pictureComment = module.getImageIdList();

            resultModule.serviceCommentItems = new ArrayList<>();
            for (JpbComment.ServiceCommentItem item : module.getServiceCommentItems()) {

                ServiceCommentItemResult resultItem = new ServiceCommentItemResult();
                resultItem.commentItemId = item.getId();

                // An item with no selected star config is still sent, with star left at 0 and
                // selectedTags null; otherwise only the tags marked selected are listed.
                JpbComment.StarConfig config = item.getSelectedStarConfig();
                if (config != null) {
                    resultItem.star = config.getStar();
                    resultItem.selectedTags = new ArrayList<>();
                    for (JpbComment.StarTag tag : config.getStarTags()) {
                        if (tag.isSelected()) {
                            resultItem.selectedTags.add(Long.valueOf(tag.getId()));
                        }
                    }
                }

                resultModule.serviceCommentItems.add(resultItem);
            }

            result.serviceCommentModules.add(resultModule);
        }

        return result;
    }

    //================================
    // 提交评价时后台所需的数据结构
    //================================

    public static class JpbCommentResult extends BaseData {
        /**
         * These fields are private and have no accessors here; buildResult writes them directly,
         * which the enclosing class is allowed to do.
         */
        private long commentEntityId;
        private long commentEntityType;
        private long commentTemplateId;
        private long userServiceId;
        // 0-不分享 1-分享
        private int shareStatus;

        private List<CommentModuleResult> serviceCommentModules;
    }

    /**
     * One module of the submitted payload: its text, picture ids and per-item ratings.
     */
    public static class CommentModuleResult extends BaseData {
        // 评价-目标ID
        private long commentModuleId;
        // 文字评论
        private String textComment;
        // 图片ID列表
        private List<String> pictureComment;

        // 评价项-列表
        private List<ServiceCommentItemResult> serviceCommentItems;
    }

    /**
     * One rated item: the chosen star and the ids of its selected tags.
     */
    public static class ServiceCommentItemResult extends BaseData {
        // 评价项-目标ID
        private long commentItemId;
        // 星级
        private int star;
        // 选择了标签-ID列表
        private List<Long> selectedTags;
    }

}
