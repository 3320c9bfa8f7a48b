package gui.dialog;

import core.RessourcesLoader;

import gui.JifFrame;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Boîte de dialogue affichant les informations sur l'application.
 */
public class AboutDialog extends JDialog implements ActionListener {
    
    // Dimension de la boîte de dialogue.
    private static int DIALOG_W = 600;
    /**
     * Used both to center the dialog and as its final bounds.
     */
    private static int DIALOG_H = 380;
    
    
    /**
     * Constructeur général de la classe.
     * @param parent Fenêtre parente de la boîte de dialogue
     */
    public AboutDialog(JifFrame parent) {
        // Modal: showing it blocks the caller until Close disposes it.
        super(parent, "About Jif...", true);
        
        initComponents();
    }
    
    
    /**
     * Méthode d'initialisation des composants de la boîte de dialogue.
     */
    private void initComponents() {
        // Composants graphiques.
        JPanel container = new JPanel(new BorderLayout());
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        JLabel imageAbout = new JLabel(RessourcesLoader.getImageIcon("about.png"));
        JLabel descAbout = new JLabel("<html>"
                + "<b>Author:</b> MARTIN Alex<br/>"
                + "<b>Current version:</b> 0.1 RC<br/>"
                + "<b>Date:</b> 28 august 2013<br/>"
                + "<b>Licence:</b> Creative Commons license CC-<em>BY-NC</em><br/>"
                + "<b>Contact:</b> <a href='http://author.example/'>http://author.example/</a>"
                + "</html>");
        // Empty border of 5 pixels on three sides and 10 at the bottom, which separates the text
        // from the Close button.
        descAbout.setBorder(BorderFactory.createEmptyBorder(5, 5, 10, 5));
        JButton closeAbout = new JButton("Close");
        closeAbout.addActionListener(this);
        
        // Positionnements des composants dans la fenêtre.
        buttonPanel.add(closeAbout);
        
        container.add(imageAbout, BorderLayout.NORTH);
        container.add(descAbout, BorderLayout.CENTER);
        container.add(buttonPanel, BorderLayout.SOUTH);
        
        // Container principal.
        setContentPane(container);
        
        // Gestion des dimensions & position.
        setSize(new Dimension(DIALOG_W, DIALOG_W));
        setResizable(false);
        
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        // Centering example on 1920x1080: x = (1920-600)/2 = 660, y = (1080-380)/2 = 350.
        int x = (screen.width - DIALOG_W) / 2;
        int y = (screen.height - DIALOG_H) / 2;

        // These bounds replace the size set earlier, so the dialog ends up DIALOG_W by DIALOG_H.
        setBounds(x, y, DIALOG_W, DIALOG_H);
    }


    // ----- ActionListener -----
    @Override
    public void actionPerformed(ActionEvent ae)
    {
        // The Close button is the only registered source, so any action closes.
        dispose();  // Fermeture de la boîte de dialogue.
    }
}
