/*
 * Checks the main window end to end: which menu and toolbar items are enabled before and after an
 * image and an operation, opening valid and invalid files, saving, undo, deleting and editing an
 * operation in the chain, the histogram data, the About dialog and the prompt on closing an edited
 * image. Where a chain is changed, the expected picture is built by running the same operation
 * classes directly on the file read back from disk.
 */
package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import core.Image;
import core.operations.AverageOp;
import core.operations.BrightnessOp;
import core.operations.NegatifOp;

import gui.dialog.AboutDialog;
import gui.dialog.HistogramDialog;
import gui.dialog.SettingSliderDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;

import org.jfree.chart.ChartPanel;
import org.junit.Test;

public class JifFrameTest extends GuiTestSupport {

    private JButton toolbarButton(String command) {
        // Toolbar buttons are found by action command, the same strings that menu sends.
        return find(frame.ToolBar, JButton.class, b -> command.equals(b.getActionCommand()));
    }

    @Test
    public void startBuildsWindowAndEnablesImageItemsOnceAnImageIsOpen() throws Exception {
        assertEquals("Java Image Filtering", frame.getTitle());
        assertEquals(JFrame.DISPOSE_ON_CLOSE, frame.getDefaultCloseOperation());
        String[] menus = {"File", "Basic Operations", "Edges Detection", "Noise Filter", "Smooth Filter", "About"};
        for (int i = 0; i < menus.length; i++)
            assertEquals(menus[i], frame.getJMenuBar().getMenu(i).getText());
        assertTrue(frame.ToolBar.isShowing() && frame.ListOperations.isShowing() && frame.DesktopPane.isShowing());
        assertTrue(toolbarButton("OPEN").isEnabled());
        // With no image open, every item that works on an image stays disabled.
        assertFalse(toolbarButton("HISTOGRAM").isEnabled());
        assertFalse(frame.MenuBar.SobelDetectionOp.isEnabled());

        open(filled(4, 4, 0x336699), "a.png");
        assertTrue(toolbarButton("HISTOGRAM").isEnabled());
        assertTrue(frame.MenuBar.SobelDetectionOp.isEnabled());
        // Save, undo and export wait for a first operation.
        assertFalse(frame.MenuBar.SaveFileMenuItem.isEnabled() || toolbarButton("UNDO").isEnabled());
        menu("OP_NEG");
        // One operation is enough to enable export and delete.
        assertTrue(frame.MenuBar.ExportMenuItem.isEnabled() && toolbarButton("DELETE").isEnabled());
    }

    @Test
    public void openShowsTitledFrameAndRejectsAFileThatIsNoImage() throws Exception {
        Image image = open(filled(30, 20, 0x336699), "photo.png");
        // The title is the file name followed by width x height in pixels, here 30x20.
        assertEquals("photo.png (30x20px)", image.getViewer().getTitle());
        assertSame(image.getViewer(), frame.DesktopPane.getSelectedFrame());

        File text = tmp.newFile("notes.png");
        Files.writeString(text.toPath(), "not an image");
        // The file has a .png name but text content, so the rejection goes by content; addImage
        // blocks in its error message, hence the background thread.
        FutureTask<Void> call = later(() -> frame.addImage(text.getPath()));
        assertEquals("Invalid image file: notes.png", answer(JOptionPane.OK_OPTION));
        call.get(10, TimeUnit.SECONDS);
        // Only the frame of the first, valid image remains.
        assertEquals(1, frame.DesktopPane.getAllFrames().length);
    }

    @Test
    public void saveWritesTheCurrentPictureAsPng() throws Exception {
        Image image = open(filled(4, 3, 0x102030), "a.png");
        menu("OP_NEG");
        File out = new File(tmp.getRoot(), "saved.png");
        // saveAs blocks in its confirmation message, so it runs off the test thread.
        FutureTask<Void> call = later(() -> image.saveAs(out.getPath()));
        assertEquals("Your image was saved at : " + out.getPath(), answer(JOptionPane.OK_OPTION));
        call.get(10, TimeUnit.SECONDS);
        // Negative of (16, 32, 48) is (255-16, 255-32, 255-48) = (239, 223, 207), i.e. 0xefdfcf.
        assertEquals(0xefdfcf, rgb(ImageIO.read(out), 2, 1));
    }

    @Test
    public void undoRemovesTheLastOperation() throws Exception {
        Image image = open(filled(4, 3, 0x102030), "a.png");
        menu("OP_NEG");
        menu("OP_GREYSCALE");
        menu("UNDO");
        // Undo drops the greyscale and leaves only the negative, so the pixel is the negative
        // again, not its grey.
        assertEquals(1, frame.ListOperations.getModel().getSize());
        assertEquals(0xefdfcf, rgb(image.getCurrentImage(), 0, 0));
    }

    /** Brightness -50, then Average, then Negative, as the menus add them. */
    private Image chain() throws Exception {
        Image image = open(noise(20, 15), "noise.png");
        // Added directly, without the slider dialog, with value -50 on all channels.
        image.addOperation(new BrightnessOp(frame, image.getCurrentImage(), -50, SettingSliderDialog.ALL_CHANEL));
        menu("OP_AVG");
        menu("OP_NEG");
        return image;
    }

