package unnamed;

import java.util.List;

/** The {@code upload} table of the interview answers (see UploadDaoImpl). */
public interface UploadDao {
    void insert(UploadTask task);

    void update(UploadTask task);

    void deleteByUidAndExercise(int uid, long exerciseId);

    void updateAll(List<UploadTask> tasks);

    UploadTask loadByUidExerciseQuestionIndex(int uid, long exerciseId, long questionId, int index);

    List<UploadTask> loadByUidAndStatuses(int uid, List<Integer> statusList);

    List<UploadTask> loadByUidStatusesAndWifi(int uid, List<Integer> statusList, boolean onlyWifi);

    List<UploadTask> loadByUidAndExercise(int uid, long exerciseId);
}
