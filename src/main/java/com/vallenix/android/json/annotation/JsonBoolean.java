/*
 * Runtime-retained field annotation carrying the JSON key name for a boolean field.
 */
package com.vallenix.android.json.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JsonBoolean {
    String name();
}
