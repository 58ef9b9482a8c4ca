/*
 * Holds episode reminder data: a prompt string, a growing list of live episode entries and a today
 * reminder, plus the nested holder types they use. The outer fields start non-null (empty string,
 * empty list, new reminder), and setTodayEpisodeReminder skips null, so only setLivePrompt can
 * make an outer field null. RemindInstantResp groups a type string with a live reminder and a
 * today reminder. LiveEpisodeReminder keeps its own list of the same LiveEpisodeBean type that the
 * outer list collects.
 */
package com.vallenix.android.module.home.bean;

import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.common.data.BaseData;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils;

public class EpisodeRemindBean extends BaseData {


    /**
     * Starts as an empty string rather than null, but setLivePrompt stores whatever it is given,
     * null included.
     */
    private String livePrompt = "";

    /**
     * Starts empty and only grows: both add methods append to it, and no method here removes
     * entries or replaces the list.
     */
    private List<LiveEpisodeBean>   liveEpisodeList    = new ArrayList<>();
    private TodayEpisodeReminder    todayEpisodeReminder = new TodayEpisodeReminder();

    public String getLivePrompt() {
        return livePrompt;
    }

    public void setLivePrompt(String livePrompt) {
        this.livePrompt = livePrompt;
    }

    /**
     * There is no null check here, so a null argument is added to the list as a null entry.
     */
    public void addLiveEpisodeBean(LiveEpisodeBean bean) {
        this.liveEpisodeList.add(bean);
    }

    /**
     * If CollectionUtils.isEmpty reports the list as empty, nothing is added; otherwise every
     * entry is appended in order after the existing ones, so two existing entries plus three given
     * makes five.
     */
    public void addLiveEpisodeBean(List<LiveEpisodeBean> list) {
        if(CollectionUtils.isEmpty(list)){
            return;
        }
        this.liveEpisodeList.addAll(list);
    }

    /**
     * Returns the field itself rather than a copy, so changes made through the returned list alter
     * this bean.
     */
    public List<LiveEpisodeBean> getLiveEpisodeList() {
        return liveEpisodeList;
    }

    public TodayEpisodeReminder getTodayEpisodeReminder() {
        return todayEpisodeReminder;
    }

    /** Ignores null so the reminder is never cleared. */
    public void setTodayEpisodeReminder(TodayEpisodeReminder todayEpisodeReminder) {
        if(todayEpisodeReminder == null){
            return;
        }
        this.todayEpisodeReminder = todayEpisodeReminder;
    }



    /**
     * This class is non-static, so each instance needs an enclosing EpisodeRemindBean. Unlike the
     * outer class, its fields start null, and its setter stores null as given. Its
     * todayEpisodeReminder is separate from the outer field of the same name.
     */
    public class RemindInstantResp extends BaseData {

        private String reminderType;
        private LiveEpisodeReminder liveEpisodeReminder;
        private TodayEpisodeReminder todayEpisodeReminder;

        public String getReminderType() {
            return reminderType;
        }

        public void setReminderType(String reminderType) {
            this.reminderType = reminderType;
        }

        public LiveEpisodeReminder getLiveEpisodeReminder() {
            return liveEpisodeReminder;
        }

        public void setLiveEpisodeReminder(LiveEpisodeReminder liveEpisodeReminder) {
            this.liveEpisodeReminder = liveEpisodeReminder;
        }

        public TodayEpisodeReminder getTodayEpisodeReminder() {
            return todayEpisodeReminder;
        }

        public void setTodayEpisodeReminder(TodayEpisodeReminder todayEpisodeReminder) {
            this.todayEpisodeReminder = todayEpisodeReminder;
        }
    }

    /**
     * hasEpisodesToday is false and prompt is null until they are set.
     */
    public static class TodayEpisodeReminder extends BaseData{

        private boolean hasEpisodesToday;
        private String prompt;

        public boolean isHasEpisodesToday() {
            return hasEpisodesToday;
        }

        public void setHasEpisodesToday(boolean hasEpisodesToday) {
            this.hasEpisodesToday = hasEpisodesToday;
        }

        public String getPrompt() {
            return prompt;
        }

        public void setPrompt(String prompt) {
            this.prompt = prompt;
        }


    }

    /**
     * liveEpisodes starts null, and the setter stores the given list reference. That list has no
     * link to the outer liveEpisodeList.
     */
    public static class LiveEpisodeReminder extends BaseData{

        private boolean hasEpisodesLive;
        private String prompt;
        private List<LiveEpisodeBean> liveEpisodes;

        public boolean isHasEpisodesLive() {
            return hasEpisodesLive;
        }

        public void setHasEpisodesLive(boolean hasEpisodesLive) {
            this.hasEpisodesLive = hasEpisodesLive;
        }

        public String getPrompt() {
            return prompt;
        }

        public void setPrompt(String prompt) {
            this.prompt = prompt;
        }

        public List<LiveEpisodeBean> getLiveEpisodes() {
            return liveEpisodes;
        }

        public void setLiveEpisodes(List<LiveEpisodeBean> liveEpisodes) {
            this.liveEpisodes = liveEpisodes;
        }
    }

    /**
     * Numeric fields are 0 and reference fields are null until set. Nothing here checks or links
     * the ids against one another or against the Episode.
     */
    public static class LiveEpisodeBean extends BaseData{

        private long bizId;
        private int bizType;
        private String contentTitle;
        private String contentType;
        private String kePrefix;
        private long contentId;
        private long courseId;
        private Episode episode;

        public long getBizId() {
            return bizId;
        }

        public void setBizId(long bizId) {
            this.bizId = bizId;
        }

        public int getBizType() {
            return bizType;
        }

        public void setBizType(int bizType) {
            this.bizType = bizType;
        }

        public String getContentTitle() {
            return contentTitle;
        }

        public void setContentTitle(String contentTitle) {
            this.contentTitle = contentTitle;
        }

        public String getContentType() {
            return contentType;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public String getKePrefix() {
            return kePrefix;
        }

        public void setKePrefix(String kePrefix) {
            this.kePrefix = kePrefix;
        }

        public long getContentId() {
            return contentId;
        }

        public void setContentId(long contentId) {
            this.contentId = contentId;
        }

        public long getCourseId() {
            return courseId;
        }

        public void setCourseId(long courseId) {
            this.courseId = courseId;
        }

        public Episode getEpisode() {
            return episode;
        }

        public void setEpisode(Episode episode) {
            this.episode = episode;
        }
    }
}
