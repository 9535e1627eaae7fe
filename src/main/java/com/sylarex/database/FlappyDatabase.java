/*
 * Creates and versions the SQLite file flappy.db, whose one table is described by QuestionEntry.
 * On creation it pairs column names with their types in a CREATE TABLE statement and then runs the
 * description's follow-up SQL. On upgrade it runs the pre-deletion SQL, drops the table and builds
 * it again.
 */
package com.sylarex.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

/**
 * Holds question_table, built from QuestionEntry's table description.
 */
public class FlappyDatabase extends SQLiteOpenHelper {

    public FlappyDatabase(Context context) {
        // Schema version 1. Raising it makes SQLiteOpenHelper call onUpgrade on files made at a
        // lower version.
        super(context, "flappy.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        ITableDescription table = QuestionEntry.getTableDescription();
        String[] columns = table.getColumns();
        String[] definitions = new String[columns.length];
        for (int i = 0; i < columns.length; i++) {
            // Pairs name and type by position, so getColumnsTypes needs an entry for each column.
            // Columns id and text with types INTEGER and TEXT give "id INTEGER, text TEXT".
            definitions[i] = columns[i] + " " + table.getColumnsTypes()[i];
        }
        db.execSQL("CREATE TABLE " + table.getTableName() + " (" + TextUtils.join(", ", definitions) + ")");
        for (String sql : table.getPostCreationSql()) {
            db.execSQL(sql);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        ITableDescription table = QuestionEntry.getTableDescription();
        for (String sql : table.getPreDeletionSql()) {
            db.execSQL(sql);
        }
        // The table is dropped and rebuilt, not migrated, so stored rows are lost on any version
        // change.
        db.execSQL("DROP TABLE IF EXISTS " + table.getTableName());
        onCreate(db);
    }
}
