/*
 * Receives UniDbProxy.onNoteUpdate with course, user and the note ids, unfiltered.
 */
package com.vallenix.android.servant.storage.proto;

public interface INoteSensitiveTable extends ITable {
    public void onNoteUpdate(int iCourseId, int iUserId, int[] noteIds);
}
