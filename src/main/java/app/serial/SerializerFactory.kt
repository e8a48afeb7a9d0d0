package app.serial

import kotlinx.serialization.KSerializer

/**
 * Represents a target to create [KSerializer] instances from
 */
sealed class SerializerFactory {
    /**
     * Create a [KSerializer] instance for a given class
     * @param typeArgumentsSerializers a list of type arguments for generic classes
     * @return the newly created serializer
     */
    abstract fun createSerializer(typeArgumentsSerializers: List<KSerializer<*>>): KSerializer<*>?

    /**
     * Factory throwing a NullPointerException on invocation
     */
    class ThrowingFactory : SerializerFactory() {
        // Every call throws; this factory never yields a serializer and never returns null.
        override fun createSerializer(typeArgumentsSerializers: List<KSerializer<*>>): KSerializer<*> {
            throw NullPointerException()
        }
    }

    /**
     * Factory returning null on invocation
     */
    class NullFactory : SerializerFactory() {
        override fun createSerializer(typeArgumentsSerializers: List<KSerializer<*>>): KSerializer<*>? =
            null

        /**
         * All instances compare equal because none holds state; hashCode throws, so instances
         * cannot serve as hash keys.
         */
        override fun equals(other: Any?): Boolean = other is NullFactory

        // there is no serializer to take the hash code from
        override fun hashCode(): Int = throw NullPointerException()
    }
}
