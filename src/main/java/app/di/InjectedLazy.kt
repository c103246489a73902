package app.di

import kotlin.reflect.KClass

/** The SDK's lazy injection: a new instance of the class, made on first use. */
class InjectedLazy<T : Any>(type: KClass<T>) : Lazy<T> by lazy({ type.java.getDeclaredConstructor().newInstance() })
