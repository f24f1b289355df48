/*
 * Shows a full-screen, cropped image for the selected entry of items, with a page indicator and
 * chip row for switching when there is more than one entry, and a bottom strip of labels plus an
 * optional action button. The selection lives in the caller's selectedIndex state: the chips write
 * it and the image URL reads it, so a tap recomposes with the new picture. An empty list shows
 * only a loading indicator. The secondary label depends on the error flag, on whether primaryText
 * is empty, and on the locale's country, which picks miles or kilometres.
 */
package ui.lambdas

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import app.common2.ScrimOverlay
import app.compose.util.warmGreyPalette
import app.images.ImageSize
import app.resources.StringResolver
import app.ui.actions.BaseFragment
import app.ui.util.PageIndicator
import app.ui.util.UserLabels
import app.ui.util.SelectableChipRow
import app.util.AppUtils
import app.util.buildImageUrl
import coil.compose.AsyncImage
import coil.request.ImageRequest
import kotlinx.collections.immutable.ImmutableList
import so.nymph.shared.resources.StringKeys
import java.util.Locale
import ui.user.DistanceUnit
import app.theme2.AppTheme

/**
 * Callers own selectedIndex and must keep it within 0 until items.size, since the image reads
 * items[selectedIndex.value] directly and an out-of-range value throws.
 */
@Composable
private fun LocationListContent(
    items: ImmutableList<String>,
    context: Context,
    selectedIndex: MutableState<Int>,
    enabled: Boolean,
    hasError: Boolean,
    resources: StringResolver,
    primaryText: String,
    secondaryText: String,
    showAction: Boolean,
    city: String,
    count: Int,
    heading: String,
    onAction: () -> Unit,
) {
    // Returning before LaunchedEffect keeps the effect out of composition while the list is empty;
    // it starts once a non-empty list arrives.
    if (items.isEmpty()) {
        AppUtils.LoadingIndicator()
        return
    }

    // Keyed on Unit, the effect runs once per entry into composition and is not restarted when
    // items or selectedIndex change.
    LaunchedEffect(Unit) {
        AnimateToContinuation(items, context)
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = warmGreyPalette().background,
            ),
    ) {
        // Reading selectedIndex.value here makes this image recompose with a new URL whenever a
        // chip changes the selection; crossfade(100) fades over 100 ms.
        AsyncImage(
            model = ImageRequest.Builder(context)
                .data(
                    buildImageUrl(
                        context,
                        items[selectedIndex.value],
                        ImageSize.LARGE,
                        false,
                    ),
                )
                .crossfade(100)
                .build(),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )

        Box(
            modifier = Modifier.fillMaxSize(),
        ) {
            // With a single item there is nothing to switch between, so neither the page indicator
            // nor the chips are drawn.
            if (items.size > 1) {
                PageIndicator(
                    items = items,
                    selectedIndex = selectedIndex.value,
                )
                SelectableChipRow(
                    items = items,
                    selectedIndex = selectedIndex.value,
                    onItemSelected = { index ->
                        selectedIndex.value = index
                    },
                )
            }

            // Drawn before the Row, so the Box stacks the labels and button on top of the scrim at
            // the bottom edge.
            ScrimOverlay(
                modifier = Modifier.align(Alignment.BottomStart),
                isValid = enabled,
            )

            val colors = AppTheme.darkColorsLocal.current

            Row(
                modifier = Modifier.align(Alignment.BottomStart),
            ) {
                // weight(1f) gives the labels all width left after the action button, which keeps
                // its own size at the row's end.
                Box(
                    modifier = Modifier.weight(1f, fill = true),
                ) {
                    // For city "Lyon" and count 3 the label reads "Lyon, 3".
                    UserLabels(
                        modifier = Modifier
                            .padding(
                                all = colors.spacing,
                            ),
                        label = "$city, $count",
                        secondaryLabel = when {
                            // An error takes priority over all distance text and shows the
                            // travelMode string instead.
                            hasError -> {
                                resources.resolve(StringKeys.travelMode)
                            }
                            else -> {
                                // Imperial units for the US and the UK, metric elsewhere.
                                val countryCode = Locale.getDefault().getCountry()
                                val unit = when (countryCode) {
                                    "US", "GB" -> DistanceUnit.MILES
                                    else -> DistanceUnit.KM
                                }

                                when {
                                    // A non-empty primaryText goes first, then secondaryText and
                                    // the unit string, into cityAndDistanceAway.
                                    primaryText.isNotEmpty() -> {
                                        resources.resolve(
                                            key = StringKeys.cityAndDistanceAway,
                                            args = arrayOf(
                                                primaryText,
                                                secondaryText,
                                                unit.getUnitString(),
                                            ),
                                        )
                                    }

                                    else -> {
                                        // With an empty primaryText only the distance and unit go
                                        // to distanceAway.
                                        resources.resolve(
                                            key = StringKeys.distanceAway,
                                            args = arrayOf(
                                                secondaryText,
                                                unit.getUnitString(),
                                            ),
                                        )
                                    }
                                }
                            }
                        },
                        heading = heading,
                        isValid = enabled,
                    )
                }

                when {
                    // Without showAction the Row holds only the labels, which then span its full
                    // width.
                    showAction -> {
                        Box(
                            modifier = Modifier
                                .padding(
                                    end = colors.spacing,
                                    bottom = colors.spacing,
                                )
                                .align(Alignment.Bottom),
                        ) {
                            BaseFragment.ActionButton(
                                onActionClick = onAction,
                            )
                        }
                    }
                }
            }
        }
    }
}
