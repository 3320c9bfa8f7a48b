package gui.dialog;

import gui.HistogramPanel;
import gui.JifFrame;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Fenêtre de sélection du seuil.
 */
public class ThresholdDialog extends JDialog implements ActionListener, ChangeListener {
    
    // Etat de thresholding (manuel ou automatique).
    private boolean isAutoThreshold = false;
    
    // Valeur du thresholding (si l'utilisateur a choisit le mode manuel).
    private int thresholdValue = 0;
    
    // Etat de fin.
    private boolean isComplete = false;

    // Lien vers la fenêtre parent.
    private JifFrame parent;
    
    // Composants graphiques.
    protected JCheckBox autoThreshold;
    /**
     * The checkbox and the slider are independent. The slider stays usable when auto detection is
     * ticked, and both results are kept.
     */
    protected JSlider manualThreshold;
    protected JTextField valueTextField;
    protected JButton okButton;
    protected JButton cancelButton;


    /**
     * Constructeur principal.
     * @param frame Fenêtre parente
     */
    public ThresholdDialog(JifFrame frame) {
        // Modal with a fixed title. The caller is blocked until OK or Cancel disposes it.
        super(frame, "Choose your threshold...", true);
        
        parent = frame;
        
        // initComponents builds a histogram of the parent's selected image, so an image must be
        // selected before this dialog is created.
        initComponents();
    }
    
    /**
     * Constructeur avec valeur initiale du paramètre.
     * @param frame Fenêtre parente
     * @param initValue Valeur initiale du paramètre
     * @param isAuto Initialisation de thresholding automatique
     */
    public ThresholdDialog(JifFrame frame, int initValue, boolean isAuto) {
        this(frame);
        
        // setValue clamps to 0..255 and fires stateChanged on change. setSelected only ticks the
        // box: isAutoThreshold is read from it on OK.
        manualThreshold.setValue(initValue);
        autoThreshold.setSelected(isAuto);
    }

    
    /**
     * Méthode d'initialisation des composants de la fenêtre.
     */
    private void initComponents() {
        // Composants graphiques.
        HistogramPanel histoPanel = new HistogramPanel(parent.getSelectedImage().getImageHistogram());
        
        // Containers.
        JPanel container = new JPanel(new BorderLayout());
        JPanel settingsPanel = new JPanel(new BorderLayout());
        JPanel thresholdContainer = new JPanel(new BorderLayout());
        JPanel buttonContainer = new JPanel(new FlowLayout(FlowLayout.RIGHT, 3, 3));
        JPanel sliderPanel = new JPanel(new BorderLayout());
        thresholdContainer.setBorder(BorderFactory.createTitledBorder("Thresholding settings"));
        
        // Edition de la valeur du thresholding à l'aide d'un slider.
        valueTextField = new JTextField("0", 4);
        valueTextField.setEnabled(false);
        valueTextField.setEditable(false);
        // Range 0..255, starting at 0. A major tick every 15 gives 18 labels: 0, 15, ..., 255.
        manualThreshold = new JSlider(JSlider.HORIZONTAL, 0, 255, 0);
        manualThreshold.setMajorTickSpacing(15);
        manualThreshold.setMinorTickSpacing(1);
        manualThreshold.setPaintTicks(true);
        manualThreshold.setPaintLabels(true);
        manualThreshold.addChangeListener(this);
        
        // Choix du mode de thresholding.
        autoThreshold = new JCheckBox("auto detection");
        
        // Boutons.
        okButton = new JButton("OK");
        cancelButton = new JButton("Cancel");
        
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        
        // Positionnement des composants dans leur container.
        sliderPanel.add(manualThreshold, BorderLayout.CENTER);
        sliderPanel.add(valueTextField, BorderLayout.EAST);
        thresholdContainer.add(sliderPanel, BorderLayout.NORTH);
        thresholdContainer.add(autoThreshold, BorderLayout.SOUTH);
        buttonContainer.add(okButton);
        buttonContainer.add(cancelButton);
        settingsPanel.add(thresholdContainer, BorderLayout.NORTH);
        settingsPanel.add(buttonContainer, BorderLayout.SOUTH);
        
        // Container principal.
        container.add(histoPanel,BorderLayout.CENTER);
        container.add(settingsPanel, BorderLayout.SOUTH);
        
        setContentPane(container);
        
        // Gestion des dimensions & position.
        setSize(new Dimension(600, 500));
        
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        int x = (screen.width - 600) / 2;
        int y = (screen.height - 500) / 2;

        setBounds(x, y, 600, 500);
    }


    /**
     * Accesseur sur la complétude.
     * @return true si l'utilisateur a cliqué sur "OK", false sinon
     */
    public boolean isCompleted() {
        return isComplete;
    }
    
    /**
     * Accesseur sur le type de thresholding (manuel ou automatique).
     * @return true si le mode automatique a été sélectionné, false si mode manuel
     */
    public boolean isAuto() {
        return isAutoThreshold;
    }

    /**
     * Accesseur sur la valeur du thresholding.
     * @return La valeur du thresholding
     */
    public int getThresholdValue() {
        return thresholdValue;
    }
    
    
    // ----- ActionListener -----
    @Override
    public void actionPerformed(ActionEvent ae) {
        if (ae.getSource() == okButton) {
            isComplete = true;
            // Auto mode is read from the checkbox only here. Cancel or a title-bar close leaves
            // isAuto() false.
            if (autoThreshold.isSelected()) isAutoThreshold = true;
            else isAutoThreshold = false;
            dispose();
        }
        else if (ae.getSource() == cancelButton) {
            isComplete = false;
            dispose();
        }
    }

    // ----- ChangeListener -----
    @Override
    public void stateChanged(ChangeEvent ce) {
        valueTextField.setText(""+manualThreshold.getValue()+"%");
        // thresholdValue follows the slider live, even if the dialog is then cancelled or auto
        // mode is chosen.
        thresholdValue = manualThreshold.getValue();
    }
}
