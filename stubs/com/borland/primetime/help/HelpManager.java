/*
 * Stand-in for the host IDE's help viewer: only the member that the GIF editor plug-in calls.
 */
package com.borland.primetime.help;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

/**
 * Shows help pages.
 */
public class HelpManager {

  /**
   * Reads the topic's HTML page from its book and shows it in a window.
   */
  public static void showHelp(ZipHelpTopic iTopic) {
    JEditorPane page = new JEditorPane("text/html", iTopic.getText());
    page.setEditable(false);
    page.setCaretPosition(0);
    JFrame frame = new JFrame("Help");
    frame.add(new JScrollPane(page));
    frame.setSize(500, 400);
    frame.setVisible(true);
  }
}
