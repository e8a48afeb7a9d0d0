/*
 * Hand-written binding for a layout whose root view is the toolbar. bind stores the given root
 * twice, as root and as toolbar. It looks up no child id, so it cannot fail on a missing view.
 */
package ui;

import android.view.View;

/**
 * View binding of toolbar_layout, whose root is the Toolbar itself; root and toolbar are the same
 * view, so an include that overrides the root's id still binds.
 */
public final class ToolbarLayoutBinding {
  private final View rootView;

  public final View toolbar;

  private ToolbarLayoutBinding(View rootView, View toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  public View getRoot() {
    return rootView;
  }

  public static ToolbarLayoutBinding bind(View rootView) {
    return new ToolbarLayoutBinding(rootView, rootView);
  }
}
