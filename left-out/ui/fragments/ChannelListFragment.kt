/*
 * Builds a channel list screen in code. A vertical root holds an optional themed header on top,
 * then a frame that stacks a paged channel RecyclerView under a status view. The layout config
 * takes saved state first, and the channel list config is restored before the adapter is built
 * from it.
 */
package ui.fragments

import adapters.ChannelListAdapter
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.d0_2
import androidx.recyclerview.widget.LinearLayoutManager
import animation.ChannelItemAnimator
import com.sendbird.uikit.R
import com.sendbird.uikit.internal.ui.widgets.PagerRecyclerView
import components.ChannelListComponent
import components.HeaderComponent
import components.StatusComponent
import globalconfig.UiConfig
import kotlin.jvm.internal.o_2
import chat.config.ChannelListConfig
import themes.ThemedContext
import app.ui.model.ChannelListUiParams

class ChannelListFragment(context: Context) : o_2() {
    private val layoutConfig = ChannelListViewConfig(context)

    /* Components */
    private var header: HeaderComponent = HeaderComponent().also { it.getParams().useRightButton = false }
    private val channelList = ChannelListComponent()
    private var status: StatusComponent = StatusComponent()

    override fun N(context: d0_2, inflater: LayoutInflater, savedInstanceState: Bundle?): LinearLayout {
        // applyBundle runs on the layout config only when saved state exists. The same object is
        // then read as ModuleParams for the theme and the header choice.
        val params: ModuleParams = layoutConfig.apply { savedInstanceState?.let(this::applyBundle) }

        // Set context to module view
        val moduleContext = ThemedContext(
            context,
            params.getThemeResId()
        )

        // Create root layout
        val rootLayout = LinearLayout(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            orientation = LinearLayout.VERTICAL
        }
        // One TypedValue is reused for every attribute lookup, so each resourceId is read right
        // after its resolveAttribute call, before the next lookup overwrites it.
        val typedValue = TypedValue()

        // Set components
        if (params.useHeader()) {
            // The header gets its own themed context nested in the module theme. It is the root's
            // first child, so it sits at the top of the vertical layout.
            moduleContext.theme.resolveAttribute(R.attr.sb_component_header, typedValue, true)
            val headerContext = ThemedContext(moduleContext, typedValue.resourceId)
            val headerInflater = inflater.cloneInContext(headerContext)
            rootLayout.addView(header.onCreateView(headerContext, headerInflater, rootLayout, savedInstanceState))
        }

        // A FrameLayout draws later children above earlier ones, so the status view added last
        // lies over the list.
        val componentLayout = FrameLayout(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        rootLayout.addView(componentLayout)

        moduleContext.theme.resolveAttribute(R.attr.sb_component_list, typedValue, true)
        val listContext = ThemedContext(moduleContext, typedValue.resourceId)
        inflater.cloneInContext(listContext)

        // Restore the channel list config from saved state
        val settings = channelList.settings
        // The config is replaced only when the saved Bundle holds KEY_CHANNEL_LIST_CONFIG;
        // otherwise the component keeps its existing config.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("KEY_CHANNEL_LIST_CONFIG")) {
                settings.config = savedInstanceState.getParcelable<Parcelable>("KEY_CHANNEL_LIST_CONFIG") as ChannelListConfig?
            }
        }
        // The RecyclerView is built in the list theme context and styled from sb_component_list.
        // It then gets a vertical LinearLayoutManager and the channel item animator.
        channelList.recyclerView = PagerRecyclerView(listContext, null, R.attr.sb_component_list)
        channelList.recyclerView.setLayoutManager(LinearLayoutManager(listContext))
        channelList.recyclerView.setHasFixedSize(true)
        channelList.recyclerView.setItemAnimator(ChannelItemAnimator())
        channelList.recyclerView.setThreshold(5)
        // Fails if the global channel list config has not been initialized
        UiConfig.channelList
        // This cast throws if settings.config is null or is not a ChannelListConfig at this point.
        val config = settings.config as ChannelListConfig
        // Values set in the config take precedence over the defaults
        val uiParams = ChannelListUiParams(
            config.typingIndicatorOverride ?: config.typingIndicatorEnabled,
            config.receiptStatusOverride ?: config.receiptStatusEnabled
        )
        // Example: a null typingIndicatorOverride with typingIndicatorEnabled true gives true, but
        // an override of false gives false even when enabled is true.
        channelList.adapter = ChannelListAdapter(uiParams)
        channelList.setAdapter(channelList.adapter)
        componentLayout.addView(channelList.recyclerView)

        moduleContext.theme.resolveAttribute(R.attr.sb_component_status, typedValue, true)
        val statusContext = ThemedContext(moduleContext, typedValue.resourceId)
        val statusInflater = inflater.cloneInContext(statusContext)
        componentLayout.addView(status.onCreateView(statusContext, statusInflater, componentLayout, savedInstanceState))


        // The returned root already contains the header (if used), the list and the status view.
        return rootLayout
    }
}
