/*
 * Adds normally distributed random noise to each pixel of inputImage and writes the clamped result
 * into outputImage. The intensity comes from the constructor (default 1) or from editOp's dialog,
 * which then re-runs the image's transformation. execOp records the intensity as info and
 * parameter text after filling the output.
 */
package core.operations;

import gui.JifFrame;
import gui.dialog.IntensityDialog;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.Random;

/**
 * Adds Gaussian noise to an image.
 */
public class GaussianNoiseOp extends ImageOp {

    /**
     * Scales the noise: the added value has a standard deviation of 20 times this number.
     */
    private int intensityBlur = 1;

    public GaussianNoiseOp(JifFrame frame, BufferedImage input) {
        this.inputImage = input;
        this.outputImage = new BufferedImage(input.getWidth(), input.getHeight(),
                input.getType());
        this.frame = frame;
        this.TYPE_OP = "Gaussian noise";
        this.CMD_OP = "gaussian_noise";

    }

    public GaussianNoiseOp(JifFrame frame, BufferedImage input, int intensity) {
        this(frame, input);
        this.intensityBlur = intensity;
    }

    @Override
    public void execOp() {

        int[] blurColor = new int[3];
        // An unseeded Random is created on each run, so repeated runs give different noise.
        Random rand = new Random();
        for (int i = 0; i < inputImage.getWidth(); i++) {
            for (int j = 0; j < inputImage.getHeight(); j++) {
                Color rgbColor = getInputColorAt(i, j);
                // One offset per pixel is added to all three channels. For example, intensity 2
                // and a Gaussian sample of 0.5 add 20 to red, green and blue alike.
                double blurValue = rand.nextGaussian() * intensityBlur * 20;
                blurColor[0] = (int) (rgbColor.getRed() + blurValue);
                blurColor[1] = (int) (rgbColor.getGreen() + blurValue);
                blurColor[2] = (int) (rgbColor.getBlue() + blurValue);
                // Clamped into 0..255 because the Color constructor used by setColorAt rejects
                // other values.
                blurColor[0] = blurColor[0] > 255 ? 255 : blurColor[0];
                blurColor[1] = blurColor[1] > 255 ? 255 : blurColor[1];
                blurColor[2] = blurColor[2] > 255 ? 255 : blurColor[2];
                blurColor[0] = blurColor[0] < 0 ? 0 : blurColor[0];
                blurColor[1] = blurColor[1] < 0 ? 0 : blurColor[1];
                blurColor[2] = blurColor[2] < 0 ? 0 : blurColor[2];
                this.setColorAt(i, j, blurColor[0], blurColor[1], blurColor[2]);
            }
        }

        INFOS_OP = "intensity = " + intensityBlur;
        PARAMETERS_OP = intensityBlur + "";

    }

    @Override
    public void editOp() {
        IntensityDialog dialog = new IntensityDialog(frame, "Edit the Gaussian noise intensity...", this.intensityBlur);
        dialog.setVisible(true);
        dialog.setModal(true);
        dialog.pack();
        // The intensity changes only on completion; then the selected operation, or all operations
        // when none is selected (-1), is re-run and the frame refreshed.
        if (dialog.isCompleted()) {
            this.intensityBlur = dialog.getIntensity();
            if (frame.getSelectedOperationIndex() != -1) {
                frame.getSelectedImage().transform(frame.getSelectedOperationIndex());
            } else {
                frame.getSelectedImage().transformAll();
            }
            frame.updateComponents();
        }
    }

}
