/*
 * Stand-in for the host IDE's viewer context: only the member that the GIF editor plug-in calls.
 */
package com.borland.primetime.ide;

import com.borland.primetime.node.FileNode;

/**
 * The node a viewer is opened for.
 */
public class Context {

  private final FileNode node;



  // Constructors ****************************************************************

  public Context(FileNode iNode) {
    node = iNode;
  }



  public FileNode getNode() {
    return node;
  }
}
