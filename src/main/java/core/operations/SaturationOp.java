/*
 * Scales each pixel's saturation in HSB space by (100 + saturation)/100, capping it at 1 and
 * keeping hue and brightness. The result goes to all three channels or to just one, depending on
 * chanel. INFOS_OP is rewritten for every pixel with the channel label, and PARAMETERS_OP stores
 * the value and channel after the loop. Editing takes new values from a slider dialog and
 * reapplies the operation to the selected image.
 */
package core.operations;

import gui.JifFrame;
import gui.dialog.SettingSliderDialog;

import java.awt.Color;
import java.awt.image.BufferedImage;

/**
 * Change the saturation of an image
 */
public class SaturationOp extends ImageOp {

  private int saturation;
  private int chanel;

  public SaturationOp(JifFrame frame, BufferedImage input, int value, int chanel) {
    
    this.inputImage = input;
    this.outputImage = new BufferedImage(input.getWidth(),input.getHeight(),input.getType());
    this.frame = frame;
    
    this.chanel = chanel;
    this.saturation = value;
    this.TYPE_OP = "Saturation";
    this.CMD_OP = "saturation";
  }

  public void execOp(){
    
    Color rgbColor,rgbFinalColor;
    float[] hsbColor;
    // Turns the percent offset into a multiplier: 50 gives 1.5, 0 leaves colours unchanged, and
    // -100 gives 0, which is grey. Float division keeps fractions such as 1.25 for 25.
    float   factor = (100f + this.saturation) / 100f;
    
    for(int i=0; i<this.inputImage.getWidth(); i++)
    {
      for(int j=0; j<this.inputImage.getHeight(); j++)
      {
        rgbColor   = getInputColorAt(i, j);
        hsbColor   = Color.RGBtoHSB(rgbColor.getRed(), rgbColor.getGreen(), rgbColor.getBlue(), null);
        
        // Saturation is capped at 1: for example, 0.8 times a factor of 1.5 is 1.2, which is
        // stored as 1.
        if(hsbColor[1] * factor > 1)
          rgbFinalColor = Color.getHSBColor(hsbColor[0], 1,hsbColor[2]);
        else
          rgbFinalColor = Color.getHSBColor(hsbColor[0], hsbColor[1] * factor,hsbColor[2]);
        
        if(this.chanel == SettingSliderDialog.ALL_CHANEL){
          setColorAt(i,j,rgbFinalColor.getRed(), rgbFinalColor.getGreen(),rgbFinalColor.getBlue());
          this.INFOS_OP = "ALLchan = "+this.saturation+"%";
        }
        else if(this.chanel == SettingSliderDialog.RED_CHANEL) {
          setColorAt(i,j,rgbFinalColor.getRed(), rgbColor.getGreen(),rgbColor.getBlue());
          this.INFOS_OP = "REDchan = "+this.saturation+"%";
        }else if(this.chanel == SettingSliderDialog.GREEN_CHANEL){
          setColorAt(i,j,rgbColor.getRed(), rgbFinalColor.getGreen(),rgbColor.getBlue());
          this.INFOS_OP = "GREENchan = "+this.saturation+"%";
        }else{
          setColorAt(i,j,rgbColor.getRed(), rgbColor.getGreen(),rgbFinalColor.getBlue());
          this.INFOS_OP = "BLUEchan = "+this.saturation+"%";
        }
        
      }
    }
    
    this.PARAMETERS_OP = this.saturation+" "+this.chanel;
  }
  
  public void editOp(){
    SettingSliderDialog dialog = new SettingSliderDialog(this.frame,"Edit the saturation...",this.saturation,this.chanel);
    dialog.setVisible(true);
    dialog.setModal(true);
    dialog.pack();

    if(dialog.isCompleted()){
      this.chanel = dialog.getChanel();
      this.saturation = dialog.getValue();
      // Force to refresh the operation
      if(frame.getSelectedOperationIndex() != -1)
        frame.getSelectedImage().transform(frame.getSelectedOperationIndex());
      else
        frame.getSelectedImage().transformAll();
      
      frame.updateComponents();
    }
  }

}
