/*
 * Base class for the GUI tests: each test starts the whole program through Jif.main, waits for the
 * main frame to show, and disposes every window afterwards. Pictures are written as PNG files to a
 * per-test temporary folder and opened by path, and commands are sent as action events on the
 * event thread. A call that blocks in a modal dialog runs on its own thread through later, while
 * the test thread polls with await or shown until the dialog appears, works it on the event
 * thread, then waits on the returned task.
 */
package gui;

import static org.junit.Assert.assertEquals;

import core.Image;
import core.Jif;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.Random;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Starts the program as core.Jif does, and drives it as a user would: menu commands, modal
 * dialogs and alerts.
 */
public abstract class GuiTestSupport {

    /**
     * Gives each test a fresh folder that is deleted afterwards, so opened, saved and script files
     * never carry over between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    protected JifFrame frame;

    @Before
    public void start() throws Exception {
        // Called with no arguments; the main frame may only appear some time later, so the next
        // line polls for it instead of reading it at once.
        Jif.main(new String[0]);
        frame = shown(JifFrame.class);
    }

    @After
    public void closeAll() {
        // Disposes dialogs left open by a failed test too; disposed windows can stay in
        // getWindows, which is why shown also checks isShowing.
        for (Window window : Window.getWindows())
            window.dispose();
    }

    /** Writes the picture as a PNG file and opens it, as File > Open does. */
    protected Image open(BufferedImage picture, String name) throws Exception {
        // The caller's name becomes the file name, so tests can check titles and log lines built
        // from it.
        File file = new File(tmp.getRoot(), name);
        ImageIO.write(picture, "png", file);
        // invokeAndWait returns only once addImage has finished, so the selected image is read
        // after the open is complete.
        onEdt(() -> frame.addImage(file.getAbsolutePath()));
        return frame.getSelectedImage();
    }

    protected static BufferedImage filled(int width, int height, int rgb) {
        BufferedImage picture = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++)
            for (int y = 0; y < height; y++)
                picture.setRGB(x, y, rgb);
        return picture;
    }

    protected static BufferedImage noise(int width, int height) {
        BufferedImage picture = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        // Fixed seed, so the noise and every result computed from it are the same on every run.
        Random random = new Random(42);
        for (int x = 0; x < width; x++)
            for (int y = 0; y < height; y++)
                picture.setRGB(x, y, random.nextInt(0x1000000));
        return picture;
    }

    protected static int rgb(BufferedImage picture, int x, int y) {
        // getRGB returns ARGB with 0xff in the top byte for opaque pixels; masking it off lets
        // tests compare with literals, e.g. 0xff336699 becomes 0x336699.
        return picture.getRGB(x, y) & 0xffffff;
    }

    protected static void assertSamePixels(BufferedImage expected, BufferedImage actual) {
        // Only the area of expected is walked, so expected must not be larger than actual.
        for (int x = 0; x < expected.getWidth(); x++)
            for (int y = 0; y < expected.getHeight(); y++)
                assertEquals("pixel " + x + "," + y, rgb(expected, x, y), rgb(actual, x, y));
    }

    /** Sends an action command on the event thread, as the menu items and toolbar buttons do. */
    protected void menu(String command) {
        // Calls the listener directly, as a click would; being inside invokeAndWait, this blocks
        // until any modal dialog the command opens is closed.
        onEdt(() -> frame.MenuBar.MenuAndToolboxActionListener.actionPerformed(
                new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, command)));
    }

    protected static void onEdt(Runnable call) {
        try {
            SwingUtilities.invokeAndWait(call);
        } catch (InvocationTargetException e) {
            // Rethrows the exception thrown inside the call itself, so a failure points at its
            // real cause rather than at the wrapper.
            throw new RuntimeException(e.getCause());
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs a call that blocks in a modal dialog on its own thread. */
    protected static FutureTask<Void> later(Runnable call) {
        // get on this task waits for the call and rethrows its exception, so failures on the
        // background thread reach the test.
        FutureTask<Void> task = new FutureTask<>(call, null);
        new Thread(task).start();
        return task;
    }

    /** Sends a command, sets the controls of the modal dialog it opens, then presses OK. */
    protected <T extends JDialog> void menuWithDialog(String command, Class<T> type, Consumer<T> set)
            throws Exception {
        // The command blocks in the modal dialog until OK, so it must not run on the test thread.
        FutureTask<Void> call = later(() -> menu(command));
        T dialog = shown(type);
        SwingUtilities.invokeAndWait(() -> {
            // Controls are set before OK is pressed, both on the event thread, so the dialog reads
            // the new values when it closes.
            set.accept(dialog);
            find(dialog, JButton.class, b -> "OK".equals(b.getText())).doClick();
        });
        // Once OK is pressed the command should return; the ten-second bound turns a hang into a
        // failure.
        call.get(10, TimeUnit.SECONDS);
    }

    /** Answers the option pane that is shown and returns its message. */
    protected static String answer(int option) throws Exception {
        // JOptionPane shows its pane inside a JDialog, so every showing dialog is searched for
        // one.
        JOptionPane pane = await(() -> {
            for (Window window : Window.getWindows())
                if (window.isShowing() && window instanceof JDialog) {
                    JOptionPane found = find((JDialog) window, JOptionPane.class, p -> true);
                    if (found != null)
                        return found;
                }
            return null;
        });
        // Setting the value closes a dialog built by JOptionPane, and the blocked show call
        // returns that option.
        SwingUtilities.invokeAndWait(() -> pane.setValue(option));
        return String.valueOf(pane.getMessage());
    }

    protected static <T extends Window> T shown(Class<T> type) throws InterruptedException {
        return await(() -> {
            for (Window window : Window.getWindows())
                if (type.isInstance(window) && window.isShowing())
                    return type.cast(window);
            return null;
        });
    }

    protected static <T> T await(Supplier<T> probe) throws InterruptedException {
        // 200 tries 50 ms apart: about ten seconds before the test fails with a timeout.
        for (int i = 0; i < 200; i++) {
            T found = probe.get();
            if (found != null)
                return found;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    protected static <T extends Component> T find(Container root, Class<T> type, Predicate<T> test) {
        // Depth first, each child before its own children, so the first match in component order
        // wins; a predicate such as b -> true picks the first button.
        for (Component child : root.getComponents()) {
            if (type.isInstance(child) && test.test(type.cast(child)))
                return type.cast(child);
            if (child instanceof Container) {
                T found = find((Container) child, type, test);
                if (found != null)
                    return found;
            }
        }
        return null;
    }
}
