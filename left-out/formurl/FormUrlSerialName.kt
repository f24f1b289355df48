/*
 * Serialization trait that attaches a form-url name to an element.
 */
package formurl

import serialization.Element

internal data class FormUrlSerialName(val name: String) : Element
