/*
 * Interactive pixel editor working on PixelView's image. Mouse press, drag and release apply the
 * active tool in cell coordinates (screen offset minus insets, divided by cellSize). While a drag
 * tool is held, drag keeps the selection and paintComponent previews it until release commits the
 * result. Every committed change goes through setModified, which fires IMAGE_PROP and, when a
 * writable node is attached, hands this object to the node's buffer so getBufferContent can
 * GIF-encode the image. bufferChanged reloads the image when another updater changes that buffer,
 * and cut, copy and paste share one static clipboard.
 */
package wood.keith.opentools.gifeditor;

import Acme.JPM.Encoders.GifEncoder;

import com.borland.primetime.node.ImageFileNode;
import com.borland.primetime.vfs.Buffer;
import com.borland.primetime.vfs.BufferListener;
import com.borland.primetime.vfs.BufferUpdater;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.border.EmptyBorder;

public class PixelEditor extends PixelView
  implements DrawConstants,
             ActionConstants,
             MouseListener,
             MouseMotionListener,
             BufferListener,
             BufferUpdater {

  // Class constants *************************************************************

  // Property event constants
  public static final String COLOR_PROP = "Color";
  public static final String COORDS_PROP = "Coords";
  public static final String IMAGE_PROP = "Image";
  public static final String TOOL_PROP = "Tool";

  /**
   * TRANSPARENT has alpha zero. TRANSPARENT_SHOW is an opaque marker colour used to draw shapes
   * whose current colour is TRANSPARENT; checkForTransparency later turns those pixels
   * transparent. Tests such as curColor == TRANSPARENT compare references, so only this exact
   * instance selects that path.
   */
  protected static final Color TRANSPARENT =      new Color(0, true);
  protected static final Color TRANSPARENT_SHOW = new Color(126, 125, 128);



  // Instance fields *************************************************************

  protected String activeTool = HAND;
  protected boolean antiAliased;
  protected Color bgColor;
  /**
   * Static, so every editor in the JVM shares it; it is separate from the system clipboard.
   */
  public static final Clipboard clipboard = new Clipboard("GIFEditor");
  protected Color curColor;
  /**
   * Selection in cell coordinates while a drag tool is held. x and y are the pressed cell; width
   * and height are the signed offset to the cell under the mouse. Null when no drag is in
   * progress, which also stops the preview.
   */
  protected Rectangle drag;
  protected Color fgColor;
  protected ImageFileNode imageNode;
  protected ImageOps imageOps;
  /**
   * Tool to return to after the dropper, and the tool that was active when read-only mode switched
   * tools off.
   */
  protected String lastTool = NONE;
  protected boolean modified;
  /**
   * Snapshot of the image taken when the hand tool is pressed, also reused as the cut or copy
   * buffer; cleared on every release.
   */
  protected BufferedImage move;
  /**
   * Cell last under the mouse. The same Point object is updated in place and sent as the
   * COORDS_PROP value.
   */
  private Point point;
  protected boolean readonly;



  // Constructors ****************************************************************

  public PixelEditor(BufferedImage iImage, int iCellSize) {
    super(iImage, iCellSize);

    fgColor = Color.black;
    bgColor = TRANSPARENT;
    curColor = fgColor;
    antiAliased = false;
    modified = false;
    readonly = false;
    imageNode = null;
    point = new Point(0, 0);
    imageOps = new ImageOps();

    // The mouse handlers subtract these insets before dividing by cellSize, so cell 0 starts 4
    // pixels in.
    setBorder(new EmptyBorder(4, 4, 4, 4));

    addMouseListener(this);
    addMouseMotionListener(this);
  }



  /**
   * Registering an IMAGE_PROP listener fires the current image at once. The old value is null so
   * the event is always delivered, and every IMAGE_PROP listener receives it, not only the new
   * one.
   */
  public synchronized void addPropertyChangeListener(String iPropName,
    PropertyChangeListener iListener) {
    super.addPropertyChangeListener(iPropName, iListener);
    if (iPropName.equals(IMAGE_PROP)) {
      firePropertyChange(IMAGE_PROP, null, super.image);
    }
  }



  // Private accessors *********************************************************

  private Rectangle adjustDrag(Rectangle iDrag) {
    // Works on a clone so the caller's rectangle keeps its signed size. A negative side is flipped
    // back over the anchor: x=5, width=-3 becomes x=2, width=3.
    Rectangle newDrag = (Rectangle)iDrag.clone();
    if (newDrag.width < 0) {
        newDrag.x += newDrag.width;
        newDrag.width = -(newDrag.width);
    }
    if (newDrag.height < 0) {
        newDrag.y += newDrag.height;
        newDrag.height = -(newDrag.height);
    }
    return newDrag;
  }



  // BufferListener implementation *********************************************

  public void bufferChanged(Buffer iBuffer, BufferUpdater iNotifier) {
    // setModified writes to the buffer with this editor as notifier; this test stops each edit
    // from reloading the image it has just written.
    if (iNotifier != this) {
      loadImage(iBuffer);
    }
  }

  public void bufferLoaded(Buffer iBuffer) {
  }

  public void bufferSaving(Buffer iBuffer) {
  }

  public void bufferStateChanged(Buffer iBuffer, int iOldFlags, int iNewFlags) {
    setReadOnly((iNewFlags & 2) > 0);
  }
  
  
  
  // Attempt to keep transparency on a Tool action
  private void checkForTransparency() {
    if (curColor != TRANSPARENT) return;
    
    int x, y;
    // A Line's drag is still signed here, so it is made positive first. Covers (width+1) by
    // (height+1) cells from drag.x, drag.y, the same inclusive span the filled shapes use. Any
    // pixel of the marker colour in that span becomes transparent, including one that was there
    // before.
    drag = adjustDrag(drag);
    for (x = 0; x < drag.width + 1; x++) {
      
      if (drag.x + x < 0 || drag.x + x >= super.image.getWidth()) {
        continue;
      }
      
      for (y = 0; y < drag.height + 1; y++) {
        if (drag.y + y < 0 || drag.y + y >= super.image.getHeight()) {
            continue;
        }
        if (super.image.getRGB(drag.x + x, drag.y + y) ==
          TRANSPARENT_SHOW.getRGB()) {
          super.image.setRGB(drag.x + x, drag.y + y,
            TRANSPARENT.getRGB());
        }
      }
    }
  }



  protected void drawSelection(Graphics g, Insets iInsets) {
    g.setColor((curColor == TRANSPARENT) ? TRANSPARENT_SHOW : curColor);

    Rectangle drawRect;
    // The preview is in screen pixels: each cell spans cellSize pixels, and the half-cell offset
    // puts corners at cell centres. Example: cellSize 8, left inset 4 and drag.x 2 give x = 4 + 16
    // + 4 = 24.
    int offset = super.cellSize / 2;
    int arcSize = super.cellSize * 3;
    drawRect = new Rectangle(iInsets.left + (drag.x * super.cellSize) + offset,
      iInsets.top + (drag.y * super.cellSize) + offset,
      drag.width * super.cellSize,
      drag.height * super.cellSize);

    // A line keeps its signed size so it runs from the pressed cell toward the mouse. Other shapes
    // are normalised so the Graphics calls get a top-left origin and non-negative sizes.
    if (!activeTool.equals(LINE)) {
        drawRect = adjustDrag(drawRect);
    }

    if (activeTool.equals(LINE)) {
      g.drawLine(drawRect.x, drawRect.y, drawRect.x + drawRect.width, drawRect.y +
        drawRect.height);
    }
    else if (activeTool.equals(FILL_OVAL)) {
        g.fillOval(drawRect.x, drawRect.y, drawRect.width, drawRect.height);
    }
    else if (activeTool.equals(OVAL) || activeTool.equals(FILL_OVAL)) {
        g.drawOval(drawRect.x, drawRect.y, drawRect.width, drawRect.height);
    }
    else if (activeTool.equals(FILL_RECT)) {
        g.fillRect(drawRect.x, drawRect.y, drawRect.width, drawRect.height);
    }
    else if (activeTool.equals(RECT) ||
      activeTool.equals(TRANSPOSE) ||
      activeTool.equals(CUT) ||
      activeTool.equals(COPY) ||
      activeTool.equals(PASTE)) {
        g.drawRect(drawRect.x, drawRect.y, drawRect.width, drawRect.height);
      
    } else if (activeTool.equals(FILL_ROUND_RECT)) {
        g.fillRoundRect(drawRect.x, drawRect.y, drawRect.width,
          drawRect.height, arcSize, arcSize);
    } else if (activeTool.equals(ROUND_RECT)) {
        g.drawRoundRect(drawRect.x, drawRect.y, drawRect.width, drawRect.height,
          arcSize, arcSize);
    }
  }



  public Color getBGColor() {
    return bgColor;
  }



  /**
   * GIF-encodes the current image. On IOException it returns the buffer's content unchanged.
   */
  public byte[] getBufferContent(Buffer buffer) {
    // Supplies the bytes when setModified hands this object to the buffer as its updater.
    try {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      new GifEncoder(super.image, out).encode();
      return out.toByteArray();
    }
    catch (IOException e) {
      e.printStackTrace();
      return buffer.getBufferContent(buffer);
    }
  }



  public Color getFGColor() {
    return fgColor;
  }



  public BufferedImage getImage() {
    return super.image;
  }


  // True when the left mouse button is involved
  private boolean isForeground(MouseEvent e) {
    // BUTTON1_MASK is also set in the modifiers of drag events. A left-button drag therefore uses
    // the foreground colour, and any other button uses the background colour.
    return (e.getModifiers() & InputEvent.BUTTON1_MASK) != 0;
  }


  public String getToolName() {
    return activeTool;
  }

  public boolean isAntiAliased() {
    return antiAliased;
  }
  public boolean isModified() {
    return modified;
  }



  public boolean isReadOnly() {
    return readonly;
  }



  public void loadImage(Buffer iBuffer) {
    Image tmpImage = new ImageIcon(iBuffer.getBufferContent(iBuffer)).getImage();
    // Width and height are -1 when the bytes could not be decoded, for example from an empty
    // buffer, and a blank 16 by 16 image is used instead. Otherwise the decoded picture is copied
    // into a fresh ARGB image the editor can write to.
    super.image = new BufferedImage(tmpImage.getWidth(null) == -1 ? 16 : tmpImage.getWidth(null), tmpImage.getHeight(null) == -1 ? 16 : tmpImage.getHeight(null), BufferedImage.TYPE_INT_ARGB);
    Graphics g = super.image.getGraphics();
    g.drawImage(tmpImage, 0, 0, null);

    repaint();

    // Clears the flag and notifies IMAGE_PROP listeners without writing back, since setModified
    // writes only while the flag is true.
    setModified(false);
  }



  public void loadImage() {
    try {
      loadImage(imageNode.getBuffer());
    }
    catch (IOException e) {
      e.printStackTrace();
    }
  }



  // MouseListener implementation **********************************************

  public void mouseClicked(MouseEvent e) {
  }



  // MouseMotionListener implementation ****************************************

  public void mouseDragged(MouseEvent e) {
    mouseMoved(e);
    // Pick foreground/background color
    curColor = isForeground(e) ? fgColor : bgColor;

    // mouseMoved has just stored the current cell in point, which may lie outside the image.
    int xPos = point.x;
    int yPos = point.y;


    // The image is rebuilt from the press-time snapshot, offset by the distance from the pressed
    // cell, so moves do not accumulate. Example: pressed at (3,3) and now at (5,4), the snapshot
    // is drawn at (2,1). Pixels pushed past an edge are lost once the button is released.
    if (move != null) {
      // Refresh displayed copy of source image
      super.image = new BufferedImage(super.image.getWidth(), super.image.getHeight(), BufferedImage.TYPE_INT_ARGB);
      Graphics g = super.image.getGraphics();
      g.drawImage(move, xPos - drag.x, yPos - drag.y, this);
      setModified(true);
    }

    if (drag != null) {
      // The anchor stays put and the size becomes the signed offset, negative when the mouse is
      // left of or above the pressed cell.
      drag.setSize(xPos - drag.x, yPos - drag.y);
      repaint();
    }

    if (xPos >= 0 && xPos < super.image.getWidth() && yPos >= 0 && yPos < super.image.getHeight()) {
      if (activeTool.equals(PENCIL)) {
        super.image.setRGB(xPos, yPos, curColor.getRGB());
        setModified(true);
        repaint();
        return;
      }
    }
  }


  public void mouseEntered(MouseEvent e) {
  }


  public void mouseExited(MouseEvent e) {
  }


  public void mouseMoved(MouseEvent e) {
    Insets insets = getInsets();
    // Integer division maps a pixel to its cell: with cellSize 8 and left inset 4, x=37 gives
    // (37-4)/8 = cell 4.
    int xPos = (e.getX() - insets.left) / super.cellSize;
    int yPos = (e.getY() - insets.top) / super.cellSize;

    point.setLocation(xPos, yPos);
    if (xPos >= 0 && xPos < super.image.getWidth() && yPos >= 0 && yPos < super.image.getHeight()) {
      // Coordinates are published only over the image. The null old value makes each move fire
      // even though the Point object stays the same.
      firePropertyChange(COORDS_PROP, null, point);
    }
  }


  public void mousePressed(MouseEvent e) {
    Insets insets = getInsets();
    int xPos = (e.getX() - insets.left) / super.cellSize;
    int yPos = (e.getY() - insets.top) / super.cellSize;

    // Presses outside the image are ignored, so no tool starts there and drag stays unset.
    if (xPos < 0 || xPos >= super.image.getWidth() || yPos < 0 || yPos >= super.image.getHeight()) {
      return;
    }

    // Pick foreground/background color
    curColor = isForeground(e) ? fgColor : bgColor;

    if (activeTool.equals(PENCIL)) {
      super.image.setRGB(xPos, yPos, curColor.getRGB());
      setModified(true);
    }
    else if (activeTool.equals(DROPPER)) {
      // Only a pixel whose ARGB bits are all zero picks the TRANSPARENT instance. Any other pixel
      // becomes an opaque Color, since new Color(int) ignores the alpha byte.
      Color newColor = (super.image.getRGB(xPos, yPos) == TRANSPARENT.getRGB()) ?
        TRANSPARENT : new Color(super.image.getRGB(xPos, yPos));
      // Set foreground or background color depending on the mouse button
      if (isForeground(e)) {
        fgColor = newColor;
      }
      else {
        bgColor = newColor;
      }
      firePropertyChange(COLOR_PROP, curColor, newColor);
    }
    else if (activeTool.equals(PAINT)) {
      // The region to fill is the clicked pixel's own colour. If that already equals the current
      // colour, floodFill returns at once.
      imageOps.floodFill(super.image, xPos, yPos, super.image.getRGB(xPos, yPos), curColor.getRGB());
      setModified(true);
    }
    else if (activeTool.equals(PENCIL) ||
             activeTool.equals(LINE) ||
             activeTool.equals(OVAL) ||
             activeTool.equals(FILL_OVAL) ||
             activeTool.equals(RECT) ||
             activeTool.equals(FILL_RECT) ||
             activeTool.equals(ROUND_RECT) ||
             activeTool.equals(FILL_ROUND_RECT) ||
             activeTool.equals(TRANSPOSE) ||
             activeTool.equals(CUT) ||
             activeTool.equals(COPY) ||
             activeTool.equals(PASTE)) {
        // Shape and selection tools only record the pressed cell here; drawing waits for the
        // release.
        drag = new Rectangle(xPos, yPos, 0, 0);
    }
    else if (activeTool.equals(HAND)) {
        // Hand tool: snapshot the whole image so mouseDragged can redraw it at an offset from this
        // copy.
        move = new BufferedImage(super.image.getWidth(), super.image.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics g = move.getGraphics();
        g.drawImage(super.image, 0, 0, this);
        drag = new Rectangle(xPos, yPos, 0, 0);
    }
    repaint();
  }



  public void mouseReleased(MouseEvent e) {
    // Switch cursor back to last tool after using this tool.
    if (activeTool.equals(DROPPER)) {
      setToolName(lastTool);
    }
    else if (drag != null) {
      // Non-line tools need a top-left origin and non-negative sizes for the Graphics calls and
      // pixel loops below.
      if (!activeTool.equals(LINE)) {
          drag = adjustDrag(drag);
      }

      Graphics2D g = (Graphics2D)super.image.getGraphics();
      // Pick foreground/background color
      curColor = isForeground(e) ? fgColor : bgColor;
      // Drawing with alpha zero under the default source-over composite would leave pixels
      // unchanged. Transparent shapes are therefore drawn in the marker colour, and
      // checkForTransparency converts them afterwards.
      g.setColor((curColor == TRANSPARENT) ? TRANSPARENT_SHOW : curColor);

      g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antiAliased ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);

      boolean setMod = true;

      if (activeTool.equals(LINE)) {
        g.drawLine(drag.x, drag.y, drag.x + drag.width, drag.y + drag.height);
      }
      else if (activeTool.equals(FILL_OVAL)) {
        // Filled shapes add one so both end cells are covered: pressed at (2,2) and released at
        // (4,3) fills 3 by 2 cells. Outline calls already reach x+width inclusively.
        g.fillOval(drag.x, drag.y, drag.width + 1, drag.height + 1);
      }
      else if (activeTool.equals(OVAL)) {
        g.drawOval(drag.x, drag.y, drag.width, drag.height);
      }
      else if (activeTool.equals(FILL_RECT)) {
        g.fillRect(drag.x, drag.y, drag.width + 1, drag.height + 1);
      }
      else if (activeTool.equals(RECT)) {
        g.drawRect(drag.x, drag.y, drag.width, drag.height);
      }
      else if (activeTool.equals(FILL_ROUND_RECT)) {
        g.fillRoundRect(drag.x, drag.y, drag.width + 1,
          drag.height + 1, 5, 5);
      }
      else if (activeTool.equals(ROUND_RECT)) {
        g.drawRoundRect(drag.x, drag.y, drag.width, drag.height, 4, 4);
      }
      else if (activeTool.equals(TRANSPOSE)) {
        // Replaces pixels equal to the foreground colour with the background colour, over width by
        // height cells from the top-left corner.
        int x, y;
        for (x = 0; x < drag.width; x++) {
          if (drag.x + x < 0 || drag.x + x >= super.image.getWidth()) {
            continue;
          }
          for (y = 0; y < drag.height; y++) {
              if (drag.y + y < 0 || drag.y + y >= super.image.getHeight()) {
                continue;
              }
              if (super.image.getRGB(drag.x + x, drag.y + y) == fgColor.getRGB()) {
                super.image.setRGB(drag.x + x, drag.y + y, bgColor.getRGB());
              }
          }
        }
      }
      else if (activeTool.equals(CUT) || activeTool.equals(COPY)) {
        // Copy image to clipboard
          move = new BufferedImage(drag.width + 1, drag.height + 1, BufferedImage.TYPE_INT_ARGB);
        // The copy covers the inclusive (width+1) by (height+1) cell span. The selection is passed
        // to the clipboard as both contents and owner.
        Graphics gr = move.getGraphics();
        gr.drawImage(super.image, 0, 0, drag.width + 1, drag.height + 1, drag.x, drag.y, drag.x + drag.width + 1, drag.y + drag.height + 1, this);
          ImageSelection newSelection = new ImageSelection(move, drag.width + 1, drag.height + 1);
        clipboard.setContents(newSelection, newSelection);
          if (activeTool.equals(CUT)) {
              // Cut clears the span with the background colour, or the marker colour when that is
              // transparent. Copy changes nothing, so the image is not marked modified.
              curColor = bgColor;
          g.setColor((bgColor == TRANSPARENT) ? TRANSPARENT_SHOW : bgColor);
              g.fillRect(drag.x, drag.y, drag.width + 1, drag.height + 1);
        }
          else {
              setMod = false;
          }
      }
      else if (activeTool.equals(PASTE)) {
          // Paste draws the clipboard image, from its origin, into the selection's inclusive span.
          // Each side of the source rectangle is capped at this image's size.
          Transferable contents = clipboard.getContents(this);
          if (contents != null && contents.isDataFlavorSupported(ImageSelection.ImageFlavor)) {
            try {
              Image pasteImage = (Image)contents.getTransferData(ImageSelection.ImageFlavor);
                  g.drawImage(pasteImage,
                    drag.x, drag.y, drag.x + drag.width + 1, drag.y +
			        drag.height + 1, 0, 0,
                    Math.min(super.image.getWidth(), drag.width + 1),
                    Math.min(super.image.getHeight(), drag.height + 1),
			        this);
              }
            catch (IOException ioe) {
              ioe.printStackTrace();
            }
            catch (UnsupportedFlavorException ufe) {
               ufe.printStackTrace();
            }
          }
        }
        else {
        // Reached by the hand tool, whose moves were already marked modified while dragging.
        setMod = false;
      }
      
      if (setMod) {
        // Runs before setModified so the buffer receives pixels already converted from the marker
        // colour.
        checkForTransparency();

        setModified(true);
      }
    }
    // Cleared on every release, so the next press starts fresh and paintComponent stops drawing
    // the preview.
    move = null;

    drag = null;

    repaint();
  }



  public void paintComponent(Graphics iG) {
    super.paintComponent(iG);
    if (drag != null) {
        drawSelection(iG, getInsets());
    }
  }



  // Protected accessors *******************************************************

  protected void resetNode() {
    try {
      // Reverts the node and then reloads its buffer; the reload runs even when the revert fails.
      imageNode.revert();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
    loadImage();
  }



  protected void resizeImage(int iWidth, int iHeight) {
    // The image stays anchored at the top-left: shrinking crops the right and bottom, and growing
    // adds transparent space there.
    BufferedImage tmpImage = new BufferedImage(iWidth, iHeight, BufferedImage.TYPE_INT_ARGB);
    Graphics g = tmpImage.getGraphics();
    g.drawImage(super.image, 0, 0, null);
    super.image = tmpImage;
    repaint();
    setModified(true);
  }



  protected void saveNode() {
    try {
      imageNode.save();
    }
    catch (IOException ex) {
      JOptionPane.showMessageDialog(null, "Error during save:\n" + ex.getMessage(), "GIF Editor", JOptionPane.ERROR_MESSAGE);
    }
  }



  // External accessors ******************************************************

  public void setAntiAliased(boolean iValue) {
    antiAliased = iValue;
  }



  public void setBGColor(Color iColor) {
    bgColor = iColor;
  }



  public void setFGColor(Color iColor) {
    fgColor = iColor;
  }


  public void setImage(BufferedImage iImage) {
    super.image = iImage;
    repaint();
    setModified(true);
  }




  public void setModified(boolean iValue) {
    modified = iValue;
    // Listeners are told on every call, including when the flag is cleared; the null old value
    // keeps the event from being suppressed.
    firePropertyChange(IMAGE_PROP, null, super.image);

    // Passing this editor as the updater makes the buffer's content come from getBufferContent.
    // bufferChanged skips any notification whose notifier is this editor.
    if (modified && imageNode != null && !isReadOnly()) {
      try {
        imageNode.getBuffer().setContent(this);
      }
      catch (IOException e) {
        e.printStackTrace();
      }
    }
  }



  public void setNode(ImageFileNode iNode) {
    // Detaches from the previous node's buffer first, so changes to it no longer reload this
    // editor; failures are ignored.
    if (imageNode != null) {
      try {
        imageNode.getBuffer().removeBufferListener(this);
      }
      catch (IOException e) {}
    }

    imageNode = iNode;

    try {
      // If getting the buffer fails, the read-only flag and the listener are left as they were,
      // and loadImage then prints the error.
      setReadOnly(imageNode.getBuffer().isReadOnly());
      imageNode.getBuffer().addBufferListener(this);
    }
    catch (IOException e) {}

    loadImage();
  }



  public void setReadOnly(boolean iValue) {
    readonly = iValue;
    // Entering read-only mode turns the tools off; clearing it does not bring the last tool back.
    if (iValue) {
      // Turn off the active tool and save last tool.
      lastTool = activeTool;
      activeTool = NONE;
      firePropertyChange(TOOL_PROP, lastTool, activeTool);
    }
  }



  public void setToolName(String iToolName) {
    // Reselecting the current tool does nothing, so lastTool is never overwritten with that same
    // tool and the dropper can still return to the earlier one.
    if (activeTool.equals(iToolName)) {
      return;
    }
    lastTool = activeTool;
    activeTool = iToolName;
    firePropertyChange(TOOL_PROP, lastTool, activeTool);
  }
}
