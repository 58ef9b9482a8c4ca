package unnamed;

import androidx.constraintlayout.core.widgets.ConstraintWidget;

/**
 * Contract over constraint-layout widgets: a takes a widget, c takes a container.
 */
public interface Helper {

    public void a(ConstraintWidget widget);

    public void b();

    public void c(tn container);
}
