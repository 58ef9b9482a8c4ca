package com.vallenix.android.module.jingpinban.reservation.data;

import com.vallenix.android.common.data.BaseData;

/**
 * A user's reservation of a premium class's subjects: its title and note, the themes reserved so
 * far, all the themes it offers and whether it is confirmed (status 1).
 */
public class ReservationDetail extends BaseData {

    private long id;
    private String title;
    private String desc;
    private int status;
    private Theme[] themes;
    private Theme[] allThemes;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isConfirmed() {
        return status == 1;
    }

    public Theme[] getThemes() {
        return themes;
    }

    public Theme[] getAllThemes() {
        return allThemes;
    }

    /** A theme of a reservation: what is taught and its subject. */
    public static class Theme extends BaseData {
        private String showContent;
        private Subject subject;

        public String getShowContent() {
            return showContent;
        }

        public Subject getSubject() {
            return subject;
        }
    }

    public static class Subject extends BaseData {
        public long id;
        public String title;
    }
}
