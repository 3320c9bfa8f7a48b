/*
 * Raises or lowers contrast by stretching each RGB value away from, or toward, the midpoint 128.
 * It then writes all channels, or only the chosen one, into outputImage. execOp reads inputImage
 * per pixel and records the parameter and info text. editOp changes the percentage and the channel
 * through a slider dialog and re-runs the image's transformation.
 */
package core.operations;

import gui.JifFrame;
import gui.dialog.SettingSliderDialog;

import java.awt.Color;
import java.awt.image.BufferedImage;

/**
 * Performs a contrast effect on an image.
 */
public class ContrastOp extends ImageOp {

    private int contrast;
    private int chanel;

    public ContrastOp(JifFrame frame, BufferedImage input, int value, int chanel) {

        this.inputImage = input;
        this.outputImage = new BufferedImage(input.getWidth(), input.getHeight(),
                input.getType());
        this.frame = frame;
        this.chanel = chanel;
        this.contrast = value;

        this.TYPE_OP = "Contrast";
        this.CMD_OP = "contrast";

    }

    @Override
    public void execOp() {
        PARAMETERS_OP = contrast + " " + chanel;
        int redFinal, greenFinal, blueFinal;
        // Example: contrast 50 gives factor 1.5, so red 200 becomes 1.5 * 72 + 128 = 236; contrast
        // -100 gives factor 0, and every value collapses to 128.
        float factor = (100f + contrast) / 100f;
        for (int i = 0; i < inputImage.getWidth(); i++) {
            for (int j = 0; j < inputImage.getHeight(); j++) {
                Color rgbColor = getInputColorAt(i, j);
                redFinal = (int) (factor * (rgbColor.getRed() - 128) + 128f);
                blueFinal = (int) (factor * (rgbColor.getBlue() - 128) + 128f);
                greenFinal = (int) (factor * (rgbColor.getGreen() - 128) + 128f);

                // Clamping to 0..255 is required because the Color constructor used by setColorAt
                // rejects values outside that range; red 228 at factor 1.5 gives 278, which is cut
                // to 255.
                redFinal = redFinal > 255 ? 255 : redFinal;
                greenFinal = greenFinal > 255 ? 255 : greenFinal;
                blueFinal = blueFinal > 255 ? 255 : blueFinal;
                redFinal = redFinal < 0 ? 0 : redFinal;
                greenFinal = greenFinal < 0 ? 0 : greenFinal;
                blueFinal = blueFinal < 0 ? 0 : blueFinal;

                // All three values are computed for every pixel, but only the channel chosen here
                // is written from them; the other channels keep their input values.
                if (chanel == SettingSliderDialog.ALL_CHANEL) {
                    this.setColorAt(i, j, redFinal, greenFinal, blueFinal);
                    INFOS_OP = "ALLchan = " + contrast + "%";
                } else if (chanel == SettingSliderDialog.RED_CHANEL) {
                    this.setColorAt(i, j, redFinal, rgbColor.getGreen(), rgbColor.getBlue());
                    INFOS_OP = "REDchan = " + contrast + "%";
                } else if (chanel == SettingSliderDialog.GREEN_CHANEL) {
                    this.setColorAt(i, j, rgbColor.getRed(), greenFinal, rgbColor.getBlue());
                    INFOS_OP = "GREENchan = " + contrast + "%";
                } else {
                    this.setColorAt(i, j, rgbColor.getRed(), rgbColor.getGreen(), blueFinal);
                    INFOS_OP = "BLUEchan = " + contrast + "%";
                }

            }
        }

    }

    @Override
    public void editOp() {
        SettingSliderDialog dialog = new SettingSliderDialog(frame, "Edit the contrast...", this.contrast, this.chanel);
        dialog.setVisible(true);
        dialog.setModal(true);

        dialog.pack();
        // The new values are stored before the re-run, so the selected operation, or every
        // operation when none is selected (-1), is recomputed with them.
        if (dialog.isCompleted()) {
            this.chanel = dialog.getChanel();
            this.contrast = dialog.getValue();
            if (frame.getSelectedOperationIndex() != -1) {
                frame.getSelectedImage().transform(frame.getSelectedOperationIndex());
            } else {
                frame.getSelectedImage().transformAll();
            }
            frame.updateComponents();
        }
    }

}
