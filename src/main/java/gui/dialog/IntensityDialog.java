package gui.dialog;

import gui.JifFrame;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Fenêtre de définition de la valeur d'un paramètre d'intensité.
 */
public class IntensityDialog extends JDialog implements ActionListener, ChangeListener {
    
    // Valeur de l'intensité spécifiée par l'utilisateur.
    private int intensity = 1;
    
    // Etat de fin.
    private boolean isComplete = false;
    
    // Composants graphiques.
    protected JSlider valueSlider;
    protected JTextField valueTextField;
    protected JButton okButton;
    protected JButton cancelButton;


    /**
     * Constructeur principal.
     * @param frame Fenêtre parente
     * @param title Titre de la fenêtre
     */
    public IntensityDialog(JifFrame frame, String title) {
        // Modal: the caller is blocked until OK or Cancel disposes the dialog. After that it can
        // read isCompleted() and getIntensity().
        super(frame, title, true);
        
        initComponents();
    }
    
    /**
     * Constructeur avec valeur initiale du paramètre.
     * @param frame Fenêtre parente
     * @param title Titre de la fenêtre
     * @param initValue Valeur initiale du paramètre
     */
    public IntensityDialog(JifFrame frame, String title, int initValue) {
        this(frame, title);
        
        // setValue clamps to the slider's 1..5 range. When the value changes it fires
        // stateChanged, which updates intensity and the text field. An initValue of 1 fires
        // nothing, which matches the defaults.
        valueSlider.setValue(initValue);
    }

    
    /**
     * Méthode d'initialisation des composants de la fenêtre.
     */
    private void initComponents() {
        // Containers.
        JPanel container = new JPanel(new BorderLayout(3, 3));
        JPanel sliderContainer = new JPanel(new BorderLayout(3, 3));
        JPanel buttonContainer = new JPanel(new FlowLayout(FlowLayout.RIGHT, 3, 3));
        
        // Edition de la valeur de l'intensité à l'aide d'un slider.
        valueTextField = new JTextField("1", 2);
        // The text field only mirrors the slider. It is disabled and not editable, so the slider
        // is the only way to change the value.
        valueTextField.setEnabled(false);
        valueTextField.setEditable(false);
        // Range 1 to 5, starting at 1, consistent with intensity = 1 and the field's initial text.
        valueSlider = new JSlider(JSlider.HORIZONTAL, 1, 5, 1);
        valueSlider.setMajorTickSpacing(1);
        valueSlider.setMinorTickSpacing(1);
        valueSlider.setPaintTicks(true);
        valueSlider.setPaintLabels(true);
        valueSlider.addChangeListener(this);
        
        // Boutons.
        okButton = new JButton("OK");
        cancelButton = new JButton("Cancel");
        
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        
        // Positionnement des composants dans leur container.
        sliderContainer.add(valueSlider, BorderLayout.CENTER);
        sliderContainer.add(valueTextField, BorderLayout.EAST);
        buttonContainer.add(okButton);
        buttonContainer.add(cancelButton);
        
        // Container principal.
        container.add(sliderContainer, BorderLayout.CENTER);
        container.add(buttonContainer, BorderLayout.SOUTH);
        
        setContentPane(container);
        
        // Gestion des dimensions & position.
        setSize(new Dimension(300, 120));
        
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        int x = (screen.width - 300) / 2;
        int y = (screen.height - 120) / 2;

        setBounds(x, y, 300, 120);
    }


    /**
     * Accesseur sur la complétude.
     * @return true si l'utilisateur a cliqué sur "OK", false sinon
     */
    public boolean isCompleted() {
        return isComplete;
    }
    
    /**
     * Accesseur sur la valeur de l'intensité.
     * @return La valeur de l'intensité
     */
    public int getIntensity() {
        return intensity;
    }
    
    
    // ----- ActionListener -----
    @Override
    public void actionPerformed(ActionEvent ae) {
        if (ae.getSource() == okButton) {
            // Only OK sets completion. Cancel, or closing from the title bar, leaves isComplete
            // false.
            isComplete = true;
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
        valueTextField.setText(""+valueSlider.getValue());
        // intensity follows every slider move, even if the user then cancels, so check
        // isCompleted() first.
        intensity = valueSlider.getValue();
    }
}
