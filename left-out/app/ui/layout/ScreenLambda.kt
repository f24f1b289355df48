/*
 * Bundles several unrelated actions behind one two-argument function chosen by mode, with the five
 * Any? fields cast to different types on each use. Modes 0, 2 and 3 hand the composer and changed
 * flags to the second invoke, which emits UI. Mode 1 builds a record with j9.f_2.w and writes it
 * through the feature's c. Any other mode starts an activity and then launches a coroutine. The
 * secondary constructors store their arguments in the field order that modes 4 and 2 read them, so
 * each mode only works with fields filled in its own order, and a wrong pairing fails at the first
 * cast.
 */
package app.ui.layout

import android.content.Context
import androidx.compose.foundation.layout.HorizontalAlignElement
import app.compose.i5_2
import app.ui.layout.p3
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import so.nymph.android.design_system.DesignSystemStyles
import so.nymph.shared.resources.SharedResources

@Suppress("UNCHECKED_CAST")
class ScreenLambda(
    @JvmField val context: Any?,
    @JvmField val owner: Any?,
    @JvmField val callback: Any?,
    @JvmField val scope: Any?,
    @JvmField val state: Any?,
    @JvmField val mode: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * Stores arguments where the activity branch of invoke reads them: sheetState into owner,
     * onDismiss into callback and mutableState into state, with mode 4.
     */
    constructor(
        context: Context,
        scope: CoroutineScope,
        sheetState: p3,
        onDismiss: Function0<Unit>,
        mutableState: h1.e1_2
    ) : this(context, sheetState, onDismiss, scope, mutableState, 4)

    /**
     * Argument order differs from parameter order to match the reads in mode 2: icon goes into
     * context, title into owner, onClick into callback, description into scope and buttonText into
     * state.
     */
    constructor(
        icon: c2.b_2,
        title: String,
        description: String,
        buttonText: String,
        onClick: Function0<Unit>
    ) : this(icon, title, onClick, description, buttonText, 2)

    /**
     * p2 arrives boxed, so modes 0, 2 and 3 convert it through Number to Int before calling the
     * composer-based invoke; every branch returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (mode) {
            0 -> {
                invoke(p1 as h1.j_2, (p2 as Number).toInt())
                return Unit
            }
            1 -> {
                // Mode 1 takes only its two inputs from p1 and p2 and everything else from fields:
                // the feature from context, the message from owner, the attribute map from
                // callback, the timestamp from scope and a second string from state. The thread
                // name is read at call time, so it names whichever thread runs invoke.
                val datadogContext = p1 as xd.a_2
                val eventBatchWriter = p2 as ae.b_2
                val feature = context as ff.a_2
                val factory = feature.f
                val name = Thread.currentThread().name
                val emptyEntries = mt.o0_2.a
                val message = owner as String
                val attributes = callback as Map<String, Any?>
                val timestamp = scope as Long
                // Apart from the inputs above, every j9.f_2.w argument is a constant, so changing
                // the record means changing this call; it is then written through feature.c with
                // ae.c_2.DEFAULT.
                val record = j9.f_2.w(
                    factory, 2, message, null, attributes, emptyEntries, timestamp, name, datadogContext, true,
                    state as String, false, true, null, null, 28672
                )
                feature.c.i(eventBatchWriter, record, ae.c_2.DEFAULT)
                return Unit
            }
            2 -> {
                invoke(p1 as h1.j_2, (p2 as Number).toInt())
                return Unit
            }
            3 -> {
                invoke(p1 as h1.j_2, (p2 as Number).toInt())
                return Unit
            }
            else -> {
                // Here p1 and p2 are two strings that go, with the stored Context, into vw.h_2.i
                // to build what startActivity receives. The activity is started before the
                // coroutine built by r10.x_2 from owner, callback and state is launched in the
                // stored scope.
                val userId = p1 as String
                val reason = p2 as String
                val activityContext = context as Context
                activityContext.startActivity(vw.h_2.i(activityContext, userId, reason))
                (scope as CoroutineScope).launch(
                    block = r10.x_2(owner as p3, callback as Function0<Unit>, state as h1.e1_2, null)
                        as suspend CoroutineScope.() -> Unit
                )
                return Unit
            }
        }
    }

    /**
     * These three values are read before the mode switch. contentAlignment feeds the drag handle
     * box and the mode 2 children, and columnAlignment feeds the column policies.
     */
    fun invoke(composer: h1.j_2, changed: Int) {
        val contentAlignment = wf.c_2.M
        val columnAlignment = wf.c_2.L
        val modifier = t1.j_2.a
        when (mode) {
            0 -> {
                // Skip when nothing changed and the composer allows skipping
                if ((changed and 3) == 2) {
                    val composerImpl = composer as h1.n_2
                    if (composerImpl.A()) {
                        composerImpl.O()
                        return
                    }
                }
                val fillModifier = androidx.compose.foundation.layout.e_2.g(modifier)
                // Mode 0 reads context as an optional drag handle, owner as p3, callback as the
                // dismiss action, scope as a coroutine scope and state as the zt.l_2 content.
                val dragHandle = context as Function2<Any?, Any?, Any?>?
                val sheetState = owner as p3
                val onDismiss = callback as Function0<Unit>
                val coroutineScope = scope as CoroutineScope
                val content = state as zt.l_2
                val composerImpl = composer as h1.n_2
                // Opens the column with two group keys and then a node step. If composerImpl.a is
                // not an h1.d_2, it calls oa.h0_2.R and throws. When O is true, a node is made
                // with n(nodeConstructor); otherwise j0() is called.
                composerImpl.U(-483455358)
                val columnPolicy = r0.x_2.a(r0.l_2.c, columnAlignment, composerImpl)
                composerImpl.U(-1323940314)
                val compositeKeyHash = composerImpl.P
                val localMap = composerImpl.o()
                val nodeConstructor = o2.h_2.b
                val skippableContent = androidx.compose.ui.layout.a_2.i(fillModifier)
                val hasApplier = composerImpl.a is h1.d_2
                if (!hasApplier) {
                    oa.h0_2.R()
                    throw NullPointerException()
                }
                composerImpl.X()
                if (composerImpl.O) {
                    composerImpl.n(nodeConstructor)
                } else {
                    composerImpl.j0()
                }
                val setMeasurePolicy = o2.h_2.f
                com.bumptech.glide.f_2.f0(composerImpl, columnPolicy, setMeasurePolicy)
                val setLocalMap = o2.h_2.e
                com.bumptech.glide.f_2.f0(composerImpl, localMap, setLocalMap)
                val setKeyHash = o2.h_2.i
                // The key hash is written only for a new node or when J() no longer matches
                // compositeKeyHash, so an unchanged hash on an existing node is not written again.
                if (composerImpl.O || composerImpl.J() != compositeKeyHash) {
                    h1.s0_2.v(compositeKeyHash, composerImpl, compositeKeyHash, setKeyHash)
                }
                h1.s0_2.A(composerImpl, skippableContent, composerImpl, 0, 2058660585)
                val columnScope = r0.z_2.a
                // Group -11289086 is opened before the null check and closed by the s(false) after
                // it, so the paths with and without a drag handle run the same open and close.
                composerImpl.U(-11289086)
                if (dragHandle != null) {
                    val collapseDescription = io.ktor.utils.io.d0_2.x0(
                        androidx.compose.material3.R.string.m3c_bottom_sheet_collapse_description, composerImpl
                    )
                    val dismissDescription = io.ktor.utils.io.d0_2.x0(
                        androidx.compose.material3.R.string.m3c_bottom_sheet_dismiss_description, composerImpl
                    )
                    val expandDescription = io.ktor.utils.io.d0_2.x0(
                        androidx.compose.material3.R.string.m3c_bottom_sheet_expand_description, composerImpl
                    )
                    val handleModifier = columnScope.b(modifier, contentAlignment)
                    composerImpl.U(-11288530)
                    // Boolean or does not short-circuit, so all six g and i calls run on every
                    // pass. The stored semantics object is rebuilt and saved with g0 when any of
                    // them reports true or J() returns xf.n_2.d, and it is reused otherwise.
                    val invalid = composerImpl.g(sheetState) or composerImpl.g(dismissDescription) or
                        composerImpl.g(onDismiss) or composerImpl.g(expandDescription) or
                        composerImpl.i(coroutineScope) or composerImpl.g(collapseDescription)
                    var semantics = composerImpl.J()
                    if (invalid || semantics === xf.n_2.d) {
                        semantics = r0.s_2(
                            sheetState, dismissDescription, expandDescription, collapseDescription, onDismiss,
                            coroutineScope, 3
                        )
                        composerImpl.g0(semantics)
                    }
                    val semanticsBlock = semantics as Function1<Any?, Unit>
                    composerImpl.s(false)
                    val semanticsModifier = t2.l_2.a(handleModifier, true, semanticsBlock)
                    // The handle box repeats the column's node sequence and reuses hasApplier from
                    // above instead of checking again.
                    composerImpl.U(733328855)
                    val boxPolicy = r0.q_2.c(wf.c_2.n, false, composerImpl)
                    composerImpl.U(-1323940314)
                    val boxKeyHash = composerImpl.P
                    val boxLocalMap = composerImpl.o()
                    val boxContent = androidx.compose.ui.layout.a_2.i(semanticsModifier)
                    if (!hasApplier) {
                        oa.h0_2.R()
                        throw NullPointerException()
                    }
                    composerImpl.X()
                    if (composerImpl.O) {
                        composerImpl.n(nodeConstructor)
                    } else {
                        composerImpl.j0()
                    }
                    com.bumptech.glide.f_2.f0(composerImpl, boxPolicy, setMeasurePolicy)
                    com.bumptech.glide.f_2.f0(composerImpl, boxLocalMap, setLocalMap)
                    if (composerImpl.O || composerImpl.J() != boxKeyHash) {
                        h1.s0_2.v(boxKeyHash, composerImpl, boxKeyHash, setKeyHash)
                    }
                    h1.s0_2.A(composerImpl, boxContent, composerImpl, 0, 2058660585)
                    // The drag handle is invoked with changed 0 inside the box.
                    dragHandle.invoke(composerImpl, 0)
                    composerImpl.s(false)
                    composerImpl.s(true)
                    composerImpl.s(false)
                    composerImpl.s(false)
                }
                composerImpl.s(false)
                // Content is called with the column scope, the composer and 6 after the drag
                // handle group has closed, and the B call then ends the column sequence.
                content.invoke(columnScope, composerImpl, 6)
                h1.s0_2.B(composerImpl, false, true, false, false)
                return
            }
            2 -> {
                // Mask 0xB, unlike 3 in mode 0, also tests bit 3. For changed 10, 10 and 0xB = 10,
                // so this mode does not skip, while 10 and 3 = 2 would skip in mode 0.
                if ((changed and 0xB) == 2) {
                    val composerImpl = composer as h1.n_2
                    if (composerImpl.A()) {
                        composerImpl.O()
                        return
                    }
                }
                val fillModifier = androidx.compose.foundation.layout.e_2.g(modifier)
                val composerImpl = composer as h1.n_2
                // The card background comes from SharedResources.colors.cardBackground via
                // ej.b_2.q inside its own group. The same shape, x0.g_2.a of vc.a_2.w(composer).j,
                // is built once for the background and again for the outer wrapper.
                composerImpl.U(-726526393)
                val background = ej.b_2.q(SharedResources.colors.cardBackground, composerImpl)
                composerImpl.s(false)
                val cardModifier = androidx.compose.ui.draw.a_2.b(
                    androidx.compose.foundation.a_2.e(fillModifier, background, x0.g_2.a(vc.a_2.w(composer).j)),
                    x0.g_2.a(vc.a_2.w(composer).j)
                )
                // Fields are read in the order the second secondary constructor stored them.
                val icon = context as c2.b_2
                val title = owner as String
                val description = scope as String
                val buttonText = state as String
                val onClick = callback as Function0<Unit>
                composerImpl.U(-483455358)
                val columnPolicy = r0.x_2.a(r0.l_2.c, columnAlignment, composerImpl)
                composerImpl.U(-1323940314)
                val compositeKeyHash = composerImpl.P
                val localMap = composerImpl.o()
                val nodeConstructor = o2.h_2.b
                val skippableContent = androidx.compose.ui.layout.a_2.i(cardModifier)
                if (composerImpl.a !is h1.d_2) {
                    oa.h0_2.R()
                    throw NullPointerException()
                }
                composerImpl.X()
                if (composerImpl.O) {
                    composerImpl.n(nodeConstructor)
                } else {
                    composerImpl.j0()
                }
                com.bumptech.glide.f_2.f0(composerImpl, columnPolicy, o2.h_2.f)
                com.bumptech.glide.f_2.f0(composerImpl, localMap, o2.h_2.e)
                val setKeyHash = o2.h_2.i
                if (composerImpl.O || composerImpl.J() != compositeKeyHash) {
                    h1.s0_2.v(compositeKeyHash, composerImpl, compositeKeyHash, setKeyHash)
                }
                h1.s0_2.A(composerImpl, skippableContent, composerImpl, 0, 2058660585)
                // up.d_2.b receives icon, title, description and a text style from
                // DesignSystemStyles, aligned with contentAlignment.
                up.d_2.b(
                    androidx.compose.foundation.layout.a_2.q(
                        androidx.compose.foundation.layout.e_2.g(modifier), vc.a_2.w(composerImpl).j
                    ),
                    androidx.compose.foundation.layout.e_2.n(
                        androidx.compose.foundation.layout.a_2.q(modifier, vc.a_2.w(composerImpl).j),
                        vc.a_2.w(composerImpl).s
                    ),
                    null, icon, title,
                    DesignSystemStyles.textStyle(vc.a_2.C(composerImpl), composerImpl),
                    0L, description, null, 0L, 3, contentAlignment, composerImpl, 4096, 48, 836
                )
                // The button is configured through oz.a_2 with the Secondary and Orange values,
                // aligned horizontally by contentAlignment with spacing j, j, j and l from
                // vc.a_2.w, and it calls onClick.
                val buttonStyle = oz.a_2(buttonText, oz.b_2.Secondary, oz.c_2.Orange, false, 37)
                val alignElement = HorizontalAlignElement(contentAlignment)
                val top = vc.a_2.w(composerImpl).j
                val bottom = vc.a_2.w(composerImpl).l
                val end = vc.a_2.w(composerImpl).j
                b0.h_2.g(
                    androidx.compose.foundation.layout.a_2.t(alignElement, vc.a_2.w(composerImpl).j, top, end, bottom),
                    buttonStyle, false, null, onClick, composerImpl, 64, 12
                )
                h1.s0_2.B(composerImpl, false, true, false, false)
                return
            }
            else -> {
                if ((changed and 0xB) == 2) {
                    val composerImpl = composer as h1.n_2
                    if (composerImpl.A()) {
                        composerImpl.O()
                        return
                    }
                }
                // Any other mode reads the fields as h1.e1_2, f40.a_2, a list, a Function1 and
                // t1.m_2. It wraps them in c00.e_2 under key 326316073 via oa.h0_2.x and passes
                // that to i5_2.b, whose other arguments are literal nulls, zeros and false.
                i5_2.b(
                    null, null, null, null, null, null, 0, false, null, false, null, 0.0f, 0L, 0L, 0L, 0L, 0L,
                    oa.h0_2.x(
                        composer, 326316073,
                        c00.e_2(
                            context as h1.e1_2, owner as f40.a_2, callback as List<Any?>,
                            scope as Function1<Any?, Unit>, state as t1.m_2, 0
                        )
                    ),
                    composer, 0, 12582912, 131071
                )
                return
            }
        }
    }
}
