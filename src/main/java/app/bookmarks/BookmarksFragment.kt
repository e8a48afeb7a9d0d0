/*
 * Shows the saved bookmarks in a pull-to-refresh list and lets the user open, select and delete
 * them. The presenter loads bookmarks on each activation and on swipe, then calls back
 * showBookmarks or showEmptyBookmarks. A long press starts an action mode whose callback sets the
 * shared selectionMode flag and redraws the list. While that mode is on, taps toggle selection
 * instead of opening the web view. Deleting removes rows from the adapter first, then
 * onItemDeleted starts the deletion through the presenter, and ending the action mode clears the
 * selection and the flag.
 */
package app.bookmarks

import android.os.Bundle
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import at.apa.ots.ui.webview.WebViewActivity
import base.BaseFragment
import app.databinding.SwipeRecyclerBinding
import it.apa.ots.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.model.Bookmark
import app.model.Content
import platform.PlatformClient
import presentation.BookmarksPresenter
import presentation.BookmarksView
import presentation.deleteBookmark
import timber.log.Timber

class BookmarksFragment : BaseFragment(), BookmarksView {

  private val presenter: BookmarksPresenter by lazy {
    BookmarksPresenter(this)
  }
  private lateinit var binding: SwipeRecyclerBinding

  private var actionMode: ActionMode? = null
  private lateinit var bookmarksAdapter: BookmarksAdapter

