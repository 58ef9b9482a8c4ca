package unnamed;

import com.google.gson.Gson;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.vallenix.android.ubb.MarkInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The marks set on lecture videos, kept in the app's database by kind, question bank and video.
 * {@link #query} gives the marks of a video whose range holds the position.
 */
public class MarkRepository {
    private static final MarkRepository INSTANCE = new MarkRepository();
    private final Gson gson = new Gson();

    /** One stored mark. */
    @DatabaseTable(tableName = "video_mark")
    public static class MarkBean {
        @DatabaseField(generatedId = true)
        long id;
        @DatabaseField(columnName = "type", index = true)
        int type;
        @DatabaseField(columnName = "tiku_id")
        long tiKuId;
        @DatabaseField(columnName = "video_id", index = true)
        long videoId;
        @DatabaseField(columnName = "info")
        String info;

        public MarkBean() {
        }
    }

    public static MarkRepository getInstance() {
        return INSTANCE;
    }

    private RuntimeExceptionDao<MarkBean, Long> dao() {
        return DatabaseHelper.getDao(MarkBean.class);
    }

    public void save(int type, long tiKuId, long videoId, MarkInfo info) {
        MarkBean bean = new MarkBean();
        bean.type = type;
        bean.tiKuId = tiKuId;
        bean.videoId = videoId;
        bean.info = gson.toJson(info);
        dao().create(bean);
    }

    public List<MarkInfo> query(int type, long videoId, long position) {
        Map<String, Object> where = new HashMap<>();
        where.put("type", type);
        where.put("video_id", videoId);
        List<MarkInfo> marks = new ArrayList<>();
        for (MarkBean bean : dao().queryForFieldValuesArgs(where)) {
            MarkInfo info = gson.fromJson(bean.info, MarkInfo.class);
            if (info != null && info.isInRange((int) position)) {
                marks.add(info);
            }
        }
        return marks;
    }
}
