/*
 * Owns the app's per-feature database tables and two key/value data tables as a lazily created,
 * process-wide singleton. Building the store makes every table object, then checks SQLite's
 * catalog for each table's name and runs that table's create statement when no match is found. As
 * a result, any table returned by the getters exists right after getInstance(). The common and
 * user data tables stay package-private and are reached through DataSource.
 */
package com.vallenix.android.uni.datasource;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.vallenix.android.common.dataSource.FbDbStore;
import com.vallenix.android.servant.storage.proto.ITable;
import com.vallenix.android.uni.storage.BrowseProgressTable;
import com.vallenix.android.uni.storage.CacheVersionTable;
import com.vallenix.android.uni.storage.DataTable;
import com.vallenix.android.uni.storage.ExerciseLocalDataTable;
import com.vallenix.android.uni.storage.ExerciseReportTable;
import com.vallenix.android.uni.storage.ExerciseTable;
import com.vallenix.android.uni.storage.HighlightAreasTable;
import com.vallenix.android.uni.storage.UniDbProxy;
import com.vallenix.android.uni.storage.UserAnswerTable;
import com.vallenix.android.uni.storage.sensitive.CollectTable;
import com.vallenix.android.uni.storage.sensitive.CourseTable;
import com.vallenix.android.uni.storage.sensitive.ExerciseKeypointExtensionListTable;
import com.vallenix.android.uni.storage.sensitive.ExtensionKeypointTable;
import com.vallenix.android.uni.storage.sensitive.KeypointDetailTable;
import com.vallenix.android.uni.storage.sensitive.KeypointQuestionIdListTable;
import com.vallenix.android.uni.storage.sensitive.LawTable;
import com.vallenix.android.uni.storage.sensitive.NoteTable;
import com.vallenix.android.uni.storage.sensitive.PaperTable;
import com.vallenix.android.uni.storage.sensitive.QuizCourseTable;
import com.vallenix.android.uni.storage.sensitive.SolutionTable;

/**
 * Holds one instance of each table, each made in the database (when missing) as the store is first built.
 */
public class DbStore extends FbDbStore {

	/**
	 * This field is volatile so that the double-checked creation in getInstance publishes a fully
	 * built store to other threads.
	 */
	private static volatile DbStore me;

	private SolutionTable solutionTable = new SolutionTable();

	private NoteTable noteTable = new NoteTable();

	private HighlightAreasTable highlightAreasTable = new HighlightAreasTable();

	private BrowseProgressTable browseProgressTable = new BrowseProgressTable();

	private QuizCourseTable quizCourseTable = new QuizCourseTable();

	private CourseTable courseTable = new CourseTable();

	private ExerciseTable exerciseTable = new ExerciseTable();

	private ExerciseLocalDataTable exerciseLocalDataTable = new ExerciseLocalDataTable();

	private ExerciseReportTable exerciseReportTable = new ExerciseReportTable();

	private KeypointDetailTable keypointDetailTable = new KeypointDetailTable();

    private KeypointQuestionIdListTable keypointQuestionIdListTable = new KeypointQuestionIdListTable();

	private PaperTable paperTable = new PaperTable();

	private CollectTable collectTable = new CollectTable();


    private ExerciseKeypointExtensionListTable exerciseKeypointExtensionListTable = new ExerciseKeypointExtensionListTable();

    private ExtensionKeypointTable extensionKeypointTable = new ExtensionKeypointTable();

    private UserAnswerTable userAnswerTable = new UserAnswerTable();

	private CacheVersionTable cacheVersionTable = new CacheVersionTable();

	private LawTable lawTable = new LawTable();

	/**
	 * Both data tables are built from a name and the number 17. The user table is the one
	 * DataSource clears when a user's cache is dropped.
	 */
	private DataTable commonDataTable = new DataTable("common_data_db",
			17);

	private DataTable userDataTable = new DataTable("user_data_db",
			17);

	private DbStore() {
		// Field initialisers run right after super() returns and before the rest of this body, so
		// every table referenced in the array below already exists.
		super();
		// The tables register as the fields above are made, which may be after the shared database
		// was opened (it creates only the tables registered before), so each missing one is made here.
		ITable[] tables = {solutionTable, noteTable, highlightAreasTable, browseProgressTable, quizCourseTable,
				courseTable, exerciseTable, exerciseLocalDataTable, exerciseReportTable, keypointDetailTable,
				keypointQuestionIdListTable, paperTable, collectTable, exerciseKeypointExtensionListTable,
				extensionKeypointTable, userAnswerTable, cacheVersionTable, lawTable, commonDataTable, userDataTable};
		// The same writable database from UniDbProxy is used for every check and every create
		// statement in the loop.
		SQLiteDatabase db = UniDbProxy.getInstance().getWritableDatabase();
		for (ITable table : tables) {
			// queryNumEntries counts the rows of sqlite_master whose type is table and whose name
			// equals the table's name, which is bound as a parameter. A count of 0 means the table
			// is absent and its create statement runs. An existing table is left as it is, so
			// nothing is dropped or migrated here.
			if (DatabaseUtils.queryNumEntries(db, "sqlite_master", "type='table' AND name=?",
					new String[]{table.tableName()}) == 0) {
				db.execSQL(table.createTableStatement());
			}
		}
	}

	/**
	 * Double-checked creation: the first caller pays for opening the database and creating any
	 * missing tables, and later callers only read the volatile field.
	 */
	public static DbStore getInstance() {
		if (me == null) {
			synchronized(DbStore.class) {
				if (me == null) {
					me = new DbStore();
				}
			}
		}
		return me;
	}

	public SolutionTable getSolutionTable() {
		return solutionTable;
	}

	public NoteTable getNoteTable() {
		return noteTable;
	}

	public HighlightAreasTable getHighlightAreasTable() {
		return highlightAreasTable;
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

	public ExerciseLocalDataTable getExerciseLocalDataTable() {
		return exerciseLocalDataTable;
	}

	public ExerciseReportTable getExerciseReportTable() {
		return exerciseReportTable;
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

	public CollectTable getCollectTable() {
		return collectTable;
	}

	public ExerciseKeypointExtensionListTable getExerciseKeypointExtensionListTable() {
		return exerciseKeypointExtensionListTable;
	}

	public ExtensionKeypointTable getExtensionKeypointTable() {
		return extensionKeypointTable;
	}

	public UserAnswerTable getUserAnswerTable() {
		return userAnswerTable;
	}

	public CacheVersionTable getCacheVersionTable() {
		return cacheVersionTable;
	}

	public LawTable getLawTable() {
		return lawTable;
	}

	/**
	 * These two getters are package-private; code outside this package reaches the tables through
	 * DataSource's getters.
	 */
	DataTable getCommonDataTable() {
		return commonDataTable;
	}

	DataTable getUserDataTable() {
		return userDataTable;
	}

}
