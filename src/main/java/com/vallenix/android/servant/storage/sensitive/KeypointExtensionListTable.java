/*
 * Caches keypoint lists per course, user, category and keypoint, with the category column derived
 * from a ListCategoriesApi.Filter through CacheUtils.categoryTableColumn. set, get and the private
 * delete all pass the filter through that same conversion, so a row is only found again with the
 * filter used to store it. Collect, error and note changes each delete only the rows of their
 * matching filter for that user and course. Global and keypoint updates hand the course id to
 * deleteItemsWithCourseId.
 */
package com.vallenix.android.servant.storage.sensitive;

import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.api.ListCategoriesApi;
import com.vallenix.android.uni.storage.sensitive.ExerciseKeypointExtensionListTable;
import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.uni.storage.UniDbTable;
import com.vallenix.android.servant.storage.proto.ICollectSensitiveTable;
import com.vallenix.android.servant.storage.proto.IErrorSensitiveTable;
import com.vallenix.android.servant.storage.proto.IGlobalSensitiveTable;
import com.vallenix.android.servant.storage.proto.IKeypointSensitiveTable;
import com.vallenix.android.servant.storage.proto.INoteSensitiveTable;
import com.vallenix.android.servant.storage.proto.IUserTable;
import com.vallenix.android.uni.util.CacheUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class KeypointExtensionListTable extends UniDbTable implements IGlobalSensitiveTable, IKeypointSensitiveTable, IErrorSensitiveTable, ICollectSensitiveTable, INoteSensitiveTable, IUserTable {
    private static final int TABLE_VERSION = 9;
    private static final String TABLE_NAME = "keypoint_extension_list";
    private static final String TABLE_CREATE_STMT = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME +
            " (courseId INT NOT NULL, userId INT NOT NULL, categoryId INT NOT NULL, keypointId INT NOT NULL, json TEXT, " +
            "PRIMARY KEY(courseId, userId, categoryId, keypointId))";

    public KeypointExtensionListTable() {
        super(TABLE_NAME, TABLE_CREATE_STMT, TABLE_VERSION);
    }

    public void set(int courseId, int userId, ListCategoriesApi.Filter filter, int keypointId, List<Keypoint> list) {
        String sqlCommand = "REPLACE INTO " + tableName() + " (courseId, userId, categoryId, keypointId, json) VALUES (?, ?, ?, ?, ?)";
        // REPLACE on the four-part key overwrites any earlier list, and the TypeToken keeps the
        // Keypoint element type in the JSON.
        update(sqlCommand, courseId, userId, CacheUtils.categoryTableColumn(filter), keypointId, JsonMapper.listToJson(list, new TypeToken<List<Keypoint>>(){}));
    }

    public List<Keypoint> get(int courseId, int userId, ListCategoriesApi.Filter filter, int keypointId) {
        String sqlCommand = "SELECT json FROM keypoint_extension_list WHERE courseId=? AND userId=? AND categoryId=? AND keypointId=?";
        // Decodes with a mapper from ExerciseKeypointExtensionListTable, as both tables write the
        // list with listToJson and the same List<Keypoint> TypeToken.
        return queryForObject(sqlCommand, new ExerciseKeypointExtensionListTable.KeypointListMapper(), courseId, userId, CacheUtils.categoryTableColumn(filter), keypointId);
    }

    @Override
    public void onGlobalUpdate(int courseId) {
        deleteItemsWithCourseId(courseId);
    }

    @Override
    public void onCollectUpdate(int courseId, int userId) {
        // Only COLLECT-category rows for this user and course are deleted; ERROR and NOTES rows
        // for the same user stay cached.
        deleteItems(courseId, userId, ListCategoriesApi.Filter.COLLECT);
    }

    @Override
    public void onErrorUpdate(int courseId, int userId) {
        deleteItems(courseId, userId, ListCategoriesApi.Filter.ERROR);
    }

    @Override
    public void onNoteUpdate(int courseId, int userId, int[] ids) {
        // The note ids are ignored; the user's whole NOTES category in the course is deleted.
        deleteItems(courseId, userId, ListCategoriesApi.Filter.NOTES);
    }

    private void deleteItems(int courseId, int userId, ListCategoriesApi.Filter filter) {
        // Converts the filter with the same helper as set and get so it matches exactly the
        // categoryId values they wrote.
        String sqlCommand = "DELETE FROM " + tableName() + " WHERE courseId=? AND userId=? AND categoryId=?";
        update(sqlCommand, courseId, userId, CacheUtils.categoryTableColumn(filter));
    }

    @Override
    public void onKeypointUpdate(int courseId, int[] keypointIds) {
        // keypointIds is not used; every row of the course is targeted, not only the listed
        // keypoints.
        deleteItemsWithCourseId(courseId);
    }
}
