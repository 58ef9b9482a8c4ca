/*
 * Data holders for episode reminders. EpisodeRemindBean gathers a prompt, a list of live episodes
 * and today's reminder. It starts with an empty prompt, an empty list and a blank today reminder,
 * and its list adder and reminder setter skip empty lists and null reminders. The nested classes
 * RemindInstantResp, LiveEpisodeReminder, LiveEpisodeBean and TodayEpisodeReminder only hold
 * fields behind getters and setters, with no checks. RemindInstantResp is a non-static inner
 * class, so creating one needs an enclosing EpisodeRemindBean.
 */
package com.vallenix.android.ke.remind;

import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.common.data.BaseData;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils;

public class EpisodeRemindBean extends BaseData {

    /**
     * Starts empty, but setLivePrompt stores whatever it is given, null included.
     */
    public String livePrompt = "";
    /**
     * Never replaced, only appended to. getLiveEpisodeList returns this same list, so changes a
     * caller makes to it show up here.
     */
    public List<LiveEpisodeBean> liveEpisodeList = new ArrayList<>();
    /**
     * The default reminder has hasEpisodesToday false and a null prompt.
     */
    public TodayEpisodeReminder todayEpisodeReminder = new TodayEpisodeReminder();

    public EpisodeRemindBean() {
    }

    /**
     * An empty input leaves the list unchanged; otherwise its items go after the existing ones,
     * duplicates included.
     */
    public void addLiveEpisodeBean(List<LiveEpisodeBean> liveEpisodeBean) {
        if (CollectionUtils.isEmpty(liveEpisodeBean)) {
            return;
        }

        liveEpisodeList.addAll(liveEpisodeBean);
    }

    /**
     * Unlike the list version, this adds with no check, so a null item is appended as it is.
     */
    public void addLiveEpisodeBean(LiveEpisodeBean liveEpisodeBean) {
        liveEpisodeList.add(liveEpisodeBean);
    }

    public List<LiveEpisodeBean> getLiveEpisodeList() {
        return liveEpisodeList;
    }

    public String getLivePrompt() {
        return livePrompt;
    }

    public TodayEpisodeReminder getTodayEpisodeReminder() {
        return todayEpisodeReminder;
    }

    public void setLivePrompt(String livePrompt) {
        this.livePrompt = livePrompt;
    }

    /**
     * A null argument is ignored and the current reminder kept, so getTodayEpisodeReminder never
     * returns null.
     */
    public void setTodayEpisodeReminder(TodayEpisodeReminder todayEpisodeReminder) {
        if (todayEpisodeReminder == null) {
            return;
        }

        this.todayEpisodeReminder = todayEpisodeReminder;
    }


    /**
     * As a non-static inner class, each instance holds a reference to the EpisodeRemindBean that
     * created it.
     */
    public class RemindInstantResp extends BaseData {
        public LiveEpisodeReminder liveEpisodeReminder;
        public String reminderType;
        public TodayEpisodeReminder todayEpisodeReminder;

        public RemindInstantResp() {

        }

        public LiveEpisodeReminder getLiveEpisodeReminder() {
            return liveEpisodeReminder;
        }

        public String getReminderType() {
            return reminderType;
        }

        public TodayEpisodeReminder getTodayEpisodeReminder() {
            return todayEpisodeReminder;
        }

        public void setLiveEpisodeReminder(LiveEpisodeReminder liveEpisodeReminder) {
            this.liveEpisodeReminder = liveEpisodeReminder;
        }

        public void setReminderType(String reminderType) {
            this.reminderType = reminderType;
        }

        public void setTodayEpisodeReminder(TodayEpisodeReminder todayEpisodeReminder) {
            this.todayEpisodeReminder = todayEpisodeReminder;
        }

    }

    /**
     * Unlike the outer bean, these fields have no defaults: liveEpisodes and prompt start null and
     * hasEpisodesLive starts false.
     */
    public static class LiveEpisodeReminder extends BaseData {
        public boolean hasEpisodesLive;
        public List<LiveEpisodeBean> liveEpisodes;
        public String prompt;

        public LiveEpisodeReminder() {
        }

        public List<LiveEpisodeBean> getLiveEpisodes() {
            return liveEpisodes;
        }

        public String getPrompt() {
            return prompt;
        }

        public boolean isHasEpisodesLive() {
            return hasEpisodesLive;
        }

        public void setHasEpisodesLive(boolean hasEpisodesLive) {
            this.hasEpisodesLive = hasEpisodesLive;
        }

        public void setLiveEpisodes(List<LiveEpisodeBean> liveEpisodes) {
            this.liveEpisodes = liveEpisodes;
        }

        public void setPrompt(String prompt) {
            this.prompt = prompt;
        }

    }

    /**
     * Describes one live episode by biz id and type, content id, title and type, course id, its
     * Episode and kePrefix. Numbers start at zero and references at null until set.
     */
    public static class LiveEpisodeBean extends BaseData {
        public long bizId;
        public int bizType;
        public long contentId;
        public String contentTitle;
        public String contentType;
        public long courseId;
        public Episode episode;
        public String kePrefix;

        public LiveEpisodeBean() {
        }

        public long getBizId() {
            return bizId;
        }

        public int getBizType() {
            return bizType;
        }

        public long getContentId() {
            return contentId;
        }

        public String getContentTitle() {
            return contentTitle;
        }

        public String getContentType() {
            return contentType;
        }

        public long getCourseId() {
            return courseId;
        }

        public Episode getEpisode() {
            return episode;
        }

        public String getKePrefix() {
            return kePrefix;
        }

        public void setBizId(long bizId) {
            this.bizId = bizId;
        }

        public void setBizType(int bizType) {
            this.bizType = bizType;
        }

        public void setContentId(long contentId) {
            this.contentId = contentId;
        }

        public void setContentTitle(String contentTitle) {
            this.contentTitle = contentTitle;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public void setCourseId(long courseId) {
            this.courseId = courseId;
        }

        public void setEpisode(Episode episode) {
            this.episode = episode;
        }

        public void setKePrefix(String kePrefix) {
            this.kePrefix = kePrefix;
        }
    }

    /**
     * hasEpisodesToday starts false and prompt null, and the setters accept any value, null
     * included.
     */
    public static class TodayEpisodeReminder extends BaseData {
        public boolean hasEpisodesToday;
        public String prompt;

        public TodayEpisodeReminder() {

        }

        public String getPrompt() {
            return prompt;
        }

        public boolean isHasEpisodesToday() {
            return hasEpisodesToday;
        }

        public void setHasEpisodesToday(boolean hasEpisodesToday) {
            this.hasEpisodesToday = hasEpisodesToday;
        }

        public void setPrompt(String prompt) {
            this.prompt = prompt;
        }

    }
}
