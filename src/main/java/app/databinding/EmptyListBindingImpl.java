/*
 * Concrete binding that turns mVisible into the root layout's visibility. setVisible sets bit 0x1
 * in mDirtyFlags and requests a rebind. executeBindings later takes and clears the bits under the
 * object lock and updates the root only when a matching bit is set. The constructor maps the views
 * into slots, keeps the root and schedules a first full pass through invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import it.apa.ots.R;

public final class EmptyListBindingImpl extends EmptyListBinding {
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  // 0x1: visible, 0x4: full rebind
  public long mDirtyFlags = -1L;

  public final ConstraintLayout rootLayout;

  static {
    // These are the slot numbers the constructor reads back: 1 and 2 feed the base-class fields
    // and 3 is only cast. Slot 0, the root layout, is not in this map.
    sViewsWithIds.put(R.id.zenritor_searchresult_emptylist, 1);
    sViewsWithIds.put(R.id.zenritor_searchresult_emptylist_btn, 2);
    sViewsWithIds.put(R.id.zenritor_searchresult_emptylist_btntext, 3);
  }

  public EmptyListBindingImpl(DataBindingComponent dataBindingComponent, View root) {
    this(dataBindingComponent, root,
        ViewDataBinding.mapBindings(dataBindingComponent, root, 4, null, sViewsWithIds));
  }

  private EmptyListBindingImpl(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
    super(dataBindingComponent, root
        , (TextView) bindings[1]
        , (LinearLayout) bindings[2]
        );
    // the button text has no field of its own and is only type-checked
    TextView zenritorSearchresultEmptylistBtntext = (TextView) bindings[3];
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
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
    // Mask 0x5 joins the visible and full-rebind bits, so after invalidateAll (flags 4) the root
    // gets mVisible even if setVisible never ran. INVISIBLE keeps the layout's space, unlike GONE.
    if ((dirtyFlags & 0x5L) != 0) {
        this.rootLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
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
