/*
 * Builds a paged list screen in code from PagerViewConfig. A vertical root holds an optional
 * header, then a frame with the pager's RecyclerView under a status view. The RecyclerView may be
 * wrapped in a RefreshLayout. Saved state is applied to the layout config first, and the saved
 * refresh flag is restored before the code decides whether to wrap the list.
 */
package ui.fragments

import android.content.Context
import android.os.Bundle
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
import components.HeaderComponent
import components.PagerComponent
import components.PagerRefreshListener
import components.StatusComponent
import kotlin.jvm.internal.o_2
import layouts.RefreshLayout
import themes.ThemedContext

internal class RefreshablePagerListFragment(context: Context) : o_2() {
    private val layoutConfig = PagerViewConfig(context)
    /**
     * The header's right button is disabled at construction.
     */
    private val header = HeaderComponent().also { it.getParams().useRightButton = false }
    private val pagerComponent = PagerComponent()
    private val status = StatusComponent()

    override fun N(
        context: d0_2,
        inflater: LayoutInflater,
        savedInstanceState: Bundle?
    ): LinearLayout {
        // Only a non-null saved state is applied to layoutConfig, which then provides the theme
        // and the header choice.
        savedInstanceState?.let(layoutConfig::applyBundle)

        // Set context to module view
        val moduleContext = ThemedContext(
            context,
            layoutConfig.getThemeResId()
        )

        // Create root layout
        val rootLayout = LinearLayout(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            orientation = LinearLayout.VERTICAL
        }
        // Shared by the header, list and status lookups, so every resourceId is read before the
        // next resolveAttribute call overwrites it.
        val typedValue = TypedValue()

        // Set components
        if (layoutConfig.useHeader()) {
            moduleContext.theme.resolveAttribute(R.attr.sb_component_header, typedValue, true)
            val headerContext = ThemedContext(moduleContext, typedValue.resourceId)
            val headerInflater = inflater.cloneInContext(headerContext)
            rootLayout.addView(header.onCreateView(headerContext, headerInflater, rootLayout, savedInstanceState))
        }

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

        // Restore whether the list is wrapped in a refresh layout
        if (savedInstanceState != null) {
            val refreshState = pagerComponent.refreshState
            // A missing KEY_USE_REFRESH_LAYOUT leaves the component's current flag unchanged.
            if (savedInstanceState.containsKey("KEY_USE_REFRESH_LAYOUT")) {
                refreshState.useRefreshLayout = savedInstanceState.getBoolean("KEY_USE_REFRESH_LAYOUT")
            }
        }
        // A new RecyclerView is built on every call, using the list theme context and the
        // sb_component_list style.
        pagerComponent.recyclerView = PagerRecyclerView(listContext, null, R.attr.sb_component_list)
        pagerComponent.recyclerView.setLayoutManager(LinearLayoutManager(listContext))
        pagerComponent.recyclerView.setHasFixedSize(true)
        pagerComponent.recyclerView.setItemAnimator(ChannelItemAnimator())
        pagerComponent.recyclerView.setThreshold(5)
        // When the flag is set, the RecyclerView becomes a child of a new RefreshLayout, whose
        // refresh listener receives the whole pagerComponent.
        if (pagerComponent.refreshState.useRefreshLayout) {
            pagerComponent.refreshLayout = RefreshLayout(listContext)
            pagerComponent.refreshLayout.setColorSchemeResources(com.sendbird.uikit.h_2.c.getPrimaryTintResId())
            pagerComponent.refreshLayout.setOnRefreshListener(PagerRefreshListener(pagerComponent))
            pagerComponent.refreshLayout.addView(pagerComponent.recyclerView)
        }
        // The adapter is attached before the list view is placed in the frame.
        pagerComponent.setAdapter(pagerComponent.adapter)
        val refreshLayout: ViewGroup? = pagerComponent.refreshLayout
        // Only one of the two is added: the RefreshLayout when it exists, otherwise the bare
        // RecyclerView, because a view that already has a parent cannot be added again.
        componentLayout.addView(refreshLayout ?: pagerComponent.recyclerView)

        moduleContext.theme.resolveAttribute(R.attr.sb_component_status, typedValue, true)
        val statusContext = ThemedContext(moduleContext, typedValue.resourceId)
        val statusInflater = inflater.cloneInContext(statusContext)
        // Added last, so the status view is drawn over the list inside the FrameLayout.
        componentLayout.addView(status.onCreateView(statusContext, statusInflater, componentLayout, savedInstanceState))

        return rootLayout
    }
}
