/*
 * Brings existing SQLite tables in line with a set of greenDAO DAO definitions, keeping rows
 * wherever column names still match. migrate reads the current table names and, for each DAO whose
 * table exists, compares the table's columns with the DAO's properties. Columns renamed through
 * the optional PropertyHandler, or columns no longer in the DAO, force a rebuild through a
 * temporary copy; pure additions use ALTER TABLE. Tables claimed by no listed DAO are dropped, and
 * DaoMaster.createAllTables finally creates any table still missing. Both planning helpers trim
 * the same column list in place, so they must be called in order.
 */
package com.renrilin.pyyx.greendao;

import android.database.Cursor;
import android.database.SQLException;
import android.text.TextUtils;

import com.renrilin.common.PyyxLog;
import com.renrilin.pyyx.greendao.dao.DaoMaster;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

public class DataBaseMigrate {
    /**
     * Null when the instance is built through create(); in that case no column is ever treated as
     * renamed.
     */
    private PropertyHandler mPropertyHandler;

    /**
     * Maps an old column name of a DAO's table to the DAO property that should receive its data.
     * Returning null leaves the column to the normal keep-or-drop rules.
     */
    public interface PropertyHandler {
        Property getNewProperty(Class<? extends AbstractDao<?, ?>> daoClass, String oldColumnName);
    }

    /**
     * 初始化一个空的PropertyHandler, 不会执行column属性的迁移,
     * 如果发现表中有需要删除的字段, {@link PropertyHandler#getNewProperty(Class, String)}
     * 的返回值应该是null
     */
    public static DataBaseMigrate create() {
        return new DataBaseMigrate(null);
    }

    /**
     * A rename takes effect only if the returned property belongs to that DAO and its column is
     * not yet in the table; otherwise the rename is logged and ignored.
     */
    public static DataBaseMigrate with(PropertyHandler handler) {
        return new DataBaseMigrate(handler);
    }

    private DataBaseMigrate(PropertyHandler handler) {
        mPropertyHandler = handler;
    }

