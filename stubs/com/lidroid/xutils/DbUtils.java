// Stand-in for xUtils 2's DbUtils (reading only), written for this project.
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads entities from an SQLite database. The table of an entity is its full class name with '.'
 * replaced by '_'; its columns are the names of the class's own non-static fields.
 */
public class DbUtils {
    private final SQLiteDatabase database;
    private boolean debug;

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    /** Opens (or creates) the database file context.getDatabasePath(dbName). */
    public static DbUtils create(Context context, String dbName) {
        return new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
    }

    /** With debug on, each query is logged. */
    public void configDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean tableIsExist(Class<?> entityType) throws DbException {
        return DatabaseUtils.longForQuery(database, "SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{tableName(entityType)}) > 0;
    }

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return findAll(Selector.from(entityType));
    }

    public <T> List<T> findAll(Selector selector) throws DbException {
        return select(selector, "");
    }

    public <T> T findFirst(Selector selector) throws DbException {
        List<T> list = select(selector, " LIMIT 1");
        return list.isEmpty() ? null : list.get(0);
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> select(Selector selector, String limit) throws DbException {
        String sql = "SELECT * FROM " + tableName(selector.getEntityType());
        String[] args = null;
        if (selector.getWhereBuilder() != null) {
            sql += " WHERE " + selector.getWhereBuilder();
            args = selector.getWhereBuilder().getArgs();
        }
        return query(sql + limit, args, (Class<T>) selector.getEntityType());
    }

    /** Runs the query; each row becomes an entity whose fields take the columns of the same name. */
    private <T> List<T> query(String sql, String[] args, Class<T> type) throws DbException {
        if (debug) {
            Log.d("DbUtils", sql);
        }
        List<T> list = new ArrayList<T>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, args);
            while (cursor.moveToNext()) {
                T entity = type.newInstance();
                // Columns are matched by field name only, and @Column and @Transient annotations
                // are ignored, unlike xUtils, which honours them.
                for (Field field : type.getDeclaredFields()) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (Modifier.isStatic(field.getModifiers()) || index < 0 || cursor.isNull(index)) {
                        continue;
                    }
                    field.setAccessible(true);
                    field.set(entity, columnValue(cursor, index, field.getType()));
                }
                list.add(entity);
            }
        } catch (Exception e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    private static Object columnValue(Cursor cursor, int index, Class<?> type) {
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        }
        // Any field other than int, Integer, boolean or Boolean gets the column as a String, so a
        // long, double or Date field makes field.set fail with DbException; xUtils converts these
        // types.
        return cursor.getString(index);
    }

    private static String tableName(Class<?> entityType) {
        // An @Table name on the entity is ignored, unlike xUtils.
        return entityType.getName().replace('.', '_');
    }
}
