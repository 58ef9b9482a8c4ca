/*
 * Extends the camp home status for hell mode with a hell rank and explanation, and builds its
 * level list differently: the same CampHomeUtils.buildLevelItems pass, with an ExitHell row placed
 * first and no truncation and no EnterHell row.
 */
package com.vallenix.android.training_camp.home;

import com.vallenix.android.common.data.BaseData;

import java.util.ArrayList;
import java.util.List;

import unnamed.CampHomeUtils;
import unnamed.CollectionUtils;

public class HellCampHomeStatus extends CampHomeStatus {



    public int hellFinishRank;

    public String hellExplanation;

    /**
     * Hides the parent's levelItems field, so this class's cache and the parent's are separate
     * fields.
     */
    public transient List<BaseData> levelItems;

    public int getHellFinishRank() {
        return hellFinishRank;
    }

    public String getHellExplanation() {
        return hellExplanation;
    }

    @Override
    public List<BaseData> getLevelItems(boolean refresh) {
        if (!refresh && CollectionUtils.isNotEmpty(levelItems)) {
            return levelItems;
        }

        levelItems = new ArrayList<>();
        CampHomeUtils.buildLevelItems(this, levelItems);

        ExitHell exitHell = new ExitHell();
        levelItems.add(0, exitHell);

        return levelItems;
    }


    public static class EnterHell extends BaseData {
        public boolean quit;

        public boolean isQuit() {
            return quit;
        }

        public void setQuit(boolean quit) {
            this.quit = quit;
        }
    }

    public static class ExitHell extends BaseData {
    }
}
