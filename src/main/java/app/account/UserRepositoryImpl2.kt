package app.account

/** The shape the onboarding use cases cast their repository to: the user repository itself. */
typealias UserRepositoryImpl2 = UserRepositoryImpl
