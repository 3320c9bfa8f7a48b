/*
 * Runs each image operation through its menu command on small hand-built pictures and checks exact
 * pixel values, the name listed for the operation, and the parameter string stored by
 * dialog-driven ones. Flat pictures, a single dot, a weak edge and a short row of greys make every
 * expected value small enough to work out by hand.
 */
package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import core.Image;

import gui.dialog.IntensityDialog;
import gui.dialog.SettingSliderDialog;
import gui.dialog.ThresholdDialog;

import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JSlider;

import org.junit.Test;

public class OperationsTest extends GuiTestSupport {

    /** Opens the picture, sends the menu command and returns the picture it gives. */
    private BufferedImage apply(String command, BufferedImage picture) throws Exception {
        // The command names the file, so each call writes a different file in the test folder.
        open(picture, command + ".png");
        menu(command);
        return frame.getSelectedImage().getCurrentImage();
    }

    private String listed() {
        // The first entry of the operation list, the only operation applied in these tests.
        return String.valueOf(frame.ListOperations.getModel().getElementAt(0));
    }

    private static BufferedImage dot(int size, int background, int centre) {
        BufferedImage picture = filled(size, size, background);
        // The dot sits at size / 2, so (2, 2) in a 5x5 picture and (1, 1) in a 3x3 one.
        picture.setRGB(size / 2, size / 2, centre);
        return picture;
    }

    @Test
    public void greyscaleAndNegative() throws Exception {
        // (100, 150, 50) weighs to 132.15, truncated to 132.
        assertEquals(0x848484, rgb(apply("OP_GREYSCALE", filled(3, 3, 0x649632)), 1, 1));
        // Each channel is taken from 255: (100, 150, 50) becomes (155, 105, 205), i.e. 0x9b69cd.
        assertEquals(0x9b69cd, rgb(apply("OP_NEG", filled(3, 3, 0x649632)), 1, 1));
        // A 16-bit colour PNG loads with a custom type.
        ComponentColorModel deep = new ComponentColorModel(ColorSpace.getInstance(ColorSpace.CS_sRGB),
                false, false, Transparency.OPAQUE, DataBuffer.TYPE_USHORT);
        // 16 bits per channel, so the picture has no predefined type; setRGB converts the 8-bit
        // colour into it.
        BufferedImage picture = new BufferedImage(deep, deep.createCompatibleWritableRaster(1, 1), false, null);
        picture.setRGB(0, 0, 0x649632);
        // The negative gives the same result as on the 8-bit picture.
        assertEquals(0x9b69cd, rgb(apply("OP_NEG", picture), 0, 0));
    }

    @Test
    public void smoothFilters() throws Exception {
        BufferedImage average = apply("OP_AVG", dot(5, 0, 0xffffff));
        // Each 3x3 window holding the white dot averages 255 / 9 = 28.3, truncated to 28 (0x1c);
        // (1, 1) still reaches the dot, (0, 0) does not.
        assertEquals(0x1c1c1c, rgb(average, 2, 2));
        assertEquals(0x1c1c1c, rgb(average, 1, 1));
        assertEquals(0, rgb(average, 0, 0));
        // Eight black values and one white in the window: the median is black.
        assertEquals(0, rgb(apply("OP_MEDIAN", dot(5, 0, 0xffffff)), 2, 2));
        // Window min 10 and max 200: 150 is nearer the max, 10 (at 2,2) the min.
        BufferedImage kramer = dot(3, 0x0a0a0a, 0x969696);
        kramer.setRGB(0, 0, 0xc8c8c8);
        kramer = apply("OP_KRAMER", kramer);
        assertEquals(0xc8c8c8, rgb(kramer, 1, 1));
        assertEquals(0x0a0a0a, rgb(kramer, 2, 2));
    }

    @Test
    public void laplaceKeepsOnlyTheSurroundOfAnIsolatedDot() throws Exception {
        BufferedImage laplace = apply("OP_LAPLACE", dot(5, 0, 0xffffff));
        // The dot itself goes to black while its neighbour above clips to white.
        assertEquals(0, rgb(laplace, 2, 2));
        assertEquals(0xffffff, rgb(laplace, 2, 1));
        assertTrue(listed().contains("Laplace"));
    }

    /** Grey 20 on the left, black from column 3: a weak vertical edge. */
    private static BufferedImage edge() {
        BufferedImage picture = filled(6, 6, 0);
        for (int x = 0; x < 3; x++)
            for (int y = 0; y < 6; y++)
                picture.setRGB(x, y, 0x141414);
        return picture;
    }

    @Test
    public void sobelWeighsTheCentreRowTwice() throws Exception {
        BufferedImage sobel = apply("OP_SOBEL", edge());
        // The window at (2, 2) has grey 20 in its left column and black in its right; Sobel weighs
        // that difference 1 + 2 + 1 = 4 times, giving 80 (0x50). At (4, 2) the window is all
        // black, so 0.
        assertEquals(0x505050, rgb(sobel, 2, 2));
        assertEquals(0, rgb(sobel, 4, 2));
        assertTrue(listed().contains("Sobel"));
    }

