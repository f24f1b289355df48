/*
 * Singleton browsing tab: getOptions makes TabOptions from the browsing icon with TabIcon.create,
 * remembered per composition slot, and Content hosts a Voyager Navigator rooted at
 * ProfileBrowsingScreen under the key ProfileBrowsingKey, drawing through
 * TabItems.profileBrowsingTabItem.
 */
package app.paywall;

import browsing.ProfileBrowsingScreen;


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

public final class ProfileBrowsingTabKey implements Tab {
    public static final ProfileBrowsingTabKey INSTANCE = new ProfileBrowsingTabKey();

    @Override
    public final String getKey() {
        return ScreenKeyKt.getScreenKey(this);
    }

    @Override
    public final TabOptions getOptions(Composer composer2, int i) {
        composer2.startReplaceGroup(-1167654631);
        // Looked up on every call, even when the remembered options already exist.
        Painter painterResource = PainterResources_androidKt.painterResource(IconResources.icBrowsingIcon.drawableResId, composer2, 0);
        composer2.startReplaceGroup(-1174823495);
        Object nextSlot = composer2.rememberedValue();
        // Only the first pass through this group creates options; afterwards rememberedValue
        // returns them, so the index and painter used then stay in effect.
        if (nextSlot == Composer.Companion.getEmpty()) {
            // This tab passes 0; the other tabs pass 1, 2 and 3.
            nextSlot = TabIcon.create((short) 0, painterResource);
            composer2.updateRememberedValue(nextSlot);
        }
        TabOptions tabIcon = (TabOptions) nextSlot;
        composer2.endReplaceGroup();
        composer2.endReplaceGroup();
        return tabIcon;
    }

    @Override
    public final void Content(Composer composer2, int i) {
        composer2.startRestartGroup(1124258576);
        // Runs the navigator when bit 0 of i is set or the composer is not skipping; otherwise the
        // whole group is skipped.
        if ((i & 1) != 0 || !composer2.getSkipping()) {
            NavigatorKt.Navigator(new ProfileBrowsingScreen(), null, null, "ProfileBrowsingKey", (Function3) TabItems.profileBrowsingTabItem, composer2, 27648, 6);
        } else {
            composer2.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = composer2.endRestartGroup();
        if (endRestartGroup != null) {
            // app.chat.SwitchFunction2 (the R8-merged restart lambdas, SwitchFunction2 kind 14) stays out; this is its body.
            endRestartGroup.updateScope((composer3, changed) -> {
                // The rerun ORs in bit 0, so it always takes the drawing path.
                Content(composer3, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
            });
        }
    }
}
