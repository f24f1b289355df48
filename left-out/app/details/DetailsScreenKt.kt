/*
 * Renders the details screen and its Compose helpers. DetailsScreen reads DetailsViewModel state
 * and shows one of three layouts: a loading box, a header with an embedded DetailsFragment, or an
 * empty-state message with a back button. User actions go back to the view model as DetailsEvent
 * values. The view model's navigation events and lifecycle events are collected in effects and
 * handed back to it. FragmentContainer hosts the fragment through a FragmentContainerView.
 * ImageStrip shows a titled, horizontally scrolling image list.
 */
package app.details

import android.view.View
import androidx.activity.compose.BackHandler
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.analytics.ChannelAnalytics
import app.channel.ChannelType
import app.details.presentation.ChannelTwoImage
import app.details.presentation.DetailsEvent
import app.details.presentation.DetailsState
import app.details.presentation.DetailsViewModel
import app.details.presentation.SelectedChannelState
import app.device.isTwoPaneLayout
import app.extensions.findActivity
import app.navigation.LocalAppNavigator
import app.theme2.AppTheme
import app.theme.LocalAppTheme
import app.theme.LocalSpacing
import app.ui.button.ButtonColor
import app.ui.button.ButtonModel
import app.ui.button.ButtonVariant
import app.ui.components.MessageBlock
import app.ui.loading.LoadingAnimation
import app.ui.message.ServiceMessageWithMore
import app.ui.theme.spacing
import app.ui.widget.PrimaryButton
import app.util.rememberLifecycleEvent
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.getKoin
import so.nymph.android.design_system.headlineStyle
import so.nymph.android.design_system.secondaryTextColor
import so.nymph.shared.resources.Res

val CompactWidth = 90.dp

val ExpandedWidth = 120.dp

@Composable
fun FragmentContainer(
    modifier: Modifier = Modifier,
    fragmentManager: FragmentManager,
    addToBackStack: Boolean,
    tag: String = "details_fragment_tag",
) {
    // The factory runs once per created view. The update block can run again on later
    // recompositions, so it must add the fragment only when none is present.
    AndroidView(
        factory = { ctx ->
            FragmentContainerView(ctx).apply {
                // A freshly generated id lets findFragmentById below find only the fragment placed
                // in this particular container.
                id = View.generateViewId()
            }
        },
        update = { fragmentContainerView ->
            val fragmentExists = fragmentManager.findFragmentById(fragmentContainerView.id) != null
            if (!fragmentExists) {
                fragmentManager.commit {
                    add(fragmentContainerView.id, DetailsFragment(), tag)
                    if (addToBackStack) {
                        // A null back-stack name makes this add undoable by a back-stack pop,
                        // which removes the fragment again.
                        this.addToBackStack(null)
                    }
                }
            }
        },
        modifier = modifier
    )
}

@Composable
fun DetailsScreen() {
    // Koin supplies the view model, and collectAsStateWithLifecycle stops collecting its state
    // while the lifecycle is below STARTED.
    val detailsViewModel = koinViewModel<DetailsViewModel>()
    val uiState by detailsViewModel.state.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val navigator = LocalAppNavigator.current
    // Shared by the header's back action and the empty-state button, so both pop the navigator the
    // same way.
    val onBack = { navigator.pop() }
    // Taken from the ChannelAnalytics instance Koin provides. Its getString supplies every text
    // shown in the empty state.
    val channelType = getKoin().get<ChannelAnalytics>().channelType
    val lifecycleEvent = rememberLifecycleEvent()

    // Enabled unconditionally, so the system back gesture always pops the app navigator instead of
    // reaching the default back dispatch.
    BackHandler(true) {
        navigator.pop()
    }

    Box(modifier = Modifier.fillMaxSize()) {
        Column {
            when {
                // Checked first, so the loading box wins even when isPlayerViewShouldExist is also
                // true.
                uiState.isPlayerShouldStartPlaying -> {
                    Box(
                        contentAlignment = Alignment.Center,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(AppTheme.dimensions.loadingHeight)
                    ) {
                        LoadingAnimation(true)
                    }
                }

                uiState.isPlayerViewShouldExist -> {
                    Header(
                        onAction = {
                            detailsViewModel.onEvent(DetailsEvent.OnNextChannelClick)
                        },
                        onBack = onBack,
                        onSelect = {
                            detailsViewModel.onEvent(DetailsEvent.OnSelectChannelToPlayInPip(it))
                        },
                        channelType = channelType,
                        state = uiState,
                    )

                    // The fragment is embedded only in a two-pane layout, and not while the
                    // activity is finishing. This avoids committing a fragment transaction on an
                    // activity that is going away.
                    if (isTwoPaneLayout() && !LocalContext.current.findActivity().isFinishing) {
                        // The host activity must be an AppCompatActivity, or this cast throws
                        // ClassCastException.
                        val activity = LocalContext.current.findActivity() as AppCompatActivity
                        val fragmentManager = activity.supportFragmentManager
                        FragmentContainer(
                            modifier = Modifier.fillMaxSize(),
                            addToBackStack = true,
                            fragmentManager = fragmentManager,
                        )
                    }
                }

                else -> {
                    // Fallback when neither player flag is set: an illustration, title and
                    // description, plus a button that goes back.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.CenterHorizontally)
                    ) {
                        MessageBlock(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(AppTheme.dimensions.large),
                            painter = painterResource(Res.image.empty_illustration.drawableResId),
                            title = channelType.getString(Res.string.empty_title),
                            description = channelType.getString(Res.string.empty_description),
                            titleStyle = AppTheme.tokens.headlineStyle,
                            descriptionColor = AppTheme.tokens.secondaryTextColor,
                            textAlign = TextAlign.Center,
                            horizontalAlignment = Alignment.CenterHorizontally,
                        )
                        val buttonModel = ButtonModel(
                            text = channelType.getString(Res.string.empty_action),
                            variant = ButtonVariant.Secondary,
                            color = ButtonColor.Orange,
                        )
                        PrimaryButton(
                            modifier = Modifier.align(Alignment.CenterHorizontally),
                            model = buttonModel,
                            onClick = onBack,
                        )
                    }
                }
            }
        }
    }

    // The Unit key starts this collector once when DetailsScreen enters composition and cancels it
    // when the screen leaves. Each navigation event is passed back to the view model with the
    // activity's support fragment manager.
    LaunchedEffect(Unit) {
        detailsViewModel.navigationEvent.onEach { navigationEvent ->
            detailsViewModel.navigateToPlayer(
                context = context,
                navigationEvent = navigationEvent,
                viewModel = detailsViewModel,
                fragmentManager = (context.findActivity() as AppCompatActivity).supportFragmentManager,
            )
        }.collect()
    }

    // Keyed on the latest lifecycle event, so a new event from rememberLifecycleEvent restarts the
    // effect and forwards that event exactly once.
    LaunchedEffect(lifecycleEvent) {
        detailsViewModel.onLifecycleEvent(lifecycleEvent)
    }
}

