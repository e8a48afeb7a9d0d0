package at.apa.ots.ui.channels

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ActivityChannelsBinding
import app.databinding.ItemChannelSectionBinding
import app.databinding.ItemChannelsBinding
import app.model.ChannelWrapper
import base.BaseActivity
import it.apa.ots.R

/**
 * Channel overview: overview channels, channels and top topics of INTENT_CHANNELLIST, the
 * INTENT_CHANNELKEY one marked. A tap returns key and type, as ZenritorFragment.onActivityResult
 * reads them.
 */
class ChannelsActivity : BaseActivity() {

    // A row without key is a section title.
    private class Row(val title: String, val key: String? = null, val type: String = "")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivityChannelsBinding = DataBindingUtil.setContentView(this, R.layout.activity_channels)
        setSupportActionBar(binding.toolbarLayout.toolbar as Toolbar)
        supportActionBar!!.setTitle(R.string.channels_title)

        val wrapper = intent.getParcelableExtra<ChannelWrapper>(INTENT_CHANNELLIST) ?: return finish()
        val rows = ArrayList<Row>()
        for (group in listOf(wrapper.overview, wrapper.channelGroup)) {
            rows.add(Row(group.name))
            group.channels.mapTo(rows) { Row(it.name, it.key, it.type) }
        }
        if (wrapper.topthemen.isNotEmpty()) {
            rows.add(Row(getString(R.string.channels_topthemen)))
            // A top topic returns its searchKey with the type "topthema".
            wrapper.topthemen.mapTo(rows) { Row(it.name, it.searchKey, "topthema") }
        }
        binding.channelsList.layoutManager = LinearLayoutManager(this)
        binding.channelsList.adapter = RowAdapter(rows, intent.getStringExtra(INTENT_CHANNELKEY))
    }

    private inner class RowAdapter(val rows: List<Row>, val currentKey: String?) :
        RecyclerView.Adapter<RowAdapter.Holder>() {

        inner class Holder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

        override fun getItemViewType(position: Int) =
            if (rows[position].key == null) R.layout.item_channel_section else R.layout.item_channels

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), viewType, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val row = rows[position]
            val binding = holder.binding
            if (binding is ItemChannelSectionBinding) {
                binding.sectionTitle.text = row.title
            } else if (binding is ItemChannelsBinding) {
                binding.channelName.text = row.title
                binding.channelSelected.visibility =
                    if (row.key == currentKey && row.type != "topthema") View.VISIBLE else View.INVISIBLE
                binding.rootLayout.setOnClickListener {
                    setResult(
                        RESULT_OK,
                        Intent().putExtra(INTENT_CHANNELKEY, row.key).putExtra(INTENT_CHANNELTYPE, row.type)
                    )
                    finish()
                }
            }
        }

        override fun getItemCount() = rows.size
    }

    companion object {
        const val INTENT_CHANNELLIST = "INTENT_CHANNELLIST"
        const val INTENT_CHANNELKEY = "INTENT_CHANNELKEY"
        const val INTENT_CHANNELTYPE = "INTENT_CHANNELTYPE"
    }
}
