package gsdk.aws.transparency;

import gsdk.aws.AwsColour;

import java.awt.Graphics;

/**
  * This interface is used to override the default drawing methods of both AwsRegionOverlay
  * and AwsAreaOverlay.
  */
public interface AwsOverlay {

  public abstract String getName();
  /**
   * group names the group the overlay is drawn for. drawOutline draws only the outline.
   */
  public abstract void draw( Graphics g, String group );
  public abstract void drawOutline( Graphics g, String group );
  public abstract void setOutline( boolean outline ); 
  public abstract void setColour( AwsColour colour ); 
  public abstract AwsColour getColour();

} // end AwsOverlay interface
