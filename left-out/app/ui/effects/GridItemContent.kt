/*
 * Draws one lazy grid item from the likes screen state: either a header with the like count or an
 * upgrade prompt tile. The two public constructors differ only in parameter order, and that order
 * selects the mode: resolver first gives index 1, holder first gives index 0. Each call reads the
 * holder's value as MyLikesState and draws nothing while it is loading.
 */
package app.ui.effects

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.ui.Modifier
import app.common.AppUtils
import app.compose.util.apricotPalette
import app.helpers.CollectionEventDetail
import app.profile.MyLikesState
import app.ui.compose.FrameRenderer
import androidx.compose.runtime.Composer
import compose.runtime.Composer2
import layout.LocalCache
import so.nymph.shared.resources.IconResources
import so.nymph.shared.resources.StringKeys
import strings.StringResolver
import theme.ThemeSpacing

/**
 * Private, so the mode index can only be set through the two constructors below.
 */
class GridItemContent private constructor(
    private val index: Int,
    private val stateHolder: Composer2,
    private val stringResolver: StringResolver,
) : Function3<LazyGridItemScope, Composer, Int, Unit> {
    constructor(
        stringResolver: StringResolver,
        stateHolder: Composer2,
    ) : this(1, stateHolder, stringResolver)

    constructor(
        stateHolder: Composer2,
        stringResolver: StringResolver,
    ) : this(0, stateHolder, stringResolver)

    override fun invoke(
        item: LazyGridItemScope,
        composer: Composer,
        changed: Int,
    ) {
        // Any nonzero index takes the header path, though the public constructors only ever give
        // 1.
        if (index != 0) {
            // The cast throws ClassCastException if the holder's value is anything other than a
            // MyLikesState.
            if (!(stateHolder.value as MyLikesState).isLoading) {
                // The header gets the localized likedYou label and the state's totalLikes; the
                // first argument is null.
                FrameRenderer.LikesCountHeader(
                    null,
                    stringResolver.getString(StringKeys.likedYou),
                    (stateHolder.value as MyLikesState).totalLikes,
                    composer,
                    0,
                    1,
                )
            }
        } else {
            if (!(stateHolder.value as MyLikesState).isLoading) {
                Box(
                    modifier =
                        Modifier
                            .background(apricotPalette(composer, 0).background),
                    contentAlignment = LocalCache.boxAlignment,
                ) {
                    // Spacing comes from a composition local whose current value is cast to
                    // ThemeSpacing, and its contentPadding pads the row below.
                    val spacing = app.theme2.AppTheme.darkColorsLocal.current as ThemeSpacing
                    val icon =
                        CollectionEventDetail.painterResource(
                            IconResources.nymphPlusIcon.drawableResId,
                            composer,
                        )
                    // The title is the localized seeWhoLikesYou text, styled with the semibold
                    // headline below; the subtitle uses upgradeToNymphPlus with the medium
                    // headline.
                    var accentColor: String? = stringResolver.getString(StringKeys.seeWhoLikesYou)
                    val tileOverflow =
                        (
                            so.nymph.android.design_system.AppTypography
                                .headlineSemibold(
                                    app.theme2.AppTypography.typography,
                                    composer,
                                )
                        )
                    val subtext =
                        (
                            so.nymph.android.design_system.AppTypography
                                .headlineMedium(
                                    app.theme2.AppTypography.typography,
                                    composer,
                                )
                        )
                    var subtitle: String? = stringResolver.getString(StringKeys.upgradeToNymphPlus)
                    // Icon, title and subtitle go into one row inside the background box. The two
                    // 0L values, the 3 and the three trailing integers are fixed arguments passed
                    // through unchanged.
                    AppUtils.TitleSubtitleRow(
                        Modifier.padding(spacing.contentPadding),
                        null,
                        null,
                        icon,
                        accentColor,
                        tileOverflow,
                        0L,
                        subtitle,
                        subtext,
                        0L,
                        3,
                        LocalCache.rowAlignment,
                        composer,
                        4096,
                        48,
                        582,
                    )
                }
            }
        }
    }
}
