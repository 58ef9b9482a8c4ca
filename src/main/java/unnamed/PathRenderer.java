package unnamed;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.training_camp.home.CampExercise;
import com.vallenix.android.training_camp.home.CampHomeStatus;
import com.vallenix.android.training_camp.home.HellCampHomeStatus;

/**
 * Makes the view of one item of the camp home's path: a level shows its number and key point, in a
 * colour for finished, ongoing or locked (the hell style in darker colours); the other items show
 * what they are.
 */
public class PathRenderer {

    public static final int NORMAL_STYLE = 0;
    public static final int HELL_STYLE = 1;

    private final ViewGroup group;
    private final PathAdapter adapter;
    private final int style;

    public PathRenderer(ViewGroup group, PathAdapter adapter) {
        this(group, adapter, NORMAL_STYLE);
    }

    public PathRenderer(ViewGroup group, PathAdapter adapter, int style) {
        this.group = group;
        this.adapter = adapter;
        this.style = style;
    }

    public int getStyle() {
        return style;
    }

    public View createItemView(ViewGroup parent, BaseData item) {
        TextView view = new TextView(parent.getContext());
        view.setGravity(Gravity.CENTER);
        int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setText(labelOf(item));
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(colorOf(item));
        return view;
    }

    static String labelOf(BaseData item) {
        if (item instanceof CampExercise) {
            CampExercise exercise = (CampExercise) item;
            return exercise.getShowIndex() + ". " + exercise.getKeypointName();
        }
        if (item instanceof CampHomeStatus.CampEgg) {
            return "彩蛋";
        }
        if (item instanceof CampHomeStatus.CampUser) {
            return ((CampHomeStatus.CampUser) item).getNickName();
        }
        if (item instanceof CampHomeStatus.LevelGraduate) {
            return "结营";
        }
        if (item instanceof HellCampHomeStatus.EnterHell) {
            return ((HellCampHomeStatus.EnterHell) item).isQuit() ? "退出魔鬼训练" : "进入魔鬼训练";
        }
        if (item instanceof HellCampHomeStatus.ExitHell) {
            return "退出魔鬼训练";
        }
        return "";
    }

    private int colorOf(BaseData item) {
        boolean hell = style == HELL_STYLE;
        if (item instanceof CampExercise) {
            switch (((CampExercise) item).getStatus()) {
                case CampExercise.STATUS_FINISHED:
                    return hell ? 0xff1b5e20 : 0xff2e7d32;
                case CampExercise.STATUS_LOCKED:
                    return hell ? 0xff424242 : 0xff9e9e9e;
                default:
                    return hell ? 0xff0d47a1 : 0xff1e88e5;
            }
        }
        return hell ? 0xff6a1b9a : 0xffef6c00;
    }
}
