/*
 * Stateless singleton callback whose invoke body is empty, doing nothing.
 */
package app.chat.custom

object NoOpUnitC : ()-> Unit{
    override fun invoke() { }
}
