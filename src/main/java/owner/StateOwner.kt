package owner

import androidx.lifecycle.LifecycleOwner

/**
 * A lifecycle owner that also hands out its state holder.
 */
interface StateOwner : LifecycleOwner {
    fun getStateHolder(): StateHolder
}
