package com.vallenix.android.gwy.mkds.position;

import com.vallenix.android.uni.BasePositionSelectActivity;

/**
 * Choosing the position a mock exam is entered for ("/{tiCourse}/mkds/position/select"), under the name
 * the mkds route table gives it: the tree's position choice, {@link BasePositionSelectActivity} (the other
 * version's screen, uni's MkdsPositionSelectActivity, stays out).
 */
public class MkdsPositionSelectActivity extends BasePositionSelectActivity {
}
