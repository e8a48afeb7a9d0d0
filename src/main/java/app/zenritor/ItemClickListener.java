package app.zenritor;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.n_2;

import app.bookmarks.BookmarksAdapter;
import app.contents.ContentListAdapter;
import app.model.Bookmark;
import app.model.Content;
import at.apa.ots.ui.webview.WebViewActivity;
import functions.Callback;
import runtime.PlatformClient;

public final class ItemClickListener implements View.OnClickListener {
    
    /**
     * Kind 0 opens a URL in WebViewActivity. Kind 1 deletes a bookmark. Other values forward a
     * content click. target and argument must have the types their kind expects, or the casts
     * fail.
     */
    public final int kind;
    public final Object target;
    public final Object argument;
    
    public ItemClickListener(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }
    
    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                n_2 host = (ZenritorFragment) target;
                String url = (String) argument;
                ZenritorFragment.Companion companion = ZenritorFragment.COMPANION;
                PlatformClient.checkParameterIsNotNull(host, "this$0");
                PlatformClient.checkParameterIsNotNull(url, "$url");
                WebViewActivity.IntentFactory factory = WebViewActivity.FACTORY;
                Context baseContext = host.y0().getBaseContext();
                PlatformClient.checkExpressionValueIsNotNull(baseContext, "requireActivity().baseContext");
                host.I0(factory.createIntent(baseContext, url, null));
                break;
            case 1:
                BookmarksAdapter adapter = (BookmarksAdapter) target;
                Bookmark bookmark = (Bookmark) argument;
                PlatformClient.checkParameterIsNotNull(adapter, "this$0");
                PlatformClient.checkParameterIsNotNull(bookmark, "$bookmark");
                // The position is taken before removal, so the change is reported at the index the
                // bookmark had.
                int pos = adapter.indexOfBookmark(bookmark);
                adapter.items.remove(pos);
                adapter.selected.remove(bookmark);
                Callback listener = adapter.onItemDeleted;
                // The deletion callback is optional. The list is updated and the change reported
                // either way.
                if (listener != null) {
                    listener.invoke(bookmark);
                }
                // Runs after the item and its selection are removed, reporting one item at pos.
                adapter.a.e(pos, 1);
                break;
            default:
                ContentListAdapter owner = (ContentListAdapter) target;
                Content item = (Content) argument;
                PlatformClient.checkParameterIsNotNull(owner, "this$0");
                PlatformClient.checkParameterIsNotNull(item, "$content");
                Callback listener2 = owner.onContentClick;
                if (listener2 != null) {
                    listener2.invoke(item);
                }
                break;
        }
    }
    
}
