/*
 * Packs three unrelated two-argument callbacks into one Function2, and the mode set by whichever
 * public constructor was used picks the behavior. Each public constructor puts its seven values
 * into generic slots, not always in parameter order, and invoke casts them back by slot for the
 * active mode. Mode 0 turns a drag on one end of a range into updated float states and passes a
 * rescaled range to a stored callback. Mode 1 builds a crash log event and writes it to the sink
 * it is handed. Any other mode emits a column that starts an effect and animates a button's
 * visibility.
 */
package app.compose

import android.content.Context
import app.back.ComposeErrors
import app.command.StringResolver
import compose.runtime.ComposeNodeScope
import screens.Navigator
import app.helpers.SharedUtils
import app.helpers.VisibilityAnimations
import app.logs.CrashLogFeature
import app.logs.context.NetworkInfo
import app.logs.context.SdkContext
import app.logs.context.UserInfo
import app.onboarding.RegisterActionLambda
import app.paywall.ButtonComposable
import app.text.ChannelChecker
import app.ui.alignment.Alignments
import storage.EventSink
import storage.EventType
import app.ui.layout.Arrangements
import app.ui.layout.ColumnPolicies
import app.ui.layout.ColumnScopeImpl
import app.ui.modifier.EmptyModifier
import app.util.range.FloatRange
import compose.runtime.ComposeApplier
import compose.runtime.ComposeUtils
import androidx.compose.runtime.Composer
import compose.runtime.Composer2
import androidx.compose.runtime.ComposerImpl
import compose.runtime.DerivedFloatState
import androidx.compose.runtime.FloatState
import androidx.compose.runtime.MutableState
import compose.runtime.NodeUpdater
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import onboarding.OnboardingViewModel
import onboarding.RegisterState

class AnimatedRangeLambda : Lambda<Any?>, Function2<Any?, Any?, Any?> {
    // 0: range drag update, 1: crash log write, otherwise: column content
    @JvmField val mode: Int
    /**
     * The seven slots hold different things per mode: in mode 0 they are start state, end state,
     * current range, value range, min bound, max bound and callback holder; in mode 2 they are
     * navigator, view model, context, first input, second input, strings and UI state.
     */
    @JvmField val firstArg: Any?
    @JvmField val secondArg: Any?
    @JvmField val thirdArg: Any?
    @JvmField val fourthArg: Any?
    @JvmField val fifthArg: Any?
    @JvmField val sixthArg: Any?
    @JvmField val seventhArg: Any?

    constructor(feature: CrashLogFeature?, message: String?, attributes: LinkedHashMap<*, *>?, timestamp: Long?, loggerName: String?, userInfo: UserInfo?, networkInfo: NetworkInfo?) :
            this(1, feature, message, attributes, timestamp, loggerName, userInfo, networkInfo)

    /**
     * valueRange is stored in the fourth slot, ahead of the bounds, and the callback holder goes
     * last; invoke reads mode 0 slots by this layout, not by parameter order.
     */
    constructor(startState: FloatState?, endState: FloatState?, currentRange: FloatRange?, minBound: Ref.FloatRef?,
        maxBound: Ref.FloatRef?, onRangeChangeState: Composer2?, valueRange: FloatRange?) :
            this(0, startState, endState, currentRange, valueRange, minBound, maxBound, onRangeChangeState)

    /**
     * uiState moves to the last slot, so invoke finds the two inputs and strings one slot earlier
     * than their parameter positions.
     */
    constructor(navigator: Navigator?, viewModel: OnboardingViewModel?, context: Context?, uiState: MutableState?,
        firstInput: MutableState?, secondInput: MutableState?, strings: StringResolver?) :
            this(2, navigator, viewModel, context, firstInput, secondInput, strings, uiState)

    /**
     * The arity of 2 passed to super matches the two arguments invoke takes.
     */
    private constructor(mode: Int, firstArg: Any?, secondArg: Any?, thirdArg: Any?,
        fourthArg: Any?, fifthArg: Any?, sixthArg: Any?, seventhArg: Any?) : super(2) {
        this.mode = mode
        this.firstArg = firstArg
        this.secondArg = secondArg
        this.thirdArg = thirdArg
        this.fourthArg = fourthArg
        this.fifthArg = fifthArg
        this.sixthArg = sixthArg
        this.seventhArg = seventhArg
    }

