/*
 * Runs one of many unrelated screen callbacks from a single Function1, where the integer kind
 * picks the branch and payload and source hold the objects that branch casts to the types it
 * needs. invoke(Any?) switches on kind and passes kinds 11, 10 and 6 to the String overload and
 * kinds 9, 7 and 4 to handleCustomerInfo, and both of those switch on kind again. A caller must
 * pair each kind with a payload and source of the right types, or the casts throw
 * ClassCastException. Every branch returns Unit except kinds 2 and 0, which return a value.
 */
package app.core

import android.app.PendingIntent
import android.content.Context
import androidx.lifecycle.a0_2
import app.birthday.LambdaDispatch
import app.chat.EnterExitTransition
import app.countries.formattedPhone
import app.data.interest.UserRepository
import app.dating.Desire
import app.database.queries.ProfileUtils
import app.database.queries.TableNameEmitter2
import app.database.queries.UserTableEmitter
import app.feedback.FeedbackScreen
import app.handler.CameraSession
import app.logging.DefaultLogger
import co.touchlab.kermit.Severity
import app.profile.LoadingKind
import app.profile.CustomerInfoLoaded3
import app.profile.LikesViewModel
import app.profile.MatchingViewModel
import app.profile.MainViewModel
import app.profile.OnProfileBoostPurchased
import app.profile.OnProfileBoostPurchasedEvent
import app.profile.OnReportWithReason
import app.profile.ProfileViewModel
import app.profile.UserProfileViewModel
import app.profile.ViewProfileState
import app.purchases.CustomerInfo2
import app.support.factory.ValueParser
import app.ui.compose.CursorUtil
import app.ui.compose.ComposableLambdaImpl
import app.ui.dispatch.ResultLauncher
import app.ui.layout.ShownState
import binding.StringBinder
import collections.CollectionUtils3
import com.bumptech.glide.f_2
import compose.runtime.Composer2
import androidx.compose.runtime.MutableState
import compose.runtime.NoopEvent
import compose.runtime.ObjectState
import config.ConfigStore
import database.TransactionScope
import kotlin.jvm.internal.k0_2
import observer.StateObserver
import paywall.PaywallHelper
import paywall.PaywallInfo
import paywall.PaywallState
import result.FrameBuilder
import screens.Navigator
import util.ToastUtils

