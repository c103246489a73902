package core

/** A [DefaultCore] that carries a feature, which app.init.AppInitializer reads. */
class FeatureCore(val coreFeature: Any?) : DefaultCore()
