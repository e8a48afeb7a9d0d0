// Stand-in for com.google.firebase.iid.FirebaseInstanceId (the real client reaches Google's servers): hands back a
// completed task whose token is made on the device and kept for the install.
package com.google.firebase.iid

import android.app.ActivityThread
import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseInstanceId private constructor() {
    val instanceId: Task<InstanceIdResult>
        get() {
            // getInstance() takes no Context (the real one takes it from FirebaseApp), so use the running app's
            val prefs = ActivityThread.currentApplication().getSharedPreferences("firebase_iid", Context.MODE_PRIVATE)
            val token = prefs.getString("token", null)
                ?: UUID.randomUUID().toString().also { prefs.edit().putString("token", it).apply() }
            return Tasks.forResult(InstanceIdResult(token))
        }

    companion object {
        private val instance = FirebaseInstanceId()

        @JvmStatic
        fun getInstance() = instance
    }
}

/**
 * Holds only a token; the library's InstanceIdResult is an interface also giving getId.
 */
class InstanceIdResult(val token: String)
