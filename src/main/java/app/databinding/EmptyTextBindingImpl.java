/*
 * Concrete binding that shows or hides its single text view from mVisible. setVisible sets bit 0x1
 * and asks for a rebind, and executeBindings swaps the flags for zero under the lock and then
 * applies the value if the visible or full-rebind bit is set. The search-result binding holds it
 * as an included child and pushes its showEmpty value here.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import it.apa.ots.R;

public final class EmptyTextBindingImpl extends EmptyTextBinding {
  // 0x1: visible, 0x4: full rebind
  public long mDirtyFlags = -1L;

  public EmptyTextBindingImpl(DataBindingComponent dataBindingComponent, View root) {
    // The binding has one slot and no ID map, and slot 0 is read as the text view.
    this(dataBindingComponent, root,
        ViewDataBinding.mapBindings(dataBindingComponent, root, 1, null, null));
  }

  private EmptyTextBindingImpl(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
    super(dataBindingComponent, root
        , (TextView) bindings[0]
        );
    this.zenritorSwiperefreshEmptyText.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0L;
    }
    boolean visible = mVisible;
    // Mask 0x5 covers the visible bit 0x1 and the full-rebind bit 0x4. For example, after
    // setVisible(true) the flags are 0x1, and 0x1 & 0x5 = 1, so the text becomes VISIBLE.
    if ((dirtyFlags & 0x5L) != 0) {
        this.zenritorSwiperefreshEmptyText.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
        return false;
    }
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Full rebind only, so the next executeBindings applies mVisible even if setVisible was never called;
        // the text therefore starts out false and INVISIBLE.
        mDirtyFlags = 4;
    }
    requestRebind();
  }

  @Override
  public final void setVisible(boolean Visible) {
    this.mVisible = Visible;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyChange();
    requestRebind();
  }
}
