/*
 * Wraps a Sexuality as a FilterItem built from its name.
 */
package app.dating

data class SexualityItem(val sexuality: Sexuality) :
    FilterItem(sexuality.name)
