/*
 * Drives the GIF editor end to end through the host classes. Class setup starts the OpenTools
 * named in the manifests. Before each test, a 4 by 3 GIF is written to a temporary folder and
 * opened as an ImageFileNode through Browser.createNodeViewer, which yields the viewer, its
 * GIFEditor and the PixelEditor inside it. Tests click toolbar buttons found by their tool tips
 * and send mouse events to cell centres, then check pixels, button states and colour swatches.
 * Pixels are compared as packed ARGB ints, where 0 is a fully transparent pixel.
 */
package wood.keith.opentools.gifeditor;

import static java.awt.event.MouseEvent.BUTTON1;
import static java.awt.event.MouseEvent.BUTTON3;
import static java.awt.event.MouseEvent.MOUSE_DRAGGED;
import static java.awt.event.MouseEvent.MOUSE_MOVED;
import static java.awt.event.MouseEvent.MOUSE_PRESSED;
import static java.awt.event.MouseEvent.MOUSE_RELEASED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.ImageFileNode;
import com.borland.primetime.viewer.AbstractNodeViewer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.HeadlessException;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ImageIcon;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The jobs of the editor, on a GIF opened as the host opens it: through the OpenTool's factory and
 * viewer, with mouse events on the editor and clicks on the toolbar's buttons.
 */
public class GIFEditorTest {

  /**
   * Packed ARGB with alpha 0xff, the form in which BufferedImage.getRGB returns opaque pixels.
   */
  private static final int BLACK = 0xff000000;
  private static final int RED = 0xffff0000;
  private static final int WHITE = 0xffffffff;

  /**
   * Each test gets a fresh folder, so a file that one test makes read-only does not reach the next
   * test.
   */
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private PixelEditor editor;
  private File file;
  private GIFEditor gifEditor;
  private ImageFileNode node;
  private AbstractNodeViewer viewer;



  @BeforeClass
  public static void startOpenTools() throws Exception {
    // Run once for the whole class: Browser keeps its factory list in a static field that only
    // grows.
    Browser.initOpenTools();
  }

  /**
   * A white 4 by 3 GIF with a red pixel at (1,0).
   */
  @Before
  public void openGif() throws Exception {
    file = new File(folder.getRoot(), "test.gif");
    ImageIO.write(image(4, 3, RED), "gif", file);
    openNode();
  }



  // Opening, saving and the host's buffer ***************************************

  @Test
  public void opensGifThroughTheOpenToolInMoveTool() {
    // The Move button selects the tool that the editor names "Hand", so tool tips and tool names
    // differ.
    assertEquals("Design", viewer.getViewerTitle());
    assertEquals(4, editor.getImage().getWidth());
    assertEquals(RED, pixel(1, 0));
    assertEquals(WHITE, pixel(0, 0));
    assertTrue(button("Move").isSelected());
    assertEquals("Hand", editor.getToolName());
  }

  @Test
  public void saveWritesTheEditedImageWithItsTransparency() throws Exception {
    // Save starts disabled and is turned on by the first edit, here a single right-click with the
    // pencil.
    assertFalse(button("Save image").isEnabled());
    button("Draw").doClick(0);
    mouse(MOUSE_PRESSED, BUTTON3, 2, 2);
    assertTrue(button("Save image").isEnabled());
    button("Save image").doClick(0);

    BufferedImage saved = ImageIO.read(file);
    // An unsigned shift by 24 leaves only the alpha byte, so 0 shows that the right-click reached
    // the written file as a transparent pixel.
    assertEquals(0, saved.getRGB(2, 2) >>> 24);
    assertEquals(RED, saved.getRGB(1, 0));
    assertEquals(WHITE, saved.getRGB(0, 0));
  }

  @Test
  public void resetBringsBackTheFilesImage() {
    button("Draw").doClick(0);
    // The left button paints the foreground colour, black here, over the red pixel.
    mouse(MOUSE_PRESSED, BUTTON1, 1, 0);
    assertEquals(BLACK, pixel(1, 0));
    button("Reset image").doClick(0);
    assertEquals(RED, pixel(1, 0));
    assertFalse(button("Reset image").isEnabled());
    assertFalse(button("Save image").isEnabled());
  }

