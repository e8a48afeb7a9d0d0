/*
 * Abstract binding for a layout with an app bar and header rows, a swipe container around a result
 * RecyclerView, a loading indicator, an included empty-text binding and a toolbar binding. It
 * holds two state values, mShowEmpty and mListHidden, which the getters return as last set. The
 * subclass implements the setters so that each write marks its state dirty, and a later pass
 * updates the list, the loading indicator and the empty text. Every view reference is final and
 * fixed by the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

import ui.ToolbarLayoutBinding;

public abstract class SearchResultBinding extends ViewDataBinding {
  /**
   * This is the child binding for the empty text; the subclass forwards showEmpty to it and runs
   * the child's pending bindings within its own pass.
   */
  public final EmptyTextBinding emptyList;

  public final LinearLayout zenritorSearchresultBtn;

  public boolean mShowEmpty;

  public final ContentLoadingProgressBar loadingProgress;

  public final AppBarLayout searchresultAppbar;

  public final ConstraintLayout searchresultAussenderHeader;

  public final TextView zenritorSearchresultTopthemaHeader;

  /**
   * When this is true, the subclass makes the result list INVISIBLE and passes true to the
   * loading-indicator helper; set it through setListHidden, because writing the field alone
   * updates no view.
   */
  public boolean mListHidden;

  public final RecyclerView recyclerViewResult;

  public final TextView searchresultsAussenderHeaderCount;

  public final TextView searchresultsAussenderHeaderText;

  public final TextView searchresultsAussenderHeaderTitle;

  public final SwipeRefreshLayout swipeContainer;

  /**
   * The subclass builds this from the toolbar view with ToolbarLayoutBinding.bind, and it is null
   * when slot 4 holds no view.
   */
  public final ToolbarLayoutBinding toolbarBinding;

  public SearchResultBinding(Object _bindingComponent, View _root,
      LinearLayout zenritorSearchresultBtn, RecyclerView recyclerViewResult,
      EmptyTextBinding emptyList, ContentLoadingProgressBar loadingProgress,
      AppBarLayout searchresultAppbar, ConstraintLayout searchresultAussenderHeader,
      TextView zenritorSearchresultTopthemaHeader, TextView searchresultsAussenderHeaderCount,
      TextView searchresultsAussenderHeaderText, TextView searchresultsAussenderHeaderTitle,
      SwipeRefreshLayout swipeContainer, ToolbarLayoutBinding toolbarBinding) {
    super(_bindingComponent, _root, 1);
    this.zenritorSearchresultBtn = zenritorSearchresultBtn;
    this.recyclerViewResult = recyclerViewResult;
    this.emptyList = emptyList;
    this.loadingProgress = loadingProgress;
    this.searchresultAppbar = searchresultAppbar;
    this.searchresultAussenderHeader = searchresultAussenderHeader;
    this.zenritorSearchresultTopthemaHeader = zenritorSearchresultTopthemaHeader;
    this.searchresultsAussenderHeaderCount = searchresultsAussenderHeaderCount;
    this.searchresultsAussenderHeaderText = searchresultsAussenderHeaderText;
    this.searchresultsAussenderHeaderTitle = searchresultsAussenderHeaderTitle;
    this.swipeContainer = swipeContainer;
    this.toolbarBinding = toolbarBinding;
  }

  public boolean getShowEmpty() {
    return mShowEmpty;
  }

  public abstract void setShowEmpty(boolean showEmpty);

  public boolean getListHidden() {
    return mListHidden;
  }

  public abstract void setListHidden(boolean listHidden);
}
