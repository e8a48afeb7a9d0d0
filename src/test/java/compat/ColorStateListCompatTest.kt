/*
 * Checks that ColorStateListCompat inflates a selector into a state-dependent list, hands back the
 * same object when asked for the same id again, and wraps a plain colour in a list with that
 * colour as its default.
 */
package compat

import android.graphics.Color
import it.apa.ots.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ColorStateListCompatTest {
    @Test
    fun inflatesAndCachesSelectorAndResolvesPlainColour() {
        val context = RuntimeEnvironment.getApplication()
        // appcompat's selector: disabled #39000000, otherwise #de000000.
        val list = ColorStateListCompat.getColorStateList(context, R.color.abc_primary_text_material_light)
        assertEquals(0xde000000.toInt(), list.defaultColor)
        // A state set holding the negated enabled attribute matches the disabled item; the
        // fallback 0 would come back only if nothing matched.
        assertEquals(0x39000000, list.getColorForState(intArrayOf(-android.R.attr.state_enabled), 0))
        assertSame(list, ColorStateListCompat.getColorStateList(context, R.color.abc_primary_text_material_light))
        assertEquals(Color.BLACK, ColorStateListCompat.getColorStateList(context, android.R.color.black).defaultColor)
    }
}
