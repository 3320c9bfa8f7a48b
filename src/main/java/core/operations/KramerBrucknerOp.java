/*
 * Sharpens edges by replacing each channel of each pixel with the minimum or maximum of that
 * channel in its 3x3 neighbourhood, whichever is nearer to the pixel's own value. execOp reads
 * only inputImage and writes only outputImage, so earlier results never feed into later windows.
 * The three lists are reused for every pixel and cleared after each one.
 */
package core.operations;

import gui.JifFrame;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Improve edges by applying a Kramer Bruckner effect on it.
 */
public class KramerBrucknerOp extends ImageOp {

    public KramerBrucknerOp(JifFrame frame, BufferedImage input) {

        this.inputImage = input;
        this.outputImage = new BufferedImage(input.getWidth(), input.getHeight(),
                input.getType());
        this.frame = frame;
        this.INFOS_OP = "Edge improvement";

        this.TYPE_OP = "Kramer filter";
        this.CMD_OP = "kramer_filter";
        this.PARAMETERS_OP = "";

    }

    @Override
    public void execOp() {

        // Each list holds one channel's neighbourhood values for the current pixel only.
        ArrayList<Integer> redWindowPixels = new ArrayList<>();
        ArrayList<Integer> greenWindowPixels = new ArrayList<>();
        ArrayList<Integer> blueWindowPixels = new ArrayList<>();

        for (int i = 0; i < inputImage.getWidth(); i++) {

            for (int j = 0; j < inputImage.getHeight(); j++) {

                for (int wx = -1; wx <= 1; wx++) {
                    for (int wy = -1; wy <= 1; wy++) {

                        // Neighbours outside the image are skipped, so a corner pixel has 4 values
                        // and an edge pixel 6. The centre pixel itself is always included, so min
                        // and max never receive an empty list.
                        if (!(wx + i >= 0 && (wx + i) < inputImage.getWidth() && wy + j >= 0 && (wy + j) < inputImage.getHeight())) {
                            continue;
                        }

                        Color pixelColor = getInputColorAt(wx + i, wy + j);
                        redWindowPixels.add(pixelColor.getRed());
                        blueWindowPixels.add(pixelColor.getBlue());
                        greenWindowPixels.add(pixelColor.getGreen());

                    }
                }

                // Channels are decided independently, so one output colour may mix minimum and
                // maximum picks.
                Color pixelColor = getInputColorAt(i, j);
                int minRed = Collections.min(redWindowPixels);
                int maxRed = Collections.max(redWindowPixels);

                int minGreen = Collections.min(greenWindowPixels);
                int maxGreen = Collections.max(greenWindowPixels);

                int minBlue = Collections.min(blueWindowPixels);
                int maxBlue = Collections.max(blueWindowPixels);

                int finalRed, finalGreen, finalBlue;
                // The nearer of min and max wins. Example with min 10, max 200 and pixel 150:
                // 210 > 300 is false, so 200 is picked. The result is always min or max, so it
                // stays within 0..255.
                if (minRed + maxRed > 2 * pixelColor.getRed()) {
                    finalRed = minRed;
                } else {
                    finalRed = maxRed;
                }

                // Ties go to the maximum: with min 10, max 200 and pixel 105, 210 > 210 is false,
                // so 200 is chosen.
                if (minGreen + maxGreen > 2 * pixelColor.getGreen()) {
                    finalGreen = minGreen;
                } else {
                    finalGreen = maxGreen;
                }

                if (minBlue + maxBlue > 2 * pixelColor.getBlue()) {
                    finalBlue = minBlue;
                } else {
                    finalBlue = maxBlue;
                }

                setColorAt(i, j, finalRed, finalGreen, finalBlue);

                // Cleared here so that the next pixel's window holds only its own neighbours.
                redWindowPixels.clear();
                greenWindowPixels.clear();
                blueWindowPixels.clear();

            }

        }

    }

    @Override
    public void editOp() {
        // The filter has no settings, so editing only shows a warning popup and leaves the image
        // untouched.
        frame.showWarningPopup("No specific configuration available");
    }

}
