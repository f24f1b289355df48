/*
 * Wraps a call to one of fourteen composable functions as a two-argument lambda that takes a
 * Composer and an int. The five Any? fields hold that function's arguments. Each secondary
 * constructor accepts them in its callers' order and stores them by position. invoke then casts
 * each slot back to the type the chosen function expects, and passes changedFlags and defaultMask
 * along.
 */
package app.ui.compose

import app.support.factory.RowFactory
import app.chat.AnimationSpec
import app.chat.Transition
import app.dating.Partner
import app.dialogs.DialogViews
import app.entries.EntryItem
import app.flags.IntKt
import app.function.AnyFunction
import app.lambdas.ContentLambda
import app.lambdas.RowFactory4
import app.lists.ListComponents
import app.media.MediaOptions
import screens.Navigator
import app.navigation.NavigatorOptions
import app.navigation.NavigatorViews
import app.partnerui.PartnerViews
import app.profile.PhotoSource
import app.profile.SearchProfileState
import androidx.compose.runtime.Composer
import app.screens.ScreenViews
import app.theme.Modifier2
import app.ui.compose.AppEventsUtils
import app.util4.AppHelpers as AppHelpers4
import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

// One class serves several composable lambdas; kind picks the composable that is called.
internal class TransitionComposableLambda private constructor(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val fifth: Any?,
    private val changedFlags: Int,
    private val defaultMask: Int
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * The constructors differ only in parameter order and static types. Where a value lands
     * matters, because invoke reads each slot with a fixed cast per kind. For example, the second
     * constructor takes its String first but stores it in fourth.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: AnyFunction,
        changedFlags: Int,
        defaultMask: Int,
        kind: Int
    ) : this(kind, first, second, third, fourth, fifth, changedFlags, defaultMask)

    constructor(
        fourth: String,
        second: Modifier2,
        first: Function0<Unit>,
        third: AnyFunction,
        fifth: Function1<Any?, Unit>,
        changedFlags: Int,
        defaultMask: Int,
        kind: Int
    ) : this(kind, first, second, third, fourth, fifth, changedFlags, defaultMask)

    constructor(
        second: Modifier2,
        first: Any?,
        third: Any?,
        fourth: AnyFunction,
        fifth: AnyFunction,
        changedFlags: Int,
        defaultMask: Int,
        kind: Int
    ) : this(kind, first, second, third, fourth, fifth, changedFlags, defaultMask)

    constructor(
        second: Modifier2,
        fourth: String,
        first: String,
        third: Any?,
        fifth: Any?,
        changedFlags: Int,
        defaultMask: Int,
        kind: Int
    ) : this(kind, first, second, third, fourth, fifth, changedFlags, defaultMask)

    /**
     * This constructor always builds kind 5.
     */
    constructor(
        first: Navigator,
        second: Modifier2,
        fourth: MediaOptions,
        third: AnimationSpec,
        fifth: RowFactory4,
        changedFlags: Int,
        defaultMask: Int
    ) : this(5, first, second, third, fourth, fifth, changedFlags, defaultMask)

    /**
     * The int argument arrives boxed as a Number and is unboxed here, and the lambda always yields
     * Unit.
     */
    override fun invoke(param1: Any?, param2: Any?): Any? {
        invoke(param1 as Composer, (param2 as Number).toInt())
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    fun invoke(composer: Composer, flags: Int) {
        // Most kinds receive changedFlags with bit 0 set, passed through IntKt.updateFlags. Kinds
        // 3, 4 and 5 receive changedFlags or 1 without that step.
        val changed = IntKt.updateFlags(changedFlags or 1)
        val mask = defaultMask
        when (kind) {
            // Casts happen here rather than at construction, so a slot holding the wrong type
            // fails with ClassCastException only when the lambda is invoked. Kind 0 passes first
            // uncast.
            0 -> RowFactory.animateTarget(first, second as Modifier2, third as AnimationSpec, fourth as String, fifth as ContentLambda, composer, changed, mask)
            1 -> RowFactory.animateTransition(first as Transition, second as Modifier2, third as AnimationSpec, fourth as Function1<Any?, Unit>, fifth as ContentLambda, composer, changed, mask)
            2 -> AppHelpers4.callbacksContent(first as Function1<Any?, Unit>, second as Modifier2, third as Function1<Any?, Unit>, fourth as Function1<Any?, Unit>, fifth as Function1<Any?, Unit>, composer, changed, mask)
            3 -> NavigatorViews.itemView(first as EntryItem, second as NavigatorOptions, third as Function1<Any?, Unit>, fourth as String, fifth as ContentLambda, composer, changedFlags or 1, mask)
            4 -> NavigatorViews.listView(first as List<Any?>, second as NavigatorOptions, third as Function1<Any?, Unit>, fourth as String, fifth as ContentLambda, composer, changedFlags or 1, mask)
            // Kind 5 passes fourth before third, the order its dedicated constructor takes them
            // in.
            5 -> com.bumptech.glide.e_2.a(first as Navigator, second as Modifier2, fourth as MediaOptions, third as AnimationSpec, fifth as RowFactory4, composer, changedFlags or 1, mask)
            // Kinds 6 and 10 pass fourth ahead of first, both as Strings.
            6 -> AppEventsUtils.textRows(second as Modifier2, fourth as String, first as String, third as String, fifth as String, composer, changed, mask)
            7 -> ListComponents.selectableList(second as Modifier2, first as List<Any?>, third as Function1<Any?, Unit>, fourth as Function1<Any?, Unit>, fifth as Function1<Any?, Unit>, composer, changed, mask)
            8 -> PartnerViews.partnerCard(second as Modifier2, first as Partner, third as Function0<Unit>, fourth as Function0<Unit>, fifth as Function1<Any?, Unit>, composer, changed, mask)
            9 -> ScreenViews.listsScreen(second as Modifier2, first as List<Any?>, third as List<Any?>, fourth as Function0<Unit>, fifth as Function0<Unit>, composer, changed, mask)
            10 -> DialogViews.textWithActions(second as Modifier2, fourth as String, first as String, third as Function0<Unit>, fifth as Function0<Unit>, composer, changed, mask)
            11 -> com.bumptech.glide.f_2.m(second as Modifier2, first as SearchProfileState, third as PhotoSource, fourth as Function0<Unit>, fifth as Function0<Unit>, composer, changed, mask)
            // Kind 12 and the else branch both lead with the String in fourth, and every kind
            // above 12 falls into the else branch.
            12 -> AppHelpers4.labeledContent(fourth as String, second as Modifier2, first as Function0<Unit>, third as Function1<Any?, Unit>, fifth as Function1<Any?, Unit>, composer, changed, mask)
            else -> com.bumptech.glide.c_2.h(fourth as String, second as Modifier2, first as Function0<Unit>, third as Function0<Unit>, fifth as Function1<Any?, Unit>, composer, changed, mask)
        }
    }
}
