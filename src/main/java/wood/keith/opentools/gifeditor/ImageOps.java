/*
 * Pixel operations on BufferedImages, with no state of their own. Mirroring, moving and
 * quarter-turn rotation each return a new ARGB image and leave the input untouched. Flood fill
 * changes the given image in place. Implementing SwingConstants lets the direction arguments be
 * compared with HORIZONTAL, LEFT and RIGHT unqualified.
 */
package wood.keith.opentools.gifeditor;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.SwingConstants;

public class ImageOps implements SwingConstants {



    // Constructors **************************************************************

    public ImageOps() {
    }



    // Protected accessors *******************************************************

    protected BufferedImage flipImage(BufferedImage image, int direction) {
        final int w = image.getWidth();
        final int h = image.getHeight();
        // Drawing with the destination corners swapped mirrors the image. For HORIZONTAL the
        // target x runs from w down to 0; any other direction mirrors top to bottom instead.
        final BufferedImage buffer =
            new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        final Graphics g = buffer.getGraphics();
        if (direction == HORIZONTAL) {
            g.drawImage(image, w, 0, 0, h, 0, 0, w, h, null);
        }
        else {
            g.drawImage(image, 0, h, w, 0, 0, 0, w, h, null);
        }
        return buffer;
    }



    protected void floodFill(BufferedImage buffer,
                             int x,
                             int y,
                             int oldColor,
                             int newColor) {
        // Fills the 4-connected region of oldColor around (x, y). Each call paints the matching
        // run on row y, first leftwards from x and then rightwards from x+1. It recurses into any
        // matching pixel directly above or below a painted one. Painted pixels stop matching, so
        // each pixel is filled at most once.
        int pos;
        final int w = buffer.getWidth();
        final int h = buffer.getHeight();

        // Nothing to do when the colours match; filling would never terminate
        if (oldColor == newColor) {
            return;
        }

        if (x < 0 || x >= w || y < 0 || y >= h) {
            return;
        }

        /* look left */
        pos = x;
        while (buffer.getRGB(pos, y) == oldColor) {
            buffer.setRGB(pos, y, newColor);
            if (y > 0) {
              if (buffer.getRGB(pos, y - 1) == oldColor) {
                floodFill(buffer, pos, y - 1, oldColor, newColor);
              }
            }
            if (y + 1 < h) {
              if (buffer.getRGB(pos, y + 1) == oldColor) {
                floodFill(buffer, pos, y + 1, oldColor, newColor);
              }
            }
            pos--;
            if (pos < 0) {
              break;
            }
        }
        pos = x + 1;
        if (pos >= w) {
          return;
        }
        /* look right */
        while (buffer.getRGB(pos, y) == oldColor) {
            buffer.setRGB(pos, y, newColor);
            if (y > 0) {
              if (buffer.getRGB(pos, y - 1) == oldColor) {
                floodFill(buffer, pos, y - 1, oldColor, newColor);
              }
            }
            if (y + 1 < h) {
              if (buffer.getRGB(pos, y + 1) == oldColor) {
                floodFill(buffer, pos, y + 1, oldColor, newColor);
              }
            }
            pos++;
            if (pos >= w) {
              break;
            }
        }
    }



    protected BufferedImage moveImage(BufferedImage image, int x, int y) {
        final BufferedImage buffer =
            new BufferedImage(image.getWidth(),
                              image.getHeight(),
                              BufferedImage.TYPE_INT_ARGB);
        final Graphics g = buffer.getGraphics();
        // Pixels shifted past an edge are dropped, and the uncovered area stays fully transparent
        // because a new ARGB image starts with every pixel zero.
        g.drawImage(image, x, y, null);
        return buffer;
    }



    protected BufferedImage rotateImage(BufferedImage image, int direction) {
        final int w = image.getWidth();
        final int h = image.getHeight();
        final int max = Math.max(w, h);

        // The image is first drawn into a max by max square, rotated a quarter turn about its
        // centre, so no corner is clipped. A positive angle turns clockwise on screen because y
        // grows downward.
        BufferedImage buffer =
            new BufferedImage(max, max, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = (Graphics2D)buffer.getGraphics();
        if (direction == RIGHT) {
            g.rotate(Math.PI / 2.0, max / 2.0, max / 2.0);
        }
        else if (direction == LEFT) {
            g.rotate(Math.PI / -2.0, max / 2.0, max / 2.0);
        }
        g.drawImage(image, 0, 0, null);

        if (w == h) {
            return buffer;
        }
        else {
            // A non-square result is cropped to h by w from wherever the picture landed in the
            // square. Example: w=4, h=2, RIGHT gives max=4, and pixel (x, y) lands at (4-y, x), in
            // columns 2 and 3. The translate by h-w=-2 moves it to the origin. LEFT puts it at (y,
            // 4-x), already at the origin.
            BufferedImage temp = new BufferedImage(h, w, BufferedImage.TYPE_INT_ARGB);
            g = (Graphics2D)temp.getGraphics();

            if (direction == RIGHT && w > h) {
                g.translate(h - w, 0);
            }
            else if (direction == LEFT && h > w) {
                g.translate(0, w - h);
            }
            g.drawImage(buffer, 0, 0, null);

            return temp;
        }
    }
}
