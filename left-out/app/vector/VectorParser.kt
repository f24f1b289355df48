/*
 * Wraps an XML resource parser and reads attribute values from typed arrays. Each read ORs the
 * array's changing configurations into configFlags, so the caller can see which configuration
 * changes affect the values read. Equality and hashing use both the parser and the accumulated
 * flags.
 */
package app.vector

import android.content.res.TypedArray
import android.content.res.XmlResourceParser
import com.bumptech.glide.f_2
import org.xmlpull.v1.XmlPullParser

class VectorParser(
    xmlParser: XmlResourceParser,
) {
    val xmlParser: XmlPullParser = xmlParser

    /**
     * The changing configurations of all attributes read so far, combined.
     */
    var configFlags = 0

    fun readFloat(typedArray: TypedArray, name: String, index: Int, defaultValue: Float): Float {
        val value = f_2.N(typedArray, xmlParser, name, index, defaultValue)
        addConfig(typedArray.changingConfigurations)
        return value
    }

    fun readString(typedArray: TypedArray, index: Int): String? {
        val value = typedArray.getString(index)
        addConfig(typedArray.changingConfigurations)
        return value
    }

    /**
     * Bits only accumulate: addConfig(0x1) and then addConfig(0x4) leave configFlags at 0x5, and
     * nothing here clears them.
     */
    fun addConfig(changingConfigurations: Int) {
        configFlags = configFlags or changingConfigurations
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VectorParser) return false
        if (xmlParser != other.xmlParser) return false
        return configFlags == other.configFlags
    }

    /**
     * The result depends on configFlags, so the hash changes after any read that adds new bits.
     */
    override fun hashCode(): Int {
        return configFlags.hashCode() + xmlParser.hashCode() * 31
    }

    override fun toString(): String {
        return "AndroidVectorParser(xmlParser=$xmlParser, config=$configFlags)"
    }
}
