package unnamed;

import com.vallenix.android.servant.storage.proto.IGlobalSensitiveTable;

/** A table that the database proxy empties, wholly or for one course, when a course's data changes. */
public interface GlobalUpdateListener extends IGlobalSensitiveTable {
}
