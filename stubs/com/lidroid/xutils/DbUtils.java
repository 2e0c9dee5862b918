// A small stand-in for xUtils 2's DbUtils: stores entity objects in the app's SQLite database, a table per class.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DbUtils {
	private static final String DB_NAME = "xUtils.db";

	private static final Map<String, DbUtils> instances = new HashMap<String, DbUtils>();

	private final SQLiteDatabase db;
	private final Set<Class<?>> createdTables = new HashSet<Class<?>>();

	private DbUtils(SQLiteDatabase db) {
		this.db = db;
	}

	public static synchronized DbUtils create(Context context) {
		String path = context.getDatabasePath(DB_NAME).getPath();
		DbUtils dbUtils = instances.get(path);
		if (dbUtils == null || !dbUtils.db.isOpen()) {
			dbUtils = new DbUtils(context.getApplicationContext().openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null));
			instances.put(path, dbUtils);
		}
		return dbUtils;
	}

	public void save(Object entity) throws DbException {
		TableInfo table = tableOf(entity.getClass());
		ContentValues values = new ContentValues();
		for (Field column : table.columns) {
			if (column != table.id || !table.autoId) {
				putValue(values, column, entity);
			}
		}
		try {
			long rowId = db.insertOrThrow(table.name, null, values);
			if (table.autoId) {
				if (table.id.getType() == long.class || table.id.getType() == Long.class) {
					table.id.set(entity, rowId);
				} else {
					table.id.set(entity, (int) rowId);
				}
			}
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public void update(Object entity, String... updateColumnNames) throws DbException {
		TableInfo table = tableOf(entity.getClass());
		ContentValues values = new ContentValues();
		for (Field column : table.columns) {
			if (column != table.id && (updateColumnNames.length == 0 || contains(updateColumnNames, column.getName()))) {
				putValue(values, column, entity);
			}
		}
		try {
			db.update(table.name, values, table.idWhere(), table.idArgs(entity));
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public void deleteAll(List<?> entities) throws DbException {
		if (entities == null) {
			return;
		}
		// Each delete runs on its own, with no transaction around the list as in xUtils 2, so a
		// failure partway leaves the earlier rows deleted.
		for (Object entity : entities) {
			TableInfo table = tableOf(entity.getClass());
			try {
				db.delete(table.name, table.idWhere(), table.idArgs(entity));
			} catch (Exception e) {
				throw new DbException(e);
			}
		}
	}

	@SuppressWarnings("unchecked")
	public <T> T findFirst(Class<T> entityType) throws DbException {
		return (T) findFirst(Selector.from(entityType));
	}

	public <T> T findFirst(Selector selector) throws DbException {
		List<T> list = query(selector, " LIMIT 1");
		return list.isEmpty() ? null : list.get(0);
	}

	public <T> List<T> findAll(Selector selector) throws DbException {
		return query(selector, "");
	}

	@SuppressWarnings("unchecked")
	private <T> List<T> query(Selector selector, String limit) throws DbException {
		TableInfo table = tableOf(selector.getEntityType());
		StringBuilder sql = new StringBuilder("SELECT * FROM \"").append(table.name).append('"');
		String[] args = null;
		WhereBuilder where = selector.getWhereBuilder();
		if (where != null) {
			sql.append(" WHERE ").append(where.getSql());
			args = where.getArgs().toArray(new String[where.getArgs().size()]);
		}
		if (selector.getOrderBy().length() > 0) {
			sql.append(" ORDER BY ").append(selector.getOrderBy());
		}
		sql.append(limit);
		List<T> result = new ArrayList<T>();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql.toString(), args);
			Constructor<?> constructor = selector.getEntityType().getDeclaredConstructor();
			constructor.setAccessible(true);
			while (cursor.moveToNext()) {
				Object entity = constructor.newInstance();
				for (Field column : table.columns) {
					readValue(cursor, cursor.getColumnIndex(column.getName()), column, entity);
				}
				result.add((T) entity);
			}
		} catch (Exception e) {
			throw new DbException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	private synchronized TableInfo tableOf(Class<?> entityType) throws DbException {
		TableInfo table = new TableInfo(entityType);
		if (!createdTables.contains(entityType)) {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table.name).append("\" (");
			for (int i = 0; i < table.columns.size(); i++) {
				Field column = table.columns.get(i);
				if (i > 0) {
					sql.append(", ");
				}
				sql.append('"').append(column.getName()).append("\" ").append(sqlType(column.getType()));
				if (column == table.id) {
					sql.append(table.autoId ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
				}
			}
			sql.append(')');
			try {
				db.execSQL(sql.toString());
			} catch (Exception e) {
				throw new DbException(e);
			}
			createdTables.add(entityType);
		}
		return table;
	}

	private static boolean contains(String[] names, String name) {
		for (String n : names) {
			if (n.equals(name)) {
				return true;
			}
		}
		return false;
	}

	private static boolean isColumnType(Class<?> type) {
		return type == String.class || type == int.class || type == Integer.class || type == long.class
				|| type == Long.class || type == double.class || type == Double.class || type == float.class
				|| type == Float.class || type == boolean.class || type == Boolean.class || type == Date.class;
	}

	private static String sqlType(Class<?> type) {
		if (type == String.class) {
			return "TEXT";
		}
		if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
			return "REAL";
		}
		return "INTEGER";
	}

	private static void putValue(ContentValues values, Field column, Object entity) throws DbException {
		String name = column.getName();
		Object value;
		try {
			value = column.get(entity);
		} catch (IllegalAccessException e) {
			throw new DbException(e);
		}
		if (value == null) {
			values.putNull(name);
		} else if (value instanceof String) {
			values.put(name, (String) value);
		} else if (value instanceof Integer) {
			values.put(name, (Integer) value);
		} else if (value instanceof Long) {
			values.put(name, (Long) value);
		} else if (value instanceof Double) {
			values.put(name, (Double) value);
		} else if (value instanceof Float) {
			values.put(name, (Float) value);
		} else if (value instanceof Boolean) {
			values.put(name, ((Boolean) value) ? 1 : 0);
		} else {
			values.put(name, ((Date) value).getTime());
		}
	}

	private static void readValue(Cursor cursor, int index, Field column, Object entity) throws IllegalAccessException {
		if (index < 0 || cursor.isNull(index)) {
			return;
		}
		Class<?> type = column.getType();
		Object value;
		if (type == String.class) {
			value = cursor.getString(index);
		} else if (type == int.class || type == Integer.class) {
			value = cursor.getInt(index);
		} else if (type == long.class || type == Long.class) {
			value = cursor.getLong(index);
		} else if (type == double.class || type == Double.class) {
			value = cursor.getDouble(index);
		} else if (type == float.class || type == Float.class) {
			value = cursor.getFloat(index);
		} else if (type == boolean.class || type == Boolean.class) {
			value = cursor.getInt(index) != 0;
		} else {
			value = new Date(cursor.getLong(index));
		}
		column.set(entity, value);
	}

	/** The table of an entity class: its name, its columns and its id column. */
	private static class TableInfo {
		final String name;
		final List<Field> columns = new ArrayList<Field>();
		Field id;
		boolean autoId;

		TableInfo(Class<?> entityType) {
			// Tables are named by the simple class name here; xUtils 2 uses the full class name
			// with dots turned to underscores, unless a @Table annotation names it.
			name = entityType.getSimpleName();
			for (Class<?> type = entityType; type != null && type != Object.class; type = type.getSuperclass()) {
				for (Field field : type.getDeclaredFields()) {
					int modifiers = field.getModifiers();
					// Fields are skipped only for the Java transient modifier or an unlisted type;
					// xUtils annotations such as @Transient, @Column and @Id are not read here.
					if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
							|| !isColumnType(field.getType())) {
						continue;
					}
					field.setAccessible(true);
					columns.add(field);
					// The id is found by name alone, the first id or _id field from the class
					// upward; xUtils 2 also takes a field marked @Id.
					if (id == null && (field.getName().equals("id") || field.getName().equals("_id"))) {
						id = field;
					}
				}
			}
			if (id != null) {
				Class<?> idType = id.getType();
				autoId = idType == int.class || idType == Integer.class || idType == long.class || idType == Long.class;
			}
		}

		String idWhere() throws DbException {
			if (id == null) {
				throw new DbException(name + " has no id column");
			}
			return "\"" + id.getName() + "\" = ?";
		}

		String[] idArgs(Object entity) throws DbException {
			try {
				return new String[] { String.valueOf(id.get(entity)) };
			} catch (IllegalAccessException e) {
				throw new DbException(e);
			}
		}
	}
}
