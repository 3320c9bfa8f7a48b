/*
 * Shifts colours by multiplying each pixel's HSB hue by a percentage factor while keeping
 * saturation and brightness. It writes all channels, or one chosen channel, into outputImage.
 * execOp reads inputImage pixel by pixel and records the info and parameter text. editOp changes
 * the percentage and the channel through a slider dialog and re-runs the image's transformation.
 */
package core.operations;

import gui.JifFrame;
import gui.dialog.SettingSliderDialog;

import java.awt.Color;
import java.awt.image.BufferedImage;

/**
 *
 * Performs an hue effect on an image.
 */
public class HueOp extends ImageOp {

    private int hue;
    private int chanel;

    public HueOp(JifFrame frame, BufferedImage input, int value, int chanel) {

        this.inputImage = input;
        this.outputImage = new BufferedImage(input.getWidth(), input.getHeight(),
                input.getType());
        this.frame = frame;
        this.chanel = chanel;
        this.hue = value;

        this.TYPE_OP = "Hue";
        this.CMD_OP = "hue";
    }

    @Override
    public void execOp() {
        // Example: hue 50 gives factor 1.5, so a hue of 0.5 becomes 0.75; hue -100 gives factor 0,
        // and every hue becomes 0.
        float factor = ((float) (100.0 + this.hue)) / 100f;
        for (int i = 0; i < inputImage.getWidth(); i++) {
            for (int j = 0; j < inputImage.getHeight(); j++) {

                Color rgbColor = getInputColorAt(i, j);
                float[] hsbColor = Color.RGBtoHSB(rgbColor.getRed(), rgbColor.getGreen(), rgbColor.getBlue(), null);

                Color rgbFinalColor;
                // Products above 1 are pinned to 1, e.g. 0.8 * 1.5 = 1.2; a product of exactly 1
                // takes the else branch with the same value.
                if ((hsbColor[0] * factor) > 1f) {
                    rgbFinalColor = Color.getHSBColor(1f, hsbColor[1], hsbColor[2]);
                } else {
                    rgbFinalColor = Color.getHSBColor(hsbColor[0] * factor, hsbColor[1], hsbColor[2]);
                }

                // Only the chosen channel takes its value from the shifted colour; any channel
                // value other than all, red or green is treated as blue.
                if (chanel == SettingSliderDialog.ALL_CHANEL) {
                    this.setColorAt(i, j, rgbFinalColor.getRed(), rgbFinalColor.getGreen(), rgbFinalColor.getBlue());
                    INFOS_OP = "ALLchan = " + hue + "%";
                } else if (chanel == SettingSliderDialog.RED_CHANEL) {
                    this.setColorAt(i, j, rgbFinalColor.getRed(), rgbColor.getGreen(), rgbColor.getBlue());
                    INFOS_OP = "REDchan = " + hue + "%";
                } else if (chanel == SettingSliderDialog.GREEN_CHANEL) {
                    this.setColorAt(i, j, rgbColor.getRed(), rgbFinalColor.getGreen(), rgbColor.getBlue());
                    INFOS_OP = "GREENchan = " + hue + "%";
                } else {
                    this.setColorAt(i, j, rgbColor.getRed(), rgbColor.getGreen(), rgbFinalColor.getBlue());
                    INFOS_OP = "BLUEchan = " + hue + "%";
                }

            }
        }

        // Written after the loop as "hue channel", the same layout BrightnessOp and ContrastOp
        // use.
        this.PARAMETERS_OP = hue + " " + chanel;
    }

    @Override
    public void editOp() {
        SettingSliderDialog dialog = new SettingSliderDialog(frame, "Edit the saturation...", this.hue, this.chanel);
        dialog.setVisible(true);
        dialog.setModal(true);

        dialog.pack();
        if (dialog.isCompleted()) {
            // New values are stored before the re-run so that the transformation uses them.
            this.chanel = dialog.getChanel();
            this.hue = dialog.getValue();
            if (frame.getSelectedOperationIndex() != -1) {
                frame.getSelectedImage().transform(frame.getSelectedOperationIndex());
            } else {
                frame.getSelectedImage().transformAll();
            }
            frame.updateComponents();
        }
    }

}
