/*
 * Recycler adapter that shows Content rows in one data-bound layout and varies which views appear
 * by the type string. setContentList replaces the list and type together. addContentList appends a
 * page as a range insert. onItemClick receives the bound item when a row is tapped.
 */
package app.zenritor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import at.apa.ots.util.AppUtils
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import app.databinding.DateItemBinding
import it.apa.ots.R
import app.model.Content

class ResultAdapter : RecyclerView.Adapter<ResultAdapter.ResultViewHolder>() {

    var items = ArrayList<Content>()

    var type: String? = null

    var onItemClick: ((Content) -> Unit)? = null

    override fun onBindViewHolder(holder: ResultViewHolder, position: Int) {

        val item = items[position]
        // The setter raises the dirty bit; the public field would leave recycled rows unchanged.
        holder.binding.setItem(item)
        holder.binding.executePendingBindings()
        // The listener captures this position's item and is replaced on every bind, so a tap
        // reports the row's current item.
        holder.binding.rootLayout.setOnClickListener { onItemClick?.invoke(item) }

        // Only "event" rows show the event time. Every other type, null included, shows the
        // release time.
        val date = if (type == "event") item.eventTimestamp else item.releaseTimestamp
        holder.binding.dateText.text = AppUtils.formatDateTime(date)

        // All three branches set the same five visibilities, because a recycled holder keeps
        // whatever the previous row left.
        when (type) {
            "event" -> {
                holder.binding.imageView.visibility = View.GONE
                holder.binding.dateLayout.visibility = View.VISIBLE
                holder.binding.imageLayout.visibility = View.VISIBLE
                holder.binding.dateText.visibility = View.VISIBLE
                holder.binding.titleText.visibility = View.VISIBLE
                val eventDate = AppUtils.eventDate(item.eventTimestamp)
                holder.binding.monthText.text = eventDate.monthName
                holder.binding.dayText.text = eventDate.day.toString()
            }
            "originator" -> {
                holder.binding.imageView.visibility = View.GONE
                holder.binding.dateLayout.visibility = View.GONE
                holder.binding.imageLayout.visibility = View.GONE
                holder.binding.dateText.visibility = View.GONE
                holder.binding.titleText.visibility = View.GONE
                holder.binding.subtitleText.text = item.originatorName
            }
            else -> {
                holder.binding.dateLayout.visibility = View.GONE
                // An empty previewImage hides both image views and starts no Glide load.
                if (item.previewImage.isNotEmpty()) {
                    holder.binding.imageView.visibility = View.VISIBLE
                    holder.binding.imageLayout.visibility = View.VISIBLE
                    Glide.with(holder.binding.imageView.context).load(item.previewImage).into(holder.binding.imageView)
                } else {
                    holder.binding.imageLayout.visibility = View.GONE
                    holder.binding.imageView.visibility = View.GONE
                }
                holder.binding.dateText.visibility = View.VISIBLE
                holder.binding.titleText.visibility = View.VISIBLE
            }
        }
        // Only the first row hides its divider. Visibility is set in both cases because holders
        // are recycled.
        if (position == 0) {
            holder.binding.divider.visibility = View.GONE
        } else {
            holder.binding.divider.visibility = View.VISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResultViewHolder {
        // Every row uses the same layout, and viewType is ignored.
        val binding: DateItemBinding =
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_aussendung_channel, parent, false)
        return ResultViewHolder(binding)
    }

    // The list calls of SearchResultActivity.
    fun setContentList(list: List<Content>, t: String) { items = ArrayList(list); type = t; notifyDataSetChanged() }

    /**
     * Notifies only the appended range. Example: 20 items plus 10 new ones gives an insert of 10
     * at position 20.
     */
    fun addContentList(list: List<Content>) { val old = items.size; items.addAll(list); notifyItemRangeInserted(old, list.size) }

    fun clearItemList() { items.clear(); notifyDataSetChanged() }

    fun setOnItemClickListener(f: (Content) -> Unit) { onItemClick = f }

    override fun getItemCount() = items.size    // Anzahl der möglichen Zellen

    class ResultViewHolder(val binding: DateItemBinding) : RecyclerView.ViewHolder(binding.root)

}
