/*
 * Shows the saved search profiles in a list and lets the user open, subscribe, unsubscribe and
 * delete them. The fragment is the view for SuchProfilePresenter, which it creates with itself. It
 * asks the presenter for data, and the presenter reports back through showSearchProfiles,
 * showEmpty and showSearchProfileUpdated. The adapter's click, long-click, delete and subscription
 * callbacks are wired in onViewCreated, so they only act after the view exists. A long click
 * starts a contextual action mode. While it runs, clicks select rows instead of opening them. Its
 * delete action removes the selected rows one by one through onItemDelete.
 */
package app.searchprofile

import android.os.Bundle
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.SwipeRecyclerAltBinding
import app.model.LocalProfile
import app.model.UISearchProfile
import at.apa.ots.ui.main.MainActivity
import at.apa.ots.ui.searchresult.SearchResultActivity
import base.BaseFragment
import it.apa.ots.R
import platform.PlatformClient
import presentation.SearchProfileListView
import presentation.SuchProfilePresenter
import timber.log.Timber

class SearchProfileFragment : BaseFragment(), SearchProfileListView {

    /**
     * true while the contextual action mode for selecting search profiles is shown
     */
    companion object {
        /**
         * Lives in the companion, so every instance of this fragment shares one flag. onCreate and
         * onDestroyActionMode reset it to false, and onCreateActionMode sets it to true.
         */
        var isActionModeActive = false
        /**
         * The push info dialog counts as shown when this preference key exists; its stored value
         * is never read.
         */
        private const val PUSH_INFO_KEY = "SEARCHPROFILE_PUSH_INFO_ALREADY_SHOWN"
    }

    /**
     * Assigned in onCreateView, so any code that reaches it earlier would throw.
     */
    private lateinit var binding: SwipeRecyclerAltBinding
    private lateinit var suchProfileAdapter: SearchProfileAdapter

    /**
     * Non-null only while an action mode started here is open. The long-click handler checks it so
     * that it never starts a second one.
     */
    private var actionMode: ActionMode? = null

    /**
     * Created on first use, with this fragment as its view.
     */
    private val presenter:SuchProfilePresenter by lazy {
        SuchProfilePresenter(
            this
        )
    }
    
    /**
     * Reloads the list each time the fragment becomes active and clears the notification badge
     * flag.
     */
    override fun onActive() {
        Timber.d("## onShow %s", SearchProfileFragment::class.java.simpleName)
        presenter.getAllSearchProfiles()
        (requireActivity() as MainActivity).showBackButton(false)
        presenter.setShouldShowNotificationBadge(false)
    }

