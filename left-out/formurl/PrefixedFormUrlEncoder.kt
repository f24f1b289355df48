/*
 * Root form-url encoder over a shared request buffer: strings go straight into the buffer, and
 * each struct opens a QueryWriter that carries this encoder and its key prefix.
 */
package formurl

import app.birthday.ValueWriter
import buffer.RequestContext
import serialization.Encoder
import serialization.StructDescriptor
import serialization.StructEncoder

internal class PrefixedFormUrlEncoder(val buffer: RequestContext, val prefix: String) : Encoder {
    override fun encodeString(value: String) {
        ValueWriter(value, 8).invoke(buffer)
    }

    override fun beginStruct(descriptor: StructDescriptor): StructEncoder = QueryWriter(this, descriptor, prefix)
}
