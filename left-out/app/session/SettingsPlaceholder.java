/*
 * Screen content that renders SettingsStyles.style inside AppTheme.withAccentColors, keyed by
 * AppHelpers.getScreenKey. content wraps the themed content in a restart group and registers a
 * ControlTask so the screen can be recomposed.
 */
package app.session;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.RecomposeScope;

import app.control.ControlTask;
import app.support.AppHelpers;
import app.navigation.KeyedContent;
import app.theme2.AppTheme;

public final class SettingsPlaceholder implements KeyedContent {
    @Override
    public final String getKey() {
        return AppHelpers.getScreenKey(this);
    }

    @Override
    public final void content(Composer composer, int i) {
        ComposerImpl modifier = (ComposerImpl) composer;
        modifier.startRestartGroup(-994034432);
        // The content is emitted when bit 0 of i is set or the composer is not skipping; otherwise
        // the group is skipped whole.
        if ((i & 1) != 0 || !modifier.getSkipping()) {
            AppTheme.withAccentColors(SettingsStyles.style, modifier, 6);
        } else {
            modifier.skipToGroupEnd();
        }
        RecomposeScope endRestartGroup = modifier.endRestartGroup();
        // No scope means nothing can rerun this content, so no block is attached.
        if (endRestartGroup == null) {
            return;
        }
        endRestartGroup.block = new ControlTask(this, i, 14);
    }
}
