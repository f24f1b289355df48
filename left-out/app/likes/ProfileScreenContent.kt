/*
 * Chooses and draws one profile-browsing screen for the current DbConnection value, reading all
 * data from modelState.value and turning user input into calls on the matching and main view
 * models. Each branch builds its callbacks from small action objects that take a view model and an
 * integer code, so the behavior differs by code rather than by class. The onLike and onPass
 * handlers and the deck's click handler also write the shared dismiss, like, pass and snack
 * holders, which the caller owns and observes. After the state-specific content, an error snackbar
 * is drawn whenever modelState's snack pair asks for one.
 */
package app.likes

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import animation.AnimationController
import app.completed.UserSummaryCard
import app.config.ProfileUiModel
import app.deck.LikesOverview
import app.deck.ProfileDeck
import app.error.ErrorContent
import app.location.LocationErrorDialog
import app.main.MainAction
import app.paused.PausedUserBanner
import app.permission.PermissionDeniedContent
import app.profile.BoostTier
import app.profile.MainViewModel
import app.profile.MatchingViewModel
import app.profile.SearchProfileState
import app.scope.ScopedAction
import app.searching.SearchingContent
import app.share.ContextAction
import app.snack.ErrorSnackbar
import app.swipe.SwipeAction
import app.ui.theme.LocalSpacing
import app.util.LoadingIndicator
import kotlinx.coroutines.CoroutineScope

/**
 * Holds only references passed in by the caller, and the MutableState holders are shared, so any
 * write made here is seen by whoever created them.
 */
class ProfileScreenContent(
    private val uiModel: ProfileUiModel,
    private val eventBus: AnimationController,
    private val pageIndex: Int,
    private val modelState: MutableState<SearchProfileState>,
    private val actions: MatchingViewModel,
    private val navigator: MainViewModel,
    private val context: Context,
    private val dismissState: MutableState<String?>,
    private val likeState: MutableState<Boolean>,
    private val passState: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val snackState: MutableState<Pair<Boolean, String?>>,
) {

    @Composable
    operator fun invoke(contentScope: AnimatedContentScope, state: DbConnection) {
        // The Box fills the screen and supplies the BoxScope that the align(Alignment.Center)
        // modifiers in the branches need.
        Box(Modifier.fillMaxSize()) {
            // Any state without its own branch falls through to else and draws nothing inside the
            // Box.
            when (state) {
                DbConnection.PAUSED -> {
                    // currentUser is force-unwrapped, so reaching PAUSED while currentUser is null
                    // throws a NullPointerException during composition.
                    PausedUserBanner(
                        user = modelState.value.currentUser!!,
                        onClick = LikesStateBase(actions, 4)
                    )
                }

                DbConnection.LOADED -> {
                    val spacing = LocalSpacing.current
                    LikesOverview(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = spacing.horizontalPadding)
                            .align(Alignment.Center),
                        likes = modelState.value.likes,
                        uiModel = uiModel,
                        onClick = LikesStateBase(actions, 6)
                    )
                }

                // Unlike PAUSED, currentUser is passed on as it is, so a null user is left for
                // UserSummaryCard to handle.
                DbConnection.COMPLETED -> UserSummaryCard(
                        user = modelState.value.currentUser,
                        onClick = LikesStateBase(actions, 5)
                    )

                DbConnection.ERROR -> {
                    val spacing = LocalSpacing.current
                    ErrorContent(
                        modifier = Modifier.fillMaxSize().padding(spacing.contentPadding),
                        onRetry = LikesStateBase(actions, 7)
                    )
                }

                // NOT_FOUND shows only a loading indicator and has no callback.
                DbConnection.NOT_FOUND -> {
                    LoadingIndicator()
                }

                // This is the only branch that uses both view models and the Android Context:
                // navigation goes to the main view model, and clicks go through ContextAction.
                DbConnection.PERMISSION_DENIED -> {
                    val spacing = LocalSpacing.current
                    PermissionDeniedContent(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = spacing.horizontalPadding)
                            .align(Alignment.Center),
                        state = modelState.value,
                        uiModel = uiModel,
                        onNavigate = MainAction(navigator, 6),
                        onClick = ContextAction(8, actions, context)
                    )
                }

                DbConnection.SEARCHING -> {
                    // check last swiped user result
                    val lastSwipe = modelState.value.lastSwipedUser
                    // A pending last swiped user takes priority over the searching screen.
                    // Otherwise SEARCHING looks the same as RETRY and differs only in its action
                    // code, 0 instead of 1.
                    if (lastSwipe != null) {
                        // Like and pass each send one BoostTier event, write the same dismiss key
                        // and then raise their own flag. Rewind instead runs a ScopedAction with
                        // the coroutine scope and the animation controller.
                        LastSwipedProfileCard(
                                user = lastSwipe,
                                isReported = modelState.value.isFirstSwipe,
                                onLike = {
                                    actions.onEvent(BoostTier.tierThree)
                                    dismissState.value = "profile_browsing_out_of_likes"
                                    likeState.value = true
                                },
                                onPass = {
                                    actions.onEvent(BoostTier.tierFour)
                                    dismissState.value = "profile_browsing_out_of_likes"
                                    passState.value = true
                                },
                                onRewind = ScopedAction(scope, actions, eventBus, 2)
                            )
                    } else {
                        val spacing = LocalSpacing.current
                        SearchingContent(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = spacing.horizontalPadding)
                                .align(Alignment.Center),
                            state = modelState.value,
                            uiModel = uiModel,
                            onClick = LikesStateBase(actions, 0)
                        )
                    }
                }

                DbConnection.RETRY -> {
                    val spacing = LocalSpacing.current
                    SearchingContent(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = spacing.horizontalPadding)
                            .align(Alignment.Center),
                        state = modelState.value,
                        uiModel = uiModel,
                        onClick = LikesStateBase(actions, 1)
                    )
                }

                DbConnection.EMPTY -> {
                    // The deck shares the animation controller and page index with the caller.
                    // ProfileClickHandler receives the Context, the scope and every shared holder,
                    // including snackState and likeState.
                    ProfileDeck(
                        state = modelState.value,
                        animationController = eventBus,
                        pageIndex = pageIndex,
                        onClick = SwipeAction(actions, 3),
                        requestAgain = LikesStateBase(actions, 2),
                        onUserClicked = ProfileAction(
                            actions, 1
                        ),
                        onProfileAction = ProfileClickHandler(
                            context, scope, modelState, eventBus, actions, dismissState, snackState, likeState
                        )
                    )
                    // The location error dialog is drawn over the deck inside the same Box, and
                    // only while isErrorOnLocation is true. It is given modelState.value.error.
                    if (modelState.value.isErrorOnLocation) {
                        LocationErrorDialog(
                            modelState.value.error,
                            onChangeCountry = ProfileAction(actions, 2),
                            onSnackClick = LikesStateBase(actions, 3)
                        )
                    }
                }

                else -> {}
            }
        }
        // show snack if need to show
        val (showSnack, error) = modelState.value.snack
        // The snack pair is checked after the Box, so the snackbar can appear in every state. It
        // needs both a true flag and a non-null message: for example, (true, null) shows nothing.
        if (showSnack && error != null) {
            ErrorSnackbar(
                error = error,
                onClick = LikesStateBase(actions, 8)
            )
        }
    }
}
