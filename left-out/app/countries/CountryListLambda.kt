/*
 * Stores the arguments of a composable call so it can be run again on recomposition. An integer
 * mode, fixed by the secondary constructor used, selects one of two target functions. Both targets
 * receive identical arguments.
 */
package app.countries

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.countrydata.Country

/**
 * Recomposition callback that invokes the country list composable again with its captured arguments.
 */
class CountryListLambda private constructor(
    private val mode: Int,
    private val modifier: Modifier,
    private val country: Country,
    private val countries: List<*>,
    private val evaluations: Function1<*, *>,
    private val history: Int,
    private val observedValue: Int
) : (Composer, Int) -> Unit {

    /**
     * Sets mode 1, which routes to y. The other constructor differs only by listing evaluations
     * before countries and sets mode 0, which routes to h.
     */
    constructor(
        modifier: Modifier,
        country: Country,
        countries: List<*>,
        evaluations: Function1<*, *>,
        history: Int,
        observedValue: Int
    ) : this(1, modifier, country, countries, evaluations, history, observedValue)

    constructor(
        modifier: Modifier,
        country: Country,
        evaluations: Function1<*, *>,
        countries: List<*>,
        history: Int,
        observedValue: Int
    ) : this(0, modifier, country, countries, evaluations, history, observedValue)

    override fun invoke(composer: Composer, i: Int) {
        val i2 = this.mode
        if (i2 == 0) {
            // The lowest bit of the captured history flags is set before updateChangedFlags
            // adjusts them; observedValue is passed unchanged.
            io.ktor.utils.io.d0_2.h(updateChangedFlags(this.history or 1), this.observedValue, composer, this.modifier, this.countries, this.evaluations, this.country)
        } else {
            io.ktor.utils.io.d0_2.y(updateChangedFlags(this.history or 1), this.observedValue, composer, this.modifier, this.countries, this.evaluations, this.country)
        }
    }
}
