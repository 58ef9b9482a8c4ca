package com.vallenix.android.router.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A field the router fills from a query parameter (or an extra) of the route request. Without a
 * value the field's own name is the parameter's name; {@link #alternate()} lists other names the
 * same value may come under.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface RequestParam {

    String value() default "";

    String[] alternate() default {};
}
