/*
 * Builds a user's display title for a channel: a localized unknown label, the localized you label
 * for the signed-in user when filtering is on, or else the nickname, cut to a maximum length with
 * an ellipsis.
 */
package uikit.util;

import android.content.Context;
import android.text.TextUtils;

import com.sendbird.uikit.R;

import app.chat.User;

import app.sdk.SdkEntry;

public abstract class ChannelTitleUtils {
    public static String getChannelDisplayName(Context context, User user, boolean filterOutCurrentUser, int maxChars) {
        // Kept when the user has an empty nickname; a null user returns it at once, skipping
        // truncation.
        String title = context.getString(R.string.sb_text_channel_list_title_unknown);
        if (user == null) {
            return title;
        }
        if (filterOutCurrentUser) {
            String internalUserId = user.userId;
            if (internalUserId != null && SdkEntry.getCurrentUser() != null && internalUserId.equals(SdkEntry.getCurrentUser().userId)) {
                title = context.getString(R.string.sb_text_you);
            } else if (!TextUtils.isEmpty(user.nickname)) {
                title = user.nickname;
            }
        } else if (!TextUtils.isEmpty(user.nickname)) {
            title = user.nickname;
        }

        // For maxChars 5 the nickname Alexander becomes Alexa plus the ellipsis string, so the
        // result can be longer than maxChars.
        if (title.length() > maxChars) {
            title = title.substring(0, maxChars) + context.getString(R.string.sb_text_ellipsis);
        }
        return title;
    }

}
