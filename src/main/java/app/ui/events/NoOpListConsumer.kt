/*
 * Stateless singleton list callback that ignores whatever list it receives.
 */
package app.ui.events

object NoOpListConsumer : Function1<List<Any?>, Unit> {
    override operator fun invoke(it: List<Any?>) {}
}
