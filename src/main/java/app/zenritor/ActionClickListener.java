/*
 * Handles two ZenritorFragment actions, chosen by the action code. Code 0 opens ChannelsActivity
 * with the fragment's channel data and current feed key, and waits for a result. Any other code
 * shows a save-search dialog, with ConfirmClickListener on the save button and DialogClickListener
 * with code 0 on the cancel button.
 */
package app.zenritor;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.model.ChannelWrapper;
import at.apa.ots.ui.channels.ChannelsActivity;
import kotlin.jvm.internal.Intrinsics;

import it.apa.ots.R;

public final class ActionClickListener implements View.OnClickListener {
    
    public final int action;
    public final ZenritorFragment host;
    
    public ActionClickListener(ZenritorFragment host, int action) {
        this.action = action;
        this.host = host;
    }
    
    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ZenritorFragment host = this.host;
                Intrinsics.checkParameterIsNotNull(host, "this$0");
                Intent intent = null;
                ChannelWrapper wrapper = host.getChannelData();
                if (wrapper != null) {
                    // The intent is built from the activity's base context, which is taken only
                    // when channel data exists.
                    Context baseContext = host.requireActivity().getBaseContext();
                    Intrinsics.checkExpressionValueIsNotNull(baseContext, "requireActivity().baseContext");
                    String currentChannelKey = host.getCurrentFeedKey();
                    // A null feed key throws here, before any intent is built, so ChannelsActivity
                    // is never started with a missing key.
                    Intrinsics.checkParameterIsNotNull(currentChannelKey, "currentChannelKey");
                    intent = new Intent(baseContext, ChannelsActivity.class);
                    intent.putExtra(ChannelsActivity.INTENT_CHANNELLIST, wrapper);
                    intent.putExtra(ChannelsActivity.INTENT_CHANNELKEY, currentChannelKey);
                }
                // The result comes back to ZenritorFragment.onActivityResult with request code 8000.
                host.startActivityForResult(intent, 8000);
                return;
            default:
                host = this.host;
                Intrinsics.checkParameterIsNotNull(host, "this$0");
                AlertDialog.Builder builder = new AlertDialog.Builder(host.requireActivity());
                builder.setTitle(R.string.zenritor_savedialog_title);
                builder.setMessage(R.string.zenritor_savedialog_text);
                // The dialog cannot be dismissed with back or an outside tap, so it closes only
                // through save or cancel.
                builder.setCancelable(false);
                builder.setPositiveButton(R.string.zenritor_searchbutton_save, new ConfirmClickListener(host));
                builder.setNegativeButton(R.string.zenritor_searchbutton_cancel, new DialogClickListener(host, 0));
                builder.show();
        }
    }
    
}
