/*
 * Wraps an Android KeyEvent so that equality, hashing and printing all defer to the wrapped event.
 */
package app.input

import android.view.KeyEvent

class KeyEventWrapper(val nativeKeyEvent: KeyEvent) {
    override fun equals(other: Any?) = other is KeyEventWrapper && nativeKeyEvent == other.nativeKeyEvent

    override fun hashCode() = nativeKeyEvent.hashCode()

    override fun toString() = "KeyEvent(nativeKeyEvent=$nativeKeyEvent)"
}
