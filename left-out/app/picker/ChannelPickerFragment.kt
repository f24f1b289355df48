package app.picker

import android.os.Bundle
import android.view.View
import app.channel.GroupChannel
import pickers.PickerBase
import ui.fragments.ChannelListFragment

/**
 * Channel picker whose list is built with a [StatusFragment] and a [ComposeCardPage]; binding an
 * item does nothing.
 */
class ChannelPickerFragment : PickerBase() {
    /**
     * Each call builds a new status and header component, so no component instance is shared
     * between lists.
     */
    override fun createBuilder(args: Bundle): ChannelListFragment =
        ChannelListFragment(requireContext()).apply {
            status = StatusFragment()
            header = ComposeCardPage()
        }

    override fun bindItem(holder: View, position: Int, channel: GroupChannel) {}
}
