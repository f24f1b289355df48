/*
 * Writes a struct's fields as prefixed key=value entries into the parent encoder's shared buffer.
 * Creating a writer at once writes each QueryLiteral found in the struct descriptor's c list, so
 * literals come before any field. Literals and string fields both go through writeEntry. A nested
 * struct gets a new PrefixedFormUrlEncoder on the same buffer whose prefix ends in the field name
 * and a dot.
 */
package formurl

import bb.g_2
import bb.h_2
import bb.i_2
import bb.j_2
import bb.k_2
import bb.n_2

internal class QueryWriter(
    private val parent: PrefixedFormUrlEncoder,
    structDescriptor: i_2,
    private val prefix: String
) : n_2, g_2 {

    // Write the query literals declared on the struct as entries of their own
    init {
        structDescriptor.c
            .filterIsInstance<QueryLiteral>()
            .forEach { literal ->
                val descriptor = h_2(
                    k_2.h,
                    FormUrlSerialName(literal.key)
                )
                writeEntry(descriptor) { c(literal.value) }
            }
    }

    override fun a(descriptor: h_2, value: String) {
        writeEntry(descriptor) { c(value) }
    }

    override fun b(descriptor: h_2, value: j_2) {
        // Nested struct: encode it on the same buffer with the field name
        // added to the prefix, so that field prefixes are separated.
        val encoder = PrefixedFormUrlEncoder(
            parent.buffer,
            "$prefix${com.bumptech.glide.e_2.b(descriptor)}."
        )
        value.a(encoder)
    }

    override fun c(value: String) {
        parent.c(value)
    }

    override fun d() {
        // Do nothing
    }

    fun encodeNested(descriptor: h_2, block: (FormUrlEncoder) -> Unit) {
        val nestedName = "$prefix${com.bumptech.glide.e_2.b(descriptor)}"
        val encoder =
            FormUrlEncoder(
                parent,
                h_2(descriptor.a,
                    (descriptor.c.filterNot { it is FormUrlSerialName } + FormUrlSerialName(nestedName)).toMutableSet())
            )
        block(encoder)
        encoder.writeEmptyElement()
    }

    private inline fun writeEntry(descriptor: h_2, block: () -> Unit) {
        // The '&' is written only when parent.buffer.a.b is above zero, so the first entry in the
        // buffer has no leading separator.
        if (parent.buffer.a.b > 0L) {
            parent.buffer.h(0, 1, "&")
        }

        // A blank prefix is skipped, so the key is the field name alone.
        if (prefix.isNotBlank())
            ob.r_2.J0(parent.buffer, prefix)
        ob.r_2.J0(parent.buffer, com.bumptech.glide.e_2.b(descriptor))
        parent.buffer.h(0, 1, "=")

        block()
    }
}
