/*
 * Bundles many unrelated one-argument callbacks into one class: it holds four untyped captured
 * values plus a kind number, and invoke casts those values to the types that kind's branch
 * expects. Kinds 0 and 2 go to handleUpdate and kinds 13 and 14 to buildLazyList, and each of
 * these re-checks kind to choose its body. The other branches handle frame-driven animation ticks,
 * child placement, text input sessions, coordinate capture, path building, navigation, message
 * send results, group channel member changes, phone input, photo upload and saving a dating
 * profile. Pairing a kind with arguments of other types makes the casts throw ClassCastException.
 */
package app.chat

import android.content.Context
import android.net.Uri
import androidx.compose.ui.layout.a_2
import app.callbacks.ChannelManager
import app.callbacks.MessageEvent
import app.channel.GroupChannel
import app.chat.Member
import app.chat.MemberState
import app.chat.User
import app.collection.BaseListWaveEvent
import app.collection.BaseMessageCollection
import app.collection.CallbackDispatcher
import app.collection.ChannelEventType
import app.collection.MessageBatch
import app.coroutines.CoroutineUtils
import app.countries.PhoneInputKt
import app.data.interest.UserRepository
import app.database.Transactions
import app.database.encoding.DbEncoding
import app.database.queries.UserEntity
import app.dating.DatingUser
import app.dating.GenderInfo
import app.dating.Sexuality
import app.flow.FlingState
import app.handler.LazyListScope
import app.layout.BaseChannelEvent
import app.layout.ChannelEvent
import app.layout.MeasureScope
import app.logging.DefaultLogConfig
import app.logging.DefaultLogger
import co.touchlab.kermit.Severity
import app.chat.handler.ChannelCallback
import app.path.PathBuilder
import app.path.options.PathOptions
import app.path.segments.PathSegment
import app.profile.ImageUploadViewModel
import app.profile.OnImageAdd
import app.resources.StringResolver
import app.saveable.ComposerRef
import app.screens.NavigationEvent
import screens.Navigator
import app.screens.ScreenOwner
import app.startup.ErrorTracker
import app.text.TextLayoutEngine
import app.tracking.ErrorTrackerImpl
import app.ui.compose.ContentLambda
import app.ui.compose.ComposableLambdaImpl
import app.ui.content.ContentResult
import app.ui.content.ContentState
import app.ui.events.PhotoPickerKt
import app.ui.layout.LayoutHolder
import app.ui.layout.PlaceableNode
import app.ui.layout.PlacementHelper
import ui.onboarding.PhoneNumber
import app.ui.toast.ToastUtils
import app.users.UserSource
import com.sendbird.android.exception.SendbirdException
import compose.runtime.Composer2
import compose.runtime.DerivedFloatState
import androidx.compose.runtime.MutableState
import eventtracking.EventTracker
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.datetime.Clock
import reflect.descriptors.ClassDescriptor
import reflect.resolve.ClassIds
import text.input.InputEvent2
import text.input.InputFilter
import text.input.TextFieldValue

