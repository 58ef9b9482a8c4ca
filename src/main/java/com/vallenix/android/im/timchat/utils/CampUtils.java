/*
 * Data holders for a camp ranking message. CampRankMessage carries two URLs, a class name, a day
 * and a list of CampRankUser entries, and can find an entry by its rank. Both types extend
 * BaseData and expose only getters.
 */
package com.vallenix.android.im.timchat.utils;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

import unnamed.CollectionUtils;

public class CampUtils {

    public static class CampRankMessage extends BaseData {
        private String url;
        private String urlV2;
        private List<CampRankUser> rankList;
        private String className;
        private String day;

        public String getUrl() {
            return url;
        }

        public String getUrlV2() {
            return urlV2;
        }

        public String getDay() {
            return day;
        }

        public String getClassName() {
            return className;
        }

        public List<CampRankUser> getCampRankUsers() {
            return rankList;
        }

        /**
         * This scans the list in order and returns the first entry whose rank equals ranking, so
         * when ranks repeat the earlier entry wins. It returns null when CollectionUtils reports
         * the list empty or no entry matches.
         */
        public CampRankUser getUserByRanking(int ranking) {
            if (CollectionUtils.isEmpty(rankList)) {
                return null;
            }
            for (CampRankUser campRankUser : rankList) {
                // The private rank field of the sibling nested class can be read here because both
                // classes are nested in CampUtils.
                if (campRankUser.rank == ranking) {
                    return campRankUser;
                }
            }
            return null;
        }
    }

    public static class CampRankUser extends BaseData {
        private String nickName;
        private String headUrl;
        private int rank;

        public String getNickName() {
            return nickName;
        }

        public String getHeadUrl() {
            return headUrl;
        }
    }
}
