package gui.dialog;

import gui.HistogramPanel;
import gui.JifFrame;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JDialog;

/**
 * Fenêtre d'histogramme.
 */
public class HistogramDialog extends JDialog {
    
    // Lien vers la fenêtre parent.
    protected JifFrame parent;

    
    
    /**
     * Constructeur général de la classe.
     * @param parent Fenêtre parente de la boîte de dialogue
     */
    public HistogramDialog(JifFrame parent) {
        // Non-modal, so the main window stays usable while the histogram is shown.
        super(parent, false);
        
        this.parent = parent;

        initComponents();
    }
    
    
    /**
     * Méthode d'initialisation des composants de la boîte de dialogue.
     */
    private void initComponents() {
        // Composants graphiques.
        double[][] dataset  = parent.getSelectedImage().getImageHistogram();
        // An image must be selected in the parent when this dialog is built. The data is taken
        // once, here.
        HistogramPanel chartPanel = new HistogramPanel(dataset);
        
        // Container principal.
        setContentPane(chartPanel);
     
        // Titre de la fenêtre.
        setTitle("RGB Histogram of " +  parent.getSelectedImage().getName());
        
        // Gestion des dimensions & position.
        setSize(new Dimension(600, 500));
        
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        // Centering example on 1920x1080: x = 660, y = 290.
        int x = (screen.width - 600) / 2;
        int y = (screen.height - 500) / 2;

        setBounds(x, y, 600, 500);
    }
}
