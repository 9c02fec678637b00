// Stand-in for LitePal (not served): the base class of stored entities.
package org.litepal;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

/**
 * Base of every entity kept by {@link LitePal}. The subclass declares the id field.
 */
public class LitePalSupport {

    /**
     * Updates the row with this model's id when it exists, otherwise inserts a new row and sets
     * the id. Returns false when the insert failed.
     */
    public boolean save() {
        Class<?> modelClass = getClass();
        SQLiteDatabase db = LitePal.db(modelClass);
        String table = LitePal.table(modelClass);
        ContentValues values = LitePal.values(this);
        long id = LitePal.getId(this);
        if (id > 0 && db.update(table, values, "id=?", new String[]{String.valueOf(id)}) > 0)
            return true;
        id = db.insert(table, null, values);
        if (id == -1) return false;
        LitePal.setId(this, id);
        return true;
    }
}
