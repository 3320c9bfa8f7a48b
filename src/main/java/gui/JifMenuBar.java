/*
 * Builds the main window's menu bar of file commands and image operations and routes every item
 * through one shared listener that dispatches on the item's action command string. Each image
 * command takes the Image of the desktop's selected internal frame, builds an operation from its
 * current image, appends it and asks the parent frame to refresh. updateComponents switches items
 * on or off from the parent's open frames and operation list. initComponents runs it once at
 * construction, so the parent's DesktopPane and ListOperations must already exist when this bar is
 * created.
 */
package gui;

import core.Image;
import core.RessourcesLoader;
import core.ScriptGenerator;
import core.ScriptParser;
import core.operations.AverageOp;
import core.operations.BrightnessOp;
import core.operations.ContrastOp;
import core.operations.GaussianNoiseOp;
import core.operations.GreyscaleOp;
import core.operations.HueOp;
import core.operations.ImageOp;
import core.operations.KramerBrucknerOp;
import core.operations.LaplaceOp;
import core.operations.MedianOp;
import core.operations.NegatifOp;
import core.operations.PrewittOp;
import core.operations.SAPNoiseOp;
import core.operations.SaturationOp;
import core.operations.SobelOp;
import core.operations.ThresholdOp;

import gui.dialog.AboutDialog;
import gui.dialog.HistogramDialog;
import gui.dialog.IntensityDialog;
import gui.dialog.SettingSliderDialog;
import gui.dialog.ThresholdDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Keeps a field for each item so that updateComponents can toggle it later. The fields are
 * protected, so classes in the gui package and subclasses can reach the items directly.
 */
public class JifMenuBar extends JMenuBar {

	// Parent
	protected JifFrame parent;

	// Menu for Jif
	protected JMenu FileMenu; // File menu
	protected JMenu BasicMenu; // Basic Operations
	protected JMenu EdgeMenu; // Edges Detection
	protected JMenu SmoothMenu; // Smooth Filters
	protected JMenu NoiseMenu; // Noise Filters
	/**
	 * Declared as JMenuItem but assigned the JMenu built in initComponents. This compiles because
	 * JMenu extends JMenuItem, but any JMenu-only method needs a cast.
	 */
	protected JMenuItem AboutMenu; // About Jif

	// Menu item for File
	protected JMenuItem OpenFileMenuItem; // Open
	protected JMenuItem SaveFileMenuItem; // Save
	protected JMenuItem UndoOpMenuItem; // Undo
	protected JMenuItem DeleteOpMenuItem; // Delete operation
	protected JMenuItem EditOpMenuItem; // Edit supported operation
	protected JMenuItem QuitMenuItem; // Quit
	protected JMenuItem ExportMenuItem; // Export operations
	protected JMenuItem ImportMenuItem; // Import operations

	// Menu item for Basic Operations and Edges Detection
	protected JMenuItem GreyScaleOp; // Greyscale
	protected JMenuItem InvertOp; // Invert
	protected JMenuItem SobelDetectionOp;
	protected JMenuItem PrewittDetectionOp;
	protected JMenuItem LaplaceDetectionOp;
	/**
	 * Several item fields share a simple name with an imported operation class (ThresholdOp,
	 * BrightnessOp, AverageOp and others). Java reads the name as the class only where a type is
	 * expected, as in new ThresholdOp(...) or a local declaration. Elsewhere it means this field,
	 * which is why the field accesses below are written with this.
	 */
	protected JMenuItem ThresholdOp;
	protected JMenuItem BrightnessOp;
	protected JMenuItem SaturationOp;
	protected JMenuItem ContrastOp;
	protected JMenuItem HueOp;

	// Menu item for Noise and Smooth Filters
	protected JMenuItem GaussianNoiseOp;
	protected JMenuItem SaltAndPeeperNoiseOp;
	protected JMenuItem AverageOp;
	protected JMenuItem MedianOp;
	protected JMenuItem KramerOp;

	// Menu item for About Jif
	protected JMenuItem AboutJif;

