/*
 * Function object that ignores the given type-argument serializers and always returns its
 * serializer property, which is null.
 */
package app.serial

import kotlinx.serialization.KSerializer

internal class NullSerializerLambda: (List<KSerializer<*>?>) -> KSerializer<Any>? {
    val serializer: KSerializer<Any>? = null

    override fun invoke(typeArgumentsSerializers: List<KSerializer<*>?>): KSerializer<Any>? = serializer
}
