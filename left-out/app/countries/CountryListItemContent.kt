/*
 * Draws one clickable row of a lazy country list. The row's Country is fetched by index from the
 * captured list. The row shows a 30dp flag image and a "name (code)" label. The name is worked out
 * from the formatter's current language. A tap anywhere on the row passes that Country to
 * onCountryClick.
 */
package app.countries

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.countrydata.Country
import app.countrydata.CountryFormatter
import app.countrydata.DefaultCountryFormatter
import app.flags.CountryFlags
import app.camera.CollectionUtils
import app.language.DefaultLanguageProvider
import so.nymph.shared.resources.ColorPalette
import app.theme.AppTheme
import so.nymph.android.design_system.AppTypography
import so.nymph.shared.resources.SharedResources

/**
 * Row of the country list: the country's flag followed by its localized name and code.
 */
class CountryListItemContent(
    private val countries: List<*>,
    private val onCountryClick: (Country) -> Unit,
    private val imageModifier: Modifier,
    private val countryFormatter: CountryFormatter
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within the captured list, and the element there must be a Country, or
        // the cast throws.
        val country = this.countries[index] as Country
        // The click modifier sits on the outer Box, so taps on the 18dp padding also trigger
        // onCountryClick.
        Box(modifier = CollectionUtils.onItemClick(Modifier) { onCountryClick(country) }) {
            Row(
                modifier = Modifier.padding(18.dp).fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The 30dp size is added after the caller's imageModifier, so the caller supplies
                // any other flag styling.
                val flagModifier = imageModifier.size(30.dp)
                // Only DefaultCountryFormatter is accepted; any other CountryFormatter
                // implementation throws ClassCastException here.
                val formatter = countryFormatter as DefaultCountryFormatter
                Image(
                    painter = painterResource(CountryFlags.forCountry(country).drawableRes),
                    contentDescription = null,
                    modifier = flagModifier
                )
                // The language is read from the provider's current value on each composition,
                // which requires a DefaultLanguageProvider.
                val language = (formatter.languageProvider.value as DefaultLanguageProvider).currentLanguage()
                val countryDisplayName = com.bumptech.glide.d_2.E(country, language)
                // For display name N and code FR, the label reads "N (FR)".
                val text = "$countryDisplayName (${country.code})"
                val textModifier = Modifier.padding(horizontal = 18.dp)
                val style = AppTypography.bodySmall(AppTheme.typography)
                val color = ColorPalette.colorOf(SharedResources.colors.apricot500)
                Text(
                    text = text,
                    modifier = textModifier,
                    color = color,
                    style = style
                )
            }
        }
    }
}
