/*
 * Gathers static helpers of several kinds in one object: composable UI pieces (an action bar, a
 * feature comparison table drawn from three-column rows, a screen bound to a view model, and a
 * scaffold with a snackbar host), index and range guards, conversion of raw values and primitive
 * arrays into constant objects, ordinal-based enum mapping, an events container kept in a private
 * app file, repeated removal of all shared-preference keys, and bit and byte packing. The
 * composables that take a changed integer keep one 3-bit slot per parameter in it, from bit 1 up.
 * They may skip their body when the slot tests pass, and when the scope is non-null they end by
 * storing an object built from their arguments in its d field. ThreeColumnRow asks textStyle and
 * textColor for every cell, and createConstantValue and createArrayValue call each other for array
 * input. readPersistedEvents and writePersistedEvents share one file name, and reading tries to
 * delete the file afterwards.
 */
package app.ui.compose

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModelStoreOwner
import app.onboarding.c0_2
import app.onboarding.t0_2
import app.compose.j9_2
import app.compose.l9_2
import app.compose.n0_2
import app.ui.layout.b4_2
import compose.runtime.k2_2
import compose.runtime.l0_2
import compose.runtime.s0_2
import hv.e1_2
import iu.x1_2
import app.chat.custom.x_2
import app.chat.custom.y_2
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.FileNotFoundException
import java.io.ObjectOutputStream
import java.nio.ByteBuffer
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asStateFlow
import app.ui.compose.v0_2
import app.birthday.k1_2
import oa.h0_2
import ou.d0_2
import app.modules.a0_2
import app.dating.likes.w0_2
import app.dating.likes.x0_2
import app.ui.layout.o1_2
import app.ui.layout.q1_2
import ui.compose.o0_2

object AppEventsUtils {

    /**
     * Always throws IllegalArgumentException and never returns; the message is filled with the
     * fixed parameter name "initializer" and fixed owner strings, and createLazyValue calls it
     * when its initializer is null.
     */
    @JvmStatic
    fun throwNullParameter() {
        val message = String.format(
            "Argument for @NotNull parameter '%s' of %s.%s must not be null",
            "initializer",
            "kotlin/reflect/jvm/internal/ReflectProperties",
            "lazySoft"
        )
        throw IllegalArgumentException(message)
    }

