package w5

import coil.request.Options

/**
 * Interface for loading models into a [R] resource.
 *
 * @param <T> the type of model to load.
 * @param <R> the type of resource to load into.
 */
interface ModelLoader<T, R> {

    /**
     * @param model the model to load.
     * @param requestContext the options to use.
     *
     * @return the resource or null if the mapping failed.
     */
    fun load(model: T, requestContext: Options): R?
}
