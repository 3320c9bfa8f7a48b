package gui;

import core.RessourcesLoader;

import javax.swing.JButton;
import javax.swing.JToolBar;

/**
 * Barre d'outils.
 */
public class JifToolbar extends JToolBar {
    
    // Lien vers la fenêtre parent.
    protected JifFrame parent;

    // Boutons de la barre d'outils.
    private JButton OpenFileButton;
    private JButton SaveFileButton;
    private JButton UndoButton;
    private JButton DeleteButton;
    private JButton EditButton;
    private JButton HistoButton;
    
    
    /**
     * Constructeur général de la classe.
     * @param parent Fenêtre parente de la JToolBar
     */
    public JifToolbar(JifFrame parent) {
        // The parent's MenuBar, DesktopPane and ListOperations are all read during construction,
        // so they must exist before this toolbar is built.
        super("Jif toolbar", JToolBar.HORIZONTAL);
        
        this.parent = parent;
        
        initComponents();
        // Applies the enable rules at once. Only Open stays enabled unless an image is already
        // open.
        updateComponents();
    }
    
    
    /**
     * Méthode d'initialisation des composants de la barre d'outils.
     */
    private void initComponents() {
        // Boutons.
        OpenFileButton = new JButton("", RessourcesLoader.getImageIcon("open.gif"));
        // The command strings go to the same listener instance that the parent's menu bar uses.
        // Menu and toolbar therefore share one dispatcher keyed on these strings.
        OpenFileButton.setActionCommand("OPEN");
        OpenFileButton.setToolTipText("Open an image");
        OpenFileButton.addActionListener(parent.MenuBar.MenuAndToolboxActionListener);
        SaveFileButton = new JButton("", RessourcesLoader.getImageIcon("save.gif"));
        SaveFileButton.setActionCommand("SAVE");
        SaveFileButton.setToolTipText("Save your image");
        SaveFileButton.addActionListener(parent.MenuBar.MenuAndToolboxActionListener);
        UndoButton = new JButton("",RessourcesLoader.getImageIcon("undo.gif"));
        UndoButton.setActionCommand("UNDO");
        UndoButton.setToolTipText("Undo the last operation");
        UndoButton.addActionListener(parent.MenuBar.MenuAndToolboxActionListener);
        EditButton = new JButton("",RessourcesLoader.getImageIcon("edit.gif"));
        EditButton.setActionCommand("EDIT");
        EditButton.setToolTipText("Edit the selected operation");
        EditButton.addActionListener(parent.MenuBar.MenuAndToolboxActionListener);
        DeleteButton = new JButton("",RessourcesLoader.getImageIcon("delete.gif"));
        DeleteButton.setActionCommand("DELETE");
        DeleteButton.setToolTipText("Delete the selected operation");
        DeleteButton.addActionListener(parent.MenuBar.MenuAndToolboxActionListener);
        HistoButton = new JButton("",RessourcesLoader.getImageIcon("histo.gif"));
        HistoButton.setActionCommand("HISTOGRAM");
        HistoButton.setToolTipText("Show the RGB histogram of the selected image");
        HistoButton.addActionListener(parent.MenuBar.MenuAndToolboxActionListener);
        
        // Positionnements.
        add(OpenFileButton);
        add(SaveFileButton);
        addSeparator();
        add(UndoButton);
        add(EditButton);
        add(DeleteButton);
        addSeparator();
        add(HistoButton);
    }
    
    
    /**
     * Méthode de mise à jour.
     */
    public void updateComponents() {
        // Détermine l'état actuel de la barre d'outils.
        SaveFileButton.setEnabled(false);
        // Every button except Open is disabled first, then re-enabled through nested conditions.
        // This lets the method be called again after any change without leaving stale states. Open
        // is never disabled.
        UndoButton.setEnabled(false);
        DeleteButton.setEnabled(false);
        EditButton.setEnabled(false);
        HistoButton.setEnabled(false);
        
        // Si il y a au moins une image ouverte...
        if (parent.DesktopPane.getAllFrames().length != 0) {
            // Histogram only needs at least one open internal frame.
            HistoButton.setEnabled(true);
            
            // Si l'image ouverte contient des opérations dans le pipeline.
            if ( parent.ListOperations.ListOperationsModel.size() > 0 ) {
                // Save and Undo also need at least one operation in the list.
                SaveFileButton.setEnabled(true);
                UndoButton.setEnabled(true);

                // Si une opération est sélectionnée dans la liste.
                if ( parent.ListOperations.getSelectedIndex() != -1 ) {
                    // Edit and Delete also need a selected row. An index of -1 means nothing is
                    // selected.
                    DeleteButton.setEnabled(true);
                    EditButton.setEnabled(true);
                }
            }
        }
    }
}