    /**
     * Bits of defaults mark parameters left at their default: 1 title, 2 subtitle, 4 icon, 8
     * navigation click, 0x10 actions click, 0x20 title click, 0x40 color. A defaulted parameter
     * gets slot value 6 in dirty; otherwise, when the caller's slot is 0, the slot gets 4 if the
     * composer check returns true and 2 if it returns false.
     */
    @JvmStatic
    fun ActionBar(
        title: String?,
        subtitle: String?,
        icon: c2.b_2?,
        onNavigationClick: Function0<*>?,
        onActionsClick: Function0<*>?,
        onTitleClick: Function0<*>?,
        containerColor: Long,
        composer: h1.j_2?,
        changed: Int,
        defaults: Int
    ) {
        // Kept in a var because a defaulted color is replaced below by the value from ej.b_2.q.
        var color = containerColor
        val composerImpl = composer as h1.n_2
        composerImpl.V(1054029396)
        val titleDefault = defaults and 1
        var titleText = title
        var dirty: Int
        if (titleDefault != 0) {
            dirty = changed or 6
        } else if ((changed and 0xe) == 0) {
            dirty = (if (composerImpl.g(title)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        val subtitleDefault = defaults and 2
        var subtitleText = subtitle
        if (subtitleDefault != 0) {
            dirty = dirty or 0x30
        } else if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composerImpl.g(subtitle)) 32 else 16)
        }
        val iconDefault = defaults and 4
        if (iconDefault != 0) {
            dirty = dirty or 0x80
        }
        val navigationDefault = defaults and 8
        var navigationClick = onNavigationClick
        if (navigationDefault != 0) {
            dirty = dirty or 0xc00
        } else if ((changed and 0x1c00) == 0) {
            dirty = dirty or (if (composerImpl.i(onNavigationClick)) 2048 else 1024)
        }
        val actionsDefault = defaults and 0x10
        var actionsClick = onActionsClick
        if (actionsDefault != 0) {
            dirty = dirty or 0x6000
        } else if ((changed and 0xe000) == 0) {
            dirty = dirty or (if (composerImpl.i(onActionsClick)) 16384 else 8192)
        }
        val titleClickDefault = defaults and 0x20
        var titleClick = onTitleClick
        if (titleClickDefault != 0) {
            dirty = dirty or 0x30000
        } else if ((changed and 0x70000) == 0) {
            dirty = dirty or (if (composerImpl.i(onTitleClick)) 131072 else 65536)
        }
        if ((changed and 0x380000) == 0) {
            // The color slot (bits 19-21) gets 1048576 (value 4) only when color is not defaulted
            // and the check returns true; a defaulted color always gets 524288 (value 2) here, and
            // that slot is cleared again below once the default is resolved.
            dirty = dirty or (if ((defaults and 0x40) == 0 && composerImpl.f(color)) 1048576 else 524288)
        }
        val iconValue: c2.b_2?
        if (iconDefault == 4 && (0x2db6db and dirty) == 599186 && composerImpl.A()) {
            composerImpl.O()
            iconValue = icon
        } else {
            composerImpl.Q()
            // With bit 0 of changed set and z() false, the caller's values stay as passed instead
            // of being replaced by defaults; only a defaulted color's slot is cleared.
            if ((changed and 1) != 0 && !composerImpl.z()) {
                composerImpl.O()
                if ((defaults and 0x40) != 0) {
                    dirty = dirty and 0x380000.inv()
                }
                iconValue = icon
            } else {
                // Defaults: empty title, null subtitle and icon, the j00.w_2.a, x_2.a and y_2.a
                // handlers, and the color that ej.b_2.q returns for
                // so.nymph.shared.resources.a_2.a.b.
                if (titleDefault != 0) {
                    titleText = ""
                }
                var defaultIcon: c2.b_2? = null
                if (subtitleDefault != 0) {
                    subtitleText = null
                }
                if (iconDefault == 0) {
                    defaultIcon = icon
                }
                iconValue = defaultIcon
                if (navigationDefault != 0) {
                    navigationClick = j00.w_2.a
                }
                if (actionsDefault != 0) {
                    actionsClick = x_2.a
                }
                if (titleClickDefault != 0) {
                    titleClick = y_2.a
                }
                if ((defaults and 0x40) != 0) {
                    composerImpl.U(-726526393)
                    color = ej.b_2.q(so.nymph.shared.resources.a_2.a.b, composerImpl)
                    composerImpl.s(false)
                    // Clearing the color slot here means the flags forwarded below carry 0 for the
                    // color argument.
                    dirty = 0x380000.inv() and dirty
                }
            }
            composerImpl.t()
            // Wraps three content objects with h0_2.x: v0_2 gets the title click, icon, title and
            // subtitle, c0_2 the navigation click, t0_2 the actions click. The flags move the
            // color slot from bits 19-21 down six to 13-15, the slot of the fifth argument, and
            // 0xd86 writes 6 into the slots of the first, third and fourth arguments, the wrapped
            // objects.
            n0_2.c(
                h0_2.x(composerImpl, -1562122984, v0_2(titleClick, iconValue, titleText, subtitleText, 5)),
                null,
                h0_2.x(composerImpl, 1916797082, c0_2(navigationClick, 3)),
                h0_2.x(composerImpl, -982347773, t0_2(actionsClick, 2)),
                color,
                0L,
                0.0f,
                composerImpl,
                (dirty shr 6) and 0xe000 or 0xd86,
                98
            )
        }
        // The stored a0_2 receives the resolved title, subtitle, icon, handlers and color together
        // with the caller's original changed and defaults values.
        val scope = composerImpl.u()
        if (scope != null) {
            scope.d = a0_2(titleText, subtitleText, iconValue, navigationClick, actionsClick, titleClick, color, changed, defaults)
        }
    }

