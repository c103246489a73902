package pool

/**
 * The pool that app.registry.Registry holds, with the size it is made with (the library class
 * it stands for is not known); a plain type with nothing of its own.
 */
class Pool(val size: Int)
