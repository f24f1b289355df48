/*
 * Applies one reflected method parameter's value to a request builder, in a mode fixed by the
 * integer kind given at construction. A null value in either mode raises a parameter error that
 * names the method and the parameter index.
 */
package app.time

import errors.ServiceErrors
import headers.HeaderList
import headerutil.HeaderFunctions
import parameters.ParameterApplier
import java.lang.reflect.Method

public class HeaderParameterHandler : ParameterApplier {
    public val kind: Int
    public val method: Method
    public val parameterIndex: Int

    constructor(method: Method, parameterIndex: Int, kind: Int) {
        this.kind = kind
        this.method = method
        this.parameterIndex = parameterIndex
    }

    // kind 0 copies a header list into the request; any other kind sets the relative URL.
    override fun apply(builder: RequestBuilder, value: Any?) {
        when (kind) {
            0 -> {
                val headers = value as HeaderList?
                if (headers == null) {
                    throw ServiceErrors.parameterError(method, parameterIndex, "Headers parameter must not be null.")
                }
                val headersBuilder = builder.headersBuilder
                // The pair count is half the size of namesAndValues, and name(i) and value(i) are
                // read by pair index; for example, 6 entries give indexes 0, 1 and 2.
                val count = headers.namesAndValues.size / 2
                for (i in 0 until count) {
                    HeaderFunctions.add(headersBuilder, headers.name(i), headers.value(i))
                }
            }
            else -> {
                // Only null is rejected, so any other object, whatever its type, is accepted here.
                if (value == null) {
                    throw ServiceErrors.parameterError(method, parameterIndex, "@Url parameter is null.")
                }
                // The value's toString result becomes the relative URL with no further checks.
                builder.relativeUrl = value.toString()
            }
        }
    }
}
