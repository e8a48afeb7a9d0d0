package owner

import androidx.lifecycle.LifecycleOwner
import androidx.savedstate.SavedStateRegistry

/**
 * A lifecycle owner that also hands out its saved-state registry.
 */
interface StateOwner : LifecycleOwner {
    fun getSavedStateRegistry(): SavedStateRegistry
}
