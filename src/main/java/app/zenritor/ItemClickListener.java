/*
 * Shared click handler whose kind decides how target and argument are cast and used. Kind 0 opens
 * a URL in WebViewActivity from a ZenritorFragment. Kind 1 deletes a bookmark through a
 * BookmarksAdapter. Any other kind hands a Content item to the item-click callback of a
 * ResultAdapter. The objects passed to the constructor must match the kind, or the casts in
 * onClick throw ClassCastException.
 */
package app.zenritor;

import android.content.Context;
import android.view.View;

import app.bookmarks.BookmarksAdapter;
import app.model.Bookmark;
import app.model.Content;
import at.apa.ots.ui.webview.WebViewActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ItemClickListener implements View.OnClickListener {
    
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
                ZenritorFragment host = (ZenritorFragment) target;
                String url = (String) argument;
                Intrinsics.checkParameterIsNotNull(host, "this$0");
                Intrinsics.checkParameterIsNotNull(url, "$url");
                Context baseContext = host.requireActivity().getBaseContext();
                Intrinsics.checkExpressionValueIsNotNull(baseContext, "requireActivity().baseContext");
                host.startActivity(WebViewActivity.Companion.createIntent(baseContext, url, null));
                break;
            case 1:
                BookmarksAdapter adapter = (BookmarksAdapter) target;
                Bookmark bookmark = (Bookmark) argument;
                Intrinsics.checkParameterIsNotNull(adapter, "this$0");
                Intrinsics.checkParameterIsNotNull(bookmark, "$bookmark");
                // The position is looked up before anything is removed, because the same index is
                // needed later to notify the adapter.
                int pos = adapter.indexOfBookmark(bookmark);
                // The bookmark leaves both the item list and the selection, so a deleted bookmark
                // cannot stay selected.
                adapter.getItems().remove(pos);
                adapter.getSelected().remove(bookmark);
                // The deletion callback runs after the lists are updated. If no callback is set,
                // the row is still removed.
                Function1<Bookmark, Unit> listener = adapter.getOnItemDeleted();
                if (listener != null) {
                    listener.invoke(bookmark);
                }
                // Exactly one row is reported removed at the old position. For example, deleting
                // the third bookmark gives pos 2 and notifies the range (2, 1).
                adapter.notifyItemRangeRemoved(pos, 1);
                break;
            default:
                ResultAdapter owner = (ResultAdapter) target;
                Content item = (Content) argument;
                Intrinsics.checkParameterIsNotNull(owner, "this$0");
                Intrinsics.checkParameterIsNotNull(item, "$content");
                Function1<Content, Unit> onItemClick = owner.getOnItemClick();
                // If no item-click callback is set, the click is ignored.
                if (onItemClick != null) {
                    onItemClick.invoke(item);
                }
                break;
        }
    }
    
}
