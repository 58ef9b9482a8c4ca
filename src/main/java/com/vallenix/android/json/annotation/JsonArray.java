/*
 * Runtime-retained field annotation naming the JSON key of an array field, plus a class given as
 * type.
 */
package com.vallenix.android.json.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JsonArray {
    String name();

    Class<?> type();
}
