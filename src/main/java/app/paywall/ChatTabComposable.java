/*
 * A Voyager screen whose Content draws ContentLambda(this, 26) inside AppTheme.withAccentColors,
 * within a restart group that reruns Content on recomposition; its key comes from ScreenKeyKt.
 */
package app.paywall;

import content.ContentLambda;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;

import app.navigation.key.ScreenKeyKt;

import cafe.adriel.voyager.core.screen.Screen;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.theme.AppTheme;

public final class ChatTabComposable implements Screen {
    public final String tabKey;

    public ChatTabComposable(String tabKey) {
        this.tabKey = tabKey;
    }

    @Override
    public final String getKey() {
        return ScreenKeyKt.getScreenKey(this);
    }

    @Override
    public final void Content(Composer composer2, int i) {
        composer2.startRestartGroup(1819256790);
        // When the caller left bits 1 to 3 unset, composer.changed(this) supplies 4 (changed) or 2
        // (same); masked with 11, a result of 2 means unchanged and not forced, so with i = 0 and
        // an unchanged screen the body is skipped if the composer allows.
        if ((((i & 14) == 0 ? (composer2.changed(this) ? 4 : 2) | i : i) & 11) != 2 || !composer2.getSkipping()) {
            AppTheme.INSTANCE.withAccentColors((Function2) ComposableLambdaKt.composableLambda(composer2, -547366202, true, new ContentLambda(this, 26)), composer2, 6);
        } else {
            composer2.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = composer2.endRestartGroup();
        if (endRestartGroup != null) {
            // app.chat.SwitchFunction2 (the R8-merged restart lambdas, kind 12 here) stays out; this is its body.
            endRestartGroup.updateScope((composer3, changed) -> {
                // The i | 1 sets bit 0, so the rerun's masked value never equals 2 and the body
                // runs.
                Content(composer3, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
            });
        }
    }
}
