/*
 * Reloads the view model in a ViewModelHolder when applied to it as a function. Both values of
 * kind take the same path: read the owner's collection event, then call reload.
 */
package app.collection

import app.chat.viewmodel.ViewModelHolder

internal class ChannelReloadHandler constructor(
    private val owner: CollectionEventOwner,
    private val kind: Int,
): Function1<ViewModelHolder, Unit> {

    private fun handleEvent(event: ViewModelHolder) {
        when (kind) {
            0 -> {
                val collectionEvent: CollectionEvent
                collectionEvent = owner.collectionEvent
                event.viewModel.reload()
            }
            else -> {
                val collectionEvent: CollectionEvent
                collectionEvent = owner.collectionEvent
                event.viewModel.reload()
            }
        }
    }

    override fun invoke(p1: ViewModelHolder) {
        return this.handleEvent(p1)
    }

}
