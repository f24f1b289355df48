/*
 * A Keyed screen whose key comes from AppHelpers.getScreenKey and whose Content draws
 * AppTheme.withAccentColors with ThemeDefaults.defaultStyle.
 */
package app.notify;

import app.support.AppHelpers;
import app.theme2.AppTheme;

import compose.runtime.j_2;
import compose.runtime.n_2;
import compose.runtime.v1_2;

import recompose.ContentUpdate;

import screen.Keyed;

public final class KeyedContent implements Keyed {
    public KeyedContent() {
    }

    @Override // screen.Keyed
    public final String getKey() {
        return AppHelpers.getScreenKey(this);
    }

    @Override // screen.Keyed
    public final void Content(j_2 $composer, int $changed) {
        int $dirty;
        n_2 $composer2 = (n_2) $composer;
        $composer2.V(511294364);
        $dirty = $changed;
        // The theme call is skipped only when bit 0 of $changed is clear and $composer2.A()
        // returns true.
        if (($dirty & 1) == 0 && $composer2.A()) {
            $composer2.O();
        } else {
            AppTheme.withAccentColors(ThemeDefaults.defaultStyle, $composer2, 6);
        }
        v1_2 endRestartGroup = $composer2.u();
        // When u() returns null, no ContentUpdate is attached. Otherwise its d field receives one
        // holding this screen and the same $changed.
        if (endRestartGroup == null) {
            return;
        }
        endRestartGroup.d = new ContentUpdate(this, $changed, 6);
    }
}
