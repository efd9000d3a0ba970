/*
 * Stand-in for the host IDE's node viewer base class: only the members that the GIF editor
 * plug-in calls and overrides.
 */
package com.borland.primetime.viewer;

import com.borland.primetime.ide.Context;

import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * A tab that shows a node, with a component for the structure pane.
 */
public abstract class AbstractNodeViewer {

  private final Context context;
  private JComponent viewerComponent;



  // Constructors ****************************************************************

  public AbstractNodeViewer(Context iContext) {
    context = iContext;
  }



  public abstract JComponent createStructureComponent();

  public abstract JComponent createViewerComponent();

  public Context getContext() {
    return context;
  }

  public abstract String getViewerDescription();

  public abstract Icon getViewerIcon();

  /**
   * Returns the viewer component, made once through createViewerComponent.
   */
  public JComponent getViewerComponent() {
    if (viewerComponent == null) {
      viewerComponent = createViewerComponent();
    }
    return viewerComponent;
  }

  public abstract String getViewerTitle();
}