// One callback class shared by several screens; [kind] selects what a call does.
class MultiActionCallback(
    val kind: Int,
    val payload: Any?,
    val source: Any?
) : Function1<Any?, Any?> {

    /**
     * Builds kind 3 with the arguments swapped, so first becomes source and gets the paywall name,
     * while second becomes payload and gets the formatted value.
     */
    constructor(first: MutableState<Any?>, second: MutableState<Any?>) : this(3, second, first)

    /**
     * Any kind not listed in this when, not just the user-deletion case, falls into the else
     * branch and runs the deletes.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            12 -> {
                val result = p1 as PendingIntent
                val isLaunchedState = source as MutableState<Boolean>
                // The flag makes the hint intent launch at most once, and because it is set after
                // the try/catch, a launch that throws is not retried.
                if (!isLaunchedState.value) {
                    try {
                        val launcher = payload as ResultLauncher
                        launcher.launch(FrameBuilder(result.intentSender, null, 0, 0))
                    } catch (e: Exception) {
                        val logger = DefaultLogger.instance
                        // Debug logging only happens when the logger's configured level is Debug
                        // or lower, and the same check guards every log call in this class.
                        if (logger.config.level <= Severity.Debug) {
                            logger.log(Severity.Debug, "", "PhoneNumberHintIntent", e)
                        }
                    }
                    isLaunchedState.value = true
                }
            }
            11, 10, 6 -> invoke(p1 as String)
            9, 7, 4 -> handleCustomerInfo(p1 as CustomerInfo2)
            8 -> {
                (p1 as Number).toInt()
                val viewModel = payload as ProfileViewModel
                // The view model gets LoadingKind.empty before any navigation, even when the
                // navigation is then skipped.
                viewModel.onEvent(LoadingKind.empty)
                val navigator = source as Navigator
                val target = FeedbackScreen()
                val logger = DefaultLogger.instance
                // The log message holds the target's class name and the navigator's simple class
                // name.
                val msg = ProfileUtils.concatAndRelease(
                    "Try to Navigate to ",
                    k0_2.a(FeedbackScreen::class.java).c(),
                    " from ",
                    ProfileUtils.getSimpleClassName(navigator),
                    logger
                )
                if (logger.config.level <= Severity.Debug) {
                    logger.log(Severity.Debug, "", msg, null)
                }
                val target2 = FeedbackScreen::class.java
                val key = ProfileUtils.getClassKey(navigator)
                // Only navigate when the target screen is not already the current one.
                if (!ProfileUtils.isClassNamed(target2, key)) {
                    val navMsg = CursorUtil.concat(
                        "Navigate to ",
                        k0_2.a(FeedbackScreen::class.java).c()
                    )
                    if (logger.config.level <= Severity.Debug) {
                        logger.log(Severity.Debug, "", navMsg, null)
                    }
                    navigator.push(target)
                }
            }
            5 -> {
                val factory = p1 as CameraSession
                // The set is copied to a list first, so items are added in that list's order, and
                // an empty set adds nothing.
                val desiresList = CollectionUtils3.toList(payload as Set<Desire>)
                val bindingContainer = source as (Any?) -> Any?
                val listIterator: Iterator<Desire> = desiresList.iterator()
                while (listIterator.hasNext()) {
                    val desire: Desire = listIterator.next()
                    // Each desire gets its own LambdaDispatch of kind 8 that shares the one
                    // binding container, wrapped as a composable lambda before it is added to the
                    // session.
                    val listener = LambdaDispatch(8, desire, bindingContainer)
                    val lambda = ComposableLambdaImpl(true, 0x44127c0, listener)
                    CameraSession.addItem(factory, lambda)
                }
            }
            3 -> {
                val loaded = p1 as PaywallInfo
                val nameState = source as MutableState<Any?>
                val name = loaded.name
                val existingValue: ObjectState? = formattedPhone
                // The name is written to the source state before the formatted value is written to
                // the payload state.
                nameState.value = name
                val phoneNumberState = payload as MutableState<Any?>
                val token = loaded
                val formatted = f_2.I(token)
                phoneNumberState.value = formatted
            }
            2 -> {
                // The index must be within the list's bounds, or List.get throws
                // IndexOutOfBoundsException; for example, index 2 on a three-item list passes the
                // third item to the handler.
                val index = (p1 as Number).toInt()
                val itemList = source as List<Any?>
                val handler = payload as (Any?) -> Any?
                val item = itemList[index]
                return handler.invoke(item)
            }
            1 -> {
                val message = p1 as Throwable?
                val paywallShown = payload as ShownState
                // The completion callback runs only while the paywall is not shown, whatever
                // throwable arrived.
                val notShown = !paywallShown.isShown()
                if (notShown) {
                    val onComplete = source as () -> Unit
                    onComplete.invoke()
                }
            }
            0 -> {
                val event = p1 as NoopEvent
                val visibilityState = source as MutableState<Any?>
                val listener = StateObserver(visibilityState, 1)
                val lifecycleOwner = payload as a0_2
                val observer = listener
                // The observer is added to the lifecycle owner passed as payload and is bound to
                // the visibility state passed as source.
                lifecycleOwner.lifecycle.a(observer)
                // Returns an EnterExitTransition of kind 10 that is built from the same owner and
                // observer, so the caller keeps an object tied to this registration.
                val unregister = EnterExitTransition(10, lifecycleOwner, listener)
                return unregister
            }
            else -> {
                // Deletes the user's rows table by table inside the transaction.
                val receiver = p1 as TransactionScope
                val repo = payload as UserRepository
                val daoRepo = repo.getDao()
                val id = source as String
                // The UserEntity row is deleted with the id bound as the parameter, and
                // notifyQueries then uses the same identifier so queries on that table are told of
                // the change.
                daoRepo.driver.execute(0x2011bafe, "DELETE FROM UserEntity WHERE user_id = ?", StringBinder(id, 17))
                daoRepo.notifyQueries(0x2011bafe, TableNameEmitter2.userEntity)
                // Each child table is cleared in turn for the same id, in this fixed order, and
                // all of it happens inside the transaction given as the argument.
                repo.getDao().deleteUserPhotos(id)
                repo.getDao().deleteUserInterests(id)
                repo.getDao().deleteUserPreferences(id)
                repo.getDao().deleteUserLocation(id)
                repo.getDao().deleteUserSettings(id)
                val typeDelete = repo.getDao()
                // UserTypeEntity is deleted directly through the driver, with the same
                // execute-then-notify pairing as UserEntity.
                typeDelete.driver.execute(0x5e39dc1b, "DELETE FROM UserTypeEntity WHERE user_id = ?", StringBinder(id, 26))
                typeDelete.notifyQueries(0x5e39dc1b, UserTableEmitter.userTypeEntity)
                repo.getDao().deleteUserMatches(id)
                repo.getDao().deleteUserLikes(id)
                repo.getDao().deleteUserMessages(id)
            }
        }
        // Every branch that did not return early ends here and gives back Unit.
        return Unit
    }

    /**
     * Only kinds 10 and 6 have their own branch, so kind 11 and any other kind take the else
     * branch.
     */
    fun invoke(value: String) {
        when (kind) {
            10 -> {
                val factory = payload as UserProfileViewModel
                // The current ViewProfileState comes from the Composer2 value, and its userId is
                // paired with the given reason in the report event.
                val userId = (source as Composer2).value
                val currentState = userId as ViewProfileState
                val event = OnReportWithReason(value, currentState.userId)
                factory.onEvent(event)
            }
            6 -> {
                // No toast is shown when the payload message is null, and the string argument is
                // not used by this branch.
                val msg = payload as String?
                if (msg != null) {
                    ToastUtils.show(source as Context, msg)
                }
            }
            else -> {
                // The string argument is used as a config key with "" as the default, and the
                // result is parsed with PaywallHelper.defaultValue as the fallback before it goes
                // to the payload callback.
                val key = ConfigStore.getInstance().getValue(value, "")
                val optionToFormat = payload as (Any?) -> Any?
                val state = source as PaywallState
                val formattedValue = ValueParser.parse(key, PaywallHelper.defaultValue, null)
                optionToFormat.invoke(formattedValue)
            }
        }
    }

    /**
     * Kinds 4 and 7 log a boost purchase and send it to MainViewModel or LikesViewModel, while any
     * other kind sends CustomerInfoLoaded3 with true to MatchingViewModel. Every branch then sets
     * the loading state to false after the event is sent.
     */
    fun handleCustomerInfo(customerInfo: CustomerInfo2) {
        when (kind) {
            4 -> {
                val logger = DefaultLogger.instance
                if (logger.config.level <= Severity.Debug) {
                    logger.log(Severity.Debug, "", "ProfileBoosts onProfileBoostPurchased", null)
                }
                val viewModel = payload as MainViewModel
                viewModel.onEvent(OnProfileBoostPurchasedEvent(customerInfo))
                val loadingState = source as MutableState<Boolean>
                loadingState.value = false
            }
            7 -> {
                val logger = DefaultLogger.instance
                if (logger.config.level <= Severity.Debug) {
                    logger.log(Severity.Debug, "", "ProfileBoosts onProfileBoostPurchased", null)
                }
                val viewModel = payload as LikesViewModel
                viewModel.onEvent(OnProfileBoostPurchased(customerInfo))
                val loadingState = source as MutableState<Boolean>
                loadingState.value = false
            }
            else -> {
                val viewModel = payload as MatchingViewModel
                viewModel.onEvent(CustomerInfoLoaded3(customerInfo, true))
                val loadingState = source as MutableState<Boolean>
                loadingState.value = false
            }
        }
    }
}
