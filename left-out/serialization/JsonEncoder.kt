/*
 * Builds JSON text in a single JsonWriter buffer, and one object serves as the encoder for
 * scalars, structures and arrays. Each begin call writes an opening bracket, raises the depth and
 * pushes a state. The matching end call passes the closing token and two states to writer.close,
 * so begin and end calls must nest correctly. Keyed encode calls write the key first and then the
 * value. toByteArray converts the finished buffer at the end.
 */
package serialization

import aws.smithy.kotlin.runtime.serde.SerializationException
import com.google.crypto.tink.internal.w_2
import kotlin.text.v_2
import serde.ArrayEncoder
import serde.Descriptor
import serde.Encodable
import serde.Encoder
import serde.StructDescriptor
import serde.StructEncoder
import serde.StructValue

class JsonEncoder : Encoder, ArrayEncoder, Encodable, StructEncoder {
    private val writer = JsonWriter(false)

    override fun encodeString(descriptor: Descriptor, value: String) {
        writer.writeKey(w_2.F(descriptor))
        encodeRawString(value)
    }

    override fun encodeValue(descriptor: Descriptor, value: StructValue) {
        writer.writeKey(w_2.F(descriptor))
        // Nested values encode back into this same encoder, so their output lands in the same
        // buffer.
        value.encode(this@JsonEncoder)
    }

    override fun encodeRawString(value: String) {
        writer.writeValue(value)
    }

    override fun endStructure() {
        writer.close(endToken = "}", initialState = JsonState.ObjectFirstKeyOrEnd, commaState = JsonState.ObjectNextKeyOrEnd)
    }

    override fun encodeValue(value: StructValue) {
        value.encode(this)
    }

    override fun beginStructure(descriptor: StructDescriptor) : StructEncoder {
        writer.write("{")
        if (writer.pretty) {
            writer.buffer.append('\n')
        }
        writer.depth++
        writer.state.add(JsonState.ObjectFirstKeyOrEnd)
        return this
    }

    fun beginArray(descriptor: Descriptor) : ArrayEncoder {
        writer.write("[")
        if (writer.pretty) {
            writer.buffer.append('\n')
        }
        writer.depth++
        writer.state.add(JsonState.ArrayFirstValueOrEnd)
        return this
    }

    fun endArray() {
        writer.close(
            endToken = "]",
            initialState = JsonState.ArrayFirstValueOrEnd,
            commaState = JsonState.ArrayNextValueOrEnd,
        )
    }

    fun encodeFloat(descriptor: Descriptor, value: Float) {
        val name = w_2.F(descriptor)
        writer.writeKey(name)
        // Set membership uses boxed Float equality, under which NaN equals NaN, so NaN is caught
        // here. For example, 1.5f is written raw as 1.5, while Infinity goes through writeValue.
        when (value) {
            in nonFiniteFloats -> {
                writer.writeValue(value.toString())
            }
            else -> {
                writer.write(value.toString())
            }
        }
    }

    fun encodeArray(descriptor: Descriptor, block: JsonEncoder.() -> Unit) {

        val name = w_2.F(descriptor)
        writer.writeKey(name)

        beginArray(descriptor)

        // The block runs with this encoder as its receiver, so the values it encodes are written
        // between the brackets.
        block()

        endArray()
    }

    fun toByteArray() : ByteArray {
        // Throws SerializationException when v_2.m returns null for the buffered text.
        return v_2.m(writer.buffer.toString()) ?: throw SerializationException()
    }

    companion object {
        val nonFiniteFloats = setOf(Float.NEGATIVE_INFINITY, Float.POSITIVE_INFINITY, Float.NaN)
    }
}
