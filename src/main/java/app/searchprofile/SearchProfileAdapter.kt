package app.searchprofile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemSuchprofilBinding
import app.model.UISearchProfile
import it.apa.ots.R

class SearchProfileAdapter : RecyclerView.Adapter<SearchProfileAdapter.ViewHolder>() {

    var data = ArrayList<UISearchProfile>()

    var onItemClick: ((UISearchProfile, Int) -> Unit)? = null
    var onItemLongClick: ((UISearchProfile, Int) -> Unit)? = null
    var onItemDelete: ((UISearchProfile) -> Unit)? = null
    var onItemSubscriptionChange: ((UISearchProfile) -> Unit)? = null

    /** Selected rows as query + SEPARATOR_QUERY_CHANNEL + channel key. */
    val selectedItems = LinkedHashSet<String>()

    // A character no search query or channel key contains.
    val SEPARATOR_QUERY_CHANNEL = "\u0000"

    class ViewHolder(val binding: ItemSuchprofilBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_suchprofil, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]
        val profile = item.localProfile
        val key = selectionKey(profile.searchQuery, profile.channelKey)
        holder.binding.apply {
            // An originator profile shows its originator as the result screen's header does.
            val originator = profile.originatorName.isNotEmpty()
            queryText.text = if (originator) profile.originatorName else profile.searchQuery
            channelText.text = if (originator) profile.originatorDescription else profile.channelName
            val unread = item.searchProfileMetadata.unreadMessagesCount
            unreadText.text = unread.toString()
            unreadText.visibility = if (unread > 0) View.VISIBLE else View.GONE
            pushSwitch.isChecked = profile.isSubscribed
            pushSwitch.setOnClickListener {
                // The switch shows the stored state until showSearchProfileUpdated rebinds the row.
                pushSwitch.isChecked = profile.isSubscribed
                onItemSubscriptionChange?.invoke(item)
            }
            rootLayout.setOnClickListener { onItemClick?.invoke(item, position) }
            rootLayout.setOnLongClickListener {
                onItemLongClick?.invoke(item, position)
                true
            }
            profileCheckBox.setOnClickListener { toggleSelection(profile.searchQuery, profile.channelKey) }
            // The row leaves data and is notified before onItemDelete, which reads itemCount.
            deleteButton.setOnClickListener {
                val pos = getItemPosition(profile.searchQuery, profile.channelKey)
                if (pos >= 0) {
                    data.removeAt(pos)
                    selectedItems.remove(key)
                    notifyItemRemoved(pos)
                    onItemDelete?.invoke(item)
                }
            }
            val selectionMode = if (SearchProfileFragment.isActionModeActive) View.VISIBLE else View.GONE
            profileCheckBox.visibility = selectionMode
            deleteButton.visibility = selectionMode
            profileCheckBox.isChecked = selectedItems.contains(key)
        }
    }

    fun toggleSelection(query: String, channelKey: String) {
        val key = selectionKey(query, channelKey)
        if (!selectedItems.remove(key)) selectedItems.add(key)
        notifyItemChanged(getItemPosition(query, channelKey))
    }

    private fun selectionKey(query: String, channelKey: String) = query + SEPARATOR_QUERY_CHANNEL + channelKey

    /** -1 when no row has this query and channel key. */
    fun getItemPosition(query: String, channelKey: String): Int =
        data.indexOfFirst { it.localProfile.searchQuery == query && it.localProfile.channelKey == channelKey }

    override fun getItemCount(): Int = data.size
}
