/*
 * Collects unrelated shared helpers behind one object: zero-length arrays, three Compose screens
 * for a paused account, binary searches over the front of a sorted array, HTTP header accessors, a
 * text check on a byte buffer, reflection lookups, a bounds-checked byte read, and conversion of
 * arbitrary values into Gson trees. PausedUserBanner builds its header by calling TitleSubtitleRow
 * with a defaults mask. All three composables end by storing a restart lambda on the scope
 * returned by composerImpl, passing their change and default masks back in. toJsonMap converts
 * each entry through toJsonElement, which recurses into nested lists, maps and org.json values.
 * isBodyless and isRecognizedCall call each other.
 */
package up

import a3.FontWeight
import android.content.Context
import android.graphics.ColorFilter
import android.graphics.PorterDuffColorFilter
import android.os.Build
import androidx.compose.foundation.layout.HorizontalAlignElement
import app.compose.j9_2
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import fu.v_2
import compose.runtime.k2_2
import compose.runtime.l0_2
import compose.runtime.n_2
import compose.runtime.s0_2
import iu.d2_2
import kotlinx.coroutines.flow.asStateFlow
import mt.a0_2
import app.compose.util.r_2
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import ou.c1
import ou.r0_2
import app.modules.d0_2
import p2.w0_2
import app.dating.likes.r1_2
import app.dating.likes.w1_2
import app.ui.layout.q_2
import app.ui.layout.x_2
import so.nymph.android.design_system.TextStyles
import so.nymph.shared.resources.Colors
import so.nymph.shared.resources.Images
import so.nymph.shared.resources.Strings
import app.dispatch.h0_2
import vj.t1_2
import app.graphics.s_2
import java.io.EOFException
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.util.Date

/**
 * Every member is marked JvmStatic or JvmField, so Java callers reach them as static members of
 * AppUtils rather than through an INSTANCE reference.
 */
public object AppUtils {
    /**
     * These arrays have length zero, so they hold no elements that could be changed, and callers
     * can share these single instances instead of allocating new empty arrays.
     */
    @JvmField
    public val EMPTY_LONG_ARRAY: LongArray = LongArray(0)
    @JvmField
    public val EMPTY_INT_ARRAY: IntArray = IntArray(0)
    @JvmField
    public val EMPTY_OBJECT_ARRAY: Array<Any> = Array(0) {}
    /**
     * Mutable and nullable, and JvmField exposes it to Java as a plain field. No member of this
     * object reads or writes it.
     */
    @JvmField
    public var instance: d2.e_2? = null

    /**
     * Observes the view model's state, shows the main content, an overlay while the state's loading flag is set,
     * and starts the view model's effect once.
     */
    @JvmStatic
    public fun PausedScreen(composer: h1.j_2?, changed: Int) {
        // The parameter is typed loosely, but the body needs n_2. Any other composer type fails
        // here with a ClassCastException.
        val composerImpl = composer as n_2
        composerImpl.V(36607148)
        // When the caller passes no change bits and composerImpl.A() returns true, the whole body
        // is bypassed and only composerImpl.O() runs. The restart lambda at the end is still
        // registered.
        if (changed == 0 && composerImpl.A()) {
            composerImpl.O()
        } else {
            composerImpl.U(-1614864554)
            // A missing store owner ends composition with the exception below instead of creating
            // a view model without an owner.
            val viewModelStoreOwner = d5.a_2.a(composerImpl)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val creationExtras = yf.h_2.C(viewModelStoreOwner, composerImpl)
            val koinScope = wx.a_2.a(composerImpl)
            // The w1_2 view model is resolved from the store owner, the creation extras and the
            // scope obtained just above. The result is cast because s0_2.b returns an untyped
            // value.
            val viewModel = s0_2.b(viewModelStoreOwner, w1_2::class, creationExtras, koinScope, composerImpl, false) as w1_2
            // state.value is read several times below and cast to r1_2 each time. Fields a, b and
            // e feed the content call, and d decides whether the overlay is drawn.
            val state = a0.u_2.R(viewModel.W0.asStateFlow(), composerImpl)
            val effectDependency = vb.i_2.e(vb.i_2.a, composerImpl) as vb.d_2
            val context = composerImpl.l(w0_2.b) as Context
            val appString = (wx.a_2.b(composerImpl).a.d.a(null, w40.a_2::class, null) as w40.b_2).a()
            a0.u_2.a(
                appString.b(Strings.discover),
                appString.b(Strings.browse),
                (state.value as r1_2).a,
                (state.value as r1_2).b,
                (state.value as r1_2).e,
                z00.c_2(viewModel, 0),
                z00.d_2(viewModel, 0),
                z00.d_2(viewModel, 1),
                z00.c_2(viewModel, 1),
                composerImpl,
                4608
            )
            // This group opens before the overlay check and closes at the s(false) after it, so
            // the group count stays balanced whether or not the overlay is emitted.
            composerImpl.U(-166857329)
            if ((state.value as r1_2).d) {
                // Full-size gradient overlay
                val overlayModifier = androidx.compose.foundation.layout.e_2.e(t1_2.c(t1.j_2.a, z00.b_2(0)))
                composerImpl.U(-726526393)
                val overlayColors = Colors.overlay
                // Both overlay colors come from the same overlayColors.b entry, at alpha 0.3 and
                // then 0.7. The gradient therefore runs between two strengths of one color. Each
                // lookup sits in its own U/s(false) pair.
                val firstBase = ej.b_2.q(overlayColors.b, composerImpl)
                composerImpl.s(false)
                val firstColor = s_2.b(firstBase, 0.3f)
                composerImpl.U(-726526393)
                val secondBase = ej.b_2.q(overlayColors.b, composerImpl)
                composerImpl.s(false)
                val secondColor = s_2.b(secondBase, 0.7f)
                t6.f_2.d(
                    androidx.compose.foundation.a_2.d(
                        overlayModifier,
                        wf.b_2.z(a0_2.i(s_2(firstColor), s_2(secondColor))),
                        null,
                        6
                    ),
                    0L,
                    false,
                    composerImpl,
                    0,
                    6
                )
            }
            composerImpl.s(false)
            // The key is Unit, which never changes between recompositions. This matches the
            // once-only start of the effect described in the doc comment. The effect receives the
            // view model, the effect dependency and the context.
            l0_2.d(Unit, z00.f_2(viewModel, effectDependency, context, null), composerImpl)
        }
        val scope = composerImpl.u()
        if (scope != null) {
            // The restart lambda receives the original changed value, so a restart re-enters with
            // the same change bits.
            scope.d = vb.f_2(changed, 18)
        }
    }

