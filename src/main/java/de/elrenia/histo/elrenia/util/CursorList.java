/*
 * Implements AbstractList with only get and size, so iteration, indexOf and the other read methods
 * work over the rows, while add and set throw UnsupportedOperationException. Every get moves the
 * one shared cursor.
 */
package de.elrenia.histo.elrenia.util;

import android.database.Cursor;

import java.util.AbstractList;

/**
 * Read-only list over a cursor: one item per row, made by createItemFromCursor when it is read.
 * The list owns the cursor; close() closes it.
 */
public abstract class CursorList<T> extends AbstractList<T> {

    private final Cursor mCursor;

    protected CursorList(Cursor cursor) {
        mCursor = cursor;
    }

    /**
     * A position outside the rows makes the cursor throw CursorIndexOutOfBoundsException, an
     * IndexOutOfBoundsException.
     */
    @Override
    public T get(int location) {
        // Items are not cached, so reading one position twice builds two objects, and
        // createItemFromCursor must read everything it needs before the next move.
        mCursor.moveToPosition(location);
        return createItemFromCursor(mCursor);
    }

    @Override
    public int size() {
        return mCursor.getCount();
    }

    public void close() {
        mCursor.close();
    }

    protected abstract T createItemFromCursor(Cursor c);
}
