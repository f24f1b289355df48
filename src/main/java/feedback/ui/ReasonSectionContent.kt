/*
 * Provides the two bottom sections of the feedback flow: the submit button under the reason list,
 * and the result screen. Both build a ButtonConfig from resolved strings and render it through
 * AppButton. The caller decides when the submit button is enabled and when the result button shows
 * loading.
 */
package feedback.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import app.theme.dimensions
import app.theme.appTypography
import app.modules.ButtonColor
import app.modules.ButtonConfig
import app.modules.Tier as ButtonType
import app.component.AppButton
import app.palette.appColors
import so.nymph.android.design_system.captionStyle
import so.nymph.shared.resources.IconResources
import so.nymph.shared.resources.StringKeys
import app.strings.StringResolver
import texts.TitleDescription
import app.theme.AppTheme.LocalDimensions

@Composable
fun ReasonSectionContent(
    stringResolver: StringResolver,
    isEnabled: Boolean,
    onClick: () -> Unit
) {
    // The config carries only text and style; whether the button can be pressed comes from
    // isEnabled, which ReasonListContent computes from the current selections.
    val buttonConfig = ButtonConfig(
        text = stringResolver.invoke(StringKeys.reasonButton),
        buttonStyleType = ButtonType.Primary,
        buttonType = ButtonColor.Orange
    )
    // remember keyed on onClick keeps the same click lambda across recompositions. It
    // builds a new one only when that callback changes.
    AppButton(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = LocalDimensions.current.large),
        config = buttonConfig,
        enabled = isEnabled,
        onClick = remember(onClick) { { onClick() } }
    )
}

/**
 * Result screen: an image, a title and description, one action button and a footer, stacked top to
 * bottom.
 */
@Composable
fun ReasonResultContent(
    padding: PaddingValues,
    stringResolver: StringResolver,
    isLoading: Boolean,
    onClick: () -> Unit
) {
    // background sits before both paddings, so it fills the whole area, including the insets from
    // padding; the caller's PaddingValues are applied inside the horizontal margin.
    Column(
        modifier = Modifier
            .background(appColors().background)
            .fillMaxSize()
            .padding(horizontal = dimensions().medium)
            .padding(padding)
    ) {
        // ContentScale.None draws the image at its own size without scaling, and the null
        // description leaves it out of accessibility announcements.
        Image(
            painter = painterResource(IconResources.resultImage.drawableResId),
            contentDescription = null,
            modifier = Modifier.padding(top = dimensions().extraLarge),
            contentScale = ContentScale.None
        )
        TitleDescription(
            modifier = Modifier.padding(top = dimensions().large),
            title = stringResolver.invoke(StringKeys.resultTitle),
            description = AnnotatedString(stringResolver.invoke(StringKeys.resultDescription))
        )
        // isLoading goes into the config, so the loading look follows the caller's state.
        val buttonConfig = ButtonConfig(
            text = stringResolver.invoke(StringKeys.resultButton),
            buttonStyleType = ButtonType.Primary,
            buttonType = ButtonColor.Black,
            isLoading = isLoading
        )
        // Unlike the submit button, onClick is passed straight through without remember.
        AppButton(
            modifier = Modifier
                .padding(top = dimensions().medium)
                .fillMaxWidth(),
            config = buttonConfig,
            onClick = onClick
        )
        Text(
            text = stringResolver.invoke(StringKeys.resultFooter),
            modifier = Modifier.padding(top = dimensions().large),
            color = appColors().secondaryText,
            style = appTypography().captionStyle()
        )
    }
}
