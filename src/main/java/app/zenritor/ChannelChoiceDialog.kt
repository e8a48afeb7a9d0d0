package app.zenritor

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.model.Channel

/**
 * Channel picker of the Zenritor tab: a tap reports the channel name and closes the dialog.
 */
class ChannelChoiceDialog : DialogFragment() {
    var channelData: List<Channel>? = null
    var currentChannelName = ""
    private var listener: OnItemListener? = null

    fun setListener(l: OnItemListener) {
        listener = l
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val names = channelData.orEmpty().map { it.name }.toTypedArray()
        return AlertDialog.Builder(requireContext())
            .setSingleChoiceItems(names, names.indexOf(currentChannelName)) { dialog, which ->
                listener?.onDialogItemSelect(names[which])
                dialog.dismiss()
            }
            .create()
    }

    interface OnItemListener {
        fun onDialogItemSelect(channelName: String)
    }

    companion object {
        const val TAG = "ChannelChoiceDialog"
    }
}
