package app.factory

/** Builds a [Wrapper] for the given [Params]. */
interface Factory {
    fun create(params: Params): Wrapper
}

/** What a [Factory] is asked to build for. */
interface Params

/** State a [Wrapper] keeps hold of. */
interface Store

/** What a [Factory] builds. */
interface Wrapper
