/*
 * SearchProfileAction subtype that carries a Sexuality value.
 */
package app.profile

import app.dating.Sexuality

data class OnSexualitySelected(val sexualityInfo: Sexuality) : SearchProfileAction()
