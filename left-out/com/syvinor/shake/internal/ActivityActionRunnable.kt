package com.syvinor.shake.internal

import android.app.Activity

// Runs the presenter action picked by kind, then opens the navigator on the activity
internal class ActivityActionRunnable(
    private val presenter: ActivityPresenter,
    private val activity: Activity,
    private val kind: Int,
) : Function0<Unit> {
    override fun invoke() {
        // Kind 0 runs the primary action; any other value runs the secondary one.
        when (kind) {
            0 -> {
                presenter.handlePrimaryAction()
                // In both branches the navigator opens only after the action has run.
                presenter.navigator.open(activity)
            }
            else -> {
                presenter.handleSecondaryAction()
                presenter.navigator.open(activity)
            }
        }
    }
}