    /**
     * Header with an optional icon, a title and a subtitle stacked in a column.
     */
    @JvmStatic
    public fun TitleSubtitleRow(
        modifier: t1.m_2?,
        iconModifier: t1.m_2?,
        titleModifier: t1.m_2?,
        icon: c2.b_2?,
        title: String,
        titleStyle: h0_2?,
        titleColor: Long,
        subtitle: String,
        subtitleStyle: h0_2?,
        subtitleColor: Long,
        textAlign: Int,
        horizontalAlignment: t1.a_2?,
        composer: h1.j_2?,
        changed: Int,
        changed1: Int,
        defaults: Int,
    ) {
        // Each bit of defaults marks one argument as omitted: 1 modifier, 2 iconModifier, 4
        // titleModifier, 8 icon, 0x10 title, 0x20 titleStyle, 0x40 titleColor, 0x80 subtitle,
        // 0x100 subtitleStyle, 0x200 subtitleColor, 0x400 textAlign, 0x800 horizontalAlignment.
        val composerImpl = composer as n_2
        composerImpl.V(-1645259215)
        val modifierDefault = defaults and 1
        // dirty holds three bits per parameter in declaration order: modifier at 0xe, iconModifier
        // at 0x70, and so on up to subtitleColor at 0x70000000. When the caller left a slot at
        // zero, the code asks composerImpl.g, f or e about the value and sets the higher bit of
        // that slot if it returns true, and the lower bit otherwise.
        var dirty: Int
        if (modifierDefault != 0) {
            dirty = changed or 6
        } else if ((changed and 0xe) == 0) {
            dirty = (if (composerImpl.g(modifier)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if ((defaults and 2) == 0 && composerImpl.g(iconModifier)) 32 else 16)
        }
        val titleModifierDefault = defaults and 4
        var titleModifierValue = titleModifier
        if (titleModifierDefault != 0) {
            dirty = dirty or 0x180
        } else if ((changed and 0x380) == 0) {
            dirty = dirty or (if (composerImpl.g(titleModifier)) 256 else 128)
        }
        val iconDefault = defaults and 8
        // For icon the code only records the defaulted case and never compares the value. The skip
        // test below therefore requires iconDefault to equal 8, so a row given an explicit icon
        // always runs its body.
        if (iconDefault != 0) {
            dirty = dirty or 0x400
        }
        if ((defaults and 0x10) != 0) {
            dirty = dirty or 0x6000
        } else if ((0xe000 and changed) == 0) {
            dirty = dirty or (if (composerImpl.g(title)) 16384 else 8192)
        }
        var titleStyleValue = titleStyle
        if ((0x70000 and changed) == 0) {
            dirty = dirty or (if ((defaults and 0x20) == 0 && composerImpl.g(titleStyle)) 131072 else 65536)
        }
        var titleColorValue = titleColor
        if ((changed and 0x380000) == 0) {
            dirty = dirty or (if ((defaults and 0x40) == 0 && composerImpl.f(titleColor)) 1048576 else 524288)
        }
        if ((defaults and 0x80) != 0) {
            dirty = dirty or 12582912
        } else if ((0x1c00000 and changed) == 0) {
            dirty = dirty or (if (composerImpl.g(subtitle)) 8388608 else 4194304)
        }
        var subtitleStyleValue = subtitleStyle
        if ((0xe000000 and changed) == 0) {
            dirty = dirty or (if ((defaults and 0x100) == 0 && composerImpl.g(subtitleStyle)) 67108864 else 33554432)
        }
        var subtitleColorValue = subtitleColor
        if ((changed and 0x70000000) == 0) {
            dirty = dirty or (if ((defaults and 0x200) == 0 && composerImpl.f(subtitleColor)) 536870912 else 268435456)
        }
        // dirty1 continues the slots in the second mask: textAlign at 0xe and horizontalAlignment
        // at 0x70.
        var dirty1 = if ((changed1 and 0xe) == 0) {
            changed1 or (if ((defaults and 0x400) == 0 && composerImpl.e(textAlign)) 4 else 2)
        } else {
            changed1
        }
        val alignmentDefault = defaults and 0x800
        if (alignmentDefault != 0) {
            dirty1 = dirty1 or 0x30
        } else if ((changed1 and 0x70) == 0) {
            dirty1 = dirty1 or (if (composerImpl.g(horizontalAlignment)) 32 else 16)
        }
        var textAlignValue = textAlign
        val modifierValue: t1.m_2?
        val iconModifierValue: t1.m_2?
        val iconValue: c2.b_2?
        val horizontalAlignmentValue: t1.a_2?
        if (iconDefault == 8 && (dirty and 0x5b6db6db) == 306783378 && (dirty1 and 0x5b) == 18 && composerImpl.A()) {
            composerImpl.O()
            modifierValue = modifier
            iconModifierValue = iconModifier
            iconValue = icon
            horizontalAlignmentValue = horizontalAlignment
        } else {
            composerImpl.Q()
            val companion = t1.j_2.a
            // With bit 1 of changed set and composerImpl.z() false, defaults are not recomputed.
            // The caller's values are kept, and only the dirty slots of defaulted parameters are
            // cleared.
            if ((changed and 1) != 0 && !composerImpl.z()) {
                composerImpl.O()
                if ((defaults and 2) != 0) {
                    dirty = dirty and 0x70.inv()
                }
                if ((defaults and 0x20) != 0) {
                    dirty = dirty and 0x70000.inv()
                }
                if ((defaults and 0x40) != 0) {
                    dirty = dirty and 0x380000.inv()
                }
                if ((defaults and 0x100) != 0) {
                    dirty = dirty and 0xf1ffffff.toInt()
                }
                modifierValue = modifier
                iconModifierValue = iconModifier
                iconValue = icon
                if ((defaults and 0x400) != 0) {
                    dirty1 = dirty1 and 0xe.inv()
                }
                if ((defaults and 0x200) != 0) {
                    dirty = dirty and 0x8fffffff.toInt()
                }
                horizontalAlignmentValue = horizontalAlignment
            } else {
                // Otherwise each defaulted argument is computed here. Take a defaults value of 266
                // (0x100 + 0x8 + 0x2): iconModifier becomes padding of dimensions.j, icon becomes
                // null and subtitleStyle comes from TextStyles.subtitleStyle. Every other argument
                // is taken as passed.
                modifierValue = if (modifierDefault != 0) companion else modifier
                if ((defaults and 2) != 0) {
                    composerImpl.U(-358563280)
                    val dimensions = composerImpl.l(sz.b_2.b) as rz.b_2
                    composerImpl.s(false)
                    iconModifierValue = androidx.compose.foundation.layout.a_2.q(companion, dimensions.j)
                    dirty = dirty and 0x70.inv()
                } else {
                    iconModifierValue = iconModifier
                }
                if (titleModifierDefault != 0) {
                    titleModifierValue = companion
                }
                iconValue = if (iconDefault != 0) null else icon
                if ((defaults and 0x20) != 0) {
                    composerImpl.U(-1380190920)
                    val typography = sz.d_2.a
                    composerImpl.s(false)
                    composerImpl.U(1163204312)
                    // The default title style starts from TextStyles.titleStyle. h0_2.a then
                    // overrides it with E(32), the E(40) line height and FontWeight.k.
                    val baseStyle = TextStyles.titleStyle(typography, composerImpl)
                    val lineHeight = kotlin.jvm.internal.o_2.E(40)
                    titleStyleValue = h0_2.a(
                        0, 16646137, 0L, kotlin.jvm.internal.o_2.E(32), 0L, lineHeight, null, baseStyle, null,
                        FontWeight.k, null
                    )
                    composerImpl.s(false)
                    dirty = dirty and 0x70000.inv()
                }
                if ((defaults and 0x40) != 0) {
                    val palette = r_2.X(composerImpl, 6)
                    dirty = dirty and 0x380000.inv()
                    titleColorValue = palette.j
                }
                if ((defaults and 0x100) != 0) {
                    composerImpl.U(-1380190920)
                    val typography = sz.d_2.a
                    composerImpl.s(false)
                    subtitleStyleValue = TextStyles.subtitleStyle(typography, composerImpl)
                    dirty = dirty and 0xf1ffffff.toInt()
                } else {
                    subtitleStyleValue = subtitleStyle
                }
                if ((defaults and 0x200) != 0) {
                    val palette = r_2.X(composerImpl, 6)
                    dirty = dirty and 0x8fffffff.toInt()
                    subtitleColorValue = palette.i
                }
                if ((defaults and 0x400) != 0) {
                    dirty1 = dirty1 and 0xe.inv()
                    // Without an explicit textAlign, the value 5 is used. It reaches both texts
                    // through g3.j_2.
                    textAlignValue = 5
                }
                horizontalAlignmentValue = if (alignmentDefault != 0) wf.c_2.L else horizontalAlignment
            }
            composerImpl.t()
            // Column layout node
            composerImpl.U(-483455358)
            val measurePolicy = x_2.a(r0.l_2.c, horizontalAlignmentValue, composerImpl)
            composerImpl.U(-1323940314)
            val keyHash = composerImpl.P
            val localMap = composerImpl.o()
            val nodeConstructor = o2.h_2.b
            val content = androidx.compose.ui.layout.a_2.i(modifierValue)
            // Packs the modifier's change bits together with horizontalAlignment's bits from
            // dirty1 into the mask that is forwarded to the column content.
            val columnChanged =
                ((((((dirty and 0xe) or ((dirty1 shl 3) and 0x380)) shl 3) and 0x70) shl 9) and 0x1c00) or 6
            // Node emission needs composerImpl.a to be an h1.d_2. Any other value leads to
            // oa.h0_2.R() and an explicit NullPointerException.
            if (composerImpl.a !is h1.d_2) {
                oa.h0_2.R()
                throw NullPointerException()
            }
            composerImpl.X()
            // When composerImpl.O is true, the node is built with nodeConstructor. Otherwise j0()
            // is called. In both cases the measure policy and locals are then written through f0.
            if (composerImpl.O) {
                composerImpl.n(nodeConstructor)
            } else {
                composerImpl.j0()
            }
            com.bumptech.glide.f_2.f0(composerImpl, measurePolicy, o2.h_2.f)
            com.bumptech.glide.f_2.f0(composerImpl, localMap, o2.h_2.e)
            val setKeyHash = o2.h_2.i
            // The key hash is written only when O is set or the stored value from J() differs from
            // keyHash. This avoids a write on every pass.
            if (composerImpl.O || composerImpl.J() != keyHash) {
                s0_2.v(keyHash, composerImpl, keyHash, setKeyHash)
            }
            a0.s_2.u((columnChanged shr 3) and 0x70, content, k2_2(composerImpl), composerImpl, 2058660585, -1777395185)
            // The image is emitted only for a non-null icon. With the icon defaulted, the column
            // holds just the two texts.
            if (iconValue != null) {
                androidx.compose.foundation.a_2.c(
                    iconValue, null, iconModifierValue, null, wf.b_2.h, 0.0f, null, composerImpl,
                    ((dirty shl 3) and 0x380) or 0x6038, 104
                )
            }
            composerImpl.s(false)
            val titleAlign = g3.j_2(textAlignValue)
            val titleChanged = dirty shr 12
            // Moves dirty1's textAlign slot up to bits 0x70000000. Both text calls OR in this same
            // value, so one alignment change invalidates the title and the subtitle together.
            val alignChanged = (dirty1 shl 27) and 0x70000000
            j9_2.b(
                title, titleModifierValue, titleColorValue, 0L, null, null, null, 0L, null, titleAlign, 0L, 0, false,
                0, 0, null, titleStyleValue, composerImpl,
                (titleChanged and 0x380) or ((titleChanged and 0xe) or ((dirty shr 3) and 0x70)) or alignChanged,
                (dirty shl 3) and 0x380000, 65016
            )
            composerImpl.U(-358563280)
            val dimensions = composerImpl.l(sz.b_2.b) as rz.b_2
            composerImpl.s(false)
            // Only the second padding value is set, to dimensions.g, which spaces the subtitle
            // away from the title.
            val subtitleModifier = androidx.compose.foundation.layout.a_2.u(companion, 0.0f, dimensions.g, 0.0f, 0.0f, 13)
            val subtitleAlign = g3.j_2(textAlignValue)
            val subtitleChanged = dirty shr 21
            j9_2.b(
                subtitle, subtitleModifier, subtitleColorValue, 0L, null, null, null, 0L, null, subtitleAlign, 0L, 0,
                false, 0, 0, null, subtitleStyleValue, composerImpl,
                (subtitleChanged and 0x380) or (subtitleChanged and 0xe) or alignChanged,
                (dirty shr 6) and 0x380000, 65016
            )
            // Closes the groups and the node opened for the column, in reverse order of opening.
            s0_2.B(composerImpl, false, true, false, false)
        }
        val scope = composerImpl.u()
        if (scope != null) {
            // The lambda captures the resolved values rather than the raw parameters, but passes
            // the original changed, changed1 and defaults masks.
            scope.d = d0_2(
                modifierValue, iconModifierValue, titleModifierValue, iconValue, title, titleStyleValue,
                titleColorValue, subtitle, subtitleStyleValue, subtitleColorValue, textAlignValue,
                horizontalAlignmentValue, changed, changed1, defaults
            )
        }
    }

    /**
     * Banner for a paused user: avatar with a paused icon, title, subtitle and an un-pause button.
     */
    @JvmStatic
    public fun PausedUserBanner(
        modifier: t1.m_2?,
        currentUser: b40.b0_2,
        onUnPauseClicked: () -> Unit,
        composer: h1.j_2?,
        changed: Int,
        defaults: Int,
    ) {
        // This function has no early skip path. Its body runs on every call.
        val composerImpl = composer as n_2
        composerImpl.V(512547938)
        val bannerModifier: t1.m_2?
        val dirty: Int
        // Bit 1 of defaults means the modifier was omitted. The code then builds one from e_2.c
        // and the palette's a entry, and clears the modifier's change slot.
        if ((defaults and 1) != 0) {
            bannerModifier = androidx.compose.foundation.a_2.f(
                androidx.compose.foundation.layout.e_2.c,
                r_2.S(composerImpl, 0).a
            )
            dirty = changed and 0xe.inv()
        } else {
            bannerModifier = modifier
            dirty = changed
        }
        val appStringProvider = (wx.a_2.b(composerImpl).a.d.a(null, w40.a_2::class, null) as w40.b_2).a()
        val centerAlignment = wf.c_2.r
        // Outer box
        composerImpl.U(733328855)
        val boxPolicy = q_2.c(centerAlignment, false, composerImpl)
        composerImpl.U(-1323940314)
        val boxKeyHash = composerImpl.P
        val boxLocals = composerImpl.o()
        val nodeConstructor = o2.h_2.b
        val boxContent = androidx.compose.ui.layout.a_2.i(bannerModifier)
        val boxChanged = ((((((dirty and 0xe) or 0x30) shl 3) and 0x70) shl 9) and 0x1c00) or 6
        // Checked once here and reused before each of the three nodes below: the box, the column
        // and the avatar.
        val validApplier = composerImpl.a is h1.d_2
        if (!validApplier) {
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
        com.bumptech.glide.f_2.f0(composerImpl, boxPolicy, setMeasurePolicy)
        val setLocals = o2.h_2.e
        com.bumptech.glide.f_2.f0(composerImpl, boxLocals, setLocals)
        val setKeyHash = o2.h_2.i
        if (composerImpl.O || composerImpl.J() != boxKeyHash) {
            s0_2.v(boxKeyHash, composerImpl, boxKeyHash, setKeyHash)
        }
        s0_2.x((boxChanged shr 3) and 0x70, boxContent, k2_2(composerImpl), composerImpl, 2058660585)
        val boxScope = androidx.compose.foundation.layout.b_2.a
        val companion = t1.j_2.a
        val fillWidth = androidx.compose.foundation.layout.e_2.g(companion)
        composerImpl.U(-358563280)
        val localDimensions = sz.b_2.b
        val dimensions = composerImpl.l(localDimensions) as rz.b_2
        composerImpl.s(false)
        // The column gets horizontal padding of dimensions.j and is centered inside the box
        // through the box scope.
        val columnModifier = boxScope.a(
            androidx.compose.foundation.layout.a_2.s(fillWidth, dimensions.j, 0.0f, 2),
            centerAlignment
        )
        composerImpl.U(-358563280)
        val spacingDimensions = composerImpl.l(localDimensions) as rz.b_2
        composerImpl.s(false)
        // Sets the vertical spacing between the column's children from dimensions.l.
        val arrangement = r0.l_2.g(spacingDimensions.l)
        // Content column
        composerImpl.U(-483455358)
        val columnPolicy = x_2.a(arrangement, wf.c_2.L, composerImpl)
        composerImpl.U(-1323940314)
        val columnKeyHash = composerImpl.P
        val columnLocals = composerImpl.o()
        val columnContent = androidx.compose.ui.layout.a_2.i(columnModifier)
        if (!validApplier) {
            oa.h0_2.R()
            throw NullPointerException()
        }
        composerImpl.X()
        if (composerImpl.O) {
            composerImpl.n(nodeConstructor)
        } else {
            composerImpl.j0()
        }
        com.bumptech.glide.f_2.f0(composerImpl, columnPolicy, setMeasurePolicy)
        com.bumptech.glide.f_2.f0(composerImpl, columnLocals, setLocals)
        if (composerImpl.O || composerImpl.J() != columnKeyHash) {
            s0_2.v(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
        }
        s0_2.A(composerImpl, columnContent, composerImpl, 0, 2058660585)
        val context = composerImpl.l(w0_2.b) as Context
        // Collects the a value of each photo in order and takes the first through mt.k0_2.P. That
        // value is turned into a SMALL image request for the avatar.
        val photos = currentUser.h as Iterable<b40.u_2>
        val photoUrls = ArrayList<Any?>(mt.b0_2.p(photos, 10))
        for (photo in photos) {
            photoUrls.add(photo.a)
        }
        val firstPhotoUrl = mt.k0_2.P(photoUrls) as String?
        val imageUrl = b0.h_2.h1(context, firstPhotoUrl ?: "", e40.b_2.SMALL, false)
        val paddedModifier = androidx.compose.foundation.layout.a_2.q(companion, vc.a_2.w(composerImpl).j)
        val centerHorizontally = wf.c_2.M
        // The avatar is padded by dimension j, centered horizontally in the column, and sized from
        // dimension u.
        val avatarModifier = androidx.compose.foundation.layout.e_2.n(
            paddedModifier.m(HorizontalAlignElement(centerHorizontally)),
            vc.a_2.w(composerImpl).u
        )
        // Avatar with the paused icon on top
        val avatarPolicy = s0_2.q(composerImpl, 733328855, wf.c_2.v, false, composerImpl, -1323940314)
        val avatarKeyHash = composerImpl.P
        val avatarLocals = composerImpl.o()
        val avatarConstructor = o2.h_2.b
        val avatarContent = androidx.compose.ui.layout.a_2.i(avatarModifier)
        if (!validApplier) {
            oa.h0_2.R()
            throw NullPointerException()
        }
        composerImpl.X()
        if (composerImpl.O) {
            composerImpl.n(avatarConstructor)
        } else {
            composerImpl.j0()
        }
        com.bumptech.glide.f_2.f0(composerImpl, avatarPolicy, o2.h_2.f)
        com.bumptech.glide.f_2.f0(composerImpl, avatarLocals, o2.h_2.e)
        val avatarSetKeyHash = o2.h_2.i
        if (composerImpl.O || composerImpl.J() != avatarKeyHash) {
            s0_2.v(avatarKeyHash, composerImpl, avatarKeyHash, avatarSetKeyHash)
        }
        s0_2.A(composerImpl, avatarContent, composerImpl, 0, 2058660585)
        val fillMax = androidx.compose.foundation.layout.e_2.c
        val circle = x0.g_2.a
        // The photo fills the avatar box and is clipped to the circle shape. The paused icon below
        // uses the same circle for its background shape.
        x7.q_2.a(imageUrl, null, androidx.compose.ui.draw.a_2.b(fillMax, circle), composerImpl, 1572912)
        val iconModifier = androidx.compose.foundation.a_2.e(companion, r_2.S(composerImpl, 0).i, circle)
        val palette = r_2.S(composerImpl, 0)
        val sdkInt = Build.VERSION.SDK_INT
        val tint = palette.a
        val filter: ColorFilter
        // From SDK 29 on, the filter comes from z1.l_2.a.a. On older versions it is built directly
        // as a PorterDuffColorFilter from the converted color and mode. Both paths use the same
        // tint and mode 5, and tintFilter keeps them next to the platform filter.
        if (sdkInt >= 29) {
            filter = z1.l_2.a.a(tint, 5)
        } else {
            val argb = androidx.compose.ui.graphics.a_2.w(tint)
            val mode = androidx.compose.ui.graphics.a_2.y(5)
            filter = PorterDuffColorFilter(argb, mode)
        }
        val tintFilter = z1.k_2(tint, 5, filter)
        androidx.compose.foundation.a_2.c(
            j9.h_2.J(Images.pausedUser.a, composerImpl), "Paused User Icon", iconModifier,
            null, null, 0.0f, tintFilter, composerImpl, 56, 56
        )
        s0_2.B(composerImpl, false, true, false, false)
        // Title and subtitle
        val headerModifier = androidx.compose.foundation.layout.e_2.g(companion)
        val headerTitleModifier = androidx.compose.foundation.layout.a_2.u(
            companion, 0.0f, 0.0f, 0.0f, vc.a_2.w(composerImpl).j, 7
        )
        val title = appStringProvider.b(Strings.pausedTitle)
        val subtitle = appStringProvider.b(Strings.pausedSubtitle)
        // Passes defaults 266, so iconModifier, icon and subtitleStyle are filled in by
        // TitleSubtitleRow. The null arguments in those positions are ignored. The explicit
        // textAlign of 3 overrides the default of 5.
        TitleSubtitleRow(
            headerModifier, null, headerTitleModifier, null, title,
            TextStyles.bannerTitleStyle(vc.a_2.C(composerImpl), composerImpl), r_2.S(composerImpl, 0).j,
            subtitle, null, r_2.S(composerImpl, 0).i, 3, centerHorizontally, composerImpl, 6, 48, 266
        )
        // Un-pause button
        val buttonText = appStringProvider.b(Strings.unpause)
        val buttonType = oz.b_2.Primary
        val buttonColor = oz.c_2.Orange
        val buttonConfig = oz.a_2(buttonText, buttonType, buttonColor, false, 5)
        // The shift by 6 moves the onUnPauseClicked slot of dirty (0x380) into the fifth slot of
        // the button call (0xe000), which is the position of the click callback.
        b0.h_2.g(
            androidx.compose.foundation.layout.e_2.u(companion, false, 3).m(HorizontalAlignElement(centerHorizontally)),
            buttonConfig, false, null, onUnPauseClicked, composerImpl, ((dirty shl 6) and 0xe000) or 0x40, 12
        )
        s0_2.B(composerImpl, false, true, false, false)
        // Closes the column and box groups and returns the scope used for the restart lambda.
        val scope = a0.s_2.e(composerImpl, false, true, false, false)
        if (scope != null) {
            // Stores the resolved bannerModifier, so a restart reuses the modifier built on this
            // pass.
            scope.d = n10.g_2(bannerModifier, currentUser, onUnPauseClicked, changed, defaults, 2)
        }
    }

    /**
     * Searches only array[0 until size], which must be sorted ascending. It returns the index of a
     * match, or the inverted insertion point when there is none. For [2, 5, 9], size 3 and value
     * 6: mid 1 gives lo 2, mid 2 gives hi 1, and the result is inv(2) = -3. Applying inv again
     * recovers 2. A size of 0 returns -1. With duplicates, any matching index may be returned.
     */
    @JvmStatic
    public fun binarySearchInts(
        array: IntArray,
        size: Int,
        value: Int
    ): Int {
        var lo = 0
        var hi = size - 1
        while (lo <= hi) {
            // ushr keeps the midpoint correct even if lo + hi overflows into the sign bit.
            val mid = (lo + hi).ushr(1)
            val midVal = array[mid]
            if (midVal < value) {
                lo = mid + 1
            } else if (midVal > value) {
                hi = mid - 1
            } else {
                return mid  // value found
            }
        }
        return lo.inv()
    }

    /**
     * Same search and result encoding as binarySearchInts, over the first size entries of a sorted
     * LongArray. For [10, 20], size 2 and value 20, mid 0 moves lo to 1, and mid 1 matches and
     * returns 1.
     */
    @JvmStatic
    public fun binarySearchLongs(
        array: LongArray,
        size: Int,
        value: Long
    ): Int {
        var lo = 0
        var hi = size - 1
        while (lo <= hi) {
            val mid = (lo + hi).ushr(1)
            val midVal = array[mid]
            if (midVal < value) {
                lo = mid + 1
            } else if (midVal > value) {
                hi = mid - 1
            } else {
                return mid  // value found
            }
        }
        return lo.inv()
    }

    /**
     * Returns the Content-Length header as a Long, or null if it is not present.
     */
    @JvmStatic
    public fun fs.c_2.contentLength(): Long? = a().get("Content-Length")?.toLong()

    /**
     * Returns the parsed Content-Type header, or null if it is not present.
     */
    @JvmStatic
    public fun hs.p_2.responseContentType(): hs.d_2? =
        a().get("Content-Type")?.let { wf.b_2.y(it) }

    /**
     * Returns the parsed Content-Type header of a message builder, or null if it is not present.
     */
    @JvmStatic
    public fun hs.q_2.requestContentType(): hs.d_2? =
        a().h("Content-Type")?.let { wf.b_2.y(it) }

    /**
     * Replaces the Content-Type header with the given type.
     * @param type the new Content-Type
     */
    @JvmStatic
    public fun ds.c_2.setContentType(type: hs.d_2) {
        // Sends the text to headers.k first, then empties the Content-Type value list and adds
        // this single entry. Any earlier values, including several of them, are replaced by
        // exactly one.
        val value = type.toString()
        val headers = c
        headers.k(value)
        val values = headers.g("Content-Type")
        values.clear()
        values.add(value)
    }

    /**
     * Returns null when d2_2.c yields null. Otherwise it returns the Field held in k.value.
     */
    @JvmStatic
    public fun v_2.getJavaField(): Field? = d2_2.c(this)?.let { it.k.value as Field? }

    /**
     * The safe cast gives null when the resolved member exists but is not a Method, as well as
     * when any step of the lookup yields null.
     */
    @JvmStatic
    public fun fu.g_2.getJavaMethod(): Method? = d2_2.a(this)?.i()?.member as? Method

    @JvmStatic
    public fun r0_2.hasNoGetter(): Boolean = getter == null

    /**
     * Returns true if the prefix of this buffer looks like human-readable text encoded using UTF-8.
     */
    @JvmStatic
    public val fx.g_2.isProbablyUtf8: Boolean
        get() {
            // At most 64 bytes are copied from offset 0 into a separate buffer, so this buffer's
            // contents are only read. At most 16 code points are checked. A 10-byte buffer copies
            // all 10 bytes, and a 1000-byte buffer copies 64. An empty buffer ends the loop at
            // once and counts as text.
            try {
                val prefix = fx.g_2()
                val byteCount = if (b > 64L) 64L else b
                e(0L, byteCount, prefix)
                for (i in 0 until 16) {
                    if (prefix.z()) break
                    val codePoint = prefix.R0()
                    // Tab, newline and other whitespace control characters are allowed. Any other
                    // ISO control code point marks the data as not text.
                    if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                        return false
                    }
                }
                return true
            } catch (_: EOFException) {
                return false // Truncated UTF-8 sequence.
            }
        }

    @JvmStatic
    public val isEnabled: Boolean
        get() = e_2.d

    @JvmStatic
    public val dw.a0_2.isRecognizedCall: Boolean
        get() {
            // Returns false when the descriptor is not a c1. Otherwise it asks isBodyless on the
            // object returned by d9.e_2.I, so the two properties call each other across these
            // steps.
            val descriptor = (w0().g() as? c1) ?: return false
            return d9.e_2.I(descriptor).isBodyless()
        }

    /**
     * Both bounds are inclusive. -5L becomes -5, while 2147483648L is one above Integer.MAX_VALUE
     * and throws a RuntimeException that includes the value.
     */
    @JvmStatic
    public fun Long.castToInt(): Int = if (this <= Integer.MAX_VALUE && this >= Integer.MIN_VALUE) {
        this.toInt()
    } else {
        throw RuntimeException("A cast to int has gone wrong. Please contact the mp4parser discussion group ($this)")
    }

    /**
     * Passes all six arguments straight to the e00.e_2 constructor, in the same order, and adds no
     * logic of its own.
     */
    @JvmStatic
    public fun createPaywallState(
        context: Context,
        product: String,
        onDismissPaywall: () -> Unit,
        onPurchaseStarted: () -> Unit,
        onNymphPlusPurchased: (Any?) -> Unit,
        paymentTracker: z20.h_2
    ): e00.e_2 = e00.e_2(
        context,
        product,
        onDismissPaywall,
        onPurchaseStarted,
        onNymphPlusPurchased,
        paymentTracker
    )

    /**
     * Copies [length] bytes from the read position into [destination] at [offset] and advances the read position.
     */
    @JvmStatic
    @Throws(EOFException::class)
    public fun xs.c_2.readBytes(
        destination: ByteArray,
        offset: Int,
        length: Int
    ) {
        // remaining is c minus b. If it is smaller than length, the EOFException is thrown before
        // anything is copied, so destination is left untouched. With b = 10, c = 30 and length 16,
        // the bytes at 10 through 25 are copied.
        val currentPos = b
        val remaining = c - currentPos
        if (remaining < length) {
            throw EOFException("Not enough bytes to read a byte array of size $length.")
        }

        with(a) {
            // A writable buffer with an accessible array is copied directly, using arrayOffset to
            // find the start in the backing array. Otherwise a duplicate is positioned and read,
            // which leaves the position of a unchanged.
            if (hasArray() && !isReadOnly) {
                System.arraycopy(array(), arrayOffset() + currentPos, destination, offset, length)
            } else {
                duplicate().apply { position(currentPos) }.get(destination, offset, length)
            }
        }

        // The read position advances only after a successful copy.
        c(length)
    }

    @JvmStatic
    public fun dw.a0_2.isBodyless(): Boolean {
        val descriptor = w0().g()
        // Matches when a descriptor exists and one of two things holds. Either b and e both pass
        // and tv.c_2.g gives something other than lu.r_2.h, or pv.h_2.g accepts this call. The
        // cast to ou.g_2 is only reached after b and e pass.
        val matches = descriptor != null &&
                ((pv.h_2.b(descriptor) && pv.h_2.e(descriptor) &&
                        tv.c_2.g(descriptor as ou.g_2) != lu.r_2.h) ||
                        pv.h_2.g(this))

        // If the direct checks fail, isRecognizedCall decides.
        return matches || isRecognizedCall
    }

    @JvmStatic
    public fun LinkedHashMap<*, *>.toJsonMap(internalLogger: wd.d_2): LinkedHashMap<Any?, JsonElement> {
        // The payload is a LinkedHashMap, so converted entries keep the source map's order. Keys
        // are copied as they are, without conversion.
        val payload = LinkedHashMap<Any?, JsonElement>()
        for (entry in entries) {
            try {
                payload[entry.key] = entry.value.toJsonElement()
            } catch (e: Exception) {
                x7.s_2.r(
                    internalLogger,
                    wd.b_2.ERROR,
                    a0_2.i(wd.c_2.USER, wd.c_2.TELEMETRY),
                    de.b_2(entry, 2),
                    e,
                    48
                )
            }
        }
        return payload
    }

    @JvmStatic
    @Throws(JSONException::class)
    public fun Any?.toJsonElement(): JsonElement {
        // Branch order matters. xe.a_2.a is compared first and becomes JSON null. JsonArray is
        // tested before Iterable, so an existing Gson array is returned as the same instance
        // instead of being rebuilt. Types not listed fall through to their toString text, so a
        // Short of 3 becomes the string primitive "3".
        return when (this) {
            xe.a_2.a -> JsonNull.INSTANCE
            null -> JsonNull.INSTANCE
            JsonNull.INSTANCE -> JsonNull.INSTANCE
            is Boolean -> JsonPrimitive(this)
            is Int -> JsonPrimitive(this)
            is Long -> JsonPrimitive(this)
            is Float -> JsonPrimitive(this)
            is Double -> JsonPrimitive(this)
            is String -> JsonPrimitive(this)
            is Date -> JsonPrimitive(this.time) // Convert Date to timestamp in milliseconds
            is JsonArray -> this
            is Iterable<*> -> {
                val array = JsonArray()
                for (item in this) {
                    array.add(item.toJsonElement())
                }
                array
            }

            is Map<*, *> -> {
                val obj = JsonObject()
                for ((key, value) in this) {
                    // Keys are converted with toString, so a null key becomes the text "null".
                    // Values are converted recursively.
                    obj.add(key.toString(), value.toJsonElement())
                }
                obj
            }

            is JsonObject -> this
            is JsonPrimitive -> this
            is JSONObject -> {
                val obj = JsonObject()
                val keys = this.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    // JSONObject.get can throw JSONException, which is why this function declares
                    // it. Nested values go through the same conversion.
                    obj.add(key, this.get(key).toJsonElement())
                }
                obj
            }

            is JSONArray -> {
                val array = JsonArray()
                // Elements are read by index from 0 up to length() - 1 and converted recursively,
                // so the resulting array keeps the JSONArray's order.
                for (i in 0 until this.length()) {
                    array.add(this.get(i).toJsonElement())
                }
                array
            }

            else -> JsonPrimitive(
                this.toString()
            )
        }
    }

}
