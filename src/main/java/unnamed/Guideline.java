package unnamed;

import androidx.constraintlayout.core.SolverVariable;
import androidx.constraintlayout.core.widgets.ConstraintAnchor;
import androidx.constraintlayout.core.widgets.ConstraintWidget;

import java.util.HashMap;

/**
 * The Guideline anchor. it contains::
 * Percentage, Starting Distance or Ending distance
 * It is a virtual Widget that does not get rendered.
 */
public class Guideline extends ConstraintWidget {

    /**
     * -1 means unset for percent, beginMargin and endMargin. The three setters leave at most one
     * of them set, and g() takes the first one it finds in the order begin, end, percent.
     */
    public float percent = -1;
    public int beginMargin = -1;
    public int endMargin = -1;
    public ConstraintAnchor anchor = O;
    // 1 is vertical (uses the left anchor), 0 is horizontal (uses the top anchor)
    public int orientation = 0;
    public boolean enabled = true;
    public boolean dirty;

    /**
     * The guideline has a single anchor: W holds only that anchor, and every slot of V points to
     * it.
     */
    public Guideline() {
        W.clear();
        W.add(anchor);
        final int mAnchorsSize = V.length;
        for (int i = 0; i < mAnchorsSize; i++) {
            V[i] = anchor;
        }
    }

    /**
     * Set the margin for the Guideline. Used to offset the Guideline
     * from either a specific position or a position measured from the right or bottom (Depending
     * on orientation)
     *
     * @param len offset
     */
    public void setBeginMargin(int len) {
        // Negative lengths are ignored and the previous mode is kept. A valid length also clears
        // percent and endMargin, so only one rule positions the guideline.
        if (len > -1) {
            percent = -1f;
            beginMargin = len;
            endMargin = -1;
        }
    }

    /**
     * Set the margin for the Guideline. Used to offset the Guideline
     * from either a specific position or a position measured from the right or bottom (Depending
     * on orientation)
     *
     * @param margin offset
     */
    public void setEndMargin(int margin) {
        // Same rule as setBeginMargin: a negative margin is ignored, and a valid one clears the
        // other two modes.
        if (margin > -1) {
            percent = -1f;
            beginMargin = -1;
            endMargin = margin;
        }
    }

    /**
     * Set the fractional position of the Guideline in the container
     *
     * @param ratio fractional positioning of the guideline
     */
    public void setPercent(float ratio) {
        if (ratio > -1f) {
            percent = ratio;
            beginMargin = -1;
            endMargin = -1;
        }
    }

    /**
     * Set the orientation of the Guideline. can be horizontal or vertical.
     * Note the orientation are inversed
     * The horizontal orientation mean the line is horizontal and
     * it moves horizontally to position the object you constrain to it.
     *
     * @param orientation vatical or horizontal
     */
    public void setOrientation(int orientation) {
        // Returning early on an unchanged orientation skips rebuilding W and V.
        if (this.orientation == orientation) {
            return;
        }
        this.orientation = orientation;
        // W and every slot of V are replaced together so they always refer to the anchor picked
        // for the current orientation.
        W.clear();
        if (this.orientation == 1) {
            this.anchor = N;
        } else {
            this.anchor = O;
        }
        W.add(anchor);
        final int mAnchorsSize = V.length;
        for (int i = 0; i < mAnchorsSize; i++) {
            V[i] = anchor;
        }
    }

