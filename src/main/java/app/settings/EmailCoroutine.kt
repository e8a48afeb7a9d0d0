/*
 * Suspending entry point that runs the feedback mail composition on Dispatchers.IO and resumes
 * once it finishes.
 */
package app.settings

import at.apa.ots.ui.main.settings.NestedPreferenceFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object EmailCoroutine {
    suspend operator fun invoke(fragment: NestedPreferenceFragment) {
        withContext(Dispatchers.IO) { ComposeEmailCoroutine.compose(fragment) }
    }
}
