/*
 * Base for gradient edge detectors. A subclass sets kernelX and kernelY in setKernel and fills the
 * ImageOp fields. execOp then convolves the input with each kernel and merges the two gradients
 * per channel into outputImage.
 */
package core.operations;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.image.ConvolveOp;
import java.awt.image.Kernel;

/**
 * An abstract class uses for every edge
 * detection transformation.
 */
public abstract class EdgeDetectionOp extends ImageOp {

    protected BufferedImage gradientXImage;
    protected BufferedImage gradientYImage;

    protected Kernel kernelX;
    protected Kernel kernelY;

    protected abstract void setKernel();

    @Override
    public void execOp() {

        ConvolveOp opX = new ConvolveOp(kernelX, ConvolveOp.EDGE_NO_OP, null);
        ConvolveOp opY = new ConvolveOp(kernelY, ConvolveOp.EDGE_NO_OP, null);

        // With a null destination, filter creates a new image for each gradient; EDGE_NO_OP copies
        // the one-pixel border from the input unchanged.
        gradientXImage = opX.filter(inputImage, null);
        gradientYImage = opY.filter(inputImage, null);

        for (int x = 0; x < inputImage.getWidth(); x++) {
            for (int y = 0; y < inputImage.getHeight(); y++) {
                int r, g, b;
                Color colorX = new Color(gradientXImage.getRGB(x, y));
                Color colorY = new Color(gradientYImage.getRGB(x, y));

                // Per-channel magnitude sqrt(x² + y²): e.g. 180 and 240 give 300, which is then
                // capped at 255 because Color needs values in 0..255.
                r = (int) Math.sqrt((colorX.getRed() * colorX.getRed()) + (colorY.getRed() * colorY.getRed()));
                g = (int) Math.sqrt((colorX.getGreen() * colorX.getGreen()) + (colorY.getGreen() * colorY.getGreen()));
                b = (int) Math.sqrt((colorX.getBlue() * colorX.getBlue()) + (colorY.getBlue() * colorY.getBlue()));

                if (r > 255) {
                    r = 255;
                }
                if (g > 255) {
                    g = 255;
                }
                if (b > 255) {
                    b = 255;
                }

                setColorAt(x, y, r, g, b);
            }
        }

    }

    @Override
    public void editOp() {
        frame.showWarningPopup("No specific configuration available");
    }

}
