package app.database

/** The query for one user row; ActionLambda kind 28 binds [userId] as its only parameter. */
class UserByIdQuery(val userId: String)
