/*
 * Base class of the image operations. A subclass constructor fills inputImage, outputImage, frame
 * and the descriptive strings. execOp writes the result into outputImage, mostly through
 * setColorAt, and editOp lets the user change the settings. The strings are read back through
 * getHTML, toString, getCmd and getParameters.
 */
package core.operations;

import gui.JifFrame;

import java.awt.Color;
import java.awt.image.BufferedImage;

/**
 * An abstract class uses for every operation transformation.
 */
public abstract class ImageOp {

    // Transforming informations, they could be properly formatted
    // depending on the transformation.
    protected String INFOS_OP = "undefined";
    /**
     * Display name of the operation, shown in bold by getHTML.
     */
    protected String TYPE_OP = "undefined";
    protected String CMD_OP = "undefined";
    /**
     * Space-separated parameter values returned by getParameters; subclasses set it either in the
     * constructor or during execOp.
     */
    protected String PARAMETERS_OP = "undefined";

    protected JifFrame frame;
    protected BufferedImage inputImage = null;
    protected BufferedImage outputImage = null;

    public abstract void execOp();

    public abstract void editOp();

    public BufferedImage getOutput() {

        // execOp runs here only when no output image exists. When a constructor has already
        // allocated outputImage, the buffer is returned as is, so execOp must have run first for
        // it to hold a result.
        if (outputImage == null) {
            execOp();
        }

        return outputImage;

    }

    /**
     * Only the input changes; outputImage keeps its size, and setColorAt checks bounds against the
     * input, so a new input should match the output's dimensions.
     */
    public void setInput(BufferedImage input) {
        this.inputImage = input;
    }

    public boolean isGreyScaleImage() {

        if (inputImage.getType() == BufferedImage.TYPE_USHORT_GRAY) {
            return true;
        }

        return false;
    }

    public boolean isRGBImage() {
        if (inputImage.getType() == BufferedImage.TYPE_INT_RGB) {
            return true;
        }

        return false;
    }

    public boolean existPixelAt(int x, int y) {
        if (inputImage.getHeight() > y && inputImage.getWidth() > x) {
            return true;
        }

        return false;

    }

    public Color getInputColorAt(int x, int y) {
        return new Color(inputImage.getRGB(x, y));
    }

    public void setColorAt(int x, int y, int value) {
        setColorAt(x, y, value, value, value);
    }

    /**
     * Throws a RuntimeException for coordinates beyond the input's size. The Color constructor
     * also needs r, g and b in 0..255, which is why callers clamp first.
     */
    public void setColorAt(int x, int y, int r, int g, int b) {
        // check whether the pixel (x,y) is out of range
        if (existPixelAt(x, y)) {
            Color newcolor = new Color(r, g, b);
            this.outputImage.setRGB(x, y, newcolor.getRGB());
        } else {
            throw new RuntimeException("Pixel color modifier out of range: x=" + x
                    + ", y=" + y);
        }
    }

    public int[] getBasicHistogram() {

        int[] hist = new int[256];

        for (int i = 0; i < inputImage.getWidth(); i++) {
            for (int j = 0; j < inputImage.getHeight(); j++) {
                Color pixel_color = getInputColorAt(i, j);
                // Bins pixels by the integer mean of their three channels, e.g. (10 + 20 + 31) / 3
                // = 20; the counts across levels 0..255 add up to the pixel count.
                int pixel_color_avg = (pixel_color.getRed() + pixel_color.getGreen() + pixel_color.getBlue()) / 3;

                if (pixel_color_avg > 255) {
                    pixel_color_avg = 255;
                }

                hist[pixel_color_avg]++;
            }
        }

        return hist;

    }

    /**
     * Return formatted HTML info to this operation. Out is
     * <b>TYPE_OP</b><br/><normal> (INFOS_OP)</normal>
     *
     * @return the HTML description of this operation
     */
    public String getHTML() {
        // An empty INFOS_OP drops the parenthesised part and leaves only the bold type.
        if (!"".equals(INFOS_OP)) {
            return "<b>" + TYPE_OP + "</b>"
                    + "<br/><normal>"
                    + " (" + INFOS_OP + ")" + "</normal>";
        } else {
            return "<b>" + TYPE_OP + "</b>";
        }
    }

    public String getCmd() {
        return CMD_OP;
    }

    public String getParameters() {
        return PARAMETERS_OP;
    }

    @Override
    public String toString() {
        return TYPE_OP + "(" + INFOS_OP + ")";
    }

}
