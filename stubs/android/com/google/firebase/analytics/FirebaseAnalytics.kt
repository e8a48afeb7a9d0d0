// Stand-in for com.google.firebase.analytics.FirebaseAnalytics (firebase-analytics is not served): it only keeps the
// collection flag; nothing is sent anywhere.
package com.google.firebase.analytics

import android.content.Context

class FirebaseAnalytics private constructor() {
    /**
     * Starts false; the library collects by default.
     */
    private var collectionEnabled = false

    fun setAnalyticsCollectionEnabled(enabled: Boolean) {
        collectionEnabled = enabled
    }

    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context) = instance
    }
}
