/*
 * Stand-in for the host IDE's image file node, such as a GIF file.
 */
package com.borland.primetime.node;

import java.io.File;

/**
 * An image file on disk.
 */
public class ImageFileNode extends FileNode {

  // Constructors ****************************************************************

  public ImageFileNode(File iFile) {
    super(iFile);
  }
}