    /**
     * The arguments mean different things per mode: a Boolean and a Number in mode 0, an SDK
     * context and an event sink in mode 1, and a composer with changed flags otherwise; a wrong
     * type throws ClassCastException.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        when (this.mode) {
            0 -> {
                val movingStart: Boolean = o as Boolean
                val delta: Float = (o1 as Number).toFloat()
                val newRange: FloatRange
                // Dragging the start moves only the start state by delta; the end state is reset
                // from the current range's end through lerpFloatAnchor.
                if (movingStart) {
                    val startState: DerivedFloatState = this.firstArg as FloatState as DerivedFloatState
                    startState.setFloatValue(startState.getFloatValue() + delta)
                    val endState: FloatState = this.secondArg as FloatState
                    val valueRange: FloatRange = this.fourthArg as FloatRange
                    val minBound: Ref.FloatRef = this.fifthArg as Ref.FloatRef
                    val maxBound: Ref.FloatRef = this.sixthArg as Ref.FloatRef
                    val anchored: Float = SwipeAnchorsLambda.lerpFloatAnchor(((this.thirdArg as FloatRange).getEndInclusive() as Number).toFloat(), minBound, maxBound, valueRange)
                    val end: DerivedFloatState = endState as DerivedFloatState
                    end.setFloatValue(anchored)
                    val endValue: Float = end.getFloatValue()
                    // The start is clamped into [minBound, end]: with min 0 and end 50, a start of
                    // 60 after the delta gives 50. The start state keeps the unclamped sum and
                    // only the reported range is clamped; coerceIn throws if minBound exceeds the
                    // end value.
                    val startValue: Float = startState.getFloatValue().coerceIn(minBound.element, endValue)
                    newRange = FloatRange(startValue, endValue)
                } else {
                    // This mirrors the start branch: the end moves by delta and the start is
                    // re-derived from the current range's start.
                    val endState: DerivedFloatState = this.secondArg as FloatState as DerivedFloatState
                    endState.setFloatValue(endState.getFloatValue() + delta)
                    val startState: FloatState = this.firstArg as FloatState
                    val valueRange: FloatRange = this.fourthArg as FloatRange
                    val minBound: Ref.FloatRef = this.fifthArg as Ref.FloatRef
                    val maxBound: Ref.FloatRef = this.sixthArg as Ref.FloatRef
                    val anchored: Float = SwipeAnchorsLambda.lerpFloatAnchor(((this.thirdArg as FloatRange).getStart() as Number).toFloat(), minBound, maxBound, valueRange)
                    val start: DerivedFloatState = startState as DerivedFloatState
                    start.setFloatValue(anchored)
                    val startValue: Float = start.getFloatValue()
                    // The end is clamped into [start, maxBound]: with start 20 and max 100, an end
                    // of 130 gives 100.
                    val endValue: Float = endState.getFloatValue().coerceIn(startValue, maxBound.element)
                    newRange = FloatRange(startValue, endValue)
                }

                // The callback is read from the holder on every call, so a replaced callback is
                // picked up; it receives lerpRange's result for newRange with the bounds and
                // valueRange, not newRange itself.
                @Suppress("UNCHECKED_CAST")
                ((this.seventhArg as Composer2).value as Function1<Any?, Any?>).invoke(SwipeAnchorsLambda.lerpRange(this.fifthArg as Ref.FloatRef, this.sixthArg as Ref.FloatRef, this.fourthArg as FloatRange, newRange))
                return Unit
            }

            1 -> {
                val datadogContext: SdkContext = o as SdkContext
                val eventBatchWriter: EventSink = o1 as EventSink
                val feature: CrashLogFeature = this.firstArg as CrashLogFeature
                val logGenerator = feature.logGenerator
                // This is the name of the thread running this lambda, which may differ from the
                // thread that produced the message.
                val threadName: String = Thread.currentThread().name
                val tags: Set<String> = emptySet()
                // The timestamp must be non-null because the cast to Long throws on null, while
                // the message, attributes, logger name, user and network info may be null; no tags
                // are attached.
                val logEvent = SharedUtils.generateLog(logGenerator, 9, this.secondArg as String?, null, this.thirdArg as Map<*, *>?, tags, this.fourthArg as Long, threadName, datadogContext, true, this.fifthArg as String?, false, false, this.sixthArg as UserInfo?, this.seventhArg as NetworkInfo?, 16384)
                // The event is written as EventType.CRASH into the batch writer passed in for this
                // call, not one stored in the lambda.
                feature.dataWriter.write(eventBatchWriter, logEvent, EventType.CRASH)
                return Unit
            }

            else -> {
                val composer: Composer = o as Composer
                // Content is emitted unless the masked changed flags equal 2 while the composer is
                // skipping; in that case the else branch skips the group and keeps the previous
                // output.
                if (((o1 as Number).toInt() and 11) != 2 || !(composer as ComposerImpl).isSkipping()) {
                    val navigator: Navigator = this.firstArg as Navigator
                    val viewModel: OnboardingViewModel = this.secondArg as OnboardingViewModel
                    val context: Context = this.thirdArg as Context
                    val uiState: Composer2 = this.seventhArg as Composer2
                    val firstInput: MutableState = this.fourthArg as MutableState
                    val secondInput: MutableState = this.fifthArg as MutableState
                    val strings: StringResolver = this.sixthArg as StringResolver
                    val composerImpl: ComposerImpl = composer as ComposerImpl
                    // The groups started here and below must close after the children through
                    // endColumnGroups, so new children belong between these starts and that call.
                    composerImpl.startReplaceableGroup(-483455358)
                    val modifier = EmptyModifier.INSTANCE
                    val measurePolicy = ColumnPolicies.measurePolicy(Arrangements.Top, Alignments.Start, composerImpl)
                    composerImpl.startReplaceableGroup(-1323940314)
                    val compoundKeyHash: Int = composerImpl.compoundKeyHash
                    val locals = composerImpl.currentLocals()
                    val nodeFactory = ComposeNodeScope.Constructor
                    val materializer = androidx.compose.ui.layout.a_2.i(modifier)
                    // The applier check runs before any node is created or reused.
                    if (composerImpl.applier !is ComposeApplier) {
                        ComposeErrors.invalidApplier()
                    }

                    composerImpl.startReusableNode()
                    // A new node is created only while inserting, as on first composition;
                    // otherwise the existing node is reused and only updated.
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
                    }

                    com.bumptech.glide.f_2.f0(composerImpl, measurePolicy, ComposeNodeScope.SetMeasurePolicy)
                    com.bumptech.glide.f_2.f0(composerImpl, locals, ComposeNodeScope.SetResolvedCompositionLocals)
                    val setCompositeKeyHash = ComposeNodeScope.SetCompositeKeyHash
                    // Store the key hash only when inserting or when it changed
                    if (composerImpl.inserting || composerImpl.rememberedValue() != compoundKeyHash) {
                        ComposeUtils.updateCompositeKeyHash(compoundKeyHash, composerImpl, compoundKeyHash, setCompositeKeyHash)
                    }

                    ComposeUtils.invokeMaterializer(0, materializer, NodeUpdater(composerImpl), composerImpl, 2058660585)
                    val columnScope = ColumnScopeImpl.INSTANCE
                    // The effect is keyed by effectKey(uiState) and its lambda gets navigator,
                    // view model, context, state and both inputs, with 1 as its own mode.
                    ChannelChecker.launchEffect(RegisterActionLambda(navigator, viewModel, context, uiState, firstInput, secondInput, 1), ChannelChecker.effectKey(uiState), composerImpl, 64)
                    // The button shows while the register state's contentHidden is false;
                    // uiState.value must hold a RegisterState or the cast throws.
                    VisibilityAnimations.animatedVisibility(columnScope, !(uiState.value as RegisterState).contentHidden, null, null, null, null, ComposeErrors.composableLambda(composerImpl, 262796310, ButtonComposable(strings, 5)), composerImpl, 1572870, 30)
                    ComposeUtils.endColumnGroups(composerImpl, false, true, false, false)
                } else {
                    val composerImpl: ComposerImpl = composer as ComposerImpl
                    composerImpl.skipToGroupEnd()
                }

                return Unit
            }
        }
    }
}