  @Test
  public void readOnlyFileTurnsToolsAndOperationsOff() {
    // Makes the file read-only and then opens it again, so the new node, viewer and editor are all
    // built on the read-only file.
    file.setWritable(false);
    openNode();
    assertFalse(button("Draw").isEnabled());
    assertFalse(button("Rotate clockwise").isEnabled());
    assertFalse(button("Foreground colour").isEnabled());
    assertTrue(button("Zoom in").isEnabled());
    assertTrue(button("Help").isEnabled());
    // A click on the image must leave every pixel unchanged while the file is read-only.
    mouse(MOUSE_PRESSED, BUTTON1, 0, 0);
    mouse(MOUSE_RELEASED, BUTTON1, 0, 0);
    assertEquals(WHITE, pixel(0, 0));
  }

  @Test
  public void bufferChangesFromTheHostReloadAndTurnToolsOff() throws Exception {
    ByteArrayOutputStream other = new ByteArrayOutputStream();
    ImageIO.write(image(2, 2, BLACK), "gif", other);
    // Replacing the content of the node's buffer must reload the editor with the 2 by 2 image.
    node.getBuffer().setContent(iBuffer -> other.toByteArray());
    assertEquals(2, editor.getImage().getWidth());
    assertEquals(BLACK, pixel(1, 0));

    // Reverting after the file becomes read-only must leave the editor with no tool and Draw
    // turned off.
    file.setWritable(false);
    node.revert();
    assertFalse(button("Draw").isEnabled());
    assertEquals("None", editor.getToolName());
  }

  @Test
  public void structurePaneFollowsEdits() {
    // The pane is made before the flip so that it is already listening; flipping the 3-row image
    // moves the red pixel from row 0 to row 2.
    GIFEditorStructure structure = (GIFEditorStructure)viewer.createStructureComponent();
    button("Flip vertically").doClick(0);
    BufferedImage shown = (BufferedImage)((ImageIcon)structure.getIcon()).getImage();
    assertEquals(4, shown.getWidth());
    assertEquals(RED, shown.getRGB(1, 2));
  }

  @Test
  public void helpReadsItsPageFromTheBuiltBook() {
    // Headless, the page is read and only the window fails; a page missing from
    // GIFEditorDoc.jar fails before that, with another exception.
    try {
      button("Help").doClick(0);
      fail("Help shows no page");
    }
    catch (HeadlessException expected) {
    }
  }



  // Drawing tools ***************************************************************

  @Test
  public void pencilPaintsForegroundOnLeftAndTransparentOnRight() {
    // drag picks the tool, presses at the first cell, drags to the second and releases there; with
    // the pencil, both cells turn black.
    drag("Draw", BUTTON1, 0, 1, 1, 1);
    assertEquals(BLACK, pixel(0, 1));
    assertEquals(BLACK, pixel(1, 1));
    // The right button paints the background colour, PixelEditor.TRANSPARENT at the start, so the
    // pixel reads 0.
    mouse(MOUSE_PRESSED, BUTTON3, 3, 2);
    assertEquals(0, pixel(3, 2));
  }

  @Test
  public void shapesDrawOutlinesAndFillsInTheTransparentColour() {
    // The outline from (0,0) to (2,2) includes both corners and leaves the inner cell (1,1) white.
    drag("Rectangle", BUTTON1, 0, 0, 2, 2);
    assertEquals(BLACK, pixel(1, 0));
    assertEquals(BLACK, pixel(2, 2));
    assertEquals(WHITE, pixel(1, 1));
    // The right-button fill covers (0,0) to (1,1) with transparent pixels and leaves (2,2), on the
    // earlier outline, black.
    drag("Filled rectangle", BUTTON3, 0, 0, 1, 1);
    assertEquals(0, pixel(0, 0));
    assertEquals(0, pixel(1, 1));
    assertEquals(BLACK, pixel(2, 2));
    drag("Line", BUTTON3, 3, 2, 2, 1);
    assertEquals(0, pixel(3, 2));
    assertEquals(0, pixel(2, 1));
  }

  @Test
  public void fillPaintsTheConnectedArea() {
    button("Fill").doClick(0);
    // The fill from (3,2) spreads through every connected white cell, reaching (0,0) and (3,0),
    // and stops at the red pixel at (1,0).
    mouse(MOUSE_PRESSED, BUTTON1, 3, 2);
    assertEquals(BLACK, pixel(0, 0));
    assertEquals(BLACK, pixel(3, 0));
    assertEquals(RED, pixel(1, 0));
  }

