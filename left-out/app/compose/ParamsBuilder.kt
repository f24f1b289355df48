/*
 * Untyped holder whose five fields mean different things depending on kind, which each constructor
 * fixes. The three-argument constructor fills the fields for kind 16 and the five-argument one for
 * kind 0. build casts them into a ParamsResult and requires signal and binaries. nameValue keeps
 * its string in signal for kind 4 and in binaries otherwise, and toString formats kind 13
 * specially.
 */
package app.compose

import app.binding.BindingScope
import app.sdk.util.Either
import app.eventbus.EventBus
import app.resolver.Components
import app.resolver.TypeParameterResolver
import app.storage.Storage
import app.support.factory.ParamsLazyValue
import app.ui.layout.Delegate
import app.ui.layout.ParamsResult
import app.ui.layout.Signal
import app.ui.layout.TypeResolver
import androidx.compose.runtime.State
import java.io.File

/**
 * Holder whose fields are used differently depending on [kind].
 */
class ParamsBuilder {

    val kind: Int
    var delegate: Any? = null
    var signal: Any? = null
    var binaries: Any? = null
    var components: Any? = null
    var typeResolver: Any? = null

    constructor(kind: Int) {
        this.kind = kind
        // Kinds 9 to 12 leave every field null; any other kind starts delegate, signal and
        // binaries at false.
        when (kind) {
            9 -> Unit
            10 -> Unit
            11 -> Unit
            12 -> Unit
            else -> {
                val initial = false
                delegate = initial
                signal = initial
                binaries = initial
            }
        }
    }

    /**
     * tag is not stored, and all five fields stay null whatever the kind.
     */
    constructor(kind: Int, tag: Int) {
        this.kind = kind
    }

    constructor(
        components: Components,
        typeParameterResolver: TypeParameterResolver,
        delegateForDefaultTypeQualifiers: Lazy<*>,
    ) {
        kind = 16
        this.components = components
        typeResolver = typeParameterResolver
        // The same Lazy is kept in both delegate and signal, and binaries gets a ParamsLazyValue
        // built from this holder and the resolver.
        delegate = delegateForDefaultTypeQualifiers
        signal = delegateForDefaultTypeQualifiers
        binaries = ParamsLazyValue(this, typeParameterResolver)
    }

    constructor(b: EventBus?, c: EventBus?, d: State?, e: State?, f: State?) {
        kind = 0
        components = b
        typeResolver = c
        delegate = d
        signal = e
        binaries = f
    }

    /**
     * components, typeResolver and delegate may be null, but signal and binaries must not be: with
     * signal set and binaries null the call throws IllegalStateException with the message "Missing
     * required properties: binaries".
     */
    fun build(): ParamsResult {
        val signal = signal as Signal?
        if (signal != null) {
            val binaries = binaries as List<*>?
            if (binaries != null) {
                return ParamsResult(
                    components as List<*>?,
                    typeResolver as TypeResolver?,
                    delegate as Delegate?,
                    signal,
                    binaries,
                )
            }
        }
        // The fields are checked again, and each missing one adds a space and its name, so with
        // both missing the text is " signal binaries".
        val missing = StringBuilder().apply {
            if (this@ParamsBuilder.signal as Signal? == null) append(" signal")
            if (this@ParamsBuilder.binaries as List<*>? == null) append(" binaries")
        }
        throw IllegalStateException("Missing required properties:$missing")
    }

    /**
     * Reads through components cast to Components, the type the three-argument constructor stores;
     * any other value there throws ClassCastException.
     */
    val storage: Storage
        get() = (components as Components).storage

    val bindingScope: BindingScope
        get() = (components as Components).bindingScope

    val nameValue: String?
        get() = when (kind) {
            3 -> binaries as String?
            4 -> signal as String?
            else -> binaries as String?
        }

    fun setNameValue(value: String?) {
        when (kind) {
            3 -> binaries = value
            4 -> signal = value
            else -> binaries = value
        }
    }

    /**
     * For kind 13, components holds an Either of cover URL and cover image and binaries an Either
     * of operator ids and operator users. typeResolver, delegate and signal hold name, data and
     * custom type, and a null field prints as null.
     */
    override fun toString(): String = when (kind) {
        13 -> buildString {
            append("OpenChannelUpdateParams(coverUrl=")
            append((components as Either<*, *>?)?.left as String?)
            append(", coverImage=")
            append((components as Either<*, *>?)?.right as File?)
            append(", name=")
            append(typeResolver as String?)
            append(", data=")
            append(delegate as String?)
            append(", customType=")
            append(signal as String?)
            append(", operatorUserIds=")
            append((binaries as Either<*, *>?)?.left as List<*>?)
            append(", operatorUsers=")
            append((binaries as Either<*, *>?)?.right as List<*>?)
            append(')')
        }
        else -> super.toString()
    }
}
