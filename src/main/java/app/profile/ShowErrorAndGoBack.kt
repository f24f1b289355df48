/*
 * A screen event carrying one Throwable; two are equal when their throwables are equal.
 */
package app.profile

data class ShowErrorAndGoBack(val throwable: Throwable): ScreenEvent()
