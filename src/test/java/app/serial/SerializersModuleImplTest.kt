/*
 * Checks that a fresh SerializersModuleImpl finds no contextual or polymorphic serializer, and
 * that dumping it into a kotlinx SerializersModule builder registers nothing.
 */
package app.serial

import kotlinx.serialization.modules.SerializersModule
import org.junit.Assert.assertNull
import org.junit.Test

class SerializersModuleImplTest {
    @Test
    fun emptyModuleFindsNothing() {
        val module = SerializersModuleImpl()
        assertNull(module.serializerFor(String::class))
        assertNull(module.findPolymorphicDecoder(Any::class, "x"))
        assertNull(module.findPolymorphicEncoder(Any::class, "x"))
        // dumpTo replays no registration into a real module builder.
        assertNull(SerializersModule { module.dumpTo(this) }.getContextual(String::class))
    }
}
