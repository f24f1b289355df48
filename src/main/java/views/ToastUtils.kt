package views

import android.app.Activity
import android.view.View
import android.view.WindowManager
import com.syvinor.shake.internal.RootViewInfo

/** The windows of the app on screen, for the bug-report screenshot (ScreenshotCapture). */
object ToastUtils {
    /**
     * The activity's window first, then the app's other shown windows (dialogs, popups, toasts) in the
     * order the window manager added them, each with where it lies on screen.
     */
    @JvmStatic
    fun getRootViews(activity: Activity): ArrayList<RootViewInfo> {
        val decor = activity.window.decorView
        val roots = ArrayList<RootViewInfo>()
        roots += info(decor, activity.window.attributes)
        for ((view, params) in windows()) {
            if (view !== decor && view.isShown && view.width > 0 && view.height > 0) roots += info(view, params)
        }
        return roots
    }

    private fun info(view: View, params: WindowManager.LayoutParams?): RootViewInfo {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return RootViewInfo(view, params, location[0], location[1])
    }

    /** The window manager's root views with their attributes; none where the platform hides them. */
    @Suppress("UNCHECKED_CAST")
    private fun windows(): List<Pair<View, WindowManager.LayoutParams?>> = try {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        fun field(name: String) = global.getDeclaredField(name).apply { isAccessible = true }.get(instance)
        val views = (field("mViews") as List<View>).toList()
        val params = (field("mParams") as List<WindowManager.LayoutParams>).toList()
        views.mapIndexed { i, view -> view to params.getOrNull(i) }
    } catch (e: Exception) {
        emptyList()
    }
}