    @Test
    public void prewittWeighsAllRowsTheSame() throws Exception {
        BufferedImage prewitt = apply("OP_PREWITT", edge());
        // Prewitt weighs the same difference 1 + 1 + 1 = 3 times: 60 (0x3c).
        assertEquals(0x3c3c3c, rgb(prewitt, 2, 2));
        assertEquals(0, rgb(prewitt, 4, 2));
        assertTrue(listed().contains("Prewitt"));
    }

    @Test
    public void thresholdManualAndAuto() throws Exception {
        BufferedImage picture = filled(3, 1, 0x5a5a5a);
        // The row holds greys 90, 100 and 110.
        picture.setRGB(1, 0, 0x646464);
        picture.setRGB(2, 0, 0x6e6e6e);
        Image image = open(picture, "t.png");
        // The slider sets a manual threshold of 100.
        menuWithDialog("OP_THRESHOLD", ThresholdDialog.class,
                d -> find(d, JSlider.class, s -> true).setValue(100));
        // 90 and 100 are at or below 100, so black; 110 is white.
        assertEquals(0, rgb(image.getCurrentImage(), 0, 0));
        assertEquals(0, rgb(image.getCurrentImage(), 1, 0));
        assertEquals(0xffffff, rgb(image.getCurrentImage(), 2, 0));
        assertTrue(listed().contains("Manual - 100"));

        // 90 of 100 pixels at 50 pass 85% there, so the detected threshold is 50.
        picture = filled(10, 10, 0x323232);
        for (int x = 0; x < 10; x++)
            picture.setRGB(x, 9, 0xc8c8c8);
        // Grey 50 in nine rows and 200 in the last one.
        image = open(picture, "auto.png");
        menuWithDialog("OP_THRESHOLD", ThresholdDialog.class,
                d -> find(d, JCheckBox.class, c -> true).setSelected(true));
        assertEquals(0, rgb(image.getCurrentImage(), 0, 0));
        assertEquals(0xffffff, rgb(image.getCurrentImage(), 0, 9));
        assertTrue(listed().contains("Auto - 50"));
    }

    /** Applies the command through its slider dialog with the value and channel chosen. */
    private BufferedImage slider(String command, int picture, int value, int channel) throws Exception {
        // A flat 3x3 picture, so pixel (1, 1) shows the operation without border effects.
        Image image = open(filled(3, 3, picture), command + ".png");
        menuWithDialog(command, SettingSliderDialog.class, d -> {
            find(d, JSlider.class, s -> true).setValue(value);
            find(d, JComboBox.class, c -> true).setSelectedIndex(channel);
        });
        // The stored parameters are the slider value and the channel index, separated by a space.
        assertEquals(value + " " + channel, image.getOperations(0).getParameters());
        return image.getCurrentImage();
    }

    @Test
    public void sliderOperationsTakeValueAndChannel() throws Exception {
        // Brightness -50 halves 200 to 100 (0x64).
        assertEquals(0x646464, rgb(slider("OP_BRIGHTNESS", 0xc8c8c8, -50, SettingSliderDialog.ALL_CHANEL), 1, 1));
        assertEquals(0xc8c800, rgb(slider("OP_SATURATION", 0xc86400, -100, SettingSliderDialog.GREEN_CHANEL), 1, 1));
        // Red 200 stretched by 1.5 around 128 gives 236; green and blue are kept.
        assertEquals(0xec6432, rgb(slider("OP_CONTRAST", 0xc86432, 50, SettingSliderDialog.RED_CHANEL), 1, 1));
        // Hue 1/12 doubled is 1/6: orange turns yellow.
        assertEquals(0xc8c800, rgb(slider("OP_HUE", 0xc86400, 100, SettingSliderDialog.ALL_CHANEL), 1, 1));
    }

    /** Applies the command through its intensity dialog on a flat grey 128 picture. */
    private BufferedImage intensity(String command, int value) throws Exception {
        Image image = open(filled(20, 20, 0x808080), command + ".png");
        // Only the slider is set; this dialog has no channel choice.
        menuWithDialog(command, IntensityDialog.class, d -> find(d, JSlider.class, s -> true).setValue(value));
        // The parameter string is the intensity alone.
        assertEquals(String.valueOf(value), image.getOperations(0).getParameters());
        return image.getCurrentImage();
    }

    @Test
    public void noiseTakesTheIntensity() throws Exception {
        BufferedImage gaussian = intensity("OP_GAUSSIAN", 3);
        int moved = 0;
        for (int x = 0; x < 20; x++)
            for (int y = 0; y < 20; y++) {
                int pixel = rgb(gaussian, x, y);
                // The same offset goes to all three channels.
                assertEquals((pixel & 0xff) * 0x010101, pixel);
                if (pixel != 0x808080)
                    moved++;
            }
        // More than 300 of the 400 pixels must have moved.
        assertTrue(moved > 300);

        BufferedImage sap = intensity("OP_SAP", 5);
        int salted = 0;
        for (int x = 0; x < 20; x++)
            for (int y = 0; y < 20; y++) {
                int pixel = rgb(sap, x, y);
                // Salt and pepper only leaves pixels unchanged or sets them to black or white.
                assertTrue(pixel == 0x808080 || pixel == 0 || pixel == 0xffffff);
                if (pixel != 0x808080)
                    salted++;
            }
        assertTrue(salted > 0);
    }
}
