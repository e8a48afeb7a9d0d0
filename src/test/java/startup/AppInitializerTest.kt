/*
 * Checks discovery of initializers from a metadata bundle, their creation with dependencies first,
 * and cycle detection. It uses First, Second and Loop, which log what they create into a shared
 * list. Only entries whose value is "androidx.startup" count, so Second is discovered and Loop is
 * not, and Second's dependency First is created before it.
 */
package startup

import android.content.Context
import android.os.Bundle
import androidx.startup.Initializer
import androidx.startup.StartupException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppInitializerTest {
    class First : Initializer<String> {
        override fun create(context: Context) = "first".also { created += it }
        override fun dependencies() = emptyList<Class<out Initializer<*>>>()
    }

    class Second : Initializer<String> {
        override fun create(context: Context) = "second".also { created += it }
        override fun dependencies() = listOf<Class<out Initializer<*>>>(First::class.java)
    }

    class Loop : Initializer<Unit> {
        override fun create(context: Context) = Unit
        override fun dependencies() = listOf<Class<out Initializer<*>>>(Loop::class.java)
    }

    companion object {
        /**
         * Lives in the companion so the nested initializers can reach it; it outlives each test,
         * hence the clear before use.
         */
        val created = mutableListOf<String>()
    }

    private val initializer = AppInitializer(RuntimeEnvironment.getApplication())

    @Test
    fun discoversFromMetadataAndCreatesDependenciesFirst() {
        created.clear()
        initializer.discoverAndInitialize(Bundle().apply {
            putString(Second::class.java.name, "androidx.startup")
            putString(Loop::class.java.name, "something else")
        })
        assertEquals(listOf("first", "second"), created)
        assertEquals(setOf(Second::class.java), initializer.discoveredInitializers)
        // Results are kept: asking again creates nothing.
        assertEquals("first", initializer.initializeComponent<String>(First::class.java, HashSet()))
        assertEquals(2, created.size)
    }

    @Test
    fun reportsCycle() {
        try {
            // Loop names itself as its dependency, so it is met again while it is still being
            // initialized.
            initializer.initializeComponent<Unit>(Loop::class.java, HashSet())
            fail()
        } catch (e: StartupException) {
            // The message sits on the cause, since StartupException wraps the failure.
            assertEquals("Cannot initialize ${Loop::class.java.name}. Cycle detected.", e.cause?.message)
            assertTrue(initializer.initializedComponents.isEmpty())
        }
    }
}
