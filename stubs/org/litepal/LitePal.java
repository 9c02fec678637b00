// Stand-in for LitePal (not served): a small object store over Android's SQLite, one table per
// entity class, made from the class's fields on first use.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Entry point of the store. Tables are named after the entity class; columns after its fields
 * (int, long, float, double, boolean, String, Date). The field {@code id} is the row id.
 */
public final class LitePal {
    private static SQLiteOpenHelper helper;
    private static final Set<Class<?>> tables = new HashSet<>();

    private LitePal() {
    }

    /** Opens the database of this app; called once from App.onCreate. */
    public static synchronized void initialize(Context context) {
        if (helper != null) helper.close();
        tables.clear();
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "litepal.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** A query with the given SQL conditions; each {@code ?} is bound to the next argument. */
    public static FluentQuery where(String conditions, String... args) {
        return new FluentQuery().where(conditions, args);
    }

    /** A query ordered by the given SQL order clause, e.g. "id desc". */
    public static FluentQuery order(String column) {
        return new FluentQuery().order(column);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new FluentQuery().find(modelClass);
    }

    /** Deletes the row with this id; returns the number of rows deleted. */
    public static int delete(Class<?> modelClass, long id) {
        return db(modelClass).delete(table(modelClass), "id=?", new String[]{String.valueOf(id)});
    }

    /** Writes the given columns into the row with this id; returns the number of rows changed. */
    public static int update(Class<?> modelClass, ContentValues values, long id) {
        return db(modelClass).update(table(modelClass), values, "id=?", new String[]{String.valueOf(id)});
    }

    /** The database, with the table of this class created when first asked for. */
    static synchronized SQLiteDatabase db(Class<?> modelClass) {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (tables.add(modelClass)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"")
                    .append(table(modelClass)).append("\" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : fields(modelClass)) {
                if (f.getName().equals("id")) continue;
                Class<?> t = f.getType();
                String type = t == float.class || t == double.class ? "REAL"
                        : t == String.class ? "TEXT" : "INTEGER";
                sql.append(", \"").append(f.getName()).append("\" ").append(type);
            }
            db.execSQL(sql.append(')').toString());
        }
        return db;
    }

    static String table(Class<?> modelClass) {
        return modelClass.getSimpleName();
    }

    /** The stored fields of the class and its superclasses below LitePalSupport. */
    static List<Field> fields(Class<?> modelClass) {
        List<Field> list = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class;
             c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) != 0 || f.isSynthetic())
                    continue;
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    /** The model's field values, all but the id. */
    static ContentValues values(Object model) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields(model.getClass())) {
                String name = f.getName();
                Object v = f.get(model);
                if (name.equals("id")) continue;
                if (v == null) values.putNull(name);
                else if (v instanceof Boolean) values.put(name, (Boolean) v ? 1 : 0);
                else if (v instanceof Date) values.put(name, ((Date) v).getTime());
                else if (v instanceof Float || v instanceof Double) values.put(name, ((Number) v).doubleValue());
                else if (v instanceof Number) values.put(name, ((Number) v).longValue());
                else values.put(name, v.toString());
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return values;
    }

    static long getId(Object model) {
        try {
            return ((Number) idField(model.getClass()).get(model)).longValue();
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    static void setId(Object model, long id) {
        try {
            Field f = idField(model.getClass());
            if (f.getType() == int.class) f.setInt(model, (int) id);
            else f.setLong(model, id);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static Field idField(Class<?> modelClass) {
        for (Field f : fields(modelClass)) if (f.getName().equals("id")) return f;
        throw new IllegalArgumentException(modelClass + " has no id field");
    }

    /** Builds one model from the cursor's current row. */
    static <T> T read(Cursor cursor, Class<T> modelClass) {
        try {
            java.lang.reflect.Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            T model = constructor.newInstance();
            for (Field f : fields(modelClass)) {
                int i = cursor.getColumnIndex(f.getName());
                if (i < 0 || cursor.isNull(i)) continue;
                Class<?> t = f.getType();
                if (t == int.class) f.setInt(model, cursor.getInt(i));
                else if (t == long.class) f.setLong(model, cursor.getLong(i));
                else if (t == float.class) f.setFloat(model, cursor.getFloat(i));
                else if (t == double.class) f.setDouble(model, cursor.getDouble(i));
                else if (t == boolean.class) f.setBoolean(model, cursor.getInt(i) != 0);
                else if (t == Date.class) f.set(model, new Date(cursor.getLong(i)));
                else f.set(model, cursor.getString(i));
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
