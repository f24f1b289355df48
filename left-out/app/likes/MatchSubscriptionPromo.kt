/*
 * Composes an upgrade promo for one match. A box holds a close button in a corner and a column
 * containing the match's photo, a heading with title and description, an upgrade button and a
 * footnote. Both layouts are built by hand: the measure policy, composition locals and a hash are
 * written into the node, which is created when the composer is inserting and reused otherwise. All
 * text comes from a localizer found through a dependency lookup. At the end, a restart lambda
 * holding the resolved arguments is registered.
 */
package app.likes

import androidx.compose.foundation.layout.HorizontalAlignElement
import billing.SubscriptionType
import buttons.ButtonColor
import buttons.ButtonModel
import buttons.ButtonStyle
import com.bumptech.glide.f_2
import design.ThemeAccess
import compose.runtime.j_2
import compose.runtime.n_2
import compose.runtime.s0_2
import lambdas.PromoRestartLambda
import app.profile.UserMatchItem
import profile.ProfileViews
import providers.StringsProvider
import providers.StringsProviderImpl
import sections.SectionViews
import shared.AppColors
import so.nymph.android.design_system.TextStyles
import so.nymph.shared.resources.Strings
import t1.m_2

object MatchSubscriptionPromo {
    const val PROMO_HEIGHT = 168f

