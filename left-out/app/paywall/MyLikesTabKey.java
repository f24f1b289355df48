package app.paywall;

import composition.SlotMarkers;

import graphics.Painter;

import app.helpers.CollectionEventDetail;

import app.chat5.SwitchFunction2;

import likes.MyLikesScreen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.RecomposeScopeImpl;

import screens.ScreenHost;

import so.nymph.shared.resources.IconResources;

import app.support.AppHelpers;

import tabs.TabIcon;
import tabs.TabKey;

/**
 * A stateless singleton; every use goes through INSTANCE.
 */
public final class MyLikesTabKey implements TabKey {
    public static final MyLikesTabKey INSTANCE = new MyLikesTabKey();

    @Override
    public final String getKey() {
        return AppHelpers.getScreenKey(this);
    }

    @Override
    public final TabIcon tabIcon(Composer composer) {
        ComposerImpl composer2 = (ComposerImpl) composer;
        composer2.startGroup(-190827560);
        Painter painterResource = CollectionEventDetail.painterResource(IconResources.icLikesIcon.sharedRes, composer2);
        // Inner group opened after the painter lookup; it must be closed first.
        composer2.startGroup(609469207);
        Object nextSlot = composer2.nextSlot();
        // The icon is created once with number 1 and the painter at that time, then reused.
        if (nextSlot == SlotMarkers.EMPTY) {
            nextSlot = new TabIcon((short) 1, painterResource);
            composer2.updateRememberedValue(nextSlot);
        }
        TabIcon tabIcon = (TabIcon) nextSlot;
        composer2.endGroup(false);
        composer2.endGroup(false);
        return tabIcon;
    }

    @Override
    public final void content(Composer composer, int i) {
        ComposerImpl composer2 = (ComposerImpl) composer;
        composer2.startRestartGroup(-715917759);
        // Composes if bit 1 of i is set or the composer cannot skip.
        if ((i & 1) != 0 || !composer2.skipping()) {
            ScreenHost.show(new MyLikesScreen(), null, null, "MyLikesKey", TabItems.myLikesTabItem, composer2, 27648, 6);
        } else {
            composer2.skipToGroupEnd();
        }
        RecomposeScopeImpl endRestartGroup = composer2.endRestartGroup();
        if (endRestartGroup != null) {
            // Restart block is set only when endRestartGroup returns a scope.
            endRestartGroup.block = new SwitchFunction2(this, i, 13);
        }
    }
}
