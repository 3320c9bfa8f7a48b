package core.operations;

import gui.JifFrame;

import java.awt.image.BufferedImage;
import java.awt.image.Kernel;

/**
 * Detect edges by applying a Sobel filter on it.
 */
public final class SobelOp extends EdgeDetectionOp {

    public SobelOp(JifFrame frame, BufferedImage input) {

        this.inputImage = input;
        this.outputImage = new BufferedImage(input.getWidth(), input.getHeight(),
                input.getType());
        this.frame = frame;
        this.INFOS_OP = "Edges detection";

        this.TYPE_OP = "Sobel";
        this.CMD_OP = "sobel_detection";
        this.PARAMETERS_OP = "";

        setKernel();

    }

    /**
     * The centre row and column weigh twice the outer ones.
     */
    @Override
    protected void setKernel() {

        this.kernelX = new Kernel(3, 3, new float[]{
            -1f, 0f, 1f,
            -2f, 0f, 2f,
            -1f, 0f, 1f});

        this.kernelY = new Kernel(3, 3, new float[]{
            -1f, -2f, -1f,
            0f, 0f, 0f,
            1f, 2f, 1f});

    }

}
