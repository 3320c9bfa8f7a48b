package core.operations;

import gui.JifFrame;

import java.awt.image.BufferedImage;
import java.awt.image.ConvolveOp;
import java.awt.image.Kernel;

/**
 * Performs an average filter effect on an image.
 */
public final class AverageOp extends ImageOp {

    /**
     * 3x3 box kernel built by setKernel; execOp reads it, so it must be set before the filter
     * runs.
     */
    public Kernel kernel;

    public AverageOp(JifFrame frame, BufferedImage input) {

        this.inputImage = input;
        this.outputImage = new BufferedImage(input.getWidth(), input.getHeight(),
                input.getType());
        this.frame = frame;

        this.TYPE_OP = "Average filter";
        this.INFOS_OP = "Smoothing";
        this.CMD_OP = "average_filter";
        this.PARAMETERS_OP = "";

        setKernel();

    }

    /**
     * The one-pixel border is copied unchanged (EDGE_NO_OP). The filter writes into the same
     * outputImage on every run, so the next operation, which reads it, sees the new result.
     */
    @Override
    public void execOp() {

        ConvolveOp convolveOp = new ConvolveOp(kernel, ConvolveOp.EDGE_NO_OP, null);
        convolveOp.filter(inputImage, outputImage);

    }

    /**
     * All nine weights are 1/9 and sum to 1, so the overall level is kept: a flat area of 90 stays
     * 90.
     */
    protected void setKernel() {

        this.kernel = new Kernel(3, 3, new float[]{
            1 / 9f, 1 / 9f, 1 / 9f,
            1 / 9f, 1 / 9f, 1 / 9f,
            1 / 9f, 1 / 9f, 1 / 9f});

    }

    @Override
    public void editOp() {
        frame.showWarningPopup("No specific configuration available");
    }

}
