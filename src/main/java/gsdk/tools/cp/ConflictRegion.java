/*
 * Holds the polygon outline of one conflict region as (U, V) points in insertion order. The
 * conflict flag and section polylines are package-private and are assigned together by the
 * builder. The constructor ignores both trajectory ids.
 */
package gsdk.tools.cp;

import gsdk.geometry.Point2D;
import gsdk.geometry.Polyline;

import java.util.ArrayList;

public class ConflictRegion
 {
  private ArrayList zonePolygon;

  boolean inConflict = false;
  ArrayList sectionsInConflict = null;


  public ConflictRegion(String SubjectTrajId, String ObjectTrajId)
   {
    zonePolygon = new ArrayList();
   }


  public void AddPoint(double U, double V)
   {
    zonePolygon.add(new Point2D(U,V));
   }


  public int GetPointCount()
   {
    return(zonePolygon.size());
   }


  public Point2D GetPoint(int N)
   {
    return((Point2D) zonePolygon.get(N));
   }


  public boolean IsInConflict()
   {
    return(inConflict);
   }


  public int GetConflictSectionCount()
   {
    // sectionsInConflict stays null unless the region is in conflict, so check IsInConflict first.
    return(sectionsInConflict.size());
   }


  public Polyline GetConflictSection(int N)
   {
    return((Polyline) sectionsInConflict.get(N));
   }
 }
