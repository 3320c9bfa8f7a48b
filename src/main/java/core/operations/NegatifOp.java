/*
 * Inverts every channel of every pixel by writing 255 minus the input value, so 0 becomes 255 and
 * 200 becomes 55. There are no settings, so editing only shows a warning.
 */
package core.operations;

import gui.JifFrame;

import java.awt.Color;
import java.awt.image.BufferedImage;

/**
 * Convert an image to negative
 */
public class NegatifOp extends ImageOp {

  public NegatifOp(JifFrame frame, BufferedImage input) {
    this.inputImage = input;
    this.outputImage = new BufferedImage(input.getWidth(), input.getHeight(), input.getType());
    this.frame = frame;

    this.INFOS_OP = "";
    this.TYPE_OP = "To Negative";
    this.CMD_OP = "img_to_neg";
    this.PARAMETERS_OP = "";
  }

  public void execOp() {
    Color pixel_rgb;
    for (int x = 0; x < this.inputImage.getWidth(); x++) {
      for (int y = 0; y < this.inputImage.getHeight(); y++) {
        pixel_rgb = getInputColorAt(x, y);
        setColorAt(x, y, 255 - pixel_rgb.getRed(), 255 - pixel_rgb.getGreen(), 255 - pixel_rgb.getBlue());
      }
    }
  }

  @Override
  public void editOp() {
    this.frame.showWarningPopup("No specific configuration available");
  }

}
