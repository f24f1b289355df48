/*
 * Converts a color resource id into a Compose color value, resolving it against the context's
 * current theme through Resources.getColor.
 */
package app.cache;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public final class ColorResolver {
    public static final ColorResolver instance = new ColorResolver();

    /**
     * The packed color int from Resources becomes the long that the Compose Color function
     * returns.
     */
    public final long resolveColor(@NotNull Context context, int i) {
        return androidx.compose.ui.graphics.ColorKt.Color(context.getResources().getColor(i, context.getTheme()));
    }
}
