/*
 * Singleton chat tab: getOptions builds its TabOptions from the chat icon via TabIcon.create and
 * remembers them in the composition, and Content hosts a Voyager Navigator that starts at
 * ChatTabScreen and draws through TabItems.chatScreenItem, rerunning itself when its restart scope
 * is invalidated.
 */
package app.paywall;

import details.ChatTabScreen;

import androidx.compose.ui.graphics.painter.Painter;

import androidx.compose.ui.res.PainterResources_androidKt;

import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;

import cafe.adriel.voyager.navigator.NavigatorKt;

import so.nymph.shared.resources.IconResources;

import app.navigation.key.ScreenKeyKt;

import cafe.adriel.voyager.navigator.tab.Tab;
import cafe.adriel.voyager.navigator.tab.TabOptions;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import tabs.TabIcon;

public final class ChatTabKey implements Tab {
    public static final ChatTabKey INSTANCE = new ChatTabKey();

    @Override
    public final String getKey() {
        return ScreenKeyKt.getScreenKey(this);
    }

    @Override
    public final TabOptions getOptions(Composer composer2, int i) {
        // Groups must close in reverse order, inner first.
        composer2.startReplaceGroup(-1954109769);
        // The painter is looked up on every call, outside the inner group, before the remembered
        // slot is read.
        Painter painterResource = PainterResources_androidKt.painterResource(IconResources.icChatIcon.drawableResId, composer2, 0);
        composer2.startReplaceGroup(1571855146);
        Object nextSlot = composer2.rememberedValue();
        // Empty means this group has no stored value yet, as on first composition; later calls
        // reuse the stored options without calling TabIcon.create.
        if (nextSlot == Composer.Companion.getEmpty()) {
            // Chat passes 2 here; the other tabs pass 0, 1 and 3.
            nextSlot = TabIcon.create((short) 2, painterResource);
            composer2.updateRememberedValue(nextSlot);
        }
        TabOptions tabIcon = (TabOptions) nextSlot;
        composer2.endReplaceGroup();
        composer2.endReplaceGroup();
        return tabIcon;
    }

    @Override
    public final void Content(Composer composer2, int i) {
        composer2.startRestartGroup(1815767328);
        // Bit 0 of i forces the body to run; otherwise it runs unless the composer is skipping.
        if ((i & 1) != 0 || !composer2.getSkipping()) {
            NavigatorKt.Navigator(new ChatTabScreen(), null, null, "ChatTabKey", (Function3) TabItems.chatScreenItem, composer2, 27648, 6);
        } else {
            composer2.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = composer2.endRestartGroup();
        if (endRestartGroup != null) {
            // app.chat.SwitchFunction2 (the R8-merged restart lambdas, SwitchFunction2 kind 11) stays out; this is its body.
            endRestartGroup.updateScope((composer3, changed) -> {
                // i | 1 sets that force bit for the rerun.
                Content(composer3, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
            });
        }
    }
}
