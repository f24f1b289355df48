package app.data

/** Built by ServiceDefinitions.currentUserHolderSingleton; nothing in the tree reads a member of it. */
class CurrentUserHolder
