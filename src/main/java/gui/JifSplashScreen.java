package gui;

import core.RessourcesLoader;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Fenêtre de présentation.
 */
public class JifSplashScreen extends JDialog implements MouseListener {
    
    // Dimension de la fenêtre.
    public static final int WINDOW_WIDTH = 608;
    /**
     * Both constants set the content pane's preferred size and the window bounds, so changing one
     * resizes both.
     */
    public static final int WINDOW_HEIGHT = 416;

    
    
    /**
     * Constructeur général de la classe.
     * @param parent Fenêtre parente de la boîte de dialogue
     */
    public JifSplashScreen(JifFrame parent) {
        // Non-modal dialog owned by the main frame: showing it does not block the caller.
        super(parent);
        
        initComponents();
    }
    
    
    /**
     * Méthode d'initialisation des composants de la fenêtre.
     */
    private void initComponents() {
        // Composants graphiques.
        JLabel descImage = new JLabel(RessourcesLoader.getImageIcon("splashscreen.png"));
        JLabel version = new JLabel("<html><b>Version 0.1 RC</b> - by <em>Alex Martin</em></html>");
        version.setHorizontalAlignment(JLabel.CENTER);
        version.setFont(version.getFont().deriveFont(Font.PLAIN));
        
        // Containers.
        JPanel container = new JPanel(new BorderLayout());
        
        // Positionnements des composants dans le container.
        container.add(descImage, BorderLayout.CENTER);
        container.add(version, BorderLayout.SOUTH);
        container.setOpaque(false);
        container.setPreferredSize(new Dimension(WINDOW_WIDTH, WINDOW_HEIGHT));
        
        // Container principal.
        setContentPane(container);
        
        // Options générales.
        setUndecorated(true);
        // The window is made undecorated above before it becomes displayable. Swing throws
        // IllegalComponentStateException if this is done later.
        setResizable(false);
        
        // Gestion des dimensions & position.
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        // Centers on the default screen. For 1920x1080, x = (1920-608)/2 = 656 and y =
        // (1080-416)/2 = 332. A screen smaller than the window gives a negative offset.
        int x = (screen.width - WINDOW_WIDTH) / 2;
        int y = (screen.height - WINDOW_HEIGHT) / 2;

        setBounds(x, y, WINDOW_WIDTH, WINDOW_HEIGHT);
        
        // Listener.
        addMouseListener(this);
    }


    // ----- MouseListener -----
    @Override
    public void mouseClicked(MouseEvent me) {}
 
    @Override
    public void mousePressed(MouseEvent me) {
        // Pressing any mouse button anywhere on the splash closes it, without waiting for the
        // release.
        dispose();
    }

    @Override
    public void mouseReleased(MouseEvent me) {}
 
    @Override
    public void mouseEntered(MouseEvent me) {}
 
    @Override
    public void mouseExited(MouseEvent me) {}
}
