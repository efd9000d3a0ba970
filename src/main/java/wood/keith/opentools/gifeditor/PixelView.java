/*
 * Draws a BufferedImage magnified so that each image pixel fills a cellSize-by-cellSize square,
 * starting at the top-left inset, with light grey grid lines when the cells are larger than 2
 * pixels. getPreferredSize reports the same magnified size, so an enclosing scroll pane fits the
 * grid. setCellSize calls revalidate and repaint, so a new zoom reaches both layout and painting.
 * The image and cellSize fields are protected and shared with subclasses. A null image paints only
 * the background and asks for no more than the insets.
 */
package wood.keith.opentools.gifeditor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * Shows an image as a grid of cellSize-sized cells inside the insets, transparent pixels over the
 * plain background. PixelEditor extends it to edit the cells.
 */
public class PixelView extends JPanel {

  // Instance fields *************************************************************

  /**
   * The image shown, null until a node is loaded.
   */
  protected BufferedImage image;
  /**
   * The side of a cell in screen pixels, at least 1 because the mouse handlers divide by it.
   */
  protected int cellSize;



  // Constructors ****************************************************************

  public PixelView(BufferedImage iImage, int iCellSize) {
    image = iImage;
    // Goes through setCellSize so the constructor's value is clamped too: 0 or less becomes 1.
    setCellSize(iCellSize);
  }



  public int getCellSize() {
    return cellSize;
  }



  /**
   * The image size times cellSize, plus the insets.
   */
  public Dimension getPreferredSize() {
    Insets insets = getInsets();
    Dimension size = new Dimension(insets.left + insets.right, insets.top + insets.bottom);
    if (image != null) {
      // For example, a 4 by 3 image at cellSize 16 inside 4-pixel insets prefers 72 by 56.
      size.width += image.getWidth() * cellSize;
      size.height += image.getHeight() * cellSize;
    }
    return size;
  }



  public void paintComponent(Graphics iG) {
    // The background is painted first and the image drawn over it, so pixels with alpha 0 let the
    // background show through.
    super.paintComponent(iG);
    if (image == null) {
      return;
    }
    Insets insets = getInsets();
    int width = image.getWidth() * cellSize;
    int height = image.getHeight() * cellSize;
    // Scaling draws each pixel as a cellSize square.
    iG.drawImage(image, insets.left, insets.top, width, height, null);
    // Grid lines, where the cells are large enough to show them.
    if (cellSize > 2) {
      iG.setColor(Color.lightGray);
      // The loop runs while x <= width, so the right edge gets a line as well: 4 cells of 16 give
      // lines at x = 0, 16, 32, 48 and 64.
      for (int x = 0; x <= width; x += cellSize) {
        iG.drawLine(insets.left + x, insets.top, insets.left + x, insets.top + height);
      }
      for (int y = 0; y <= height; y += cellSize) {
        iG.drawLine(insets.left, insets.top + y, insets.left + width, insets.top + y);
      }
    }
  }



  /**
   * Sets the cell size, at least 1, and lays out and repaints the view again.
   */
  public void setCellSize(int iCellSize) {
    cellSize = Math.max(1, iCellSize);
    // revalidate makes the parent ask getPreferredSize again, and that size depends on cellSize;
    // repaint alone would keep the old layout size.
    revalidate();
    repaint();
  }
}
