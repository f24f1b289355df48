/*
 * Holds a map from MapUtils and a one-element list from ListUtils.
 */
package app.settings

import kotlin.jvm.internal.o_2
import util.ListUtils
import util.MapUtils

class SettingsHolder {
    val options: Map<*, *> = MapUtils.createMap()
    val values: List<*> = ListUtils.of(
        o_2.Z(null, null, null, 31)
    )
}
