/*
 * Stand-in for the host IDE's buffer updater interface.
 */
package com.borland.primetime.vfs;

/**
 * Hands new content to a buffer.
 */
public interface BufferUpdater {

  /**
   * Returns the bytes the buffer is to hold.
   */
  byte[] getBufferContent(Buffer iBuffer);
}