  @Test
  public void transposeTurnsTheChosenForegroundIntoBackground() {
    // With red as the foreground, pixels of that colour in the dragged area become the background
    // colour, transparent, and white pixels stay as they are.
    colorAction("Foreground colour").setColor(new Color(RED));
    drag("Transpose colours", BUTTON1, 0, 0, 2, 2);
    assertEquals(0, pixel(1, 0));
    assertEquals(WHITE, pixel(0, 0));
  }

  @Test
  public void dropperPicksTheColourAndHandsBackTheTool() {
    button("Draw").doClick(0);
    // Draw is chosen first so the test can check that the dropper hands back the pencil
    // afterwards.
    button("Pickup colour").doClick(0);
    mouse(MOUSE_PRESSED, BUTTON1, 1, 0);
    mouse(MOUSE_RELEASED, BUTTON1, 1, 0);
    assertEquals(RED, editor.getFGColor().getRGB());
    assertEquals(RED, swatch("Foreground colour"));
    assertEquals("Pencil", editor.getToolName());
    assertTrue(button("Draw").isSelected());
  }

  @Test
  public void handMovesTheWholeImage() {
    // Dragging one cell right and one down shifts the whole image by (1,1): red moves from (1,0)
    // to (2,1), and the uncovered top-left turns transparent.
    drag("Move", BUTTON1, 1, 1, 2, 2);
    assertEquals(RED, pixel(2, 1));
    assertEquals(0, pixel(0, 0));
  }

  @Test
  public void cutCopyAndPasteThroughTheClipboard() {
    // Copying the single cell (1,0) leaves the image unchanged. Pasting puts red at (3,2), cutting
    // clears it to transparent, and pasting again at (0,2) brings the red pixel back.
    drag("Copy", BUTTON1, 1, 0, 1, 0);
    assertEquals(RED, pixel(1, 0));
    drag("Paste", BUTTON1, 3, 2, 3, 2);
    assertEquals(RED, pixel(3, 2));
    drag("Cut", BUTTON1, 3, 2, 3, 2);
    assertEquals(0, pixel(3, 2));
    drag("Paste", BUTTON1, 0, 2, 0, 2);
    assertEquals(RED, pixel(0, 2));
  }



  // Image operations, zoom and colours ******************************************

  @Test
  public void rotateAndMoveTheImage() {
    // Clockwise rotation turns 4 by 3 into 3 by 4 and maps (x, y) to (2 - y, x), so red at (1,0)
    // moves to (2,1).
    button("Rotate clockwise").doClick(0);
    assertEquals(3, editor.getImage().getWidth());
    assertEquals(RED, pixel(2, 1));
    button("Move down").doClick(0);
    assertEquals(RED, pixel(2, 2));
    // Resizing to 3 by 5 adds a transparent row at y = 4. Anticlockwise rotation maps (x, y) to
    // (y, 2 - x), so red at (2,2) goes to (2,0) and the added row becomes column 4, where (4,1) is
    // transparent.
    editor.resizeImage(3, 5);
    button("Rotate anticlockwise").doClick(0);
    assertEquals(RED, pixel(2, 0));
    assertEquals(WHITE, pixel(3, 2));
    assertEquals(0, pixel(4, 1));
  }

  @Test
  public void resizeKeepsTheTopLeftAndPadsWithTransparent() {
    editor.resizeImage(5, 2);
    assertEquals(2, editor.getImage().getHeight());
    assertEquals(RED, pixel(1, 0));
    assertEquals(0, pixel(4, 1));
    assertTrue(button("Save image").isEnabled());
  }

  @Test
  public void zoomDoublesAndHalvesTheCellSizeDownToOne() {
    button("Zoom in").doClick(0);
    // 32 is double a starting size of 16; the preferred width of 4 cells of 32 plus 8 shows the
    // editor's insets are 4 pixels a side.
    assertEquals(32, editor.getCellSize());
    assertEquals(4 * 32 + 8, editor.getPreferredSize().width);
    // From 32, five halvings reach 1 and the last two stay there, because setCellSize clamps at 1.
    for (int i = 0; i < 7; i++) {
      button("Zoom out").doClick(0);
    }
    assertEquals(1, editor.getCellSize());
  }

