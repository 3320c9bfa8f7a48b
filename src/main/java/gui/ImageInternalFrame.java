/*
 * Shows the current bitmap of one Image in a scrollable internal window of the main frame.
 * updateImage builds a new icon from that bitmap and is called by the main frame's refresh.
 * Closing is handled by hand: the frame asks for confirmation when the image has operations, and
 * after disposing it asks the main frame to refresh. Activation triggers the same refresh, which
 * keeps the operation list in step with the selected frame.
 */
package gui;

import core.Image;
import core.RessourcesLoader;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

/**
 * Internal frame to display an image
 */
public class ImageInternalFrame extends JInternalFrame implements InternalFrameListener {

  /**
   * Both fields are protected because JifFrame and JifOperationList read image directly from the
   * selected frame.
   */
  protected JifFrame parent;

  protected Image image;
  
  private JLabel iconLabel;
  
  /**
   * The opening size; setSize below sets the current size, while the preferred size follows the
   * image.
   */
  private static int DEFAULT_WIDTH  = 500;
  private static int DEFAULT_HEIGHT = 400;
  
  public ImageInternalFrame(JifFrame parent, Image image) {
    super(image.toString(),true,true,true,true);
    this.parent = parent;
    this.image  = image;
    
    initComponents();
  }

  private void initComponents(){
    ImageIcon icon = new ImageIcon(this.image.getCurrentImage());
    iconLabel = new JLabel(icon);
    
    JScrollPane scrollPane = new JScrollPane(iconLabel);
    getContentPane().add(scrollPane,BorderLayout.CENTER);
    
    setVisible(true);
    setAutoscrolls(true);
    setPreferredSize(new Dimension(this.image.getWidth(),this.image.getHeight()));
    setSize(DEFAULT_WIDTH,DEFAULT_HEIGHT);
    setLocation(10,10);
    addInternalFrameListener(this);
    // DO_NOTHING_ON_CLOSE leaves the close decision to internalFrameClosing; without it the frame
    // would close before any confirmation.
    setDefaultCloseOperation(JInternalFrame.DO_NOTHING_ON_CLOSE);
    setFrameIcon(RessourcesLoader.getImageIcon("internicon.png"));
  }
  
  public void updateImage(){
    ImageIcon icon = new ImageIcon(this.image.getCurrentImage());
    iconLabel.setIcon(icon);
    repaint();
  }
  
  @Override
  public void internalFrameOpened(InternalFrameEvent ife) {
    
  }

  @Override
  public void internalFrameClosing(InternalFrameEvent ife) {
    // Check if the user want to quit (if operations are to be lost)
    if(this.image.getOperations().size() > 0){ 
      
      // Answering No, or dismissing the dialog, leaves the frame open.
      int returnValue = JOptionPane.showConfirmDialog(this.parent, "Are you sure you want to quit ?", "Quit ?",JOptionPane.YES_NO_OPTION);
      if(returnValue == JOptionPane.YES_OPTION){
        dispose(); 
        // Refreshing after dispose lets the main frame rebuild its list, menus and toolbar without
        // this frame.
        this.parent.updateComponents();
      }
    }else{
      dispose();
      this.parent.updateComponents();
    }
  }

  @Override
  public void internalFrameClosed(InternalFrameEvent ife) {
    // Nothing
  }

  @Override
  public void internalFrameIconified(InternalFrameEvent ife) {
    // Nothing
  }

  @Override
  public void internalFrameDeiconified(InternalFrameEvent ife) {
    // Nothing
  }

  @Override
  public void internalFrameActivated(InternalFrameEvent ife) {
    // Switching frames refreshes the list, menus and toolbar to match the newly selected image.
    this.parent.updateComponents();
  }

  @Override
  public void internalFrameDeactivated(InternalFrameEvent ife) {
    // Nothing
  }

}
