package core.operations;

import gui.JifFrame;

import java.awt.image.BufferedImage;
import java.awt.image.ConvolveOp;
import java.awt.image.Kernel;

/**
 * Detect edges by applying a Laplace filter on it.
 */
public final class LaplaceOp extends EdgeDetectionOp {

    public LaplaceOp(JifFrame frame, BufferedImage input) {

        this.inputImage = input;
        this.outputImage = new BufferedImage(input.getWidth(), input.getHeight(),
                input.getType());
        this.frame = frame;
        this.INFOS_OP = "Edges detection";

        this.TYPE_OP = "Laplace";
        this.CMD_OP = "laplace_detection";
        this.PARAMETERS_OP = "";

        setKernel();

    }

    /**
     * Uses only kernelX. kernelY is never assigned here, so the two-gradient execOp of
     * EdgeDetectionOp is not used. The filter writes into the same outputImage on every run, so
     * the next operation, which reads it, sees the new result.
     */
    @Override
    public void execOp() {

        ConvolveOp opX = new ConvolveOp(kernelX, ConvolveOp.EDGE_NO_OP, null);
        opX.filter(inputImage, this.outputImage);

    }

    /**
     * The weights sum to zero, so flat regions produce 0.
     */
    @Override
    protected void setKernel() {

        // The one-pixel border is copied unchanged by EDGE_NO_OP in execOp.
        this.kernelX = new Kernel(3, 3, new float[]{
            1f, 1f, 1f,
            1f, -8f, 1f,
            1f, 1f, 1f});

    }

}
