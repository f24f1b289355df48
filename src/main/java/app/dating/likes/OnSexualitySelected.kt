/*
 * Action carrying the sexuality that was picked, as a BaseAction.
 */
package app.dating.likes

import app.dating.Sexuality

internal data class OnSexualitySelected(val sexuality: Sexuality) : BaseAction()
