/*
 * Holds the arguments for a UiHelpers.ImageCard call and makes that call when invoked with a
 * composer and a changed value.
 */
package app.modules

import graphics.Icon
import compose.runtime.j_2
import modifiers.Modifier3
import app.ui.compose.AppEventsUtils
import so.nymph.ui.UiHelpers

class ButtonComposable(
    private val icon: Icon,
    private val title: String,
    private val subtitle: String,
    private val label: String,
    private val onClick: () -> Unit,
    private val onLongClick: () -> Unit,
    private val modifier: Modifier3,
    private val changedFlags: Int,
    private val defaultFlags: Int,
    private val type: Int
) : (j_2, Int) -> Unit {
    /**
     * The incoming changed argument is not used. The call gets the stored changedFlags with its
     * low bit set, passed through AppEventsUtils.interleaveBits, along with the stored
     * defaultFlags.
     */
    override fun invoke(composer: j_2, changed: Int) {
        // Both branches make the same ImageCard call with the same arguments, so the value of type
        // does not change what is rendered.
        when (type) {
            0 -> {
                UiHelpers.ImageCard(
                    icon,
                    title,
                    subtitle,
                    label,
                    onClick,
                    onLongClick,
                    modifier,
                    composer,
                    AppEventsUtils.interleaveBits(changedFlags or 1),
                    defaultFlags
                )
            }

            else -> {
                UiHelpers.ImageCard(
                    icon,
                    title,
                    subtitle,
                    label,
                    onClick,
                    onLongClick,
                    modifier,
                    composer,
                    AppEventsUtils.interleaveBits(changedFlags or 1),
                    defaultFlags
                )

            }
        }

    }
}
