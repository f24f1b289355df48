package app.coroutines2

// Always fails with a NullPointerException.
suspend fun FailingSuspendLambda() {
    throw NullPointerException()
}
