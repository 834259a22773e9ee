package gsdk.aws;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Draws and positions the readout of an AwsLink. The link asks it for its bounds and translation.
 */
public interface AwsLinkReadoutConfigurer {
	
	/**
	 * Constants for different positions of placing the readout on
	 * the line that the readout belongs to.
	 */
	
	public static final int START = 0;
	public static final int CENTRE = 1;
	public static final int END = 2;
	
	/**
	 * Sets the link that this configurer decorates.
	 */
	public void setLink(AwsLink link);
	
	/**
	 * The coordinates are window coordinates, start point first and then end point.
	 */
	public void updateReadout(int x0, int y0, int x1, int y1);
	
	/**
	 * START, CENTRE and END are the values accepted by setReadoutPosition.
	 */
	public void setReadoutRequired(boolean readoutRequired);

	/**
	 * Sets the Readout position on the line.
	 */
	public void setReadoutPosition(int position);
	
	/**
	 * Sets the colour of the Readout.
	 */
	public void setReadoutColour(Color colour);
	
	/**
	 * Allows the configurer to draw a readout if appropriate.
	 */
	public void drawReadout(Graphics g);
	
	/**
	 * Return the bounds considered to completely encompass the
	 * area needed by this configurer.
	 */
	public Rectangle getBounds();
	
	/**
	 * Requests that this configurer translates its readout by the
	 * given amounts. 
	 */
	public void translateReadout(int translateX, int translateY);
	
}
