/*
 * Stand-in for the host IDE's Browser (the IDE window), not the IDE itself: only the members that
 * the GIF editor plug-in calls, plus the start that does the host's part.
 */
package com.borland.primetime.ide;

import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.ImageFileNode;
import com.borland.primetime.viewer.AbstractNodeViewer;
import com.borland.primetime.viewer.NodeViewerFactory;

import java.awt.BorderLayout;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.Manifest;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

/**
 * Holds the status bar and the registered viewer factories. The window is made only by main.
 */
public class Browser {

  // Class fields ****************************************************************

  private static Browser activeBrowser;
  private static final List<NodeViewerFactory> factories = new ArrayList<NodeViewerFactory>();



  // Instance fields *************************************************************

  private final StatusView statusView = new StatusView();



  // Class methods ***************************************************************

  /**
   * Returns the one browser, made on first use.
   */
  public static synchronized Browser getActiveBrowser() {
    if (activeBrowser == null) {
      activeBrowser = new Browser();
    }
    return activeBrowser;
  }

  /**
   * Registers a factory that makes viewers for the nodes it can show.
   */
  public static void registerNodeViewerFactory(NodeViewerFactory iFactory) {
    factories.add(iFactory);
  }

  /**
   * Calls initOpenTool(major, minor) of each class named under OpenTools-UI in the manifests on
   * the class path.
   */
  public static void initOpenTools() throws Exception {
    for (Enumeration<URL> urls = ClassLoader.getSystemResources("META-INF/MANIFEST.MF");
         urls.hasMoreElements();) {
      try (InputStream in = urls.nextElement().openStream()) {
        String names = new Manifest(in).getMainAttributes().getValue("OpenTools-UI");
        if (names != null) {
          for (String name : names.trim().split("\\s+")) {
            Class.forName(name).getMethod("initOpenTool", byte.class, byte.class)
              .invoke(null, (byte)4, (byte)0);
          }
        }
      }
    }
  }

  /**
   * Returns the viewer of the first registered factory that can show the node, or null.
   */
  public static AbstractNodeViewer createNodeViewer(FileNode iNode) {
    Context context = new Context(iNode);
    for (NodeViewerFactory factory : factories) {
      AbstractNodeViewer viewer = factory.createNodeViewer(context);
      if (viewer != null) {
        return viewer;
      }
    }
    return null;
  }

  /**
   * The host's part: starts the OpenTools, opens each GIF file named on the command line and
   * shows a window with a tab a file, its structure pane beside its viewer, and the status bar.
   */
  public static void main(String[] iArgs) throws Exception {
    initOpenTools();
    JTabbedPane files = new JTabbedPane();
    for (String name : iArgs) {
      File file = new File(name);
      AbstractNodeViewer viewer = createNodeViewer(new ImageFileNode(file));
      JTabbedPane viewers = new JTabbedPane(JTabbedPane.BOTTOM);
      viewers.addTab(viewer.getViewerTitle(), viewer.getViewerIcon(),
        viewer.getViewerComponent(), viewer.getViewerDescription());
      JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
        new JScrollPane(viewer.createStructureComponent()), viewers);
      split.setDividerLocation(150);
      files.addTab(file.getName(), split);
    }
    JFrame frame = new JFrame("GIF Editor");
    frame.add(files, BorderLayout.CENTER);
    frame.add(getActiveBrowser().getStatusView(), BorderLayout.SOUTH);
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.setSize(900, 600);
    frame.setVisible(true);
  }



  // Instance methods ************************************************************

  public StatusView getStatusView() {
    return statusView;
  }
}
