/*
 * A feature manager under the TERRAIN class whose features are all treated as contours. It can cut
 * out a smaller terrain around a point and give the height at a point as the highest contour
 * containing it.
 */
package gsdk.map;

import java.awt.Rectangle;
import java.util.List;

public class Terrain extends FeatureManager
{
  //** CONSTRUCTION
  public Terrain()
  {
    super("TERRAIN");
  } // Terrain


  //** INTERFACE
  public Terrain getLocalTerrain(int posX, int posY, int range)
  {
    // The box is a square of side 2*range centred on the position. The features copied into it are
    // grouped under CONTOUR_ plus their height, whatever their original type name.
    Rectangle boundary = new Rectangle(posX - range, posY - range, 2*range, 2*range);
    Terrain   terrain  = new Terrain();

    for (int ft = 0; ft < getTypeCount(); ft++)
    {
      List contours = getFeatureList(getTypeName(ft));

      for (int i = 0; i < contours.size(); i++)
      {
        Contour contour = (Contour) contours.get(i);

        if (boundary.intersects(contour.getBounds())) terrain.addFeature(contour, "CONTOUR_" + contour.getHeight());
      }
    }

    return terrain;
  } // getLocalTerrain


  public int spotHeight(int X, int Y)
  {
    int spot = 0;
    for (int ft = 0; ft < getTypeCount(); ft++)
    {
      List contours = getFeatureList(getTypeName(ft));

      for (int i = 0; i < contours.size(); i++)
      {
        Contour contour = (Contour) contours.get(i);

        // The result is the greatest height among the contours containing the point. It is 0 when
        // none does, or when every containing contour is at or below 0.
        if (contour.contains(X, Y) && (contour.height > spot)) spot = contour.height;
      }
    }

    return spot;
  } // spotHeight


} // Terrain class
