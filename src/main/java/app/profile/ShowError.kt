/*
 * An AbstractMarker subtype carrying one Throwable, with data-class equality and printing.
 */
package app.profile

data class ShowError(val error: Throwable): AbstractMarker()
