/*
 * Declares the contract for a pluggable source of kotlinx.serialization serializers keyed by
 * KClass: an enabled check, a module-collector callback, and serializer lookups by argument list,
 * by name or by value.
 */
package app.context

import kotlin.reflect.KClass
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.modules.SerializersModuleCollector

abstract class ContextualProvider {
    abstract fun isEnabled(): Boolean

    abstract fun setCallback(callback: SerializersModuleCollector?)

    abstract fun getContextual(context: KClass<*>, data: List<Any?>? = emptyList()): KSerializer<*>?

    abstract fun findByName(context: KClass<*>, name: String?): DeserializationStrategy<*>?

    abstract fun resolveValue(context: KClass<*>, value: Any?): SerializationStrategy<*>?
}
