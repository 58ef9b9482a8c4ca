/*
 * Keeps one process-wide database proxy that owns a set of registered table objects and drives
 * both schema upgrades and cache invalidation across them. Tables join through registerTable.
 * onUpgrade drops and recreates each registered table whose own version falls in the upgraded
 * range, and the two protected array builders report every registered table's name and create
 * statement to the base class. The on...Update methods fan one change event out to every
 * registered table that implements the matching sensitivity interface. Database handles come from
 * the shared DbHelper singleton.
 */
package com.vallenix.android.uni.storage;

import android.database.sqlite.SQLiteDatabase;

import com.vallenix.android.common.storage.DbProxy;
import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.common.util.L;
import com.vallenix.android.servant.storage.proto.ICollectSensitiveTable;
import com.vallenix.android.servant.storage.proto.ICourseSensitiveTable;
import com.vallenix.android.servant.storage.proto.IErrorSensitiveTable;
import com.vallenix.android.servant.storage.proto.IGlobalSensitiveTable;
import com.vallenix.android.servant.storage.proto.IKeypointSensitiveTable;
import com.vallenix.android.servant.storage.proto.ILastAnswerSensitiveTable;
import com.vallenix.android.servant.storage.proto.ILastCommitSensitiveTable;
import com.vallenix.android.servant.storage.proto.INoteSensitiveTable;
import com.vallenix.android.servant.storage.proto.IQuestionSensitiveTable;
import com.vallenix.android.servant.storage.proto.IQuizSensitiveTable;
import com.vallenix.android.servant.storage.proto.ITable;
import com.vallenix.android.servant.storage.proto.IUserTable;
import com.vallenix.truman.datasource.DbHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UniDbProxy extends DbProxy {

	/**
	 * Schema version passed to DbProxy; raising it makes onUpgrade recreate each table whose
	 * version lies above the old value and at or below this one.
	 */
	public static final int VERSION = 33;

	/**
	 * volatile so the double-checked locking in getInstance hands other threads a fully
	 * constructed proxy.
	 */
	private static volatile UniDbProxy instance;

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
	 * A HashSet, so a table equal to one already registered is kept once, and the iteration order,
	 * which fixes the order of upgrades, create statements and notifications, is unspecified.
	 */
	private Set<ITable> tables = new HashSet<ITable>();

	public synchronized void registerTable(ITable table) {
		tables.add(table);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		L.d(this, "onCreate");
		super.onCreate(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		L.d(this, "on upgrade " + oldVersion + " ↗ " + newVersion);
		for (ITable table : tables) {
			// Only versions in (oldVersion, newVersion] qualify: upgrading from 30 to 33, a table
			// at version 31 or 33 is dropped and rebuilt, losing its rows, while one at 30 or 34
			// is untouched. Tables registered after this runs are not considered.
			if (table.version() > oldVersion && table.version() <= newVersion) {
				long current = System.currentTimeMillis();
				// Dropping first matters because a create statement using IF NOT EXISTS, as
				// CourseTable's does, would otherwise keep the old schema.
				db.execSQL("DROP TABLE IF EXISTS " + table.tableName());
				L.d(this, "drop table " + table.tableName() + " "
						+ (System.currentTimeMillis() - current));
				db.execSQL(table.createTableStatement());
			}
		}
	}

	@Override
	public SQLiteDatabase getReadableDatabase() {
		return DbHelper.getInstance().getReadableDatabase();
	}

	@Override
	public SQLiteDatabase getWritableDatabase() {
		return DbHelper.getInstance().getWritableDatabase();
	}

	@Override
	protected String[] getAllCreateTableStatement() {
		// An empty table set yields an empty array, here and in getAllTableName.
		List<String> allCreateTableStatement = new ArrayList<String>();
		for (ITable table : tables) {
			allCreateTableStatement.add(table.createTableStatement());
		}
		return allCreateTableStatement.toArray(new String[allCreateTableStatement
				.size()]);
	}

	@Override
	protected String[] getAllTableName() {
		List<String> allTableName = new ArrayList<String>();
		for (ITable table : tables) {
			allTableName.add(table.tableName());
		}
		return allTableName.toArray(new String[allTableName.size()]);
	}

	public void onLastCommitUpdate(int courseId, int quizId) {
		long startTime = System.currentTimeMillis();
		// Each notifier forwards the event only to tables implementing its interface; a table
		// implementing several interfaces receives each event separately.
		for (ITable table : tables) {
			if (table instanceof ILastCommitSensitiveTable) {
				((ILastCommitSensitiveTable) table).onLastCommitUpdate(
						courseId, quizId);
			}
		}
		L.d(this, "clear lc cache time used "
				+ (System.currentTimeMillis() - startTime));
	}

	public void onLastAnswerUpdate(int courseId, int quizId) {
		long startTime = System.currentTimeMillis();
		for (ITable table : tables) {
			if (table instanceof ILastAnswerSensitiveTable) {
				((ILastAnswerSensitiveTable) table).onLastAnswerUpdate(
						courseId, quizId);
			}
		}
		L.d(this, "clear la cache time used "
				+ (System.currentTimeMillis() - startTime));
	}

	public void onErrorUpdate(int courseId, int quizId) {
		long startTime = System.currentTimeMillis();
		for (ITable table : tables) {
			if (table instanceof IErrorSensitiveTable) {
				((IErrorSensitiveTable) table).onErrorUpdate(courseId, quizId);
			}
		}
		L.d(this, "clear e cache time used "
				+ (System.currentTimeMillis() - startTime));
	}

	public void onCollectUpdate(int courseId, int quizId) {
		long startTime = System.currentTimeMillis();
		for (ITable table : tables) {
			if (table instanceof ICollectSensitiveTable) {
				((ICollectSensitiveTable) table).onCollectUpdate(courseId,
						quizId);
			}
		}
		L.d(this, "clear c cache time used "
				+ (System.currentTimeMillis() - startTime));
	}

	public void onNoteUpdate(int courseId, int quizId, int[] ids) {
		long startTime = System.currentTimeMillis();
		for (ITable table : tables) {
			if (table instanceof INoteSensitiveTable) {
				((INoteSensitiveTable) table).onNoteUpdate(courseId, quizId,
						ids);
			}
		}
		L.d(this, "clear n cache time used "
				+ (System.currentTimeMillis() - startTime));
	}

	public void onQuizUpdate(int quizId) {
		long startTime = System.currentTimeMillis();
		for (ITable table : tables) {
			if (table instanceof IQuizSensitiveTable) {
				((IQuizSensitiveTable) table).onQuizUpdate(quizId);
			}
		}
		L.d(this, "clear s cache time used "
				+ (System.currentTimeMillis() - startTime));
	}

	public void onGlobalUpdate(int courseId) {
		for (ITable table : tables) {
			if (table instanceof IGlobalSensitiveTable) {
				((IGlobalSensitiveTable) table).onGlobalUpdate(courseId);
			}
		}
	}
	
	public void onQuestionUpdate(int courseId, boolean discard, int[] diff) {
		for (ITable table : tables) {
			// With discard set, the table gets onGlobalUpdate for the whole course and diff is
			// ignored; otherwise diff is forwarded only when CollectionUtils.isEmpty reports it
			// non-empty, so an empty diff changes nothing.
			if (table instanceof IQuestionSensitiveTable) {
				if (discard) {
					((IQuestionSensitiveTable) table).onGlobalUpdate(courseId);
				} else if (!CollectionUtils.isEmpty(diff)) {
					((IQuestionSensitiveTable) table).onQuestionUpdate(courseId, diff);
				}
			}
		}
	}
	
	public void onKeypointUpdate(int courseId, boolean discard, int[] diff) {
		for (ITable table : tables) {
			// Same rule as onQuestionUpdate, applied to keypoint-sensitive tables.
			if (table instanceof IKeypointSensitiveTable) {
				if (discard) {
					((IKeypointSensitiveTable) table).onGlobalUpdate(courseId);
				} else if (!CollectionUtils.isEmpty(diff)) {
					((IKeypointSensitiveTable) table).onKeypointUpdate(courseId, diff);
				}
			}
		}
	}
	
	public void onCourseUpdate(int courseId) {
		for (ITable table : tables) {
			if (table instanceof ICourseSensitiveTable) {
				((ICourseSensitiveTable) table).onCourseUpdate(courseId);
			}
		}
	}

	public void onUserClearData() {
		long startTime = System.currentTimeMillis();
		for (ITable table : tables) {
			// Only IUserTable tables are cleared; other registered tables keep their rows.
			if (table instanceof IUserTable) {
				table.clear();
			}
		}
		L.d(this, "clear user table time used "
				+ (System.currentTimeMillis() - startTime));
	}

}
