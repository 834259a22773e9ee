/*
 * Holds the result of comparing two line segments: start, closest and end times, a range, and
 * height bounds for each side. Every value starts unset. Each update method samples both segments
 * at one stored time, so that time must be assigned first. The switched flag swaps which segment
 * feeds side 1 and which feeds side 2.
 */
package gsdk.tools.cp;

import gsdk.geometry.LineSegment;
import gsdk.geometry.Point4D;

public class ConflictRange
 {
  public double startTime;
  public double closestTime;
  public double endTime;

  public double range;
  public double zMin1;
  public double zMax1;
  public double zMin2;
  public double zMax2;

  public Point4D startPos1;
  public Point4D closestPos1;
  public Point4D endPos1;
  public Point4D startPos2;
  public Point4D closestPos2;
  public Point4D endPos2;

  public ConflictRange()
   {
    // -1.0 marks every number as not yet computed.
    startTime = -1.0;
    closestTime = -1.0;
    endTime = -1.0;

    range = -1.0;
    zMin1 = -1.0;
    zMax1 = -1.0;
    zMin2 = -1.0;
    zMax2 = -1.0;

    startPos1 = null;
    closestPos1 = null;
    endPos1 = null;
    startPos2 = null;
    closestPos2 = null;
    endPos2 = null;
   }

  public void updateStartPoints(LineSegment line1, LineSegment line2, boolean switched)
  {
   // When switched is set, line1 supplies side 2 and line2 supplies side 1, so the side numbering
   // stays fixed whichever segment was passed first.
   if (switched)
   {
    startPos2 = line1.getSegmentPoint(startTime);
    startPos1 = line2.getSegmentPoint(startTime);
   }
   else
   {
    startPos1 = line1.getSegmentPoint(startTime);
    startPos2 = line2.getSegmentPoint(startTime);
   }
  }

  public void updateClosestPoints(LineSegment line1, LineSegment line2, boolean switched)
  {
   if (switched)
   {
    closestPos2 = line1.getSegmentPoint(closestTime);
    closestPos1 = line2.getSegmentPoint(closestTime);
   }
   else
   {
    closestPos1 = line1.getSegmentPoint(closestTime);
    closestPos2 = line2.getSegmentPoint(closestTime);
   }
  }

  public void updateEndPoints(LineSegment line1, LineSegment line2, boolean switched)
  {
   if (switched)
   {
    endPos2 = line1.getSegmentPoint(endTime);
    endPos1 = line2.getSegmentPoint(endTime);
   }
   else
   {
    endPos1 = line1.getSegmentPoint(endTime);
    endPos2 = line2.getSegmentPoint(endTime);
   }
  }

  public String toString()
   {
    // For example, "CR: 10.0-12.0-15.0 r=500.0 ZA:1000.0-2000.0 ZB:1500.0-2500.0".
    return("CR: " + startTime + "-" + closestTime + "-" + endTime + " r=" + range + " ZA:" + zMin1 + "-" + zMax1 + " ZB:" + zMin2 + "-" + zMax2);
   }
}
