/*
 * Read-only pair of counts: all papers and quiz papers.
 */
package com.vallenix.android.servant.data.paper;

import com.vallenix.android.common.data.BaseData;

public class PaperCount extends BaseData {
    private int paperCount;
    private int quizPaperCount;


    public int getPaperCount() {
        return paperCount;
    }

    public int getQuizPaperCount() {
        return quizPaperCount;
    }
}
