/*
 * Holds state for two unrelated setups in untyped fields. One constructor binds a TabLayout, a
 * ViewPager2 and reaction data, for use by addReactionTabs, which builds one badge tab per adapter
 * item. The other constructor reads camera characteristics to record private-reprocessing support
 * and a map from input format to one chosen input size. Because tabs, viewPager and reactionData
 * are typed Any, addReactionTabs only works on instances from the first constructor; on a
 * camera-built instance its TabLayout cast fails.
 */
package app.dispatch

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.params.StreamConfigurationMap
import android.util.Size
import android.widget.LinearLayout
import androidx.recyclerview.widget.y0_2
import androidx.viewpager2.widget.ViewPager2
import cameracapture.CameraInfoReader
import com.google.android.material.tabs.TabLayout
import app.ui.model.ImageUrlHelper
import lazyvalue.LazyValue
import app.message.ReactionItem
import reactiontabs.ReactionPair
import reactionview.ReactionBadgeView
import reactionview.ReactionView
import app.text.SizeComparator
import tabitems.TabItem
import java.util.HashMap

class CameraTabController {
    constructor(tabLayout: TabLayout, tabPager: ViewPager2, reactionData: ReactionPair) {
        autoSelect = true
        attached = true
        hasReprocessing = false
        tabs = tabLayout
        viewPager = tabPager
        this.reactionData = reactionData
    }

    constructor(info: CameraInfoReader) {
        autoSelect = false
        attached = false
        hasReprocessing = false
        viewPager = info

        // hasReprocessing starts as false and becomes true only if the capability array exists and
        // contains the value.
        val availableCapabilities = info.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES) as IntArray?
        // 4 is REQUEST_AVAILABLE_CAPABILITIES_PRIVATE_REPROCESSING
        hasReprocessing = availableCapabilities?.any { it == 4 } == true

        // In this constructor, viewPager holds the CameraInfoReader rather than a pager.
        val scalerMap = (viewPager as CameraInfoReader).get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP) as StreamConfigurationMap?
        tabs = if (scalerMap != null && scalerMap.inputFormats != null) {
            val formatMap = HashMap<Int, Size>()
            scalerMap.inputFormats.forEach { format ->
                scalerMap.getInputSizes(format)?.let { sizes ->
                    sizes.sortWith(SizeComparator(true))
                    formatMap[format] = sizes[0]
                }
            }
            formatMap
        } else {
            HashMap<Int, Size>()
        }

        reactionData = LazyValue(LineBreaker(5))
    }

    /**
     * Appends tabs at the end, each with a ReactionBadgeView showing the user count and emoji URL
     * of the reaction at that position in reactionData.reactionList, so the adapter's item count
     * must not exceed that list's size.
     */
    fun addReactionTabs() {
        val tabLayout = tabs as TabLayout
        tabLayout.g()

        // With no adapter set, the method returns after tabLayout.g() and adds nothing.
        val adapter = tabAdapter as y0_2? ?: return
        val tabCount = adapter.itemCount
        for (position in 0 until tabCount) {
            val tab = tabLayout.f()
            val reactionData = reactionData as ReactionPair
            val customView = ReactionBadgeView((reactionData.owner as ReactionView).context)
            val reaction = (reactionData.reactionList as List<*>)[position] as ReactionItem
            customView.setCount(reaction.userIds().size)
            customView.setEmojiUrl(ImageUrlHelper.emojiUrlFor(reaction.key))
            tab.customView = customView
            tab.view?.update()

            val tabs = tabLayout.b
            val insertAt = tabs.size
            // require throws IllegalArgumentException when the tab's parent is a different
            // TabLayout.
            require(tab.parent === tabLayout) { "Tab belongs to a different TabLayout." }
            tab.position = insertAt
            tabs.add(insertAt, tab)

            // Positions after the insertion point are renumbered; since insertAt is the list end,
            // this loop has no indices to visit, so nextSelectedIndex stays -1 and that value is
            // written to tabLayout.a.
            var nextSelectedIndex = -1
            for (index in (insertAt + 1) until tabs.size) {
                if ((tabs[index] as TabItem).position == tabLayout.a) {
                    nextSelectedIndex = index
                }
                (tabs[index] as TabItem).position = index
            }
            tabLayout.a = nextSelectedIndex

            val tabView = tab.view
            tabView.setSelected(false)
            tabView.setActivated(false)

            val tabIndex = tab.position
            val layoutParams = LinearLayout.LayoutParams(-2, -1)
            // When W0 is 1 and L is 0, the view gets zero width and weight 1 so the tabs split the
            // row; otherwise it gets width -2 and no weight.
            if (tabLayout.W0 == 1 && tabLayout.L == 0) {
                layoutParams.width = 0
                layoutParams.weight = 1.0f
            } else {
                layoutParams.width = -2
                layoutParams.weight = 0.0f
            }
            tabLayout.d.addView(tabView, tabIndex, layoutParams)
        }

        // The pager's current item is clamped to the last tab index (item 7 with 5 tabs selects
        // index 4), and h is called only when that differs from the selected tab.
        if (tabCount > 0) {
            val lastTabIndex = tabLayout.getTabCount() - 1
            val selectedPosition = Math.min((viewPager as ViewPager2).getCurrentItem(), lastTabIndex)
            if (selectedPosition != tabLayout.getSelectedTabPosition()) {
                tabLayout.h(tabLayout.e(selectedPosition), true)
            }
        }
    }

    var autoSelect: Boolean
    var attached: Boolean
    var hasReprocessing: Boolean
    var listener: Any? = null
    var pendingTab: Any? = null
    var pendingTabCount: Any? = null
    var tabAdapter: Any? = null
    val reactionData: Any
    val tabs: Any
    val viewPager: Any
}
