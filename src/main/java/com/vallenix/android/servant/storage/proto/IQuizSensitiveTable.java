/*
 * Two hooks, by course and user or by user alone, matching UniDbProxy's overloads.
 */
package com.vallenix.android.servant.storage.proto;

public interface IQuizSensitiveTable {
    public void onQuizUpdate(int iCourseId, int iUserId);
    
    public void onQuizUpdate(int iUserId);
}
