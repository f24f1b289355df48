/*
 * Identifies a preference by name; keys with equal names are equal and hash alike.
 */
package app.datastore.prefs

class Key(val name: String) {

    override fun equals(other: Any?): Boolean = other is Key
            && name == other.name

    override fun hashCode(): Int = name.hashCode()

    override fun toString(): String = name

}
