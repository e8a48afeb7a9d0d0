package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import it.apa.ots.R;

/**
 * Onboarding screen: the privacy text and two buttons; loading drives the progress bar.
 */
public final class ActivityOnboardingBinding extends ViewDataBinding {
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  // 0x1: loading, 0x2: full rebind
  public long mDirtyFlags = -1L;

  public boolean mLoading;

  public final ContentLoadingProgressBar progressBar;

  public final TextView onboardingText;

  public final Button primaryButton;

  public final Button secondaryButton;

  static {
    sViewsWithIds.put(R.id.onboarding_text, 2);
    sViewsWithIds.put(R.id.primary_button, 3);
    sViewsWithIds.put(R.id.secondary_button, 4);
  }

  public ActivityOnboardingBinding(DataBindingComponent dataBindingComponent, View root) {
    // Slot 0 is the root, 1 the progress bar (tag binding_1), 2 to 4 come from sViewsWithIds.
    this(dataBindingComponent, root,
        ViewDataBinding.mapBindings(dataBindingComponent, root, 5, null, sViewsWithIds));
  }

  private ActivityOnboardingBinding(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
    super(dataBindingComponent, root, 0);
    this.progressBar = (ContentLoadingProgressBar) bindings[1];
    this.onboardingText = (TextView) bindings[2];
    this.primaryButton = (Button) bindings[3];
    this.secondaryButton = (Button) bindings[4];
    ((LinearLayout) bindings[0]).setTag(null);
    this.progressBar.setTag(null);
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
    boolean loading = mLoading;
    // 0x3 is loading or full rebind.
    if ((dirtyFlags & 0x3L) != 0) {
        at.apa.ots.util.AppUtils.setVisible(this.progressBar, loading);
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
        mDirtyFlags = 2;
    }
    requestRebind();
  }

  public void setLoading(boolean Loading) {
    this.mLoading = Loading;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyChange();
    requestRebind();
  }
}
