package com.syvinor.shake.internal

import app.events.a_2

// Fetches tickets whenever the listener is called
class FetchTicketsCommand(
    private val fetchTicketsUseCase: ShowPartnerDialog,
) : a_2 {

    /**
     * Any arguments are ignored; each call starts a fetch.
     */
    override fun call(vararg args: Any?) {
        fetchTicketsUseCase.execute()
    }
}