/** One-argument lambda whose body is selected by [kind]. */
class DispatchLambda(
    private val firstArg: Any?,
    private val secondArg: Any?,
    private val thirdArg: Any?,
    private val fourthArg: Any?,
    val kind: Int,
) : kotlin.jvm.internal.Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Takes the function in the second parameter position but stores it as thirdArg, so the
     * branches below still read it from thirdArg.
     */
    constructor(firstArg: Any?, thirdArg: ((Any?) -> Any?)?, secondArg: Any?, fourthArg: Any?, kind: Int) :
            this(firstArg, secondArg, thirdArg, fourthArg, kind)
    /**
     * Kinds 4, 7 and 10 return a value the caller may use (ContentResult(0), a Navigator, and
     * null). Kind values not matched below, including negatives, fall to the last branch.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                handleUpdate(p1 as AnimationStep)
                return Unit
            }
            1 -> {
                return run {
                    // p1 is the current frame time. m2 prefers the number inside the Composer2
                    // held by the state and falls back to that frame time when the state holds
                    // null.
                    val m = (p1 as Number).toLong()
                    val state = firstArg as MutableState<*>
                    val m2 = (state.value as Composer2<*>?)?.let { (it.value as Number).toLong() } ?: m
                    val c: BaseRolePreferenceEvent = secondArg as BaseRolePreferenceEvent
                    val scale = thirdArg as Ref.FloatRef
                    val scope = fourthArg as CoroutineScope
                    // Restarts the clock when no frame has been seen yet (lastUpdate still
                    // Long.MIN_VALUE) or when the scale read from the coroutine context differs
                    // from the one stored last time. Every event is then marked dirty, so its
                    // offset is re-based on the next computed play time.
                    if (c.lastUpdate == Long.MIN_VALUE || scale.element != CoroutineUtils.frameTime(scope.coroutineContext)) {
                        c.lastUpdate = m
                        val a: BaseListWaveEvent = c.events
                        val c2: Int = a.size
                        if (c2 > 0) {
                            val content = a.content
                            var i = 0
                            do {
                                (content[i] as BaseWaveEvent).dirty = true
                            } while (++i < c2)
                        }
                        scale.element = CoroutineUtils.frameTime(scope.coroutineContext)
                    }
                    // A zero scale would divide by zero below, so each animation is instead
                    // snapped straight to its initial value and left dirty.
                    if (scale.element == 0.0f) {
                        val a2: BaseListWaveEvent = c.events
                        val c3: Int = a2.size
                        if (c3 > 0) {
                            val content2 = a2.content
                            for (i2 in 0 until c3) {
                                val baseWaveEvent = content2[i2] as BaseWaveEvent
                                val o: Any? = baseWaveEvent.animation.initial
                                baseWaveEvent.state.value = o
                                baseWaveEvent.dirty = true
                            }
                        }
                    } else {
                        // Play time is the elapsed frame time divided by the scale. For example,
                        // m2 1600, lastUpdate 1000 and scale 2.0 give 300.
                        val l2: Long = ((m2 - c.lastUpdate) / scale.element).toLong()
                        val a3: BaseListWaveEvent = c.events
                        val c4: Int = a3.size
                        var finished = true
                        if (c4 > 0) {
                            val content3 = a3.content
                            var i3 = 0
                            while (true) {
                                val event = content3[i3] as BaseWaveEvent
                                if (!event.finished) {
                                    event.finishedState.isRunning.value = false
                                    // A dirty event starts over: its offset becomes the current
                                    // play time, so l below is 0 on this frame.
                                    if (event.dirty) {
                                        event.dirty = false
                                        event.offset = l2
                                    }
                                    val l: Long = l2 - event.offset
                                    val f = event.animation.valueAt(l)
                                    event.state.value = f
                                    event.finished = event.animation.isFinishedAt(l)
                                }
                                if (!event.finished) {
                                    finished = false
                                }
                                if (++i3 >= c4) {
                                    break
                                }
                            }
                        }
                        // running stays true while at least one event is unfinished. With no
                        // events, finished stays true and running becomes false.
                        c.running.value = !finished
                    }
                    Unit
                }
            }
            2 -> {
                handleUpdate(p1 as AnimationStep)
                return Unit
            }
            3 -> {
                return run {
                    val scope = p1 as ChannelEvent
                    val children = (firstArg as LayoutHolder).children
                    val helper = secondArg as PlacementHelper
                    val offsets = thirdArg as IntArray
                    val measureScope = fourthArg as MeasureScope
                    // Places child i at offsets[i], so offsets must hold at least as many entries
                    // as there are children. The layout direction comes from the measure scope.
                    val count = children.size
                    if (count > 0) {
                        val content = children.content
                        var i = 0
                        do {
                            helper.place(scope, content[i] as PlaceableNode, offsets[i], measureScope.layoutDirection)
                        } while (++i < count)
                    }
                    Unit
                }
            }
            4 -> {
                return run {
                    val state2 = firstArg as TextFieldValue?
                    if (state2 != null) {
                        val state: ContentState = secondArg as ContentState
                        if (state.isReady()) {
                            state.inputSession = TextLayoutEngine.startSession(
                                state2,
                                thirdArg as InputEvent2?,
                                state.processor,
                                fourthArg as InputFilter?,
                                state.onValueChange,
                                state.onImeAction
                            )
                        }
                    }
                    ContentResult(0)
                }
            }
            5 -> {
                val s = p1 as BaseChannelEvent
                (firstArg as DerivedFloatState).setFloat(a_2.c(s).left)
                (secondArg as DerivedFloatState).setFloat(a_2.c(s).top)
                // The right/top pair comes from the wrapped coordinates two parents up. If any
                // link in that chain is null, the third and fourth states keep their old values.
                val s2: BaseChannelEvent? = s.parentCoordinates()?.parentCoordinates()?.wrappedCoordinates()
                if (s2 != null) {
                    (thirdArg as DerivedFloatState).setFloat(a_2.c(s2).right)
                    (fourthArg as DerivedFloatState).setFloat(a_2.c(s2).top)
                }
                return Unit
            }
            6 -> {
                return run {
                    val b: PathBuilder = p1 as PathBuilder
                    val segments = b.segments
                    val mapper = thirdArg as (Any?) -> PathSegment
                    // Each item of the list in firstArg is mapped to a segment and appended after
                    // any segments the builder already holds. Absoluteness is then copied from the
                    // PathBuilder in secondArg.
                    for (item in firstArg as List<*>) {
                        segments.add(mapper(item))
                    }
                    b.isAbsolute = (secondArg as PathBuilder).isAbsolute
                    val u: Boolean = (fourthArg as PathOptions).normalize
                    // Normalization drops empty and "." segments and lets ".." remove itself and
                    // the segment before it, so [a, ., b, .., c] becomes [a, c]. A ".." with
                    // nothing before it throws IllegalStateException.
                    if (u) {
                        val m2 = b.segments
                        val listIterator = m2.listIterator()
                        while (listIterator.hasNext()) {
                            when (listIterator.next().name) {
                                "", "." -> listIterator.remove()
                                ".." -> {
                                    listIterator.remove()
                                    if (!listIterator.hasPrevious()) {
                                        throw IllegalStateException("Cannot normalize because \"..\" has no parent")
                                    }
                                    listIterator.previous()
                                    listIterator.remove()
                                }
                            }
                        }
                        // If normalization leaves no segments, the path is marked absolute.
                        if (m2.isEmpty()) {
                            b.isAbsolute = true
                        }
                    }
                    Unit
                }
            }
            7 -> {
                return run {
                    // The incoming list of navigation events and the four captured values build a
                    // new Navigator, which is this branch's return value.
                    Navigator(p1 as List<NavigationEvent>, firstArg as String, secondArg as ComposerRef, thirdArg as ScreenOwner, fourthArg as Navigator)
                }
            }
            8 -> {
                return run {
                    val error = (firstArg as AtomicReference<SendbirdException?>).get()
                    // The error reference decides the outcome. With no error, the callback gets
                    // the batch result first, and only then are the batch's messages, if any,
                    // dispatched to the collection as EVENT_MESSAGE_SENT. With an error, the
                    // callback gets null and the error, and nothing is dispatched.
                    if (error == null) {
                        val collection = secondArg as BaseMessageCollection
                        val batch = fourthArg as AtomicReference<MessageBatch>
                        (thirdArg as ChannelCallback?)?.onResult(batch.get().result, null)
                        val list = batch.get().messages
                        if (list.isNotEmpty()) {
                            collection.dispatchEvent(ChannelEventType.EVENT_MESSAGE_SENT, list, true)
                        }
                    } else {
                        (thirdArg as ChannelCallback?)
                            ?.onResult(null, error)
                    }
                    Unit
                }
            }
            9 -> {
                return run {
                    val groupChannel = p1 as GroupChannel
                    // Super channels apply the event's JSON payload, stamped with the event
                    // timestamp, when one is present; other channels instead go through
                    // getMemberByUser with the member.
                    if (groupChannel.isSuper) {
                        val event = firstArg as MessageEvent
                        event.jsonPayload()?.let {
                            groupChannel.applyJsonUpdate(event.timestamp, it)
                        }
                    } else {
                        groupChannel.getMemberByUser(secondArg as Member)
                    }
                    val fd = thirdArg as ChannelManager
                    val currentUser: User? = fd.context.currentUser
                    val m3: Boolean = currentUser?.userId == (secondArg as Member).userId
                    val baseChannel = fourthArg as app.channel.BaseChannel
                    // When the member is the current user, the channel's own member state is reset
                    // to NONE, invitedAt to 0, and the channel is loaded by url with its public
                    // flag. For anyone else, loadChannelOrCache is used with the BaseChannel from
                    // fourthArg.
                    if (m3) {
                        groupChannel.setMyMemberState(MemberState.NONE)
                        groupChannel.invitedAt = 0L
                        fd.getMessageManager().loadChannel(baseChannel.getUrl(), groupChannel.isPublic)
                    } else {
                        fd.getMessageManager().loadChannelOrCache(baseChannel, true)
                    }
                }
            }
            10 -> {
                // A value that is not a ClassDescriptor is skipped by the safe cast; either way
                // this branch returns null.
                val r90: ClassDescriptor? = firstArg as? ClassDescriptor
                if (r90 != null) {
                    ClassIds.classIdOf(r90)
                }
                return null
            }
            11 -> {
                return run {
                    val s4 = p1 as String
                    // The callback fires only when the new text differs from the text captured in
                    // firstArg, and it receives that text with the current values of the two other
                    // states.
                    if ((firstArg as String?) != s4) {
                        val str = PhoneInputKt.formattedPhone
                        (thirdArg as (PhoneNumber) -> Unit).invoke(
                            PhoneNumber(
                                s4,
                                (secondArg as MutableState<String>).value,
                                (fourthArg as MutableState<String>).value
                            )
                        )
                    }
                    Unit
                }
            }
            12 -> {
                return run {
                    // Runs only when the result is true. Any exception while building or
                    // dispatching the OnImageAdd is recorded on the error tracker, shown as a
                    // toast and logged at Error when the logger's minimum severity allows, so it
                    // does not escape this callback.
                    if (p1 as Boolean) {
                        try {
                            val context = firstArg as Context
                            val state3 = fourthArg as MutableState<Uri>
                            val str2 = PhotoPickerKt.thumbnailSize
                            val file = EventTracker.tag(context, state3.value.toString())
                            (secondArg as ImageUploadViewModel).dispatch(OnImageAdd(file))
                        } catch (e: Exception) {
                            (thirdArg as ErrorTracker as ErrorTrackerImpl).recordError(e, false)
                            ToastUtils.showError(firstArg as Context, e)
                            val logger = DefaultLogger.instance
                            val level = Severity.Error
                            if ((logger.config as DefaultLogConfig).minSeverity <= level) {
                                logger.log(
                                    level,
                                    "",
                                    "cameraLauncher",
                                    e
                                )
                            }
                        }
                    }
                    Unit
                }
            }
            13 -> {
                return run {
                    buildLazyList(p1 as LazyListScope)
                    Unit
                }
            }
            14 -> {
                return run {
                    buildLazyList(p1 as LazyListScope)
                    Unit
                }
            }
            else -> {
                return run {
                    val rep: UserRepository = firstArg as UserRepository
                    val profile = secondArg as DatingUser
                    // The stored row, if any, is read before deleteUser runs. createdTime is
                    // thirdArg when given, else the stored row's createdTime, else the current
                    // clock time.
                    val u2: UserEntity? = rep.getDao().selectProfileDetails(profile.id).executeAsOneOrNull() as UserEntity?
                    val f: Long =
                        thirdArg as Long? ?: (u2?.createdTime
                            ?: Clock.System.now().toEpochMilliseconds())
                    val source: UserSource = fourthArg as UserSource
                    val currentUser: UserEntity? = rep.getDao().selectCurrentUser().executeAsOneOrNull() as UserEntity?
                    val m: Boolean = profile.id == currentUser?.userId || source == UserSource.CURRENT_USER
                    val userId = profile.id
                    rep.deleteUser(userId, source)
                    // The flag column is 1 when the profile id matches the current user's id or
                    // the source is CURRENT_USER, and 0 otherwise.
                    val l: Long = if (m) 1L else 0L
                    rep.getDao()
                        .insertUserEntity(
                            profile.id,
                            profile.name,
                            profile.age,
                            profile.bio,
                            profile.gender.genderId,
                            profile.gender.genderString,
                            l,
                            profile.datingComposition,
                            profile.distance,
                            f,
                            DbEncoding.encodeList(profile.isBetaTester),
                            DbEncoding.encodeList(profile.isPaused),
                            DbEncoding.encodeList(profile.isTravelling)
                        )
                    // The user-type link is added only if absent for this source. A
                    // SUPER_LIKED_YOU_USER is also linked as LIKED_YOU_USER when that link is
                    // missing.
                    if (rep.getDao().selectByUserTypeAndId(source.name, userId).executeAsOneOrNull() == null) {
                        rep.getDao().insertUserType(userId, source.name)
                        if (source == UserSource.SUPER_LIKED_YOU_USER &&
                            rep.getDao().selectByUserTypeAndId("LIKED_YOU_USER", userId).executeAsOneOrNull() == null
                        ) {
                            rep.getDao().insertUserType(userId, "LIKED_YOU_USER")
                        }
                    }
                    // Desires, interests, photos (with their order), relationship styles, dating
                    // intentions and role preferences get one insert per entry; sexuality gets one
                    // only when it is set.
                    for (fd in profile.desires) {
                        rep.getDao().insertDesire(userId, fd.id)
                    }
                    val sexuality = profile.sexuality
                    if (sexuality != null) {
                        rep.getDao().insertSexuality(userId, sexuality.id)
                    }
                    for (fd in profile.interests) {
                        rep.getDao().insertInterest(userId, fd.id)
                    }
                    for (fd in profile.photos) {
                        rep.getDao().insertPhoto(userId, fd.order, fd.url)
                    }
                    for (fd in profile.relationshipStyles) {
                        rep.getDao().insertRelationshipStyle(userId, fd.id)
                    }
                    for (fd in profile.datingIntentions) {
                        rep.getDao().insertDatingIntention(userId, fd.id)
                    }
                    for (fd in profile.rolePreferences) {
                        rep.getDao().insertRolePreference(userId, fd.id)
                    }
                    // Each partner is written inside its own transaction through a
                    // CallbackDispatcher holding the repository, the partner and the profile id.
                    for (partner in profile.partners) {
                        Transactions.runInTransaction(
                            rep.getDao(),
                            CallbackDispatcher(rep, partner, profile.id, 28)
                        )
                    }
                    Unit
                }
            }
        }
    }

    /**
     * Kind 0 clamps an animate-to step: when coerceValue changes the value, both value states get
     * the clamped value, the callback runs, the animation is stopped and cancelled, and the
     * BooleanRef is set to true. Any other kind treats the step as a fling that scrolls by the
     * change in value.
     */
    private fun handleUpdate(m: AnimationStep) {
        when (kind) {
            0 -> {
                val e = firstArg as AnimateToContinuation
                val d = thirdArg as ((Any?) -> Any?)?
                CoroutineUtils.bind(m, e.state)
                val value1 = AnimateToContinuation.coerceValue(e, m.value)
                if (value1 != m.value) {
                    e.state.valueState.value = value1
                    (secondArg as ChannelType).valueState.value = value1
                    d?.invoke(e)
                    m.isRunning.value = false
                    m.onCancel.invoke()
                    (fourthArg as Ref.BooleanRef).element = true
                } else {
                    d?.invoke(e)
                }
            }
            else -> {
                val previous = firstArg as Ref.FloatRef
                // delta is the move since the last frame. For example, previous 10 and value 25
                // give 15; if scrollBy consumes only 12, the 3 left over exceeds 0.5 and the fling
                // stops.
                val delta = (m.value as Number).toFloat() - previous.element
                val consumed = (secondArg as FlingState).scrollBy(delta)
                previous.element = (m.value as Number).toFloat()
                (thirdArg as Ref.FloatRef).element =
                    (m.typeConverter.convertFromVector.invoke(m.velocityVector) as Number).toFloat()
                // Stop the animation once the delta can no longer be consumed.
                if (abs(delta - consumed) > 0.5f) {
                    m.isRunning.value = false
                    m.onCancel.invoke()
                }
            }
        }
    }
    /**
     * Kind 13 adds one item whose content is built over a GenderInfo; any other kind, which from
     * invoke means 14, builds it over a Sexuality. Each branch passes its own fixed integer to
     * ComposableLambdaImpl.
     */
    private fun buildLazyList(y: LazyListScope) {
        when (kind) {
            13 -> {
                val content = ContentLambda(firstArg as StringResolver, secondArg as List<*>, thirdArg as (Any?) -> Any?, fourthArg as GenderInfo, 11)
                y.item(ComposableLambdaImpl(true, 1106336240, content))
            }
            else -> {
                val content = ContentLambda(firstArg as StringResolver, secondArg as List<*>, thirdArg as (Any?) -> Any?, fourthArg as Sexuality, 12)
                y.item(ComposableLambdaImpl(true, 44577843, content))
            }
        }
    }
}
