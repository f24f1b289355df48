package app.sdk.util

/** One of two values: EitherLeft or EitherRight. */
internal sealed class Either<out L, out R>
