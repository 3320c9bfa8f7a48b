/*
 * Checks script import and export. Import runs the parser in the background while its dialog logs
 * one result per script line; the test reads that log once the dialog's button is enabled, then
 * closes it. Export writes an open line followed by one command per operation, and importing that
 * file builds a new image with an equal chain and the same pixels.
 */
package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import core.Image;
import core.ScriptGenerator;
import core.ScriptParser;
import core.operations.BrightnessOp;
import core.operations.ThresholdOp;

import gui.dialog.ScriptExecuteDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JTextPane;
import javax.swing.text.Document;

import org.junit.Test;

public class ScriptTest extends GuiTestSupport {

    /** Imports the script as File > Import script does and returns the logged lines. */
    private String[] importScript(File script) throws Exception {
        // Parsing blocks while the dialog is shown, so it runs off the test thread.
        FutureTask<Void> call = later(() -> new ScriptParser(frame).parse(script.getPath()));
        ScriptExecuteDialog dialog = shown(ScriptExecuteDialog.class);
        JButton close = find(dialog, JButton.class, b -> true);
        // The button is enabled once every line has been run, so the log is then complete.
        await(() -> close.isEnabled() ? close : null);
        Document log = find(dialog, JTextPane.class, p -> true).getDocument();
        String text = log.getText(0, log.getLength()).trim();
        onEdt(close::doClick);
        call.get(10, TimeUnit.SECONDS);
        // Splitting on newlines with the spaces around them gives one entry per script line.
        return text.split("\\s*\n\\s*");
    }

    @Test
    public void importLogsEachLineAndAppliesTheOkOnes() throws Exception {
        File picture = new File(tmp.getRoot(), "p.png");
        javax.imageio.ImageIO.write(filled(2, 2, 0x649632), "png", picture);
        File script = tmp.newFile("s.jif");
        Files.write(script.toPath(), List.of(
                "img_to_neg",
                "open " + new File(tmp.getRoot(), "missing.png"),
                "open " + picture,
                "img_to_neg",
                "blur",
                "threshold 300",
                "brightness 10",
                "brightness -50 0"));
        String[] log = importScript(script);
        // A command before any open fails, as no image is selected yet.
        assertEquals("img_to_neg - No image open", log[0]);
        assertTrue(log[1].endsWith(" - Can't open the file"));
        assertEquals("open " + picture + " - Ok", log[2]);
        assertEquals("img_to_neg - Ok", log[3]);
        assertEquals("blur - Syntax error", log[4]);
        assertEquals("threshold 300 - Illegal argument error", log[5]);
        assertEquals("brightness 10 - Argument not found error", log[6]);
        assertEquals("brightness -50 0 - Ok", log[7]);

        Image image = frame.getSelectedImage();
        assertEquals(picture.getPath(), image.getPath());
        // Only the negative and the last brightness were applied.
        assertEquals(2, image.getOperations().size());
        // Negative of (100, 150, 50) is (155, 105, 205); half its brightness is (78, 53, 103).
        assertEquals(0x4e3567, rgb(image.getCurrentImage(), 0, 0));
    }

    @Test
    public void exportWritesCommandsThatImportReadsBack() throws Exception {
        // A path with a space, as the generator writes it whole.
        Image image = open(noise(6, 6), "my n.png");
        menu("OP_NEG");
        image.addOperation(new BrightnessOp(frame, image.getCurrentImage(), -20, 1));
        image.addOperation(new ThresholdOp(frame, image.getCurrentImage()));
        File script = new File(tmp.getRoot(), "out.jif");
        // generate returns true when the file was written.
        assertTrue(new ScriptGenerator(frame).generate(script.getPath()));
        assertEquals(List.of("open " + image.getPath(), "img_to_neg", "brightness -20 1", "threshold"),
                Files.readAllLines(script.toPath()));

        importScript(script);
        Image again = frame.getSelectedImage();
        assertNotSame(image, again);
        // Chains are compared by their text forms, as the two images hold different operation
        // objects.
        assertEquals(image.getOperations().toString(), again.getOperations().toString());
        assertSamePixels(image.getCurrentImage(), again.getCurrentImage());

        // A folder can't be written as a script.
        assertFalse(new ScriptGenerator(frame).generate(tmp.getRoot().getPath()));
    }
}
