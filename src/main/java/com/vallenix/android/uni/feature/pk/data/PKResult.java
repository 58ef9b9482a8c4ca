/*
 * Holds the outcome of one PK: a status code that matches one of the PK_STATUS constants, both
 * sides' time used, correct counts and scores, the user's rank before and after, the position, and
 * the share picture. The class has no setters, so its values are fixed once the object is filled.
 */
package com.vallenix.android.uni.feature.pk.data;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.essay.feature.jam.data.JamEnrollPosition;

public class PKResult extends BaseData {

    /**
     * The codes run from 2001 to 2005 but are declared out of numeric order: WIN is 2002 and
     * DEFEAT is 2003. Compare against the constants and don't rely on their order or on ranges.
     */
    public static final int PK_STATUS_RIVAL_NOT_FINISH = 2001;
    public static final int PK_STATUS_DEFEAT = 2003;
    public static final int PK_STATUS_WIN = 2002;
    public static final int PK_STATUS_GIVE_UP = 2004;
    public static final int PK_STATUS_DEUCE = 2005;

    /**
     * Holds one of the PK_STATUS codes above, and nothing in this class checks that it does.
     */
    private int status;
    private long pkTime;
    private JamEnrollPosition pkPosition;
    private int rivalRank;
    /**
     * Old and new rank are kept apart so the change can be shown. For example, 120 before and 95
     * after means a rise of 25 places.
     */
    private int myOldRank;
    private int myNewRank;
    private long rivalUseTime;
    private long myUseTime;
    private int myCorrectCount;
    private int rivalCorrectCount;

    public int getStatus() {
        return status;
    }

    public long getPkTime() {
        return pkTime;
    }

    public JamEnrollPosition getPkPosition() {
        return pkPosition;
    }

    public int getRivalRank() {
        return rivalRank;
    }

    public int getMyOldRank() {
        return myOldRank;
    }

    public int getMyNewRank() {
        return myNewRank;
    }

    public long getRivalUseTime() {
        return rivalUseTime;
    }

    public long getMyUseTime() {
        return myUseTime;
    }

    public int getMyCorrectCount() {
        return myCorrectCount;
    }

    public int getRivalCorrectCount() {
        return rivalCorrectCount;
    }

    /**
     * Each side's name, avatar and score, the picture shared of the result, and while the rival has
     * not finished the time (seconds) still to wait.
     */
    private String myNick;
    private String myHeadUrl;
    private int myScore;
    private String rivalNick;
    private String rivalHeadUrl;
    private int rivalScore;
    private String shareUrl;
    private long waitTime;

    public String getMyNick() {
        return myNick;
    }

    public String getMyHeadUrl() {
        return myHeadUrl;
    }

    public int getMyScore() {
        return myScore;
    }

    public String getRivalNick() {
        return rivalNick;
    }

    public String getRivalHeadUrl() {
        return rivalHeadUrl;
    }

    public int getRivalScore() {
        return rivalScore;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public long getWaitTime() {
        return waitTime;
    }
}
