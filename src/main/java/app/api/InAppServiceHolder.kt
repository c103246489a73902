/*
 * Keeps an InAppApi ServiceLazy private and hands out only its created value.
 */
package app.api

import app.network.ServiceLazy

class InAppServiceHolder {
    private val inAppService: ServiceLazy<InAppApi> = ServiceLazy(InAppApi::class, 1)

    fun getInAppService(): InAppApi = inAppService.value
}
