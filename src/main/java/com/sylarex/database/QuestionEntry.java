/*
 * Maps one row of question_table between a Cursor, ContentValues and plain fields. The object
 * column holds a Question serialized to JSON with Gson and stored as bytes, then decoded back on
 * read. getTableDescription gives a table builder the name, columns, types and index SQL, with
 * column names and types paired by position.
 */
package com.sylarex.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.sylarex.model.Question;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Locale;

public class QuestionEntry {

	protected static final String TAG = QuestionEntry.class.getSimpleName();

	public static final String TABLE_NAME = "question_table";

	private static final String ID = "id";
	private static final String TITLE = "title";
	private static final String OBJECT = "object";
	public static final String STATUS = "status";

	/**
	 * Order must stay aligned with COLUMNS_TYPES: id is TEXT PRIMARY KEY, object is BLOB, and so
	 * on.
	 */
	public static final String[] QUESTION_Columns = new String[] { ID, TITLE,
			OBJECT, STATUS, };

	public static final String[] COLUMNS_TYPES = new String[] {
			"TEXT PRIMARY KEY", "TEXT", "BLOB", "TEXT" };

	private String id;
	private String title;
	private String status;
	private Object binary;

	public QuestionEntry(String id, String title, Object upBinary, String status) {

		this.id = id;
		this.title = title;
		this.binary = upBinary;
		this.status = status;
	}

	/**
	 * Matches columns by name, so any subset or order works; columns not present leave their field
	 * null and unknown ones are ignored. Reads the cursor's current row.
	 */
	public QuestionEntry(Cursor c) {
		String[] columnNames = c.getColumnNames();

		for (int i = 0; i < columnNames.length; i++) {
			String colName = columnNames[i];
			if (ID.equals(colName)) {
				this.id = c.getString(i);
			} else if (TITLE.equals(colName)) {
				this.title = c.getString(i);
			} else if (STATUS.equals(colName)) {
				this.status = c.getString(i);
			} else if (OBJECT.equals(colName)) {
				this.binary= parseBinary(c, i);
			} 
		}
	}

	/**
	 * Returns null for a SQL NULL and for any read or parse failure, which is logged rather than
	 * thrown.
	 */
	protected Object parseBinary(Cursor c, int colIndex) {
		Object rc = null;
		if (!c.isNull(colIndex)) {
			try {

				byte[] b = c.getBlob(colIndex);
				String jsonString = new String(b, "UTF-8");
				Gson gson = new GsonBuilder().create();

				rc = gson.fromJson(jsonString, Question.class);
			} catch (Exception ex) {
				Log.e(TAG, "Unable to get blob and convert to String", ex);
			}
		}
		return rc;
	}

	public ContentValues getContentValues() {

		ContentValues contentValues = new ContentValues();
		contentValues.put(ID, id);
		contentValues.put(TITLE, title);
		// A null binary adds no object key, so an insert stores NULL there and an update keeps the
		// old value.
		putBinary(contentValues, binary);
		contentValues.put(STATUS, status);

		return contentValues;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public Object getBinary() {
		return binary;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * add the binary parameter to ContentValues as json
	 * 
	 * @param contentValues
	 * @return the number of bytes written
	 */
	private int putBinary(ContentValues contentValues, Object binary) {
		int rc = 0;
		if (binary == null) {
			rc = 0;
		} else {
			rc = putAsJson(contentValues, binary);
		}
		return rc;
	}

	/**
	 * add binary parameter to content value as json
	 * 
	 * @param contentValues
	 */
	protected int putAsJson(ContentValues contentValues, Object binary) {

		Gson gson = new GsonBuilder().create();
		String txt = gson.toJson(binary);
		contentValues.put(OBJECT, txt.getBytes());
		return txt == null ? 0 : txt.getBytes().length;
	}

	@Override
	public String toString() {
		// The binary object is left out of the text form.
		return getId() + "," + getTitle() + "," + getStatus();
	}

	public static ITableDescription getTableDescription() {

		return new ITableDescription() {

			@Override
			public String getTableName() {
				return TABLE_NAME;
			}

			@Override
			public String[] getColumns() {
				return QUESTION_Columns;
			}

			@Override
			public String[] getColumnsTypes() {
				return COLUMNS_TYPES;
			}

			@Override
			public String[] getPostCreationSql() {
				// Builds a plain index on id and a unique one on id plus status, named
				// question_table_id_Index and question_table_id_status_Index.
				return new String[] { String.format(Locale.US, 
						"CREATE INDEX %1$s_%2$s_Index ON %1$s ( %2$s );", TABLE_NAME, ID) ,
						String.format(Locale.US, 
								"CREATE UNIQUE INDEX %1$s_%2$s_%3$s_Index on %1$s ( %2$s, %3$s );", TABLE_NAME, ID, STATUS)
			};
			}

			@Override
			public String[] getPreDeletionSql() {
				// Drops the same two index names; IF EXISTS keeps a missing index from failing the
				// drop.
				return new String[] {
						String.format(Locale.US,
								"DROP INDEX IF EXISTS " + "%s_%s_Index",
								TABLE_NAME, ID),
						String.format(Locale.US,
								"DROP INDEX IF EXISTS " + "%1$s_%2$s_%3$s_Index;",
								TABLE_NAME, ID, STATUS)};
			}
		};
	}
}
