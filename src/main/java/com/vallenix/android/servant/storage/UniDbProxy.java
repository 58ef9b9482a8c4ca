/*
 * Keeps one process-wide set of tables that register themselves on construction, and uses it both
 * to build the schema and to fan out change notifications. DbProxy asks for the create statements
 * and table names, and onUpgrade drops and recreates just the tables whose version falls in the
 * upgraded range. The other public methods walk the same set and forward each event to the tables
 * that implement the matching proto interface, so a table opts in to an event by implementing it.
 * onUserClearData empties every table carrying the IUserTable marker.
 */
package com.vallenix.android.servant.storage;

import android.database.sqlite.SQLiteDatabase;

import com.vallenix.android.common.storage.DbProxy;
import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.common.util.L;
import com.vallenix.android.servant.storage.proto.ICollectSensitiveTable;
import com.vallenix.android.servant.storage.proto.ICourseSensitiveTable;
import com.vallenix.android.servant.storage.proto.IErrorSensitiveTable;
import com.vallenix.android.servant.storage.proto.IGlobalSensitiveTable;
import com.vallenix.android.servant.storage.proto.IKeypointSensitiveTable;
import com.vallenix.android.servant.storage.proto.IKeypointTreeSensitiveTable;
import com.vallenix.android.servant.storage.proto.ILastAnswerSensitiveTable;
import com.vallenix.android.servant.storage.proto.ILastCommitSensitiveTable;
import com.vallenix.android.servant.storage.proto.INoteSensitiveTable;
import com.vallenix.android.servant.storage.proto.IOptionalKeypointSensitiveTable;
import com.vallenix.android.servant.storage.proto.IPaperSensitiveTable;
import com.vallenix.android.servant.storage.proto.IQuestionSensitiveTable;
import com.vallenix.android.servant.storage.proto.IQuizSensitiveTable;
import com.vallenix.android.servant.storage.proto.ITable;
import com.vallenix.android.servant.storage.proto.IUserTable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UniDbProxy extends DbProxy {
    /**
     * Passed to DbProxy as the database version; a table is rebuilt only when its own version lies
     * in the range onUpgrade receives.
     */
    private static final int VERSION = 18;
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile UniDbProxy instance;
    /**
     * Filled by UniDbTable constructors through registerTable; every loop below reads it, so a
     * table takes part only once an instance of it exists.
     */
    private Set<ITable> tables = new HashSet<ITable>();

    private UniDbProxy() {
        super(VERSION);
    }

    public static UniDbProxy getInstance() {
        if (instance == null) {
            synchronized (UniDbProxy.class) {
                if (instance == null) {
                    instance = new UniDbProxy();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized so tables constructed on different threads do not corrupt the HashSet; an
     * element already in the set is not added twice.
     */
    public synchronized void registerTable(ITable table) {
        tables.add(table);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        L.d(this, "on upgrade " + oldVersion + " ↗ " + newVersion);

        for (ITable table : tables) {
            if (table.version() > oldVersion && table.version() <= newVersion) {
                long time = System.currentTimeMillis();
                // Dropping first matters because a statement such as ExerciseTable's CREATE TABLE
                // IF NOT EXISTS would otherwise keep the old schema.
                db.execSQL("DROP TABLE IF EXISTS " + table.tableName());
                L.d(this, "drop table " + table.tableName() + " "
                        + (System.currentTimeMillis() - time));
                db.execSQL(table.createTableStatement());
            }
        }
    }

    @Override
    protected String[] getAllCreateTableStatement() {
        List<String> statements = new ArrayList<String>();
        for (ITable table : tables) {
            statements.add(table.createTableStatement());
        }
        return statements.toArray(new String[statements.size()]);
    }

    @Override
    protected String[] getAllTableName() {
        List<String> tableNames = new ArrayList<String>();
        for (ITable table : tables) {
            tableNames.add(table.tableName());
        }
        return tableNames.toArray(new String[tableNames.size()]);
    }

    /**
     * Forwards to every registered table implementing ILastCommitSensitiveTable and logs the
     * elapsed milliseconds; the other on...Update methods follow this pattern, some without
     * timing.
     */
    public void onLastCommitUpdate(int iCourseId, int iUserId) {
        long tc = System.currentTimeMillis();
        for (ITable table : tables) {
            if (table instanceof ILastCommitSensitiveTable) {
                ((ILastCommitSensitiveTable) table).onLastCommitUpdate(iCourseId, iUserId);
            }
        }
        L.d(this, "clear lc cache time used " + (System.currentTimeMillis() - tc));
    }

    public void onLastAnswerUpdate(int iCourseId, int iUserId) {
        long tc = System.currentTimeMillis();
        for (ITable table : tables) {
            if (table instanceof ILastAnswerSensitiveTable) {
                ((ILastAnswerSensitiveTable) table).onLastAnswerUpdate(iCourseId, iUserId);
            }
        }
        L.d(this, "clear la cache time used " + (System.currentTimeMillis() - tc));
    }

    public void onErrorUpdate(int iCourseId, int iUserId) {
        long tc = System.currentTimeMillis();
        for (ITable table : tables) {
            if (table instanceof IErrorSensitiveTable) {
                ((IErrorSensitiveTable) table).onErrorUpdate(iCourseId, iUserId);
            }
        }
        L.d(this, "clear e cache time used " + (System.currentTimeMillis() - tc));
    }

    public void onCollectUpdate(int iCourseId, int iUserId) {
        long tc = System.currentTimeMillis();
        for (ITable table : tables) {
            if (table instanceof ICollectSensitiveTable) {
                ((ICollectSensitiveTable) table).onCollectUpdate(iCourseId, iUserId);
            }
        }
        L.d(this, "clear c cache time used " + (System.currentTimeMillis() - tc));
    }

    /**
     * ids go through unchanged to every INoteSensitiveTable; unlike the question and keypoint
     * paths, an empty array is not filtered here.
     */
    public void onNoteUpdate(int iCourseId, int iUserId, int[] ids) {
        long tc = System.currentTimeMillis();
        for (ITable table : tables) {
            if (table instanceof INoteSensitiveTable) {
                ((INoteSensitiveTable) table).onNoteUpdate(iCourseId, iUserId, ids);
            }
        }
        L.d(this, "clear n cache time used " + (System.currentTimeMillis() - tc));
    }

    /**
     * Dispatches to the interface method named onOptionKeypointUpdate.
     */
    public void onOptionalKeypointUpdate(int iCourseId, int iUserId) {
        long tc = System.currentTimeMillis();
        for (ITable table : tables) {
            if (table instanceof IOptionalKeypointSensitiveTable) {
                ((IOptionalKeypointSensitiveTable) table).onOptionKeypointUpdate(iCourseId, iUserId);
            }
        }
        L.d(this, "clear op cache time used " + (System.currentTimeMillis() - tc));
    }

    /**
     * User-only overload: each IQuizSensitiveTable gets onQuizUpdate(iUserId) with no course id.
     */
    public void onQuizUpdate(int iUserId) {
        long tc = System.currentTimeMillis();
        for (ITable table : tables) {
            if (table instanceof IQuizSensitiveTable) {
                ((IQuizSensitiveTable) table).onQuizUpdate(iUserId);
            }
        }
        L.d(this, "clear s cache time used " + (System.currentTimeMillis() - tc));
    }

    public void onQuizUpdate(int iCourseId, int iUserId) {
        long tc = System.currentTimeMillis();
        for (ITable table : tables) {
            if (table instanceof IQuizSensitiveTable) {
                ((IQuizSensitiveTable) table).onQuizUpdate(iCourseId, iUserId);
            }
        }
        L.d(this, "clear s cache time used " + (System.currentTimeMillis() - tc));
    }

    /**
     * IKeypoint, IKeypointTree, IPaper and IQuestion sensitive tables all extend
     * IGlobalSensitiveTable, so this call reaches all of them as well as direct implementers.
     */
    public void onGlobalUpdate(int iCourseId) {
        for (ITable table : tables) {
            if (table instanceof IGlobalSensitiveTable) {
                ((IGlobalSensitiveTable) table).onGlobalUpdate(iCourseId);
            }
        }
    }

    /**
     * With all set, each IQuestionSensitiveTable gets a course-wide onGlobalUpdate and quizIds is
     * ignored; otherwise it gets onQuestionUpdate only when quizIds is non-empty, so all=false
     * with an empty array notifies nobody.
     */
    public void onQuestionUpdate(int iCourseId, boolean all, int[] quizIds) {
        for (ITable table : tables) {
            if (table instanceof IQuestionSensitiveTable) {
                if (all) {
                    ((IQuestionSensitiveTable) table).onGlobalUpdate(iCourseId);
                } else if (!CollectionUtils.isEmpty(quizIds)) {
                    ((IQuestionSensitiveTable) table).onQuestionUpdate(iCourseId, quizIds);
                }
            }
        }
    }

    /**
     * Same choice as onQuestionUpdate: all=true calls onGlobalUpdate for the course, otherwise a
     * non-empty ids array goes to onKeypointUpdate.
     */
    public void onKeypointUpdate(int iCourseId, boolean all, int[] ids) {
        for (ITable table : tables) {
            if (table instanceof IKeypointSensitiveTable) {
                if (all) {
                    ((IKeypointSensitiveTable) table).onGlobalUpdate(iCourseId);
                } else if (!CollectionUtils.isEmpty(ids)) {
                    ((IKeypointSensitiveTable) table).onKeypointUpdate(iCourseId, ids);
                }
            }
        }
    }

    /**
     * Only IKeypointTreeSensitiveTable implementers get this course-wide onGlobalUpdate, whereas
     * onGlobalUpdate reaches every IGlobalSensitiveTable.
     */
    public void onKeypointTreeUpdate(int iCourseId) {
        for (ITable table : tables) {
            if (table instanceof IKeypointTreeSensitiveTable) {
                ((IKeypointTreeSensitiveTable) table).onGlobalUpdate(iCourseId);
            }
        }
    }

    /**
     * Narrower than onGlobalUpdate: only IPaperSensitiveTable implementers are called.
     */
    public void onPaperUpdate(int courseId) {
        for (ITable table : tables) {
            if (table instanceof IPaperSensitiveTable) {
                ((IPaperSensitiveTable) table).onGlobalUpdate(courseId);
            }
        }
    }

    /**
     * ICourseSensitiveTable does not extend ITable, so only objects that are also registered
     * tables are reached.
     */
    public void onCourseUpdate(int courseId) {
        for (ITable table : tables) {
            if (table instanceof ICourseSensitiveTable) {
                ((ICourseSensitiveTable) table).onCourseUpdate(courseId);
            }
        }
    }

    /**
     * Empties each registered table carrying the IUserTable marker, such as ExerciseTable, through
     * ITable.clear; other tables keep their rows.
     */
    public void onUserClearData() {
        long tc = System.currentTimeMillis();
        for (ITable table : tables) {
            if (table instanceof IUserTable) {
                table.clear();
            }
        }
        L.d(this, "clear user table time used " + (System.currentTimeMillis() - tc));

    }
}
