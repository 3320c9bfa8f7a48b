package gui.dialog;

import gui.JifFrame;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Fenêtre de réglage d'une valeur et d'un canal de filtre.
 */
public class SettingSliderDialog extends JDialog implements ActionListener, ChangeListener {
    
    // Identifiants des choix du canal du filtre.
    public static int RED_CHANEL = 1;
    /**
     * These ids equal the combo box indices added in initComponents: All=0, Red=1, Green=2,
     * Blue=3. Reordering the items breaks the mapping.
     */
    public static int GREEN_CHANEL = 2;
    public static int BLUE_CHANEL = 3;
    public static int ALL_CHANEL = 0;
    
    // Etat de fin.
    private boolean isComplete = false;
    
    // Valeur choisie par l'utilisateur.
    private int valueSelected = 0;
    
    // Canal choisi par l'utilisateur;
    private int chanelSelected = 0;

    // Lien vers la fenêtre parent.
    private JifFrame parent;
    
    // Composants graphiques.
    protected JComboBox chanelCombo;
    protected JSlider valueSlider;
    protected JTextField valueTextField;
    protected JButton okButton;
    protected JButton cancelButton;


    /**
     * Constructeur principal.
     * @param frame Fenêtre parente
     * @param title Titre de la fenêtre
     */
    public SettingSliderDialog(JifFrame frame, String title) {
        // Modal: the caller is blocked until OK or Cancel disposes the dialog, then reads the
        // results.
        super(frame, title, true);
        
        parent = frame;
        
        initComponents();
    }
    
    /**
     * Constructeur avec valeur initiale du paramètre.
     * @param frame Fenêtre parente
     * @param title Titre de la fenêtre
     * @param initValue Valeur initiale du paramètre
     * @param initChanel Canal initial du filtre
     */
    public SettingSliderDialog(JifFrame frame, String title, int initValue, int initChanel) {
        this(frame, title);
        
        // setValue clamps to -100..100. When the value changes it fires stateChanged, so
        // valueSelected and the text stay in step.
        valueSlider.setValue(initValue);
        // initChanel is used directly as a combo index and must be 0..3. JComboBox throws
        // IllegalArgumentException for other values.
        chanelCombo .setSelectedIndex(initChanel);
    }

    
    /**
     * Méthode d'initialisation des composants de la fenêtre.
     */
    private void initComponents() {
        // Containers.
        JPanel container = new JPanel(new BorderLayout(3, 3));
        JPanel settingsPanel = new JPanel(new BorderLayout(3, 3));
        settingsPanel.setBorder(BorderFactory.createTitledBorder("Choose..."));
        JPanel sliderContainer = new JPanel(new BorderLayout(3, 3));
        JPanel buttonContainer = new JPanel(new FlowLayout(FlowLayout.RIGHT, 3, 3));
        
        // Edition de la valeur à l'aide d'un slider.
        valueTextField = new JTextField("0", 4);
        // Display-only mirror of the slider, shown with a percent sign.
        valueTextField.setEnabled(false);
        valueTextField.setEditable(false);
        // Signed range -100..100 with 0 as the neutral start. A major tick every 10 labels -100,
        // -90, ..., 100.
        valueSlider = new JSlider(JSlider.HORIZONTAL, -100, 100, 0);
        valueSlider.setMajorTickSpacing(10);
        valueSlider.setMinorTickSpacing(1);
        valueSlider.setPaintTicks(true);
        valueSlider.setPaintLabels(true);
        valueSlider.addChangeListener(this);
        
        // Choix du canal.
        chanelCombo = new JComboBox();
        chanelCombo.addItem("All channel");
        chanelCombo.addItem("Red channel");
        chanelCombo.addItem("Green channel");
        chanelCombo.addItem("Blue channel");
        
        // Boutons.
        okButton = new JButton("OK");
        cancelButton = new JButton("Cancel");
        
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        
        // Positionnement des composants dans leur container.
        sliderContainer.add(valueSlider, BorderLayout.CENTER);
        sliderContainer.add(valueTextField, BorderLayout.EAST);
        settingsPanel.add(sliderContainer,BorderLayout.CENTER);
        settingsPanel.add(chanelCombo, BorderLayout.SOUTH);
        buttonContainer.add(okButton);
        buttonContainer.add(cancelButton);
        
        // Container principal.
        container.add(settingsPanel, BorderLayout.NORTH);
        container.add(buttonContainer, BorderLayout.SOUTH);
        
        setContentPane(container);
        
        // Gestion des dimensions & position.
        setSize(new Dimension(500, 170));
        
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        int x = (screen.width - 500) / 2;
        int y = (screen.height - 170) / 2;

        setBounds(x, y, 500, 170);
    }


    /**
     * Accesseur sur la complétude.
     * @return true si l'utilisateur a cliqué sur "OK", false sinon
     */
    public boolean isCompleted() {
        return isComplete;
    }
    
    /**
     * Accesseur sur la valeur choisie.
     * @return La valeur choisie
     */
    public int getValue() {
        return valueSelected;
    }
    
    /**
     * Accesseur sur le canal.
     * @return Le canal
     */
    public int getChanel() {
        return chanelSelected;
    }
    
    
    // ----- ActionListener -----
    @Override
    public void actionPerformed(ActionEvent ae) {
        if (ae.getSource() == okButton) {
            isComplete = true;
            // The channel is copied only on OK, while the value follows the slider live. After
            // Cancel, getChanel() returns 0 but getValue() may hold a moved value, so check
            // isCompleted() first.
            chanelSelected = chanelCombo.getSelectedIndex();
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
        valueTextField.setText(""+valueSlider.getValue()+"%");
        // Updated on every slider event, including the one fired by the constructor's setValue.
        valueSelected = valueSlider.getValue();
    }
}
