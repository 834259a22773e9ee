/*
 * Shows lines of text in a label as colored buttons.
 */
package mivitor.graphics.label;

import gsdk.aws.AwsButton;
import gsdk.aws.container.AwsLabel;
import gsdk.aws.widget.AwsWidget;
import gsdk.aws.widget.AwsWindow;

import java.awt.Color;
import java.util.List;

/**
 * Label that displays lines of text, one button per row.
 */
public class DisplayLabel extends AwsLabel
{
  public DisplayLabel(AwsWindow parent, String labelName)
  {
    super(parent, labelName);
  }
  
  /**
   * Destroys the existing child widgets first. It then adds one button per line, named "line "
   * plus its index, and puts a row break after each so every line sits on its own row.
   */
  public void setLines( String[] lines, Color color )
  {
    List children = getChildren();
    for (int c=0; c < children.size(); c++)
    {
      ((AwsWidget)children.get(c)).destroy();
    }
    
    for( int l=0; l < lines.length; l++)
    {
      String line = lines[l];
      
      AwsButton button = new AwsButton(this, "line " + l);
      button.setForeground(color);
      button.setLabel(line);
      addField(button);
      addRowBreak();
    }
  }
}
