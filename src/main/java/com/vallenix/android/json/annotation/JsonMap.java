/*
 * Runtime-retained field annotation giving a JSON key name plus key and value classes for a map
 * field.
 */
package com.vallenix.android.json.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JsonMap {
    String name();

    Class<?> keyType();

    Class<?> valueType();
}
