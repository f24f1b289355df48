/*
 * Inflates the sb_view_emoji_reaction_user_list layout into a parent and gathers its tab layout,
 * tab panel and pager into one immutable holder. inflate attaches the new view to the parent, then
 * looks up the three ids in order. It throws a NullPointerException naming the first id whose
 * lookup comes back null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.sendbird.uikit.R;

import app.util.AppHelpers;

final public class EmojiReactionUserListBinding implements c6.a_2 {
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final FrameLayout tabLayoutPanel;
    @NonNull
    public final ViewPager2 pager;

    public EmojiReactionUserListBinding(
            @NonNull TabLayout tabLayout,
            @NonNull FrameLayout tabLayoutPanel,
            @NonNull ViewPager2 pager
    ) {
        this.tabLayout = tabLayout;
        this.tabLayoutPanel = tabLayoutPanel;
        this.pager = pager;
    }

    @NonNull
    public static EmojiReactionUserListBinding inflate(
            @NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent
    ) {
        // Each lookup assigns id inline. When a check fails, id still holds the id just searched,
        // so getResourceName can turn it into a readable name for the message.
        int id;
        View rootView = inflater.inflate(R.layout.sb_view_emoji_reaction_user_list, parent, false);
        // The view was inflated unattached, so it is added here before any lookup. It stays in
        // parent even if a later check throws.
        parent.addView(rootView);
        TabLayout tabLayout;
        tabLayout = AppHelpers.findViewByIdRecursive(rootView, id = R.id.tabLayout);
        if(tabLayout == null) {
            return throwNullPointerException(rootView.getResources().getResourceName(id));
        }
        FrameLayout tabLayoutPanel;
        tabLayoutPanel = AppHelpers.findViewByIdRecursive(rootView, id = R.id.tabLayoutPanel);
        if(tabLayoutPanel == null) {
            return throwNullPointerException(rootView.getResources().getResourceName(id));
        }
        ViewPager2 pager;
        pager = AppHelpers.findViewByIdRecursive(rootView, id = R.id.vpEmojiReactionUserList);
        if(pager == null) {
            return throwNullPointerException(rootView.getResources().getResourceName(id));
        }
        final var root = (LinearLayout) rootView;
        return new EmojiReactionUserListBinding(tabLayout, tabLayoutPanel, pager);
    }

    /**
     * Returns the binding type only so callers can write return before it. It always throws, so
     * that return never completes.
     */
    @NonNull
    private static EmojiReactionUserListBinding throwNullPointerException(@NonNull String id) {
        throw new NullPointerException("Missing required view with ID: ".concat(id));
    }
}
