package core;

import core.operations.ImageOp;

import gui.ImageInternalFrame;
import gui.JifFrame;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/**
 * Objet permettant de charger une image et de la traiter à partir des différentes
 * opérations disponibles (flou, seuillage...)
 * 
 */
public class Image {
	protected static int MAX_OPERATION = 10; /*Nombre maximal d'opérations d'enregistrées*/
	
	protected boolean isInit = false; 		/*Retourne si le fichier a bien été télécharger (true=ok)*/
	protected JifFrame parent;				/*Permet d'accéder à l'application principal*/
	protected File fileImage;				/*Le fichier image correspondant*/
	protected BufferedImage originalImage; 	/*L'image originale du fichier autrement dit l'image sans modification d'opération. Tout les traitements d'opérations seront appliqués sur cette image brut*/
	
	protected ArrayList<ImageOp> listImageOp; /*La liste des opérations appliquées*/
	
	protected ImageInternalFrame viewer;
	/**
	 * Constructeur:
	 * Retourne une instance d'une classe Image à partir d'un fichier path 
	 * 
	 * Certains attributs comme isInit permettent de controller si l'image à bien été initialisé ou pas
	 * 
	 * 1ère :
	 * Vérifie que le fichier path (passé en paramètre) correspond à un fichier.
	 * 2ème :
	 * Vérifie que le ficher est au format image (png, jpg, bmp...)
	 * 3ème :
	 * Initialisation des attributs
	 * 
	 * @param path 
	 *            Le chemin absolu vers le fichier image voulu
	 * 
	 */
	public Image(JifFrame parent, String path)
	{
		// Every step stays inside this try. If the path is not a regular file, the constructor
		// returns with no alert and isInit false, and listImageOp and viewer stay null.
		try{
			this.parent = parent;
			fileImage = new File(path);
			
			if(fileImage.isFile())
			{
				originalImage = ImageIO.read(fileImage);
				
				// Operations create their output with the type of their input, which a custom type
				// (16-bit colour, grey with alpha) can't give, so such a picture is redrawn in ARGB.
				if(originalImage != null && originalImage.getType() == BufferedImage.TYPE_CUSTOM)
				{
					BufferedImage argbImage = new BufferedImage(originalImage.getWidth(), originalImage.getHeight(), BufferedImage.TYPE_INT_ARGB);
					argbImage.createGraphics().drawImage(originalImage, 0, 0, null);
					originalImage = argbImage;
				}
				
				// ImageIO.read returns null when no installed reader accepts the file, so this
				// counts as a failed load rather than an exception.
				if(originalImage == null)
					this.parent.showAlertPopup("Invalid image file: "+fileImage.getName());
				else{
					listImageOp = new ArrayList<ImageOp>();
					viewer = new ImageInternalFrame(this.parent, this);
					// This is set last, so isInit is true only when the image, the operation list
					// and the viewer all exist.
					isInit = true;
				}
			}
		}catch(IOException e) {
			this.parent.showAlertPopup("Could not open file: "+fileImage.getName());
		}
	}
	
	/**
	 * Retourne si l'image s'est correctement initialisée
	 * 
	 * @return vrai ssi l'image a correctement été ouvert
	 */
	public boolean isInit()
	{
		return isInit;
	}

	/**
	 * Récupération du nom du fichier
	 */
	public String getName()
	{
		return fileImage.getName();
	}
	
	/**
	 * Récupération du chemin absolu du fichier
	 */
	public String getPath()
	{
		return fileImage.getAbsolutePath();
	}
	
	/**
	 * Récupération de la hauteur de l'image
	 */
	public int getHeight()
	{
		return originalImage.getHeight();
	}
	
	/**
	 * Récupération de la largeur de l'image
	 */
	public int getWidth()
	{
		return originalImage.getWidth();
	}
	
	/**
	 * Retourne l'image résultante de la dernière opération appliquée
	 */
	public BufferedImage getCurrentImage()
	{
		// Operations form a chain, each reading the previous output. With no operations the
		// untouched original is returned; otherwise the last operation's output is.
		BufferedImage cimg = originalImage;		
		
		if(listImageOp.size() > 0)
			cimg = listImageOp.get(listImageOp.size()-1).getOutput();
		
		return cimg;
	}
	
	/**
	 * Ajouter une opération à la suite des autres opérations 
	 * 
	 * Execute cette dernière opération
	 * 
	 * @param op L'opération à appliquer sur l'image courante.
	 */
	public void addOperation(ImageOp op)
	{
		// The operation runs before it joins the list, so if execOp throws, the list is left
		// unchanged.
		op.execOp();
		listImageOp.add(op);
	}
	
