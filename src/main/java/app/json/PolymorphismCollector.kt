package app.json

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlin.reflect.KClass

/** What SerializersModuleImpl.dumpTo reports its serializers to. */
interface PolymorphismCollector {
    fun contextual(kClass: KClass<*>)
    fun contextualWithArguments(kClass: KClass<*>, provider: ((List<KSerializer<*>>) -> KSerializer<*>)?)
    fun polymorphic(baseClass: KClass<*>, actualClass: KClass<*>, actualSerializer: KSerializer<*>)
    fun polymorphicDefault(baseClass: KClass<*>, defaultSerializerProvider: (String?) -> DeserializationStrategy<*>?)
}
