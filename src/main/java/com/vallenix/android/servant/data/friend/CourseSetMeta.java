/*
 * Adds nothing to CourseMeta; it gives Friend a distinct type for its course-set meta.
 */
package com.vallenix.android.servant.data.friend;

public class CourseSetMeta extends CourseMeta {
}
