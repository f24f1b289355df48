/*
 * Holds the search location to set, which may be null.
 */
package app.partner

import app.dating.Location

data class UpdateCustomLocationParameters(val location: Location?)
