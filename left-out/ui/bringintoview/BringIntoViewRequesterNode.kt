/*
 * While attached, the node stays registered exactly once in its responder's requester list.
 * Removing it before adding prevents duplicates.
 */
package ui.bringintoview

class BringIntoViewRequesterNode(private var responder: BringIntoViewResponder) :
    DragCallbacks() {

    override fun onAttach() {
        responder.requesters.remove(this)
        responder.requesters.add(this)
    }

    override fun onDetach() {
        responder.requesters.remove(this)
    }
}
