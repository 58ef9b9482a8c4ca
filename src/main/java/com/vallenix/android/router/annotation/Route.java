package com.vallenix.android.router.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a screen (or a routing class) as the target of one or more router paths. A path may hold
 * {@code {var}} and {@code {var:regex}} parts. Where two routes match one path, the lower priority
 * wins; a route without a priority comes last. The router reads it at run time.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Route {

    /** The paths this class answers, e.g. {@code "/{tiCourse}/exercise/{exerciseId}"}. */
    String[] value();

    /** Lower wins where several routes match. */
    int priority() default Integer.MAX_VALUE;
}
