package w5

import rj.s_2
import app.imageloader.k_2

class ObjectFieldLoader : ModelLoader<s_2, Any?> {
    override fun load(model: s_2, requestContext: k_2): Any? {
        // Returns model.j as is; a null j gives a null result.
        return model.j
    }
}
