/*
 * Stand-in for the host IDE's zipped help book.
 */
package com.borland.primetime.help;

import java.io.File;
import java.net.URISyntaxException;

/**
 * A jar of help pages. The host keeps its books beside its own code: for this build, beside
 * target/classes or the built jar, in target/.
 */
public class ZipHelpBook {

  private final File file;



  // Constructors ****************************************************************

  public ZipHelpBook(String iName) {
    try {
      file = new File(new File(ZipHelpBook.class.getProtectionDomain().getCodeSource()
        .getLocation().toURI()).getParentFile(), iName);
    }
    catch (URISyntaxException e) {
      throw new IllegalStateException(e);
    }
  }



  public File getFile() {
    return file;
  }
}
