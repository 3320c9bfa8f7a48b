/*
 * Binarises the image by comparing each pixel's integer average of red, green and blue with a
 * threshold: black at or below it, white above it. The threshold is either given (manual) or
 * recomputed from the histogram before each run (auto). The mode also decides what PARAMETERS_OP
 * and INFOS_OP hold. Editing takes the mode and value from a dialog and reapplies the operation to
 * the selected image.
 */
package core.operations;

import gui.JifFrame;
import gui.dialog.ThresholdDialog;

import java.awt.Color;
import java.awt.image.BufferedImage;

/**
 * Seuillage manual or automatic
 */
public class ThresholdOp extends ImageOp {

  private boolean isAuto;    // Auto or Manual
  
  /**
   * The threshold level; in auto mode detectThreshold overwrites it on every execOp.
   */
  private int value = 0;
  
  public ThresholdOp(JifFrame frame, BufferedImage input) {

    this.inputImage = input;
    this.outputImage = new BufferedImage(input.getWidth(), input.getHeight(), input.getType());
    this.frame = frame;

    this.TYPE_OP = "Threshold";
    this.CMD_OP = "threshold";
    
    this.isAuto = true;
  }
  
  public ThresholdOp(JifFrame frame, BufferedImage input, int value) {

    this(frame,input);
    this.isAuto = false;
    this.value = value;
  }

  private void detectThreshold(){
    
    // The auto threshold is the first level where the running pixel count exceeds 85% of all
    // pixels. For a 100x100 image the limit is 8500, and the level where the running total first
    // passes 8500 is kept. If the total never passes the limit, value keeps its previous content.
    int   nbMiddlePixels = (int)(this.inputImage.getWidth()*this.inputImage.getHeight()*0.85);
    int[] hist = getBasicHistogram();
    int pixelCounter = 0;
    
    for(int v=0; v<=255; v++){
      pixelCounter += hist[v];
      
      if(pixelCounter>nbMiddlePixels){
        this.value = v;
        break;
      }
      
    }
    
  }
  
  /** Binarize the image: pixels whose average is at or below the threshold become black, others white
   */
  @Override
  public void execOp() {
    
    Color pixel_color;
    int pixel_color_avg;
    
    if(isAuto){
      detectThreshold();
      
      this.PARAMETERS_OP = "";
      this.INFOS_OP = "Auto - " + this.value;
    }else{
      this.PARAMETERS_OP = this.value+"";
      this.INFOS_OP = "Manual - " + this.value;
    }
    for (int i = 0; i < this.inputImage.getWidth(); i++) {
      for (int j = 0; j < this.inputImage.getHeight(); j++) {
        pixel_color = getInputColorAt(i, j);
        // Integer division truncates, so (10+11+11)/3 = 10; a threshold of 10 then makes this
        // pixel black.
        pixel_color_avg = (pixel_color.getRed() + pixel_color.getGreen() + pixel_color.getBlue()) / 3;
        if (this.value >= pixel_color_avg) {
          setColorAt(i, j, 0);
        } else {
          setColorAt(i, j, 255);
        }
      }
    }
  }

  @Override
  public void editOp() {
    ThresholdDialog dialog = new ThresholdDialog(this.frame,this.value,this.isAuto);
    dialog.setVisible(true);
    dialog.setModal(true);
    dialog.pack();

    if(dialog.isCompleted()){
      if(dialog.isAuto())
        this.isAuto = true;
      else
        this.isAuto = false;
      // The value is read from the dialog in both modes; in auto mode the next run replaces it.
      this.value = dialog.getThresholdValue();
      // Force to refresh the operation
      if(frame.getSelectedOperationIndex() != -1)
        frame.getSelectedImage().transform(frame.getSelectedOperationIndex());
      else
        frame.getSelectedImage().transformAll();
      
      frame.updateComponents();
    }
  }

}
