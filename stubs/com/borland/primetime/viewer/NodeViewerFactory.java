/*
 * Stand-in for the host IDE's viewer factory, which an OpenTool registers with the Browser.
 */
package com.borland.primetime.viewer;

import com.borland.primetime.ide.Context;

/**
 * Makes viewers for the nodes it can show.
 */
public interface NodeViewerFactory {

  /**
   * Returns a viewer for the context's node, or null where this factory can't show it.
   */
  AbstractNodeViewer createNodeViewer(Context iContext);
}
