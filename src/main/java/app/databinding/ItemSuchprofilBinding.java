package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import it.apa.ots.R;

/**
 * Row of a search profile: query, channel or originator, unread count, push switch, and the
 * checkbox and delete button of the selection mode.
 */
public final class ItemSuchprofilBinding extends ViewDataBinding {
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  // 0x1: full rebind
  public long mDirtyFlags = -1L;

  public final ConstraintLayout rootLayout;

  public final CheckBox profileCheckBox;

  public final TextView queryText;

  public final TextView channelText;

  public final TextView unreadText;

  public final SwitchCompat pushSwitch;

  public final ImageButton deleteButton;

  static {
    sViewsWithIds.put(R.id.suchprofil_checkbox, 1);
    sViewsWithIds.put(R.id.suchprofil_query, 2);
    sViewsWithIds.put(R.id.suchprofil_channel, 3);
    sViewsWithIds.put(R.id.suchprofil_unread, 4);
    sViewsWithIds.put(R.id.suchprofil_push, 5);
    sViewsWithIds.put(R.id.suchprofil_delete, 6);
  }

  public ItemSuchprofilBinding(DataBindingComponent dataBindingComponent, View root) {
    this(dataBindingComponent, root,
        ViewDataBinding.mapBindings(dataBindingComponent, root, 7, null, sViewsWithIds));
  }

  private ItemSuchprofilBinding(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
    super(dataBindingComponent, root, 0);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.profileCheckBox = (CheckBox) bindings[1];
    this.queryText = (TextView) bindings[2];
    this.channelText = (TextView) bindings[3];
    this.unreadText = (TextView) bindings[4];
    this.pushSwitch = (SwitchCompat) bindings[5];
    this.deleteButton = (ImageButton) bindings[6];
    this.rootLayout.setTag(null);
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
