/*
 * Adapter for a plain list of recent query strings. The owner fills items and sets listener. Each
 * row shows its string and reports a row tap or a remove tap by position. Changing items and
 * refreshing the list is left to the listener's owner.
 */
package searchhistory

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import it.apa.ots.R

/**
 * Recent search queries under the search field: a row tap searches again, the icon removes it.
 */
class SearchHistoryAdapter(private val context: Context) : BaseAdapter() {

    interface Listener {
        fun onSearchHistoryClick(position: Int)
        fun onSearchHistoryRemove(position: Int)
    }

    var listener: Listener? = null
    /**
     * The list only redraws after the owner calls notifyDataSetChanged on this adapter.
     */
    var items = ArrayList<String>()

    override fun getCount() = items.size

    override fun getItem(position: Int): Any = items[position]

    /**
     * The position doubles as the id, so ids shift when a row before them is removed.
     */
    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reuses a recycled row when the list offers one and inflates only for new rows.
        val view = convertView
            ?: LayoutInflater.from(context).inflate(R.layout.item_search_history, parent, false)
        view.findViewById<TextView>(R.id.search_history_text).text = items[position]
        // Both listeners are set again on every bind, so a recycled row reports its current
        // position, not the one it first had.
        view.setOnClickListener { listener?.onSearchHistoryClick(position) }
        view.findViewById<View>(R.id.search_history_remove)
            .setOnClickListener { listener?.onSearchHistoryRemove(position) }
        return view
    }
}
