package app.dating.likes

/** Изменение поискового запроса. */
data class OnQueryChange(val query: String) : RestoreActionBase()
