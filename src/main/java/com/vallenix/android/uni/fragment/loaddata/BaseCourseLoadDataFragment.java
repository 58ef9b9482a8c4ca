/*
 * Declares no members of its own, only passing the data type T on to LoadDataFragment.
 */
package com.vallenix.android.uni.fragment.loaddata;

public abstract class BaseCourseLoadDataFragment<T> extends LoadDataFragment<T> {
}
