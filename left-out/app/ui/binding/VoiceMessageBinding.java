/*
 * Inflates the voice message layout into a given parent and binds five of its child views in final
 * fields. inflate checks each id in a fixed order and casts the root to ConstraintLayout partway
 * through. It then either builds the binding or throws a NullPointerException naming the first id
 * that was not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sendbird.uikit.R;
import com.sendbird.uikit.internal.ui.widgets.ProgressView;
import com.sendbird.uikit.internal.ui.widgets.VoiceProgressView;

public final class VoiceMessageBinding implements c6.a_2 {
    @NonNull
    public final ImageView ibtnPause;

    @NonNull
    public final ImageView ibtnPlay;

    @NonNull
    public final ProgressView loading;

    @NonNull
    public final TextView timelineView;

    @NonNull
    public final VoiceProgressView voiceProgressView;

    /**
     * Stores the views as passed, with no checks. ibtnPause and ibtnPlay are both ImageViews, so
     * swapping them at the call site compiles but attaches the wrong controls.
     */
    public VoiceMessageBinding(@NonNull ImageView ibtnPause,
                               @NonNull ImageView ibtnPlay,
                               @NonNull ProgressView loading,
                               @NonNull TextView timelineView,
                               @NonNull VoiceProgressView voiceProgressView) {
        this.ibtnPause = ibtnPause;
        this.ibtnPlay = ibtnPlay;
        this.loading = loading;
        this.timelineView = timelineView;
        this.voiceProgressView = voiceProgressView;
    }

    @NonNull
    public static VoiceMessageBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot false returns the layout's own root, which the cast below requires. The
        // root is then added to parent before the lookups.
        View rootView = inflater.inflate(R.layout.sb_view_voice_message, parent, false);
        parent.addView(rootView);

        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId:
        {
            // A missing id gives null, which passes the cast and triggers the break. A view of
            // another class under the id throws ClassCastException instead.
            id = R.id.ibtnPause;
            ImageView ibtnPause = (ImageView) b0.h_2.r0(rootView, id);
            if (ibtnPause == null) {
                break missingId;
            }

            id = R.id.ibtnPlay;
            ImageView ibtnPlay = (ImageView) b0.h_2.r0(rootView, id);
            if (ibtnPlay == null) {
                break missingId;
            }

            id = R.id.loading;
            ProgressView loading = (ProgressView) b0.h_2.r0(rootView, id);
            if (loading == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException
            // after the first three ids have passed, and timelineView and voiceProgressView are
            // never checked.
            ConstraintLayout root = (ConstraintLayout) rootView;

            id = R.id.timelineView;
            TextView timelineView = (TextView) b0.h_2.r0(rootView, id);
            if (timelineView == null) {
                break missingId;
            }

            id = R.id.voiceProgressView;
            VoiceProgressView voiceProgressView = (VoiceProgressView) b0.h_2.r0(rootView, id);
            if (voiceProgressView == null) {
                break missingId;
            }

            return new VoiceMessageBinding(ibtnPause, ibtnPlay, loading, timelineView, voiceProgressView);
        }
        // id holds the id whose lookup returned null. For example, if loading is missing, the
        // message ends in id/loading and the root cast and the later lookups do not run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
