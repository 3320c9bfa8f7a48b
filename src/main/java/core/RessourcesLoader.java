package core;

import javax.swing.ImageIcon;

/***
 * 
 * <p> Cette classe statique permet d'obtenir des
 * ressources via le chemin relatif dans le class path.
 * 
 * <p> Les chemins sont relatifs à la racine du projet
 */
public class RessourcesLoader {

	/**
	 * The trailing slash is required because file names are appended directly.
	 */
	protected static final String DIR = "gui/images/";
	
	/**
	 * Retourne une référance d'un objet ImageIcon trouvé dans gui/images/filename.
	 * 
	 * @param filename
	 * 			---------------
	 * 			Paramètre d'entrée
	 * 	
	 * 			Le nom du fichier image à charger dans le répertoire images.
	 * @return
	 * 			---------------
	 * 			Sortie
	 * 
	 * 			La référance de l'image.
	 */
	public static ImageIcon getImageIcon(String filename){
		
		// The class loader resolves names from the classpath root, so DIR must not start with a
		// slash. Because this uses new, the result is never null.
		return new ImageIcon(RessourcesLoader.class.getClassLoader().getResource(DIR + filename));
	}
	
	/**
	 * Retourne une référance à un objet Image (AWT) trouvé dans gui/images/filename.
	 * 
	 * @param filename
	 * 			---------------
	 * 			Paramètre d'entrée
	 * 
	 * 			Le nom du fichier image à charger dans le répertoire images.
	 * @return
	 * 			---------------
	 * 			Sortie
	 * 
	 * 			La référence de l'image.
	 */
	public static java.awt.Image getImage(String filename){
		java.awt.Image result = null;
		
		ImageIcon img = getImageIcon(filename);
		if(img != null){
			result = img.getImage();
		}
		return result;		
	}
}
