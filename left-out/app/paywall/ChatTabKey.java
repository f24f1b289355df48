package app.paywall;

import composition.SlotMarkers;

import details.ChatTabScreen;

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
public final class ChatTabKey implements TabKey {
    public static final ChatTabKey INSTANCE = new ChatTabKey();

    @Override
    public final String getKey() {
        return AppHelpers.getScreenKey(this);
    }

    @Override
    public final TabIcon tabIcon(Composer composer) {
        ComposerImpl composer2 = (ComposerImpl) composer;
        // Groups must close in reverse order, inner first, both with endGroup(false).
        composer2.startGroup(-1954109769);
        Painter painterResource = CollectionEventDetail.painterResource(IconResources.icChatIcon.sharedRes, composer2);
        composer2.startGroup(1571855146);
        Object nextSlot = composer2.nextSlot();
        // The TabIcon is built only while the slot is empty. Later compositions return that first
        // instance, with the painter it captured at that time.
        if (nextSlot == SlotMarkers.EMPTY) {
            nextSlot = new TabIcon((short) 2, painterResource);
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
        composer2.startRestartGroup(1815767328);
        // Bit 1 of i forces composition; otherwise the body is skipped only when the composer
        // allows skipping.
        if ((i & 1) != 0 || !composer2.skipping()) {
            ScreenHost.show(new ChatTabScreen(), null, null, "ChatTabKey", TabItems.chatScreenItem, composer2, 27648, 6);
        } else {
            composer2.skipToGroupEnd();
        }
        RecomposeScopeImpl endRestartGroup = composer2.endRestartGroup();
        // null means there is no scope to restart, so no block is registered.
        if (endRestartGroup != null) {
            endRestartGroup.block = new SwitchFunction2(this, i, 11);
        }
    }
}
