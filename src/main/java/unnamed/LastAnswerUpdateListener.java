package unnamed;

import com.vallenix.android.servant.storage.proto.ILastAnswerSensitiveTable;

/** A table that the database proxy updates when the user's last answers change. */
public interface LastAnswerUpdateListener extends ILastAnswerSensitiveTable {
}
