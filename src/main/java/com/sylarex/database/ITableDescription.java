package com.sylarex.database;

/**
 * Describes one SQLite table. getColumns and getColumnsTypes are parallel arrays, and entry i of
 * each describes the same column.
 */
public interface ITableDescription {

    /**
     * @return the table's name
     */
    String getTableName();

    /**
     * @return String[], all the column names of the table
     */
    String[] getColumns();

    /**
     * columns' definitions, for example "TEXT PRIMARY KEY"
     * @return String[], the definition of each column
     */
    String[] getColumnsTypes();

    /**
     * @return the sql statements that should be applied after the table is created
     */
    String[] getPostCreationSql();

    /**
     * @return the sql statements that should be applied before the table is deleted
     */
    String[] getPreDeletionSql();
}
