/*
 * Packs several unrelated two-argument callbacks into one class: the four untyped constructor
 * slots and caseIndex decide what invoke(p1, p2) does, and each case casts the slots to its own
 * types. Indices 1, 2, 3 and 7 are handled inline: building a record from an event, writing it
 * with the CRASH tag and releasing a latch; passing a view to an optional handler; reading a zip
 * extended-timestamp extra field into three holders; and launching a coroutine before calling a
 * callback. Index 0, 4, 5, 6 and any index outside 0..7 go to invoke(composer, changed), which
 * emits UI through the composer it receives. Apart from the constructor values nothing is kept
 * between calls, but the slot types must match the index the instance was built with, or a cast
 * throws ClassCastException.
 */
package app.ui.compose

import android.view.View
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.VerticalAlignElement
import app.compose.j9_2
import app.compose.y3_2
import app.ui.layout.p3
import compose.runtime.l3_2
import java.io.IOException
import java.util.concurrent.CountDownLatch
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.chat.a2_2
import app.chat.u1_2
import app.profile.r6_2
import app.profile.t3_2
import app.profile.x2_2
import template.messages.v1_2

/**
 * The slots are typed Any? because their meaning changes with caseIndex. A wrong slot type is
 * therefore caught only when invoke runs and a cast fails. The arity 2 passed to Lambda matches
 * the two parameters of invoke.
 */
