package app.coroutines

// Always fails with a NullPointerException.
suspend fun FailingSuspendLambda() {
    throw NullPointerException()
}
