/*
 * Runs suggestion queries for a SuggestionsAdapter through Android's Filter machinery.
 * performFiltering builds the query text, asks the adapter for a cursor on the filter's worker
 * thread and wraps it in FilterResults. publishResults then runs on the UI thread and hands any
 * new cursor to changeCursor. The adapter field must be both a SuggestionsAdapter and a
 * CursorListAdapter, because both casts are made on it.
 */
package app.cursor;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.Filter;

import androidx.appcompat.widget.SuggestionsAdapter;

public final class CursorFilter extends Filter {
    public final CursorAdapterOwner adapter;

    public CursorFilter(CursorAdapterOwner cursorAdapterOwner) {
        this.adapter = cursorAdapterOwner;
    }

    @Override // android.widget.Filter
    public final CharSequence convertResultToString(Object obj) {
        return ((SuggestionsAdapter) this.adapter).convertToString((Cursor) obj);
    }

    @Override // android.widget.Filter
    public final Filter.FilterResults performFiltering(CharSequence charSequence) {
        CursorAdapterOwner cursorAdapterOwner = this.adapter;
        SuggestionsAdapter suggestionsAdapter = (SuggestionsAdapter) cursorAdapterOwner;
        suggestionsAdapter.getClass();
        Cursor cursor = null;
        // A null constraint is not skipped; it is queried as the empty string.
        String obj = charSequence == null ? "" : charSequence.toString();
        View view = suggestionsAdapter.k;
        // Suggestions are only queried while the view is shown
        if (view.getVisibility() == 0 && view.getWindowVisibility() == 0) {
            try {
                Cursor runQuery = suggestionsAdapter.g(suggestionsAdapter.l, obj);
                if (runQuery != null) {
                    // For cursors that load lazily, counting here does that loading work on the
                    // filter thread instead of later on the UI thread.
                    runQuery.getCount();
                    cursor = runQuery;
                }
            } catch (RuntimeException e) {
                // A failing query is only logged, and it is then treated like no result, so count
                // becomes 0.
                Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
            }
        }
        Filter.FilterResults filterResults = new Filter.FilterResults();
        if (cursor != null) {
            filterResults.count = cursor.getCount();
            filterResults.values = cursor;
        } else {
            filterResults.count = 0;
            filterResults.values = null;
        }
        return filterResults;
    }

    @Override // android.widget.Filter
    public final void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
        CursorAdapterOwner cursorAdapterOwner = this.adapter;
        Cursor cursor = ((CursorListAdapter) cursorAdapterOwner).cursor;
        Object obj = filterResults.values;
        // If there are no results, or the cursor is the one already shown, the adapter is left
        // untouched, so a failed query keeps the previous suggestions on screen.
        if (obj == null || obj == cursor) {
            return;
        }
        Cursor cursor2 = (Cursor) obj;
        SuggestionsAdapter suggestionsAdapter = (SuggestionsAdapter) cursorAdapterOwner;
        suggestionsAdapter.changeCursor(cursor2);
    }
}
