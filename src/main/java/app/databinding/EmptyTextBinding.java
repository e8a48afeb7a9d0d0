/*
 * Abstract binding for a layout with one text view; it stores that view and mVisible, and a
 * subclass implements setVisible to show or hide the text.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class EmptyTextBinding extends ViewDataBinding {
  public final TextView zenritorSwiperefreshEmptyText;

  public boolean mVisible;

  public EmptyTextBinding(Object _bindingComponent, View _root,
      TextView zenritorSwiperefreshEmptyText) {
    super(_bindingComponent, _root, 0);
    this.zenritorSwiperefreshEmptyText = zenritorSwiperefreshEmptyText;
  }

  public abstract void setVisible(boolean visible);
}
