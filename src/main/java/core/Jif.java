package core;

import gui.JifFrame;

import javax.swing.JFrame;

/**
 * Class Main du projet
 * 
 * Classe Main servant de lanceur pour l'application Jif
 */
public class Jif {
	
	public static void main(String[] args) {
		JifFrame frame = new JifFrame();
		frame.setIconImage(RessourcesLoader.getImage("icon.png"));
		// Disposing only closes this window. The JVM exits once no other windows or non-daemon
		// threads remain.
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);				//Permet de quitter la fenetre sans arrêter le programme
		frame.setVisible(true);
	}
}
