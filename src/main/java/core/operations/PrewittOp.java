package core.operations;

import gui.JifFrame;

import java.awt.image.BufferedImage;
import java.awt.image.Kernel;

/**
 * Detect edges by applying a Prewitt filter on it.
 */
public final class PrewittOp extends EdgeDetectionOp {

    public PrewittOp(JifFrame frame, BufferedImage input) {

        this.inputImage = input;
        this.outputImage = new BufferedImage(input.getWidth(), input.getHeight(),
                input.getType());
        this.frame = frame;
        this.INFOS_OP = "Edges detection";

        this.TYPE_OP = "Prewitt";
        this.CMD_OP = "prewitt_detection";
        this.PARAMETERS_OP = "";

        setKernel();

    }

    /**
     * All three rows, and all three columns, weigh the same.
     */
    @Override
    protected void setKernel() {

        this.kernelX = new Kernel(3, 3, new float[]{
            -1f, 0f, 1f,
            -1f, 0f, 1f,
            -1f, 0f, 1f});

        this.kernelY = new Kernel(3, 3, new float[]{
            -1f, -1f, -1f,
            0f, 0f, 0f,
            1f, 1f, 1f});

    }

}
