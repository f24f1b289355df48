package app.account

/** The sign-up side of the user repository, as the onboarding use cases receive it. */
interface RegisterRepository : UserRepository