    public void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        // Excludes the SQLite bookkeeping tables, so they can never end up in the drop list.
        List<String> existingTable = getExistingTable(db);
        for (int i = 0; i < daoClasses.length; i++) {
            DaoConfig daoConfig = new DaoConfig(db, daoClasses[i]);
            if (!existingTable.contains(daoConfig.tablename)) {
                // 新增的Dao不一定存在表中, 直接忽略跳过这次循环
                continue;
            }
            // 表中的旧表, 如果旧表名称最后还在这个list中, 表示这个表需要删除
            existingTable.remove(daoConfig.tablename);

            // Starts as every current column. getPropertiesToUpdate removes rename sources and
            // getPropertiesToAdd removes columns the DAO still has, so by the time it is logged it
            // holds only columns absent from the DAO. Example: table columns A,B,OLD, DAO
            // properties A,B,NEW,C, handler maps OLD to NEW. The map becomes {OLD=NEW}, this list
            // ends empty, and C is the only property to add.
            List<String> columnsToDelete = getColumns(db, daoConfig.tablename);
            // 这个Map中, key:原始表中的列名, value: dao中的列名
            Map<String, String> columnsToUpdate = getPropertiesToUpdate(daoClasses[i], columnsToDelete, daoConfig);
            // Must run after getPropertiesToUpdate, because both trim columnsToDelete and this
            // call counts rename targets as already present.
            List<Property> propertiesToAdd = getPropertiesToAdd(daoConfig, columnsToDelete, columnsToUpdate.values());
            PyyxLog.i("DataBaseMigrate", daoConfig.tablename);
            PyyxLog.i("DataBaseMigrate", "columnsToDelete", TextUtils.join(",", columnsToDelete));
            PyyxLog.i("DataBaseMigrate", "columnsToUpdate", TextUtils.join(",", columnsToUpdate.values()));

            // ALTER TABLE is used only for pure additions. The rebuild branch ignores
            // propertiesToAdd because the recreated table already has every DAO column.
            if (columnsToUpdate.isEmpty() && columnsToDelete.isEmpty()) {
                addNewColoumn(db, daoConfig, propertiesToAdd);
            } else {
                updateOrDeleteColumn(db, daoConfig, daoClasses[i], columnsToUpdate);
            }
        }
        // 删除没有对应Dao的表
        removeUseLessTable(db, existingTable);
        // 创建新加的表
        DaoMaster.createAllTables(db, true);
    }

    /**
     * 获取表中需要更新的列
     * 遍历表中现有的字段(existingColumns), 获取PropertyHandler给出的Property(newProperty),
     * 如果dao中包含这个newProperty, 且表中还没有它的列, 表示这个column被重命名了, 需要被更新
     *
     * @return key: column name in existing table; value: corresponding column name in dao
     */
    private Map<String, String> getPropertiesToUpdate(Class<? extends AbstractDao<?, ?>> daoClass, List<String> existingColumns, DaoConfig daoConfig) {
        Map<String, String> columnsToUpdate = new HashMap<>();
        List<Property> properties = Arrays.asList(daoConfig.properties);
        Iterator<String> iterator = existingColumns.iterator();
        while (iterator.hasNext()) {
            String oldColumnName = iterator.next();
            // With no handler every column is skipped here, so the returned map stays empty.
            Property newProperty = (mPropertyHandler == null) ? null : mPropertyHandler.getNewProperty(daoClass, oldColumnName);
            if (newProperty == null) {
                continue;
            }
            // newProperty必须属于这个dao, 且它的列在表中还不存在
            if (!properties.contains(newProperty) || existingColumns.contains(newProperty.columnName)) {
                PyyxLog.e("DataBaseMigrate", "invalid property");
                continue;
            }
            // Removing through the iterator avoids a concurrent-modification error. It also takes
            // the old column out of the delete set, since its data moves to the new column.
            iterator.remove();
            columnsToUpdate.put(oldColumnName, newProperty.columnName);
        }
        return columnsToUpdate;
    }

    /**
     * Also removes from existingColumns each column the DAO still has, leaving the caller's list
     * with only the columns to delete. Rename targets count as present even though the table does
     * not have them yet.
     */
    private List<Property> getPropertiesToAdd(DaoConfig daoConfig, List<String> existingColumns, Collection<String> columnsToUpdate) {
        List<Property> propertiesToAdd = new ArrayList<>();
        for (int i = 0; i < daoConfig.properties.length; i++) {
            String columnName = daoConfig.properties[i].columnName;
            if (existingColumns.contains(columnName) || columnsToUpdate.contains(columnName)) {
                existingColumns.remove(columnName);
                continue;
            }
            propertiesToAdd.add(daoConfig.properties[i]);
        }
        return propertiesToAdd;
    }

    private void updateOrDeleteColumn(Database database, DaoConfig daoConfig, Class<? extends AbstractDao<?, ?>> daoClass, Map<String, String> columnsToUpdate) {
        // The order is required: the temporary copy must exist before dropTable removes the
        // original, and restoreData reads from that copy after createTable builds the new layout.
        createTempTable(database, daoConfig);
        recreateTable(database, daoClass);
        restoreData(database, daoConfig, columnsToUpdate);
    }

    private void recreateTable(Database db, Class<? extends AbstractDao<?, ?>> daoClass) {
        try {
            // Finds the DAO's static dropTable and createTable by reflection and calls them with a
            // null receiver. Reflection failures are printed and not rethrown, so restoreData
            // still runs.
            Method dropTable = daoClass.getMethod("dropTable", Database.class, boolean.class);
            dropTable.invoke(null, db, true);
            Method createTable = daoClass.getMethod("createTable", Database.class, boolean.class);
            createTable.invoke(null, db, true);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    private void restoreData(Database db, DaoConfig daoConfig, Map<String, String> columnsToUpdate) {
        String tableName = daoConfig.tablename;
        String tempTableName = daoConfig.tablename.concat("_TEMP");
        try {
            // get all columns from tempTable, take careful to use the columns list
            List<String> columns = getColumns(db, tempTableName);
            ArrayList<String> properties = new ArrayList<>(columns.size());
            // New primitive columns are created NOT NULL, so they are filled with 0 like an unset
            // Java primitive.
            ArrayList<String> primitiveDefaults = new ArrayList<>();
            // Each DAO column goes into one bucket. It is copied by name if the old table had it,
            // filled with 0 if it is primitive and not a rename target, or otherwise left out of
            // the INSERT.
            for (int i = 0; i < daoConfig.properties.length; i++) {
                String columnName = daoConfig.properties[i].columnName;
                if (columns.contains(columnName)) {
                    properties.add(columnName);
                } else if (daoConfig.properties[i].type.isPrimitive() && !columnsToUpdate.containsValue(columnName)) {
                    primitiveDefaults.add(columnName);
                }
            }
            // If no column matches by name, no INSERT is built and no rows are copied, but the
            // temporary table is still dropped.
            if (properties.size() > 0) {
                final String columnSQL = TextUtils.join(",", properties);
                StringBuilder insertTableStringBuilder = new StringBuilder();
                insertTableStringBuilder.append("INSERT INTO ").append(tableName).append(" (");
                insertTableStringBuilder.append(columnSQL);
                if (primitiveDefaults.size() > 0) {
                    insertTableStringBuilder.append("," + TextUtils.join(",", primitiveDefaults));
                }
                // values() here and keySet() in the SELECT iterate the same unchanged HashMap, so
                // each new column lines up with its old column.
                if (columnsToUpdate.size() > 0) {
                    insertTableStringBuilder.append(("," + TextUtils.join(",", columnsToUpdate.values())));
                }
                // Worked example: temp columns A,B,OLD; DAO columns A,B,NEW,C with C primitive;
                // OLD mapped to NEW. The result is INSERT INTO T (A,B,C,NEW) SELECT A,B,0,OLD FROM
                // T_TEMP;
                insertTableStringBuilder.append(") SELECT ");
                insertTableStringBuilder.append(columnSQL);
                // One literal 0 per primitive default keeps the SELECT list the same length and
                // order as the target column list.
                for (int i = 0; i < primitiveDefaults.size(); i++) {
                    insertTableStringBuilder.append(",0");
                }
                if (columnsToUpdate.size() > 0) {
                    insertTableStringBuilder.append("," + TextUtils.join(",", columnsToUpdate.keySet()));
                }
                insertTableStringBuilder.append(" FROM ").append(tempTableName).append(";");
                PyyxLog.i("DataBaseMigrate", "insertSql", insertTableStringBuilder.toString());
                db.execSQL(insertTableStringBuilder.toString());
            }
            // Runs whether or not rows were copied. An SQLException at any point is only logged.
            db.execSQL("DROP TABLE " + tempTableName);
        } catch (SQLException e) {
            PyyxLog.e("DataBaseMigrate", e.toString());
        }
    }

    private static void createTempTable(Database db, DaoConfig daoConfig) {
        String tableName = daoConfig.tablename;
        try {
            String tempTableName = daoConfig.tablename.concat("_TEMP");
            // Drops any leftover copy first, since CREATE TABLE fails if the name already exists.
            // The copy is a TEMPORARY table holding every row and column of the original.
            db.execSQL("DROP TABLE IF EXISTS " + tempTableName + ";");
            db.execSQL("CREATE TEMPORARY TABLE " + tempTableName + " AS SELECT * FROM " + tableName + ";");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void addNewColoumn(Database db, DaoConfig config, List<Property> propertiesToAdd) {
        if (propertiesToAdd.isEmpty()) {
            return;
        }
        for (Property property : propertiesToAdd) {
            String type = getRawSqlType(property.type);
            // One statement per property, because SQLite's ALTER TABLE ADD takes a single column.
            // No constraint is given, so existing rows get NULL in the new column.
            db.execSQL("ALTER TABLE " + config.tablename + " ADD " + property.columnName + " " + type);
            PyyxLog.i("DataBaseMigrate", "newColumn:" + property.columnName + ", " + type);
        }
    }

    private void removeUseLessTable(Database db, List<String> uselessTables) {
        PyyxLog.i("DataBaseMigrate", "removeUseLessTable", TextUtils.join(",", uselessTables));
        for (String tableName : uselessTables) {
            // Runs after the per-DAO loop, so the list holds only tables that no listed DAO
            // claimed.
            db.execSQL("DROP TABLE " + tableName);
        }
    }

    /**
     * Matches with isAssignableFrom against the wrapper classes, so a Long property yields INTEGER
     * and a String yields TEXT. Any other type gets the literal declared type NULL.
     */
    private String getRawSqlType(Class type) {
        if (type.isAssignableFrom(Integer.class) || type.isAssignableFrom(Long.class) || type.isAssignableFrom(Boolean.class)) {
            return "INTEGER";
        } else if (type.isAssignableFrom(Double.class) || type.isAssignableFrom(Float.class)) {
            return "REAL";
        } else if (type.isAssignableFrom(String.class)) {
            return "TEXT";
        }
        return "NULL";
    }

    private List<String> getColumns(Database db, String tableName) {
        List<String> columns = null;
        Cursor cursor = null;
        try {
            // LIMIT 0 returns no rows but still exposes the column names. The names are copied
            // into an ArrayList because callers remove items from it. On any error or for an
            // unknown table the result is an empty list, never null.
            cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
            if (null != cursor && cursor.getColumnCount() > 0) {
                columns = new ArrayList(Arrays.asList(cursor.getColumnNames()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
            if (null == columns) {
                columns = new ArrayList<>();
            }
        }
        return columns;
    }

    private List<String> getExistingTable(Database db) {
        List<String> existingTableList = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Ordered by name, so leftover tables are later dropped in alphabetical order.
            cursor = db.rawQuery("select name from sqlite_master where type='table' order by name", null);
            if (null == cursor) {
                return existingTableList;
            }
            if (cursor.moveToFirst()) {
                do {
                    existingTableList.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Removes the Android and SQLite bookkeeping tables so that migrate never drops them.
        existingTableList.remove(("android_metadata"));
        existingTableList.remove(("sqlite_sequence"));
        PyyxLog.i("DataBaseMigrate", "existingTableList", TextUtils.join(",", existingTableList));
        return existingTableList;
    }
}
