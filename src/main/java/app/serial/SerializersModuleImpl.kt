/*
 * Resolves serializers from four lookup maps: class factories for direct lookup, subclass
 * serializers keyed by runtime class for encoding, subclass serializers keyed by name for
 * decoding, and per-base default providers as the decoding fallback. dumpTo passes the class
 * factories, the runtime-class serializers and the default providers to a PolymorphismCollector;
 * the name map is not dumped.
 */
package app.serial

import app.json.PolymorphismCollector
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.modules.SerializersModuleCollector
import kotlin.reflect.KClass

class SerializersModuleImpl: SerializersModuleBase() {

    val classFactories: Map<KClass<*>, SerializerFactory> = emptyMap()

    // Sub-class serializers: (subclass type) -> (serializer for subclass)
    val polymorphicSerializers: Map<KClass<*>, Map<KClass<*>, KSerializer<*>>> = emptyMap()

    // Sub-class serializers: (subclass name) -> (serializer for subclass)
    val polymorphicByName: Map<KClass<*>, Map<String, KSerializer<*>>> = emptyMap()

    // Default deserializers provider
    val defaultProviders: Map<KClass<*>, (String?)->DeserializationStrategy<*>?> = emptyMap()

    /**
     * Returns null when no factory is registered for kClass. A ThrowingFactory's
     * NullPointerException reaches the caller. The as? cast is erased, so it only checks for a
     * KSerializer, not its T.
     */
    override fun <T : Any> serializerFor(
        kClass: KClass<T>,
        typeArgumentsSerializers: List<KSerializer<*>>
    ): KSerializer<T>? {
        val factory = classFactories[kClass] ?: return null
        return factory.createSerializer(typeArgumentsSerializers) as? KSerializer<T>
    }

    /**
     * Tries the name lookup first. If the base has no name map, or the name has no entry, the
     * base's default provider decides and receives the same name, which may be null.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> findPolymorphicDecoder(
        baseClass: KClass<in T>,
        serializedClassName: String?
    ): DeserializationStrategy<out T>? = polymorphicByName[baseClass]?.get(serializedClassName) as? KSerializer<out T>
        ?: defaultProviders[baseClass]?.let {
            (it as? (String?) -> DeserializationStrategy<out T>?)?.invoke(serializedClassName)
        }

    /**
     * Only the exact runtime class matches: with Dog registered under Animal, a Puppy subclass of
     * Dog yields null. A value that is not an instance of baseClass yields null before any lookup.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> findPolymorphicEncoder(
        baseClass: KClass<in T>,
        value: T
    ): SerializationStrategy<T>? =
        if (!baseClass.java.isInstance(value)) null else
            polymorphicSerializers[baseClass]?.get(value::class) as? SerializationStrategy<T>

    /**
     * The collector must be a PolymorphismCollector; any other type makes these casts throw
     * ClassCastException.
     */
    @OptIn(ExperimentalSerializationApi::class)
    override fun dumpTo(collector: SerializersModuleCollector) {
        // A NullFactory is registered as plain contextual, and a ThrowingFactory as
        // contextualWithArguments with a null second argument.
        this.classFactories.forEach { (cls, factory) ->
            when(factory) {
                is SerializerFactory.NullFactory ->
                    (collector as PolymorphismCollector).contextual(cls)
                is SerializerFactory.ThrowingFactory ->
                    (collector as PolymorphismCollector).contextualWithArguments(cls, null)
            }
        }
        this.polymorphicSerializers.forEach { (base, implementations) ->
            implementations.forEach { (type, serializer) ->
                (collector as PolymorphismCollector).polymorphic(base, type, serializer)
            }
        }
        this.defaultProviders.forEach { (base, provider) ->
            (collector as PolymorphismCollector).polymorphicDefault(base, provider)
        }
    }
}
