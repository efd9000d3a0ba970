/*
 * Stand-in for the host IDE's vertical flow layout, handing on to the JDK's GridLayout.
 */
package com.borland.jbcl.layout;

import java.awt.GridLayout;

/**
 * Stacks components top to bottom in one column; setHgap and setVgap come from GridLayout.
 */
public class VerticalFlowLayout extends GridLayout {

  // Constructors ****************************************************************

  public VerticalFlowLayout() {
    // GridLayout gives every row an equal share of the height and stretches components to fill it,
    // unlike the host's VerticalFlowLayout, which keeps each component's preferred height.
    super(0, 1);
  }
}
