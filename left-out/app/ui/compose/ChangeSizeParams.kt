/*
 * Immutable settings for a size-change animation, with value equality over alignment, size
 * function, animation spec and clip.
 */
package app.ui.compose

import androidx.compose.ui.Alignment
import app.compose.AnimationSpec

internal class ChangeSizeParams(
    val animationSpec: AnimationSpec<*>,
    val alignment: Alignment,
    val size: Function1<*, *>,
    val clip: Boolean,
) {
    /**
     * Compares field by field and stops at the first difference. The size function uses its own
     * equals, so two separately built function objects differ unless their class defines equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ChangeSizeParams) {
            return false
        }
        if (alignment != other.alignment) {
            return false
        }
        if (size != other.size) {
            return false
        }
        if (animationSpec != other.animationSpec) {
            return false
        }
        return clip == other.clip
    }

    /**
     * Mixes the same four fields with multiplier 31, so equal instances hash alike.
     */
    override fun hashCode(): Int {
        var result = alignment.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + animationSpec.hashCode()
        return 31 * result + clip.hashCode()
    }

    override fun toString(): String =
        "ChangeSize(alignment=$alignment, size=$size, animationSpec=$animationSpec, clip=$clip)"
}
