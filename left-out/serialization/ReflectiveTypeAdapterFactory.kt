/*
 * Builds Gson adapters for ordinary object types by reflection. create turns away primitive raw
 * types, gets an instance creator from constructorRegistry, and pairs it with the bound-field map
 * from getBoundFields. That map is filled by walking from the requested class up through its
 * superclasses. Each field that passes shouldIncludeField in at least one direction is stored
 * under one or more JSON names, in insertion order with subclass fields first.
 */
package serialization

import annotations.JsonAdapter
import annotations.SerializedName
import attributes.FieldAttributes
import com.google.gson.FieldNamingPolicy
import com.google.gson.FieldNamingStrategy
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import billing.MultiAdapter
import exclusion.FieldExclusionStrategy
import app.media.AnonymousLocalClassExcluder
import app.util.TypeToken2
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.lang.reflect.Type

class ReflectiveTypeAdapterFactory(
    private val constructorRegistry: MultiAdapter,
    fieldNamingPolicy: FieldNamingPolicy,
    private val excluder: AnonymousLocalClassExcluder,
    private val annotatedAdapterFactory: AnnotatedAdapterFactory
) : TypeAdapterFactory {
    /**
     * FieldNamingPolicy implements Gson's FieldNamingStrategy, so the policy itself translates
     * field names when there is no SerializedName.
     */
    private val fieldNamingStrategy: FieldNamingStrategy = fieldNamingPolicy

    override fun create(gson: Gson, typeToken: TypeToken2<*>): TypeAdapter<*>? {
        val raw: Class<*> = typeToken.rawType
        // Primitive types are not handled by this factory
        if (!Any::class.java.isAssignableFrom(raw)) {
            return null
        }
        val constructor = constructorRegistry.createInstance(typeToken)
        return ReflectiveAdapter(constructor, getBoundFields(gson, typeToken, raw))
    }

    private fun getBoundFields(gson: Gson, typeToken: TypeToken2<*>, clazz: Class<*>): Map<String, BoundField?> {
        val result: MutableMap<String, BoundField?> = LinkedHashMap()
        // An interface has no instance fields to bind, so the result is an empty map.
        if (clazz.isInterface) {
            return result
        }
        var finalClass = clazz
        var finalType = typeToken
        // Each pass reads only the fields declared on finalClass, then moves on to its superclass.
        // finalType is rebuilt from the generic superclass, so the subclass's type arguments can
        // reach inherited field types.
        while (finalClass != Any::class.java) {
            val fields = finalClass.declaredFields
            for (field in fields) {
                // serialize is a var because the alternate names below switch it off. A field
                // excluded in both directions is skipped entirely.
                var serialize = shouldIncludeField(field, true)
                val deserialize = shouldIncludeField(field, false)
                if (!serialize && !deserialize) {
                    continue
                }
                try {
                    field.isAccessible = true
                } catch (e: Exception) {
                    throw com.google.gson.JsonIOException("Failed making field '" + field.declaringClass.name + '#'.toString() + field.name + "' accessible; either change its visibility or write a custom TypeAdapter for its declaring type", e)
                }
                // The field's generic type is passed through e_2.R along with the current owner
                // type and class, and the field's adapter is looked up for the result.
                val fieldType: Type = com.bumptech.glide.e_2.R(finalType.type, finalClass, field.genericType, HashMap<Type, Type>())
                val serializedName = field.getAnnotation(SerializedName::class.java)
                // Example: @SerializedName(value = "id", alternate = ["uid"]) gives ["id", "uid"].
                // Without the annotation, the single name comes from the naming strategy.
                val fieldNames: List<String> = if (serializedName == null) {
                    listOf(fieldNamingStrategy.translateName(field))
                } else {
                    val value = serializedName.value
                    val alternates = serializedName.alternate
                    if (alternates.isEmpty()) {
                        listOf(value)
                    } else {
                        val names = ArrayList<String>(alternates.size + 1)
                        names.add(value)
                        for (alternate in alternates) {
                            names.add(alternate)
                        }
                        names
                    }
                }
                var previous: BoundField? = null
                for (i in fieldNames.indices) {
                    val name = fieldNames[i]
                    // With the names ["id", "uid"], "id" is bound for both writing and reading,
                    // and "uid" for reading only, so serialized output never contains both.
                    if (i != 0) serialize = false // only serialize the default name
                    val fieldTypeToken = TypeToken2<Any>(fieldType)
                    val isPrimitive = fieldTypeToken.rawType is Class<*> && (fieldTypeToken.rawType as Class<*>).isPrimitive
                    val annotation = field.getAnnotation(JsonAdapter::class.java)
                    var adapter: TypeAdapter<*>? = null
                    if (annotation != null) {
                        adapter = annotatedAdapterFactory.getTypeAdapter(constructorRegistry, gson, fieldTypeToken, annotation)
                    }
                    // Records whether the JsonAdapter annotation supplied the adapter. If the
                    // annotation is absent or yields null, Gson's own adapter for the field type
                    // is used instead.
                    val jsonAdapterPresent = adapter != null
                    if (adapter == null) adapter = gson.getAdapter(fieldTypeToken)
                    val boundField = BoundField(name, serialize, deserialize, field, jsonAdapterPresent, adapter, gson, fieldTypeToken, isPrimitive)
                    val replaced = result.put(boundField.name, boundField)
                    // Keeps the first entry this field displaced. That entry may come from a
                    // subclass field, from an earlier field of this class, or from a name repeated
                    // in this field's own list.
                    if (previous == null) previous = replaced
                }
                // The map has already been changed by the time this throws. For example, a
                // subclass field and a superclass field that are both bound under "id" fail here.
                if (previous != null) {
                    throw IllegalArgumentException("${typeToken.type} declares multiple JSON fields named ${previous.name}")
                }
            }
            finalType = TypeToken2<Any>(com.bumptech.glide.e_2.R(finalType.type, finalClass, finalClass.genericSuperclass, HashMap<Type, Type>()))
            finalClass = finalType.rawType
        }
        return result
    }

    private fun shouldIncludeField(f: Field, serialize: Boolean): Boolean {
        val type = f.type
        if (AnonymousLocalClassExcluder.isAnonymousOrLocal(type) || excluder.hasExclusion(type, serialize)) {
            return false
        }
        // Static, transient and synthetic fields are never bound.
        if (f.modifiers and (Modifier.STATIC or Modifier.TRANSIENT) != 0
            || f.isSynthetic
            || AnonymousLocalClassExcluder.isAnonymousOrLocal(f.type)) {
            return false
        }
        // The strategy list is chosen by direction, and any one strategy returning true excludes
        // the field. An empty list skips building FieldAttributes.
        val strategies = if (serialize) excluder.serializationStrategies else excluder.deserializationStrategies
        if (!strategies.isEmpty()) {
            val fieldAttributes = FieldAttributes(f)
            @Suppress("UNCHECKED_CAST")
            for (strategy in strategies as List<FieldExclusionStrategy>) {
                if (strategy.shouldSkipField(fieldAttributes)) {
                    return false
                }
            }
        }
        return true
    }

}
