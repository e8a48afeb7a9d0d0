package app.zenritor;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import app.model.ChannelWrapper;
import at.apa.ots.ui.channels.ChannelsActivity;
import runtime.PlatformClient;

import it.apa.ots.R;

import java.util.Objects;

public final class ActionClickListener implements View.OnClickListener {
    
    /**
     * Action 0 launches ChannelsActivity. Any other value shows the save-search dialog.
     */
    public final int action;
    public final ZenritorFragment host;
    
    public ActionClickListener(ZenritorFragment host, int i) {
        this.action = i;
        this.host = host;
    }
    
    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ZenritorFragment host = this.host;
                ZenritorFragment.Companion companion = ZenritorFragment.COMPANION;
                PlatformClient.checkParameterIsNotNull(host, "this$0");
                // Stays null when there is no channel data, and is then launched with null input.
                Intent intent = null;
                ChannelWrapper wrapper = host.channelData;
                if (wrapper != null) {
                    ChannelsActivity.Companion activityCompanion = ChannelsActivity.COMPANION;
                    Context baseContext = host.y0().getBaseContext();
                    PlatformClient.checkExpressionValueIsNotNull(baseContext, "requireActivity().baseContext");
                    String currentChannelKey = host.currentFeedKey;
                    PlatformClient.checkParameterIsNotNull(currentChannelKey, "currentChannelKey");
                    Intent channelsintent = new Intent(baseContext, ChannelsActivity.class);
                    channelsintent.putExtra("INTENT_CHANNELLIST", wrapper);
                    channelsintent.putExtra("INTENT_CHANNELKEY", currentChannelKey);
                    intent = channelsintent;
                }
                // Launching needs an attached fragment. A detached one throws here rather than
                // failing later.
                if (host.z_3 == null) {
                    throw new IllegalStateException("Fragment " + host + " not attached to Activity");
                }
                FragmentManager fm = host.N();
                // Without fm.B the code throws instead of launching.
                if (fm.B != null) {
                    FragmentManager.l_2 launchedInfo = new FragmentManager.l_2(host.l);
                    fm.E.addLast(launchedInfo);
                    androidx.activity.result.d_2 launcher = fm.B;
                    Objects.requireNonNull(launcher);
                    Integer num = (Integer) launcher.this$0.c.get(launcher.val$e);
                    // The key must be registered in launcher.this$0.c, or the launch is rejected
                    // with this message.
                    if (num == null) {
                        throw new IllegalStateException(androidx.activity.result.a_2.f("Attempting to launch an unregistered ActivityResultLauncher with contract ").append(launcher.val$i).append(" and input ").append(intent).append(". You must ensure the ActivityResultLauncher is registered before calling launch().").toString());
                    } else {
                        // Added before the call and removed if the call throws, so e never keeps a
                        // key for a launch that failed.
                        launcher.this$0.e.add(launcher.val$e);
                        try {
                            launcher.this$0.c(num, launcher.val$i, intent);
                        } catch (Exception e) {
                            launcher.this$0.e.remove(launcher.val$e);
                            throw e;
                        }
                    }
                    return;
                }
                Objects.requireNonNull(fm.v);
                throw new IllegalStateException("Starting activity with a requestCode requires a FragmentActivity host");
            default:
                host = this.host;
                companion = ZenritorFragment.COMPANION;
                PlatformClient.checkParameterIsNotNull(host, "this$0");
                AlertDialog.Builder builder = new AlertDialog.Builder(host.y0());
                AlertController.AlertParams params = builder.a;
                params.d = params.a.getText(R.string.zenritor_savedialog_title);
                builder.b(R.string.zenritor_savedialog_text);
                params.k = false;
                // ConfirmClickListener saves the search when its button is pressed.
                builder.d(new ConfirmClickListener(host));
                builder.c(new DialogClickListener(host, 0));
                builder.e();
        }
    }
    
}
