/*
 * Inflates the sb_view_thread_info layout into a parent and keeps its profile view panel and reply
 * count text. inflate attaches the view first, then looks up both ids. It throws a
 * NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sendbird.uikit.R;

import app.util.AppHelpers;

final public class ThreadInfoBinding implements c6.a_2 {
    @NonNull
    public final LinearLayout profileViewPanel;
    @NonNull
    public final TextView replyCount;

    public ThreadInfoBinding(
            @NonNull LinearLayout profileViewPanel,
            @NonNull TextView replyCount
    ) {
        this.profileViewPanel = profileViewPanel;
        this.replyCount = replyCount;
    }

    @NonNull
    public static ThreadInfoBinding inflate(
            @NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent
    ) {
        // Assigned inside each lookup so a failed check can pass the exact id being searched to
        // getResourceName for the message.
        int id;
        View rootView = inflater.inflate(R.layout.sb_view_thread_info, parent, false);
        // The view was inflated unattached, so it is added to parent here, before the lookups. It
        // stays attached if one of them throws.
        parent.addView(rootView);
        LinearLayout profileViewPanel;
        profileViewPanel = AppHelpers.findViewByIdRecursive(rootView, id = R.id.profileViewPanel);
        if(profileViewPanel == null) {
            return throwNullPointerException(rootView.getResources().getResourceName(id));
        }
        TextView replyCount;
        replyCount = AppHelpers.findViewByIdRecursive(rootView, id = R.id.tvReplyCount);
        if(replyCount == null) {
            return throwNullPointerException(rootView.getResources().getResourceName(id));
        }
        final var root = (ConstraintLayout) rootView;
        return new ThreadInfoBinding(profileViewPanel, replyCount);
    }

    /**
     * Declared to return the binding only so failed checks can be written as returns. It always
     * throws instead.
     */
    @NonNull
    private static ThreadInfoBinding throwNullPointerException(@NonNull String id) {
        throw new NullPointerException("Missing required view with ID: ".concat(id));
    }
}
