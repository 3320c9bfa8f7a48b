/*
 * Main window: a toolbar on top, and a split pane with the operation list on the left and a
 * desktop of image frames on the right. The selected internal frame defines the current image.
 * getSelectedImage and getSelectedOperationIndex expose that image and the list selection to the
 * operations. updateComponents is the shared refresh after a change: it rebuilds the list, menus
 * and toolbar and redraws the selected image. addImage loads a file into a new frame and selects
 * it.
 */
package gui;

import core.Image;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.beans.PropertyVetoException;

import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.UIManager;
import javax.swing.plaf.DesktopPaneUI;

/**
 * This class is the main frame of the application
 */
public class JifFrame extends JFrame {
    
  /**
   * The window size is used both for setSize and for centring.
   */
  protected static String APP_NAME      = "Java Image Filtering";
  protected static int    WINDOW_WIDTH  = 1000;
  protected static int    WINDOW_HEIGHT = 750;
      
  // Desktop holding the image frames
  protected JDesktopPane DesktopPane;
  // Operation list of the selected image
  protected JifOperationList ListOperations;
  // Menu bar
  protected JifMenuBar MenuBar;
  // Toolbar
  protected JifToolbar ToolBar;
  
  public JifFrame() {
    initComponents();
  }
  
  private void initComponents(){
    JPanel contentPanel = new JPanel(new BorderLayout());
    
    // The list is created before the desktop exists; it reads DesktopPane only later, in
    // updateComponents.
    this.ListOperations = new JifOperationList(this);
    
    // Initialize the desktop pane holding the image frames
    this.DesktopPane = new JDesktopPane();
    this.DesktopPane.setDragMode(JDesktopPane.OUTLINE_DRAG_MODE);
    // This UI sets the Windows look and feel when it is installed. If that look and feel cannot be
    // set, the exception is printed and installation continues.
    this.DesktopPane.setUI(new DesktopPaneUI() {
      @Override
      public void installUI(JComponent c) {
        try {
          UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
        } catch (Exception e) {
          e.printStackTrace();
        }
        super.installUI(c);
      }
    });
    
    JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
    splitPane.setOneTouchExpandable(true);
    splitPane.setDividerLocation(150);
    splitPane.setRightComponent(this.DesktopPane);
    splitPane.setLeftComponent(this.ListOperations);
    
    contentPanel.add(splitPane,BorderLayout.CENTER);
    
    // Initialize the Menu Bar
    this.MenuBar = new JifMenuBar(this);
    setJMenuBar(this.MenuBar);
    
    // Initialize the Toolbar
    this.ToolBar = new JifToolbar(this);
    contentPanel.add(this.ToolBar,BorderLayout.NORTH);
      
    // Pane its on the window
    setContentPane(contentPanel);
    
    // -----------------------
    // JFrame basic properties
    // -----------------------
    setTitle(APP_NAME);
    setSize(WINDOW_WIDTH, WINDOW_HEIGHT);
    setResizable(true);
    Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
    // For centring on a 1920x1080 screen, x = (1920-1000)/2 = 460 and y = (1080-750)/2 = 165. A
    // screen smaller than the window gives negative values.
    int x = (screen.width - WINDOW_WIDTH) / 2;
    int y = (screen.height - WINDOW_HEIGHT) / 2;
    // setBounds sets position and size together, replacing the earlier setSize.
    setBounds(x, y, WINDOW_WIDTH, WINDOW_HEIGHT);
    
    JifSplashScreen launchScreen = new JifSplashScreen(this);
    launchScreen.pack();
    launchScreen.setVisible(true);

  }
  
  public Image getSelectedImage(){
    // Returns null when no frame is selected; the cast assumes every desktop frame is an
    // ImageInternalFrame.
    Image img = null;
    if(this.DesktopPane.getSelectedFrame() != null)
      img = ((ImageInternalFrame)this.DesktopPane.getSelectedFrame()).image;
    return img;
  }
  
  public int getSelectedOperationIndex(){
    // Returns -1 when nothing is selected; operations use this to choose between transform(index)
    // and transformAll.
    return this.ListOperations.getSelectedIndex();
  }
  
  public void addImage(String path){
    Image newimage = new Image(this,path);
    // Only an image that initialised gets a frame; otherwise nothing here changes.
    if(newimage.isInit()){
      this.DesktopPane.add(newimage.getViewer());
      try {
        // Selecting the new frame makes it the current image; a veto is ignored.
        newimage.getViewer().setSelected(true);
      } catch (PropertyVetoException ex) {}
      // The list is cleared, then rebuilt from the new selection by updateComponents.
      this.ListOperations.clear();
      this.updateComponents();
    }
  }

  public void showWarningPopup(String warning){
    JOptionPane.showMessageDialog(this, warning , "Warning", JOptionPane.WARNING_MESSAGE);
  }

  public void showAlertPopup(String alert){
    JOptionPane.showMessageDialog(this, alert , "Error", JOptionPane.ERROR_MESSAGE);
  }

  public void showNotification(String notification){
    JOptionPane.showMessageDialog(this, notification , "Notification", JOptionPane.INFORMATION_MESSAGE);
  }
  
  public void updateComponents(){
    this.ListOperations.updateComponents();
    this.MenuBar.updateComponents();
    this.ToolBar.updateComponents();
    
    // Only the selected frame is redrawn; other frames keep their last icon until they are
    // refreshed.
    ImageInternalFrame iframe = (ImageInternalFrame) this.DesktopPane.getSelectedFrame();
    if(iframe != null)
      iframe.updateImage();
  }
  
}
