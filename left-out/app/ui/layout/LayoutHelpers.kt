/*
 * Emits a layout node through the composer and supplies the alignment logic used when it is
 * measured and placed. renderLayout creates or reuses the node, sets its spec, local map, modifier
 * and compound key, then registers a restart lambda. rememberAlignmentPolicy returns the shared
 * defaultPolicy or a cached t_2. PlaceChildLambda later calls placeWithAlignment with that
 * policy's alignment.
 */
package app.ui.layout

import app.ui.layout.n4_2
import app.ui.layout.n_2
import app.ui.layout.p_2
import app.ui.layout.t_2

object LayoutHelpers {
    @JvmField
    val defaultPolicy: t_2 = t_2(wf.c_2.n, false)

    @JvmStatic
    fun renderLayout(modifier: t1.m_2, composer: h1.j_2, changedFlags: Int) {
        val composerImpl = composer as h1.n_2
        composerImpl.V(-211209833)
        // If bits 0xe of changedFlags are clear, the composer is asked whether modifier changed
        // and 4 or 2 is ORed in; e.g. flags 0 with an unchanged modifier gives dirty 2.
        val dirty = if ((changedFlags and 0xe) == 0) (if (composerImpl.g(modifier)) 4 else 2) or changedFlags else changedFlags
        // Only when dirty masked by 0xb is exactly 2 and composerImpl.A() is true does the O()
        // branch replace emitting the node.
        if ((dirty and 0xb) == 2 && composerImpl.A()) {
            composerImpl.O()
        } else {
            composerImpl.U(544976794)
            val compoundKey = composerImpl.P
            val materializedModifier = vj.t1_2.f(composerImpl, modifier)
            val localMap = composerImpl.o()
            val factory: n4_2 = o2.h_2.b
            composerImpl.U(1405779621)
            if (composerImpl.a !is h1.d_2) {
                oa.h0_2.R()
            }
            composerImpl.X()
            // Create the node when inserting, otherwise reuse the existing one
            if (composerImpl.O) {
                composerImpl.n(o0.e1_2(factory, 1))
            } else {
                composerImpl.j0()
            }
            val policyUpdater: b1.r1_2 = o2.h_2.f
            com.bumptech.glide.f_2.f0(composerImpl, defaultLayoutSpec, policyUpdater)
            com.bumptech.glide.f_2.f0(composerImpl, localMap, o2.h_2.e)
            com.bumptech.glide.f_2.f0(composerImpl, materializedModifier, o2.h_2.c)
            val keyUpdater: b1.r1_2 = o2.h_2.i
            // The key updater is applied only for a new node or when the stored value differs from
            // compoundKey.
            if (composerImpl.O || composerImpl.J() != compoundKey) {
                h1.s0_2.v(compoundKey, composerImpl, compoundKey, keyUpdater)
            }
            composerImpl.s(true)
            composerImpl.s(false)
            composerImpl.s(false)
        }
        // The restart lambda calls renderLayout again with the original changedFlags, not the
        // dirty value.
        val scope = composerImpl.u()
        if (scope != null) {
            scope.d = ComposableWrapperLambda(modifier, changedFlags, 0)
        }
    }

    @JvmField
    val defaultLayoutSpec: p_2 = p_2.a

    @JvmStatic
    fun placeWithAlignment(scope: m2.x0_2, placeable: m2.y0_2, measurable: m2.j0_2, layoutDirection: j3.l_2, width: Int, height: Int, alignment: t1.c_2) {
        val parentData = measurable.c()
        val childData: n_2? = if (parentData is n_2) parentData else null
        var finalAlignment = alignment
        // A child's own alignment takes precedence over the box alignment
        if (childData != null) {
            val childAlignment = childData.n
            if (childAlignment != null) {
                finalAlignment = childAlignment
            }
        }
        val placeableSize = k6.e0_2.f(placeable.a, placeable.b)
        val space = k6.e0_2.f(width, height)
        // The final alignment must be a t1.f_2, or the cast throws ClassCastException; the sizes
        // are packed with k6.e0_2.f before the position is computed.
        val position = (finalAlignment as t1.f_2).a(placeableSize, space, layoutDirection)
        m2.x0_2.e(placeable, position, 0f)
    }

    @JvmStatic
    fun rememberAlignmentPolicy(alignment: t1.c_2, propagateMinConstraints: Boolean, composer: h1.j_2): m2.k0_2 {
        val composerImpl = composer as h1.n_2
        composerImpl.U(56522820)
        val result: m2.k0_2 =
            if (alignment == wf.c_2.n && !propagateMinConstraints) {
                defaultPolicy
            } else {
                val boxedFlag: Any = propagateMinConstraints
                composerImpl.U(511388516)
                val alignmentChanged = composerImpl.g(alignment)
                // Non-short-circuit or makes both composer g calls run every time, in a fixed
                // order.
                val changed = composerImpl.g(boxedFlag) or alignmentChanged
                var cached = composerImpl.J()
                // A new t_2 is stored when either input changed or the slot holds xf.n_2.d;
                // otherwise the cached policy is reused.
                if (changed || cached === xf.n_2.d) {
                    cached = t_2(alignment, propagateMinConstraints)
                    composerImpl.g0(cached)
                }
                composerImpl.s(false)
                cached as m2.k0_2
            }
        // This call runs on both branches and closes the group opened with U(56522820).
        composerImpl.s(false)
        return result
    }
}
