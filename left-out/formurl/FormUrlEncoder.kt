/*
 * Writes the elements of one collection into the parent's shared buffer as &-separated key=value
 * pairs, each key ending in the collection member name and a running index. Strings are written
 * directly, while a struct gets a nested encoder whose prefix is that element's key followed by a
 * dot.
 */
package formurl

import app.birthday.ValueWriter
import app.compose.util.writeString
import serialization.CompositeEncoder
import serialization.Descriptor
import serialization.StructValue

internal class FormUrlEncoder(parent: PrefixedFormUrlEncoder, val descriptor: Descriptor) : CompositeEncoder {
    val output = parent.buffer
    val startLength = output.data.size
    var elementCount = 0

    override fun encodeString(value: String) {
        val writeValue = ValueWriter(value, 7)
        // The counter rises before the key is built, so indices start at 1: with the default trait
        // the first key ends in .member.1 and the second in .member.2.
        elementCount++
        if (output.data.size > 0) output.writeText(0, 1, "&")
        output.writeString(keyPrefix())
        output.writeText(0, 1, "=")
        writeValue.invoke(output)
    }

    override fun encodeStruct(value: StructValue) {
        elementCount++
        val s = "${keyPrefix()}."
        value.serialize(PrefixedFormUrlEncoder(output, s))
    }

    // Writes the bare key when nothing was written since this encoder was created.
    fun writeEmptyElement() {
        if (output.data.size == startLength) {
            if (output.data.size > 0) output.writeText(0, 1, "&")
            output.writeString(com.bumptech.glide.e_2.b(descriptor))
            output.writeText(0, 1, "=")
        }
    }

    // Key of the current element: name, member name and the element's index.
    fun keyPrefix(): String {
        // Matches the trait by its exact class and falls back to the member default when none is
        // present.
        val collection = descriptor.traits.firstOrNull { it.javaClass == CollectionName::class.java } as? CollectionName
            ?: CollectionName.DEFAULT
        return "${com.bumptech.glide.e_2.b(descriptor)}.${collection.name}.$elementCount"
    }
}