    @JvmStatic
    fun FeatureTable(modifier: t1.m_2, composer: h1.j_2?, changed: Int) {
        val composerImpl = composer as h1.n_2
        composerImpl.V(1512675915)
        // The modifier slot is bits 1-3; masking with 0xb keeps bit 0 and the slot's first and
        // third bits, so the body is skipped only when the result is 2. Example: changed 0 and a
        // check returning false give 2, and 2 and 0xb is 2, so A() then decides.
        if (((if ((changed and 0xe) == 0) (if (composerImpl.g(modifier)) 4 else 2) or changed else changed) and 0xb) == 2 && composerImpl.A()) {
            composerImpl.O()
        } else {
            // Resolves a w40.b_2 by the w40.a_2 class and takes its a() result, whose b calls
            // supply the row labels. In each q10.c_2 cell the first flag goes to textColor and the
            // second to textStyle in ThreeColumnRow: every header and value cell is emphasized,
            // and the infinity sign and check marks are highlighted as well.
            val strings = (wx.a_2.b(composerImpl).a.d.a(null, w40.a_2::class, null) as w40.b_2).a()
            // The first row holds the column headers; each further row is a label followed by the two column values.
            val rows = listOf(
                listOf(
                    q10.c_2(strings.b(so.nymph.shared.resources.i_2.Nc), false, true),
                    q10.c_2("Acme+", false, true),
                    q10.c_2("AcmeX", false, true)
                ),
                listOf(
                    q10.c_2(strings.b(so.nymph.shared.resources.i_2.Oc), false, false),
                    q10.c_2("25", false, true),
                    q10.c_2("\u221e", true, true)
                ),
                listOf(
                    q10.c_2(strings.b(so.nymph.shared.resources.i_2.Pc), false, false),
                    q10.c_2("5", false, true),
                    q10.c_2("10", false, true)
                ),
                listOf(
                    q10.c_2(strings.b(so.nymph.shared.resources.i_2.ae), false, false),
                    q10.c_2("1", false, true),
                    q10.c_2("3", false, true)
                ),
                listOf(
                    q10.c_2(strings.b(so.nymph.shared.resources.i_2.T9), false, false),
                    q10.c_2("\u2713", true, true),
                    q10.c_2("\u2713", true, true)
                ),
                listOf(
                    q10.c_2(strings.b(so.nymph.shared.resources.i_2.Qc), false, false),
                    q10.c_2("\u2713", true, true),
                    q10.c_2("\u2713", true, true)
                ),
                listOf(
                    q10.c_2(strings.b(so.nymph.shared.resources.i_2.Rc), false, false),
                    q10.c_2("-", false, true),
                    q10.c_2("\u2713", true, true)
                )
            )
            // The caller's modifier passes through e_2.g, and the colors object read through l
            // between a U and an s(false) call supplies colors.j for the background argument.
            val fillModifier = androidx.compose.foundation.layout.e_2.g(modifier)
            composerImpl.U(-358563280)
            val colors = composerImpl.l(sz.b_2.b) as rz.b_2
            composerImpl.s(false)
            // 196608 (0x30000) writes 6 into bits 16-18, the slot of the sixth argument, which is
            // the h0_2.x object wrapping the rows in m0.h_2.
            ej.b_2.a(
                fillModifier,
                x0.g_2.a(colors.j),
                null,
                yf.h_2.v(composerImpl),
                null,
                h0_2.x(composerImpl, 721440537, m0.h_2(rows, 16)),
                composerImpl,
                196608,
                20
            )
        }
        val scope = composerImpl.u()
        if (scope != null) {
            scope.d = r0.o_2(modifier, changed, 3)
        }
    }