	/**
	 * Supprime l'opération d'index i puis passe les ImageOp 
	 * suivant en ImageOp courant
	 * 
	 * @param i l'index de l'opération à supprimer
	 */
	public void deleteOperation(int i)
	{
		// Indices past the end are reported here, and so is a negative index, such as the -1
		// that deleteLastOperation passes on an empty list.
		if(i < 0 || i >= listImageOp.size())
			parent.showAlertPopup("Invalid delete operation (index="+i+")");
		else
		{
			// Removing the last operation needs no rewiring, because nothing reads its output.
			if(i != listImageOp.size()-1)
			{
				// The successor is first bridged over the removed step, then the chain is
				// re-executed from i so that later outputs reflect the new input.
				if(i>0) //Si l'opération voulant être supprimer n'est pas l'opération d'index 0
					listImageOp.get(i+1).setInput(listImageOp.get(i-1).getOutput());
				else //L'opération voulant être supprimer est l'opérartion d'index 0
					listImageOp.get(i+1).setInput(originalImage);
			
				transform(i);
			}
			
			listImageOp.remove(i);
		}
	}
	
	/**
	 * Retourne l'histogramme de l'image 
	 * 
	 * 		Dimension 1:
	 * 		Possède la liste de tous les histogrammes correspondant
	 *  à un canal (ex :indice 0 -> correspond à l'histogramme rouge)
	 *  
	 *  		0=rouge, 1=vert, 2=bleu, 3=luminance, 4=valeurs du canal
	 *  
	 *  		Dimension 2:
	 *  Possède les 256 valeurs possibles pour un canal, plus leurs
	 *  occurrences dans l'image.
	 *  
	 * @return Les histogrammes de l'image en array to double
	 */
	public double[][] getImageHistogram()
	{
		BufferedImage currentImg = getCurrentImage();
		// Rows 0 to 3 seed every bin with 0.01, so the logarithmic axis of the chart never meets a
		// zero count. Row 4 holds each bin's own value for use as an x axis.
		double hist[][] = new double[5][256];
		
		for(int v = 0; v < 256; v++){
			hist[0][v] = 0.01;
			hist[1][v] = 0.01;
			hist[2][v] = 0.01;
			hist[3][v] = 0.01;
			hist[4][v] = v;
		}
		
		// The bounds come from the original image, so every operation output must keep the
		// original dimensions.
		for(int i = 0; i < getWidth(); i++)
		{
			for(int j = 0; j < getHeight(); j++)
			{
				Color pixel_color = new Color( currentImg.getRGB(i, j) );
				
				hist[0][pixel_color.getRed()] += 1;
				hist[1][pixel_color.getGreen()] += 1;
				hist[2][pixel_color.getBlue()] += 1;
				// The luminance row spreads a third per channel. For example, pixel (30, 30, 90)
				// adds 2/3 to bin 30 and 1/3 to bin 90.
				hist[3][pixel_color.getRed()] += 1/3d;
				hist[3][pixel_color.getGreen()] += 1/3d;
				hist[3][pixel_color.getBlue()] += 1/3d;
			}
		}
		
		return hist;
	}
	/**
	 * Applique l'ensemble des opérations dans l'ordre de la liste
	 */
	public void transformAll()
	{
		// List order matters because each operation's input is the preceding output.
		for(int i=0;i<listImageOp.size();i++)
			listImageOp.get(i).execOp();
		
		viewer.updateImage();
	}
	
	/**
	 * Execute les opérations de l'index donné en paramètre à la fin
	 * de la liste des opérations à lancer
	 * @param index
	 */
	public void transform(int index)
	{	
		for(int i=index;i<listImageOp.size();i++)
			listImageOp.get(i).execOp();
		
		viewer.updateImage();
	}
	
	/**
	 * Sauvegarder l'image au format png dans le fichier path
	 * @param path Nouveau fichier de sauvegarde (ex: path dossier + "/nomImage.png")
	 */
	public void saveAs(String path)
	{
		try{
			File outputfile = new File(path);
			// The output is always encoded as PNG, whatever extension the path carries.
			ImageIO.write(getCurrentImage(), "png", outputfile);
			parent.showNotification("Your image was saved at : "+path);
		}catch(IOException e)
		{
			parent.showAlertPopup("Could not save the file: "+fileImage.getName()+" in "+path);
		}
	}
		
	public ImageInternalFrame getViewer(){
		return viewer;
	}
	
	/**
	 * Permet de récupérer la liste des operations de l'image
	 */
	public ArrayList<ImageOp> getOperations(){
		// This is the live list, so callers that modify it change the operation chain directly.
		return listImageOp;
	}

	/**
	 * Récupérer la i-eme opération de l'image
	 */
	public ImageOp getOperations(int index){
		return listImageOp.get(index);
	}
	
	/**
	 * Supprimer la dernière opération de l'image
	 */
	public void deleteLastOperation(){
		deleteOperation(listImageOp.size()-1);
	}
	
	/**
	 * Retourne le nom de l'image (ex :img.png) suivi de ses dimensions entre parenthèses
	 * (ex :800x600px)
	 */
	@Override
	public String toString()
	{
		return (getName()+ " ("+getWidth()+"x"+getHeight()+"px)");
	}
}
