/*
 * Describes one app package: its build mode, feature switches, service keys and the course set it
 * serves, plus nested tip, paper and exercise settings. Most getters return a stored field as is.
 * isDebug and isNotOnline derive their answers from mode, and isGaokao, isGaozhong and isSikao
 * derive theirs from the course set's id.
 */
package com.vallenix.android.servant.config;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.servant.constant.CourseSetConst;
import com.vallenix.android.uni.data.course.CourseSet;

public class UniConfig extends BaseData {

    /**
     * Build mode of the package; isDebug and isNotOnline compare against it.
     */
    public static enum PackageMode {
        DEBUG,
        TEST,
        ONLINE,
    }

    private PackageMode mode;

    // 知识点纲要是否可拓展
    private boolean isKeypointExtendable;

    // 是否支持扫描
    private boolean isScannable;

    // 是否有多个课程
    private boolean isMultiCourse;

    // 是否有多个小册子
    private boolean isMultiQuiz;

    private boolean assistiveScroll;

    // 该包是否为免费
    private boolean isFree;

    // 是否显示进度报告
    private boolean showProgressReport;

    // bdService api key
    private String bdServiceApiKey;

    // bdService 测试 api key
    private String bdServiceTestApiKey;

    // 微信应用 app id
    private String weChatAppId;

    /**
     * Course set this package serves; the course-set checks below read its id.
     */
    private CourseSet courseSet;

    private TipConfig tipConfig;

    private PaperConfig paperConfig;

    private ExerciseConfig exerciseConfig;

    private boolean isVallenix;

    public boolean isScannable() {
        return isScannable;
    }

    public CourseSet getCourseSet() {
        return courseSet;
    }

    private int currentCourseIndex = 0;

    private int forumId;

    public boolean isMultiQuiz() {
        return isMultiQuiz;
    }

    public boolean isMultiCourse() {
        return isMultiCourse;
    }

    public TipConfig getTipConfig() {
        return tipConfig;
    }

    public PaperConfig getPaperConfig() {
        return paperConfig;
    }

    public PackageMode getMode() {
        return mode;
    }

    /**
     * True only for DEBUG; a null mode gives false.
     */
    public boolean isDebug() {
        return getMode() == PackageMode.DEBUG;
    }

    /**
     * True for DEBUG and TEST, and also when mode is null, since null is not ONLINE.
     */
    public boolean isNotOnline() {
        return getMode() != PackageMode.ONLINE;
    }

    public ExerciseConfig getExerciseConfig() {
        return exerciseConfig;
    }

    public boolean isVallenix() {
        return isVallenix;
    }

    /**
     * Compares the course set id with a CourseSetConst id, so courseSet must be non-null or this
     * throws NullPointerException; at most one of isGaokao, isGaozhong and isSikao can be true
     * because the three ids differ.
     */
    public boolean isGaokao() {
        return courseSet.getId() == CourseSetConst.ID_GAOKAO;
    }

    public boolean isGaozhong() {
        return courseSet.getId() == CourseSetConst.ID_GAOZHONG;
    }

    public boolean isSikao() {
        return courseSet.getId() == CourseSetConst.ID_SIKAO;
    }

    public boolean isAssistiveScroll() {
        return assistiveScroll;
    }

    public boolean isKeypointExtendable() {
        return isKeypointExtendable;
    }

    public boolean isShowProgressReport() {
        return showProgressReport;
    }

    public String getBdServiceApiKey() {
        return bdServiceApiKey;
    }

    public String getBdServiceTestApiKey() {
        return bdServiceTestApiKey;
    }

    public String getWeChatAppId() {
        return weChatAppId;
    }

    public boolean isFree() {
        return isFree;
    }
}
