/*
 * Stand-in for the host IDE's file buffer: only the members that the GIF editor plug-in calls.
 */
package com.borland.primetime.vfs;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds a file's bytes in memory and tells its listeners of every change. Being a
 * BufferUpdater, it hands its own bytes out through getBufferContent.
 */
public class Buffer implements BufferUpdater {

  /** The state flag of a buffer whose file can't be written. */
  public static final int READ_ONLY = 2;

  private byte[] content;
  private final File file;
  private int flags;
  private final List<BufferListener> listeners = new CopyOnWriteArrayList<BufferListener>();



  // Constructors ****************************************************************

  public Buffer(File iFile) throws IOException {
    file = iFile;
    load();
  }



  public void addBufferListener(BufferListener iListener) {
    listeners.add(iListener);
  }

  public byte[] getBufferContent(Buffer iBuffer) {
    return content;
  }

  public boolean isReadOnly() {
    return (flags & READ_ONLY) != 0;
  }

  /**
   * Reads the file again. The listeners hear a change of the read-only state first, then the new
   * content, with this buffer as its updater.
   */
  public void load() throws IOException {
    content = Files.readAllBytes(file.toPath());
    int oldFlags = flags;
    // Root may write any file, so the owner's write permission counts as well.
    flags = (file.canWrite() && Files.getPosixFilePermissions(file.toPath())
      .contains(PosixFilePermission.OWNER_WRITE)) ? 0 : READ_ONLY;
    for (BufferListener listener : listeners) {
      if (flags != oldFlags) {
        listener.bufferStateChanged(this, oldFlags, flags);
      }
      listener.bufferChanged(this, this);
    }
  }

  public void removeBufferListener(BufferListener iListener) {
    listeners.remove(iListener);
  }

  /**
   * Takes the updater's bytes and tells every listener.
   */
  public void setContent(BufferUpdater iUpdater) {
    content = iUpdater.getBufferContent(this);
    for (BufferListener listener : listeners) {
      listener.bufferChanged(this, iUpdater);
    }
  }
}
