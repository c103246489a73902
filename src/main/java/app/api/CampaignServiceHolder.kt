/*
 * Holds one lazily created CampaignApi service wrapped in ServiceLazy.
 */
package app.api

import app.network.ServiceLazy

class CampaignServiceHolder {
    val campaignService: ServiceLazy<CampaignApi> =
        ServiceLazy(CampaignApi::class, 4)
}
