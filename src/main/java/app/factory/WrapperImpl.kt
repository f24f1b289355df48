package app.factory

/** A [Wrapper] around a [Store]; [kind] tells which of the merged wrapper kinds it is. */
class WrapperImpl(val store: Store?, val kind: Int) : Wrapper
