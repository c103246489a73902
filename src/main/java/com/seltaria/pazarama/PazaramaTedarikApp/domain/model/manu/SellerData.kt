/*
 * Seller display details: company name, firm name and logo, each nullable.
 */
package com.seltaria.pazarama.PazaramaTedarikApp.domain.model.manu

data class SellerData(
    val companyName: String?,
    val firmName: String?,
    val logo: String?
)
