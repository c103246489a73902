package koin

import java.util.concurrent.ConcurrentHashMap

class ScopeRegistry(_koin: kk.a_2) {

    companion object {
        val rootQualifier = tk.b_2("_root_")
    }

    val rootScope : vk.a_2 = vk.a_2(rootQualifier, _koin)
    val scopeKeys = HashSet<tk.a_2>()

    init {
        val scopes = ConcurrentHashMap<Any, vk.a_2>()
        // scopeKeys starts out holding the root scope's key, added here.
        scopeKeys.add(rootScope.a)
        scopes[rootScope.b_4] = rootScope
    }

}
