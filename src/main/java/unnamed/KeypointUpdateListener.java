package unnamed;

import com.vallenix.android.servant.storage.proto.IKeypointSensitiveTable;

/** A table that the database proxy updates when keypoints of a course change. */
public interface KeypointUpdateListener extends IKeypointSensitiveTable {
}
