/*
 * Handles two ZenritorFragment clicks, chosen by the action code. Code 0 shows the first top theme
 * of the fragment's channel data, and any other code calls resetAndShowList.
 */
package app.zenritor;

import android.view.View;

import app.model.ChannelWrapper;
import kotlin.jvm.internal.Intrinsics;

public final class FragmentClickListener implements View.OnClickListener {
    
    public final int action;
    public final ZenritorFragment host;
    
    public FragmentClickListener(ZenritorFragment host, int i) {
        this.action = i;
        this.host = host;
    }
    
    @Override
    public final void onClick(View view) {
        ZenritorFragment host;
        switch (this.action) {
            case 0: {
                host = this.host;
                Intrinsics.checkParameterIsNotNull(host, "this$0");
                ChannelWrapper wrapper = host.getChannelData();
                // Without channel data the click does nothing. With channel data, the top theme
                // list must hold at least one entry, or get(0) throws.
                if (wrapper != null) {
                    host.showTopThema(wrapper.getTopthemen().get(0));
                }
                return;
            }
            default: {
                host = this.host;
                Intrinsics.checkParameterIsNotNull(host, "this$0");
                host.resetAndShowList();
            }
        }
    }
    
}
