/*
 * Handles a dialog button click in one of two ways, chosen by type. Type 0 saves the fragment's
 * current search term, feed title and feed key as a search profile through its presenter, then
 * dismisses the dialog. Any other type launches UpdateTopThemaCoroutine for the activity's
 * presenter on the platform dispatcher.
 */
package app.zenritor

import android.content.DialogInterface
import at.apa.ots.ui.searchresult.SearchResultActivity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import platform.PlatformClient
import presentation.UpdateTopThemaCoroutine

/**
 * target must be an ZenritorFragment when type is 0 and a SearchResultActivity otherwise. A
 * mismatch throws ClassCastException on click.
 */
class DialogClickListener(val target: Any, val type: Int) :

    DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface?, which: Int) {

            when (type) {

                0 -> {
                    val fragment = target as ZenritorFragment
                    // currentSearch is force-unwrapped, so a fragment without a current search
                    // throws before anything is saved.
                    fragment.presenter.saveSearchProfile(
                        fragment.currentSearch!!.searchTerm,
                        fragment.currentFeedTitle,
                        fragment.currentFeedKey,
                        false
                    )
                    dialog!!.dismiss()
                    return
                }

                else -> {
                    val activity = target as SearchResultActivity
                    val presenter = activity.presenter
                    // Throws IllegalStateException with this message if PlatformClient has no
                    // dispatcher yet.
                    val dispatcher: CoroutineDispatcher =
                        checkNotNull(PlatformClient.dispatcher) { "Call initPlatformClient before" }
                    // A new scope is created for each click and is not kept, so nothing here can
                    // cancel the launched job.
                    CoroutineScope(dispatcher).launch { UpdateTopThemaCoroutine(presenter, true).run() }
                }
            }
        }
    }
