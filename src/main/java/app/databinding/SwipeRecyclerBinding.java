/*
 * Declares the standard pull-to-refresh list screen: a RecyclerView inside a SwipeRefreshLayout, a
 * progress bar, an included empty-list binding and an included toolbar binding. The two abstract
 * setters record the empty and progress flags that a subclass turns into view visibility.
 */
package app.databinding;

import android.view.View;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class SwipeRecyclerBinding extends ViewDataBinding {
  public final RecyclerView recyclerView;

  public final EmptyTextBinding emptyListBinding;

  public final ContentLoadingProgressBar progressBar;

  public final SwipeRefreshLayout swipeRefresh;

  public final ToolbarNoInternetBinding toolbarBinding;

  /**
   * Starts false and is read together with progressVisible, because the list's visibility depends
   * on both.
   */
  public boolean emptyVisible;

  public boolean progressVisible;

  public SwipeRecyclerBinding(Object _bindingComponent, View _root,
      RecyclerView recyclerView, EmptyTextBinding emptyListBinding,
      ContentLoadingProgressBar progressBar, SwipeRefreshLayout swipeRefresh,
      ToolbarNoInternetBinding toolbarBinding) {
    super(_bindingComponent, _root, 1);
    this.recyclerView = recyclerView;
    this.emptyListBinding = emptyListBinding;
    this.progressBar = progressBar;
    this.swipeRefresh = swipeRefresh;
    this.toolbarBinding = toolbarBinding;
  }

  public abstract void setEmptyVisible(boolean emptyVisible);

  public abstract void setProgressVisible(boolean progressVisible);
}
