/*
 * Plain exception outside the ApiException hierarchy, with a fixed message reporting a detected
 * mock location.
 */
package so.nymph.core.domain.exceptions.local

class FakeLocationNotAllowed : Exception("Mock location detected") {
    override val message: String = "Mock location detected"
}
