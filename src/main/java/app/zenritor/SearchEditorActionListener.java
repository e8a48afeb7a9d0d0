/*
 * Handles editor actions of the ZenritorFragment search field. A search IME action, or an Enter
 * key-down, is tracked as "Search". After that, non-empty text starts a search and empty text
 * hides the search button. The method returns true whenever it acted on the event and false
 * otherwise.
 */
package app.zenritor;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.databinding.ZenritorBinding;
import kotlin.jvm.internal.Intrinsics;
import tracking.Tracker;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    
    public final ZenritorFragment host;
    
    public SearchEditorActionListener(ZenritorFragment host) {
        this.host = host;
    }
    
    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        ZenritorFragment host = this.host;
        Intrinsics.checkParameterIsNotNull(host, "this$0");
        // Only the search action or a pressed Enter key starts a search
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            // Any other action returns false, which leaves the event to default handling. For
            // example, IME_ACTION_DONE with a null event returns false here.
            if (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER
                    || event.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }
        }
        // Tracking happens before the text is checked, so an empty submission is tracked too.
        Tracker.track("Search");
        boolean hasText = false;
        CharSequence text = textView.getText();
        Intrinsics.checkExpressionValueIsNotNull(text, "v.text");
        if (text.length() > 0) {
            hasText = true;
        }
        if (hasText) {
            host.startSearch(textView.getText().toString());
        } else {
            ZenritorBinding zenritorBinding = host.binding;
            if (zenritorBinding != null) {
                zenritorBinding.zenritorSearchButton.setVisibility(View.GONE);
            } else {
                // throwUninitializedProperty always throws UninitializedPropertyAccessException,
                // so the throw on the next line is never reached.
                Intrinsics.throwUninitializedProperty("binding");
                throw null;
            }
        }
        return true;
    }
    
}
