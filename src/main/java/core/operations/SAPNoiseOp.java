/*
 * Adds salt-and-pepper noise. It draws one random target number, then draws a fresh number from
 * the same range for every pixel. On a match the pixel becomes 0 or 255 with equal odds; otherwise
 * its colour is copied. Intensity sets the range, so a higher intensity gives more matches.
 * Editing reads a new intensity from a dialog and reapplies the operation to the selected image.
 */
package core.operations;

import gui.JifFrame;
import gui.dialog.IntensityDialog;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.Random;

/**
 * Add salt and pepper noise to an image
 */
public class SAPNoiseOp extends ImageOp {

  private int intensityBlur = 1;
  
  public SAPNoiseOp(JifFrame frame, BufferedImage input) {
    this.inputImage = input;
    this.outputImage = new BufferedImage(input.getWidth(),input.getHeight(),input.getType());
    this.frame = frame;
    
    this.TYPE_OP = "S&P noise";
    this.CMD_OP = "salt_pepper_noise";
  }

  public SAPNoiseOp(JifFrame frame, BufferedImage input, int intensity) {
    this(frame,input);
    this.intensityBlur = intensity;
  }
  
  @Override
  public void execOp() {
    Random rand = new Random();
    // The range is 40 - (intensity-1)*7: intensity 1 gives 40, so about one pixel in 40 is
    // altered, and intensity 5 gives 12. The range must stay positive for Random.nextInt:
    // intensity 6 gives 5, but 7 gives -2.
    int range = 40-(intensityBlur-1)*7 ;
    int numberToBlur = rand.nextInt(range);

    for(int i=0; i<this.inputImage.getWidth(); i++)
    {
      for(int j=0; j<this.inputImage.getHeight(); j++)
      {
        Color rgbColor = getInputColorAt(i, j);
        int numberCurrent = rand.nextInt(range);

        // Each pixel matches with probability 1/range, independently of the other pixels.
        if(numberCurrent == numberToBlur){
          if(rand.nextInt(2) == 0)
            setColorAt(i,j,0);
          else
            setColorAt(i, j, 255);
        }else{
          setColorAt(i,j,rgbColor.getRed(),rgbColor.getGreen(),rgbColor.getBlue());
        }
      }
    }

    // The info and parameter strings are set only here, so they show the intensity of the latest
    // run.
    this.INFOS_OP = "intensity = "+intensityBlur;
    this.PARAMETERS_OP = ""+intensityBlur;
  }

  @Override
  public void editOp() {
    IntensityDialog dialog = new IntensityDialog(this.frame,"Edit the S&P noise intensity...",intensityBlur);
    dialog.setVisible(true);
    dialog.setModal(true);
    dialog.pack();

    // A completed dialog stores the new intensity and recomputes the selected image. It starts
    // from the selected operation if the list has a selection, or recomputes all operations if
    // not. Then it refreshes the views.
    if(dialog.isCompleted()){
      this.intensityBlur = dialog.getIntensity();
      // Force to refresh the operation
      if(frame.getSelectedOperationIndex() != -1)
        frame.getSelectedImage().transform(frame.getSelectedOperationIndex());
      else
        frame.getSelectedImage().transformAll();
      
      frame.updateComponents();
    }  
  }

}
