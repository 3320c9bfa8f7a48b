package core.operations;

import gui.JifFrame;

import java.awt.Color;
import java.awt.image.BufferedImage;

/**
 * Performs a luminance greyscale effect on an image.
 */
public class GreyscaleOp extends ImageOp {

    /**
     * The three weights sum to 1.0, so the weighted sum never exceeds 255.
     */
    private static double REDCHAN = 0.2126;
    private static double GREENCHAN = 0.7152;
    private static double BLUECHAN = 0.0722;

    public GreyscaleOp(JifFrame frame, BufferedImage input) {

        this.inputImage = input;
        this.outputImage = new BufferedImage(input.getWidth(), input.getHeight(),
                input.getType());
        this.frame = frame;
        this.INFOS_OP = "";
        this.TYPE_OP = "To Greyscale";
        this.CMD_OP = "img_to_grey";
        this.PARAMETERS_OP = "";

    }
    
    @Override
    public void execOp() {
        // calculate the new grey or brightness value for each pixel
        for (int x = 0; x < inputImage.getWidth(); x++) {
            for (int y = 0; y < inputImage.getHeight(); y++) {

                // get the rgb colors of the current pixel
                Color pixel_rgb = getInputColorAt(x, y);

                // calculate the brightness
                int pixel_greyscale = (int) ((pixel_rgb.getRed() * REDCHAN) + (pixel_rgb.getGreen() * GREENCHAN) + (pixel_rgb.getBlue() * BLUECHAN));

                // Writes the same value to red, green and blue. For example, (100,150,50) gives
                // 132.15, truncated to 132.
                setColorAt(x, y, pixel_greyscale);
            }
        }
    }

    @Override
    public void editOp() {
        frame.showWarningPopup("No specific configuration available");
    }

}