    override fun onInactive() {
        Timber.d("## onHide %s", SearchProfileFragment::class.java.simpleName)
        // Restores the badge behaviour that onActive turned off.
        presenter.resetShouldShowNotificationBadge()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isActionModeActive = false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_suchprofile,
            container,
            false
        )
        // The spinner stays up until showSearchProfiles or showEmpty hides it.
        binding.apply {
            setProgressVisible(true)
            setEmptyVisible(false)
        }
        suchProfileAdapter = SearchProfileAdapter()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            toolbarBinding.apply {
                toolbarTitle.text = getString(R.string.suchprofile_title)
                toolbarEdit.setOnClickListener {
                    // Deletes every profile from the toolbar button with no confirmation step.
                    presenter.deleteAllSearchProfiles()
                }
            }
            swipeRefresh.setOnRefreshListener { presenter.getAllSearchProfiles() }
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = suchProfileAdapter
        }

        suchProfileAdapter.onItemClick = { searchProfile, position ->
            val localProfile = searchProfile.localProfile
            Timber.i("onItemClick (pos=$position): $searchProfile")
            if (isActionModeActive) {
                suchProfileAdapter.toggleSelection(localProfile.searchQuery, localProfile.channelKey)
            } else {
                // Profiles with an originator name open results in the "originator" mode. All
                // others use the simple intent in "single" mode with the channel name.
                if (localProfile.originatorName.isNotEmpty()) {
                    startActivity(
                        SearchResultActivity.buildIntent(
                            requireActivity(),
                            localProfile.channelKey,
                            localProfile.searchQuery,
                            "",
                            "",
                            "",
                            "originator",
                            localProfile.originatorName,
                            localProfile.originatorDescription
                        )
                    )
                } else {
                    startActivity(
                        SearchResultActivity.buildIntentSimple(
                            requireActivity(),
                            localProfile.channelKey,
                            localProfile.searchQuery,
                            "",
                            localProfile.channelName,
                            "",
                            "single"
                        )
                    )
                }
                // Runs only after a profile is opened, so selecting rows in action mode never
                // touches the timestamp.
                presenter.updateTimestampForSearchProfile(
                    localProfile.channelKey, localProfile.searchQuery
                )
            }
        }
        suchProfileAdapter.onItemLongClick = { searchProfile, position ->
            Timber.i("onItemLongClick (pos=$position): $searchProfile")
            if (!isActionModeActive) {
                // Only the first long click starts the mode. Later long clicks fall through and
                // just toggle selection.
                if (actionMode == null) {
                    actionMode = requireActivity().startActionMode(ActionModeCallback())
                }
            }
            val localProfile = searchProfile.localProfile
            suchProfileAdapter.toggleSelection(localProfile.searchQuery, localProfile.channelKey)
        }
        suchProfileAdapter.onItemDelete = {
            presenter.deleteSearchProfile(it.localProfile)
            if (suchProfileAdapter.itemCount == 0) {
                actionMode?.finish()
                showEmpty()
            }
        }
        suchProfileAdapter.onItemSubscriptionChange = {
            if (!it.localProfile.isSubscribed) {
                val isPushInfoShown = hasPushInfoAlreadyBeenShown()
                if (isPushInfoShown) {
                    presenter.updateNotificationForSearchProfile(
                        it.localProfile
                    )
                } else {
                    // The key is written before the dialog appears, so the dialog shows only once
                    // even if the user answers no.
                    setPushInfoShown()
                    val builder = AlertDialog.Builder(requireActivity())
                    builder.setMessage(R.string.zenritor_savedialog_text)
                    builder.setCancelable(false)
                    builder.setPositiveButton(R.string.dialog_yes) { _, _ ->
                        presenter.updateNotificationForSearchProfile(it.localProfile)
                    }
                    // Answering no leaves the subscription unchanged.
                    builder.setNegativeButton(R.string.dialog_no) { dialog, _ -> dialog.dismiss() }
                    builder.show()
                }
            } else {
                presenter.updateNotificationForSearchProfile(
                    it.localProfile
                )
            }
        }
    }

    override fun showEmpty() {
        binding.apply {
            emptyListBinding.zenritorSwiperefreshEmptyText.text = getString(R.string.suchprofile_emptylist)
            setProgressVisible(false)
            setEmptyVisible(true)
            // Hides the delete-all button while there is nothing to delete. showSearchProfiles
            // shows it again.
            toolbarBinding.toolbarEdit.visibility = View.GONE
            swipeRefresh.isRefreshing = false
        }
    }

    override fun showSearchProfiles(uiSearchProfileList: List<UISearchProfile>) {
        // Replaces the adapter's whole list and redraws every row.
        suchProfileAdapter.data = uiSearchProfileList.toMutableList() as ArrayList<UISearchProfile>
        suchProfileAdapter.notifyDataSetChanged()
        binding.apply {
            setProgressVisible(false)
            setEmptyVisible(false)
            toolbarBinding.toolbarEdit.visibility = View.VISIBLE
            swipeRefresh.isRefreshing = false
        }
    }

    override fun showSearchProfileUpdated(localProfile: LocalProfile) {
        // The row is found by its query and channel key. Only that row is redrawn.
        val pos = suchProfileAdapter.getItemPosition(
            localProfile.searchQuery, localProfile.channelKey
        )
        // The subscription flag and id are copied onto the stored row, so a later toggle or delete
        // reaches the profile on the push service. The rest of that row stays as it was.
        suchProfileAdapter.data[pos].localProfile.isSubscribed = localProfile.isSubscribed
        suchProfileAdapter.data[pos].localProfile.subscriptionId = localProfile.subscriptionId
        suchProfileAdapter.notifyItemChanged(pos)
    }

    // A flag is set while its key exists, as with the other preference flags.
    private fun hasPushInfoAlreadyBeenShown() = PlatformClient.prefs.contains(PUSH_INFO_KEY)

    /**
     * Stores true, although only the key's presence is checked.
     */
    private fun setPushInfoShown() = PlatformClient.prefs.putBoolean(PUSH_INFO_KEY, true)

    /**
     * Contextual action bar (Long click for Searchprofiles)
     */
    inner class ActionModeCallback : ActionMode.Callback {

        // Sets the shared flag and rebinds every row so the list reflects selection mode.
        override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            mode?.menuInflater?.inflate(R.menu.menu_suchprofile_actionmode, menu)
            isActionModeActive = true
            suchProfileAdapter.notifyDataSetChanged()
            return true
        }

        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            // always show the delete action in the bar
            menu?.findItem(R.id.menu_delete)?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            return true
        }

        @Suppress("DEPRECATION")
        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
            if (item?.itemId == R.id.menu_delete) {
                // With nothing selected, the mode stays open and only a snackbar is shown.
                if (suchProfileAdapter.selectedItems.isEmpty()) {
                    showSnackbar(
                        getString(R.string.suchprofile_button_delete_error)
                    )
                } else {
                    val iterator =
                        suchProfileAdapter.selectedItems.iterator()
                    while (iterator.hasNext()) {
                        val item = iterator.next()
                        val split =
                            item.split(
                                suchProfileAdapter.SEPARATOR_QUERY_CHANNEL
                            )
                        // Each selected entry is split at SEPARATOR_QUERY_CHANNEL. Part 0 is
                        // passed as the query and part 1 as the channel key, the same order as in
                        // showSearchProfileUpdated.
                        val pos = suchProfileAdapter.getItemPosition(split[0], split[1])
                        val element = suchProfileAdapter.data[pos]
                        // Each row is removed from the adapter data before onItemDelete runs. That
                        // way the itemCount check inside onItemDelete sees the shrinking list, and
                        // it ends the mode after the last row.
                        suchProfileAdapter.data.removeAt(pos)
                        suchProfileAdapter.onItemDelete?.invoke(element)
                    }
                    // Finishing calls onDestroyActionMode, which clears the selection and redraws
                    // the whole list.
                    actionMode?.finish()
                }
                return true
            }
            return false
        }

        // Resets selection, the shared flag and actionMode, so the next long click starts a new
        // mode.
        override fun onDestroyActionMode(mode: ActionMode?) {
            suchProfileAdapter.selectedItems.clear()
            suchProfileAdapter.notifyDataSetChanged()
            isActionModeActive = false
            actionMode = null
        }
    }

}
