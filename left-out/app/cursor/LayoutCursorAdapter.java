/*
 * Ties a CursorListAdapter to one layout resource. It keeps the layout id and a LayoutInflater
 * obtained from the context's system service, which getDropDownView uses to inflate that layout.
 */
package app.cursor;

import android.content.Context;
import android.view.LayoutInflater;

public abstract class LayoutCursorAdapter extends CursorListAdapter {
    public final LayoutInflater inflater;
    public final int layoutId;
    public final int storedLayoutId;

    public LayoutCursorAdapter(Context context, int i) {
        super(context);
        this.layoutId = i;
        this.storedLayoutId = i;
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }
}