  @Test
  public void movingOverTheImageShowsCoordinates() {
    // The status bar must show cell coordinates, not screen pixels.
    mouse(MOUSE_MOVED, MouseEvent.NOBUTTON, 2, 1);
    assertEquals("GIF Editor 2,1", Browser.getActiveBrowser().getStatusView().getText());
  }

  @Test
  public void swapExchangesTheColours() {
    button("Swap background/foreground").doClick(0);
    // Tested with == because ColorAction finds the transparent colour by reference; the swatch
    // then shows the marker colour.
    assertTrue(editor.getFGColor() == PixelEditor.TRANSPARENT);
    assertEquals(Color.black, editor.getBGColor());
    assertEquals(PixelEditor.TRANSPARENT_SHOW.getRGB(), swatch("Foreground colour"));
    assertEquals(BLACK, swatch("Background colour"));
  }



  // Helpers *********************************************************************

  private static BufferedImage image(int iWidth, int iHeight, int iPixel) {
    BufferedImage image = new BufferedImage(iWidth, iHeight, BufferedImage.TYPE_INT_ARGB);
    for (int x = 0; x < iWidth; x++) {
      for (int y = 0; y < iHeight; y++) {
        image.setRGB(x, y, WHITE);
      }
    }
    // Needs an image at least 2 pixels wide, or setRGB throws for x = 1.
    image.setRGB(1, 0, iPixel);
    return image;
  }

  private void openNode() {
    node = new ImageFileNode(file);
    // If no registered factory accepts the node, this returns null and the next line throws
    // NullPointerException.
    viewer = Browser.createNodeViewer(node);
    gifEditor = (GIFEditor)viewer.getViewerComponent();
    editor = (PixelEditor)find(gifEditor, PixelEditor.class, null);
  }

  /**
   * Searches depth-first in child order and returns the first component of iType whose tool tip
   * equals iTip, or the first of that type when iTip is null. A non-null iTip casts the component
   * to AbstractButton, so iType must then be a button type.
   */
  private static Component find(Container iParent, Class<?> iType, String iTip) {
    for (Component child : iParent.getComponents()) {
      if (iType.isInstance(child) &&
          (iTip == null || iTip.equals(((AbstractButton)child).getToolTipText()))) {
        return child;
      }
      Component found = (child instanceof Container) ? find((Container)child, iType, iTip) : null;
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  private AbstractButton button(String iTip) {
    return (AbstractButton)find(gifEditor, AbstractButton.class, iTip);
  }

  private ColorAction colorAction(String iTip) {
    // The button's Action is the ColorAction itself, so its colour and icon can be read directly.
    return (ColorAction)button(iTip).getAction();
  }

  private int swatch(String iTip) {
    ImageIcon icon = (ImageIcon)colorAction(iTip).getValue(Action.SMALL_ICON);
    // (8, 8) lies inside the 16-pixel swatch, clear of the black border at 0 and 15.
    return ((BufferedImage)icon.getImage()).getRGB(8, 8);
  }

  private int pixel(int iX, int iY) {
    return editor.getImage().getRGB(iX, iY);
  }

  /**
   * Sends a mouse event to the middle of cell (iX, iY), as AWT does.
   */
  private void mouse(int iId, int iButton, int iX, int iY) {
    // Any button other than BUTTON1, NOBUTTON included, gets the right-button mask, but only press
    // and drag events carry a mask.
    int down = (iButton == BUTTON1) ? InputEvent.BUTTON1_DOWN_MASK : InputEvent.BUTTON3_DOWN_MASK;
    int cell = editor.getCellSize();
    // Aims at the centre of the cell, offset by a fixed 4 that must match the editor's insets:
    // cell (2,1) at size 16 is at (44, 28).
    editor.dispatchEvent(new MouseEvent(editor, iId, 0L,
      (iId == MOUSE_PRESSED || iId == MOUSE_DRAGGED) ? down : 0,
      4 + cell * iX + cell / 2, 4 + cell * iY + cell / 2, 1, false, iButton));
  }

  private void drag(String iTool, int iButton, int iX0, int iY0, int iX1, int iY1) {
    button(iTool).doClick(0);
    mouse(MOUSE_PRESSED, iButton, iX0, iY0);
    mouse(MOUSE_DRAGGED, iButton, iX1, iY1);
    mouse(MOUSE_RELEASED, iButton, iX1, iY1);
  }
}
