// Stand-in for ButterKnife's @BindView annotation (the real butterknife-annotations has no default value,
// but most fields here carry the annotation bare: their *_ViewBinding class names the id).
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a field that the target's {@code _ViewBinding} class assigns from a view id. */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface BindView {
    /** View id; -1 when the binding class alone names it. */
    int value() default -1;
}
