package app.paywall;

import browsing.ProfileBrowsingScreen;

import composition.SlotMarkers;

import graphics.Painter;

import app.helpers.CollectionEventDetail;

import app.chat5.SwitchFunction2;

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
public final class ProfileBrowsingTabKey implements TabKey {
    public static final ProfileBrowsingTabKey INSTANCE = new ProfileBrowsingTabKey();

    @Override
    public final String getKey() {
        return AppHelpers.getScreenKey(this);
    }

    @Override
    public final TabIcon tabIcon(Composer composer) {
        ComposerImpl composer2 = (ComposerImpl) composer;
        composer2.startGroup(-1167654631);
        Painter painterResource = CollectionEventDetail.painterResource(IconResources.icBrowsingIcon.sharedRes, composer2);
        composer2.startGroup(-1174823495);
        Object nextSlot = composer2.nextSlot();
        // The icon is created once with number 0. Other tab keys pass 1, 2 and 3.
        if (nextSlot == SlotMarkers.EMPTY) {
            nextSlot = new TabIcon((short) 0, painterResource);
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
        composer2.startRestartGroup(1124258576);
        // Composes if bit 1 of i is set or the composer cannot skip.
        if ((i & 1) != 0 || !composer2.skipping()) {
            // The key string differs per tab screen; here it is "ProfileBrowsingKey".
            ScreenHost.show(new ProfileBrowsingScreen(), null, null, "ProfileBrowsingKey", TabItems.profileBrowsingTabItem, composer2, 27648, 6);
        } else {
            composer2.skipToGroupEnd();
        }
        RecomposeScopeImpl endRestartGroup = composer2.endRestartGroup();
        // Restart block is set only when endRestartGroup returns a scope.
        if (endRestartGroup != null) {
            endRestartGroup.block = new SwitchFunction2(this, i, 14);
        }
    }
}
