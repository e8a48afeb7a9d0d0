/*
 * Requests a set of runtime permissions through the activity-result flow. The caller should try
 * getSynchronousResult first: if it returns a result, nothing needs to be launched. If it returns
 * null, the intent from createIntent is launched and parseResult turns the returned extras into a
 * map from permission name to granted flag.
 */
package contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

class PermissionContract : ActivityResultContract<Array<String>, Map<String, @JvmSuppressWildcards Boolean>>() {

    override fun createIntent(context: Context, input: Array<String>): Intent {
        val action: String = "androidx.activity.result.contract.action.REQUEST_PERMISSIONS"
        val permissions: String? = "androidx.activity.result.contract.extra.PERMISSIONS"
        // parseResult reads the names back from this same extra key.
        return Intent(action).putExtra(permissions, input)
    }

    override fun getSynchronousResult(context: Context, input: Array<String>): Result<Map<String, Boolean>>? {
        if (input.isEmpty()) {
            // An empty request finishes immediately with an empty map, so no intent is launched.
            return Result<Map<String, Boolean>>(emptyMap())
        }
        for (permission: String? in input) {
            val granted: Boolean = permission?.let {
                ContextCompat.checkSelfPermission(
                    context,
                    it
                )
            } == PackageManager.PERMISSION_GRANTED
            // A single missing permission sends the whole array to the intent, including
            // permissions already granted.
            if (!granted) {
                return null
            }
        }

        // LinkedHashMap keeps input order, and a duplicate name collapses into a single key.
        val statuses: MutableMap<String, Boolean> = LinkedHashMap()
        for (permission: String in input) {
            statuses[permission] = true
        }
        return Result<Map<String, Boolean>>(statuses)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Map<String, Boolean> {
        // A cancelled or failed launch yields an empty map rather than false entries.
        if (resultCode != Activity.RESULT_OK) return emptyMap()
        if (intent == null) return emptyMap()

        val permissions: Array<String?>? = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS")
        val grantResults: IntArray? = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")

        if (grantResults == null || permissions == null) {
            return emptyMap()
        }

        val results: MutableList<Boolean> = ArrayList<Boolean>(grantResults.size)
        for (grantResult: Int in grantResults) {
            results.add(grantResult == PackageManager.PERMISSION_GRANTED)
        }
        // Pairs are matched by position, and zip stops at the shorter list. Example: [CAMERA,
        // LOCATION] with [GRANTED, DENIED] gives {CAMERA=true, LOCATION=false}.
        return permissions.filterNotNull().zip(results).toMap()
    }
}
