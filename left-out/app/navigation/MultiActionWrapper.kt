/*
 * Captures the arguments of one call to d_2.a and replays that call with the supplied Composer
 * whenever it is invoked.
 */
package app.navigation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.bumptech.glide.d_2
import kotlin.jvm.internal.Lambda

class MultiActionWrapper(
    val showOverflow: Boolean,
    val canEdit: Boolean,
    val onBack: () -> Unit,
    val onInfoClick: () -> Unit,
    val onHistoryClick: () -> Unit,
    val onShareClick: () -> Unit,
    val onEditClick: () -> Unit,
    val onDeleteClick: () -> Unit,
    val onMoreClick: () -> Unit,
    val changedFlags: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    /**
     * The incoming changed value is ignored. The stored changedFlags with bit 0 set is passed
     * through updateChangedFlags instead, so 0 becomes 1.
     */
    override fun invoke(composer: Composer, changed: Int) {
        d_2.a(
            showOverflow,
            canEdit,
            onBack,
            onInfoClick,
            onHistoryClick,
            onShareClick,
            onEditClick,
            onDeleteClick,
            onMoreClick,
            composer,
            updateChangedFlags(changedFlags or 1)
        )
    }
}
