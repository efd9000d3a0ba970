/*
 * Stand-in for the host IDE's help topic in a zipped help book.
 */
package com.borland.primetime.help;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * One page of a help book, by its path inside the book.
 */
public class ZipHelpTopic {

  private final ZipHelpBook book;
  private final String path;



  // Constructors ****************************************************************

  public ZipHelpTopic(ZipHelpBook iBook, String iPath) {
    book = iBook;
    path = iPath;
  }



  /**
   * Reads the page from the book.
   */
  public String getText() {
    try (ZipFile zip = new ZipFile(book.getFile())) {
      ZipEntry entry = zip.getEntry(path);
      if (entry == null) {
        throw new FileNotFoundException(path + " in " + book.getFile());
      }
      return new String(zip.getInputStream(entry).readAllBytes(), StandardCharsets.UTF_8);
    }
    catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
