package app.serial

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.modules.SerializersModuleCollector
import kotlin.reflect.KClass

/**
 * Lookups by class and by polymorphic base class; the find methods return null when nothing
 * matches, and dumpTo replays registrations into a collector.
 */
abstract class SerializersModuleBase {
    /**
     * Retrieve the desired serializer for class [kClass].
     * @return a correct serializer or null if it cannot be found
     */
    abstract fun <T : Any> serializerFor(
        kClass: KClass<T>,
        typeArgumentsSerializers: List<KSerializer<*>> = emptyList()
    ): KSerializer<T>?

    /**
     * Find a subclass [Т] decoder for a given polymorphic [baseClass]
     * using the given [serializedClassName] as a key.
     *
     * Returns `null` if there is no matching serializer found in the module.
     */
    abstract fun <T : Any> findPolymorphicDecoder(baseClass: KClass<in T>, serializedClassName: String?): DeserializationStrategy<out T>?

    /**
     * Find a subclass [Т] encoder for a given polymorphic [baseClass]
     * using the concrete type of value as a key.
     *
     * Returns `null` if there is no matching serializer found in the module.
     */
    abstract fun <T : Any> findPolymorphicEncoder(baseClass: KClass<in T>, value: T): SerializationStrategy<T>?

    /**
     * Pass the registered serializers and default providers to the given collector.
     */
    abstract fun dumpTo(collector: SerializersModuleCollector)
}
