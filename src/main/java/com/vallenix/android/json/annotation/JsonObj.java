/*
 * Runtime-retained field annotation giving a JSON key name and a type that must implement
 * IJsonable.
 */
package com.vallenix.android.json.annotation;

import com.vallenix.android.json.IJsonable;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JsonObj {
    String name();

    Class<? extends IJsonable> type();
}
