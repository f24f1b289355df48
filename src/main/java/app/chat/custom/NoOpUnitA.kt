/*
 * Stateless singleton callback whose invoke does nothing and returns Unit.
 */
package app.chat.custom

object NoOpUnitA : ()-> Unit{
    override fun invoke() { }
}
