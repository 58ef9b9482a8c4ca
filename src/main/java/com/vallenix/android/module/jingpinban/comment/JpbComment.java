package com.vallenix.android.module.jingpinban.comment;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

/** A service's comment form: its modules, each with the items a student rates. */
public class JpbComment extends BaseData {
    private long commentEntityId;
    private long commentEntityType;
    private long commentTemplateId;
    private long userServiceId;
    private List<ServiceComment> serviceCommentModules;

    public long getCommentEntityId() {
        return commentEntityId;
    }

    public long getCommentEntityType() {
        return commentEntityType;
    }

    public long getCommentTemplateId() {
        return commentTemplateId;
    }

    public long getUserServiceId() {
        return userServiceId;
    }

    public List<ServiceComment> getServiceCommentModules() {
        return serviceCommentModules;
    }

    /** One module of the form. */
    public static class ServiceComment extends BaseData {
        private long id;
        private String title;
        private String textComment;
        private List<ServiceCommentItem> serviceCommentItems;

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getTextComment() {
            return textComment;
        }

        public List<ServiceCommentItem> getServiceCommentItems() {
            return serviceCommentItems;
        }
    }

    /** One rated item of a module. */
    public static class ServiceCommentItem extends BaseData {
        private long id;
        private String title;
        private int star;

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getStar() {
            return star;
        }
    }

    /** Where one picture of a comment is uploaded. */
    public static class UploadImageSign extends BaseData {
    }
}
