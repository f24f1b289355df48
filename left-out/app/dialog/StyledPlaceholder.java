/*
 * Screen content that renders SharedStyles.style inside AppTheme.withAccentColors, keyed by
 * AppHelpers.getScreenKey. content opens a restart group, emits or skips the themed content, and
 * registers a block so the screen can be recomposed.
 */
package app.dialog;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.RecomposeScope;

import app.chat.SwitchFunction2;
import app.support.AppHelpers;
import app.navigation.KeyedContent;
import app.theme2.AppTheme;

public final class StyledPlaceholder implements KeyedContent {
    @Override
    public final String getKey() {
        return AppHelpers.getScreenKey(this);
    }

    @Override
    public final void content(Composer composer, int i) {
        ComposerImpl modifier = (ComposerImpl) composer;
        modifier.startRestartGroup(691826754);
        // The content is emitted when bit 0 of i is set or the composer is not skipping; otherwise
        // the whole group is skipped.
        if ((i & 1) != 0 || !modifier.getSkipping()) {
            AppTheme.withAccentColors(SharedStyles.style, modifier, 6);
        } else {
            modifier.skipToGroupEnd();
        }
        RecomposeScope endRestartGroup = modifier.endRestartGroup();
        // A null scope means nothing can trigger a rerun, so no block is attached.
        if (endRestartGroup == null) {
            return;
        }
        endRestartGroup.block = new SwitchFunction2(this, i, 24);
    }
}
