/*
 * Holds one long-lived instance of each local table used by the data source, so every caller of a
 * getter shares the same table object. getInstance builds the single store lazily and
 * thread-safely. Building it runs the create statement of each table listed in the constructor
 * against the shared writable database, so the first getInstance call does database work on the
 * calling thread. Two DataTable instances, one common and one per user, are reached by DataSource
 * through package-private getters, which lets it clear user data while leaving common data in
 * place.
 */
package com.vallenix.android.servant.datasource;

import android.database.sqlite.SQLiteDatabase;

import com.vallenix.android.common.dataSource.FbDbStore;
import com.vallenix.android.servant.storage.proto.ITable;
import com.vallenix.android.uni.storage.UniDbProxy;
import com.vallenix.android.uni.storage.BrowseProgressTable;
import com.vallenix.android.uni.storage.CacheVersionTable;
import com.vallenix.android.uni.storage.DataTable;
import com.vallenix.android.uni.storage.ExerciseLocalDataTable;
import com.vallenix.android.servant.storage.ExerciseQuestionTypeTable;
import com.vallenix.android.servant.storage.ExerciseReportTable;
import com.vallenix.android.servant.storage.ExerciseTable;
import com.vallenix.android.uni.storage.sensitive.CollectTable;
import com.vallenix.android.uni.storage.sensitive.CourseTable;
import com.vallenix.android.uni.storage.sensitive.ExerciseKeypointExtensionListTable;
import com.vallenix.android.servant.storage.sensitive.ExerciseProfileTable;
import com.vallenix.android.uni.storage.sensitive.KeypointDetailTable;
import com.vallenix.android.servant.storage.sensitive.KeypointExtensionListTable;
import com.vallenix.android.uni.storage.sensitive.KeypointQuestionIdListTable;
import com.vallenix.android.servant.storage.sensitive.KeypointTable;
import com.vallenix.android.servant.storage.sensitive.LabelListTable;
import com.vallenix.android.uni.storage.sensitive.LawTable;
import com.vallenix.android.servant.storage.sensitive.NoteTable;
import com.vallenix.android.servant.storage.sensitive.PaperCountTable;
import com.vallenix.android.servant.storage.sensitive.PaperListTable;
import com.vallenix.android.servant.storage.sensitive.PaperTable;
import com.vallenix.android.servant.storage.sensitive.QuestionTable;
import com.vallenix.android.uni.storage.sensitive.QuizCourseTable;
import com.vallenix.android.servant.storage.sensitive.SolutionTable;
import com.vallenix.android.servant.storage.sensitive.UserReportTable;

public class DbStore extends FbDbStore {
    /**
     * Volatile so that the double-checked read in getInstance never sees a reference to a store
     * whose constructor has not finished.
     */
    private static volatile DbStore me;

    /**
     * Every table is built in a field initializer, and Java runs these before the constructor
     * body, so the array built there holds no null entries.
     */
    private QuestionTable questionTable = new QuestionTable();
    private SolutionTable solutionTable = new SolutionTable();
    private UserReportTable userReportTable = new UserReportTable();
    private NoteTable noteTable = new NoteTable();
    private BrowseProgressTable browseProgressTable = new BrowseProgressTable();
    private QuizCourseTable quizCourseTable = new QuizCourseTable();
    private CourseTable courseTable = new CourseTable();
    private ExerciseTable exerciseTable = new ExerciseTable();
    private ExerciseQuestionTypeTable exerciseQuestionTypeTable = new ExerciseQuestionTypeTable();
    private ExerciseLocalDataTable exerciseLocalDataTable = new ExerciseLocalDataTable();
    private ExerciseReportTable exerciseReportTable = new ExerciseReportTable();
    private LabelListTable labelListTable = new LabelListTable();
    private PaperListTable paperListTable = new PaperListTable();
    private ExerciseProfileTable exerciseProfileTable = new ExerciseProfileTable();
    private KeypointDetailTable keypointDetailTable = new KeypointDetailTable();
    private KeypointQuestionIdListTable keypointQuestionIdListTable =
            new KeypointQuestionIdListTable();
    private PaperTable paperTable = new PaperTable();
    private PaperCountTable paperCountTable = new PaperCountTable();
    private CollectTable collectTable = new CollectTable();
    private ExerciseKeypointExtensionListTable exerciseKeypointExtensionListTable =
            new ExerciseKeypointExtensionListTable();
    private KeypointExtensionListTable keypointExtensionListTable =
            new KeypointExtensionListTable();
    private KeypointTable keypointTable = new KeypointTable();
    private CacheVersionTable cacheVersionTable = new CacheVersionTable();
    private LawTable lawTable = new LawTable();
    /**
     * These are separate instances told apart by name; DataSource.clearUserCache clears only
     * userDataTable, so anything in commonDataTable outlives clearUserCache and clearAllUserData.
     */
    private DataTable commonDataTable = new DataTable("common_data_db", 17);
    private DataTable userDataTable = new DataTable("user_data_db", 17);

