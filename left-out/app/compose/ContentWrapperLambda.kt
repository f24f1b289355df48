/*
 * Captures twelve arguments for a composable call so it can run later as a function of a composer
 * and changed flags, forwarding all of them to d0_2.v together with the composer it is given.
 */
package app.compose

import app.compose.flags.ChangedFlags
import app.eventbus.EventBus
import app.graphics.ColorScheme
import app.ui.elevation.Elevation
import app.ui.modifier.Modifier2
import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

class ContentWrapperLambda(@JvmField val onClick: () -> Unit, @JvmField val modifierState: Modifier2, @JvmField val enabled: Boolean, @JvmField val shape: ColorScheme, @JvmField val backgroundColor: Long, @JvmField val contentColor: Long, @JvmField val elevation: Elevation, @JvmField val borderWidth: Float, @JvmField val interactionSource: EventBus, @JvmField val content: Function2<Composer, Int, Unit>, @JvmField val flags: Int, @JvmField val extraFlags: Int) :
    Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    /**
     * The incoming changed value is ignored; instead the stored flags with the low bit set go
     * through ChangedFlags.update, and extraFlags are passed unchanged.
     */
    override fun invoke(composer: Composer, changed: Int) {
        io.ktor.utils.io.d0_2.v(this.onClick, this.modifierState, this.enabled, this.shape, this.backgroundColor, this.contentColor, this.elevation, this.borderWidth, this.interactionSource, this.content, composer, ChangedFlags.update(this.flags or 1), this.extraFlags)
    }
}
