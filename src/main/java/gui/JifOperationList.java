/*
 * Lists the operations of the selected image as numbered HTML entries in a single-selection list.
 * updateComponents rebuilds the list from scratch from the desktop's selected frame and then
 * selects the last entry. List positions therefore match indices in the image's operation list.
 */
package gui;

import core.Image;
import core.operations.ImageOp;

import java.awt.Font;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListSelectionModel;

public class JifOperationList extends JList {

  protected JifFrame parent;
  
  protected DefaultListModel ListOperationsModel;
  
  public JifOperationList(JifFrame frame) {
    
    this.parent = frame;
    
    initComponents();
  }

  public void clear(){
    this.ListOperationsModel.clear();
  }
  
  private void initComponents(){
    this.ListOperationsModel = new DefaultListModel();
    setModel(this.ListOperationsModel);
    setFont(getFont().deriveFont(Font.PLAIN));
    setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
  }
  
  public void updateComponents(){
    ImageInternalFrame iframe = (ImageInternalFrame) this.parent.DesktopPane.getSelectedFrame();
    // Clearing first leaves the list empty when no frame is selected.
    this.clear();
    if(iframe != null){
      Image selected_image = iframe.image;
      
      clear();
      ArrayList<ImageOp> listOp = selected_image.getOperations();
      for(int i=0; i<listOp.size(); i++){
        // Numbers are shown 1-based, so the third operation reads "3.", while list indices stay
        // 0-based.
        ListOperationsModel.addElement("<html> <b><font size=+1>"+(i+1)+".</font></b> "+ listOp.get(i).getHTML() +"</html>");
      }
      // Selecting the last entry makes getSelectedOperationIndex point at the newest operation
      // until the user picks another.
      if(ListOperationsModel.size() > 0)
        setSelectedIndex(ListOperationsModel.size()-1);
    }
  }
}
