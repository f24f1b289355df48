/*
 * Inflates sb_view_time_line_message_component, attaches it to the parent and binds its root with
 * the single required TextView found under R.id.tvTimeline.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sendbird.uikit.R;

import app.util.AppHelpers;

public final class TimeLineMessageComponentBinding implements c6.a_2 {

    public final ConstraintLayout rootView;

    public final TextView timelineText;

    public TimeLineMessageComponentBinding(ConstraintLayout rootView, TextView timelineText) {
        this.rootView = rootView;
        this.timelineText = timelineText;
    }

    @NonNull
    public static TimeLineMessageComponentBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup rootView) {
        View view = inflater.inflate(R.layout.sb_view_time_line_message_component, rootView, false);
        // The view joins rootView before the lookup, so it stays attached even when the
        // missing-view exception is thrown.
        rootView.addView(view);
        int id = R.id.tvTimeline;
        TextView tvTimeline = AppHelpers.findViewByIdRecursive(view, id);
        // With only one lookup, the missing-id error is raised inline instead of through a labeled
        // block.
        if (tvTimeline == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Unchecked cast; a root that is not a ConstraintLayout throws ClassCastException.
        return new TimeLineMessageComponentBinding((ConstraintLayout) view, tvTimeline);
    }
}
