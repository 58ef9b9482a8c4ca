package com.vallenix.android.gwy.question.exercise;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.vallenix.android.business.question.data.QKeypoint;
import com.vallenix.android.business.question.data.Sheet;

import org.junit.Test;

import unnamed.DifficultyFormatter;

/** The rules the practice lists rest on: where an exercise and its report open, difficulty shown, selected counts. */
public class PracticeRulesTest {

    @Test
    public void routes_essaySheetsReportAsShenlun() {
        assertEquals("/xingce/exercise/42", ExerciseHelper.getExerciseUrl("xingce", 42, 1));
        assertEquals("/xingce/exercise/42/report", ExerciseHelper.getReportUrl("xingce", 42, sheet(1)));
        assertEquals("/xingce/exercise/42/report", ExerciseHelper.getReportUrl("xingce", 42, null));
        assertEquals("/shenlun/exercise/42/report", ExerciseHelper.getReportUrl("shenlun", 42, sheet(125)));
        assertEquals("/shenlun/exercise/42/report", ExerciseHelper.getReportUrl("shenlun", 42, sheet(128)));
    }

    @Test
    public void difficulty_roundsHalfUp() {
        assertEquals("2.5", DifficultyFormatter.format(2.46, 1));
        assertEquals("3.3", DifficultyFormatter.format(3.25, 1));
        assertEquals("4", DifficultyFormatter.format(3.5, 0));
        assertEquals("0.0", DifficultyFormatter.format(Double.NaN, 1));
    }

    @Test
    public void keypoint_countsWhatIsSelectedBelowIt() {
        QKeypoint root = new Gson().fromJson("{id:1,count:20,children:[{id:2,count:5},{id:3,count:9,"
                + "children:[{id:4,count:4},{id:5,count:5}]},{id:6,count:6}]}", QKeypoint.class);
        QKeypoint[] c = root.getChildren();
        c[0].setSelectStatus(QKeypoint.SELECT_ALL);
        c[1].setSelectStatus(QKeypoint.SELECT_PART);
        c[1].getChildren()[1].setSelectStatus(QKeypoint.SELECT_ALL);
        assertEquals(5 + 5, root.getChildrenSelectSum());
        assertEquals(0, c[2].getChildrenSelectSum());
    }

    private static Sheet sheet(int type) {
        Sheet sheet = new Sheet();
        sheet.setType(type);
        return sheet;
    }
}
