/*
 * Stand-in for the host IDE's file node: only the members that the GIF editor plug-in calls.
 */
package com.borland.primetime.node;

import com.borland.primetime.vfs.Buffer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * A file on disk, edited through its buffer.
 */
public class FileNode {

  private final File file;
  private Buffer buffer;



  // Constructors ****************************************************************

  public FileNode(File iFile) {
    file = iFile;
  }



  /**
   * Returns the buffer, reading the file on first use.
   */
  public synchronized Buffer getBuffer() throws IOException {
    if (buffer == null) {
      buffer = new Buffer(file);
    }
    return buffer;
  }

  /**
   * Reads the file into the buffer again and tells its listeners.
   */
  public void revert() throws IOException {
    getBuffer().load();
  }

  /**
   * Writes the buffer's bytes to the file.
   */
  public void save() throws IOException {
    Files.write(file.toPath(), getBuffer().getBufferContent(getBuffer()));
  }
}
