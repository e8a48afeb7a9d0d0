/*
 * Shows bookmarks as RecyclerView rows and keeps a second list of the bookmarks picked in
 * selection mode. The owner replaces items, sets the three callbacks and toggles the shared
 * BookmarksFragment.selectionMode flag. Each bind reads that flag to show or hide the checkbox and
 * delete button. Taps are passed out through the callbacks or toggleSelection, which redraws only
 * the touched row.
 */
package app.bookmarks

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import at.apa.ots.util.AppUtils
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import app.databinding.BookmarkItemBinding
import it.apa.ots.R
import app.model.Bookmark
import app.zenritor.ItemClickListener

class BookmarksAdapter : RecyclerView.Adapter<BookmarksAdapter.ViewHolder>() {

  /**
   * Replaced wholesale by the owner, and shortened in place by deletions, so indexes shift after
   * each removal.
   */
  var items = ArrayList<Bookmark>()

  var onItemClick: ((Bookmark, Int) -> Unit)? = null
  var onItemLongClick: ((Bookmark, Int) -> Unit)? = null
  var onItemDeleted: ((Bookmark) -> Unit)? = null

  /**
   * Membership here uses Bookmark equality, while rows are located by otsKey in indexOfBookmark.
   */
  val selected = ArrayList<Bookmark>()

  class ViewHolder(val binding: BookmarkItemBinding) : RecyclerView.ViewHolder(binding.root)

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    val inflater = LayoutInflater.from(parent.context)

    val itemBinding = DataBindingUtil.inflate<BookmarkItemBinding>(
      inflater,
      R.layout.item_bookmark,
      parent,
      false
    )
    return ViewHolder(itemBinding)
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    val item = items[position]

    holder.binding.setItem(item)
    holder.binding.executePendingBindings()

    // A nonzero eventTimestamp marks an event, and the calendar block takes the image slot instead
    // of the preview image.
    if (item.eventTimestamp != 0) {
      holder.binding.imageView.visibility = View.GONE
      holder.binding.dateLayout.visibility = View.VISIBLE
      holder.binding.imageLayout.visibility = View.VISIBLE

      val dateString = AppUtils.eventDate(item.eventTimestamp)
      holder.binding.monthText.text = dateString.monthName
      holder.binding.dayText.text = dateString.day.toString()
    } else {
      holder.binding.dateLayout.visibility = View.GONE

      // A null or empty previewImage counts as length 0, so the whole image slot is removed.
      if (item.previewImage?.length ?: 0 > 0) {
        holder.binding.imageView.visibility = View.VISIBLE
        holder.binding.imageLayout.visibility = View.VISIBLE

        Glide.with(holder.binding.imageView.context)
          .load(item.previewImage)
          .into(holder.binding.imageView)

      } else {
        holder.binding.imageLayout.visibility = View.GONE
        holder.binding.imageView.visibility = View.GONE
      }
    }

    // Events show their event time, and other bookmarks show their release time.
    val timestamp = if (item.eventTimestamp == 0) item.releaseTimestamp else item.eventTimestamp
    val dateTimeString = AppUtils.formatDateTime(timestamp)
    holder.binding.dateText.text = dateTimeString

    // These listeners capture this bind's item and position and are set again on every bind, so a
    // recycled view drops the previous row's handlers.
    holder.binding.rootLayout.setOnClickListener {
      onItemClick?.invoke(item, position)
    }
    holder.binding.rootLayout.setOnLongClickListener {
      onItemLongClick?.invoke(item, position)
      return@setOnLongClickListener true
    }
    holder.binding.bookmarkCheckBox.setOnClickListener {
      toggleSelection(item)
    }

    // Kind 1 removes the row from items and selected, calls onItemDeleted and notifies the removal.
    holder.binding.deleteButton.setOnClickListener(ItemClickListener(this, item, 1))

    // The first row has nothing above it, and INVISIBLE keeps the divider's space so all rows keep
    // the same height.
    if (position == 0) {
      holder.binding.divider.visibility = View.INVISIBLE
    } else {
      holder.binding.divider.visibility = View.VISIBLE
    }

    if (BookmarksFragment.selectionMode) {
      holder.binding.deleteButton.visibility = View.VISIBLE
      holder.binding.bookmarkCheckBox.visibility = View.VISIBLE
      holder.binding.bookmarkCheckBox.isChecked = selected.contains(item)
    } else {
      holder.binding.deleteButton.visibility = View.GONE
      holder.binding.bookmarkCheckBox.visibility = View.GONE
    }
  }

  fun toggleSelection(item: Bookmark) {
    if (selected.contains(item)) {
      selected.remove(item)
    } else {
      selected.add(item)
    }
    // Only the touched row is rebound, which redraws its checkbox.
    notifyItemChanged(indexOfBookmark(item))
  }

  /**
   * Linear search by otsKey that returns -1 when no row has that key.
   */
  fun indexOfBookmark(item: Bookmark): Int {
    for ((index, bookmarkItem) in items.withIndex()) {
      if (item.otsKey == bookmarkItem.otsKey) {
        return index
      }
    }
    return -1
  }

  override fun getItemCount(): Int = items.size
}
