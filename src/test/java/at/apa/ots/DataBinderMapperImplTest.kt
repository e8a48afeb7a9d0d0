/*
 * Checks the two outcomes of the data binding mapper for a root view. A tag that names another
 * layout variant makes it throw IllegalArgumentException, with the received tag in the message. A
 * layout id it does not know makes it return null.
 */
package at.apa.ots

import android.widget.TextView
import it.apa.ots.R
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataBinderMapperImplTest {
    @Test
    fun refusesARootWhoseTagNamesAnotherLayout() {
        // The tag's layout name is not emtpy_list, so the mapper cannot match it to the layout it
        // is asked for.
        val view = TextView(RuntimeEnvironment.getApplication()).apply { tag = "layout/emtpy_list_zenritor_0" }
        val error = assertThrows(IllegalArgumentException::class.java) {
            DataBinderMapperImpl().getDataBinder(null, view, R.layout.emtpy_list)
        }
        assertTrue(error.message, error.message!!.endsWith("emtpy_list is invalid. Received: layout/emtpy_list_zenritor_0"))
        // a layout it does not know is left to the other mappers
        assertNull(DataBinderMapperImpl().getDataBinder(null, view, R.layout.activity_main))
    }
}
