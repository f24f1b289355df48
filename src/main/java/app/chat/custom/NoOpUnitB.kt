/*
 * Stateless singleton callback; invoking it has no effect at all.
 */
package app.chat.custom

object NoOpUnitB : ()-> Unit{
    override fun invoke() { }
}