  companion object {
    /**
     * Lives on the companion, so it outlasts any one fragment, and the adapter reads it on every
     * bind.
     */
    var selectionMode = false
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Each new fragment starts out of selection mode, since the flag is shared across instances.
    BookmarksFragment.selectionMode = false
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {

    // The progress indicator stays visible until the presenter answers with either a list or the
    // empty state.
    binding = DataBindingUtil.inflate<SwipeRecyclerBinding>(inflater, R.layout.fragment_bookmarks, container, false).apply {
      setProgressVisible(true)
      setEmptyVisible(false)
    }
    bookmarksAdapter =
      BookmarksAdapter()

    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding.toolbarBinding.toolbarTitle.text = getString(R.string.bookmarks_title)
    // Tapping the toolbar scrolls back to the top of the list. The Toolbar takes every touch, so it
    // holds the listener, not the app bar around it.
    binding.toolbarBinding.root.findViewById<View>(R.id.toolbar_centertitle).setOnClickListener {
      binding.recyclerView.smoothScrollToPosition(0)
    }

    binding.swipeRefresh.setOnRefreshListener {
      presenter.loadBookmarks()
    }

    val layoutManager = LinearLayoutManager(context)
    binding.recyclerView.layoutManager = layoutManager
    binding.recyclerView.adapter = bookmarksAdapter


    bookmarksAdapter.onItemClick = { item, pos ->
      Timber.i("onItemClick (pos=$pos): $item")

      if (selectionMode) {
        bookmarksAdapter.toggleSelection(item)
      } else {
        val url = item.releaseLink
        // Copies the bookmark into a Content for the web view, and a missing preview image becomes
        // an empty string.
        val content = Content(
          title = item.title,
          releaseTimestamp = item.releaseTimestamp,
          originatorName = item.originatorName,
          originatorId = item.originatorId,
          otsKey = item.otsKey,
          releaseLink = url,
          shareLink = item.shareLink,
          previewImage = item.previewImage ?: "",
          eventTimestamp = item.eventTimestamp
        )

        val intent =
          WebViewActivity.createIntent(requireActivity().baseContext, url, content)
        startActivity(intent)
      }
    }

    bookmarksAdapter.onItemLongClick = { item, pos ->
      Timber.i("onItemLongClick (pos=$pos): $item")

      if (!selectionMode) {
        // Only one action mode is started, however many long presses arrive before selection mode
        // turns on.
        if (actionMode == null) {
          actionMode = requireActivity().startActionMode(ActionModeCallback())
        }
      }
      bookmarksAdapter.toggleSelection(item)
    }

    // Deletion runs asynchronously on the platform client's dispatcher.
    // The empty check below runs right away, without waiting for the deletion.
    bookmarksAdapter.onItemDeleted = { item ->
      CoroutineScope(PlatformClient.dispatcher).launch {
        deleteBookmark(presenter, item.otsKey)
      }
      if (bookmarksAdapter.itemCount == 0) {
        actionMode?.finish()
        showEmptyBookmarks()
      }
    }
  }

  inner class ActionModeCallback : ActionMode.Callback {

    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
      val inflater: MenuInflater? = mode?.menuInflater
      if (inflater != null) {
        inflater.inflate(R.menu.menu_bookmarks_actionmode, menu)
      }

      BookmarksFragment.selectionMode = true
      // Rebinds every row so that checkboxes and delete buttons appear.
      bookmarksAdapter.notifyDataSetChanged()
      return true
    }

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
      val item: MenuItem? = menu?.findItem(R.id.menu_delete)
      // Keeps the delete action as a visible button rather than in the overflow menu.
      item?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
      return true
    }

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
      // Only the delete entry is handled here, and returning false leaves every other item
      // unhandled.
      when (item?.itemId) {
        R.id.menu_delete -> {
          if (bookmarksAdapter.selected.isEmpty()) {
            val string = getString(R.string.bookmarks_button_delete_error)
            showSnackbar(string)
          } else {
            // Each item is removed from items before the callback, so itemCount there already
            // reflects the removal.
            // A copy: deleting the last row finishes the action mode, which clears selected.
            for (selectedItem in ArrayList(bookmarksAdapter.selected)) {
              // Search for the index because the index can differ
              val index = bookmarksAdapter.indexOfBookmark(selectedItem)
              // For example, with items [A, B, C] and selected [C, A], C is found at 2 and
              // removed, then A is found at 0 and removed, leaving [B].
              val toDeleteItem = bookmarksAdapter.items[index]
              bookmarksAdapter.items.removeAt(index)
              bookmarksAdapter.onItemDeleted?.invoke(toDeleteItem)
            }
            // Finishing leads to onDestroyActionMode, which rebinds the list so the removed rows
            // disappear.
            actionMode?.finish()
          }
        }
        else -> return false
      }
      return true
    }

    override fun onDestroyActionMode(mode: ActionMode?) {
      // Clears the selection, hides the checkboxes and delete buttons on the next rebind, and lets
      // a later long press start a fresh action mode.
      bookmarksAdapter.selected.clear()
      bookmarksAdapter.notifyDataSetChanged()
      selectionMode = false
      actionMode = null
    }
  }

  override fun onActive() {
    Timber.d("## onShow %s", BookmarksFragment::class.java.simpleName)
    // Reloads on every activation, not only the first.
    presenter.loadBookmarks()
  }

  override fun onInactive() {
    Timber.d("## onHide %s", BookmarksFragment::class.java.simpleName)
  }

  override fun showEmptyBookmarks() {
    binding.emptyListBinding.zenritorSwiperefreshEmptyText.text = getString(R.string.bookmarks_emptylist)
    binding.setProgressVisible(false)
    binding.setEmptyVisible(true)
    // The toolbar is hidden along with the list and shown again by showBookmarks.
    binding.toolbarBinding.root.visibility = View.GONE
    binding.swipeRefresh.isRefreshing = false
  }

  override fun showBookmarks(list: List<Bookmark>) {
    // A copy, so the delete loop's removeAt changes the adapter's list and not the one the
    // presenter passed in.
    bookmarksAdapter.items = ArrayList(list)
    bookmarksAdapter.notifyDataSetChanged()
    binding.setProgressVisible(false)
    binding.setEmptyVisible(false)
    binding.toolbarBinding.root.visibility = View.VISIBLE
    binding.swipeRefresh.isRefreshing = false
  }
}
