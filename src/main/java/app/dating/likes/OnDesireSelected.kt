package app.dating.likes

import app.dating.Desire

/** Выбор желания. */
data class OnDesireSelected(val desire: Desire) : RestoreActionBase()
