/*
 * Runs a text script of image commands on a background thread and reports each line's outcome in a
 * ScriptExecuteDialog. parse starts a thread that reads the script line by line, splits each line
 * on single spaces and dispatches on the first token. Every command other than open is refused
 * until an open line has loaded an image. After that, each command is added through
 * Image.addOperation to whichever image parent reports as selected, taking that image's current
 * output as input, so the commands chain in script order. After the last line the frame's
 * components are refreshed, and the dialog is unlocked in every case.
 */
package core;

import core.operations.AverageOp;
import core.operations.BrightnessOp;
import core.operations.ContrastOp;
import core.operations.GaussianNoiseOp;
import core.operations.GreyscaleOp;
import core.operations.HueOp;
import core.operations.KramerBrucknerOp;
import core.operations.LaplaceOp;
import core.operations.MedianOp;
import core.operations.NegatifOp;
import core.operations.PrewittOp;
import core.operations.SAPNoiseOp;
import core.operations.SaturationOp;
import core.operations.SobelOp;
import core.operations.ThresholdOp;

import gui.JifFrame;
import gui.dialog.ScriptExecuteDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Scanner;

import javax.imageio.ImageIO;

public class ScriptParser {

	/**
	 * Outcome messages for a script line; each logged line ends with exactly one of them, and only
	 * OK is shown in green.
	 */
	private static String SYNTAX_ERROR = "Syntax error";
	private static String ILLEGAL_ARGS_ERROR = "Illegal argument error";
	private static String NOTFOUND_ARGS_ERROR = "Argument not found error";
	private static String IMAGE_NOT_OPEN_ERROR = "No image open";
	private static String FILE_NOT_OPEN_ERROR = "Can't open the file";
	private static String OK = "Ok";
	
	private JifFrame parent;		// La fenêtre parent
	private String path;			// Le chemin du fichier
	/**
	 * Created once in the constructor and reused by every call to parse on this parser.
	 */
	private ScriptExecuteDialog dialog;
	
	/** 
	 * 
	 * Permet d'executer un script
	 * 
	 */
	public ScriptParser(JifFrame frame)
	{
		parent = frame;
		dialog = new ScriptExecuteDialog(parent);
	}
	
