package com.vallenix.android.module.jingpinban.comment;

import com.vallenix.android.common.data.BaseData;

import java.util.ArrayList;
import java.util.List;

/** Builds what a filled-in comment form sends to the server. */
public class SubmitHelper {

    /** The form as saved: its ids and, per module, the text and each item's stars. */
    public static class JpbCommentResult extends BaseData {
        private long commentEntityId;
        private long commentEntityType;
        private long commentTemplateId;
        private long userServiceId;
        private List<ModuleResult> serviceCommentModules = new ArrayList<>();
    }

    public static class ModuleResult extends BaseData {
        private long commentModuleId;
        private String textComment;
        private List<ItemResult> serviceCommentItems = new ArrayList<>();
    }

    public static class ItemResult extends BaseData {
        private long commentItemId;
        private int star;
    }

    /** The form with the stars and texts the student gave (stars by item id, texts by module id). */
    public static JpbCommentResult build(JpbComment comment, java.util.Map<Long, Integer> stars,
                                         java.util.Map<Long, String> texts) {
        JpbCommentResult result = new JpbCommentResult();
        result.commentEntityId = comment.getCommentEntityId();
        result.commentEntityType = comment.getCommentEntityType();
        result.commentTemplateId = comment.getCommentTemplateId();
        result.userServiceId = comment.getUserServiceId();
        for (JpbComment.ServiceComment module : comment.getServiceCommentModules()) {
            ModuleResult m = new ModuleResult();
            m.commentModuleId = module.getId();
            m.textComment = texts.containsKey(module.getId()) ? texts.get(module.getId()) : module.getTextComment();
            for (JpbComment.ServiceCommentItem item : module.getServiceCommentItems()) {
                ItemResult r = new ItemResult();
                r.commentItemId = item.getId();
                r.star = stars.containsKey(item.getId()) ? stars.get(item.getId()) : item.getStar();
                m.serviceCommentItems.add(r);
            }
            result.serviceCommentModules.add(m);
        }
        return result;
    }
}
