package app.paywall;

import content.ContentLambda;

import errors.ComposeErrors;

import app.chat5.SwitchFunction2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.RecomposeScopeImpl;

import app.support.AppHelpers;

import tabcontent.TabContent;

import app.theme2.AppTheme;

/**
 * tabKey is stored, but getKey derives the key from this instead.
 */
public final class ChatTabComposable implements TabContent {
    public final String tabKey;

    public ChatTabComposable(String str) {
        this.tabKey = str;
    }

    @Override
    public final String getKey() {
        return AppHelpers.getScreenKey(this);
    }

    @Override
    public final void content(Composer composer, int i) {
        ComposerImpl composer2 = (ComposerImpl) composer;
        composer2.startRestartGroup(1819256790);
        // When bits 14 of i are clear, the change of this is folded in: 4 if changed, 2 if not.
        // The group is skipped only when (result & 11) == 2. For example, i=0 and unchanged gives
        // 2 and can skip; changed gives 4 and composes; i=1 gives 3 and always composes.
        if ((((i & 14) == 0 ? (composer2.changed(this) ? 4 : 2) | i : i) & 11) != 2 || !composer2.skipping()) {
            AppTheme.withAccentColors(ComposeErrors.composableLambda(composer2, -547366202, new ContentLambda(this, 26)), composer2, 6);
        } else {
            composer2.skipToGroupEnd();
        }
        RecomposeScopeImpl endRestartGroup = composer2.endRestartGroup();
        // Registers the restart block only when a scope exists.
        if (endRestartGroup != null) {
            endRestartGroup.block = new SwitchFunction2(this, i, 12);
        }
    }
}
