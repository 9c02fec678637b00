// Stand-in for LitePal (not served): the query that LitePal.where and LitePal.order return.
package org.litepal;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Conditions and order of one query, run by find, findFirst or sum. Conditions are SQL as the
 * caller wrote them; their values are bound as parameters.
 */
public class FluentQuery {
    private String conditions;
    private String[] args;
    private String orderBy;

    FluentQuery() {
    }

    public FluentQuery where(String conditions, String... args) {
        this.conditions = conditions;
        this.args = args;
        return this;
    }

    public FluentQuery order(String column) {
        this.orderBy = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return query(modelClass, null);
    }

    /** The first matching row, or null. */
    public <T> T findFirst(Class<T> modelClass) {
        List<T> list = query(modelClass, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The sum of a column over the matching rows, 0 when none match. columnType int or long
     * gives an Integer or Long, anything else a Double.
     */
    @SuppressWarnings("unchecked")
    public <T> T sum(Class<?> modelClass, String column, Class<T> columnType) {
        try (Cursor cursor = LitePal.db(modelClass).query(LitePal.table(modelClass),
                new String[]{"SUM(" + column + ")"}, conditions, args, null, null, null)) {
            cursor.moveToFirst();
            Object sum = columnType == int.class || columnType == Integer.class ? (Object) cursor.getInt(0)
                    : columnType == long.class || columnType == Long.class ? (Object) cursor.getLong(0)
                    : (Object) cursor.getDouble(0);
            return (T) sum;
        }
    }

    private <T> List<T> query(Class<T> modelClass, String limit) {
        List<T> list = new ArrayList<>();
        try (Cursor cursor = LitePal.db(modelClass).query(LitePal.table(modelClass), null,
                conditions, args, null, null, orderBy, limit)) {
            while (cursor.moveToNext()) list.add(LitePal.read(cursor, modelClass));
        }
        return list;
    }
}