@Composable
fun Header(
    onBack: () -> Unit,
    onAction: () -> Unit,
    onSelect: (SelectedChannelState) -> Unit,
    channelType: ChannelType,
    state: DetailsState,
) {
    // Switching headerMode cross-fades the whole top bar, and the content inside is built from
    // state.
    Crossfade(targetState = state.headerMode, label = "") {
        val isLandscape = isLandscape()
        val channelNumber = ""

        TopAppBar(
            backgroundColor = Color.Transparent,
            title = {
                Row(horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                    // In landscape with a player, the title row holds the channel number,
                    // to_go_Button and the preference icons. Without a player, it shows only the
                    // description of pluse, or an empty string when pluse is null.
                    if (isLandscape) {
                        if (state.isPlayerViewShouldExist) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Text(
                                    text = channelNumber,
                                    style = LocalAppTheme.current.txt.buttonPrimary,
                                )
                                Spacer(modifier = Modifier.width(LocalSpacing.current.large))
                                to_go_Button(onAction = onAction, onBack = onBack)
                            }
                            ChannelPreferencesIcons(channelType, state, onSelect)
                        } else {
                            MediumText(text = state.pluse?.description ?: "")
                        }
                    } else {
                        // In portrait the title never contains to_go_Button; that button lives in
                        // actions instead.
                        Text(
                            text = channelNumber,
                            style = LocalAppTheme.current.txt.buttonPrimary,
                        )
                        // The channelType parameter decides this, not state.channelType. Available
                        // channels show no preference icons in portrait.
                        if (channelType !is ChannelType.Available) {
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(
                                    LocalSpacing.current.small,
                                    Alignment.Start
                                ),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                ChannelPreferencesIcons(channelType, state, onSelect)
                            }
                        }
                    }
                }
            },
            actions = {
                if (
                    state.isPlayerViewShouldExist &&
                    state.pluse.isNotNull() &&
                    state.channelType.isNotNull() &&
                    !state.isLoading &&
                    !state.isJobRunning &&
                    !isLandscape
                ) {
                    // The weighted spacer pushes the button to the trailing edge of the actions
                    // row. The condition above shows it only in portrait, only with a player, when
                    // state.pluse and state.channelType both pass isNotNull, and when neither
                    // loading nor a job is running. Landscape places the button in the title
                    // instead, so it never appears twice.
                    Spacer(modifier = Modifier.weight(1f))
                    to_go_Button(onAction = onAction, onBack = onBack)
                }
            },
            navigationIcon = {},
        )
    }
}

@Composable
fun ImageStrip(
    channelType: ChannelType,
    count: Int,
    items: List<ChannelTwoImage>,
    onClick: (ChannelTwoImage) -> Unit,
) {
    // Captured here because DoubleImage takes a Context argument.
    val context = LocalContext.current

    // The count shown comes from the count parameter, not from items.size, so the caller decides
    // what number appears next to the title.
    ServiceMessageWithMore(
        modifier = Modifier
            .fillMaxWidth()
            .padding(spacing().large),
        title = channelType.getString(Res.string.images_title),
        count = count,
    )

    LazyRow(
        contentPadding = PaddingValues(horizontal = spacing().medium, vertical = spacing().extraSmall),
        horizontalArrangement = Arrangement.spacedBy(spacing().medium)
    ) {
        // Each image is clipped to 8dp rounded corners, and a tap passes that single image to
        // onClick.
        items(items) { image ->
            RemoteAsyncImage(
                contentDescription = null,
                data = image,
                modifier = Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .clickable {
                        onClick(image)
                    },
            )
        }

        // A trailing entry after every image, so three images yield four row entries. DoubleImage
        // receives the whole list and the same onClick callback.
        item {
            DoubleImage(
                modifier = Modifier,
                onClick = onClick,
                images = items,
                context = context,
            )
        }
    }
}
