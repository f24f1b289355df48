package app.countries

import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.input.KeyboardType
import app.components.AppTextField
import app.countrydata.CountryData
import app.countrydata.PhoneNumberProvider
import app.countrydata.supportedCountries
import app.phone.PhoneVisualTransformation
import app.theme.LocalDimensions
import co.touchlab.kermit.Logger
import com.bumptech.glide.f_2
import io.ktor.utils.io.d0_2
import java.util.Locale
import org.koin.compose.getKoin
import so.nymph.shared.resources.R

/** Full number (dial code + digits) last shown by [PhoneNumberInput]. */
val formattedPhone = mutableStateOf("")

/** Digits last shown by [PhoneNumberInput], without the dial code. */
val rawPhone = mutableStateOf("")

/** Country code last selected in [PhoneNumberInput]. */
val selectedCountryCode = mutableStateOf("")

// ─── Phone text field ─────────────────────────────────────────────────────────

/**
 * Single-line phone text field formatted for the country [label],
 * with [countryCode] shown in front of the number and a button that clears it.
 */
@Composable
fun PhoneTextField(
    modifier      : Modifier     = Modifier,
    value         : String,
    label         : String,
    placeholder   : String,
    onValueChange : (String) -> Unit,
    countryCode   : String,
    onClick       : () -> Unit   = {},
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    val textColor = colorResource(R.color.text_primary)

    AppTextField(
        modifier             = modifier,
        value                = value,
        placeholder          = placeholder,
        singleLine           = true,
        onValueChange        = onValueChange,
        textColor            = textColor,
        visualTransformation = PhoneVisualTransformation(label),
        keyboardOptions      = KeyboardOptions.Default.copy(
            autoCorrect  = false,
            keyboardType = KeyboardType.Number,
        ),
        keyboardActions      = KeyboardActions(onDone = {
            keyboardController?.hide()
            onClick()
        }),
        leadingIcon          = { Text(text = countryCode) },
        trailingIcon         = {
            IconButton(onClick = { onValueChange("") }) {
                Icon(imageVector = Icons.Default.Clear, contentDescription = null)
            }
        },
    )
}

// ─── Full composite: country picker + phone field ─────────────────────────────

/**
 * Phone number input: a country picker next to a [PhoneTextField].
 *
 * @param text               Phone number digits (no dialing code)
 * @param code               Dialing code to start with, e.g. "+1"; when empty the device's country is used
 * @param onValueChange      Called with the new phone digits
 * @param onCountrySelected  Called with the code of the selected country
 */
@Composable
fun PhoneNumberInput(
    modifier            : Modifier    = Modifier,
    text                : String,
    code                : String,
    onValueChange       : (String) -> Unit,
    onClick             : () -> Unit  = {},
    onCountrySelected   : (String) -> Unit =  {},
) {
    val phoneNumberProvider = getKoin().get<PhoneNumberProvider>()
    val context = LocalContext.current

    // Without a given dialing code, take the one of the device's country, else of "us", else "+1"
    val location = remember {
        mutableStateOf(
            if (code.isEmpty()) {
                val defaultCountry = f_2.J(context)
                Logger.e { "defaultCountry $defaultCountry" }
                val country = supportedCountries.firstOrNull { f_2.I(it) == defaultCountry }
                    ?: supportedCountries.first { f_2.I(it) == "us" }
                // A matched country with a blank dial code still yields "+1".
                country.dialCode.ifBlank { "+1" }
            } else {
                code
            }
        )
    }
    // A passed code keeps the device's country when that country has the code, else starts from
    // the first country with it; without a code the device's country sets the label and
    // placeholder until one is picked.
    val flag = remember {
        val device = f_2.J(context)
        mutableStateOf(
            if (code.isEmpty() || supportedCountries.any { f_2.I(it) == device && it.dialCode == code }) device
            else supportedCountries.firstOrNull { it.dialCode == code }?.let { f_2.I(it) } ?: device
        )
    }

    // These globals are overwritten on every recomposition, so they always hold the values from
    // the latest composition of this input.
    formattedPhone.value        = "${location.value}$text"
    rawPhone.value              = text
    selectedCountryCode.value   = flag.value

    Row(modifier = modifier.fillMaxWidth().height(IntrinsicSize.Min)) {
        d0_2.y(
            Modifier.fillMaxHeight(),
            supportedCountries,
            { country: CountryData ->
                location.value = country.dialCode
                // Picking a country sets both states together, so the dial code and the looked-up
                // country stay in step.
                flag.value = f_2.I(country)
            },
            supportedCountries.firstOrNull { f_2.I(it) == flag.value }
                ?: supportedCountries.first { f_2.I(it) == "us" },
        )

        Spacer(modifier = Modifier.width(LocalDimensions.current.spacing))

        // Same lookup and "us" fallback as the picker's selection, so the field and the picker
        // show one country.
        val country = supportedCountries.firstOrNull { f_2.I(it) == flag.value }
            ?: supportedCountries.first { f_2.I(it) == "us" }

        PhoneTextField(
            value         = text,
            label         = f_2.I(country).uppercase(Locale.ROOT),
            placeholder   = phoneNumberProvider.getExampleNumber(country),
            onValueChange = { newValue -> if (newValue != text) onValueChange(newValue) },
            countryCode   = country.dialCode,
            onClick       = onClick, )
    }

    // Reports the selected country whenever it changes
    LaunchedEffect(Unit) {
        // `snapshotFlow` emits the current value first, so `onCountrySelected` also runs once at
        // start with the initial country. After that it runs on each distinct change.
        snapshotFlow { flag.value }.collect { onCountrySelected(it) }
    }
}
