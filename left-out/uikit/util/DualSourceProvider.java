/*
 * Supplies a user id, nickname and profile URL from either a User or a ChatManager's current user,
 * branching on sourceType in each getter.
 */
package uikit.util;

import app.chat.User;
import app.chat.bootstrap.ChatManager;
import callbacks.MarkerCallback;

/**
 * sourceType 0 means source is a User. Any other value means a ChatManager, and the current user
 * is read from it.
 */
public final class DualSourceProvider implements MarkerCallback {
    public final int sourceType;
    public final Object source;

    public DualSourceProvider(Object source, int sourceType) {
        this.sourceType = sourceType;
        this.source = source;
    }

    public String getProfileUrl() {
        int type = this.sourceType;
        if (type != 0) {
            // A ChatManager source has no profile URL here; callers get an empty string.
            return "";
        } else {
            return ((User) this.source).getProfileUrl();
        }
    }

    public String getUserId() {

        switch(this.sourceType) {
            case 0:
                // The cast assumes source matches sourceType; a mismatch throws
                // ClassCastException.
                return ((User) this.source).userId;
            default:
                ChatManager manager = (ChatManager)this.source;
                // Reads the current user anew on each call, so results follow changes in the
                // manager.
                return manager.currentUserUseCase.getCurrentUser().userId;
        }
    }

    public String getNickname() {
        switch(this.sourceType) {
            case 0:
                return ((User) this.source).nickname;
            default:
                ChatManager manager = (ChatManager)this.source;
                return manager.currentUserUseCase.getCurrentUser().nickname;
        }
    }
}
