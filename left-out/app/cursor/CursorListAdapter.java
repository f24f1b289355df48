/*
 * Presents the rows of an Android Cursor as list items. changeCursor is the one path that swaps
 * cursors. It moves both observers from the old cursor to the new one, looks up the _id column,
 * sets dataValid and notifies listeners, and then closes the replaced cursor. The Adapter methods
 * all read from the single shared cursor, moving it to the requested row first. Subclasses supply
 * newView, bindView and convertToString.
 */
package app.cursor;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.appcompat.widget.r2_2;

import app.undo.UndoController;
import compose.runtime.ComposeUtils;

public abstract class CursorListAdapter extends BaseAdapter implements Filterable, CursorAdapterOwner {
    public boolean autoRequery = true;
    /**
     * The adapter owns this cursor: changeCursor closes it when another cursor replaces it.
     */
    public Cursor cursor = null;
    /**
     * True only while a non-null cursor is installed; while it is false, getCount, getItem and
     * getItemId report nothing.
     */
    public boolean dataValid = false;
    public CursorFilter filter;
    /**
     * Index of the _id column in the current cursor, or -1 when no cursor is set.
     */
    public int rowIdColumn = -1;
    public UndoController changeObserver = new UndoController(this);
    public r2_2 dataSetObserver = new r2_2(this, 1);

    public CursorListAdapter(Context context) {
    }

    public abstract void bindView(View view, Cursor cursor);

    public void changeCursor(Cursor cursor) {
        Cursor cursor2 = this.cursor;
        if (cursor == cursor2) {
            // Same cursor again: nothing is swapped and nothing is closed
            cursor2 = null;
        } else {
            if (cursor2 != null) {
                UndoController undoController = this.changeObserver;
                if (undoController != null) {
                    cursor2.unregisterContentObserver(undoController);
                }
                r2_2 cursorDataSetObserver = this.dataSetObserver;
                if (cursorDataSetObserver != null) {
                    cursor2.unregisterDataSetObserver(cursorDataSetObserver);
                }
            }
            this.cursor = cursor;
            if (cursor != null) {
                UndoController undoController2 = this.changeObserver;
                if (undoController2 != null) {
                    cursor.registerContentObserver(undoController2);
                }
                r2_2 cursorDataSetObserver2 = this.dataSetObserver;
                if (cursorDataSetObserver2 != null) {
                    cursor.registerDataSetObserver(cursorDataSetObserver2);
                }
                // The new cursor must have an _id column, or getColumnIndexOrThrow throws
                // IllegalArgumentException.
                this.rowIdColumn = cursor.getColumnIndexOrThrow("_id");
                this.dataValid = true;
                notifyDataSetChanged();
            } else {
                this.rowIdColumn = -1;
                this.dataValid = false;
                notifyDataSetInvalidated();
            }
        }
        // Closing comes last, after listeners have been told about the new cursor. For example,
        // changing from A to B closes A, while passing A again closes nothing.
        if (cursor2 != null) {
            cursor2.close();
        }
    }

    public abstract String convertToString(Cursor cursor);

    @Override // android.widget.Adapter
    public final int getCount() {
        Cursor cursor;
        if (!this.dataValid || (cursor = this.cursor) == null) {
            return 0;
        }
        return cursor.getCount();
    }

    @Override // android.widget.BaseAdapter, android.widget.SpinnerAdapter
    public View getDropDownView(int i, View view, ViewGroup viewGroup) {
        if (!this.dataValid) {
            return null;
        }
        // bindView receives the shared cursor itself, so the cursor must be positioned at row i
        // first.
        this.cursor.moveToPosition(i);
        if (view == null) {
            // This only works when the adapter is a LayoutCursorAdapter, because drop-down views
            // are inflated from its layoutId.
            LayoutCursorAdapter layoutCursorAdapter = (LayoutCursorAdapter) this;
            view = layoutCursorAdapter.inflater.inflate(layoutCursorAdapter.layoutId, viewGroup, false);
        }
        bindView(view, this.cursor);
        return view;
    }

    @Override // android.widget.Filterable
    public final Filter getFilter() {
        if (this.filter == null) {
            this.filter = new CursorFilter(this);
        }
        return this.filter;
    }

    @Override // android.widget.Adapter
    public final Object getItem(int i) {
        Cursor cursor;
        if (!this.dataValid || (cursor = this.cursor) == null) {
            return null;
        }
        // Returns the shared cursor moved to row i, not a copy of the row, so a later move changes
        // what the caller sees.
        cursor.moveToPosition(i);
        return this.cursor;
    }

    @Override // android.widget.Adapter
    public final long getItemId(int i) {
        Cursor cursor;
        // A row that cannot be reached yields id 0 instead of an exception.
        if (!this.dataValid || (cursor = this.cursor) == null || !cursor.moveToPosition(i)) {
            return 0;
        }
        return this.cursor.getLong(this.rowIdColumn);
    }

    @Override // android.widget.Adapter
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Unlike getCount and getItem, getView fails loudly when no valid cursor is set.
        if (!this.dataValid) {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        }
        if (!this.cursor.moveToPosition(i)) {
            throw new IllegalStateException(ComposeUtils.format("couldn't move cursor to position ", i));
        }
        if (view == null) {
            view = newView(viewGroup);
        }
        bindView(view, this.cursor);
        return view;
    }

    public abstract View newView(ViewGroup viewGroup);
}
