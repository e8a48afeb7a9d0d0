/*
 * Declares a pull-to-refresh list screen: a RecyclerView in a SwipeRefreshLayout, a progress bar,
 * an included empty-list binding and an included toolbar binding. Subclasses implement the two
 * setters, which store the flags that decide what the list area shows.
 */
package app.databinding;

import android.view.View;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class SwipeRecyclerAltBinding extends ViewDataBinding {
  public final RecyclerView recyclerView;

  public final EmptyTextBinding emptyListBinding;

  public final ContentLoadingProgressBar progressBar;

  public final SwipeRefreshLayout swipeRefresh;

  public final ToolbarNoInternetBinding toolbarBinding;

  /**
   * Both flags start false and are read together by the binding pass, since the list's visibility
   * depends on each of them.
   */
  public boolean emptyVisible;

  public boolean progressVisible;

  public SwipeRecyclerAltBinding(Object _bindingComponent, View _root,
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
