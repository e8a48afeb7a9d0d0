// Stand-in for androidx.databinding.adapters.TextViewBindingAdapter.setText (databinding-adapters, not served).
package androidx.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {
    /** Sets the text only when it differs, so an unchanged rebind keeps the view as it is. */
    public static void setText(TextView view, CharSequence text) {
        CharSequence old = view.getText();
        // Compares Spanned text by characters; the library uses equals.
        if (text == null ? old.length() == 0 : TextUtils.equals(text, old)) {
            return;
        }
        view.setText(text);
    }
}
