package unnamed;

import android.database.Cursor;

/** Turns the current row of a query into an object; null skips the row. */
public interface CursorMapper {
    Object map(Cursor cursor) throws Exception;
}
