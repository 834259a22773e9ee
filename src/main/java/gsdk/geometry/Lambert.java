package gsdk.geometry;

import static java.lang.Math.*;

import gsdk.resources.Resources;
import gsdk.utilities.Reporter;

import java.text.DecimalFormat;

/**
 * A Lambert projector is used when there is a need to project Latitude and
 * Longitude values, represented on the Earth's surface, to a map defined in
 * Cartesian coordinates. The projection can also be used the other way to
 * convert Cartesian coordinates back to Lat/Long. In this implementation, the
 * projection is conformal (does not distort angles), known as the Lambert
 * Conformal projection.
 */

public class Lambert
   implements Projector
   {
   // -------------------------------------------------------------------------

   private LatLongPosition origin;
   /**
    * Projected x and y come out in the units of this radius.
    */
   private double          radius;
   private double          eccentricitySquared = 0.;
   private double          eccentricity        = 0.;

   private double          IsoToGeo1           = 0.;
   private double          IsoToGeo2           = 0.;
   private double          IsoToGeo3           = 0.;

   private double          originPhi           = 0;
   private double          originLam           = 0;

   /**
    * errorX and errorY shift every projected point, and errorR scales the origin cone radius.
    * toLatLong subtracts the same shift, so the two directions must keep applying these together.
    */
   private double          errorX              = 0;
   private double          errorY              = 0;
   private double          errorR              = 1;

   // -------------------------------------------------------------------------
   /**
    * Construct a Lambert projector using application defaults
    */
   public Lambert()
      {
      this(6370000, 0.0,
           Resources.getReal(null, "PROJECTION.CENTRE.LATITUDE", 52.0d),
           Resources.getReal(null, "PROJECTION.CENTRE.LONGITUDE", 0.0d));
      }

   // -------------------------------------------------------------------------
   /**
    * Construct a Lambert projector with the given parameters.
    * 
    * @param radius the radius of the target spheroid.
    * @param eccentricity the eccentricity of the target spheroid.
    * @param originLat the latitude (in degrees) of the origin on the surface of
    *           the Earth.
    * @param originLong the longitude (in degrees) of the origin on the surface
    *           of the Earth.
    */
   public Lambert(double radius, double eccentricity, double originLat, double originLong)
      {
      initialise(radius, eccentricity, originLat, originLong);
      }

   // -------------------------------------------------------------------------
   /**
    * Change the values used to calculate the projector.
    * 
    * @param originLat the latitude (in degrees) of the origin on the surface of
    *           the Earth.
    * @param originLong the longitude (in degrees) of the origin on the surface
    *           of the Earth.
    */
   public void setCentre(double originLat, double originLong)
      {
      initialise(this.radius, this.eccentricity, originLat, originLong);
      }

   // -------------------------------------------------------------------------
   /**
    * Initialise the mapping routines with values required to calculate and use
    * the projector.
    * 
    * @param radius the radius of the target spheroid.
    * @param eccentricity the eccentricity of the target spheroid.
    * @param originLat the latitude (in degrees) of the origin on the surface of
    *           the Earth.
    * @param originLong the longitude (in degrees) of the origin on the surface
    *           of the Earth.
    * @see gsdk.geometry.Projector#initialise(double, double, double, double)
    */
   public void initialise(double radius, double eccentricity, double originLat, double originLong)
      {
      this.radius = radius;

      this.eccentricity = eccentricity;

      // The origin is held in radians here for the formulas, and in degrees in origin for
      // getProjectionOrigin and toString.
      originPhi = originLat * (PI / 180.);
      originLam = originLong * (PI / 180.);

      double eccentSquared2;
      double eccentSquared3;
      double eccentSquared4;

      this.eccentricity = eccentricity;
      eccentricitySquared = eccentricity * eccentricity;

      origin = new LatLongPosition(originLat, originLong);

      // Written with negations so that a NaN eccentricity also fails and falls back to a sphere.
      // Values outside 0 <= e < 1 could make the (1 - e sin phi) terms zero or negative.
      if (!(this.eccentricity >= 0.) || !(this.eccentricity < 1.))
         {
         eccentricitySquared = this.eccentricity = 0;
         }

      if (eccentricitySquared == 0.)
         {
         eccentricitySquared = 0.;
         eccentricity = 0.;
         eccentSquared2 = 0.;
         eccentSquared3 = 0.;
         eccentSquared4 = 0.;
         }
      else
         {
         // Despite their names, these hold e^4, e^6 and e^8.
         eccentSquared2 = (eccentricitySquared * eccentricitySquared);
         eccentSquared3 = eccentSquared2 * eccentricitySquared;
         eccentSquared4 = eccentSquared3 * eccentricitySquared;
         }

      // Series coefficients used in toLatLong to turn conformal latitude back into geodetic
      // latitude. On a sphere all three are zero, and the two latitudes are equal.
      IsoToGeo1 = (eccentricitySquared / 2.) + (5 * eccentSquared2 / 24.) + (eccentSquared3 / 12.)
                  + (13 * eccentSquared4 / 360.);
      IsoToGeo2 = (7 * eccentSquared2 / 48.) + (29 * eccentSquared3 / 240.)
                  + (811 * eccentSquared4 / 11520.);
      IsoToGeo3 = (7 * eccentSquared3 / 120.) + (81 * eccentSquared4 / 1120.);
      }

   // -------------------------------------------------------------------------
   /**
    * Calculate a cartesian (X,Y) tuple using the Latitude & Longitude specified
    * in the parameters.
    * 
    * @param latLong Latitude and Longitude wrapped into an object.
    * @return Point2D A projected cartesian coordinate.
    * @see gsdk.geometry.Projector#toProjection(LatLongPosition)
    */
   public Point2D toProjection(LatLongPosition latLong)
      {
      return toProjection(latLong.getLatitude(), latLong.getLongitude());
      }

   // -------------------------------------------------------------------------
   /**
    * Calculate a cartesian (X,Y) tuple using the Latitude & Longitude specified
    * in the parameters.
    * 
    * @param latitude in degrees.
    * @param longitude in degrees.
    * @return gsdk.geometry.Point2D the Point2D object containing the results.
    * @see gsdk.geometry.Projector#toProjection(double, double)
    */
   public Point2D toProjection(double latitude, double longitude)
      {
      double x, y;
      double deltaL;
      double tanz2;
      double R;
      double RoElipCorrected;
      double ConstK;
      double Ro;
      double sinOriginPhi;
      double sinOriginPhi2;
      double latRads = Math.toRadians(latitude);
      double lonRads = Math.toRadians(longitude);

      // All origin constants are recomputed from originPhi on every call, so initialise and
      // setCentre need no other cached state. The cone constant is sin(originPhi), making the
      // origin latitude the single standard parallel. An origin latitude of 0 makes Ro infinite,
      // and every result becomes NaN.
      sinOriginPhi = Math.sin(originPhi);
      sinOriginPhi2 = sinOriginPhi * sinOriginPhi;
      RoElipCorrected = radius / Math.sqrt((1. - (eccentricitySquared * sinOriginPhi2)));

      Ro = RoElipCorrected * errorR / Math.tan(originPhi);
      // t = tan(PI/4 - phi/2) * ((1 + e sin phi)/(1 - e sin phi))^(e/2). With e = 0 it reduces to
      // tan(PI/4 - phi/2).
      tanz2 = Math.tan((PI / 4.) - (originPhi / 2.))
              * Math.pow((1. + eccentricity * Math.sin(originPhi))
                         / (1. - eccentricity * Math.sin(originPhi)), eccentricity / 2);
      // ConstK is chosen so the origin latitude gets cone radius Ro. With R = Ro and deltaL = 0,
      // the origin maps to (0, 0) before the error shift.
      ConstK = (Ro / Math.pow(tanz2, sinOriginPhi));

      tanz2 = Math.tan((PI / 4.) - (latRads / 2.))
              * Math.pow((1. + eccentricity * Math.sin(latRads))
                         / (1. - eccentricity * Math.sin(latRads)), eccentricity / 2);

      // The longitude difference times the cone constant is the angle around the cone apex.
      deltaL = (lonRads - originLam) * sinOriginPhi;

      R = ConstK * Math.pow(tanz2, sinOriginPhi);

      x = R * Math.sin(deltaL);
      // For a northern origin, y grows northward here, unlike Gnomic.
      y = Ro - R * Math.cos(deltaL);

      return new Point2D(x + errorX, y + errorY);
      }

   // -------------------------------------------------------------------------
   /**
    * Find Latitude & Longitude specified that correspond to a cartesian (X,Y)
    * tuple.
    * 
    * @param projectedXY a projected cartesian coordinate.
    * @return LatLongPosition a latitude and longitude in a single object.
    * @see gsdk.geometry.Projector#toLatLong(Point2D)
    */
   public LatLongPosition toLatLong(Point2D projectedXY)
      {
      return toLatLong(projectedXY.x, projectedXY.y);
      }

   // -------------------------------------------------------------------------
   /**
    * Find Latitude & Longitude specified that correspond to a cartesian (X,Y)
    * tuple.
    * 
    * @param x coordinate.
    * @param y coordinate.
    * @return LatLongPosition a latitude and longitude in a single object.
    * @see gsdk.geometry.Projector#toLatLong(double, double)
    */
   public LatLongPosition toLatLong(double x, double y)
      {
      double deltaX, deltaY;
      double deltaLam;
      double Ro;
      double RoElipCorrected;
      double tanz2;
      double R;
      double ConstK;
      double longitude, latitude;
      double xPhi;
      double sinOriginPhi;
      double sinOriginPhi2;

      sinOriginPhi = Math.sin(originPhi);
      sinOriginPhi2 = sinOriginPhi * sinOriginPhi;
      RoElipCorrected = radius / Math.sqrt((1 - (eccentricitySquared * sinOriginPhi2)));

      Ro = RoElipCorrected * errorR / Math.tan(originPhi);

      tanz2 = Math.tan(PI / 4. - originPhi / 2.)
              * Math.pow((1. + eccentricity * Math.sin(originPhi))
                         / (1 - eccentricity * Math.sin(originPhi)), eccentricity / 2.);

      ConstK = (Ro / Math.pow(tanz2, sinOriginPhi));

      deltaY = y - errorY;
      deltaX = x - errorX;

      // Inverts the polar form: the atan of x over the distance below the apex recovers the cone
      // angle, and dividing by the cone constant gives the longitude difference.
      deltaLam = Math.atan(deltaX / (Ro - deltaY)) / sinOriginPhi;

      longitude = originLam + deltaLam;

      R = (Ro - deltaY) / Math.cos(sinOriginPhi * deltaLam);

      // The log of a non-positive ratio has no real value, so no latitude exists for such a point.
      // A warning is reported and a default LatLongPosition is returned.
      if ((R / ConstK) <= 0.)
         {
         Reporter.Warning("Cannot calculate Lambert projection to LL for Cartesian (" + x + ", "
                          + y + ")");
         return new LatLongPosition();
         }
      // xPhi is the conformal latitude, PI/2 - 2 atan((R/ConstK)^(1/sinOriginPhi)), with the power
      // taken through exp and log.
      xPhi = (PI / 2.) - 2 * Math.atan(Math.exp(Math.log(R / ConstK) / sinOriginPhi));

      latitude = xPhi + IsoToGeo1 * Math.sin(2.0 * xPhi) + IsoToGeo2 * Math.sin(4.0 * xPhi)
                 + IsoToGeo3 * Math.sin(6. * xPhi)
                 + (4279 * Math.pow(eccentricitySquared, 4) / 161280.) * Math.sin(8.0 * xPhi);

      // The result is in degrees, whereas getLatitudeStr and getLongitudeStr expect radians.
      return new LatLongPosition(Math.toDegrees(latitude), Math.toDegrees(longitude));
      }

   // -------------------------------------------------------------------------
   /**
    * Get the location (using Lat-Long) of the origin of the Cartesian
    * coordinates generated by this projector.
    * 
    * @return LatLongPosition wrapping a latitude and a longitude.
    */
   public LatLongPosition getProjectionOrigin()
      {
      return origin;
      }

   // -------------------------------------------------------------------------
   /**
    * Given a latitude, provide a string we can use to display the latitude
    * result.
    * 
    * @param latitude to convert (in radians)
    * @return a string representing the latitude in nn.nnnnnN format.
    */
   public String getLatitudeStr(double latitude)
      {
      DecimalFormat DF;

      // Prints up to five decimals, drops trailing zeros and forces no leading zero; the
      // hemisphere letter replaces the sign. Example: 0.5 rad gives "28.64789N".
      DF = new DecimalFormat("###.#####");
      return DF.format(abs(latitude * (180. / PI))) + NS(latitude);
      }

   // -------------------------------------------------------------------------
   /**
    * Given a longitude, provide a string we can use to display the longitude
    * result.
    * 
    * @param longitude to convert (in radians)
    * @return a string representing the longitude in nn.nnnnnE format.
    */
   public String getLongitudeStr(double longitude)
      {
      DecimalFormat DF;
      DF = new DecimalFormat("###.#####");
      return DF.format(abs(longitude * (180. / PI))) + EW(longitude);
      }

   // -------------------------------------------------------------------------
   /**
    * Which side of the equator are we on, north or south of the equator?
    */
   private char NS(double latitude)
      {
      // Zero, negative zero and NaN all report 'N'.
      if (latitude < 0)
         {
         return 'S';
         }
      else
         {
         return 'N';
         }
      }

   // -------------------------------------------------------------------------
   /**
    * Which side of the prime meridian are we on, east or west?
    */
   private char EW(double longitude)
      {
      // Zero, negative zero and NaN all report 'E'.
      if (longitude < 0)
         {
         return 'W';
         }
      else
         {
         return 'E';
         }
      }

   // -------------------------------------------------------------------------
   public String toString()
      {
      // The text depends only on the origin, not on radius or eccentricity.
      return origin.toString();
      }

   // -------------------------------------------------------------------------
   }
