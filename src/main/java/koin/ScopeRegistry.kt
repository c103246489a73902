/*
 * Creates a root Scope for the given Koin under the fixed "_root_" qualifier and adds that
 * qualifier to scopeKeys, so the set starts with one entry.
 */
package koin

import java.util.concurrent.ConcurrentHashMap
import org.koin.core.Koin
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

class ScopeRegistry(_koin: Koin) {

    companion object {
        /**
         * Shared by every registry, so all root scopes carry the same qualifier.
         */
        val rootQualifier = StringQualifier("_root_")
    }

    val rootScope : Scope = Scope(rootQualifier, "_root_", true, _koin = _koin)
    val scopeKeys = HashSet<Qualifier>()

    init {
        val scopes = ConcurrentHashMap<Any, Scope>()
        scopeKeys.add(rootScope.scopeQualifier)
        scopes[rootScope.id] = rootScope
    }

}
