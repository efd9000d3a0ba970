/*
 * Wraps one Image so that it can sit on a java.awt.datatransfer Clipboard and be read back in the
 * standard image flavor. A reader asks getTransferDataFlavors or isDataFlavorSupported first and
 * then calls getTransferData, which returns the same Image object that was given to the
 * constructor. As ClipboardOwner it is told when other contents replace it, and it does nothing
 * then.
 */
package wood.keith.opentools.gifeditor;

import java.awt.Image;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/**
 * An area of an image on the editor's clipboard, put there by Cut or Copy and read by Paste.
 */
public class ImageSelection implements Transferable, ClipboardOwner {

  // Class constants *************************************************************

  /**
   * The one flavor in which the selection gives its image.
   */
  public static final DataFlavor ImageFlavor = DataFlavor.imageFlavor;



  // Instance fields *************************************************************

  private final Image image;



  // Constructors ****************************************************************

  /**
   * @param iImage   the selected area, iWidth by iHeight pixels
   * @param iWidth   the width of the area
   * @param iHeight  the height of the area
   */
  public ImageSelection(Image iImage, int iWidth, int iHeight) {
    image = iImage;
  }



  // Transferable implementation ***********************************************

  public Object getTransferData(DataFlavor iFlavor) throws UnsupportedFlavorException {
    // Any flavor other than DataFlavor.imageFlavor is refused with UnsupportedFlavorException, as
    // the Transferable contract requires.
    if (!isDataFlavorSupported(iFlavor)) {
      throw new UnsupportedFlavorException(iFlavor);
    }
    return image;
  }

  public DataFlavor[] getTransferDataFlavors() {
    // A new array is returned on every call, so a caller that changes it cannot affect later
    // callers.
    return new DataFlavor[] {ImageFlavor};
  }

  public boolean isDataFlavorSupported(DataFlavor iFlavor) {
    // equals is called on the constant, so a null flavor gives false rather than a
    // NullPointerException.
    return ImageFlavor.equals(iFlavor);
  }



  // ClipboardOwner implementation *********************************************

  public void lostOwnership(Clipboard iClipboard, Transferable iContents) {
  }
}
