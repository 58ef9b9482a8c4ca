/*
 * Holds padding and size values for a container of constraint widgets and measures the widgets
 * stored in Q0 below index R0. solveChildren and measure both fill the one shared measureSpec,
 * hand it to a measurer obtained through L1() on the parent, and copy the results back onto the
 * widget. resolveRtl maps the raw left and right padding onto resolved sides for the layout
 * direction.
 */
package unnamed;

import androidx.constraintlayout.core.widgets.ConstraintWidget;

import java.util.HashSet;

public class LayoutContainer extends xn {
    public int left = 0;
    public int top = 0;
    public int rawLeft = 0;
    public int rawRight = 0;
    public int resolvedLeft = 0;
    public int resolvedRight = 0;
    public int width = 0;
    public int height = 0;
    /**
     * Reused by every measurement, so each call overwrites the fields the previous one wrote.
     */
    public do_.a measureSpec = new do_.a();
    /**
     * Cached by measure only; solveChildren looks its measurer up again each time and leaves this
     * field unchanged.
     */
    public do_.b measurer = null;
    public boolean measuring;

    public LayoutContainer() {
        measuring = false;
    }

    @Override
    public void updateConstraints(tn container) {
        // The container argument is ignored; every non-null child is marked through X0(true).
        invalidateChildren();
    }

    public void resolveRtl(boolean isRtl) {
        // When neither raw value is positive, the resolved values keep whatever was set before,
        // for example through setResolvedLeft. With rawLeft 8, rawRight 0 and isRtl true,
        // resolvedLeft becomes 0 and resolvedRight becomes 8.
        if (rawLeft > 0 || rawRight > 0) {
            if (isRtl) {
                this.resolvedLeft = rawRight;
                this.resolvedRight = rawLeft;
            } else {
                this.resolvedLeft = rawLeft;
                this.resolvedRight = rawRight;
            }
        }
    }

    public void invalidateChildren() {
        for (int i = 0; i < R0; i++) {
            ConstraintWidget widget = Q0[i];
            if (widget != null) {
                widget.X0(true);
            }
        }
    }

    public boolean containsAny(HashSet<ConstraintWidget> found) {
        for (int i = 0; i < R0; i++) {
            // Returns on the first child found in the set; null slots match only if the set
            // contains null.
            if (found.contains(Q0[i])) {
                return true;
            }
        }
        return false;
    }

    public boolean solveChildren() {
        boolean stop = false;
        do_.b measurer = null;
        // Z is cast to tn, so a parent of any other type throws here. With no parent, or no
        // measurer from it, the method returns false and measures nothing.
        if (Z != null) {
            measurer = ((tn) Z).L1();
        }
        if (measurer == null) {
            return false;
        }
        for (int i = 0; i < R0; i++) {
            ConstraintWidget child = Q0[i];
            if (child == null) {
                continue;
            }
            // Children of type vn are left unmeasured.
            if (child instanceof vn) {
                continue;
            }
            DimensionBehaviour horizontalBehavior = child.w(0);
            DimensionBehaviour verticalBehavior = child.w(1);
            // 两个方向都按约束匹配的子控件不在此测量
            if (horizontalBehavior == DimensionBehaviour.MATCH_CONSTRAINT && child.t != 1
                    && verticalBehavior == DimensionBehaviour.MATCH_CONSTRAINT && child.u != 1) {
                stop = true;
            } else {
                stop = false;
            }

            if (stop) {
                continue;
            }
            if (horizontalBehavior == DimensionBehaviour.MATCH_CONSTRAINT) {
                horizontalBehavior = DimensionBehaviour.WRAP_CONTENT;
            }
            if (verticalBehavior == DimensionBehaviour.MATCH_CONSTRAINT) {
                verticalBehavior = DimensionBehaviour.WRAP_CONTENT;
            }
            measureSpec.a = horizontalBehavior;
            measureSpec.b = verticalBehavior;
            measureSpec.c = child.Y();
            measureSpec.d = child.z();
            measurer.b(child, measureSpec);
            child.n1(measureSpec.e);
            child.O0(measureSpec.f);
            // Unlike measure, this copies back only e, f and g; measureSpec.h is not applied to
            // the child.
            child.D0(measureSpec.g);
        }
        return true;
    }

    public void measure(ConstraintWidget widget, DimensionBehaviour horizontalBehavior, int horizontalDimension, DimensionBehaviour verticalBehavior, int verticalDimension) {
        // The measurer is fetched from M() once and then reused. When M() is null, measurer stays
        // null, so a parent supplying one is a precondition for the call to b below.
        while (measurer == null && M() != null) {
            measurer = ((tn) M()).L1();
        }
        measureSpec.a = horizontalBehavior;
        measureSpec.b = verticalBehavior;
        measureSpec.c = horizontalDimension;
        measureSpec.d = verticalDimension;
        measurer.b(widget, measureSpec);
        widget.n1(measureSpec.e);
        widget.O0(measureSpec.f);
        widget.N0(measureSpec.h);
        widget.D0(measureSpec.g);
    }

    public boolean isMeasuring() {
        return measuring;
    }

    public void setMeasuring(boolean measuring) {
        this.measuring = measuring;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    /**
     * Updates the raw sides but not the resolved ones, which change only through resolveRtl or the
     * explicit setters.
     */
    public void setPadding(int padding) {
        left = padding;
        top = padding;
        rawLeft = padding;
        rawRight = padding;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setRawRight(int rawRight) {
        this.rawRight = rawRight;
    }

    public void setResolvedLeft(int resolvedLeft) {
        this.resolvedLeft = resolvedLeft;
    }

    public void setResolvedRight(int resolvedRight) {
        this.resolvedRight = resolvedRight;
    }

    /**
     * Gives both resolved sides the same value, so layout direction makes no difference to them
     * until resolveRtl runs again with a positive raw value.
     */
    public void setRawLeftAndResolved(int left) {
        rawLeft = left;
        resolvedRight = left;
        resolvedLeft = left;
    }

    public int getResolvedLeft() {
        return resolvedLeft;
    }

    public int getResolvedRight() {
        return resolvedRight;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public void onLayout(int l, int t, int r, int b) {

    }
}
