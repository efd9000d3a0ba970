/*
 * Stand-in for the host IDE's buffer listener interface.
 */
package com.borland.primetime.vfs;

/**
 * Hears the changes of a buffer.
 */
public interface BufferListener {

  /**
   * The content changed; iNotifier is the updater that changed it.
   */
  void bufferChanged(Buffer iBuffer, BufferUpdater iNotifier);

  void bufferLoaded(Buffer iBuffer);

  void bufferSaving(Buffer iBuffer);

  /**
   * The state flags changed, such as Buffer.READ_ONLY.
   */
  void bufferStateChanged(Buffer iBuffer, int iOldFlags, int iNewFlags);
}
