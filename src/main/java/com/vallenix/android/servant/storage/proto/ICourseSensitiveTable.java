/*
 * Receives UniDbProxy.onCourseUpdate; not an ITable, so implementers must also be registered
 * tables.
 */
package com.vallenix.android.servant.storage.proto;

public interface ICourseSensitiveTable {
    public void onCourseUpdate(int courseId);
}
