/*
 * Stand-in for the host IDE's status bar: only the member that the GIF editor plug-in calls.
 */
package com.borland.primetime.ide;

import javax.swing.JLabel;

/**
 * The status bar at the bottom of the window.
 */
public class StatusView extends JLabel {

  // Constructors ****************************************************************

  public StatusView() {
    super(" ");
  }



  /**
   * Shows the text in the status bar.
   */
  public void setHintText(String iText) {
    setText(iText);
  }
}
