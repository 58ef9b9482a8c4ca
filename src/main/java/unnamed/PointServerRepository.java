/*
 * Reads, stores and prunes locally cached pen points through a DAO over PointServerBean. Both
 * query methods page forward by serverPointId. Each returns at most pageSize rows whose id is
 * strictly above lastServerPointId, sorted ascending and limited to the current user from
 * UserSession. A caller therefore passes the largest id of one page as lastServerPointId for the
 * next. saveAll upserts a list in one batch, and clearExpired deletes rows older than a week.
 */
package unnamed;

import com.vallenix.android.smartpen.table.PointServerBean;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class PointServerRepository {

    public static List<PointServerBean> queryPoints(long physicPageId, int pageType, long lastServerPointId,
                                                    int pageSize) {
        RuntimeExceptionDao dao = DatabaseManager.getInstance().createDao(PointServerBean.class);
        try {
            // Example: with pageSize 100 and lastServerPointId 0 this returns the user's first 100
            // points for that page and paper type; the next call passes the last row's
            // serverPointId.
            return dao.queryBuilder()
                    .orderBy("serverPointId", true)
                    .limit(Long.valueOf(pageSize))
                    .where()
                    .gt("serverPointId", lastServerPointId)
                    .and()
                    .eq("smartpenPageId", physicPageId)
                    .and()
                    .eq("uid", UserSession.getInstance().getUserId())
                    .and()
                    .eq("paper_type", pageType)
                    .query();
        } catch (SQLException e) {
            // A failed query is rethrown so that it cannot look the same as reaching the end.
            throw new RuntimeException(e);
        }
    }

    public static List<PointServerBean> queryPointsByPages(List<Long> physicPageIds, long lastServerPointId,
                                                           int pageSize) {
        // An empty id list returns a new empty list without opening a DAO or querying.
        if (physicPageIds.isEmpty()) {
            return new ArrayList<>();
        }
        RuntimeExceptionDao dao = DatabaseManager.getInstance().createDao(PointServerBean.class);
        try {
            return dao.queryBuilder()
                    .orderBy("serverPointId", true)
                    .limit(Long.valueOf(pageSize))
                    .where()
                    .gt("serverPointId", lastServerPointId)
                    .and()
                    .in("smartpenPageId", physicPageIds)
                    .and()
                    .eq("uid", UserSession.getInstance().getUserId())
                    .query();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public static void saveAll(List<PointServerBean> newServerPoints) {
        RuntimeExceptionDao dao = DatabaseManager.getInstance().createDao(PointServerBean.class);
        // All upserts run inside one callBatchTasks call; createOrUpdate updates a row that
        // already exists by id instead of adding a duplicate.
        dao.callBatchTasks(() -> {
            for (PointServerBean point : newServerPoints) {
                dao.createOrUpdate(point);
            }
            return newServerPoints.size();
        });
    }

    public static void clearExpired() {
        RuntimeExceptionDao dao = DatabaseManager.getInstance().createDao(PointServerBean.class);
        try {
            // The cutoff is in seconds: now in epoch seconds minus 604800 (7 × 24 × 3600), so
            // smartpenTime is compared as epoch seconds and rows at or before the cutoff are
            // deleted.
            long timestamp = System.currentTimeMillis() / 1000 - 60 * 60 * 24 * 7;
            DeleteBuilder delete = dao.deleteBuilder();
            delete.where().le("smartpenTime", timestamp);
            delete.delete();
        } catch (SQLException e) {
            // Unlike the queries, a failure here is only printed, so the rows stay until a later
            // call succeeds.
            e.printStackTrace();
        }
    }
}
