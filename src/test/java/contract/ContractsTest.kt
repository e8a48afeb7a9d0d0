/*
 * Checks the permission contract's request intent, its synchronous shortcut and its parsing of
 * results, and that RawIntentContract passes intent and result through untouched. The shortcut
 * yields a map only when nothing needs asking: no permissions give an empty map, any one not
 * granted gives null, and once all are granted each maps to true.
 */
package contract

import android.Manifest.permission.CAMERA
import android.Manifest.permission.INTERNET
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ContractsTest {
    private val context = RuntimeEnvironment.getApplication()
    private val contract = PermissionContract()

    @Test
    fun permissionRequestLaunchesOnlyWhenSomethingIsMissing() {
        val intent = contract.createIntent(context, arrayOf(CAMERA))
        assertEquals("androidx.activity.result.contract.action.REQUEST_PERMISSIONS", intent.action)
        assertEquals(emptyMap<String, Boolean>(), contract.getSynchronousResult(context, emptyArray())!!.value)
        assertNull(contract.getSynchronousResult(context, arrayOf(INTERNET, CAMERA)))
        shadowOf(context).grantPermissions(INTERNET, CAMERA)
        assertEquals(mapOf(INTERNET to true, CAMERA to true), contract.getSynchronousResult(context, arrayOf(INTERNET, CAMERA))!!.value)
    }

    @Test
    fun parsesGrantResultsByPosition() {
        // Results are paired with the requested permissions by position: GRANTED at index 0 goes
        // to INTERNET, and DENIED at index 1 goes to CAMERA.
        val data = contract.createIntent(context, arrayOf(INTERNET, CAMERA)).putExtra(
            "androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS",
            intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED))
        assertEquals(mapOf(INTERNET to true, CAMERA to false), contract.parseResult(Activity.RESULT_OK, data))
        // A cancelled result gives an empty map, even though this data carries grant results.
        assertEquals(emptyMap<String, Boolean>(), contract.parseResult(Activity.RESULT_CANCELED, data))

        val raw = RawIntentContract()
        val input = Intent("x")
        assertSame(input, raw.createIntent(context, input))
        raw.parseResult(Activity.RESULT_OK, data).let {
            assertEquals(Activity.RESULT_OK, it.resultCode)
            assertSame(data, it.data)
        }
    }
}