    private BufferedImage averageThenNegative(BufferedImage input) {
        // Builds the expected picture from the same operation classes, outside the frame.
        AverageOp average = new AverageOp(frame, input);
        average.execOp();
        NegatifOp negative = new NegatifOp(frame, average.getOutput());
        negative.execOp();
        return negative.getOutput();
    }

    @Test
    public void deleteRecomputesTheChainWithoutTheOperation() throws Exception {
        Image image = chain();
        // Entry 0 is the brightness operation, the first one added.
        frame.ListOperations.setSelectedIndex(0);
        menu("DELETE");
        assertEquals(2, image.getOperations().size());
        // The expected picture is average then negative of the original file, as the chain is
        // redone from it without the brightness.
        assertSamePixels(averageThenNegative(ImageIO.read(new File(image.getPath()))), image.getCurrentImage());
    }

    @Test
    public void editTakesTheDialogValuesOrSaysNoConfiguration() throws Exception {
        Image image = chain();
        frame.ListOperations.setSelectedIndex(0);
        menuWithDialog("EDIT", SettingSliderDialog.class, dialog -> {
            // The dialog opens with the stored value -50.
            assertEquals(-50, find(dialog, JSlider.class, s -> true).getValue());
            find(dialog, JSlider.class, s -> true).setValue(30);
            find(dialog, JComboBox.class, c -> true).setSelectedIndex(SettingSliderDialog.RED_CHANEL);
        });
        BrightnessOp brightness = new BrightnessOp(frame, ImageIO.read(new File(image.getPath())), 30,
                SettingSliderDialog.RED_CHANEL);
        brightness.execOp();
        assertSamePixels(averageThenNegative(brightness.getOutput()), image.getCurrentImage());
        // Parameters read "value channel"; the red channel is stored as 1.
        assertEquals("30 1", image.getOperations(0).getParameters());

        // Entry 1 is the average, which has no dialog, so only a message pane appears.
        frame.ListOperations.setSelectedIndex(1);
        FutureTask<Void> call = later(() -> menu("EDIT"));
        assertEquals("No specific configuration available", answer(JOptionPane.OK_OPTION));
        call.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void histogramOpensForTheSelectedImageAndCountsItsCurrentPicture() throws Exception {
        BufferedImage picture = filled(2, 1, 0x0a141e);
        picture.setRGB(1, 0, 0x0a145a);
        Image image = open(picture, "h.png");
        menu("OP_NEG");
        menu("HISTOGRAM");
        HistogramDialog dialog = shown(HistogramDialog.class);
        assertEquals("RGB Histogram of h.png", dialog.getTitle());
        // The red chart (first tab) ranges over the red counts, not over the lower average ones.
        ChartPanel red = find(dialog, ChartPanel.class, p -> true);
        // An upper bound of at least 2.01 shows the red axis covers the red peak.
        assertTrue(red.getChart().getXYPlot().getRangeAxis().getUpperBound() >= 2.01);

        double[][] histogram = image.getImageHistogram();
        // Negative of (10, 20, 30) and (10, 20, 90): (245, 235, 225) and (245, 235, 165).
        assertEquals(2.01, histogram[0][245], 1e-9);
        assertEquals(2.01, histogram[1][235], 1e-9);
        // Blue 225 and 165 hold one pixel each, plus the 0.01 base.
        assertEquals(1.01, histogram[2][225], 1e-9);
        assertEquals(1.01, histogram[2][165], 1e-9);
        // Every empty bin holds 0.01, which the logarithmic axis of the chart needs.
        assertEquals(0.01, histogram[0][0], 1e-9);
        // Row 3 holds the mean of the three channel counts: red has 2 at 245, green and blue none,
        // so 2/3 plus 0.01.
        assertEquals(0.01 + 2 / 3d, histogram[3][245], 1e-9);
        assertEquals(165, histogram[4][165], 1e-9);
    }

    @Test
    public void aboutDialogOpensAndCloses() throws Exception {
        // ABOUT opens a modal dialog, so it runs in the background.
        FutureTask<Void> call = later(() -> menu("ABOUT"));
        AboutDialog about = shown(AboutDialog.class);
        assertEquals("About Jif...", about.getTitle());
        SwingUtilities.invokeAndWait(() -> find(about, JButton.class, b -> "Close".equals(b.getText())).doClick());
        call.get(10, TimeUnit.SECONDS);
        assertFalse(about.isShowing());
    }

    @Test
    public void closingAFrameWithOperationsAsksFirst() throws Exception {
        Image plain = open(filled(4, 4, 0), "plain.png");
        // With no operations the frame closes without a prompt, so the call returns unanswered.
        later(() -> plain.getViewer().doDefaultCloseAction()).get(10, TimeUnit.SECONDS);
        assertEquals(0, frame.DesktopPane.getAllFrames().length);

        Image edited = open(filled(4, 4, 0), "edited.png");
        menu("OP_NEG");
        FutureTask<Void> call = later(() -> edited.getViewer().doDefaultCloseAction());
        // Answering no keeps the edited frame open.
        assertEquals("Are you sure you want to quit ?", answer(JOptionPane.NO_OPTION));
        call.get(10, TimeUnit.SECONDS);
        assertEquals(1, frame.DesktopPane.getAllFrames().length);

        call = later(() -> edited.getViewer().doDefaultCloseAction());
        // Answering yes closes it.
        answer(JOptionPane.YES_OPTION);
        call.get(10, TimeUnit.SECONDS);
        assertEquals(0, frame.DesktopPane.getAllFrames().length);
    }
}
