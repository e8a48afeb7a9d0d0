package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import it.apa.ots.R;

/**
 * Section header of the channel overview; the root is the title itself.
 */
public final class ItemChannelSectionBinding extends ViewDataBinding {
  // 0x1: full rebind
  public long mDirtyFlags = -1L;

  public final TextView sectionTitle;

  public ItemChannelSectionBinding(DataBindingComponent dataBindingComponent, View root) {
    this(dataBindingComponent, root,
        ViewDataBinding.mapBindings(dataBindingComponent, root, 1, null, null));
  }

  private ItemChannelSectionBinding(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
    super(dataBindingComponent, root, 0);
    this.sectionTitle = (TextView) bindings[0];
    this.sectionTitle.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
        // Nothing is bound; only the full-rebind bit is cleared.
        mDirtyFlags = 0L;
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        return mDirtyFlags != 0;
    }
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1;
    }
    requestRebind();
  }
}
