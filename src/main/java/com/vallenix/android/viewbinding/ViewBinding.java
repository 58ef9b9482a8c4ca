package com.vallenix.android.viewbinding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field whose type is a generated view binding. The base screens inflate it through
 * {@code unnamed.ViewBinder} when they create their views; the main binding's root becomes the
 * content view.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewBinding {
    /** Whether this binding's root is the screen's content view (only one field may say so). */
    boolean mainBinding() default true;
}
