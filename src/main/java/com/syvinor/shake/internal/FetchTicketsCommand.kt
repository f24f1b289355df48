package com.syvinor.shake.internal

import app.events.EventCallback

// Fetches tickets whenever the listener is called
class FetchTicketsCommand(
    private val fetchTicketsUseCase: ShowPartnerDialog,
) : EventCallback {

    /**
     * Any arguments are ignored; each call starts a fetch.
     */
    override fun call(vararg args: Any?) {
        fetchTicketsUseCase.execute()
    }
}