    /**
     * Runs once, from getInstance, while the class lock is held, so no other thread gets the store
     * before the create statements have run.
     */
    private DbStore() {
        // The servant model's own tables register after the shared database may already be open
        // (it creates only the tables registered before it), so each is made here when missing.
        ITable[] tables = {questionTable, solutionTable, userReportTable, noteTable, exerciseTable,
                exerciseQuestionTypeTable, exerciseReportTable, labelListTable, paperListTable,
                exerciseProfileTable, paperTable, paperCountTable, keypointExtensionListTable,
                keypointTable};
        // An exception from opening the database or from execSQL propagates out of getInstance
        // before me is assigned, so me stays null and the next call tries again.
        SQLiteDatabase db = UniDbProxy.getInstance().getWritableDatabase();
        // Statements run in array order, one execSQL each; tables left out of the array are not
        // touched here.
        for (ITable table : tables) {
            db.execSQL(table.createTableStatement());
        }
    }

    /**
     * Double-checked locking: the unsynchronized read serves the common case, and the second check
     * inside the lock keeps two racing threads from both constructing a store and repeating the
     * create statements.
     */
    public static DbStore getInstance() {
        if (me == null) {
            synchronized (DbStore.class) {
                if (me == null) {
                    me = new DbStore();
                }
            }
        }
        return me;
    }

    /**
     * These getters return the same field value for the whole life of the store; the fields are
     * private and not reassigned in this class, so holding a returned table is equivalent to
     * calling the getter again.
     */
    public QuestionTable getQuestionTable() {
        return questionTable;
    }

    public SolutionTable getSolutionTable() {
        return solutionTable;
    }

    public UserReportTable getUserReportTable() {
        return userReportTable;
    }

    public NoteTable getNoteTable() {
        return noteTable;
    }

    public BrowseProgressTable getBrowseProgressTable() {
        return browseProgressTable;
    }

    public QuizCourseTable getQuizCourseTable() {
        return quizCourseTable;
    }

    public CourseTable getCourseTable() {
        return courseTable;
    }

    public ExerciseTable getExerciseTable() {
        return exerciseTable;
    }

    public ExerciseQuestionTypeTable getExerciseQuestionTypeTable() {
        return exerciseQuestionTypeTable;
    }

    public ExerciseLocalDataTable getExerciseLocalDataTable() {
        return exerciseLocalDataTable;
    }

    public ExerciseReportTable getExerciseReportTable() {
        return exerciseReportTable;
    }

    public LabelListTable getLabelListTable() {
        return labelListTable;
    }

    public PaperListTable getPaperListTable() {
        return paperListTable;
    }

    public ExerciseProfileTable getExerciseProfileTable() {
        return exerciseProfileTable;
    }

    public KeypointDetailTable getKeypointDetailTable() {
        return keypointDetailTable;
    }

    public KeypointQuestionIdListTable getKeypointQuestionIdListTable() {
        return keypointQuestionIdListTable;
    }

    public PaperTable getPaperTable() {
        return paperTable;
    }

    public PaperCountTable getPaperCountTable() {
        return paperCountTable;
    }

    public CollectTable getCollectTable() {
        return collectTable;
    }

    public ExerciseKeypointExtensionListTable getExerciseKeypointExtensionListTable() {
        return exerciseKeypointExtensionListTable;
    }

    public KeypointExtensionListTable getKeypointExtensionListTable() {
        return keypointExtensionListTable;
    }

    public KeypointTable getKeypointTable() {
        return keypointTable;
    }

    public CacheVersionTable getCacheVersionTable() {
        return cacheVersionTable;
    }

    public LawTable getLawTable() {
        return lawTable;
    }


    /**
     * Package-private, so only classes in this package, DataSource among them, reach the key-value
     * tables directly.
     */
    DataTable getCommonDataTable() {
        return commonDataTable;
    }

    DataTable getUserDataTable() {
        return userDataTable;
    }
}
