/*
 * Replacement for the GIF encoder that the plug-in imports, which no registry serves: it hands on
 * to javax.imageio's GIF writer.
 */
package Acme.JPM.Encoders;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/**
 * Writes an image as a GIF. Pixels with alpha 0 stay transparent.
 */
public class GifEncoder {

  private final Image image;
  private final OutputStream out;



  // Constructors ****************************************************************

  public GifEncoder(Image iImage, OutputStream iOut) {
    image = iImage;
    out = iOut;
  }



  public void encode() throws IOException {
    BufferedImage argb = new BufferedImage(image.getWidth(null), image.getHeight(null),
      BufferedImage.TYPE_INT_ARGB);
    argb.getGraphics().drawImage(image, 0, 0, null);
    ImageWriter writer = ImageIO.getImageWritersByFormatName("gif").next();
    ImageWriteParam param = writer.getDefaultWriteParam();
    // Not interlaced: javax.imageio's own reader misplaces the rows of small interlaced GIFs.
    param.setProgressiveMode(ImageWriteParam.MODE_DISABLED);
    try (ImageOutputStream stream = ImageIO.createImageOutputStream(out)) {
      writer.setOutput(stream);
      writer.write(null, new IIOImage(argb, null, null), param);
    }
    finally {
      writer.dispose();
    }
  }
}
