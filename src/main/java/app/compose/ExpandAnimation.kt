/*
 * Animates the float animatable with the given spec toward 1.0 when expanded and 0.8 when not. The
 * suspend call returns only once animateTo has finished or been cancelled.
 */
package app.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope

class ExpandAnimation(
    private val animatable: Animatable<Float, AnimationVector1D>,
    private val expanded: Boolean,
    private val animationSpec: AnimationSpec<Float>
) {
    suspend fun run(coroutineScope: CoroutineScope) {
        this.animatable.animateTo(if (this.expanded) 1.0f else 0.8f, this.animationSpec)
    }
}
