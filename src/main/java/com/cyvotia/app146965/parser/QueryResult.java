/*
 * Abstract reader over a query result, with row and column tests, value reads and close.
 */
package com.cyvotia.app146965.parser;

public abstract class QueryResult
{
    public abstract boolean hasRow();

    public abstract boolean hasColumn(String columnName);

    public abstract boolean readBoolean();

    public abstract long readLong();

    public abstract void close();

}
