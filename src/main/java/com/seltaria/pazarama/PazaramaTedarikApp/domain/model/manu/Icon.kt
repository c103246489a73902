package com.seltaria.pazarama.PazaramaTedarikApp.domain.model.manu

/**
 * Unlike its sibling models, label is non-null, so construction requires a value.
 */
data class Icon(
    val label: String // Alt menü tablarında bir iconun mutlaka bir label'ı var.
)
