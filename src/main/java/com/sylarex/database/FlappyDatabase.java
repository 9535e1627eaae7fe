package com.sylarex.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds question_table, built from QuestionEntry's table description.
 */
public class FlappyDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "flappy.db";
    private static final int DATABASE_VERSION = 1;

    public FlappyDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db, QuestionEntry.getTableDescription());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        ITableDescription table = QuestionEntry.getTableDescription();
        for (String sql : table.getPreDeletionSql()) {
            db.execSQL(sql);
        }
        db.execSQL("DROP TABLE IF EXISTS " + table.getTableName());
        createTable(db, table);
    }

    private void createTable(SQLiteDatabase db, ITableDescription table) {
        String[] columns = table.getColumns();
        String[] types = table.getColumnsTypes();
        StringBuilder sql = new StringBuilder("CREATE TABLE ").append(table.getTableName()).append(" (");
        for (int i = 0; i < columns.length; i++) {
            if (i > 0) {
                sql.append(", ");
            }
            sql.append(columns[i]).append(' ').append(types[i]);
        }
        db.execSQL(sql.append(')').toString());
        for (String postSql : table.getPostCreationSql()) {
            db.execSQL(postSql);
        }
    }
}
