/*
 * Handles the save button of the save-search dialog. It passes the fragment's current search term,
 * feed title and feed key to the presenter's saveSearchProfile, with true as the last argument.
 */
package app.zenritor;

import android.content.DialogInterface;

import presentation.ZenritorPresenter;
import kotlin.jvm.internal.Intrinsics;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    
    public final ZenritorFragment host;
    
    public ConfirmClickListener(ZenritorFragment host) {
        this.host = host;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ZenritorFragment host = this.host;
        Intrinsics.checkParameterIsNotNull(host, "this$0");
        ZenritorPresenter presenter = host.getPresenter();
        ZenritorFragment.CurrentSearch currentSearch = host.getCurrentSearch();
        // If the fragment has no current search, this throws NullPointerException and no profile
        // is saved.
        Intrinsics.checkNotNull(currentSearch);
        presenter.saveSearchProfile(currentSearch.getSearchTerm(), host.getCurrentFeedTitle(), host.getCurrentFeedKey(), true);
    }
    
}
