/*
 * Prints twelve pairs of test fix positions, as latitude and longitude, around one runway.
 * outputTestFixes turns the runway heading into a bearing and builds four points by passing
 * offsets of 8 and 30 nautical miles, before and after the runway point along x, through
 * GeometryUtilities.rotate. It then calls generateLeftFix six times with one far and near pair,
 * and generateRightFix six times with the other pair. Each call uses the runway's lateral angle,
 * that angle plus or minus one degree, or the negated forms, and prints a TA and a TB fix numbered
 * 1 to 12. Nothing is returned or stored.
 */
package test.atc.ils;

import torretec.airspace.entity.Runway;

import gsdk.geometry.GeometryUtilities;
import gsdk.geometry.LatLongPosition;
import gsdk.geometry.Point2D;
import gsdk.geometry.Projector;
import gsdk.utilities.Constants;

/**
 * <p>Title: ILSUtilities</p>
 *
 * <p>Description: Contains the static void utilities </p>
 * this will generate the additional fixes for a given runway for the
 * purpose of testing ILS and MSB with the Fix Bearing display
 */

public class
ILSUtilities
{

  public static final
  void
  outputTestFixes(Runway runway, Projector projector)
  {
    // 30 NM converted to metres, so runway coordinates and offsets are all handled in metres.
    double fixRange = Constants.convertNauticalMilesToMetres(30.0);
    // Heading 90 gives a bearing of 0 and heading 0 gives 90, the usual change from a clockwise
    // heading to an anticlockwise angle from the x axis.
    double fixBearing = 90 - runway.getHeading();
    // Before rotation, thisAd and thatAd lie 8 NM either side of the runway point, so each is 22
    // NM from runwayAA or runwayCC.
    Point2D thisAd = GeometryUtilities.rotate(runway.getX(),
                                              runway.getY(),
                                              runway.getX() -
                                              Constants.
                                              convertNauticalMilesToMetres(8.0),
                                              runway.getY(),
                                              fixBearing);

    Point2D thatAd = GeometryUtilities.rotate(runway.getX(),
                                              runway.getY(),
                                              runway.getX() +
                                              Constants.
                                              convertNauticalMilesToMetres(8.0),
                                              runway.getY(),
                                              fixBearing);

    // left
    Point2D runwayAA = GeometryUtilities.rotate(runway.getX(),
                                                runway.getY(),
                                                runway.getX() -
                                                fixRange,
                                                runway.getY(),
                                                fixBearing);
    // right
    Point2D runwayCC = GeometryUtilities.rotate(runway.getX(),
                                                runway.getY(),
                                                runway.getX() +
                                                fixRange,
                                                runway.getY(),
                                                fixBearing);

// left
    generateLeftFix( runway
                    ,projector
                    ,runwayAA
                    ,thisAd
                    ,runway.getLateralAngle()
                    ,fixBearing
                    ,"1"
                    );

    generateLeftFix( runway
                    ,projector
                    ,runwayAA
                    ,thisAd
                    ,runway.getLateralAngle()+1
                    ,fixBearing
                    ,"2"
                    );


    generateLeftFix( runway
                    ,projector
                    ,runwayAA
                    ,thisAd
                    ,runway.getLateralAngle()-1
                    ,fixBearing
                    ,"3"
                    );

    // Fixes 4 to 6 negate the lateral angle. In the generators this keeps w1 unchanged and flips
    // the sign of h1, so these fixes mirror fixes 1 to 3 across the bearing line.
    generateLeftFix( runway
                    ,projector
                    ,runwayAA
                    ,thisAd
                    ,-runway.getLateralAngle()
                    ,fixBearing
                    ,"4"
                    );


    generateLeftFix( runway
                    ,projector
                    ,runwayAA
                    ,thisAd
                    ,-runway.getLateralAngle()-1
                    ,fixBearing
                    ,"5"
                    );

    generateLeftFix( runway
                    ,projector
                    ,runwayAA
                    ,thisAd
                    ,-runway.getLateralAngle()+1
                    ,fixBearing
                    ,"6"
                    );

// right
    generateRightFix( runway
                    ,projector
                    ,runwayCC
                    ,thatAd
                    ,runway.getLateralAngle()
                    ,fixBearing
                    ,"7"
                    );
    // The right side repeats the same six angle variants, numbered 7 to 12, from runwayCC and
    // thatAd.
    generateRightFix( runway
                    ,projector
                    ,runwayCC
                    ,thatAd
                    ,runway.getLateralAngle()+1
                    ,fixBearing
                    ,"8"
                    );
    generateRightFix( runway
                    ,projector
                    ,runwayCC
                    ,thatAd
                    ,runway.getLateralAngle()-1
                    ,fixBearing
                    ,"9"
                    );

    generateRightFix( runway
                    ,projector
                    ,runwayCC
                    ,thatAd
                    ,-runway.getLateralAngle()
                    ,fixBearing
                    ,"10"
                    );

    generateRightFix( runway
                    ,projector
                    ,runwayCC
                    ,thatAd
                    ,-runway.getLateralAngle()-1
                    ,fixBearing
                    ,"11"
                    );

    generateRightFix( runway
                    ,projector
                    ,runwayCC
                    ,thatAd
                    ,-runway.getLateralAngle()+1
                    ,fixBearing
                    ,"12"
                    );

  }

  /**
   * Works entirely in plane coordinates and converts only the two final points with the projector.
   * fixAngle and fixBearing are in degrees.
   */
  private static
  final
  void
  generateLeftFix( Runway runway
                 , Projector projector
                 , Point2D runwayAA
                 , Point2D thisAd
                 , double    fixAngle
                 , double    fixBearing
                 , String    fixName
                 )
  {
  //left
  double x1 = runwayAA.x;
  double x3   = thisAd.x;

  double y1 = runwayAA.y;
  double y3   = thisAd.y;

  // Distance between the two given points. With the offsets from outputTestFixes this is 22 NM,
  // about 40,744 m, if rotate keeps distances.
  double r1 = Math.sqrt( (x1-x3)*(x1-x3)
                       + (y1-y3)*(y1-y3)
                       );

     // w1 = r1·tan(a) / (cot(a) − tan(a)), with tan(90 − a) standing in for cot(a). For a = 3
     // degrees, tan ≈ 0.0524 and cot ≈ 19.081, so w1 ≈ r1 × 0.00275, about 112 m when r1 = 40,744
     // m. At a = 0 both w1 and h1 are 0, and w1 grows without bound as a nears 45 degrees.
     double w1 = ( (r1 * Math.tan(Math.toRadians(fixAngle))) )
                / ( Math.tan(Math.toRadians(90.0-fixAngle))
                  - Math.tan(Math.toRadians(fixAngle))
                  );

     // Offset across the axis. With the numbers above, (40,744 − 112) × 0.0524 ≈ 2,129 m.
     double h1 = (r1 - w1) * Math.tan(Math.toRadians(fixAngle));

     // Since cos(90 − b) = sin b, A is runwayAA moved w1 along (cos b, sin b) and h1 along the
     // perpendicular (−sin b, cos b).
     double ax1 = (x1 + w1 * Math.cos(Math.toRadians(fixBearing)))
                  - (h1 * Math.cos(Math.toRadians(90.0-fixBearing)));

     double ay1 = y1 + w1 * Math.sin(Math.toRadians(fixBearing))
                     + h1 * Math.sin(Math.toRadians(90.0-fixBearing));

     Point2D pa = new Point2D(ax1, ay1);

     //b
     //left
     double xe =   x1
                 + 2*r1 * Math.cos(Math.toRadians(fixBearing));

     // E is 2·r1 from runwayAA along the bearing. B steps back w1 from E and moves h1 along (sin
     // b, −cos b), so A and B are point-symmetric about the spot r1 along the bearing.
     double ye =   y1
                 + 2*r1 * Math.sin(Math.toRadians(fixBearing));

     double bx = (xe
                - w1 * Math.cos(Math.toRadians(fixBearing)))
                + h1 * Math.cos(Math.toRadians(90.0-fixBearing));

     double by = (ye
                - w1 * Math.sin(Math.toRadians(fixBearing)))
                - h1 * Math.sin(Math.toRadians(90.0-fixBearing));

     Point2D pb = new Point2D(bx,by);

     // Each point is converted with projector.toLatLong and printed as TA or TB plus the fix
     // number, for example TA3 and TB3.
     LatLongPosition aa = projector.toLatLong(pa);
     String fixA = "TA" + fixName;
     System.out.println(fixA + " " + aa);
     LatLongPosition bb = projector.toLatLong(pb);
     String fixB = "TB" + fixName;
     System.out.println(fixB + " " + bb);

  }

  /**
   * Uses the same r1, w1 and h1 as generateLeftFix, but A steps w1 against the bearing from
   * runwayCC, and E lies 2·r1 against the bearing.
   */
  private static
  final
  void
  generateRightFix( Runway runway
                 , Projector projector
                 , Point2D runwayCC
                 , Point2D thisAd
                 , double    fixAngle
                 , double    fixBearing
                 , String    fixName
                 )
  {
  //right
  double x1 = runwayCC.x;
  double x3   = thisAd.x;

  double y1 = runwayCC.y;
  double y3   = thisAd.y;

  double r1 = Math.sqrt( (x1-x3)*(x1-x3)
                       + (y1-y3)*(y1-y3)
                       );

     double w1 = ( (r1 * Math.tan(Math.toRadians(fixAngle))) )
                / ( Math.tan(Math.toRadians(90.0-fixAngle))
                  - Math.tan(Math.toRadians(fixAngle))
                  );

     double h1 = (r1 - w1) * Math.tan(Math.toRadians(fixAngle));

     // A is runwayCC moved −w1 along (cos b, sin b) and h1 along (−sin b, cos b), the same
     // perpendicular used on the left.
     double ax1 = (x1 - (w1 * Math.cos(Math.toRadians(fixBearing))))
                  - (h1 * Math.cos(Math.toRadians(90.0-fixBearing)));

     double ay1 = y1 - (w1 * Math.sin(Math.toRadians(fixBearing)))
                     + (h1 * Math.sin(Math.toRadians(90.0-fixBearing)));

     Point2D pa = new Point2D(ax1, ay1);


     //b
     //right
     double xe =   x1
                 - 2*r1 * Math.cos(Math.toRadians(fixBearing));

     double ye =   y1
                 - 2*r1 * Math.sin(Math.toRadians(fixBearing));

     // B steps w1 forward from E and moves h1 along (sin b, −cos b), so A and B are
     // point-symmetric about the spot r1 against the bearing from runwayCC.
     double bx = (xe
                + w1 * Math.cos(Math.toRadians(fixBearing)))
                + h1 * Math.cos(Math.toRadians(90.0-fixBearing));

     double by = (ye
                + w1 * Math.sin(Math.toRadians(fixBearing)))
                - h1 * Math.sin(Math.toRadians(90.0-fixBearing));

     Point2D pb = new Point2D(bx,by);

     LatLongPosition aa = projector.toLatLong(pa);
     String fixA = "TA" + fixName;
     System.out.println(fixA + " " + aa);
     LatLongPosition bb = projector.toLatLong(pb);
     String fixB = "TB" + fixName;
     System.out.println(fixB + " " + bb);

  }

}
