/*
 * Declares how a latitude and longitude grid is drawn, using a projector and a window converter.
 */
package gsdk.map;

import gsdk.geometry.Converter;
import gsdk.geometry.Projector;

import java.awt.Graphics;

public interface SphericalGrid
{
  public void drawLatLongGrid(Graphics g, Projector latLongConv, Converter converter);

} // SphericalGrid interface
