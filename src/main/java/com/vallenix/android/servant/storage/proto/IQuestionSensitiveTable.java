/*
 * Gets changed quiz ids, or onGlobalUpdate when UniDbProxy.onQuestionUpdate passes all.
 */
package com.vallenix.android.servant.storage.proto;

public interface IQuestionSensitiveTable extends IGlobalSensitiveTable {
    public void onQuestionUpdate(int courseId, int[] quizIds);
}
