/*
 * Applies a 3x3 median filter. For each pixel it gathers the red, green and blue values of every
 * in-bounds neighbour, including the pixel itself. It sorts each channel separately and writes
 * each channel's middle value to the same position. The three channel lists are shared across
 * pixels and emptied after each write. All settings are fixed in the constructor, and editing only
 * shows a warning.
 */
package core.operations;

import gui.JifFrame;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Median Filter Operation
 */
public final class MedianOp extends ImageOp {

  public MedianOp(JifFrame frame, BufferedImage input) {
    this.inputImage = input;
    this.outputImage = new BufferedImage(input.getWidth(), input.getHeight(), input.getType());
    this.frame = frame;

    this.TYPE_OP = "Median filter";
    this.INFOS_OP = "Smoothing";
    this.CMD_OP = "median_filter";
    this.PARAMETERS_OP = "";
  }

  @Override
  public void execOp() {

    // These lists are allocated once and emptied at the end of each pixel, so each window starts
    // from empty lists.
    ArrayList<Integer> pixels_window_r = new ArrayList<>();
    ArrayList<Integer> pixels_window_g = new ArrayList<>();
    ArrayList<Integer> pixels_window_b = new ArrayList<>();

    for (int i = 0; i < inputImage.getWidth(); i++) {
      for (int j = 0; j < inputImage.getHeight(); j++) {

        for (int wx = -1; wx <= 1; wx++) {
          for (int wy = -1; wy <= 1; wy++) {
            // The bounds test trims the window at the borders: a corner pixel gathers 4 samples,
            // an edge pixel 6, and an interior pixel 9.
            if (wx + i >= 0 && wx + i < inputImage.getWidth() && wy + j >= 0 && wy + j < inputImage.getHeight()) {
              Color pixelColor = getInputColorAt(wx + i, wy + j);

              pixels_window_r.add(pixelColor.getRed());
              pixels_window_b.add(pixelColor.getBlue());
              pixels_window_g.add(pixelColor.getGreen());
            }
          }
        }

        Collections.sort(pixels_window_r);
        Collections.sort(pixels_window_g);
        Collections.sort(pixels_window_b);

        // size()/2 is the middle of a sorted list; for an even count it takes the upper of the two
        // middle values. For example, 4 corner samples [10,20,30,40] give index 2, which is value
        // 30. Channels are taken independently, so the written colour may match no single
        // neighbour.
        setColorAt(i, j, pixels_window_r.get(pixels_window_r.size() / 2),
            pixels_window_g.get(pixels_window_g.size() / 2), pixels_window_b.get(pixels_window_b.size() / 2));

        pixels_window_r.clear();
        pixels_window_g.clear();
        pixels_window_b.clear();

      }
    }
  }

  public void editOp() {
    this.frame.showWarningPopup("No specific configuration available");
  }
}
