// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which no registry here serves: only the
// members the app calls, handing on to android.database.sqlite (or, through SQLCipherOpenHelper,
// to net.zetetic SQLCipher). Queries are built with ? placeholders and the values bound apart.
package com.raizlabs.android.dbflow.structure.database;

import android.database.Cursor;
import android.database.CursorWrapper;

public class FlowCursor extends CursorWrapper {
    private FlowCursor(Cursor cursor) {
        super(cursor);
    }

    public static FlowCursor from(Cursor cursor) {
        return cursor instanceof FlowCursor ? (FlowCursor) cursor : new FlowCursor(cursor);
    }

    /** The column's text, or defValue when the column is missing or NULL. */
    public String getStringOrDefault(String columnName, String defValue) {
        int index = getColumnIndex(columnName);
        return index == -1 || isNull(index) ? defValue : getString(index);
    }

    /** The column's number, or defValue when the column is missing or NULL. */
    public Integer getIntOrDefault(String columnName, Integer defValue) {
        int index = getColumnIndex(columnName);
        return index == -1 || isNull(index) ? defValue : Integer.valueOf(getInt(index));
    }

    /** Booleans are stored as 1 and 0. */
    public boolean getBoolean(int index) {
        return getInt(index) == 1;
    }
}
