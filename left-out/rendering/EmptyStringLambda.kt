/*
 * Returns an empty CharSequence for every CaptureKey, whatever its value.
 */
package rendering

import descriptors.CaptureKey

object EmptyStringLambda : (CaptureKey) -> CharSequence {
    override fun invoke(it: CaptureKey) = ""
}