    @JvmStatic
    fun textColor(highlighted: Boolean, composer: h1.j_2?): Long {
        val composerImpl = composer as h1.n_2
        composerImpl.U(-1773343791)
        val color: Long
        if (highlighted) {
            composerImpl.U(-1217704558)
            val scheme = ob.r_2.S(composerImpl, 0)
            composerImpl.s(false)
            color = scheme.f
        } else {
            color = m0.u_2.t(composerImpl, -1217704527, composerImpl, 0, false).i
        }
        composerImpl.s(false)
        return color
    }

    @JvmStatic
    fun textStyle(emphasized: Boolean, composer: h1.j_2?): v2.h0_2 {
        val composerImpl = composer as h1.n_2
        composerImpl.U(1222683219)
        val style: v2.h0_2
        if (emphasized) {
            composerImpl.U(-173230329)
            composerImpl.U(-1380190920)
            val typography: l9_2 = sz.d_2.a
            composerImpl.s(false)
            style = so.nymph.android.design_system.a_2.i(typography, composerImpl)
        } else {
            composerImpl.U(-173230292)
            composerImpl.U(-1380190920)
            val typography: l9_2 = sz.d_2.a
            composerImpl.s(false)
            style = so.nymph.android.design_system.a_2.a(typography, composerImpl)
        }
        composerImpl.s(false)
        composerImpl.s(false)
        return style
    }

    @JvmStatic
    fun ViewModelScreen(composer: h1.j_2?, changed: Int) {
        val composerImpl = composer as h1.n_2
        composerImpl.V(-1860119602)
        if (changed == 0 && composerImpl.A()) {
            composerImpl.O()
        } else {
            composerImpl.U(-1614864554)
            // Throws IllegalStateException when d5.a_2.a yields null; otherwise the owner, extras
            // and koin scope go to s0_2.b, whose result is cast to w0_2, and the view model's Z
            // flow is read as state through asStateFlow.
            val owner: ViewModelStoreOwner = d5.a_2.a(composerImpl)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val extras = yf.h_2.C(owner, composerImpl)
            val koinScope = wx.a_2.a(composerImpl)
            val viewModel = s0_2.b(owner, w0_2::class, extras, koinScope, composerImpl, false) as w0_2
            val state = a0.u_2.R(viewModel.Z.asStateFlow(), composerImpl)
            val navigator = vb.i_2.e(vb.i_2.a, composerImpl) as vb.d_2
            val context = composerImpl.l(p2.w0_2.b) as Context
            // state.value is read three times, each time cast to x0_2: its a and b fields go to
            // f_2.l along with two objects wrapping the view model, and its c flag decides whether
            // yf.h_2.h runs.
            com.bumptech.glide.f_2.l(
                (state.value as x0_2).a,
                (state.value as x0_2).b,
                hz.h_2(viewModel, 15),
                iy.a_2(viewModel, 18),
                false,
                false,
                false,
                null,
                composerImpl,
                24648,
                224
            )
            composerImpl.U(1325321729)
            if ((state.value as x0_2).c) {
                yf.h_2.h(false, composerImpl, 0, 1)
            }
            composerImpl.s(false)
            l0_2.d(Unit, d10.d_2(viewModel, navigator, context, null), composerImpl)
        }
        val scope = composerImpl.u()
        if (scope != null) {
            scope.d = vb.f_2(changed, 22)
        }
    }

