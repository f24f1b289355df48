/*
 * Runs one of eleven bodies, numbered 0 to 10, through a single three-argument lambda, choosing
 * the branch by caseIndex and casting the two captured values to whatever that branch needs. The
 * generic invoke unboxes the third argument to Int and forwards the call. Cases 0, 1, 2 and 4 go
 * to the overload that returns t1.m_2. Case 6 and any unlisted index go to the Unit overload over
 * r0.p1_2. Cases 8 and 9 go to itemContent, and 3, 5, 7 and 10 run inline. Many branches share one
 * pattern: read a slot with J, compare it against the sentinel xf.n_2.d, and rebuild and store the
 * value with g0 when the slot is unset or g reports a change.
 */
package app.birthday

import a3.FontWeight
import android.graphics.Typeface
import android.text.Spannable
import app.compose.i5_2
import app.compose.p7_2
import app.ui.layout.b4_2
import app.ui.layout.y3_2
import compose.runtime.l3_2
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import app.profile.x2_2

/**
 * Three-argument lambda whose body is picked by [caseIndex]; [firstCapture] and [secondCapture] hold the captured values.
 */
@Suppress("UNCHECKED_CAST")
class SlotLambda(
    @JvmField val caseIndex: Int,
    @JvmField val firstCapture: Any?,
    @JvmField val secondCapture: Any?
) : Lambda<Any?>(3), zt.l_2<Any?, Any?, Any?, Any?> {

    /**
     * Returns a t1.m_2 for cases 0, 1 and 2, and through the fallback branch for every other index
     * that reaches it, which from the generic invoke is only case 4. Only the fallback branch uses
     * arg0, and no branch reads arg2.
     */
    fun invoke(arg0: t1.m_2, arg1: h1.j_2, arg2: Int): t1.m_2 {
        // Every slot check below treats equality with this sentinel as the slot never having been
        // filled, which forces the value to be built on that pass.
        val empty = xf.n_2.d
        when (caseIndex) {
            0 -> {
                val composer = arg1 as h1.n_2
                composer.U(-353972293)
                val payload = firstCapture as i1_2?
                val source = payload ?: v1_2.a
                val derived = source.a(secondCapture as q0.m_2, composer)
                composer.U(1157296644)
                // The m1_2 is rebuilt only when g reports a change for the derived value or the
                // slot is still unset. Otherwise the instance stored earlier is returned as is.
                val unchanged = composer.g(derived)
                var cached = composer.J()
                if (unchanged || cached == empty) {
                    cached = m1_2(derived)
                    composer.g0(cached)
                }
                composer.s(false)
                val result = cached as m1_2
                // This second s(false) pairs with the first U of this branch, while the one above
                // pairs with U(1157296644). Removing either call leaves the U and s calls
                // unmatched.
                composer.s(false)
                return result
            }

            1 -> {
                val composer = arg1 as h1.n_2
                composer.U(-102778667)
                composer.U(773894976)
                composer.U(-492369756)
                val cachedScope = composer.J()
                // A scope is made through a0.s_2.d only while the slot holds the sentinel. Either
                // way the object is cast to h1.y_2, and its a field supplies the coroutine scope
                // passed to y0.b2_2 below.
                val scope = if (cachedScope == empty) {
                    a0.s_2.d(h1.l0_2.f(kotlin.coroutines.k_2.a, composer), composer)
                } else {
                    cachedScope
                }
                composer.s(false)
                val coroutineScope = (scope as h1.y_2).a
                var holderSlot = m0.u_2.f(composer, false, -492369756)
                // The holder starts as t6.f_2.Q(null) and has no rebuild condition, so every later
                // pass reuses the same holder object.
                if (holderSlot == empty) {
                    holderSlot = t6.f_2.Q(null)
                    composer.g0(holderSlot)
                }
                composer.s(false)
                val holder = holderSlot as h1.e1_2
                val capturedKey = t6.f_2.V(firstCapture as Function1<*, *>, composer)
                val content = secondCapture as q0.n_2
                composer.U(-585649902)
                // `or` does not short-circuit, so g runs for both holder and content on every
                // pass, even when the first call already reports a change.
                val changed = composer.g(holder) or composer.g(content)
                var listenerSlot = composer.J()
                if (changed || listenerSlot == empty) {
                    // The listener r_2(13, holder, content) is rebuilt whenever either of its two
                    // inputs is reported changed, so it never keeps a stale holder or content.
                    listenerSlot = r_2(13, holder, content)
                    composer.g0(listenerSlot)
                }
                val listener = listenerSlot as Function1<Any?, Any?>
                composer.s(false)
                h1.l0_2.b(content, listener, composer)
                // The returned modifier starts from t1.j_2.a, is tied to content, and gets a
                // y0.b2_2 that combines the coroutine scope, holder, content and the key derived
                // from the first capture.
                val result = j2.h0_2.a(t1.j_2.a, content, y0.b2_2(coroutineScope, holder, content, capturedKey, null))
                composer.s(false)
                return result
            }

            2 -> {
                val composer = arg1 as h1.n_2
                composer.U(759876635)
                val block = firstCapture as Function0<*>
                val springSpec = a1.k0_2.a
                // The l3_2 from t6.f_2.v(block) is built once while the slot is empty. The
                // captured block is therefore read only on the first pass.
                var derivedSlot = h1.s0_2.g(composer, -1589795249, -492369756)
                if (derivedSlot == empty) {
                    derivedSlot = t6.f_2.v(block)
                    composer.g0(derivedSlot)
                }
                composer.s(false)
                val onDispose = derivedSlot as l3_2
                composer.U(-492369756)
                var animatableSlot = composer.J()
                // The n0.e_2 is created once. Its start value wraps the a field of onDispose's
                // current y1.c_2, its other y1.c_2 argument comes from a1.k0_2.c, and a1.k0_2.b is
                // passed as the converter.
                if (animatableSlot == empty) {
                    val initial = (onDispose.value as y1.c_2).a
                    val initialOffset = y1.c_2(initial)
                    val converter = a1.k0_2.b
                    val threshold = a1.k0_2.c
                    val thresholdOffset = y1.c_2(threshold)
                    animatableSlot = n0.e_2(initialOffset, converter, thresholdOffset, 8)
                    composer.g0(animatableSlot)
                }
                composer.s(false)
                val animatable = animatableSlot as n0.e_2
                // The first argument is the constant Unit, so it is identical on every pass. The
                // a1.j0_2 passed with it links onDispose to the animatable.
                h1.l0_2.d(Unit, a1.j0_2(onDispose, animatable, null), composer)
                val animatedState = animatable.c
                composer.s(false)
                val content = secondCapture as Function1<Any?, Any?>
                composer.U(1714568984)
                // The provider s0.o_2(animatedState, 4) is rebuilt only when g reports
                // animatedState changed. The content function from the second capture then
                // receives it and must return a t1.m_2.
                val changed = composer.g(animatedState)
                var providerSlot = composer.J()
                if (changed || providerSlot == empty) {
                    providerSlot = s0.o_2(animatedState, 4)
                    composer.g0(providerSlot)
                }
                val provider = providerSlot as Function0<*>
                composer.s(false)
                val result = content.invoke(provider) as t1.m_2
                composer.s(false)
                return result
            }

            else -> {
                val composer = arg1 as h1.n_2
                composer.U(-2022626891)
                val stroke = firstCapture as v_2
                val shape = secondCapture as z1.r0_2
                // This is the only branch that builds on the incoming arg0. It applies the
                // stroke's a and b fields and the captured shape through
                // androidx.compose.foundation.a_2.h.
                val result = androidx.compose.foundation.a_2.h(stroke.a, arg0, stroke.b, shape)
                composer.s(false)
                return result
            }
        }
    }

    /**
     * Case 6 draws four tab items from a counts state. Every other index reaching this overload
     * draws a padded box whose content comes from the two captures. arg2 carries the change bits
     * that decide whether drawing may be skipped.
     */
    fun invoke(arg0: r0.p1_2, arg1: h1.j_2, arg2: Int) {
        var changed = arg2
        when (caseIndex) {
            6 -> {
                // When the bits under mask 0xe are all zero, they are filled from g(arg0): 4 if it
                // reports true, 2 if false. For example, arg2 = 0 with g false gives changed = 2.
                if ((changed and 0xe) == 0) {
                    changed = changed or (if ((arg1 as h1.n_2).g(arg0)) 4 else 2)
                }
                // The skip path is taken only when the bits under 0x5b equal exactly 18 and A() is
                // true. For example, changed = 18 gives 18 and 0x5b = 18, so O() runs and no tab
                // is drawn. changed = 2 gives 2, so drawing proceeds.
                if ((changed and 0x5b) == 18) {
                    val composer = arg1 as h1.n_2
                    if (composer.A()) {
                        composer.O()
                        return
                    }
                }
                val mainTag = y.c_2.V0("MainTab")
                val counts = secondCapture as l3_2
                // The main badge needs both the g field of p9.k_2.h(counts) below 100 and the e
                // flag. A value of 99 with e true shows it, and 100 hides it.
                val mainBadgeShown = p9.k_2.h(counts).g < 100 && (counts.value as x2_2).e
                val mainColor: Long
                // With g equal to 0, both main colors come from the same m0.u_2.t call (fields b
                // and d). Otherwise they come from ob.r_2.U's f field and ej.b_2.q.
                if ((counts.value as x2_2).g == 0) {
                    val composer = arg1 as h1.n_2
                    mainColor = m0.u_2.t(composer, -1696593684, composer, 0, false).b
                } else {
                    val composer = arg1 as h1.n_2
                    composer.U(-1696593656)
                    val colors = ob.r_2.U(composer, 0)
                    composer.s(false)
                    mainColor = colors.f
                }
                val mainContentColor: Long
                if ((counts.value as x2_2).g == 0) {
                    val composer = arg1 as h1.n_2
                    mainContentColor = m0.u_2.t(composer, -1696593537, composer, 0, false).d
                } else {
                    val composer = arg1 as h1.n_2
                    composer.U(-1696593515)
                    composer.U(-726526393)
                    mainContentColor = ej.b_2.q(so.nymph.shared.resources.a_2.a.b, composer)
                    composer.s(false)
                    composer.s(false)
                }
                // The same g field that chose the colors above is passed as the seventh argument
                // of p9.k_2.i.
                val selectedTab = (counts.value as x2_2).g
                val content = firstCapture as yb.c_2
                // Only the arg0 bits under 0xe are kept from changed, and 0xc00000 and 0x40 are
                // added. For example, changed = 4 gives 0xc00044, and this value is reused for all
                // four tab items.
                val itemChanged = (changed and 0xe) or 0xc00000 or 0x40
                p9.k_2.i(arg0, content, mainTag, mainBadgeShown, mainColor, mainContentColor, selectedTab, lz.b_2.l, arg1, itemChanged, 0)
                val likesTag = y.c_2.V0("LikesTab")
                // The likes badge shows for any positive f. The same f is also passed as the
                // seventh argument to p9.k_2.i below.
                val likesBadgeShown = (counts.value as x2_2).f > 0
                val likesColor: Long
                // The branch order is the reverse of the main tab. When the i flag is true, colors
                // come from ob.r_2.S and ej.b_2.q, and when it is false they come from m0.u_2.t.
                if ((counts.value as x2_2).i) {
                    val composer = arg1 as h1.n_2
                    composer.U(-1696593000)
                    val colors = ob.r_2.S(composer, 0)
                    composer.s(false)
                    likesColor = colors.f
                } else {
                    val composer = arg1 as h1.n_2
                    likesColor = m0.u_2.t(composer, -1696592969, composer, 0, false).b
                }
                val likesContentColor: Long
                if ((counts.value as x2_2).i) {
                    val composer = arg1 as h1.n_2
                    composer.U(-1696592866)
                    composer.U(-726526393)
                    likesContentColor = ej.b_2.q(so.nymph.shared.resources.a_2.a.b, composer)
                    composer.s(false)
                    composer.s(false)
                } else {
                    val composer = arg1 as h1.n_2
                    likesContentColor = m0.u_2.t(composer, -1696592834, composer, 0, false).d
                }
                p9.k_2.i(arg0, content, likesTag, likesBadgeShown, likesColor, likesContentColor, (counts.value as x2_2).f, lz.b_2.m, arg1, itemChanged, 0)
                // The chat and profile items pass 0L colors, a null seventh argument and 56 as the
                // last argument. The chat badge depends on d > 0, and the profile badge on h or on
                // j > 0.
                p9.k_2.i(arg0, content, y.c_2.V0("ChatTab"), (counts.value as x2_2).d > 0, 0L, 0L, null, lz.b_2.n, arg1, itemChanged, 56)
                p9.k_2.i(
                    arg0, content, y.c_2.V0("ProfileTab"),
                    (counts.value as x2_2).h || (counts.value as x2_2).j > 0, 0L, 0L, null, lz.b_2.o, arg1, itemChanged, 56
                )
                return
            }

            else -> {
                if ((changed and 0xe) == 0) {
                    changed = changed or (if ((arg1 as h1.n_2).g(arg0)) 4 else 2)
                }
                if ((changed and 0x5b) == 18) {
                    val composer = arg1 as h1.n_2
                    if (composer.A()) {
                        composer.O()
                        return
                    }
                }
                // arg0.a receives the base modifier with 1.0f and true. The result then takes the
                // dimensions' i field as its first padding value, with mask 14.
                val weighted = arg0.a(t1.j_2.a, 1.0f, true)
                val composer = arg1 as h1.n_2
                composer.U(-358563280)
                val dimensions = composer.l(sz.b_2.b) as rz.b_2
                composer.s(false)
                val padded = androidx.compose.foundation.layout.a_2.u(weighted, dimensions.i, 0.0f, 0.0f, 0.0f, 14)
                val state = firstCapture as r40.f1_2
                val strings = secondCapture as fd.StringResolver
                composer.U(733328855)
                val measurePolicy = r0.q_2.c(wf.c_2.n, false, composer)
                composer.U(-1323940314)
                val keyHash = composer.P
                val localMap = composer.o()
                val factory = o2.h_2.b
                val skippable = androidx.compose.ui.layout.a_2.i(padded)
                // Unless composer.a is an h1.d_2, oa.h0_2.R() is called and a NullPointerException
                // is thrown. Everything below relies on that type.
                if (composer.a !is h1.d_2) {
                    oa.h0_2.R()
                    throw NullPointerException()
                }
                composer.X()
                // When composer.O is true, the node is created with n(factory); otherwise j0() is
                // called. The measure policy and local map are written either way.
                if (composer.O) {
                    composer.n(factory)
                } else {
                    composer.j0()
                }
                com.bumptech.glide.f_2.f0(composer, measurePolicy, o2.h_2.f)
                com.bumptech.glide.f_2.f0(composer, localMap, o2.h_2.e)
                val setKeyHash = o2.h_2.i
                // keyHash is written through h1.s0_2.v when O is true or when the slot differs
                // from P, which keeps the stored value in step with composer.P.
                if (composer.O || composer.J() != keyHash) {
                    h1.s0_2.v(keyHash, composer, keyHash, setKeyHash)
                }
                skippable.invoke(h1.k2_2(composer), composer, 0)
                composer.U(2058660585)
                // x10.n_2(state, 0) supplies the first argument. The inner content lambda, keyed
                // -689537940, holds g00.j_2(strings, 6), so the string resolver reaches that
                // content only through it.
                io.ktor.utils.io.d0_2.x(
                    x10.n_2(state, 0), null, null,
                    oa.h0_2.x(composer, -689537940, g00.j_2(strings, 6)), composer, 805306368, 510
                )
                h1.s0_2.B(composer, false, true, false, false)
                return
            }
        }
    }

    /**
     * Unboxes p3, and for case 3 also p2, through Number.toInt(). A wrong argument type fails with
     * a ClassCastException before any branch runs.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (caseIndex) {
            0 -> return invoke(p1 as t1.m_2, p2 as h1.j_2, (p3 as Number).toInt())

            1 -> return invoke(p1 as t1.m_2, p2 as h1.j_2, (p3 as Number).toInt())

            2 -> return invoke(p1 as t1.m_2, p2 as h1.j_2, (p3 as Number).toInt())

            3 -> {
                val arg0 = p1 as v2.c0_2
                val arg1 = (p2 as Number).toInt()
                val arg2 = (p3 as Number).toInt()
                val target = firstCapture as Spannable
                val factory = secondCapture as zt.m_2<Any?, Any?, Any?, Any?, Any?>
                val family = arg0.f
                // A missing weight defaults to FontWeight.i, a missing style value to 0 and a
                // missing bundle value to 1. The factory therefore always receives four non-null
                // arguments.
                val weight = arg0.c ?: FontWeight.i
                val styleValue = a3.c0_2(arg0.d?.a ?: 0)
                val bundle = a3.d0_2(arg0.e?.a ?: 1)
                val typeface = factory.invoke(family, weight, styleValue, bundle) as Typeface
                // The span covers arg1 up to arg2 on the captured Spannable and wraps the Typeface
                // returned by the factory. A factory result that is not a Typeface throws at the
                // cast above.
                target.setSpan(y2.m_2(typeface), arg1, arg2, 33)
                return Unit
            }

            4 -> return invoke(p1 as t1.m_2, p2 as h1.j_2, (p3 as Number).toInt())

            5 -> {
                val arg0 = p1 as y3_2
                val arg1 = p2 as h1.j_2
                val arg2 = (p3 as Number).toInt()
                // This branch derives no bits from g. It skips only when the bits under 0x51 equal
                // 16 and A() is true; for example, arg2 = 16 gives 16 and 0x51 = 16.
                if ((arg2 and 0x51) == 16 && (arg1 as h1.n_2).A()) {
                    (arg1 as h1.n_2).O()
                } else {
                    val color = ob.r_2.U(arg1, 6).d
                    val content = oz.f_2.a
                    val captureHolder = firstCapture as b4_2
                    val painter = secondCapture as c2.b_2
                    // The content lambda, keyed -1393472655, is p0.p0_2(18, captureHolder,
                    // painter), so both captures reach the drawn content only through it.
                    p7_2.a(
                        null, content, false, null, color, 0L, 0.0f,
                        oa.h0_2.x(arg1, -1393472655, p0.p0_2(18, captureHolder, painter)), arg1, 12582960, 109
                    )
                    val composer = arg1 as h1.n_2
                    composer.U(945141197)
                    val cached = composer.g(captureHolder)
                    var handler = composer.J()
                    // The handler oz.s0_2(captureHolder, null) is rebuilt when g reports
                    // captureHolder changed or the slot is unset. It is then passed to h1.l0_2.d
                    // with the constant Unit as first argument.
                    if (cached || handler == xf.n_2.d) {
                        handler = oz.s0_2(captureHolder, null)
                        composer.g0(handler)
                    }
                    val effect = handler as Function2<CoroutineScope, kotlin.coroutines.Continuation<Unit>, Any?>
                    composer.s(false)
                    h1.l0_2.d(Unit, effect, composer)
                }
                return Unit
            }

            6 -> {
                invoke(p1 as r0.p1_2, p2 as h1.j_2, (p3 as Number).toInt())
                return Unit
            }

            7 -> {
                val arg0 = p1 as lr.g_2
                val arg1 = p2 as h1.j_2
                val arg2 = (p3 as Number).toInt()
                // The change bits are derived as in the Unit overload: empty bits under 0xe become
                // 4 or 2 from g(arg0). The skip test uses 0x5b and 18.
                val changed = if ((arg2 and 0xe) == 0) {
                    arg2 or (if ((arg1 as h1.n_2).g(arg0)) 4 else 2)
                } else {
                    arg2
                }
                if ((changed and 0x5b) == 18 && (arg1 as h1.n_2).A()) {
                    (arg1 as h1.n_2).O()
                } else {
                    val modifierCompanion = t1.j_2.a
                    val fillModifier = androidx.compose.foundation.layout.e_2.c
                    val viewModel = firstCapture as j00.m_2
                    val strings = secondCapture as fd.StringResolver
                    val composer = arg1 as h1.n_2
                    composer.U(733328855)
                    val measurePolicy = r0.q_2.c(wf.c_2.n, false, composer)
                    composer.U(-1323940314)
                    val keyHash = composer.P
                    val localMap = composer.o()
                    val factory = o2.h_2.b
                    val skippable = androidx.compose.ui.layout.a_2.i(fillModifier)
                    if (composer.a !is h1.d_2) {
                        oa.h0_2.R()
                        throw NullPointerException()
                    }
                    composer.X()
                    if (composer.O) {
                        composer.n(factory)
                    } else {
                        composer.j0()
                    }
                    com.bumptech.glide.f_2.f0(composer, measurePolicy, o2.h_2.f)
                    com.bumptech.glide.f_2.f0(composer, localMap, o2.h_2.e)
                    val setKeyHash = o2.h_2.i
                    if (composer.O || composer.J() != keyHash) {
                        h1.s0_2.v(keyHash, composer, keyHash, setKeyHash)
                    }
                    // h1.s0_2.x receives skippable and h1.k2_2(composer) together with 0 and
                    // 2058660585 in one call.
                    h1.s0_2.x(0, skippable, h1.k2_2(composer), composer, 2058660585)
                    val boxScope = androidx.compose.foundation.layout.b_2.a
                    // NONE and any unlisted value run only their paired U and s calls and draw
                    // nothing. ERROR and CONNECTION_ERROR build the same error content under
                    // different U keys.
                    when (arg0) {
                        lr.g_2.NONE -> {
                            composer.U(1767061953)
                            composer.s(false)
                        }
                        lr.g_2.LOADING -> {
                            composer.U(1767062022)
                            yf.h_2.h(true, composer, 6, 0)
                            composer.s(false)
                        }
                        lr.g_2.ERROR -> {
                            composer.U(1767062130)
                            val title = fg.t0_2.i0(so.nymph.shared.resources.i_2.j8.a, composer)
                            val error = viewModel.a.e as String?
                            composer.U(1767062304)
                            // A null error from viewModel.a.e falls back to the k8 resource text.
                            // The j8 and Z8 resources always supply the title and the third text.
                            val msg = error ?: fg.t0_2.i0(so.nymph.shared.resources.i_2.k8.a, composer)
                            composer.s(false)
                            y.c_2.e(
                                null, null, title, msg, fg.t0_2.i0(so.nymph.shared.resources.i_2.Z8.a, composer),
                                null, composer, 0, 35
                            )
                            composer.s(false)
                        }
                        lr.g_2.EMPTY -> {
                            composer.U(1767062650)
                            // The empty state is placed with wf.c_2.r inside the box scope and
                            // padded by the dimensions' j value. Its message is the Ia resource
                            // formatted with viewModel.d.invoke().
                            val modifier = boxScope.a(modifierCompanion, wf.c_2.r)
                            composer.U(-358563280)
                            val dimensions = composer.l(sz.b_2.b) as rz.b_2
                            composer.s(false)
                            val padding = androidx.compose.foundation.layout.a_2.q(modifier, dimensions.j)
                            val alignment = wf.c_2.M
                            val icon = j9.h_2.J(so.nymph.shared.resources.g_2.h1.a, composer)
                            val title = fg.t0_2.i0(so.nymph.shared.resources.i_2.Ha.a, composer)
                            val msg = strings.b(so.nymph.shared.resources.i_2.Ia, viewModel.d.invoke())
                            composer.U(-1380190920)
                            val tokens = sz.d_2.a
                            composer.s(false)
                            val titleStyle = so.nymph.android.design_system.a_2.h(tokens, composer)
                            composer.U(-1380190920)
                            composer.s(false)
                            up.d_2.b(
                                padding, null, null, icon, title, titleStyle, 0L, msg,
                                so.nymph.android.design_system.a_2.a(tokens, composer), 0L, 3, alignment, composer, 4096, 48,
                                582
                            )
                            composer.s(false)
                        }
                        lr.g_2.CONNECTION_ERROR -> {
                            composer.U(1767063676)
                            val title = fg.t0_2.i0(so.nymph.shared.resources.i_2.j8.a, composer)
                            val error = viewModel.a.e as String?
                            composer.U(1767063850)
                            val msg = error ?: fg.t0_2.i0(so.nymph.shared.resources.i_2.k8.a, composer)
                            composer.s(false)
                            y.c_2.e(
                                null, null, title, msg, fg.t0_2.i0(so.nymph.shared.resources.i_2.Z8.a, composer),
                                null, composer, 0, 35
                            )
                            composer.s(false)
                        }
                        else -> {
                            composer.U(1767064160)
                            composer.s(false)
                        }
                    }
                    // The flags false, true, false, false passed here are the same ones the
                    // fallback branch of the Unit overload uses when it finishes its box.
                    h1.s0_2.B(composer, false, true, false, false)
                }
                return Unit
            }

            8 -> {
                itemContent(p1 as androidx.compose.foundation.lazy.a_2, p2 as h1.j_2, (p3 as Number).toInt())
                return Unit
            }

            9 -> {
                itemContent(p1 as androidx.compose.foundation.lazy.a_2, p2 as h1.j_2, (p3 as Number).toInt())
                return Unit
            }

            10 -> {
                val state = p1 as r40.c_2
                val arg1 = p2 as h1.j_2
                // An r40.a_2 state fills the layout through i5_2.b, using the a field of ob.r_2.S
                // for color. An r40.b_2 state draws the captured w10.d_2 with the callback. Any
                // other state draws nothing.
                if (state is r40.a_2) {
                    val composer = arg1 as h1.n_2
                    composer.U(-353879742)
                    i5_2.b(
                        androidx.compose.foundation.layout.e_2.c, null, null, null, null, null, 0, false, null,
                        false, null, 0.0f, 0L, 0L, 0L, ob.r_2.S(composer, 0).a, 0L, w10.a_2.a, composer, 6, 12582912, 98302
                    )
                    composer.s(false)
                } else if (state is r40.b_2) {
                    val composer = arg1 as h1.n_2
                    composer.U(-353879461)
                    val item = firstCapture as w10.d_2
                    w10.d_2.b(item, secondCapture as Function0<Unit>, null, composer, 0, 2)
                    composer.s(false)
                } else {
                    val composer = arg1 as h1.n_2
                    composer.U(-353879357)
                    composer.s(false)
                }
                return Unit
            }

            else -> {
                // Any index outside 0 to 10, negative ones included, ends up in the fallback
                // branch of the Unit overload.
                invoke(p1 as r0.p1_2, p2 as h1.j_2, (p3 as Number).toInt())
                return Unit
            }
        }
    }

    /**
     * Case 8 draws one Desire row with a click action, and every other index drawing here builds
     * the info card. Neither branch derives change bits from g, unlike cases 6 and 7.
     */
    fun itemContent(arg0: androidx.compose.foundation.lazy.a_2, arg1: h1.j_2, arg2: Int) {
        when (caseIndex) {
            8 -> {
                // The skip test uses only the bits passed in: 16 under mask 0x51 together with A()
                // true. For example, arg2 = 17 gives 17 and 0x51 = 17, so this item is drawn.
                if ((arg2 and 0x51) == 16) {
                    val composer = arg1 as h1.n_2
                    if (composer.A()) {
                        composer.O()
                        return
                    }
                }
                val data = firstCapture as app.dating.Desire
                // ItemClickAction bundles the captured callback, the Desire and 1. It is passed to
                // d0_2.p together with data.b and l00.b_2.a.
                val action = app.feedback.ItemClickAction(secondCapture as Function1<Any?, Unit>, data, 1)
                io.ktor.utils.io.d0_2.p(
                    null, data.b, true, null, false, null, null, null, l00.b_2.a, null, 0L, 0L,
                    0L, action, arg1, 100663680, 0, 7929
                )
                return
            }

            else -> {
                if ((arg2 and 0x51) == 16) {
                    val composer = arg1 as h1.n_2
                    if (composer.A()) {
                        composer.O()
                        return
                    }
                }
                val info = firstCapture as i10.c_2
                val detailText = info.f
                val extraText = info.g
                val items = info.a
                // The card is shown when at least one of its sections has content.
                if (!(detailText == null && items.isEmpty() && extraText == null)) {
                    // For example, if detailText is null, items is empty and extraText is set, the
                    // card still opens: the header is drawn and only the extra section follows it.
                    val strings = secondCapture as fd.StringResolver
                    val composer = arg1 as h1.n_2
                    composer.U(-483455358)
                    val modifierCompanion = t1.j_2.a
                    val measurePolicy = r0.x_2.a(r0.l_2.c, wf.c_2.L, composer)
                    composer.U(-1323940314)
                    val keyHash = composer.P
                    val localMap = composer.o()
                    val factory = o2.h_2.b
                    val skippable = androidx.compose.ui.layout.a_2.i(modifierCompanion)
                    if (composer.a !is h1.d_2) {
                        oa.h0_2.R()
                        throw NullPointerException()
                    }
                    composer.X()
                    if (composer.O) {
                        composer.n(factory)
                    } else {
                        composer.j0()
                    }
                    com.bumptech.glide.f_2.f0(composer, measurePolicy, o2.h_2.f)
                    com.bumptech.glide.f_2.f0(composer, localMap, o2.h_2.e)
                    val setKeyHash = o2.h_2.i
                    if (composer.O || composer.J() != keyHash) {
                        h1.s0_2.v(keyHash, composer, keyHash, setKeyHash)
                    }
                    skippable.invoke(h1.k2_2(composer), composer, 0)
                    composer.U(2058660585)
                    // The j spacing from vc.a_2.w is applied to three sides of the header, with
                    // 0.0f for the fourth and mask 8.
                    val spacing = vc.a_2.w(composer).j
                    val headerModifier = androidx.compose.foundation.layout.a_2.u(
                        modifierCompanion, vc.a_2.w(composer).j, spacing, vc.a_2.w(composer).j,
                        0.0f, 8
                    )
                    val title = strings.b(so.nymph.shared.resources.i_2.Ic)
                    val count = info.c
                    com.bumptech.glide.d_2.f(
                        headerModifier, title,
                        if (count > 0) "$count " + strings.b(so.nymph.shared.resources.i_2.P9) else null, true, composer, 3072, 0
                    )
                    composer.U(1763275341)
                    // The detail block reads info.d and info.f and is indented from the top by the
                    // same j spacing.
                    if (info.f != null) {
                        com.bumptech.glide.c_2.b(
                            androidx.compose.foundation.layout.a_2.u(
                                modifierCompanion, 0.0f, vc.a_2.w(composer).j,
                                0.0f, 0.0f, 13
                            ), info.d, info.f, composer, 64, 0
                        )
                    }
                    composer.s(false)
                    composer.U(1763275781)
                    if (!items.isEmpty()) {
                        val listModifier = androidx.compose.foundation.layout.a_2.u(
                            modifierCompanion, 0.0f, vc.a_2.w(composer).j, 0.0f, 0.0f,
                            13
                        )
                        // The list receives info.a as its items and info.b alongside them, plus
                        // ju.e_2.X. It is drawn only when items is not empty.
                        up.k_2.d(
                            listModifier, null, null, info.a, null, null, ju.e_2.X, info.b, false, true, false, composer, 924324272,
                            0, 1072
                        )
                    }
                    composer.s(false)
                    composer.U(-1028080770)
                    // The extra section passes info.e together with extraText and appears only
                    // when extraText is non-null.
                    if (extraText != null) {
                        rf.f_2.b(null, info.e, extraText, composer, 64, 1)
                    }
                    // h1.s0_2.B receives false, false, true, false. The s(false) after it pairs
                    // with the U(-483455358) that opened this card.
                    h1.s0_2.B(composer, false, false, true, false)
                    composer.s(false)
                }
                return
            }
        }
    }
}
