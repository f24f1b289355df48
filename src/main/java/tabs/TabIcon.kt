@file:JvmName("TabIcon")

package tabs

import androidx.compose.ui.graphics.painter.Painter
import cafe.adriel.voyager.navigator.tab.TabOptions

/**
 * A tab's Voyager [TabOptions] from its index and icon (the tab keys in app/paywall give no title).
 * TabOptions' constructor takes the index as a UShort, which Java callers can't pass.
 */
fun create(index: Short, icon: Painter?): TabOptions = TabOptions(index.toUShort(), "", icon)
