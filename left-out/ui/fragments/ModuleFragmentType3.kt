/*
 * Builds a module screen in code from DefaultViewConfig. A vertical root holds an optional header
 * whose left button is off, followed by a frame stacking a ListComponent created with 3 beneath a
 * status view. The saved Bundle, if any, is applied to the layout config first.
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
import com.sendbird.uikit.R
import components.HeaderComponent
import components.ListComponent
import components.StatusComponent
import kotlin.jvm.internal.o_2
import callbacks.ModuleListener
import themes.ThemedContext

internal class ModuleFragmentType3(context: Context) : o_2() {
    private val layoutConfig = DefaultViewConfig(context)
    /**
     * The header's left button is switched off when the fragment object is created.
     */
    private val header = HeaderComponent().also { it.getParams().useLeftButton = false }
    private val list = ListComponent(3)
    private val status = StatusComponent()

    var viewModel: ModuleListener? = null

    override fun N(context: d0_2, inflater: LayoutInflater, savedInstanceState: Bundle?): LinearLayout {
        // applyBundle is skipped for a null savedInstanceState. The config then decides the theme
        // and whether the header is built.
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
        // A single TypedValue serves all lookups, so each resourceId is used before the next
        // resolveAttribute call overwrites it.
        val typedValue = TypedValue()

        // Set components
        if (params.useHeader()) {
            // The header is inflated in a context themed by the module theme's sb_component_header
            // style.
            moduleContext.theme.resolveAttribute(R.attr.sb_component_header, typedValue, true)
            val headerContext = ThemedContext(moduleContext, typedValue.resourceId)
            val headerInflater = inflater.cloneInContext(headerContext)
            rootLayout.addView(header.onCreateView(headerContext, headerInflater, rootLayout, savedInstanceState))
        }

        // This frame overlaps its children, which lets the status view sit over the list.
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
        // Added first, so the list is the bottom layer of the frame. It gets only its themed
        // context and the saved state.
        componentLayout.addView(list.onCreateView(listContext, savedInstanceState))

        moduleContext.theme.resolveAttribute(R.attr.sb_component_status, typedValue, true)
        val statusContext = ThemedContext(moduleContext, typedValue.resourceId)
        val statusInflater = inflater.cloneInContext(statusContext)
        componentLayout.addView(status.onCreateView(statusContext, statusInflater, componentLayout, savedInstanceState))

        return rootLayout
    }
}
