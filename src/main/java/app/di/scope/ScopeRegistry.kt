package app.di.scope

import org.koin.core.Koin
import org.koin.core.scope.Scope
import org.koin.core.qualifier.StringQualifier
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap

class ScopeRegistry(val koin: Koin) {

    companion object {
        /** Well-known qualifier for the root scope.  Always pre-registered. */
        val rootScopeQualifier: StringQualifier = StringQualifier("_root_")
    }

    /**
     * Built from the constructor's koin, so it exists before init runs.
     */
    val root: Scope = Scope(rootScopeQualifier, rootScopeQualifier.value, true, null, koin)

    /** Registered scope qualifiers. */
    val scopeIds: MutableSet<Any> = HashSet()
    /** Active concrete scopes keyed by their [Scope.scopeId]. */
    val scopes: ConcurrentHashMap<Any, Scope> = ConcurrentHashMap()

    /**
     * The root goes into both collections, so lookup by qualifier or by scopeId finds it with no
     * extra registration.
     */
    init {
        scopeIds.add(root.scopeQualifier)
        scopes[root.id] = root
    }
}
