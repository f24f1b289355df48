/*
 * Builds an a_2 from a mutable copy of the parent's a list, or from an empty list when either is
 * missing.
 */
package app.viewmodel

import androidx.lifecycle.e1_2
import c5.c_2
import com.google.crypto.tink.internal.w_2
import fy.a_2
import kotlin.reflect.KClass

internal class ViewModelExtrasFactory(
    parent: (() -> a_2)?,
    private val extras: c_2,
) : a_2(parent?.invoke()?.let { parentContext ->
    val parentStack = parentContext.a
    parentStack?.toMutableList()
} ?: ArrayList()) {

    override fun c(
        clazz: KClass<*>
    ): Any? = {
        super.c(clazz)
    }.let {
        when (clazz) {
            e1_2::class -> w_2.w(extras)
            else -> it()
        }
    }
}
