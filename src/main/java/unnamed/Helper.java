package unnamed;

import androidx.constraintlayout.core.widgets.ConstraintWidget;

/**
 * Contract over constraint-layout widgets: add takes a widget, updateConstraints takes a container.
 */
public interface Helper {

    public void add(ConstraintWidget widget);

    public void removeAllIds();

    public void updateConstraints(tn container);
}
