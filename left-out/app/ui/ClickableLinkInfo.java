/*
 * Immutable bundle that ties a clickable span to its spannable text, the TextView showing it and
 * the LinkHost. All four are fixed at construction.
 */
package app.ui;

import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.widget.TextView;

public final class ClickableLinkInfo {
    public final LinkHost host;
    public final Spannable text;
    public final ClickableSpan span;
    public final TextView view;

    public ClickableLinkInfo(LinkHost linkHost, TextView textView, Spannable spannable, ClickableSpan clickableSpan) {
        this.host = linkHost;
        this.view = textView;
        this.text = spannable;
        this.span = clickableSpan;
    }
}
