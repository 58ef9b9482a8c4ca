// Stand-in for ButterKnife's @OnClick annotation (the listeners are set by the *_ViewBinding classes).
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a method that the target's {@code _ViewBinding} class calls on clicks of the given views. */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface OnClick {
    /** View ids; {-1} when the binding class alone names them. */
    int[] value() default {-1};
}