    /**
     * Adds this guideline's relations to the parent to the system. With no parent nothing is
     * added.
     */
    @Override
    public void g(LinearSystem system, boolean optimize) {
        ConstraintWidgetContainer parent = (ConstraintWidgetContainer) M();
        if (parent == null) {
            return;
        }

        ConstraintAnchor left = parent.q(ConstraintAnchor.Type.LEFT);
        ConstraintAnchor right = parent.q(ConstraintAnchor.Type.RIGHT);

        // Starts with the values for orientation 1 (parent left/right, Z.Y[0]). Orientation 0
        // swaps in top/bottom and Z.Y[1].
        boolean parentWrapContent = (Z != null
                && Z.Y[0] == DimensionBehaviour.WRAP_CONTENT);
        if (orientation == 0) {
            left = parent.q(ConstraintAnchor.Type.TOP);
            right = parent.q(ConstraintAnchor.Type.BOTTOM);
            parentWrapContent = (Z != null
                    && Z.Y[1] == DimensionBehaviour.WRAP_CONTENT);
        }
        // This branch runs once after setMargin marks the guideline dirty. Clearing dirty sends
        // later passes to the margin or percent branches.
        if (dirty && anchor.n()) {
            SolverVariable guidelineAnchor = system.q(anchor);
            system.f(guidelineAnchor, anchor.e());
            if (beginMargin != -1) {
                // The extra relations to the parent edges are added only when the parent wraps
                // content along this axis.
                if (parentWrapContent) {
                    system.h(system.q(right),  guidelineAnchor, 0, 5);
                }
            } else if (endMargin != -1) {
                if (parentWrapContent) {
                    SolverVariable parentRight = system.q(right);
                    system.h(guidelineAnchor, system.q(left), 0, 5);
                    system.h(parentRight,  guidelineAnchor, 0, 5);
                }
            }
            dirty = false;
        } else if (beginMargin != -1) {
            SolverVariable solverLeft = system.q(anchor);
            system.e(solverLeft, system.q(left), beginMargin, 8);
            if (parentWrapContent) {
                system.h(system.q(right),  solverLeft, 0,  5);
            }
        } else if (endMargin != -1) {
            SolverVariable solverRight = system.q(anchor);
            SolverVariable solverLeft = system.q(right);
            // The end margin is negated because it counts back from the parent's end side. For
            // example, endMargin 20 passes -20.
            system.e(solverRight, solverLeft, -endMargin, 8);
            if (parentWrapContent) {
                system.h(solverRight, system.q(left), 0, 5);
                system.h(solverLeft,  solverRight, 0, 5);
            }
        } else if (percent != -1) {
            SolverVariable solverLeft = system.q(anchor);
            SolverVariable solverRight = system.q(right);
            // Used only when neither margin is set.
            system.d(LinearSystem.s(system, solverLeft, solverRight, percent));
        }
    }

    @Override
    public void n(ConstraintWidget src, HashMap<ConstraintWidget, ConstraintWidget> map) {
        super.n(src, map);
        Guideline g = (Guideline) src;
        percent = g.percent;
        beginMargin = g.beginMargin;
        endMargin = g.endMargin;
        enabled = g.enabled;
        // setOrientation comes last so the anchor lists are rebuilt for the copied orientation.
        // dirty is not copied.
        setOrientation(g.orientation);
    }

    @Override
    public boolean p0() {
        return dirty;
    }

    /**
     * Get the ConstraintAnchor for the Guideline. Only left, top, right and bottom are supported
     * Left and right are valid only if the orientation is vertical
     * Top and Bottom are valid only if the orientation is horizontal
     *
     * @return the guideline's anchor, or null
     */
    @Override
    public ConstraintAnchor q(ConstraintAnchor.Type anchorType) {
        // Only the sides along the guideline's axis return the anchor. For example, asking an
        // orientation 0 guideline for LEFT returns null.
        switch (anchorType) {
            case LEFT:
            case RIGHT: {
                if (orientation == 1) {
                    return anchor;
                }
            }
            break;
            case TOP:
            case BOTTOM: {
                if (orientation == 0) {
                    return anchor;
                }
            }
            break;
            default:
                break;
        }
        return null;
    }

    @Override
    public boolean q0() {
        return dirty;
    }

    /**
     * Writes the solved anchor value back. Which setter receives it depends on the orientation,
     * and the other axis takes its value from M().
     */
    @Override
    public void t1(LinearSystem system, boolean optimize) {
        if (M() == null) {
            return;
        }
        int position = system.x(anchor);
        if (orientation == 1) {
            p1(position);
            q1(0);
            O0(M().z());
            n1(0);
        } else {
            p1(0);
            q1(position);
            n1(M().Y());
            O0(0);
        }
    }

    public ConstraintAnchor getAnchor() {
        return anchor;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getBeginMargin() {
        return beginMargin;
    }

    public int getEndMargin() {
        return endMargin;
    }

    public float getPercent() {
        return percent;
    }

    /**
     * Sets the value of the guideline's anchor and marks the guideline dirty
     * @param margin value for the anchor
     */
    public void setMargin(int margin) {
        // The dirty flag routes the next g() call through its first branch.
        anchor.t(margin);
        dirty = true;
    }

    @Override
    public boolean h() {
        return true;
    }
}
