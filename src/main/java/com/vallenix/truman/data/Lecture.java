/*
 * Models a lecture with its sale, pricing, schedule and content data. Gson fills it from JSON
 * through field names and two key mappings, and the Parcelable methods carry it between Android
 * components. The outer class and each of its four nested classes write their fields into a Parcel
 * in one fixed order, and a Parcel constructor reads that same order back; each CREATOR calls that
 * constructor. When a nested LectureStat is present, its play status and class times override the
 * outer class's own values in the getters. Two helpers derive values from raw fields: one extracts
 * src attribute values from the HTML description, and the other joins teacher names into one
 * string.
 */
package com.vallenix.truman.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.vallenix.android.business.ke.data.Teacher;
import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.uni.feature.xianxia.data.Offline;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Lecture extends BaseData implements Parcelable {
    /**
     * These int codes are plain tables. In this class, only PLAY_STATUS_PLAYING (the default in
     * getPlayStatus) and TEACH_CHANNEL_OFFLINE (in isOffline) are read by any method.
     */
    public static final int STATUS_OFFLINE = -1;
    public static final int STATUS_EDITING = 0;
    public static final int STATUS_PUBLISHED = 1;

    public static final int TEACH_CHANNEL_OFFLINE = -1;
    public static final int TEACH_CHANNEL_ONLINE = 1;

    public static final int SALE_STATUS_EXPIRED = -1;
    public static final int SALE_STATUS_AVAILABLE = 0;
    public static final int SALE_STATUS_END = 1;
    public static final int SALE_STATUS_PREPARED = 2;

    public static final int PLAY_STATUS_NOT_READY = 0;
    public static final int PLAY_STATUS_PLAYING = 1;
    public static final int PLAY_STATUS_FINISHED = 2;
    public static final int PLAY_STATUS_EXPIRED = 3;

    public static final int TYPE_EXAM_UNKNOWN = 0;
    public static final int TYPE_EXAM_WRITTEN = 1;
    public static final int TYPE_EXAM_INTERVIEW = 2;

    public static final int LECTURE_TYPE_WRITTEN_EXAM = 1;
    public static final int LECTURE_TYPE_INTERVIEW = 2;
    public static final int LECTURE_TYPE_WRITTEN_SMALL_CLASS = 3;


    public static final int TYPE_NORMAL = 0;
    /**
     * 特训
     */
    public static final int TYPE_TRAIN = 1;
    public static final int TYPE_STUDY_GROUP = 2;
    /**
     * 模考
     */
    public static final int TYPE_TEST = 3;
    /**
     * 热门销售讲座
     */
    public static final int TYPE_HOT_SALE = 4;

    private long id;
    private String status;

    private int type;
    private int playStatus;

    private String title;
    private String brief;
    private ArrayList<Teacher> teachers;

    private String desc;
    private int classHours;
    private long startTime;
    private long endTime;

    private long startSaleTime;
    private long stopSaleTime;
    /**
     * Gson fills originPrice from the JSON key "price". Without the annotation it would look for a
     * key named originPrice.
     */
    @SerializedName("price")
    private float originPrice;
    private int saleStatus;

    private boolean paid;
    private boolean hasAddress;
    private float payPrice;
    private boolean pinned;
    private boolean hidden;
    /**
     * Gson fills this flag from the JSON key "canBuy", so it holds exactly the boolean the server
     * sent under that key.
     */
    @SerializedName("canBuy")
    private boolean buyLimitDisable;
    private BuyLimit buyLimit;
    private Discount bestDiscount;
    private List<Discount> discounts;

    private int studentCount;
    private int studentLimit;
    private boolean hasLiveEpisodes;
    private boolean hasExercise;
    private boolean hasQQGroup;
    /**
     * When non-null, lectureStat takes precedence in getPlayStatus, getStartTime and getEndTime
     * over the outer playStatus, startTime and endTime.
     */
    private LectureStat lectureStat;
    private LectureFlag typeFlags;
    private ExamSeason examSeason;

    private ArrayList<Episode> episodes;

    private int teachChannel;
    private int examType;
    private boolean needAgreement;

    private Offline offline;

    /**
     * Both constructors compile this pattern, so parseDescUrls has a pattern whether the object
     * came from the no-arg constructor or from a Parcel.
     */
    private Pattern urlPattern;

    /**
     * Gson uses an accessible no-arg constructor when one exists, so JSON-built instances also get
     * the compiled pattern.
     */
    public Lecture() {
        urlPattern = Pattern.compile("src=\"(http[^\\\"]+)\"");
    }

    /**
     * Scans desc for every src="..." whose value starts with http and returns the values in
     * document order, keeping duplicates. For example, a desc with src="httpA", src='httpB' and
     * src="ftpC" yields only httpA, because the pattern needs double quotes and an http prefix. A
     * value stops at the first double quote, so it never contains one. A desc with no match gives
     * an empty list. desc must be non-null, since Pattern.matcher throws on null.
     */
    public ArrayList<String> parseDescUrls() {
        ArrayList<String> urls = new ArrayList<String>();
        Matcher matcher = urlPattern.matcher(desc);
        while (matcher.find()) {
            // group() is the whole match with the leading src= and both quotes;
            // the bare address is in group 1.
            urls.add(matcher.group(1));
        }
        return urls;
    }

    public boolean isNeedAgreement() {
        return needAgreement;
    }

    public void setNeedAgreement(boolean needAgreement) {
        this.needAgreement = needAgreement;
    }

    public LectureFlag getTypeFlags() {
        return typeFlags;
    }

    public void setTypeFlags(LectureFlag typeFlags) {
        this.typeFlags = typeFlags;
    }

    /**
     * Takes the play status from lectureStat when it exists; with no lectureStat it reports
     * PLAY_STATUS_PLAYING (1). For example, a lectureStat holding 2 gives 2, while a null
     * lectureStat gives 1 whatever the outer playStatus field holds.
     */
    public int getPlayStatus() {
        return lectureStat == null ? PLAY_STATUS_PLAYING : lectureStat.getPlayStatus();
    }

    /**
     * Sets only the outer field. That value is written to the Parcel, but getPlayStatus never
     * reads it back.
     */
    public void setPlayStatus(int playStatus) {
        this.playStatus = playStatus;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public ArrayList<Teacher> getTeachers() {
        return teachers;
    }

    // Joins the teacher names with a full-width comma
    public String getTeacherStr() {

        // Copies each teacher's name into an array, then joins the names with the separator in s.
        // For example, names A and B give "A，B". A null name adds nothing, but its separator
        // stays, so [null, B] gives "，B". An empty list reaches the k <= 0 branch and returns "".
        // teachers must be non-null, because size() is called on it first.
        String[] sArray = new String[teachers.size()];
        for (int i = 0; i < teachers.size(); ++i) {
            sArray[i] = teachers.get(i).getName();
        }
        String s = "，";
        String s1;
        if (sArray == null) {
            s1 = null;
        } else {
            if (s == null) {
                s = "";
            }
            int i = 0;
            int j = sArray.length;
            int k = i + j;
            if (k <= 0) {
                s1 = "";
            } else {
                // The capacity k * 16 is only a starting guess of sixteen characters per name; the
                // builder grows past it when names are longer.
                StringBuilder stringbuilder = new StringBuilder(k * 16);
                for (int l = i; l < j; ++l) {
                    // The separator goes before every element except the first, so n names get n -
                    // 1 separators.
                    if (l > 0) {
                        stringbuilder.append(s);
                    }
                    if (sArray[l] != null) {
                        stringbuilder.append(sArray[l]);
                    }
                }
                s1 = stringbuilder.toString();
            }
        }
        return s1;

    }

    public void setTeachers(ArrayList<Teacher> teachers) {
        this.teachers = teachers;
    }

    public int getClassHours() {
        return classHours;
    }

    public long getStartSaleTime() {
        return startSaleTime;
    }

    public long getStopSaleTime() {
        return stopSaleTime;
    }

    public float getOriginPrice() {
        return originPrice;
    }

    public boolean isPaid() {
        return paid;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public boolean isHasAddress() {
        return hasAddress;
    }

    public int getSaleStatus() {
        return saleStatus;
    }

    public void setSaleStatus(int saleStatus) {
        this.saleStatus = saleStatus;
    }

    /**
     * Prefers lectureStat's classStartTime. The outer startTime is returned only when lectureStat
     * is null.
     */
    public long getStartTime() {
        return lectureStat == null ? startTime : lectureStat.getClassStartTime();
    }

    /**
     * Same rule as getStartTime: lectureStat's classStopTime wins, and the outer endTime is used
     * only without a lectureStat.
     */
    public long getEndTime() {
        return lectureStat == null ? endTime : lectureStat.getClassStopTime();
    }

    public int getStudentCount() {
        return studentCount;
    }

    public String getStatus() {
        return status;
    }

    public ArrayList<Episode> getEpisodes() {
        return episodes;
    }

    public void setEpisodes(ArrayList<Episode> episodes) {
        this.episodes = episodes;
    }

    public int getStudentLimit() {
        return studentLimit;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isHasLiveEpisodes() {
        return hasLiveEpisodes;
    }

    public LectureStat getLectureStat() {
        return lectureStat;
    }

    public boolean isHasQQGroup() {
        return hasQQGroup;
    }

    public boolean isHasExercise() {
        return hasExercise;
    }

    public int getTeachChannel() {
        return teachChannel;
    }

    public int getExamType() {
        return examType;
    }

    public Offline getOffline() {
        return offline;
    }

    public boolean isOffline() {
        // True only for teachChannel -1. Both TEACH_CHANNEL_ONLINE and an unset 0 count as not
        // offline.
        return teachChannel == TEACH_CHANNEL_OFFLINE;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public ExamSeason getExamSeason() {
        return examSeason;
    }

    public boolean isBuyLimitDisable() {
        return buyLimitDisable;
    }

    public float getPayPrice() {
        return payPrice;
    }

    public BuyLimit getBuyLimit() {
        return buyLimit;
    }

    public Discount getBestDiscount() {
        return bestDiscount;
    }

    public List<Discount> getDiscounts() {
        return discounts;
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcelled contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every write here must match a read of the same type at the same position in
        // Lecture(Parcel). Adding, removing or reordering a field on only one side shifts every
        // later read onto the wrong bytes. Booleans go as one byte, 1 or 0.
        dest.writeLong(this.id);
        dest.writeString(this.status);
        dest.writeInt(this.type);
        dest.writeInt(this.playStatus);
        dest.writeString(this.title);
        dest.writeString(this.brief);
        dest.writeString(this.desc);
        dest.writeInt(this.classHours);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeLong(this.startSaleTime);
        dest.writeLong(this.stopSaleTime);
        dest.writeFloat(this.originPrice);
        dest.writeInt(this.saleStatus);
        dest.writeByte(this.paid ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasAddress ? (byte) 1 : (byte) 0);
        dest.writeFloat(this.payPrice);
        dest.writeByte(this.buyLimitDisable ? (byte) 1 : (byte) 0);
        // writeParcelable records the object's class name before its data, so readParcelable can
        // locate the class. A null object is written as a null marker and read back as null.
        dest.writeParcelable(this.buyLimit, flags);
        dest.writeParcelable(this.bestDiscount, flags);
        // writeTypedList writes each element's fields but no class name, so the reader must supply
        // the matching CREATOR. A null list is written as a -1 count and reads back as null.
        dest.writeTypedList(this.discounts);
        dest.writeInt(this.studentCount);
        dest.writeInt(this.studentLimit);
        dest.writeByte(this.hasLiveEpisodes ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasExercise ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasQQGroup ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.teachers);
        dest.writeTypedList(this.episodes);
        dest.writeParcelable(this.lectureStat, flags);
        dest.writeParcelable(this.typeFlags, flags);
        // The compiled pattern travels through Java serialization as a Serializable, and the
        // reader casts it back to Pattern.
        dest.writeSerializable(this.urlPattern);
        dest.writeInt(this.teachChannel);
        dest.writeInt(this.examType);
        dest.writeParcelable(this.offline, flags);
        dest.writeByte(this.pinned ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.examSeason, flags);
        dest.writeByte(this.needAgreement ? (byte) 1 : (byte) 0);
    }

    protected Lecture(Parcel in) {
        // Rebuilds a Lecture by reading the fields in exactly the order writeToParcel wrote them.
        this.urlPattern = Pattern.compile("src=\"(http[^\\\"]+)\"");
        this.id = in.readLong();
        this.status = in.readString();
        this.type = in.readInt();
        this.playStatus = in.readInt();
        this.title = in.readString();
        this.brief = in.readString();
        this.desc = in.readString();
        this.classHours = in.readInt();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.startSaleTime = in.readLong();
        this.stopSaleTime = in.readLong();
        this.originPrice = in.readFloat();
        this.saleStatus = in.readInt();
        // Any nonzero byte reads as true, which matches the 1 or 0 written for each boolean.
        this.paid = in.readByte() != 0;
        this.hasAddress = in.readByte() != 0;
        this.payPrice = in.readFloat();
        this.buyLimitDisable = in.readByte() != 0;
        // Each nested type is read with its own class's loader; the Parcel uses that loader to
        // load the class named in the stream.
        this.buyLimit = in.readParcelable(BuyLimit.class.getClassLoader());
        this.bestDiscount = in.readParcelable(Discount.class.getClassLoader());
        // Uses Discount.CREATOR because writeTypedList stored no class names. The returned
        // ArrayList is kept here through the List-typed field.
        this.discounts = in.createTypedArrayList(Discount.CREATOR);
        this.studentCount = in.readInt();
        this.studentLimit = in.readInt();
        this.hasLiveEpisodes = in.readByte() != 0;
        this.hasExercise = in.readByte() != 0;
        this.hasQQGroup = in.readByte() != 0;
        // Teacher.CREATOR rebuilds each teacher, which getTeacherStr later reads names from.
        this.teachers = in.createTypedArrayList(Teacher.CREATOR);
        this.episodes = in.createTypedArrayList(Episode.CREATOR);
        this.lectureStat = in.readParcelable(LectureStat.class.getClassLoader());
        this.typeFlags = in.readParcelable(LectureFlag.class.getClassLoader());
        // Replaces the pattern compiled at the top of this constructor with the one read from the
        // parcel.
        this.urlPattern = (Pattern) in.readSerializable();
        this.teachChannel = in.readInt();
        this.examType = in.readInt();
        this.offline = in.readParcelable(Offline.class.getClassLoader());
        this.pinned = in.readByte() != 0;
        this.examSeason = in.readParcelable(ExamSeason.class.getClassLoader());
        this.needAgreement = in.readByte() != 0;
    }

    /**
     * Android finds this static field by the name CREATOR when unparcelling a Lecture.
     * createFromParcel delegates to the Parcel constructor, and newArray only allocates an empty
     * typed array.
     */
    public static final Creator<Lecture> CREATOR = new Creator<Lecture>() {
        @Override
        public Lecture createFromParcel(Parcel source) {
            return new Lecture(source);
        }

        @Override
        public Lecture[] newArray(int size) {
            return new Lecture[size];
        }
    };

    /**
     * Four independent boolean flags about the lecture's kind. Nothing here keeps them exclusive,
     * so several may be true at once. In a parcel they take four bytes in declaration order.
     */
    public static class LectureFlag extends BaseData implements Parcelable {

        private boolean systemLecture;
        private boolean interviewLecture;
        private boolean writtenLecture;
        private boolean writtenSmallClassLecture;

        public boolean isSystemLecture() {
            return systemLecture;
        }

        public void setSystemLecture(boolean systemLecture) {
            this.systemLecture = systemLecture;
        }

        public boolean isInterviewLecture() {
            return interviewLecture;
        }

        public void setInterviewLecture(boolean interviewLecture) {
            this.interviewLecture = interviewLecture;
        }

        public boolean isWrittenLecture() {
            return writtenLecture;
        }

        public void setWrittenLecture(boolean writtenLecture) {
            this.writtenLecture = writtenLecture;
        }

        public boolean isWrittenSmallClassLecture() {
            return writtenSmallClassLecture;
        }

        public void setWrittenSmallClassLecture(boolean writtenSmallClassLecture) {
            this.writtenSmallClassLecture = writtenSmallClassLecture;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte(this.systemLecture ? (byte) 1 : (byte) 0);
            dest.writeByte(this.interviewLecture ? (byte) 1 : (byte) 0);
            dest.writeByte(this.writtenLecture ? (byte) 1 : (byte) 0);
            dest.writeByte(this.writtenSmallClassLecture ? (byte) 1 : (byte) 0);
        }

        public LectureFlag() {
        }

        protected LectureFlag(Parcel in) {
            // Reads the four bytes in the order writeToParcel wrote them. Swapping two lines on
            // only one side would silently swap two flags.
            this.systemLecture = in.readByte() != 0;
            this.interviewLecture = in.readByte() != 0;
            this.writtenLecture = in.readByte() != 0;
            this.writtenSmallClassLecture = in.readByte() != 0;
        }

        public static final Creator<LectureFlag> CREATOR = new Creator<LectureFlag>() {
            @Override
            public LectureFlag createFromParcel(Parcel source) {
                return new LectureFlag(source);
            }

            @Override
            public LectureFlag[] newArray(int size) {
                return new LectureFlag[size];
            }
        };
    }

    /**
     * Per-lecture progress and timing data. Lecture's getPlayStatus, getStartTime and getEndTime
     * read from it whenever it is present.
     */
    public static class LectureStat extends BaseData implements Parcelable {
        private long lectureId;
        private int playStatus;
        private int classMinutes;
        private long classStartTime;
        private long classStopTime;
        /**
         * playProgress is a double, so it is parcelled with writeDouble and readDouble. A float
         * call on one side would misalign updateTime.
         */
        private double playProgress;
        private long updateTime;

        public long getLectureId() {
            return lectureId;
        }

        public void setLectureId(long lectureId) {
            this.lectureId = lectureId;
        }

        public int getPlayStatus() {
            return playStatus;
        }

        public void setPlayStatus(int playStatus) {
            this.playStatus = playStatus;
        }

        public int getClassMinutes() {
            return classMinutes;
        }

        public void setClassMinutes(int classMinutes) {
            this.classMinutes = classMinutes;
        }

        public long getClassStartTime() {
            return classStartTime;
        }

        public void setClassStartTime(long classStartTime) {
            this.classStartTime = classStartTime;
        }

        public long getClassStopTime() {
            return classStopTime;
        }

        public void setClassStopTime(long classStopTime) {
            this.classStopTime = classStopTime;
        }

        public double getPlayProgress() {
            return playProgress;
        }

        public void setPlayProgress(double playProgress) {
            this.playProgress = playProgress;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public LectureStat() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Parcel layout: long, int, int, long, long, double, long, which LectureStat(Parcel)
            // must read in the same sequence.
            dest.writeLong(this.lectureId);
            dest.writeInt(this.playStatus);
            dest.writeInt(this.classMinutes);
            dest.writeLong(this.classStartTime);
            dest.writeLong(this.classStopTime);
            dest.writeDouble(this.playProgress);
            dest.writeLong(this.updateTime);
        }

        protected LectureStat(Parcel in) {
            this.lectureId = in.readLong();
            this.playStatus = in.readInt();
            this.classMinutes = in.readInt();
            this.classStartTime = in.readLong();
            this.classStopTime = in.readLong();
            this.playProgress = in.readDouble();
            this.updateTime = in.readLong();
        }

        public static final Creator<LectureStat> CREATOR = new Creator<LectureStat>() {
            @Override
            public LectureStat createFromParcel(Parcel source) {
                return new LectureStat(source);
            }

            @Override
            public LectureStat[] newArray(int size) {
                return new LectureStat[size];
            }
        };
    }

    /**
     * Purchase-limit data with an id and two strings. In a parcel it is written as id, tag, then
     * hint.
     */
    public static class BuyLimit extends BaseData implements Parcelable {

        private int id;
        private String tag;
        private String hint;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getHint() {
            return hint;
        }

        public void setHint(String hint) {
            this.hint = hint;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.tag);
            dest.writeString(this.hint);
        }

        public BuyLimit() {
        }

        /**
         * Reads id, tag and hint in the order writeToParcel wrote them.
         */
        protected BuyLimit(Parcel in) {
            this.id = in.readInt();
            this.tag = in.readString();
            this.hint = in.readString();
        }

        public static final Creator<BuyLimit> CREATOR = new Creator<BuyLimit>() {
            @Override
            public BuyLimit createFromParcel(Parcel source) {
                return new BuyLimit(source);
            }

            @Override
            public BuyLimit[] newArray(int size) {
                return new BuyLimit[size];
            }
        };
    }

    /**
     * One discount offer. Lecture holds both a list of these and a separate bestDiscount, and each
     * is parcelled on its own. After unparcelling, bestDiscount is therefore a distinct object,
     * even if it matched a list entry before.
     */
    public static class Discount extends BaseData implements Parcelable {


        private int id;
        private String title;
        private String tag;
        private float discountedPrice;
        private String desc;
        private boolean userAvailable;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public float getDiscountedPrice() {
            return discountedPrice;
        }

        public void setDiscountedPrice(float discountedPrice) {
            this.discountedPrice = discountedPrice;
        }

        public Discount() {
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public boolean isUserAvailable() {
            return userAvailable;
        }

        public void setUserAvailable(boolean userAvailable) {
            this.userAvailable = userAvailable;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Layout: int id, strings title and tag, float discountedPrice, string desc, then one
            // byte for userAvailable.
            dest.writeInt(this.id);
            dest.writeString(this.title);
            dest.writeString(this.tag);
            dest.writeFloat(this.discountedPrice);
            dest.writeString(this.desc);
            dest.writeByte(this.userAvailable ? (byte) 1 : (byte) 0);
        }

        protected Discount(Parcel in) {
            // Mirrors writeToParcel field for field. The float sits between two strings, so moving
            // it on only one side corrupts every later read.
            this.id = in.readInt();
            this.title = in.readString();
            this.tag = in.readString();
            this.discountedPrice = in.readFloat();
            this.desc = in.readString();
            this.userAvailable = in.readByte() != 0;
        }

        /**
         * Lecture(Parcel) passes this CREATOR to createTypedArrayList to rebuild the discounts
         * list.
         */
        public static final Creator<Discount> CREATOR = new Creator<Discount>() {
            @Override
            public Discount createFromParcel(Parcel source) {
                return new Discount(source);
            }

            @Override
            public Discount[] newArray(int size) {
                return new Discount[size];
            }
        };
    }

}
