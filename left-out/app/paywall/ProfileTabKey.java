package app.paywall;

import composition.SlotMarkers;

import graphics.Painter;

import app.helpers.CollectionEventDetail;

import app.chat5.SwitchFunction2;

import profiletab.ProfileScreen;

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
public final class ProfileTabKey implements TabKey {
    public static final ProfileTabKey INSTANCE = new ProfileTabKey();

    @Override
    public final String getKey() {
        return AppHelpers.getScreenKey(this);
    }

    @Override
    public final TabIcon tabIcon(Composer composer) {
        ComposerImpl composer2 = (ComposerImpl) composer;
        composer2.startGroup(801111968);
        Painter painterResource = CollectionEventDetail.painterResource(IconResources.icProfileIcon.sharedRes, composer2);
        composer2.startGroup(1514439386);
        Object nextSlot = composer2.nextSlot();
        // The icon is created once with number 3 and the painter at that time, then reused.
        if (nextSlot == SlotMarkers.EMPTY) {
            nextSlot = new TabIcon((short) 3, painterResource);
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
        composer2.startRestartGroup(109885591);
        // Composes if bit 1 of i is set or the composer cannot skip.
        if ((i & 1) != 0 || !composer2.skipping()) {
            ScreenHost.show(new ProfileScreen(), null, null, "ProfileTabKey", TabItems.profileTabItem, composer2, 27648, 6);
        } else {
            composer2.skipToGroupEnd();
        }
        RecomposeScopeImpl endRestartGroup = composer2.endRestartGroup();
        // Restart block is set only when endRestartGroup returns a scope.
        if (endRestartGroup != null) {
            endRestartGroup.block = new SwitchFunction2(this, i, 15);
        }
    }
}
