package owner

import androidx.lifecycle.LifecycleOwner
import androidx.savedstate.SavedStateRegistry as StateHolder

/**
 * A lifecycle owner that also hands out its state holder.
 */
interface StateOwner : LifecycleOwner {
    fun getStateHolder(): StateHolder
}
