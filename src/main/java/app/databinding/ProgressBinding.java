/*
 * Declares a screen binding with a content-loading progress bar and an included toolbar binding.
 * Subclasses implement setProgressVisible to store the flag and show or hide the bar on the next
 * binding pass.
 */
package app.databinding;

import android.view.View;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;

public abstract class ProgressBinding extends ViewDataBinding {
  public final ContentLoadingProgressBar progressBar;

  public final ToolbarNoInternetBinding toolbarBinding;

  public boolean progressVisible;

  public ProgressBinding(Object _bindingComponent, View _root,
      ContentLoadingProgressBar progressBar, ToolbarNoInternetBinding toolbarBinding) {
    super(_bindingComponent, _root, 0);
    this.progressBar = progressBar;
    this.toolbarBinding = toolbarBinding;
  }

  public abstract void setProgressVisible(boolean progressVisible);
}
