package core;

import core.operations.ImageOp;

import gui.JifFrame;

import java.io.PrintWriter;
import java.util.ArrayList;

public class ScriptGenerator {
    private JifFrame parent;

    /**
     * Initialise un générateur de scripts.
     * @param frame la fenêtre parent du générateur
     */
    public ScriptGenerator(JifFrame frame) {
        this.parent = frame;
    }

    /**
     * Génère un nouveau script à partir des opérations de l'image courante
     * @param path le chemin du fichier de sortie
     * @return si la génération a réussi, ou non
     */
    public boolean generate(String path) {
        boolean completed;
        //Ouverture du fichier en écriture, refermé même si l'écriture échoue
        try (PrintWriter writer = new PrintWriter(path, "UTF-8")) {

            //Récupération des opérations d'un image
            Image imageSelected = this.parent.getSelectedImage();
            ArrayList<ImageOp> listOperations = imageSelected.listImageOp;

            //Ecriture du fichier
            writer.println("open " + imageSelected.getPath());
            for (int o = 0; o < listOperations.size(); o++) {
                // Operations without parameters write the bare command, so the parser sees a
                // single token.
                if (!listOperations.get(o).getParameters().isEmpty())
                    writer.println(listOperations.get(o).getCmd() + " " + listOperations.get(o).getParameters());
                else writer.println(listOperations.get(o).getCmd());
            }
            completed = true;
        } catch (Exception ex) {
            completed = false;
        }
        return completed;
    }
}
