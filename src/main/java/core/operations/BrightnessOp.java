/*
 * Brightens or darkens an image by scaling each pixel's HSB brightness. It then writes either the
 * whole adjusted colour or one adjusted RGB channel into outputImage. The constructor stores the
 * percentage and the channel. execOp reads inputImage pixel by pixel and records the parameter and
 * info text. editOp lets the user change both values in a slider dialog, after which the owning
 * image is transformed again.
 */
package core.operations;

import gui.JifFrame;
import gui.dialog.SettingSliderDialog;

import java.awt.Color;
import java.awt.image.BufferedImage;

/**
 * Performs a brightness effect on an image.
 */
public class BrightnessOp extends ImageOp {

    /**
     * Percentage change: 0 keeps the brightness, positive values brighten and negative values
     * darken.
     */
    private int brightness;
    /**
     * Holds one of the SettingSliderDialog channel constants; any value other than all, red or
     * green is handled as blue.
     */
    private int chanel;

    public BrightnessOp(JifFrame frame, BufferedImage input, int value, int chanel) {

        this.inputImage = input;
        this.outputImage = new BufferedImage(input.getWidth(), input.getHeight(),
                input.getType());
        this.frame = frame;
        this.chanel = chanel;
        this.brightness = value;

        this.TYPE_OP = "Brightness";
        this.CMD_OP = "brightness";

    }

    @Override
    public void execOp() {

        PARAMETERS_OP = brightness + " " + chanel;

        // Example: brightness 20 gives factor 1.2, so an HSB brightness of 0.5 becomes 0.6;
        // brightness -50 gives factor 0.5.
        float factor = ((float) (100.0 + this.brightness)) / 100f;
        for (int i = 0; i < inputImage.getWidth(); i++) {
            for (int j = 0; j < inputImage.getHeight(); j++) {
                Color rgbColor = getInputColorAt(i, j);
                float[] hsbColor = Color.RGBtoHSB(rgbColor.getRed(), rgbColor.getGreen(), rgbColor.getBlue(), null);
                Color rgbFinalColor;
                // A result above 1 is pinned to 1, e.g. 0.9 * 1.2 = 1.08 becomes 1; hue and
                // saturation are kept as they are.
                if ((hsbColor[2] * factor) > 1f) {
                    rgbFinalColor = Color.getHSBColor(hsbColor[0], hsbColor[1], 1f);
                } else {
                    rgbFinalColor = Color.getHSBColor(hsbColor[0], hsbColor[1], hsbColor[2] * factor);
                }

                if (chanel == SettingSliderDialog.ALL_CHANEL) {
                    this.setColorAt(i, j, rgbFinalColor.getRed(), rgbFinalColor.getGreen(), rgbFinalColor.getBlue());
                    INFOS_OP = "ALLchan = " + brightness + "%";
                } else if (chanel == SettingSliderDialog.RED_CHANEL) {
                    // Only the red value comes from the adjusted colour; green and blue are copied
                    // from the input pixel.
                    this.setColorAt(i, j, rgbFinalColor.getRed(), rgbColor.getGreen(), rgbColor.getBlue());
                    INFOS_OP = "REDchan = " + brightness + "%";
                } else if (chanel == SettingSliderDialog.GREEN_CHANEL) {
                    this.setColorAt(i, j, rgbColor.getRed(), rgbFinalColor.getGreen(), rgbColor.getBlue());
                    INFOS_OP = "GREENchan = " + brightness + "%";
                } else {
                    this.setColorAt(i, j, rgbColor.getRed(), rgbColor.getGreen(), rgbFinalColor.getBlue());
                    INFOS_OP = "BLUEchan = " + brightness + "%";
                }

            }
        }

    }

    @Override
    public void editOp() {
        SettingSliderDialog dialog = new SettingSliderDialog(frame, "Edit the brightness...", this.brightness, this.chanel);
        dialog.setVisible(true);
        dialog.setModal(true);

        dialog.pack();
        // Values are taken only when the dialog reports completion. The selected operation of the
        // selected image is then re-run, or all of its operations when none is selected (-1), and
        // the frame is refreshed.
        if (dialog.isCompleted()) {
            this.chanel = dialog.getChanel();
            this.brightness = dialog.getValue();
            if (frame.getSelectedOperationIndex() != -1) {
                frame.getSelectedImage().transform(frame.getSelectedOperationIndex());
            } else {
                frame.getSelectedImage().transformAll();
            }
            frame.updateComponents();
        }
    }

}
