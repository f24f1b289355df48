/*
 * A Gson TypeAdapterFactory that returns null, so Gson looks for another adapter, unless a type
 * must be skipped in at least one direction. Non-enum, non-static anonymous or local classes are
 * skipped both ways; any other class is checked separately against the serialization and
 * deserialization strategy lists. When either direction is skipped, it returns an
 * ExcludingTypeAdapter holding both flags, this factory, the Gson instance and the type.
 */
package app.media

import app.chat.main.ConnectionManager
import app.sdk.ExclusionStrategy
import app.util.TypeToken2
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import java.lang.reflect.Modifier

/**
 * Excludes anonymous and local classes, and classes matched by the
 * configured strategies, from serialization and deserialization.
 */
class AnonymousLocalClassExcluder : TypeAdapterFactory, Cloneable {

    /**
     * Both lists start empty, so DEFAULT and any fresh instance exclude only anonymous and local
     * classes. The fields are public vars, and clone copies the list references rather than the
     * lists.
     */
    @JvmField
    var serializationStrategies: List<ExclusionStrategy> = emptyList()

    @JvmField
    var deserializationStrategies: List<ExclusionStrategy> = emptyList()

    override fun <T : Any?> create(gson: Gson, type: TypeToken2<T>): TypeAdapter<T>? {
        val clazz: Class<*> = type.rawType
        val excludeClass = isAnonymousOrLocal(clazz)
        val skipSerialize = excludeClass || hasExclusion(clazz, true)
        val skipDeserialize = excludeClass || hasExclusion(clazz, false)
        return if (!skipSerialize && !skipDeserialize) null
        else ExcludingTypeAdapter(
            this,
            skipDeserialize,
            skipSerialize,
            gson,
            type
        )
    }

    public override fun clone(): AnonymousLocalClassExcluder {
        return try {
            super.clone() as AnonymousLocalClassExcluder
        } catch (e: CloneNotSupportedException) {
            throw AssertionError(e)
        }
    }

    /**
     * Returns true at the first strategy whose shouldSkipClass accepts the class; an empty list
     * always yields false.
     */
    fun hasExclusion(clazz: Class<*>, serialization: Boolean): Boolean {
        for (strategy in if (serialization) serializationStrategies else deserializationStrategies) {
            if (strategy.shouldSkipClass(clazz)) {
                return true
            }
        }
        return false
    }

    companion object {
        @JvmField
        val DEFAULT = AnonymousLocalClassExcluder()

        /**
         * Enum subclasses and classes with the static modifier are never excluded. For example, a
         * class declared inside a function body is local and non-static, so it is excluded.
         */
        @JvmStatic
        fun isAnonymousOrLocal(clazz: Class<*>): Boolean =
            !Enum::class.java.isAssignableFrom(clazz) &&
                    (clazz.modifiers and Modifier.STATIC) == 0 &&
                    (clazz.isAnonymousClass || clazz.isLocalClass)
    }
}
