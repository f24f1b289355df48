/*
 * Measures a layout's slots in a fixed order: top bar, snackbar, fab, bottom bar and then main
 * content. The result comes from m2.m0_2.D with the width and height read from the incoming
 * constraints. The order matters because later slots use earlier results: the fab placement goes
 * into the bottom bar content and into the fab's bottom offset, and the top and bottom bar
 * placeables and heights go into the main content. When mode is 0, measuring is deferred to a b3_2
 * built from the same inputs; otherwise it runs inline and the results go to f3_2 for placing.
 * invoke only unpacks the scope and the constraints value.
 */
package app.ui.layout

import app.ui.layout.a3_2
import app.ui.layout.b3_2
import app.ui.layout.f3_2
import app.ui.layout.g3_2
import app.ui.layout.h3_2
import app.ui.layout.z2_2

/** Measures the scaffold slots: top bar, snackbar, floating action button, bottom bar and main content. */
class ScaffoldMeasurePolicy(
    @JvmField val topBarContent: Function2<Any?, Any?, Any?>,
    @JvmField val snackbarContent: Function2<Any?, Any?, Any?>,
    @JvmField val fabContent: Function2<Any?, Any?, Any?>,
    @JvmField val fabPosition: Int,
    @JvmField val insets: r0.y1_2,
    @JvmField val bottomBarContent: Function2<Any?, Any?, Any?>,
    @JvmField val mainContent: zt.l_2,
    @JvmField val mode: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * Both branches read layoutWidth with j3.a_2.h and layoutHeight with j3.a_2.g and derive
     * looseConstraints the same way; they differ only in what receives these values.
     */
    fun measure(scope: m2.h1_2, constraints: Long): m2.l0_2 {
        when (mode) {
            0 -> {
                val layoutWidth = j3.a_2.h(constraints)
                val layoutHeight = j3.a_2.g(constraints)
                val looseConstraints = j3.a_2.a(constraints, 0, 0, 0, 0, 10)
                return m2.m0_2.D(
                    scope, layoutWidth, layoutHeight,
                    b3_2(
                        scope, topBarContent, snackbarContent, fabContent, fabPosition, layoutWidth, insets,
                        looseConstraints, bottomBarContent, mainContent, layoutHeight
                    )
                )
            }
            else -> {
                val layoutWidth = j3.a_2.h(constraints)
                val layoutHeight = j3.a_2.g(constraints)
                val looseConstraints = j3.a_2.a(constraints, 0, 0, 0, 0, 10)

                // Each top bar measurable that scope.p returns for the TopBar key is measured once
                // with looseConstraints, in list order.
                val topBarMeasurables = scope.p(h3_2.TopBar, topBarContent)
                val topBarPlaceables = ArrayList<m2.y0_2>(topBarMeasurables.size)
                for (index in 0 until topBarMeasurables.size) {
                    topBarPlaceables.add((topBarMeasurables[index] as m2.j0_2).L(looseConstraints))
                }
                // Picks the top bar with the largest b, which is used here as its height. The
                // strict comparison keeps the first of equal ones, so heights 56, 64, 64 select
                // the second entry and topBarHeight becomes 64. An empty list leaves this null and
                // the height 0.
                var tallestTopBar: m2.y0_2? = null
                if (!topBarPlaceables.isEmpty()) {
                    tallestTopBar = topBarPlaceables[0]
                    var maxHeight = tallestTopBar.b
                    val lastIndex = mt.a0_2.h(topBarPlaceables)
                    for (index in 1..lastIndex) {
                        val candidate = topBarPlaceables[index]
                        val height = candidate.b
                        if (maxHeight < height) {
                            tallestTopBar = candidate
                            maxHeight = height
                        }
                    }
                }
                val topBarHeight = tallestTopBar?.b ?: 0

                // Snackbars are measured against looseConstraints passed through I0 with two
                // values: the negated sum of insets.c and insets.a, both read for the current
                // layout direction, and the negated insets.b.
                val snackbarMeasurables = scope.p(h3_2.Snackbar, snackbarContent)
                val snackbarPlaceables = ArrayList<m2.y0_2>(snackbarMeasurables.size)
                for (index in 0 until snackbarMeasurables.size) {
                    snackbarPlaceables.add(
                        (snackbarMeasurables[index] as m2.j0_2).L(
                            io.ktor.utils.io.d0_2.I0(
                                -insets.c(scope, scope.layoutDirection) - insets.a(scope, scope.layoutDirection),
                                -insets.b(scope),
                                looseConstraints
                            )
                        )
                    )
                }
                var tallestSnackbar: m2.y0_2? = null
                if (!snackbarPlaceables.isEmpty()) {
                    tallestSnackbar = snackbarPlaceables[0]
                    var maxHeight = tallestSnackbar.b
                    val lastIndex = mt.a0_2.h(snackbarPlaceables)
                    for (index in 1..lastIndex) {
                        val candidate = snackbarPlaceables[index]
                        val height = candidate.b
                        if (maxHeight < height) {
                            tallestSnackbar = candidate
                            maxHeight = height
                        }
                    }
                }
                // Height and width come from separate scans and can belong to different snackbars.
                // One with a 300 and b 48 plus one with a 200 and b 64 give snackbarWidth 300 and
                // snackbarHeight 64.
                val snackbarHeight = if (tallestSnackbar != null) tallestSnackbar.b else 0
                var widestSnackbar: m2.y0_2? = null
                if (!snackbarPlaceables.isEmpty()) {
                    widestSnackbar = snackbarPlaceables[0]
                    var maxWidth = widestSnackbar.a
                    val lastIndex = mt.a0_2.h(snackbarPlaceables)
                    for (index in 1..lastIndex) {
                        val candidate = snackbarPlaceables[index]
                        val width = candidate.a
                        if (maxWidth < width) {
                            maxWidth = width
                            widestSnackbar = candidate
                        }
                    }
                }
                val snackbarWidth = widestSnackbar?.a ?: 0

                // Fabs are measured with the same reduced constraints as snackbars.
                val fabMeasurables = scope.p(h3_2.Fab, fabContent)
                val fabPlaceables = ArrayList<m2.y0_2>(fabMeasurables.size)
                for (index in 0 until fabMeasurables.size) {
                    // Only keep floating action buttons that have a size
                    val placeable = (fabMeasurables[index] as m2.j0_2).L(
                        io.ktor.utils.io.d0_2.I0(
                            -insets.c(scope, scope.layoutDirection) - insets.a(scope, scope.layoutDirection),
                            -insets.b(scope),
                            looseConstraints
                        )
                    ).takeIf { it.b != 0 && it.a != 0 }
                    if (placeable != null) {
                        fabPlaceables.add(placeable)
                    }
                }

                // fabPlacement is null when no fab exists or every fab was dropped. Otherwise it
                // holds the left offset and the largest fab b value; as with snackbars, width and
                // height may come from different fabs.
                val fabPlacement: b1.n3_2?
                if (!fabPlaceables.isEmpty()) {
                    var widestFab: m2.y0_2? = null
                    if (!fabPlaceables.isEmpty()) {
                        widestFab = fabPlaceables[0]
                        var maxWidth = widestFab.a
                        val lastIndex = mt.a0_2.h(fabPlaceables)
                        for (index in 1..lastIndex) {
                            val candidate = fabPlaceables[index]
                            val width = candidate.a
                            if (maxWidth < width) {
                                maxWidth = width
                                widestFab = candidate
                            }
                        }
                    }
                    // The non-empty check above guarantees widestFab is set here, so the !! cannot
                    // throw; the same holds for tallestFab.
                    val fabWidth = widestFab!!.a
                    var tallestFab: m2.y0_2? = null
                    if (!fabPlaceables.isEmpty()) {
                        tallestFab = fabPlaceables[0]
                        var maxHeight = tallestFab.b
                        val lastIndex = mt.a0_2.h(fabPlaceables)
                        for (index in 1..lastIndex) {
                            val candidate = fabPlaceables[index]
                            val height = candidate.b
                            if (maxHeight < height) {
                                maxHeight = height
                                tallestFab = candidate
                            }
                        }
                    }
                    val fabHeight = tallestFab!!.b
                    // With spacing taken from scope.p0(g3_2.c_3): fabPosition 0 puts the fab one
                    // spacing from the left in Ltr and one spacing from the right otherwise; 2 and
                    // 3 do the mirror image; any other value centres it. With width 1080, fab 168
                    // and spacing 42, left gives 42, right gives 1080 - 42 - 168 = 870 and centre
                    // gives (1080 - 168) / 2 = 456.
                    val fabLeftOffset: Int
                    if (fabPosition == 0) {
                        if (scope.layoutDirection == j3.l_2.Ltr) {
                            fabLeftOffset = scope.p0(g3_2.c_3)
                        } else {
                            val spacing = scope.p0(g3_2.c_3)
                            fabLeftOffset = layoutWidth - spacing - fabWidth
                        }
                    } else if (!(fabPosition == 2 || fabPosition == 3)) {
                        fabLeftOffset = (layoutWidth - fabWidth) / 2
                    } else if (scope.layoutDirection != j3.l_2.Ltr) {
                        fabLeftOffset = scope.p0(g3_2.c_3)
                    } else {
                        val spacing = scope.p0(g3_2.c_3)
                        fabLeftOffset = layoutWidth - spacing - fabWidth
                    }
                    fabPlacement = b1.n3_2(fabLeftOffset, fabHeight)
                } else {
                    fabPlacement = null
                }

                // The bottom bar content is wrapped together with fabPlacement in a3_2 under a
                // fixed key, which is why the fab has to be measured first.
                val bottomBarMeasurables = scope.p(
                    h3_2.BottomBar,
                    p1.d_2(true, 1843374446, a3_2(fabPlacement, bottomBarContent, 1))
                )
                val bottomBarPlaceables = ArrayList<m2.y0_2>(bottomBarMeasurables.size)
                for (index in 0 until bottomBarMeasurables.size) {
                    bottomBarPlaceables.add((bottomBarMeasurables[index] as m2.j0_2).L(looseConstraints))
                }
                var tallestBottomBar: m2.y0_2? = null
                if (!bottomBarPlaceables.isEmpty()) {
                    tallestBottomBar = bottomBarPlaceables[0]
                    var maxHeight = tallestBottomBar.b
                    val lastIndex = mt.a0_2.h(bottomBarPlaceables)
                    for (index in 1..lastIndex) {
                        val candidate = bottomBarPlaceables[index]
                        val height = candidate.b
                        if (maxHeight < height) {
                            maxHeight = height
                            tallestBottomBar = candidate
                        }
                    }
                }
                // This is null, not 0, when no bottom bar was measured; the fab and snackbar
                // offsets below test for null to choose a fallback.
                val bottomBarHeight: Int? = tallestBottomBar?.b

                // With a bottom bar and fabPosition other than 3, the offset is bar height + fab
                // height + spacing; otherwise it is spacing + fab height + insets.b. A bar of 80,
                // fab of 56 and spacing of 16 give 152; with no bar and insets.b of 24 they give
                // 96. Position 3 ignores any bottom bar.
                val fabOffsetFromBottom: Int?
                if (fabPlacement != null) {
                    val fabHeight = fabPlacement.b
                    val offset: Int
                    val spacing: Int
                    if (bottomBarHeight != null && fabPosition != 3) {
                        offset = bottomBarHeight + fabHeight
                        spacing = scope.p0(g3_2.c_3)
                    } else {
                        offset = scope.p0(g3_2.c_3) + fabHeight
                        spacing = insets.b(scope)
                    }
                    fabOffsetFromBottom = spacing + offset
                } else {
                    fabOffsetFromBottom = null
                }

                // A snackbarHeight of 0 gives offset 0. Otherwise the height is added to the first
                // non-null of the fab offset, the bottom bar height and insets.b: height 48 over a
                // fab offset of 152 gives 200, and over only an 80 bar gives 128.
                val snackbarOffsetFromBottom = if (snackbarHeight != 0) {
                    snackbarHeight + (fabOffsetFromBottom ?: bottomBarHeight ?: insets.b(scope))
                } else {
                    0
                }

                // Main content comes last because z2_2 takes the measured top and bottom bar
                // placeables and heights, along with insets and scope.
                val bodyMeasurables = scope.p(
                    h3_2.MainContent,
                    p1.d_2(
                        true, 1655277373,
                        z2_2(insets, scope, topBarPlaceables, topBarHeight, bottomBarPlaceables, bottomBarHeight,
                            mainContent, 1)
                    )
                )
                val bodyPlaceables = ArrayList<m2.y0_2>(bodyMeasurables.size)
                for (index in 0 until bodyMeasurables.size) {
                    bodyPlaceables.add((bodyMeasurables[index] as m2.j0_2).L(looseConstraints))
                }
                // f3_2 receives every measured list and computed offset; fabPlaceables goes in its
                // filtered form, without zero-sized fabs.
                return m2.m0_2.D(
                    scope, layoutWidth, layoutHeight,
                    f3_2(
                        bodyPlaceables, topBarPlaceables, snackbarPlaceables, bottomBarPlaceables, fabPlacement,
                        layoutWidth, snackbarWidth, insets, scope, layoutHeight, snackbarOffsetFromBottom,
                        bottomBarHeight, fabPlaceables, fabOffsetFromBottom
                    )
                )
            }
        }
    }

    /**
     * Both modes unpack the arguments the same way: p2 is cast to j3.a_2, and its a value is used
     * as the packed constraints.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (mode) {
            0 -> return measure(p1 as m2.h1_2, (p2 as j3.a_2).a)
            else -> return measure(p1 as m2.h1_2, (p2 as j3.a_2).a)
        }
    }
}
