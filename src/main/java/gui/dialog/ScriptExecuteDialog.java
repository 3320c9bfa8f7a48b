package gui.dialog;

import gui.JifFrame;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.WindowConstants;
import javax.swing.text.BadLocationException;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

/**
 * Fenêtre d'exécution de script.
 */
public class ScriptExecuteDialog extends JDialog implements ActionListener {
    
    // Etat d'exécution (vérouillage).
    private boolean isLock = true;
    
    // Composants HTML.
    protected HTMLDocument htmlDoc;
    protected HTMLEditorKit htmlKit;
    
    // Composants graphiques.
    protected JButton closeButton;

    
    
    /**
     * Constructeur général de la classe.
     * @param parent Fenêtre parent de la boîte de dialogue
     */
    public ScriptExecuteDialog(JifFrame parent) {
        // Modal: showing it blocks the calling thread until dispose. addCmdLog and unlock must
        // therefore be called from elsewhere, such as another thread or queued events.
        super(parent, true);

        initComponents();
    }
    
    
    /**
     * Méthode d'initialisation des composants de la fenêtre.
     */
    private void initComponents() {
        // Containers.
        JPanel container = new JPanel(new BorderLayout(3, 3));
        JPanel logsContainer = new JPanel(new BorderLayout(3, 3));
        logsContainer.setBorder(BorderFactory.createTitledBorder("Execution logs"));
        JPanel buttonContainer = new JPanel(new FlowLayout(FlowLayout.CENTER, 3, 3));
        
        // Composants graphiques.
        JLabel warningLabel = new JLabel("Warning: The execution may take several seconds ...");
        JTextPane logsPane = new JTextPane();
        logsPane.setContentType("text/html");
        logsPane.setEditable(false);
        htmlKit = new HTMLEditorKit();
        htmlDoc = new HTMLDocument();
        logsPane.setEditorKit(htmlKit);
        logsPane.setDocument(htmlDoc);
        closeButton = new JButton("In progress... wait please !");
        // Close stays disabled, and the title-bar close does nothing, until unlock() is called.
        closeButton.setEnabled(false);
        closeButton.addActionListener(this);
        
        // Positionnement des composants dans leur container.
        logsContainer.add(logsPane, BorderLayout.CENTER);
        logsContainer.add(warningLabel, BorderLayout.SOUTH);
        buttonContainer.add(closeButton);
        
        // Container principal.
        container.add(logsContainer, BorderLayout.CENTER);
        container.add(buttonContainer, BorderLayout.SOUTH);
        
        setContentPane(container);
        
        // Gestion des dimensions & position.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setSize(new Dimension(400, 300));
        
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        // Centering example on 1920x1080: x = (1920-400)/2 = 760, y = (1080-300)/2 = 390.
        int x = (screen.width - 400) / 2;
        int y = (screen.height - 300) / 2;

        setBounds(x, y, 400, 300);
    }
    
    
    /**
     * Méthode d'ajout d'un log au script en cours d'exécution.
     * @param log String à ajouter au fur et à mesure de l'avancement du script
     */
    public void addCmdLog(String log) {        
        // Each entry is appended at the current end of the document, so entries appear in call
        // order. The string is parsed as HTML, so any markup in it is rendered rather than shown
        // literally.
        try {
            // Ajout du log au format HTML dans le panel.
            htmlKit.insertHTML(htmlDoc, htmlDoc.getLength(), log, 0, 0, null);
        } catch (BadLocationException ex) {
            // On failure the entry is logged and dropped. The caller gets no exception.
            Logger.getLogger(ScriptExecuteDialog.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(ScriptExecuteDialog.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * Méthode de déverrouillage de la boîte de dialogue.
     */
    public void unlock() {
        closeButton.setEnabled(true);
        closeButton.setText("Close");
        isLock = false;
        // From here on the title-bar close also disposes the dialog, like the enabled Close
        // button.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    }
    
    
    // ----- ActionListener -----
    @Override
    public void actionPerformed(ActionEvent ae) {
        // The only registered source is closeButton, which cannot fire until unlock() enables it.
        dispose();
    }
}