@Suppress("UNCHECKED_CAST")
class SwitchedLambda(val first: Any?, val second: Any?, val third: Any?, val fourth: Any?, val caseIndex: Int) :
    Lambda<Unit>(2), Function2<Any?, Any?, Unit> {
    override operator fun invoke(p1: Any?, p2: Any?) {
        // Indices 0, 4, 5 and 6, plus any index outside 0..7, pass p1 cast to h1.j_2 and p2
        // narrowed from any Number to the composer overload. Indices 1, 2, 3 and 7 are handled
        // here and never reach that overload.
        when (caseIndex) {
            0 -> {
                invoke(p1 as h1.j_2, (p2 as Number).toInt())
            }
            1 -> {
                // Here p1 and p2 come from the caller and first and second give the feature and
                // the event. third must be a Map<String, Any?> and is passed on as-is.
                val datadogContext = p1 as xd.a_2
                val eventBatchWriter = p2 as ae.b_2
                val feature = first as ff.a_2
                val event = second as ee.a_2
                // The record is built by feature.f.a from the event's fields, the context from p1
                // and fixed literal arguments. The Map cast is unchecked, so wrong key or value
                // types are not caught at this point.
                val log = feature.f.a(9,
                    event.g,
                    event.e,
                    third as Map<String, Any?>,
                    mt.o0_2.a,
                    event.f,
                    event.d,
                    datadogContext,
                    true,
                    event.h,
                    true,
                    true,
                    null,
                    null,
                    event.i)
                // countDown on the latch in fourth comes after this write, so a thread waiting on
                // it resumes only once i has returned. An exception from i skips the countDown.
                feature.c.i(eventBatchWriter, log, ae.c_2.CRASH)
                (fourth as CountDownLatch).countDown()
            }
            2 -> {
                val view = p1 as View
                val params = p2 as v1_2
                // Nothing happens when params.b() returns null. Otherwise the view goes to the
                // handler together with a new i0.e_2 built from the second, third and fourth slots
                // and the literal 18.
                params.b()?.let { it.a(view, first as xo.j_2, i0.e_2(second as xq.c_2, third as String, fourth as iq.t_2, 18)) }
            }
            3 -> {
                // p1 is the extra field's tag and p2 its declared data size. Both arrive as Number
                // and are narrowed here.
                val tag = (p1 as Number).toInt()
                val size = (p2 as Number).toLong()
                // 0x5455: extended timestamp extra field
                if (tag != 0x5455) {
                    // Any other tag returns before source is touched, so none of its bytes are
                    // consumed here and the three holders keep their values.
                    return
                }
                // The flags byte alone needs one byte, so a size of 0 is rejected before the first
                // read.
                if (size < 1) throw IOException("bad zip: extended timestamp extra too short")
                val source = first as fx.i_2
                // Bits 0, 1 and 2 of the flags byte choose which of the three times follow; any
                // higher bits are ignored.
                val flags = source.readByte().toInt() and 0xff
                val mtime = flags and 1 == 1
                val atime = flags and 2 == 2
                val ctime = flags and 4 == 4
                // Each chosen time adds 4 bytes to the minimum. Example: flags 0x05 sets bits 0
                // and 2, giving 1 + 4 + 4 = 9, so a size of 8 throws and a size of 9 or more
                // passes.
                var minExtraLen = 1L
                if (mtime) minExtraLen += 4
                if (atime) minExtraLen += 4
                if (ctime) minExtraLen += 4
                if (size < minExtraLen) throw IOException("bad zip: extended timestamp extra too short")
                // Values are read in the fixed order mtime, atime, ctime, and each is multiplied
                // by 1000 into its own holder. A holder whose bit is clear keeps its earlier
                // value. Bytes beyond minExtraLen are not read here.
                if (mtime) (second as kotlin.jvm.internal.j0_2).a = 1000L * source.u0()
                if (atime) (third as kotlin.jvm.internal.j0_2).a = 1000L * source.u0()
                if (ctime) (fourth as kotlin.jvm.internal.j0_2).a = 1000L * source.u0()
            }
            4 -> {
                invoke(p1 as h1.j_2, (p2 as Number).toInt())
            }
            5 -> {
                invoke(p1 as h1.j_2, (p2 as Number).toInt())
            }
            6 -> {
                invoke(p1 as h1.j_2, (p2 as Number).toInt())
            }
            7 -> {
                val userId = p1 as String
                val reason = p2 as String
                // The slots are used out of order here: first is the scope, second the callback,
                // and third and fourth feed the block that is launched.
                val context = third as p3
                val path = fourth as Function0<Unit>
                val callback = second as Function1<Any?, Unit>
                (first as CoroutineScope).launch(block = r10.f_2(context, path, null) as suspend CoroutineScope.() -> Unit)
                callback.invoke(r10.a_2(userId, reason))
            }
            else -> {
                invoke(p1 as h1.j_2, (p2 as Number).toInt())
            }
        }
    }

    /**
     * This is the composer overload, reached from invoke(p1, p2) for indices 0, 4, 5 and 6 and for
     * anything outside 0..7. The six values read before the switch are looked up on every call,
     * whatever the branch. emptyValue is the sentinel compared with composer.J() to decide whether
     * a cached object has to be built.
     */
    fun invoke(composer: h1.j_2, changed: Int) {
        val verticalAlignment = wf.c_2.x
        val horizontalAlignment = wf.c_2.L
        val boxAlignment = wf.c_2.n
        val emptyValue = xf.n_2.d
        val defaultVerticalAlignment = wf.c_2.w
        val baseModifier = t1.j_2.a
        // Each branch first runs the same skip test: when changed and 11 equals 2 and A() returns
        // true, O() is called and nothing else runs. Example: changed = 6 gives 0b0110 and 0b1011
        // = 2, so A() is checked; changed = 3 gives 3 and never skips.
        when (caseIndex) {
            0 -> {
                if ((changed and 11) == 2 && (composer as h1.n_2).A()) {
                    composer.O()
                    return
                }
                // first is the transition, and second is wrapped by h_2 with 2. third is the value
                // compared against the transition and later handed to content, and fourth is the
                // content lambda.
                val transition = first as u1_2
                val block = h_2(second as n0.d0_2, 2)
                val composerImpl = composer as h1.n_2
                composerImpl.U(-1338768149)
                val converter = a2_2.a
                composerImpl.U(-142660079)
                val currentState = transition.b()
                composerImpl.U(-438678252)
                // Alpha is 1.0f when the transition value equals third (by ==) and 0.0f otherwise.
                // Example: b() equals third and d() does not, giving 1.0f and then 0.0f. When
                // neither equals third, both alphas are 0.0f.
                val initialAlpha = (if (currentState == third) 1.0f else 0.0f).also { composerImpl.s(false) }
                val targetState = transition.d()
                composerImpl.U(-438678252)
                val targetAlpha = (if (targetState == third) 1.0f else 0.0f).also { composerImpl.s(false) }
                // ej.b_2.w receives both alpha endpoints, the value block returns for
                // transition.c(), and the a2_2.a converter.
                val animatedAlpha = ej.b_2.w(transition, initialAlpha, targetAlpha,
                    block.invoke(transition.c(), composerImpl, 0) as n0.d0_2, converter, composerImpl)
                composerImpl.s(false)
                composerImpl.s(false)
                composerImpl.U(-928915735)
                // The layer lambda u0_2(animatedAlpha, 0) is rebuilt and stored with g0 only when
                // g reports a change in animatedAlpha or J() shows nothing is cached yet. In every
                // other case the cached lambda is reused.
                val alphaChanged = composerImpl.g(animatedAlpha)
                var layerBlock = composerImpl.J()
                if (alphaChanged || layerBlock === emptyValue) {
                    layerBlock = u0_2(animatedAlpha, 0)
                    composerImpl.g0(layerBlock)
                }
                val graphicsLayerBlock = layerBlock as Function1<Any?, Unit>
                composerImpl.s(false)
                val layerModifier = androidx.compose.ui.graphics.a_2.n(baseModifier, graphicsLayerBlock)
                val content = fourth as zt.l_2
                // The node sequence that follows repeats in branches 0, 4, 5 and 6. It captures P
                // and o() and calls R() when the applier a is not an h1.d_2. It then calls X(),
                // then n(nodeFactory) when O is true or j0() otherwise. Next, f0 applies the
                // measure policy and the locals, and v() runs when O is true or J() differs from
                // the captured P.
                val measurePolicy = h1.s0_2.q(composerImpl, 733328855, boxAlignment, false, composerImpl, -1323940314)
                val compositeKeyHash = composerImpl.P
                val localMap = composerImpl.o()
                val nodeFactory = o2.h_2.b
                val skippableUpdate = androidx.compose.ui.layout.a_2.i(layerModifier)
                if (composerImpl.a !is h1.d_2) oa.h0_2.R()
                composerImpl.X()
                if (composerImpl.O) composerImpl.n(nodeFactory) else composerImpl.j0()
                com.bumptech.glide.f_2.f0(composerImpl, measurePolicy, o2.h_2.f)
                com.bumptech.glide.f_2.f0(composerImpl, localMap, o2.h_2.e)
                val setCompositeKeyHash = o2.h_2.i
                if (composerImpl.O || composerImpl.J() != compositeKeyHash)
                    h1.s0_2.v(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
                h1.s0_2.A(composerImpl, skippableUpdate, composerImpl, 0, 2058660585)
                // content receives third, the same value the two alphas were compared with.
                content.invoke(third, composerImpl, 0)
                h1.s0_2.B(composerImpl, false, true, false, false)
            }
            4 -> {
                if ((changed and 11) == 2 && (composer as h1.n_2).A()) {
                    composer.O()
                    return
                }
                // Nothing beyond the skip test is emitted when p9.k_2.h(uiState).a is false.
                val uiState = first as l3_2
                if (p9.k_2.h(uiState).a) {
                    val composerImpl = composer as h1.n_2
                    composerImpl.U(-726526393)
                    val backgroundColor = ej.b_2.q(so.nymph.shared.resources.a_2.a.b, composerImpl)
                    composerImpl.s(false)
                    val columnModifier = androidx.compose.foundation.a_2.f(baseModifier, backgroundColor)
                    val appViewModel = second as yb.c_2
                    val settingsOpener = third as t3_2
                    val strings = fourth as fd.o_2
                    composerImpl.U(-483455358)
                    val columnMeasurePolicy = r0.x_2.a(r0.l_2.c, horizontalAlignment, composerImpl)
                    composerImpl.U(-1323940314)
                    val currentCompositeKeyHash = composerImpl.P
                    val compositionLocalMap = composerImpl.o()
                    val layoutNodeFactory = o2.h_2.b
                    val columnUpdate = androidx.compose.ui.layout.a_2.i(columnModifier)
                    // validApplier is computed once and reused for all three nested nodes. When
                    // the applier check fails, R() is therefore called once for each node.
                    val validApplier = composerImpl.a is h1.d_2
                    if (!validApplier)
                        oa.h0_2.R()
                    composerImpl.X()
                    if (composerImpl.O)
                        composerImpl.n(layoutNodeFactory)
                    else composerImpl.j0()
                    val setMeasurePolicy = o2.h_2.f
                    com.bumptech.glide.f_2.f0(composerImpl, columnMeasurePolicy, setMeasurePolicy)
                    val setLocals = o2.h_2.e
                    com.bumptech.glide.f_2.f0(composerImpl, compositionLocalMap, setLocals)
                    val setCompositeKeyHash = o2.h_2.i
                    if (composerImpl.O || composerImpl.J() != currentCompositeKeyHash) {
                        h1.s0_2.v(currentCompositeKeyHash, composerImpl, currentCompositeKeyHash, setCompositeKeyHash)
                    }
                    h1.s0_2.A(composerImpl, columnUpdate, composerImpl, 0, 2058660585)
                    val columnScope = r0.z_2.a
                    val headerModifier = androidx.compose.foundation.layout.a_2.r(
                        androidx.compose.foundation.layout.e_2.g(baseModifier),
                        vc.a_2.w(composerImpl).j, vc.a_2.w(composerImpl).g)
                    val headerArrangement = r0.l_2.e
                    composerImpl.U(693286680)
                    val headerMeasurePolicy = r0.o1_2.a(headerArrangement, verticalAlignment, composerImpl)
                    composerImpl.U(-1323940314)
                    val compositeKeyHash = composerImpl.P
                    val locals = composerImpl.o()
                    val headerUpdate = androidx.compose.ui.layout.a_2.i(headerModifier)
                    if (!validApplier)
                        oa.h0_2.R()
                    composerImpl.X()
                    if (composerImpl.O)
                        composerImpl.n(layoutNodeFactory)
                    else composerImpl.j0()
                    com.bumptech.glide.f_2.f0(composerImpl, headerMeasurePolicy, setMeasurePolicy)
                    com.bumptech.glide.f_2.f0(composerImpl, locals, setLocals)
                    if (composerImpl.O || composerImpl.J() != compositeKeyHash)
                        h1.s0_2.v(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
                    h1.s0_2.A(composerImpl, headerUpdate, composerImpl, 0, 2058660585)
                    val iconModifier = androidx.compose.foundation.layout.e_2.h(baseModifier, vc.a_2.w(composerImpl).q)
                    b0.h_2.l(so.nymph.shared.resources.g_2.b2.a, iconModifier, null, composerImpl, 0, 4)
                    // A weight element (1.0f, fill true) between the icon and the actions row
                    // takes up the remaining width of the header row.
                    androidx.compose.foundation.layout.a_2.c(LayoutWeightElement(1.0f, true), composerImpl)
                    val actionSpacing = vc.a_2.w(composerImpl).g
                    val actionsArrangement = r0.h_2(actionSpacing, false, null)
                    composerImpl.U(693286680)
                    val actionsMeasurePolicy = r0.o1_2.a(actionsArrangement, defaultVerticalAlignment, composerImpl)
                    composerImpl.U(-1323940314)
                    val actionsHash = composerImpl.P
                    val actionsLocals = composerImpl.o()
                    val actionsUpdate = androidx.compose.ui.layout.a_2.i(baseModifier)
                    if (!validApplier)
                        oa.h0_2.R()
                    composerImpl.X()
                    if (composerImpl.O)
                        composerImpl.n(layoutNodeFactory)
                    else composerImpl.j0()
                    com.bumptech.glide.f_2.f0(composerImpl, actionsMeasurePolicy, setMeasurePolicy)
                    com.bumptech.glide.f_2.f0(composerImpl, actionsLocals, setLocals)
                    if (composerImpl.O || composerImpl.J() != actionsHash)
                        h1.s0_2.v(actionsHash, composerImpl, actionsHash, setCompositeKeyHash)
                    h1.s0_2.A(composerImpl, actionsUpdate, composerImpl, 0, 2058660585)
                    // Each U call for an optional action sits outside its if, with s(false) after
                    // the block. The pair therefore runs whether or not the action is shown.
                    composerImpl.U(-1550174740)
                    val undoEnabled = (uiState.getValue() as x2_2).l
                    val undoMode = g00.t_2.a
                    // The actions depend on appViewModel.a(). With undoMode and x2_2.l true, all
                    // three are shown. With undoMode and l false, only the settings icon and the
                    // circle are shown. With g00.u_2.a, only the settings icon is shown, and with
                    // any other value none are.
                    if (undoEnabled && appViewModel.a() == undoMode) {
                        val undoTag = y.c_2.V0("UndoButton")
                        y3_2.a(g00.f_2(settingsOpener, 3),
                            undoTag,
                            false,
                            null,
                            g00.b_2.a,
                            composerImpl,
                            24576,
                            12)
                    }
                    composerImpl.s(false)
                    val showSettings = appViewModel.a() == g00.u_2.a || appViewModel.a() == undoMode
                    composerImpl.U(-1550173710)
                    if (showSettings) {
                        val settingsTag = y.c_2.V0("SettingsIcon")
                        y3_2.a(iu.g0_2(26, appViewModel, settingsOpener),
                            settingsTag,
                            false,
                            null,
                            oa.h0_2.x(composerImpl, -1439181832, p0.p0_2(19, appViewModel, uiState)),
                            composerImpl,
                            24576,
                            12)
                    }
                    composerImpl.s(false)
                    val hasUndo = appViewModel.a() == undoMode
                    composerImpl.U(-1696598236)
                    if (hasUndo) {
                        val circleModifier = vj.t1_2.c(
                            androidx.compose.foundation.layout.a_2.q(baseModifier, vc.a_2.w(composerImpl).c),
                            h_2(settingsOpener, 10))
                        // The circle shows the q.a() value of the current x2_2. Its modifier
                        // combines the c value from vc.a_2.w with h_2(settingsOpener, 10).
                        d9.e_2.f(circleModifier,
                            (uiState.getValue() as x2_2).q.a(),
                            composerImpl,
                            0,
                            0)
                    }
                    h1.s0_2.B(composerImpl, false, false, true, false)
                    h1.s0_2.B(composerImpl, false, false, true, false)
                    composerImpl.s(false)
                    // visible is the negation of x2_2.k. It goes to j9.h_2.b with columnScope and
                    // content built from the strings in fourth.
                    val visible = !(uiState.getValue() as x2_2).k
                    val content = oa.h0_2.x(composerImpl, 224412442, g00.j_2(strings, 0))
                    j9.h_2.b(columnScope, visible, null, null, null, null, content, composerImpl, 1572870, 30)
                    h1.s0_2.B(composerImpl, false, true, false, false)
                }
            }
            5 -> {
                if ((changed and 11) == 2 && (composer as h1.n_2).A()) {
                    composer.O()
                    return
                }
                // The row modifier passes the negated j value to a_2.o and attaches
                // b00.t0_2(onClick, 1) through vj.t1_2.c. first must be a Function0, and second
                // and fourth may be null.
                val offsetModifier = androidx.compose.foundation.layout.a_2.o(baseModifier, -vc.a_2.w(composer).j, 0)
                val onClick = first as Function0<Unit>
                val bg = vj.t1_2.c(offsetModifier, b00.t0_2(onClick, 1))
                val icon = second as c2.b_2?
                val title = third as String
                val subtitle = fourth as String?
                val composerImpl = composer as h1.n_2
                composerImpl.U(693286680)
                val alignment = r0.l_2.a
                val rowMeasurePolicy = r0.o1_2.a(alignment, defaultVerticalAlignment, composerImpl)
                composerImpl.U(-1323940314)
                val hash = composerImpl.P
                val family = composerImpl.o()
                val nodeFactory = o2.h_2.b
                val rowUpdate = androidx.compose.ui.layout.a_2.i(bg)
                val validApplier = composerImpl.a is h1.d_2
                if (!validApplier)
                    oa.h0_2.R()
                composerImpl.X()
                if (composerImpl.O)
                    composerImpl.n(nodeFactory)
                else composerImpl.j0()
                val setMeasurePolicy = o2.h_2.f
                com.bumptech.glide.f_2.f0(composerImpl, rowMeasurePolicy, setMeasurePolicy)
                val setLocals = o2.h_2.e
                com.bumptech.glide.f_2.f0(composerImpl, family, setLocals)
                val setCompositeKeyHash = o2.h_2.i
                if (composerImpl.O || composerImpl.J() != hash)
                    h1.s0_2.v(hash, composerImpl, hash, setCompositeKeyHash)
                h1.s0_2.A(composerImpl, rowUpdate, composerImpl, 0, 2058660585)
                // A null icon skips the image call, but the U and s(false) pair around it still
                // runs. title is also passed to the image call.
                composerImpl.U(-2090686675)
                if (icon != null)
                    androidx.compose.foundation.a_2.c(icon,
                        title,
                        androidx.compose.ui.draw.a_2.b(
                            androidx.compose.foundation.layout.e_2.n(baseModifier, vc.a_2.w(composerImpl).p),
                            x0.g_2.a),
                        null,
                        wf.b_2.h,
                        0.0f,
                        null,
                        composerImpl,
                        24584,
                        104)
                composerImpl.s(false)
                val columnMod = androidx.compose.foundation.layout.a_2.s(VerticalAlignElement(verticalAlignment),
                    vc.a_2.w(composerImpl).g, 0.0f, 2)
                composerImpl.U(-483455358)
                val colMeas = r0.x_2.a(r0.l_2.c, horizontalAlignment, composerImpl)
                composerImpl.U(-1323940314)
                val columnHash = composerImpl.P
                val columnFamily = composerImpl.o()
                val columnUpdate = androidx.compose.ui.layout.a_2.i(columnMod)
                if (!validApplier)
                    oa.h0_2.R()
                composerImpl.X()
                if (composerImpl.O)
                    composerImpl.n(nodeFactory)
                else composerImpl.j0()
                com.bumptech.glide.f_2.f0(composerImpl, colMeas, setMeasurePolicy)
                com.bumptech.glide.f_2.f0(composerImpl, columnFamily, setLocals)
                if (composerImpl.O || composerImpl.J() != columnHash)
                    h1.s0_2.v(columnHash, composerImpl, columnHash, setCompositeKeyHash)
                h1.s0_2.A(composerImpl, columnUpdate, composerImpl, 0, 2058660585)
                // Title and subtitle differ only in their styles: i and .j for the title, d and .h
                // for the subtitle. The subtitle is emitted only when fourth is non-null.
                val labels = so.nymph.android.design_system.a_2.i(vc.a_2.C(composerImpl), composerImpl)
                j9_2.b(title,
                    null,
                    ob.r_2.X(composerImpl, 0).j,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    labels,
                    composerImpl,
                    0,
                    0,
                    65530)
                composerImpl.U(-2090685844)
                if (subtitle != null) {
                    val supporting = so.nymph.android.design_system.a_2.d(vc.a_2.C(composerImpl), composerImpl)
                    j9_2.b(subtitle,
                        null,
                        ob.r_2.X(composerImpl, 0).h,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        supporting,
                        composerImpl,
                        0,
                        0,
                        65530)
                }
                h1.s0_2.B(composerImpl, false, false, true, false)
                h1.s0_2.B(composerImpl, false, false, true, false)
                composerImpl.s(false)
            }
            6 -> {
                if ((changed and 11) == 2 && (composer as h1.n_2).A()) {
                    composer.O()
                    return
                }
                val bubbleStart = androidx.compose.foundation.layout.e_2.g(baseModifier)
                // The gradient gets three colours: the fixed z1.s_2.l and two values read one
                // after the other from the same colorRes, each read inside its own U and s(false)
                // pair.
                val firstColor = z1.s_2(z1.s_2.l)
                val composerImpl = composer as h1.n_2
                composerImpl.U(-726526393)
                val colorRes = so.nymph.shared.resources.a_2.a.b
                val secondColor = ej.b_2.q(colorRes, composerImpl)
                composerImpl.s(false)
                composerImpl.U(-726526393)
                val thirdColor = ej.b_2.q(colorRes, composerImpl)
                composerImpl.s(false)
                val colors = arrayOf(firstColor, z1.s_2(secondColor), z1.s_2(thirdColor))
                val gradientModifier = androidx.compose.foundation.a_2.d(bubbleStart, wf.b_2.C(mt.a0_2.i(*colors)), null, 6)
                composerImpl.U(-358563280)
                val spacingLocal = sz.b_2.b
                // The value read through l(spacingLocal) must be an rz.b_2, or the cast throws.
                // Its j field is used here and again for the button's modifier.
                val spacing = composerImpl.l(spacingLocal) as rz.b_2
                composerImpl.s(false)
                val spaceModifier = androidx.compose.foundation.layout.a_2.u(gradientModifier, 0.0f, spacing.j, 0.0f, 0.0f, 13)
                // first holds the strings, second and fourth are h1.e1_2 holders, and third holds
                // the quota value.
                val strings = first as fd.o_2
                val loadingState: l3_2 = second as h1.e1_2
                val quotaState = third as l3_2
                val dialogState = fourth as h1.e1_2
                val boxMeasurePolicy = h1.s0_2.q(composerImpl, 733328855, boxAlignment, false, composerImpl, -1323940314)
                val compositeKeyHash = composerImpl.P
                val localMap = composerImpl.o()
                val nodeFactory = o2.h_2.b
                val boxUpdate = androidx.compose.ui.layout.a_2.i(spaceModifier)
                if (composerImpl.a !is h1.d_2)
                    oa.h0_2.R()
                composerImpl.X()
                if (composerImpl.O)
                    composerImpl.n(nodeFactory)
                else composerImpl.j0()
                com.bumptech.glide.f_2.f0(composerImpl, boxMeasurePolicy, o2.h_2.f)
                com.bumptech.glide.f_2.f0(composerImpl, localMap, o2.h_2.e)
                val setCompositeKeyHash = o2.h_2.i
                if (composerImpl.O || composerImpl.J() != compositeKeyHash)
                    h1.s0_2.v(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
                h1.s0_2.A(composerImpl, boxUpdate, composerImpl, 0, 2058660585)
                // loading is read once here and copied into the button model.
                val loading = loadingState.getValue() as Boolean
                val label = strings.b(so.nymph.shared.resources.i_2.W9)
                val button = oz.a_2(label, oz.b_2.Primary, oz.c_2.Orange, loading, 5)
                composerImpl.U(-1332967857)
                // The button appears only when o_2.f(quotaState).a is false and the c collection
                // of the r6_2 value is non-empty. An empty collection hides it.
                if (!kotlin.jvm.internal.o_2.f(quotaState).a && !(quotaState.getValue() as r6_2).c.isEmpty()) {
                    val buttonBase = androidx.compose.foundation.layout.e_2.g(baseModifier)
                    composerImpl.U(-358563280)
                    val buttonSpacing = composerImpl.l(spacingLocal) as rz.b_2
                    composerImpl.s(false)
                    val buttonModifier = androidx.compose.foundation.layout.a_2.q(buttonBase, buttonSpacing.j)
                    composerImpl.U(-622315204)
                    // The click handler is built from dialogState only when J() returns
                    // emptyValue. Otherwise the cached value is cast to Function0 and reused, so a
                    // cached object of another type throws here.
                    val remembered = composerImpl.J()
                    val onClick =
                        (if (remembered === emptyValue) h1.s0_2.t(dialogState, 17, composerImpl) else remembered) as Function0<Unit>
                    composerImpl.s(false)
                    b0.h_2.g(buttonModifier, button, false, null, onClick, composerImpl, 24640, 12)
                }
                h1.s0_2.B(composerImpl, false, false, true, false)
                composerImpl.s(false)
            }
            else -> {
                // content stays null unless the table entry is 2 or 8. It is declared before the
                // skip test.
                var content: p1.d_2? = null
                if ((changed and 11) == 2 && (composer as h1.n_2).A()) {
                    composer.O()
                    return
                }
                val screenState = second as l3_2
                val derivedFlag = a0.u_2.p(screenState).c
                // status is the a field of the d0_2 value. Its ordinal indexes statusBranches, and
                // the entry found there, not the ordinal itself, selects each case below.
                val status = (screenState.getValue() as r40.d0_2).a
                // maps each status constant to its branch number
                val statusBranches = x10.p_2.`$SwitchMap$j40$n_2`
                // Example: a status whose entry is 4 gives icon m1, title B8 and no content. Entry
                // 2 gives no icon, an empty title and the b1.l0_2 content. Any entry outside 1..11
                // throws NoWhenBranchMatchedException here, before title is computed.
                val icon: Int? = when (statusBranches[status.ordinal]) {
                    1 -> so.nymph.shared.resources.g_2.m1.a
                    2, 8, 10, 11 -> null
                    3 -> so.nymph.shared.resources.g_2.o1.a
                    4 -> so.nymph.shared.resources.g_2.m1.a
                    5 -> so.nymph.shared.resources.g_2.o1.a
                    6 -> so.nymph.shared.resources.g_2.o1.a
                    7 -> so.nymph.shared.resources.g_2.o1.a
                    9 -> so.nymph.shared.resources.g_2.U0.a
                    else -> throw NoWhenBranchMatchedException()
                }
                // Title and content read screenState.getValue() again instead of reusing status.
                // Entries 2, 8, 10 and 11 have no string here and give an empty title.
                val title = when (statusBranches[(screenState.getValue() as r40.d0_2).a.ordinal]) {
                    1 -> (first as fd.o_2).b(so.nymph.shared.resources.i_2.y8)
                    3 -> (first as fd.o_2).b(so.nymph.shared.resources.i_2.A8)
                    4 -> (first as fd.o_2).b(so.nymph.shared.resources.i_2.B8)
                    5 -> (first as fd.o_2).b(so.nymph.shared.resources.i_2.A8)
                    6 -> (first as fd.o_2).b(so.nymph.shared.resources.i_2.A8)
                    7 -> (first as fd.o_2).b(so.nymph.shared.resources.i_2.C8)
                    9 -> (first as fd.o_2).b(so.nymph.shared.resources.i_2.E8)
                    else -> ""
                }
                val stateFlag = (screenState.getValue() as r40.d0_2).b
                // Only entries 2 and 8 supply content, each wrapped by oa.h0_2.x under its own
                // key; every other entry leaves content null.
                when (statusBranches[(screenState.getValue() as r40.d0_2).a.ordinal]) {
                    2 -> content = oa.h0_2.x(composer, 1007908402,
                        b1.l0_2(screenState, third as r40.f1_2, fourth as jm.b_2, 17))
                    8 -> content = oa.h0_2.x(composer, 858049833,
                        o0.k1_2(11, third as r40.f1_2, first as fd.o_2))
                    else -> {}
                }
                // The computed pieces go into a0.u_2.k, together with x10.o_2 built from the third
                // and fourth slots and screenState. The call receives composer uncast.
                a0.u_2.k(title, derivedFlag, icon, stateFlag,
                    x10.o_2(third as r40.f1_2, fourth as jm.b_2, screenState, 0), lz.b_2.Q, content, composer,
                    196608, 0)
            }
        }
    }
}