	/**
	 * parse le contenu d'un fichier texte et exécute ce contenu dans un thread séparé
	 * @param path le chemin du script
	 */
	public void parse(String path)
	{
		this.path = path;
		
		Thread parserThread = new Thread(new Runnable(){
			@Override
			public void run() {
				try{
					File script = new File(path);
					dialog.setTitle("Execution of "+script.getName()+"...");
					// If the script cannot be opened, a FileNotFoundException goes to the warning
					// popup below and no line is logged.
					Scanner reader = new Scanner(script);
					// Stays false until an open line succeeds; until then every other command gets
					// IMAGE_NOT_OPEN_ERROR and is not run.
					boolean isOpenImage = false;
					while (reader.hasNextLine()) {
						String line = reader.nextLine();
						// Splitting on one space means two spaces in a row give an empty token, so
						// "threshold  5" reads an empty argument and fails to parse. A line of
						// only spaces splits to no tokens and is a syntax error. An empty line
						// gives one empty token and ends as a syntax error, or as
						// IMAGE_NOT_OPEN_ERROR before any image is open.
						String[] tokens = line.split(" ");
						
						String lineCode;
						if(tokens.length > 0)
						{
							if(isOpenImage)
							{			
								Image selectedImage = 	parent.getSelectedImage();
								// Read again for every line, so each new operation takes as input
								// the output of the one added by the previous line.
								BufferedImage currentImage = selectedImage.getCurrentImage();
								int value;
							
								// An open line seen here falls to the default case; as long as a
								// path follows, the open block below replaces that code.
								switch(tokens[0])
								{
									case "average_filter":
										selectedImage.addOperation(new AverageOp(parent, currentImage));
										lineCode = OK;
										break;
									case "median_filter":
										selectedImage.addOperation(new MedianOp(parent, currentImage));
										lineCode = OK;
										break;
									case "kramer_filter":
										selectedImage.addOperation(new KramerBrucknerOp(parent, currentImage));
										lineCode = OK;
										break;
									case "img_to_grey":
										selectedImage.addOperation(new GreyscaleOp(parent, currentImage));
										lineCode = OK;
										break;
									case "img_to_neg":
										selectedImage.addOperation(new NegatifOp(parent, currentImage));
										lineCode = OK;					
										break;
									case "prewitt_detection":
										selectedImage.addOperation(new PrewittOp(parent, currentImage));
										lineCode = OK;
										break;
									case "sobel_detection":
										selectedImage.addOperation(new SobelOp(parent, currentImage));
										lineCode = OK;
										break;
									case "laplace_detection":
										selectedImage.addOperation(new LaplaceOp(parent, currentImage));
										lineCode = OK;
										break;
									// With an argument, it must parse as 0 to 255, e.g. "threshold
									// 128"; with none, the operation's constructor without a value
									// is used. Tokens after the first argument are ignored.
									case "threshold":
										if(tokens.length > 1)
										{
											// This catch also covers the operation's constructor
											// and addOperation, so a failure while running the
											// operation is logged as an illegal argument too.
											try{						
												value = Integer.parseInt(tokens[1]);				
												if(value > -1 && value < 256)
												{
													selectedImage.addOperation(new ThresholdOp(parent, currentImage, value));
													lineCode = OK;
												}
												else lineCode = ILLEGAL_ARGS_ERROR;
											}catch(Exception ex){
												lineCode = ILLEGAL_ARGS_ERROR;
											}
										}else{
											selectedImage.addOperation(new ThresholdOp(parent, currentImage));
											lineCode = OK;
										}
										break;
									// Needs a level from 0 to 5; unlike threshold, a missing
									// argument gives NOTFOUND_ARGS_ERROR rather than a default.
									case "salt_pepper_noise":
										if(tokens.length > 1)
										{
											try{						
												value = Integer.parseInt(tokens[1]);				
												if(value > -1 && value < 6)
												{
													selectedImage.addOperation(new SAPNoiseOp(parent, currentImage, value));
													lineCode = OK;
												}
												else lineCode = ILLEGAL_ARGS_ERROR;
											}catch(Exception ex){
												lineCode = ILLEGAL_ARGS_ERROR;
											}
										}else{
											lineCode = NOTFOUND_ARGS_ERROR;
										}
										break;
									case "gaussian_noise":
										if(tokens.length > 1)
										{
											try{						
												value = Integer.parseInt(tokens[1]);				
												if(value > -1 && value < 6)
												{
													selectedImage.addOperation(new GaussianNoiseOp(parent, currentImage, value));
													lineCode = OK;
												}
												else lineCode = ILLEGAL_ARGS_ERROR;
											}catch(Exception ex){
												lineCode = ILLEGAL_ARGS_ERROR;
											}
										}else{
											lineCode = NOTFOUND_ARGS_ERROR;
										}
										break;
									// Takes a value from -100 to 100, then a channel from 0 to 3,
									// e.g. "brightness 20 1"; contrast, saturation and hue follow
									// the same rules and also ignore extra tokens.
									case "brightness":
										if(tokens.length > 2)
										{
											try{						
												value = Integer.parseInt(tokens[1]);
												int channel = Integer.parseInt(tokens[2]);
												if(value >= -100 && value <= 100 && channel > -1 && channel < 4)
												{
													selectedImage.addOperation(new BrightnessOp(parent, currentImage, value, channel));
													lineCode = OK;
												}
												else lineCode = ILLEGAL_ARGS_ERROR;
											}catch(Exception ex){
												lineCode = ILLEGAL_ARGS_ERROR;
											}
										}else{
											lineCode = NOTFOUND_ARGS_ERROR;
										}
										break;
									case "contrast":
										if(tokens.length > 2)
										{
											try{						
												value = Integer.parseInt(tokens[1]);
												int channel = Integer.parseInt(tokens[2]);
												if(value >= -100 && value <= 100 && channel > -1 && channel < 4)
												{
													selectedImage.addOperation(new ContrastOp(parent, currentImage, value, channel));
													lineCode = OK;
												}
												else lineCode = ILLEGAL_ARGS_ERROR;
											}catch(Exception ex){
												lineCode = ILLEGAL_ARGS_ERROR;
											}
										}else{
											lineCode = NOTFOUND_ARGS_ERROR;
										}
										break;
									case "saturation":
										if(tokens.length > 2)
										{
											try{						
												value = Integer.parseInt(tokens[1]);
												int channel = Integer.parseInt(tokens[2]);
												if(value >= -100 && value <= 100 && channel > -1 && channel < 4)
												{
													selectedImage.addOperation(new SaturationOp(parent, currentImage, value, channel));
													lineCode = OK;
												}
												else lineCode = ILLEGAL_ARGS_ERROR;
											}catch(Exception ex){
												lineCode = ILLEGAL_ARGS_ERROR;
											}
										}else{
											lineCode = NOTFOUND_ARGS_ERROR;
										}
										break;
									case "hue":
										if(tokens.length > 2)
										{
											try{						
												value = Integer.parseInt(tokens[1]);
												int channel = Integer.parseInt(tokens[2]);
												if(value >= -100 && value <= 100 && channel > -1 && channel < 4)
												{
													selectedImage.addOperation(new HueOp(parent, currentImage, value, channel));
													lineCode = OK;
												}
												else lineCode = ILLEGAL_ARGS_ERROR;
											}catch(Exception ex){
												lineCode = ILLEGAL_ARGS_ERROR;
											}
										}else{
											lineCode = NOTFOUND_ARGS_ERROR;
										}
										break;
									default: lineCode = SYNTAX_ERROR; break;
								}
							}else{ lineCode = IMAGE_NOT_OPEN_ERROR; }
							// Checked after the switch, so it applies whether or not an image is
							// already open, and it overrides the code the switch or the not-open
							// branch set.
							if("open".equals(tokens[0]) && tokens.length > 1)
							{
								try {
									// The path is the rest of the line, so it may hold spaces. A
									// file that no reader decodes is not opened either.
									String imagePath = line.substring("open ".length());
									// ImageIO.read throws an IOException for a missing or
									// unreadable file, so those cases also end as
									// FILE_NOT_OPEN_ERROR and addImage is not called.
									if(ImageIO.read(new File(imagePath)) == null)
										throw new IOException("Not an image: "+imagePath);
									parent.addImage(imagePath);
									isOpenImage = true;
									
									lineCode = OK;
								} catch (IOException ex) {
									lineCode = FILE_NOT_OPEN_ERROR;
								}
							}
						}else{
							lineCode = SYNTAX_ERROR;
						}
						// The line is put into the HTML label as typed, followed by its code.
						if(lineCode.equals(OK)){
							dialog.addCmdLog("<html><b>"+line+"</b> - <span style=\"color:green;\">"+lineCode+"</span></html>");
						}else{
							dialog.addCmdLog("<html><b>"+line+"</b> - <span style=\"color:red;\">"+lineCode+"</span></html>");
						}
					}
					// Reached only when every line has been read without an exception escaping the
					// loop.
					parent.updateComponents();
					reader.close();
				}catch (FileNotFoundException ex) {
					parent.showWarningPopup("Can't open the script ! Try again");
				}finally{
					// The dialog is unlocked whether or not the script file could be opened,
					// even when a command fails with an exception.
					dialog.unlock();
				}
				Thread.currentThread().interrupt();
			}
		});
		
		// The thread is started before the dialog is shown, so some lines may already be logged
		// when it appears.
		parserThread.start();
		dialog.setVisible(true);
		dialog.pack();
	}
}