    /**
     * Slots: modifier in bits 1-3, icon in bits 4-6, host state in bits 7-9. Defaults bits 1 and 2
     * mark modifier and icon; bit 4 only sets the host-state slot to 6, since hostState itself is
     * never replaced.
     */
    @JvmStatic
    fun ScaffoldWithSnackbar(
        modifier: t1.m_2?,
        icon: c2.b_2?,
        hostState: b4_2,
        composer: h1.j_2?,
        changed: Int,
        defaults: Int
    ) {
        val composerImpl = composer as h1.n_2
        composerImpl.V(1394919179)
        val modifierDefault = defaults and 1
        var modifierValue = modifier
        var dirty: Int
        if (modifierDefault != 0) {
            dirty = changed or 6
        } else if ((changed and 0xe) == 0) {
            dirty = (if (composerImpl.g(modifier)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        val iconDefault = defaults and 2
        if (iconDefault != 0) {
            dirty = dirty or 0x10
        }
        if ((defaults and 4) != 0) {
            dirty = dirty or 0x180
        } else if ((changed and 0x380) == 0) {
            dirty = dirty or (if (composerImpl.g(hostState)) 256 else 128)
        }
        val iconValue: c2.b_2?
        if (iconDefault == 2 && (dirty and 0x2db) == 146 && composerImpl.A()) {
            composerImpl.O()
            iconValue = icon
        } else {
            // A defaulted modifier becomes t1.j_2.a and a defaulted icon null; on the skip path
            // the caller's values stay, so modifierValue can remain null there.
            modifierValue = if (modifierDefault != 0) t1.j_2.a else modifierValue
            iconValue = if (iconDefault != 0) null else icon
            // (dirty shr 6) and 0xe moves the host-state slot into bits 1-3 for the first
            // argument, (dirty shl 3) and 0x70 moves the modifier slot into bits 4-6 for the
            // second, and 0x180 puts 6 in bits 7-9 for the wrapped k1_2 content. Example:
            // host-state slot 2 (dirty 128) becomes 2 in bits 1-3.
            if_.b_2.g(
                hostState,
                modifierValue,
                h0_2.x(composerImpl, -1256368360, k1_2(5, hostState, iconValue)),
                composerImpl,
                (dirty shr 6) and 0xe or 0x180 or (dirty shl 3 and 0x70),
                0
            )
        }
        val scope = composerImpl.u()
        if (scope != null) {
            scope.d = u0.z_2(modifierValue, iconValue, hostState, changed, defaults, 9)
        }
    }

    @JvmStatic
    fun ThreeColumnRow(first: q10.c_2, second: q10.c_2, third: q10.c_2, composer: h1.j_2?, changed: Int) {
        val composerImpl = composer as h1.n_2
        composerImpl.V(-582592309)
        var dirty = if ((changed and 0xe) == 0) (if (composerImpl.g(first)) 4 else 2) or changed else changed
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composerImpl.g(second)) 32 else 16)
        }
        if (((if ((changed and 0x380) == 0) dirty or (if (composerImpl.g(third)) 256 else 128) else dirty) and 0x2db) == 146 && composerImpl.A()) {
            composerImpl.O()
        } else {
            val companion = t1.j_2.a
            val fillModifier = androidx.compose.foundation.layout.e_2.g(companion)
            val top = vc.a_2.w(composerImpl).j
            val bottom = vc.a_2.w(composerImpl).j
            // Three of the four padding values come from vc.a_2.w(...).j and one is 0.0f; the
            // trailing 4 is passed as given.
            val paddedModifier = androidx.compose.foundation.layout.a_2.u(fillModifier, vc.a_2.w(composerImpl).j, top, 0.0f, bottom, 4)
            val verticalAlignment = wf.c_2.x
            val arrangement = r0.l_2.g
            composerImpl.U(693286680)
            val measurePolicy = o1_2.a(arrangement, verticalAlignment, composerImpl)
            composerImpl.U(-1323940314)
            val compositeKeyHash = composerImpl.P
            val localMap = composerImpl.o()
            val constructor = o2.h_2.b
            val skippableUpdate = androidx.compose.ui.layout.a_2.i(paddedModifier)
            if (composerImpl.a !is h1.d_2) {
                h0_2.R()
                throw NullPointerException()
            }
            composerImpl.X()
            if (composerImpl.O) {
                composerImpl.n(constructor)
            } else {
                composerImpl.j0()
            }
            com.bumptech.glide.f_2.f0(composerImpl, measurePolicy, o2.h_2.f)
            com.bumptech.glide.f_2.f0(composerImpl, localMap, o2.h_2.e)
            val setCompositeKeyHash = o2.h_2.i
            if (composerImpl.O || composerImpl.J() != compositeKeyHash) {
                s0_2.v(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
            }
            s0_2.x(0, skippableUpdate, k2_2(composerImpl), composerImpl, 2058660585)
            val rowScope = q1_2.a
            val firstText = first.a
            // Each cell takes its text from a, its color from textColor(b) and its style from
            // textStyle(c); rowScope.a gets 2.0f for the first cell and 1.0f for the other two,
            // with true each time.
            val firstModifier = rowScope.a(companion, 2.0f, true)
            val firstStyle = textStyle(first.c, composerImpl)
            j9_2.b(
                firstText, firstModifier, textColor(first.b, composerImpl), 0L, null, null, null, 0L, null, null, 0L, 0,
                false, 0, 0, null, firstStyle, composerImpl, 0, 0, 65528
            )
            val secondText = second.a
            val secondModifier = rowScope.a(companion, 1.0f, true)
            val secondStyle = textStyle(second.c, composerImpl)
            // The second and third texts add g3.j_2(3) at argument position 9, and their last flag
            // 65016 (0xFDF8) differs from the first call's 65528 (0xFFF8) only in bit 9 (0x200),
            // matching that extra argument.
            j9_2.b(
                secondText, secondModifier, textColor(second.b, composerImpl), 0L, null, null, null, 0L, null, g3.j_2(3), 0L, 0,
                false, 0, 0, null, secondStyle, composerImpl, 0, 0, 65016
            )
            val thirdText = third.a
            val thirdModifier = rowScope.a(companion, 1.0f, true)
            val thirdStyle = textStyle(third.c, composerImpl)
            j9_2.b(
                thirdText, thirdModifier, textColor(third.b, composerImpl), 0L, null, null, null, 0L, null, g3.j_2(3), 0L, 0,
                false, 0, 0, null, thirdStyle, composerImpl, 0, 0, 65016
            )
            s0_2.B(composerImpl, false, true, false, false)
            val dividerColor = ob.r_2.X(composerImpl, 0).a
            j9.f_2.f(null, vc.a_2.w(composerImpl).b, dividerColor, composerImpl, 0, 1)
        }
        val scope = composerImpl.u()
        if (scope != null) {
            scope.d = o0_2(first, second, third, changed, 14)
        }
    }

    @JvmStatic
    fun checkElementIndex(index: Int, size: Int) {
        if (index < 0 || index >= size) {
            throw IndexOutOfBoundsException(m0.u_2.h("index: ", index, ", size: ", size))
        }
    }

    @JvmStatic
    fun checkPositionIndex(index: Int, size: Int) {
        if (index < 0 || index > size) {
            throw IndexOutOfBoundsException(m0.u_2.h("index: ", index, ", size: ", size))
        }
    }

    @JvmStatic
    fun checkRangeBounds(fromIndex: Int, toIndex: Int, size: Int) {
        if (fromIndex < 0 || toIndex > size) {
            throw IndexOutOfBoundsException(
                com.revenuecat.purchases.c_2.m("fromIndex: ", fromIndex, ", toIndex: ", toIndex, ", size: ").append(size).toString()
            )
        }
        if (fromIndex > toIndex) {
            throw IllegalArgumentException(m0.u_2.h("fromIndex: ", fromIndex, " > toIndex: ", toIndex))
        }
    }

    @JvmStatic
    fun createArrayValue(list: List<*>, type: d0_2?, primitiveType: lu.o_2): rv.b_2 {
        val values = mt.k0_2.y0(list as Iterable<*>) as Iterable<*>
        val constants = ArrayList<rv.g_2>()
        for (item in values) {
            val constant = createConstantValue(item, null)
            if (constant != null) {
                constants.add(constant)
            }
        }
        val arrayValue: rv.b_2
        if (type != null) {
            val arrayType = type.f().r(primitiveType)
            arrayValue = rv.x_2(constants, arrayType)
        } else {
            val typeComputer = sr.a_2(primitiveType, 22)
            arrayValue = rv.b_2(constants, typeComputer)
        }
        return arrayValue
    }

    @JvmStatic
    fun createConstantValue(value: Any?, type: d0_2?): rv.g_2? {
        return when (value) {
            is Byte -> rv.d_2(value)
            is Short -> rv.v_2(value)
            is Int -> rv.j_2(value)
            is Long -> rv.t_2(value)
            is Char -> rv.e_2(value)
            is Float -> rv.c_2(value)
            is Double -> rv.c_2(value)
            is Boolean -> rv.c_2(value)
            is String -> rv.w_2(value)
            is ByteArray -> createArrayValue(value.toList(), type, lu.o_2.BYTE)
            is ShortArray -> createArrayValue(value.toList(), type, lu.o_2.SHORT)
            is IntArray -> createArrayValue(value.toList(), type, lu.o_2.INT)
            is LongArray -> createArrayValue(value.toList(), type, lu.o_2.LONG)
            is CharArray -> createArrayValue(value.toList(), type, lu.o_2.CHAR)
            is FloatArray -> createArrayValue(value.toList(), type, lu.o_2.FLOAT)
            is DoubleArray -> createArrayValue(value.toList(), type, lu.o_2.DOUBLE)
            is BooleanArray -> createArrayValue(value.toList(), type, lu.o_2.BOOLEAN)
            else -> if (value == null) rv.u_2() else null
        }
    }

    @JvmStatic
    fun mapVisibility(visibility: e1_2?): ou.r_2 {
        // The ordinal is looked up in a zv.d0_2 table whose entries are not interpreted here; a
        // null visibility gives -1 and, like any index outside 1 to 6, falls to the else case.
        val visibilityIndex = if (visibility == null) -1 else zv.d0_2.`$SwitchMap$ou$c_2`[visibility.ordinal]
        return when (visibilityIndex) {
            1 -> ou.s_2.d // INTERNAL
            2 -> ou.s_2.a // PRIVATE
            3 -> ou.s_2.b // PRIVATE_TO_THIS
            4 -> ou.s_2.c // PROTECTED
            5 -> ou.s_2.e // PUBLIC
            6 -> ou.s_2.f // LOCAL
            else -> ou.s_2.a // PRIVATE
        }
    }

    @JvmStatic
    fun <T> createLazyValue(initializer: Function0<T>?): x1_2<T> {
        // A null initializer ends in throwNullParameter's IllegalArgumentException; otherwise the
        // initializer becomes the second argument of a new x1_2 whose first argument is null.
        if (initializer == null) {
            throwNullParameter()
            throw NullPointerException()
        }
        return x1_2(null, initializer)
    }

    @JvmStatic
    fun mapCallableKind(kind: hv.z_2?): ou.c_2 {
        // Same lookup pattern as mapVisibility over a zv.d0_2 table for hv.z_2 ordinals; null or
        // an unmatched index yields DECLARATION, the same as index 1.
        val kindIndex = if (kind == null) -1 else zv.d0_2.`$SwitchMap$hv$z_2`[kind.ordinal]
        return when (kindIndex) {
            1 -> ou.c_2.DECLARATION
            2 -> ou.c_2.FAKE_OVERRIDE
            3 -> ou.c_2.DELEGATION
            4 -> ou.c_2.SYNTHESIZED
            else -> ou.c_2.DECLARATION
        }
    }

    // Reads the persisted events and always deletes the file afterwards; an empty container is returned when nothing could be read.
    @JvmStatic
    @Synchronized
    fun readPersistedEvents(): t_2 {
        // The context is fetched before the try block, so a failure there is not caught and no
        // delete happens.
        val context = of.r_2.a()
        var stream: java.io.FileInputStream? = null
        var inputStream: g_2? = null
        var events: t_2? = null
        try {
            stream = context.openFileInput("AppEventsLogger.persistedevents")
            inputStream = g_2(BufferedInputStream(stream))
            // A stored null, which writePersistedEvents writes when given null, fails the cast to
            // the non-null t_2 type with an exception that the generic handler catches, so the
            // empty container is returned.
            events = inputStream.readObject() as t_2
        } catch (e: FileNotFoundException) {
            // No events were persisted.
        } catch (e: Exception) {
            Log.w("pf.h", "Got unexpected exception while reading events: ", e)
        } finally {
            fg.t0_2.g(inputStream)
            // The object stream's constructor reads the header and may throw first.
            fg.t0_2.g(stream)
            // The delete runs after every outcome, including a missing file, and its own failures
            // are only logged, so the returned value never depends on it.
            try {
                context.getFileStreamPath("AppEventsLogger.persistedevents").delete()
            } catch (e: Exception) {
                Log.w("pf.h", "Got unexpected exception when removing events file: ", e)
            }
        }
        // Null events, left when the file is missing or reading fails, become a fresh t_2.
        return events ?: t_2()
    }

    @JvmStatic
    fun writePersistedEvents(events: t_2?) {
        val context = of.r_2.a()
        var stream: ObjectOutputStream? = null
        try {
            stream = ObjectOutputStream(BufferedOutputStream(context.openFileOutput("AppEventsLogger.persistedevents", 0)))
            stream.writeObject(events)
        } catch (e: Throwable) {
            Log.w("pf.h", "Got unexpected exception while persisting events: ", e)
            try {
                context.getFileStreamPath("AppEventsLogger.persistedevents").delete()
            } catch (ignored: Exception) {
            }
        } finally {
            fg.t0_2.g(stream)
        }
    }

    // Removes every key, then retries after a short delay while keys remain, up to 10 attempts.
    @JvmStatic
    suspend fun clearSharedPreferences(settings: rm.a_2, retry: Boolean, attempt: Int) {
        // The cast throws ClassCastException for any rm.a_2 that is not an rm.c_2.
        val preferencesSettings = settings as rm.c_2
        // Starting from attempt 0, the calls with attempts 0 through 9 may remove keys, and a call
        // with attempt 10 or more returns at once.
        if (preferencesSettings.a.all.keys.isEmpty() || attempt >= 10) {
            return
        }
        val preferences = preferencesSettings.a
        val editor = preferences.edit()
        for (key in preferences.all.keys) {
            editor.remove(key)
        }
        // When b is true, commit writes synchronously and its result is ignored; otherwise apply
        // writes in the background, and the 100 ms delay below comes before the key set is checked
        // again.
        if (preferencesSettings.b) {
            editor.commit()
        } else {
            editor.apply()
        }
        delay(100L)
        if (preferencesSettings.a.all.keys.isEmpty()) {
            return
        }
        clearSharedPreferences(preferencesSettings, true, attempt + 1)
    }

    // For each 3-bit group, the middle bit becomes the OR and the high bit the AND of the two upper bits.
    @JvmStatic
    fun interleaveBits(bits: Int): Int {
        val middleBits = 0x12492492 and bits
        val highBits = 0x24924924 and bits
        // Bits 30 and 31 pass through unchanged, as does the low bit of each group. Example: group
        // 0b100 gives middleBits 0 and highBits 4, so the result group is 0b010; 0b110 stays 0b110
        // and 0b010 stays 0b010.
        return (bits and 0xc9249249.toInt()) or ((highBits shr 1) or middleBits) or ((middleBits shl 1) and highBits)
    }

    @JvmStatic
    fun putLongBytes(buffer: ByteBuffer, value: Long, byteCount: Int) {
        when (byteCount) {
            1 -> buffer.put(((value and 0xffL).toInt() and 0xff).toByte())
            2 -> b0.h_2.A1((value and 0xffffL).toInt(), buffer)
            3 -> b0.h_2.C1((value and 0xffffffL).toInt(), buffer)
            4 -> buffer.putInt(value.toInt())
            8 -> buffer.putLong(value)
            else -> throw RuntimeException(a0.s_2.h("I don't know how to read ", byteCount, " bytes"))
        }
    }
}
