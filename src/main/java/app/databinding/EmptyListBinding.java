/*
 * Abstract binding for a layout holding an empty-list text and a button container. It stores both
 * views and the mVisible value, and leaves setVisible to a subclass that turns the value into a
 * visibility change.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class EmptyListBinding extends ViewDataBinding {
  public boolean mVisible;

  public final TextView zenritorSearchresultEmptylist;

  public final LinearLayout zenritorSearchresultEmptylistBtn;

  public EmptyListBinding(Object _bindingComponent, View _root,
      TextView zenritorSearchresultEmptylist,
      LinearLayout zenritorSearchresultEmptylistBtn) {
    super(_bindingComponent, _root, 0);
    this.zenritorSearchresultEmptylist = zenritorSearchresultEmptylist;
    this.zenritorSearchresultEmptylistBtn = zenritorSearchresultEmptylistBtn;
  }

  public abstract void setVisible(boolean visible);
}