    @JvmStatic
    fun SubscriptionPromo(
        modifier: m_2?,
        userMatchItem: UserMatchItem,
        subscriptionType: SubscriptionType,
        isAdVisible: Boolean,
        onGetNymphPlusClick: Function0<*>,
        onGetNymphXClick: Function0<*>,
        onClickClose: Function0<*>,
        composer: j_2?,
        changed: Int,
        changed1: Int
    ) {
        val composerImpl = composer as n_2
        composerImpl.V(-549587343)
        val boxModifier: m_2?
        val dirty: Int
        // Bit 1 of changed1 means no modifier was supplied. The default paints the box with the
        // theme background, and the modifier's 0xe bits are cleared from the flags.
        if ((changed1 and 1) != 0) {
            boxModifier = androidx.compose.foundation.a_2.f(
                androidx.compose.foundation.layout.e_2.c,
                AppColors.current(composerImpl, 0).background
            )
            dirty = changed and 0xe.inv()
        } else {
            boxModifier = modifier
            dirty = changed
        }
        var adVisible = isAdVisible
        // Bit 8 of changed1 forces the ad flag to false, whatever value was passed in.
        if ((changed1 and 8) != 0) {
            adVisible = false
        }
        // StringsProvider is looked up through the container reached from the composer and then
        // cast to StringsProviderImpl, so any other implementation throws ClassCastException.
        val strings = (wx.a_2.b(composerImpl).a.d.a(null, StringsProvider::class, null) as StringsProviderImpl).localizer()
        val boxAlignment = wf.c_2.r
        composerImpl.U(733328855)
        val boxPolicy = r0.q_2.c(boxAlignment, false, composerImpl)
        composerImpl.U(-1323940314)
        val boxHash = composerImpl.P
        val boxLocals = composerImpl.o()
        val nodeFactory = o2.h_2.b
        val boxContent = androidx.compose.ui.layout.a_2.i(boxModifier)
        // The masks cancel for every dirty value. For example, bits 0xe give 0x3e, which shifts to
        // 0x1f0, masks to 0x70, shifts to 0xe000 and masks to 0. So boxFlags is always 6, and the
        // first argument to s0_2.x below is 0.
        val boxFlags = (((((dirty and 0xe) or 0x30) shl 3) and 0x70) shl 9 and 0x1c00) or 6
        // This check is done once and reused for the column. If the applier is not an h1.d_2,
        // h0_2.R() runs and a NullPointerException is thrown before any node is emitted.
        val hasApplier = composerImpl.a is h1.d_2
        if (!hasApplier) {
            oa.h0_2.R()
            throw NullPointerException()
        }
        composerImpl.X()
        if (composerImpl.O) {
            composerImpl.n(nodeFactory)
        } else {
            composerImpl.j0()
        }
        val setMeasurePolicy = o2.h_2.f
        f_2.f0(composerImpl, boxPolicy, setMeasurePolicy)
        val setLocals = o2.h_2.e
        f_2.f0(composerImpl, boxLocals, setLocals)
        val setHash = o2.h_2.i
        // The hash is written only on insertion or when the value read by J() differs from it.
        if (composerImpl.O || composerImpl.J() != boxHash) {
            s0_2.v(boxHash, composerImpl, boxHash, setHash)
        }
        s0_2.x((boxFlags shr 3) and 0x70, boxContent, h1.k2_2(composerImpl), composerImpl, 2058660585)
        val boxScope = androidx.compose.foundation.layout.b_2.a
        val modifierRoot = t1.j_2.a
        val closeModifier = androidx.compose.foundation.layout.a_2.q(
            boxScope.a(modifierRoot, wf.c_2.n),
            ThemeAccess.spacing(composerImpl).closeButtonPadding
        )
        composerImpl.U(645257238)
        // Bits 0x380000 of changed describe onClickClose. Bits 0 become 0x180000 after the xor,
        // which is above 1048576, so the composer compares the lambda. Bits 0x100000 pass the
        // second test directly. Bits 0x080000 pass neither, and the remembered wrapper is reused.
        val closeChanged = ((changed and 0x380000) xor 0x180000) > 1048576 && composerImpl.i(onClickClose) ||
            (changed and 0x180000) == 1048576
        val rememberedClose = composerImpl.J()
        val onClose = (if (closeChanged || rememberedClose === xf.n_2.d) {
            s0_2.s(onClickClose, 14, composerImpl)
        } else {
            rememberedClose
        }) as Function0<*>
        composerImpl.s(false)
        b1.y3_2.a(onClose, closeModifier, false, null, PromoSingletons.closeIcon, composerImpl, 24576, 12)
        val columnModifier = boxScope.a(
            androidx.compose.foundation.layout.a_2.s(
                androidx.compose.foundation.layout.e_2.g(modifierRoot),
                ThemeAccess.spacing(composerImpl).horizontalPadding,
                0.0F,
                2
            ),
            boxAlignment
        )
        val topArrangement = r0.l_2.a
        val columnArrangement = r0.l_2.g(ThemeAccess.spacing(composerImpl).columnSpacing)
        composerImpl.U(-483455358)
        val columnPolicy = r0.x_2.a(columnArrangement, wf.c_2.L, composerImpl)
        composerImpl.U(-1323940314)
        val columnHash = composerImpl.P
        val columnLocals = composerImpl.o()
        val columnContent = androidx.compose.ui.layout.a_2.i(columnModifier)
        if (!hasApplier) {
            oa.h0_2.R()
            throw NullPointerException()
        }
        composerImpl.X()
        if (composerImpl.O) {
            composerImpl.n(nodeFactory)
        } else {
            composerImpl.j0()
        }
        f_2.f0(composerImpl, columnPolicy, setMeasurePolicy)
        f_2.f0(composerImpl, columnLocals, setLocals)
        if (composerImpl.O || composerImpl.J() != columnHash) {
            s0_2.v(columnHash, composerImpl, columnHash, setHash)
        }
        s0_2.x(0, columnContent, h1.k2_2(composerImpl), composerImpl, 2058660585)
        val photoModifier = androidx.compose.foundation.layout.a_2.e(
            androidx.compose.foundation.layout.e_2.q(modifierRoot, PROMO_HEIGHT),
            0.75F
        )
        val itemAlignment = wf.c_2.M
        val centeredPhoto = photoModifier.m(HorizontalAlignElement(itemAlignment))
        // A null from k0_2.P becomes an empty string. The age is truncated to an Int before it is
        // shown as text.
        val photo = mt.k0_2.P(userMatchItem.photoUrls) as String?
        ProfileViews.ProfilePhoto(
            centeredPhoto, null, true, photo ?: "", userMatchItem.displayName, userMatchItem.subtitle, "",
            userMatchItem.age.toInt().toString(), false, composerImpl, 1573248, 258
        )
        val fullWidth = androidx.compose.foundation.layout.e_2.g(modifierRoot)
        val title = strings.getString(Strings.promoTitle)
        val description = strings.getString(Strings.promoDescription)
        SectionViews.Heading(
            fullWidth, null, null, null, title,
            TextStyles.title(ThemeAccess.typography(composerImpl), composerImpl),
            AppColors.current(composerImpl, 0).titleColor,
            description, null, AppColors.current(composerImpl, 0).bodyColor, 3, itemAlignment, composerImpl, 6, 48, 270
        )
        // Any subscription type other than FreeMembership sends the button to the second upgrade
        // callback; free members get the first.
        val isPaid = subscriptionType != SubscriptionType.FreeMembership
        val buttonText = strings.getString(Strings.promoButton)
        val buttonStyle = ButtonStyle.Primary
        val buttonColor = ButtonColor.Orange
        // Since adVisible goes into the button model, the bit-8 default always passes false here.
        val buttonModel = ButtonModel(buttonText, buttonStyle, buttonColor, adVisible, 5)
        ProfileViews.ActionButton(
            androidx.compose.foundation.layout.e_2.u(modifierRoot, false, 3).m(HorizontalAlignElement(itemAlignment)),
            buttonModel,
            false,
            null,
            if (isPaid) onGetNymphXClick else onGetNymphPlusClick,
            composerImpl,
            64,
            12
        )
        val footnoteAlignment = HorizontalAlignElement(itemAlignment)
        val footnoteStyle = TextStyles.caption(ThemeAccess.typography(composerImpl), composerImpl)
        b1.j9_2.b(
            strings.getString(Strings.promoFootnote), footnoteAlignment, AppColors.current(composerImpl, 0).bodyColor,
            0L, null, null, null, 0L, null, g3.j_2(3), 0L, 0, false, 0, 0, null, footnoteStyle,
            composerImpl, 0, 0, 65016
        )
        s0_2.B(composerImpl, false, true, false, false)
        // The restart lambda is registered only when a scope comes back. Because changed1 is
        // passed on unchanged, the defaults are applied again on restart over the stored modifier
        // and ad flag.
        val scope = a0.s_2.e(composerImpl, false, true, false, false)
        if (scope != null) {
            scope.d = PromoRestartLambda(
                boxModifier, userMatchItem, subscriptionType, adVisible, onGetNymphPlusClick,
                onGetNymphXClick, onClickClose, changed, changed1
            )
        }
    }
}
