/*
 * Loads another user's profile into UserProfileViewModel by id and draws it as one scrolling
 * column. The screen sends InitializeUserProfile when it enters composition, and turns the view
 * model's events into starting the report activity or showing a message dialog. The report button
 * sends CloseAction, and the reasons dialog shows while showReportModal is set. Choosing a reason
 * sends ReportSheetDismissed and then OnReportWithReason with this screen's user id.
 */
package browsing

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.navigation.key.getScreenKey
import app.palette.appColors
import app.profile.CloseAction
import app.profile.ReportSheetDismissed
import app.profile.InitializeUserProfile
import app.profile.OnReportWithReason
import app.profile.ShowUserProfileError
import app.profile.ShowReportMessageScreen
import app.profile.UserProfileViewModel
import app.theme.appTypography
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import coil.compose.AsyncImage
import org.koin.compose.getKoin
import so.nymph.android.R
import so.nymph.android.ReportActivity
import so.nymph.android.design_system.bodyStyle
import so.nymph.android.design_system.displayStyle

/**
 * Another user's profile, opened from a deck card: photos, name, age, bio, what the two
 * have in common (the match score of UserProfileViewModel: desires, intentions and styles), and
 * "block and report": a reason opens the report form (ReportActivity); the list's last entry,
 * "other", dislikes the profile instead. The tree's own screen is not in it.
 */
class UserProfileScreen(private val userId: String) : Screen {
    /**
     * The user id is appended to the key so that profiles of different users on the stack get
     * different keys.
     */
    override val key: String get() = getScreenKey(this) + userId

    @Composable
    override fun Content() {
        val koin = getKoin()
        val context = LocalContext.current
        val navigator = LocalNavigator.currentOrThrow
        // The key gives each user id its own view model, so opening another profile never shows
        // the previous user's state.
        val viewModel = viewModel(key = "profile-$userId") { koin.get<UserProfileViewModel>() }
        val state by viewModel.state.collectAsState()
        var message by remember { mutableStateOf<String?>(null) }
        // The id is fixed for this screen instance, so the effect starts once, when the screen
        // enters composition.
        LaunchedEffect(userId) {
            viewModel.send(InitializeUserProfile(userId))
            // Event types other than these two do nothing here.
            viewModel.eventFlow.collect { event ->
                when (event) {
                    is ShowReportMessageScreen -> context.startActivity(ReportActivity.newIntent(context, event.userId, event.reason))
                    is ShowUserProfileError -> message = event.throwable.message ?: event.throwable.toString()
                }
            }
        }
        // The colors and body style are read once and reused by the lines below.
        val colors = appColors()
        val body = appTypography().bodyStyle()
        Column(
            Modifier.fillMaxSize().background(colors.background).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Back pops only this screen.
            TextButton(onClick = { navigator.pop() }) { Text(stringResource(R.string.back), color = colors.primary) }
            // Every image is full width at a 3:4 ratio and cropped; for example, 360 dp wide gives
            // 480 dp tall.
            state.images.forEach { photo ->
                AsyncImage(
                    model = photo.url, contentDescription = state.name, contentScale = ContentScale.Crop,
                    modifier = Modifier.fillMaxWidth().aspectRatio(0.75f).clip(RoundedCornerShape(16.dp)),
                )
            }
            Text("${state.name}, ${state.age}", style = appTypography().displayStyle(), color = colors.primaryText)
            if (state.bio.isNotEmpty()) Text(state.bio, style = body, color = colors.secondaryText)
            // The count and the lists below come straight from state, and the nullable texts are
            // left out when null.
            Text("${stringResource(R.string.in_common)}: ${state.lookingForCommonCount}", style = body, color = colors.primaryText)
            state.desiresInCommon.forEach { Text(it.name, style = body, color = colors.secondaryText) }
            state.datingIntentionsText?.let { Text(it, style = body, color = colors.secondaryText) }
            state.relationshipStylesText?.let { Text(it, style = body, color = colors.secondaryText) }
            // The button appears only when showReportOption is set. It sends CloseAction, and the
            // dialog below depends on showReportModal.
            if (state.showReportOption) {
                TextButton(onClick = { viewModel.send(CloseAction.INSTANCE) }) { Text(stringResource(R.string.block_and_report), color = colors.primary) }
            }
        }
        if (state.showReportModal) {
            AlertDialog(
                onDismissRequest = { viewModel.send(ReportSheetDismissed.INSTANCE) },
                title = { Text(stringResource(R.string.block_and_report)) },
                text = {
                    Column {
                        // Each reason first sends ReportSheetDismissed and then the report with
                        // this screen's user id. The report form opens only if the view model
                        // answers with ShowReportMessageScreen.
                        state.reportReasons.forEach { reason ->
                            TextButton(onClick = { viewModel.send(ReportSheetDismissed.INSTANCE); viewModel.send(OnReportWithReason(reason, userId)) }) { Text(reason) }
                        }
                    }
                },
                confirmButton = { TextButton(onClick = { viewModel.send(ReportSheetDismissed.INSTANCE) }) { Text(stringResource(R.string.cancel)) } },
            )
        }
        // Shows errors from ShowUserProfileError. Both ways of closing clear the message locally
        // only.
        message?.let {
            AlertDialog(onDismissRequest = { message = null }, text = { Text(it) }, confirmButton = { TextButton(onClick = { message = null }) { Text(stringResource(R.string.back)) } })
        }
    }
}
