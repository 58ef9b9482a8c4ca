/*
 * Models the assistant group home response as Gson-mapped fields plus nested item types.
 * addInstructor and needDistrict choose the path taken by the activity's enroll action, and
 * channelId and posterId key the link request. selectProvinceTip and addInstructorTip fill the
 * province and confirm dialogs, and buttonName labels the bottom button. serviceModelList holds
 * content modules, each with a type code alongside several optional lists.
 */
package com.vallenix.android.module.assistant.group;

import com.vallenix.android.business.ke.data.Teacher;
import com.vallenix.android.common.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GroupHomeInfo extends BaseData {

    public boolean inGroup;
    public boolean addInstructor;
    public boolean needDistrict;
    public String groupChatName;
    public String selectProvinceTip;
    public String addInstructorTip;
    public String inGroupTip;
    public String buttonName;
    public String topButtonName;
    public long channelId;
    public long posterId;
    /**
     * Read from the assistInfo JSON field.
     */
    @SerializedName("assistInfo")
    public AssistantTeacher assistantTeacher;
    public List<ContentModule> serviceModelList;

    /**
     * transient keeps Gson from reading or writing this field. The view model sets it after a
     * successful load.
     */
    public transient AssistantGroupSubject subject;

    public String getAddInstructorTip() {
        return addInstructorTip;
    }

    public AssistantTeacher getAssistantTeacher() {
        return assistantTeacher;
    }

    public String getButtonName() {
        return buttonName;
    }

    public long getChannelId() {
        return channelId;
    }

    public String getGroupChatName() {
        return groupChatName;
    }

    public String getInGroupTip() {
        return inGroupTip;
    }

    public boolean isAddInstructor() {
        return addInstructor;
    }

    public boolean isInGroup() {
        return inGroup;
    }

    public boolean isNeedDistrict() {
        return needDistrict;
    }

    public long getPosterId() {
        return posterId;
    }

    public String getSelectProvinceTip() {
        return selectProvinceTip;
    }

    public List<ContentModule> getServiceModelList() {
        return serviceModelList;
    }

    public String getTopButtonName() {
        return topButtonName;
    }

    public AssistantGroupSubject getSubject() {
        return subject;
    }

    public void setSubject(AssistantGroupSubject subject) {
        this.subject = subject;
    }

    /**
     * Returns an empty string rather than null while no subject is attached.
     */
    public String getSubjectName() {
        return subject != null ? subject.getName() : "";
    }

    /**
     * One section of the home list. type holds a code matching the TYPE_ constants below, next to
     * text fields and lists of study data groups, articles, episodes and book images.
     */
    public static class ContentModule extends BaseData {

        public final static int TYPE_PIC = 0;
        public final static int TYPE_STUDY_DATA = 1;
        public final static int TYPE_EPISODE = 2;
        public final static int TYPE_ARTICLE = 3;
        public final static int TYPE_BOOK = 4;

        public int type;
        public String title;
        public String subTitle;
        public String desc;
        public String icon;
        public String tag;
        public String picUrl;
        /**
         * Read from the itemGroups JSON field.
         */
        @SerializedName("itemGroups")
        public List<StudyDataGroup> studyDataGroups;
        public List<Article> articleList;
        public List<AssistantEpisode> episodeList;
        /**
         * Book images are read from the itemList JSON field.
         */
        @SerializedName("itemList")
        public List<LinkedPic> bookImageList;

        public List<Article> getArticleList() {
            return articleList;
        }

        public List<LinkedPic> getBookImageList() {
            return bookImageList;
        }

        public List<AssistantEpisode> getEpisodeList() {
            return episodeList;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public List<StudyDataGroup> getStudyDataGroups() {
            return studyDataGroups;
        }
    }

    /**
     * A titled group of study data entries, read from a module's itemGroups.
     */
    public static class StudyDataGroup extends BaseData {

        public String title;
        public List<StudyData> items;

        public List<StudyData> getItems() {
            return items;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * One study data entry with a title, content and a separate bigContent text.
     */
    public static class StudyData extends BaseData {

        public String title;
        public String content;
        public String bigContent;

        public String getBigContent() {
            return bigContent;
        }

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * An article entry made of a title and the link it points to.
     */
    public static class Article extends BaseData {

        public String title;
        public String link;

        public String getLink() {
            return link;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * The assistant teacher, which carries both an id and a separate instructorId along with the
     * name and avatar.
     */
    public static class AssistantTeacher extends BaseData {

        public String name;
        public long id;
        public long instructorId;
        public String avatar;

        public String getName() {
            return name;
        }

        public long getId() {
            return id;
        }

        public long getInstructorId() {
            return instructorId;
        }

        public String getAvatar() {
            return avatar;
        }
    }

    /**
     * episodeStatus holds STATUS_ONGOING or STATUS_LIVE; the activity checks only STATUS_LIVE, to
     * label the tap event. For preExperience episodes, keCourse (JSON coursePrefix) and episodeId
     * build the play path, and bizId and bizType go along as route parameters.
     */
    public static class AssistantEpisode extends BaseData {
        public final static int STATUS_ONGOING = 0;
        public final static int STATUS_LIVE = 1;

        public long episodeId;
        @SerializedName("coursePrefix")
        public String keCourse;
        public String title;
        public String tip;
        public boolean subscribe;
        /**
         * Opened directly on tap when the user already has an instructor added.
         */
        public String link;
        public String picUrl;
        public int episodeStatus;
        public Teacher teacher;
        public boolean preExperience;
        public long bizId;
        public long bizType;

        public long getBizId() {
            return bizId;
        }

        public long getBizType() {
            return bizType;
        }

        public String getKeCourse() {
            return keCourse;
        }

        public long getEpisodeId() {
            return episodeId;
        }

        public String getLink() {
            return link;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public int getEpisodeStatus() {
            return episodeStatus;
        }

        public String getTip() {
            return tip;
        }

        public String getTitle() {
            return title;
        }

        public Teacher getTeacher() {
            return teacher;
        }

        public boolean isSubscribe() {
            return subscribe;
        }

        public boolean isPreExperience() {
            return preExperience;
        }
    }
    /**
     * A picture paired with a link, used for a module's book image list.
     */
    public static class LinkedPic extends BaseData {
        public String picUrl;
        public String link;

        public String getLink() {
            return link;
        }

        public String getPicUrl() {
            return picUrl;
        }
    }
}
