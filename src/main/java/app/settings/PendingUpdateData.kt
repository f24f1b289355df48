package app.settings

/** An app update the user still has to install (none while the holder's value is null). */
class PendingUpdateData
