/*
 * Binds the Kv type to the question_mark table name that EssayDatabase uses.
 */
package com.vallenix.android.essay.db;

import com.vallenix.android.storage.kvdb.Kv;

public class QuestionMarkBean extends Kv {
    public static final String TABLE = "question_mark";
}