	// Constructeur
	public JifMenuBar(JifFrame parent) {
		// Assign the parent
		this.parent = parent;

		// Initialize all components
		initComponents();
	}

	/**
	 * Builds one menu at a time. Each item is created, attached to the shared listener and given
	 * the command string that actionPerformed matches on, and some also get a Ctrl accelerator.
	 * Items are then added to their menu in display order. The listener field is already set when
	 * this runs, because instance field initializers finish before the constructor body calls this
	 * method. The last step calls updateComponents, which must come after every toggled item
	 * exists or it would hit a null field.
	 */
	private void initComponents() {
		// Build File menu
		this.FileMenu = new JMenu("File");
		// Open
		this.OpenFileMenuItem = new JMenuItem("Open an image...", RessourcesLoader.getImageIcon("open.gif"));
		// The command set on the next line must equal one of the strings tested in
		// actionPerformed. Dispatch uses String.equals with no final else, so a misspelled command
		// makes the item do nothing, silently.
		this.OpenFileMenuItem.addActionListener(MenuAndToolboxActionListener);
		this.OpenFileMenuItem.setActionCommand("OPEN");
		this.OpenFileMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_DOWN_MASK));
		// Save
		this.SaveFileMenuItem = new JMenuItem("Save...", RessourcesLoader.getImageIcon("save.gif"));
		this.SaveFileMenuItem.addActionListener(MenuAndToolboxActionListener);
		this.SaveFileMenuItem.setActionCommand("SAVE");
		this.SaveFileMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_DOWN_MASK));
		// Undo
		this.UndoOpMenuItem = new JMenuItem("Undo", RessourcesLoader.getImageIcon("undo.gif"));
		this.UndoOpMenuItem.addActionListener(MenuAndToolboxActionListener);
		this.UndoOpMenuItem.setActionCommand("UNDO");
		// Ctrl+Z, Ctrl+E and Ctrl+D all act on the selected image's operation list rather than on
		// a file.
		this.UndoOpMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_DOWN_MASK));
		// Edit selection
		this.EditOpMenuItem = new JMenuItem("Edit selection", RessourcesLoader.getImageIcon("edit.gif"));
		this.EditOpMenuItem.addActionListener(MenuAndToolboxActionListener);
		this.EditOpMenuItem.setActionCommand("EDIT");
		this.EditOpMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, InputEvent.CTRL_DOWN_MASK));
		// Delete selection
		this.DeleteOpMenuItem = new JMenuItem("Delete selection", RessourcesLoader.getImageIcon("delete.gif"));
		this.DeleteOpMenuItem.addActionListener(MenuAndToolboxActionListener);
		this.DeleteOpMenuItem.setActionCommand("DELETE");
		this.DeleteOpMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_DOWN_MASK));
		// Import JIF operations
		this.ImportMenuItem = new JMenuItem("Import script...");
		this.ImportMenuItem.addActionListener(MenuAndToolboxActionListener);
		this.ImportMenuItem.setActionCommand("IMPORT");
		// Export JIF operations
		this.ExportMenuItem = new JMenuItem("Export to script...");
		this.ExportMenuItem.addActionListener(MenuAndToolboxActionListener);
		this.ExportMenuItem.setActionCommand("EXPORT");
		// Quit
		this.QuitMenuItem = new JMenuItem("Quit");
		this.QuitMenuItem.addActionListener(MenuAndToolboxActionListener);
		this.QuitMenuItem.setActionCommand("QUIT");
		this.QuitMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, InputEvent.CTRL_DOWN_MASK));
		// Adding components to the FileMenu
		this.FileMenu.add(this.OpenFileMenuItem);
		this.FileMenu.add(this.SaveFileMenuItem);
		// Separators split the File menu into three groups: file access, operation-list editing
		// and scripts, with Quit on its own at the end.
		this.FileMenu.add(new JSeparator());
		this.FileMenu.add(this.UndoOpMenuItem);
		this.FileMenu.add(this.EditOpMenuItem);
		this.FileMenu.add(this.DeleteOpMenuItem);
		this.FileMenu.add(new JSeparator());
		this.FileMenu.add(this.ImportMenuItem);
		this.FileMenu.add(this.ExportMenuItem);
		this.FileMenu.add(new JSeparator());
		this.FileMenu.add(this.QuitMenuItem);

		// Build Basic Operations menu
		this.BasicMenu = new JMenu("Basic Operations");
		// Greyscale
		this.GreyScaleOp = new JMenuItem("To Greyscale");
		this.GreyScaleOp.addActionListener(MenuAndToolboxActionListener);
		this.GreyScaleOp.setActionCommand("OP_GREYSCALE");
		// Negative
		this.InvertOp = new JMenuItem("To Negative");
		this.InvertOp.addActionListener(MenuAndToolboxActionListener);
		this.InvertOp.setActionCommand("OP_NEG");
		// Brightness
		this.BrightnessOp = new JMenuItem("Brightness...");
		this.BrightnessOp.addActionListener(MenuAndToolboxActionListener);
		this.BrightnessOp.setActionCommand("OP_BRIGHTNESS");
		// Saturation
		this.SaturationOp = new JMenuItem("Saturation...");
		this.SaturationOp.addActionListener(MenuAndToolboxActionListener);
		this.SaturationOp.setActionCommand("OP_SATURATION");
		// Contrast
		this.ContrastOp = new JMenuItem("Contrast...");
		this.ContrastOp.addActionListener(MenuAndToolboxActionListener);
		this.ContrastOp.setActionCommand("OP_CONTRAST");
		// Hue
		this.HueOp = new JMenuItem("Hue...");
		this.HueOp.addActionListener(MenuAndToolboxActionListener);
		this.HueOp.setActionCommand("OP_HUE");
		// Adding components to the BasicMenu
		this.BasicMenu.add(this.BrightnessOp);
		this.BasicMenu.add(this.SaturationOp);
		this.BasicMenu.add(this.ContrastOp);
		this.BasicMenu.add(this.HueOp);
		this.BasicMenu.add(new JSeparator());
		this.BasicMenu.add(this.GreyScaleOp);
		this.BasicMenu.add(this.InvertOp);

		// Build Smooth Filters menu
		this.SmoothMenu = new JMenu("Smooth Filter");
		// Average Op
		this.AverageOp = new JMenuItem("Average smooth filter");
		this.AverageOp.addActionListener(MenuAndToolboxActionListener);
		this.AverageOp.setActionCommand("OP_AVG");
		// Median Op
		this.MedianOp = new JMenuItem("Median smooth filter");
		this.MedianOp.addActionListener(MenuAndToolboxActionListener);
		this.MedianOp.setActionCommand("OP_MEDIAN");
		// Kramer & Bruckner
		this.KramerOp = new JMenuItem("Kramer & Bruckner filter");
		this.KramerOp.addActionListener(MenuAndToolboxActionListener);
		this.KramerOp.setActionCommand("OP_KRAMER");
		// Adding components to the SmoothMenu
		this.SmoothMenu.add(this.AverageOp);
		this.SmoothMenu.add(this.MedianOp);
		this.SmoothMenu.add(new JSeparator());
		this.SmoothMenu.add(this.KramerOp);

		// Build Noise menu
		this.NoiseMenu = new JMenu("Noise Filter");
		// Add Gaussian noise
		this.GaussianNoiseOp = new JMenuItem("Add gaussian noise...");
		this.GaussianNoiseOp.addActionListener(MenuAndToolboxActionListener);
		this.GaussianNoiseOp.setActionCommand("OP_GAUSSIAN");
		// Add Salt & Peeper Noise
		this.SaltAndPeeperNoiseOp = new JMenuItem("Add salt and pepper noise...");
		this.SaltAndPeeperNoiseOp.addActionListener(MenuAndToolboxActionListener);
		this.SaltAndPeeperNoiseOp.setActionCommand("OP_SAP");
		// Adding components to the NoiseMenu
		this.NoiseMenu.add(this.GaussianNoiseOp);
		this.NoiseMenu.add(this.SaltAndPeeperNoiseOp);

		// Build Edges Detection menu
		this.EdgeMenu = new JMenu("Edges Detection");
		// Sobel Detection
		this.SobelDetectionOp = new JMenuItem("Sobel Filter");
		this.SobelDetectionOp.addActionListener(MenuAndToolboxActionListener);
		this.SobelDetectionOp.setActionCommand("OP_SOBEL");
		// Prewitt Detection
		this.PrewittDetectionOp = new JMenuItem("Prewitt Filter");
		this.PrewittDetectionOp.addActionListener(MenuAndToolboxActionListener);
		this.PrewittDetectionOp.setActionCommand("OP_PREWITT");
		// Laplace Detection
		this.LaplaceDetectionOp = new JMenuItem("Laplace Filter");
		this.LaplaceDetectionOp.addActionListener(MenuAndToolboxActionListener);
		this.LaplaceDetectionOp.setActionCommand("OP_LAPLACE");
		// Threshold
		this.ThresholdOp = new JMenuItem("Thresholding...");
		this.ThresholdOp.addActionListener(MenuAndToolboxActionListener);
		this.ThresholdOp.setActionCommand("OP_THRESHOLD");
		// Adding components to the EdgeMenu
		this.EdgeMenu.add(this.SobelDetectionOp);
		this.EdgeMenu.add(this.PrewittDetectionOp);
		this.EdgeMenu.add(this.LaplaceDetectionOp);
		this.EdgeMenu.add(new JSeparator());
		this.EdgeMenu.add(this.ThresholdOp);

		// Build About Jif menu
		this.AboutMenu = new JMenu("About");
		this.AboutJif = new JMenuItem("About Jif...");
		this.AboutJif.addActionListener(MenuAndToolboxActionListener);
		this.AboutJif.setActionCommand("ABOUT");
		this.AboutMenu.add(this.AboutJif);

		// Adding all menu
		this.add(this.FileMenu);
		this.add(this.BasicMenu);
		this.add(this.EdgeMenu);
		this.add(this.NoiseMenu);
		this.add(this.SmoothMenu);
		this.add(this.AboutMenu);

		// Update all components
		updateComponents();
	}

	// Actions Listeners
	public ActionListener MenuAndToolboxActionListener = new ActionListener() {

		// Handles every item's event by testing its command string against each known value in
		// turn and running only the first match. Most image commands follow one pattern. Take the
		// selected frame's Image, build the operation from getCurrentImage(), call addOperation,
		// then call parent.updateComponents(). Dialog-driven commands add a step: they add nothing
		// unless the dialog reports completion.
		@Override
		public void actionPerformed(ActionEvent ae) {
			if (ae.getActionCommand().equals("OPEN")) {
				JFileChooser FileChooser = new JFileChooser("Open an image file");
				// Because the accept-all filter is turned off, the chooser lists only files
				// matching the four extension filters added below: jpg, jpeg, png, gif and bmp.
				FileChooser.setAcceptAllFileFilterUsed(false);
				FileChooser.addChoosableFileFilter(new FileNameExtensionFilter("JPEG files", "jpg", "jpeg"));
				FileChooser.addChoosableFileFilter(new FileNameExtensionFilter("PNG files", "png"));
				FileChooser.addChoosableFileFilter(new FileNameExtensionFilter("GIF files", "gif"));
				FileChooser.addChoosableFileFilter(new FileNameExtensionFilter("BNP files", "bmp"));
				FileChooser.setFileHidingEnabled(true);
				FileChooser.setMultiSelectionEnabled(false);
				// showOpenDialog returns APPROVE_OPTION only when the user confirms. Cancel or an
				// error returns another value, and nothing is loaded.
				int returnValue = FileChooser.showOpenDialog(parent);
				// If the user click on open
				if (returnValue == JFileChooser.APPROVE_OPTION) {
					// Only the absolute path is passed on. Reading the file and creating its frame
					// are left to parent.addImage.
					parent.addImage(FileChooser.getSelectedFile().getAbsolutePath());
				}
			} else if (ae.getActionCommand().equals("SAVE")) {
				// Unlike OPEN, this chooser sets no extension filter. The chosen path reaches the
				// selected image's saveAs as typed.
				JFileChooser FileChooser = new JFileChooser("Save as...");
				FileChooser.setFileHidingEnabled(true);
				FileChooser.setMultiSelectionEnabled(false);
				int returnValue = FileChooser.showSaveDialog(parent);
				// If the user click on save
				if (returnValue == JFileChooser.APPROVE_OPTION) {
					parent.getSelectedImage().saveAs(FileChooser.getSelectedFile().getAbsolutePath());
				}
			} else if (ae.getActionCommand().equals("QUIT")) {
				// Exit
				System.out.println("Program will exit !");
				// Ends the JVM at once with status 0. No confirmation is asked, and nothing about
				// pending operations is checked.
				System.exit(0);
			} else if (ae.getActionCommand().equals("HISTOGRAM")) {
				// Shows the histogram dialog for the parent. No result is read back from it.
				HistogramDialog dialog = new HistogramDialog(parent);
				dialog.setVisible(true);
				dialog.setModal(true);
				dialog.pack();
			} else if (ae.getActionCommand().equals("EDIT")) {
				// getSelectedIndex returns -1 when no row is selected. updateComponents enables
				// Edit only when the index is not -1, so this menu item is only reachable with a
				// real row index.
				int selected_op_num = parent.ListOperations.getSelectedIndex();
				ImageOp selected_op = ((ImageInternalFrame) parent.DesktopPane.getSelectedFrame()).image
						.getOperations(selected_op_num);
				// The operation edits itself. Unlike UNDO and DELETE, this branch does not call
				// parent.updateComponents afterwards.
				selected_op.editOp();
			} else if (ae.getActionCommand().equals("UNDO")) {
				((ImageInternalFrame) parent.DesktopPane.getSelectedFrame()).image.deleteLastOperation();
				// Refresh after dropping the most recent operation, so the list and the enabled
				// items match the shorter history. With one operation left before the undo, the
				// list becomes empty and Save, Undo and Export go disabled.
				parent.updateComponents();
			} else if (ae.getActionCommand().equals("DELETE")) {
				// Removal is by list row index, so this relies on the rows of ListOperations being
				// in the same order as the image's operations.
				int selected_op_num = parent.ListOperations.getSelectedIndex();
				((ImageInternalFrame) parent.DesktopPane.getSelectedFrame()).image.deleteOperation(selected_op_num);
				parent.updateComponents();
			} else if (ae.getActionCommand().equals("OP_GREYSCALE")) {
				// Parameterless operations are created and appended at once, with no dialog. The
				// same four steps recur for Negative, Sobel, Prewitt, Laplace, Average, Median and
				// Kramer-Bruckner.
				Image selection = ((ImageInternalFrame) parent.DesktopPane.getSelectedFrame()).image;
				// The operation is constructed before addOperation. It therefore receives whatever
				// getCurrentImage returns before this operation is in the list.
				GreyscaleOp op = new GreyscaleOp(parent, selection.getCurrentImage());
				selection.addOperation(op);
				parent.updateComponents();
			} else if (ae.getActionCommand().equals("OP_NEG")) {
				Image selection = ((ImageInternalFrame) parent.DesktopPane.getSelectedFrame()).image;
				NegatifOp op = new NegatifOp(parent, selection.getCurrentImage());
				selection.addOperation(op);
				parent.updateComponents();
			} else if (ae.getActionCommand().equals("OP_SOBEL")) {
				Image selection = ((ImageInternalFrame) parent.DesktopPane.getSelectedFrame()).image;
				SobelOp op = new SobelOp(parent, selection.getCurrentImage());
				selection.addOperation(op);
				parent.updateComponents();
			} else if (ae.getActionCommand().equals("OP_PREWITT")) {
				Image selection = ((ImageInternalFrame) parent.DesktopPane.getSelectedFrame()).image;
				PrewittOp op = new PrewittOp(parent, selection.getCurrentImage());
				selection.addOperation(op);
				parent.updateComponents();
			} else if (ae.getActionCommand().equals("OP_LAPLACE")) {
				Image selection = ((ImageInternalFrame) parent.DesktopPane.getSelectedFrame()).image;
				LaplaceOp op = new LaplaceOp(parent, selection.getCurrentImage());
				selection.addOperation(op);
				parent.updateComponents();
			} else if (ae.getActionCommand().equals("OP_THRESHOLD")) {
				// The threshold dialog chooses between an automatic and a manual threshold. If
				// isCompleted is false, the selected image is never looked up and nothing is
				// added.
				ThresholdDialog dialog = new ThresholdDialog(parent);
				dialog.setVisible(true);
				dialog.setModal(true);
				dialog.pack();

				if (dialog.isCompleted()) {
					Image selection = ((ImageInternalFrame) parent.DesktopPane.getSelectedFrame()).image;
					ThresholdOp op;
					// When isAuto is true, the two-argument constructor is used and no value is
					// passed. Otherwise getThresholdValue becomes the third argument.
					if (dialog.isAuto()) {
						op = new ThresholdOp(parent, selection.getCurrentImage());
					} else {
						op = new ThresholdOp(parent, selection.getCurrentImage(), dialog.getThresholdValue());
					}
					selection.addOperation(op);
					parent.updateComponents();
				}
			} else if (ae.getActionCommand().equals("OP_BRIGHTNESS")) {
				// One slider dialog class serves brightness, saturation, contrast and hue, and
				// only the title text differs. Each resulting operation takes getValue() and then
				// getChanel(), in that order, after the parent and the current image.
				SettingSliderDialog dialog = new SettingSliderDialog(parent, "Change the image brightness...");
				dialog.setVisible(true);
				dialog.setModal(true);
				dialog.pack();

				// When the dialog is not completed, no operation is built and no refresh is
				// requested. Cancelling therefore leaves the image's operation list as it was.
				if (dialog.isCompleted()) {
					Image selection = ((ImageInternalFrame) parent.DesktopPane.getSelectedFrame()).image;
					BrightnessOp op = new BrightnessOp(parent, selection.getCurrentImage(), dialog.getValue(),
							dialog.getChanel());
					selection.addOperation(op);
					parent.updateComponents();
				}
			} else if (ae.getActionCommand().equals("OP_SATURATION")) {
				SettingSliderDialog dialog = new SettingSliderDialog(parent, "Change the image saturation...");
				dialog.setVisible(true);
				dialog.setModal(true);
				dialog.pack();

				if (dialog.isCompleted()) {
					Image selection = ((ImageInternalFrame) parent.DesktopPane.getSelectedFrame()).image;
					SaturationOp op = new SaturationOp(parent, selection.getCurrentImage(), dialog.getValue(),
							dialog.getChanel());
					selection.addOperation(op);
					parent.updateComponents();
				}
			} else if (ae.getActionCommand().equals("OP_CONTRAST")) {
				SettingSliderDialog dialog = new SettingSliderDialog(parent, "Change the image contrast...");
				dialog.setVisible(true);
				dialog.setModal(true);
				dialog.pack();

				if (dialog.isCompleted()) {
					Image selection = ((ImageInternalFrame) parent.DesktopPane.getSelectedFrame()).image;
					ContrastOp op = new ContrastOp(parent, selection.getCurrentImage(), dialog.getValue(),
							dialog.getChanel());
					selection.addOperation(op);
					parent.updateComponents();
				}
			} else if (ae.getActionCommand().equals("OP_HUE")) {
				SettingSliderDialog dialog = new SettingSliderDialog(parent, "Change the image hue/colors...");
				dialog.setVisible(true);
				dialog.setModal(true);
				dialog.pack();

				if (dialog.isCompleted()) {
					Image selection = ((ImageInternalFrame) parent.DesktopPane.getSelectedFrame()).image;
					HueOp op = new HueOp(parent, selection.getCurrentImage(), dialog.getValue(), dialog.getChanel());
					selection.addOperation(op);
					parent.updateComponents();
				}
			} else if (ae.getActionCommand().equals("OP_GAUSSIAN")) {
				// IntensityDialog supplies a single intensity value, used by both the Gaussian and
				// the salt-and-pepper branches. The noise operation receives it as its third
				// constructor argument.
				IntensityDialog dialog = new IntensityDialog(parent, "Choose the Gaussian noise intensity...");
				dialog.setVisible(true);
				dialog.setModal(true);
				dialog.pack();

				if (dialog.isCompleted()) {
					Image selection = ((ImageInternalFrame) parent.DesktopPane.getSelectedFrame()).image;
					GaussianNoiseOp op = new GaussianNoiseOp(parent, selection.getCurrentImage(), dialog.getIntensity());
					selection.addOperation(op);
					parent.updateComponents();
				}
			} else if (ae.getActionCommand().equals("OP_SAP")) {
				IntensityDialog dialog = new IntensityDialog(parent, "Choose the S&P noise intensity...");
				dialog.setVisible(true);
				dialog.setModal(true);
				dialog.pack();

				if (dialog.isCompleted()) {
					Image selection = ((ImageInternalFrame) parent.DesktopPane.getSelectedFrame()).image;
					SAPNoiseOp op = new SAPNoiseOp(parent, selection.getCurrentImage(), dialog.getIntensity());
					selection.addOperation(op);
					parent.updateComponents();
				}
			} else if (ae.getActionCommand().equals("OP_AVG")) {
				Image selection = ((ImageInternalFrame) parent.DesktopPane.getSelectedFrame()).image;
				// Smoothing filters take no parameters and follow the direct build-and-append
				// pattern, with no dialog.
				AverageOp op = new AverageOp(parent, selection.getCurrentImage());
				selection.addOperation(op);
				parent.updateComponents();
			} else if (ae.getActionCommand().equals("OP_MEDIAN")) {
				Image selection = ((ImageInternalFrame) parent.DesktopPane.getSelectedFrame()).image;
				MedianOp op = new MedianOp(parent, selection.getCurrentImage());
				selection.addOperation(op);
				parent.updateComponents();
			} else if (ae.getActionCommand().equals("OP_KRAMER")) {
				Image selection = ((ImageInternalFrame) parent.DesktopPane.getSelectedFrame()).image;
				KramerBrucknerOp op = new KramerBrucknerOp(parent, selection.getCurrentImage());
				selection.addOperation(op);
				parent.updateComponents();
			} else if (ae.getActionCommand().equals("ABOUT")) {
				// The About dialog is only shown. Nothing is read from it, and no components are
				// refreshed.
				AboutDialog dialog = new AboutDialog(parent);
				dialog.setVisible(true);
				dialog.setModal(true);
				dialog.pack();
			} else if (ae.getActionCommand().equals("EXPORT")) {
				// The chooser lists only files ending in jif or JIF. The selected path is still
				// passed on exactly as chosen, and this code appends no extension.
				JFileChooser FileChooser = new JFileChooser("Save your script as...");
				FileChooser.setAcceptAllFileFilterUsed(false);
				FileChooser.addChoosableFileFilter(new FileNameExtensionFilter("JIF script (.jif)", "jif", "JIF"));
				FileChooser.setFileHidingEnabled(true);
				FileChooser.setMultiSelectionEnabled(false);
				int returnValue = FileChooser.showSaveDialog(parent);
				// If the user click on save
				if (returnValue == JFileChooser.APPROVE_OPTION) {
					// The generator is given the whole parent frame, not a single image, and works
					// out the script content itself. The boolean from generate chooses between a
					// success notification showing the path and an alert popup.
					ScriptGenerator gen = new ScriptGenerator(parent);
					boolean isGenerate = gen.generate(FileChooser.getSelectedFile().getAbsolutePath());
					if (isGenerate) {
						parent.showNotification(
								"Your script has been saved : " + FileChooser.getSelectedFile().getAbsolutePath() + ".");
					} else {
						parent.showAlertPopup(
								"Unable to save your script: check the write path ! Try again.");
					}
				}
			} else if (ae.getActionCommand().equals("IMPORT")) {
				JFileChooser FileChooser = new JFileChooser("Open your script...");
				FileChooser.setAcceptAllFileFilterUsed(false);
				FileChooser.addChoosableFileFilter(new FileNameExtensionFilter("JIF script (.jif)", "jif", "JIF"));
				FileChooser.setFileHidingEnabled(true);
				FileChooser.setMultiSelectionEnabled(false);
				int returnValue = FileChooser.showOpenDialog(parent);
				// If the user click on open
				if (returnValue == JFileChooser.APPROVE_OPTION) {
					// The parser is also given the parent frame. Its outcome is not checked here,
					// and this branch requests no refresh of the bar.
					ScriptParser parser = new ScriptParser(parent);
					parser.parse(FileChooser.getSelectedFile().getAbsolutePath());
				}
			}
		}
	};

	/**
	 * Resets every item it manages to disabled, then re-enables them in three nested tiers, so no
	 * item keeps a state left from an earlier call. Open, Import, Quit and About are never touched
	 * here and stay enabled. Both initComponents and outside callers rely on this method to keep
	 * the bar consistent with the parent's frames and operation list.
	 */
	public void updateComponents() {
		// Disable all components
		this.SaveFileMenuItem.setEnabled(false);
		this.UndoOpMenuItem.setEnabled(false);
		this.DeleteOpMenuItem.setEnabled(false);
		this.EditOpMenuItem.setEnabled(false);
		// Disabled Basic
		this.GreyScaleOp.setEnabled(false);
		this.InvertOp.setEnabled(false);
		// Disabled edges Detection
		this.SobelDetectionOp.setEnabled(false);
		this.PrewittDetectionOp.setEnabled(false);
		this.LaplaceDetectionOp.setEnabled(false);
		this.ThresholdOp.setEnabled(false);
		this.BrightnessOp.setEnabled(false);
		this.SaturationOp.setEnabled(false);
		this.ContrastOp.setEnabled(false);
		this.HueOp.setEnabled(false);
		// Disabled noise filter
		this.SaltAndPeeperNoiseOp.setEnabled(false);
		this.GaussianNoiseOp.setEnabled(false);
		// Disabled smooth filter
		this.AverageOp.setEnabled(false);
		this.MedianOp.setEnabled(false);
		this.KramerOp.setEnabled(false);
		// Disabled export
		this.ExportMenuItem.setEnabled(false);

		// Check if we can enabled image operations
		if (this.parent.DesktopPane.getAllFrames().length != 0) {
			// Tier one: any open internal frame, even when none is selected, enables every image
			// operation in the Basic, Edges, Noise and Smooth menus.
			this.GreyScaleOp.setEnabled(true);
			this.InvertOp.setEnabled(true);
			this.SobelDetectionOp.setEnabled(true);
			this.PrewittDetectionOp.setEnabled(true);
			this.LaplaceDetectionOp.setEnabled(true);
			this.ThresholdOp.setEnabled(true);
			this.BrightnessOp.setEnabled(true);
			this.SaturationOp.setEnabled(true);
			this.ContrastOp.setEnabled(true);
			this.HueOp.setEnabled(true);
			this.SaltAndPeeperNoiseOp.setEnabled(true);
			this.GaussianNoiseOp.setEnabled(true);
			this.AverageOp.setEnabled(true);
			this.MedianOp.setEnabled(true);
			this.KramerOp.setEnabled(true);

			// Check if we can enabled File operations
			if (this.parent.ListOperations.ListOperationsModel.size() > 0) {
				// Tier two: a non-empty operation list enables Save, Undo and Export. For example,
				// one open image with zero operations leaves these three disabled while every
				// image operation is enabled.
				this.SaveFileMenuItem.setEnabled(true);
				this.UndoOpMenuItem.setEnabled(true);

				// Enable export
				this.ExportMenuItem.setEnabled(true);

				// Check on delete and edit operations
				if (this.parent.ListOperations.getSelectedIndex() != -1) {
					// Tier three: a selected row enables Delete and Edit. With three operations
					// and no selection, getSelectedIndex is -1, so both stay off while Save, Undo
					// and Export are on.
					this.DeleteOpMenuItem.setEnabled(true);
					this.EditOpMenuItem.setEnabled(true);
				}
			}
		}
	}
}
