package gsdk.geometry;

import static java.lang.Math.*;

import gsdk.resources.Resources;

/**
 * A Gnomic projector is used when there is a need to project Latitude and
 * Longitude values, represented on the Earth's surface, to a map defined in
 * Cartesian coordinates. The projection can also be used the other way to
 * convert Cartesian coordinates back to Lat/Long.
 */
public class Gnomic
   implements Projector
   {
   // -------------------------------------------------------------------------

   private LatLongPosition origin;
   /**
    * Projected x and y come out in the units of this radius. The default constructor passes the
    * Earth radius in nautical miles, so near the centre one projected unit is about one nautical
    * mile.
    */
   private double          radius;

   /**
    * Degrees per radian, about 57.2958. Dividing degrees by it gives radians, and multiplying
    * radians by it gives degrees.
    */
   protected static final double _RADIANS = 180.0 / Math.PI;

   // -------------------------------------------------------------------------
   /**
    * Construct a GNOMIC projector using application defaults
    */
   public Gnomic()
      {
      // Earth radius in nautical miles
      this(3439.5248380129588,
           0.0d,
           Resources.getReal(null, "PROJECTION.CENTRE.LATITUDE", 52.0d),
           Resources.getReal(null, "PROJECTION.CENTRE.LONGITUDE", 0.0d));
      }

   // -------------------------------------------------------------------------
   /**
    * Construct a GNOMIC projector with the given parameters.
    * 
    * @param radius the radius of the target spheroid.
    * @param eccentricity the eccentricity of the target spheroid.
    * @param originLatitude the latitude (in degrees) of the origin on the
    *           surface of the Earth.
    * @param originLongitude the longitude (in degrees) of the origin on the
    *           surface of the Earth.
    */
   public Gnomic(double radius, double eccentricity, double originLatitude, double originLongitude)
      {
      initialise(radius, eccentricity, originLatitude, originLongitude);
      }

   // -------------------------------------------------------------------------
   /**
    * Initialise the mapping routines with values required to calculate and use
    * the projector.
    * 
    * @param radius the radius of the target spheroid.
    * @param eccentricity the eccentricity of the target spheroid.
    * @param originLatitude the latitude (in degrees) of the origin on the
    *           surface of the Earth.
    * @param originLongitude the longitude (in degrees) of the origin on the
    *           surface of the Earth.
    * @see gsdk.geometry.Projector#initialise(double, double, double, double)
    */
   public void initialise(double radius, double eccentricity, double originLatitude,
                          double originLongitude)
      {
      // The origin is kept in degrees and converted to radians again on every projection call, so
      // a change here takes effect on the next call.
      this.radius = radius;
      origin = new LatLongPosition(originLatitude, originLongitude);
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
      return toProjection(latitude, longitude, origin.getLatitude(), origin.getLongitude());
      }

   // -------------------------------------------------------------------------
   /**
    * The same as toProjection, but with an additional two parameters which are
    * the latitude and longitude of an origin to project the calculated
    * cartesian coordinates around. This should only be used internally.
    * 
    * @param latitude in degrees.
    * @param longitude in degrees.
    * @param projCenterLat the center on the globe.
    * @param projCenterLon the center on the globe.
    * @return gsdk.geometry.Point2D the Point2D object containing the results.
    */
   public Point2D toProjection(double latitude, double longitude, double projCenterLat,
                               double projCenterLon)
      {
      // The point must lie less than 90 degrees of arc from the projection centre. At exactly 90
      // degrees Z below becomes 0 and the division yields infinities or NaN. Beyond 90 degrees Z
      // is negative and the point lands mirrored through the centre.
      double SinLat = Math.sin(latitude / _RADIANS);
      double CosLat = Math.cos(latitude / _RADIANS);
      double SinLon = Math.sin(longitude / _RADIANS);
      double CosLon = Math.cos(longitude / _RADIANS);
      // unit vector of the position on the sphere
      double lY = SinLat;
      // Axes of the unit vector: Y points to the north pole, X to latitude 0 longitude 90 east,
      // and Z to latitude 0 longitude 0.
      double lX = CosLat * SinLon;
      double Z = CosLat * CosLon;

      // rotate into the frame of the projection centre
      double SinRefLat = Math.sin(projCenterLat / _RADIANS);
      // The vector is rotated about the polar axis by the centre longitude, then about X by the
      // centre latitude. Afterwards Z is the cosine of the arc from the centre to the point.
      // toLatLong relies on this order, undoing the rotations in reverse.
      double CosRefLat = Math.cos(projCenterLat / _RADIANS);
      double SinRefLon = Math.sin(projCenterLon / _RADIANS);
      double CosRefLon = Math.cos(projCenterLon / _RADIANS);
      double TempZ = lX * SinRefLon + Z * CosRefLon;
      lX = lX * CosRefLon - Z * SinRefLon;
      Z = lY * SinRefLat + TempZ * CosRefLat;
      lY = lY * CosRefLat - TempZ * SinRefLat;
      // This is a central projection onto the plane tangent at the centre, so the distance from
      // the centre is radius times the tangent of the arc. Example with the default radius: a
      // point 1 degree north of the centre has Z = cos 1 deg and y = 3439.52 x tan 1 deg, about
      // 60.04.
      lX *= radius / Z;
      lY *= radius / Z;
      // Y is negated so projected y grows southward; the example above therefore comes out as (0,
      // -60.04). The centre itself maps to (0, -0).
      Point2D position = new Point2D(lX, 0.0 - lY);
      return position;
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
      return toLatLong(x, y, origin.getLatitude(), origin.getLongitude());
      }

   // -------------------------------------------------------------------------
   /**
    * The same as toLatLong, but with an additional two parameters which are the
    * latitude and longitude of an origin to project the calculated cartesian
    * coordinates around. This should only be used internally.
    * 
    * @param x coordinate.
    * @param y coordinate.
    * @param projCenterLat the center on the globe.
    * @param projCenterLon the center on the globe.
    * @return LatLongPosition a latitude and longitude in a single object.
    */
   public LatLongPosition toLatLong(double x, double y, double projCenterLat, double projCenterLon)
      {
      double SaveX = x;
      double SaveY = y;

      // Undoes the southward flip of y made by toProjection before the direction vector is
      // rebuilt.
      y = -y;

      // normalise x, y and Z to a unit vector
      x /= radius;
      y /= radius;

      // Here x and y are tangent-plane coordinates for a unit sphere at Z = 1. The norm is at
      // least 1, so normalising never divides by zero, and every plane point maps back into the
      // hemisphere facing the centre.
      double Z = 1;
      double norm = sqrt(x * x + y * y + Z * Z);
      x /= norm;
      y /= norm;
      Z /= norm;
      // rotate back out of the frame of the projection centre
      double SinRefLat = Math.sin(projCenterLat / _RADIANS);
      // Inverse rotations, applied in the reverse order of toProjection: first by the centre
      // latitude, then by the centre longitude.
      double CosRefLat = Math.cos(projCenterLat / _RADIANS);
      double SinRefLon = Math.sin(projCenterLon / _RADIANS);
      double CosRefLon = Math.cos(projCenterLon / _RADIANS);
      double TempZ = Z * CosRefLat - y * SinRefLat;
      y = Z * SinRefLat + y * CosRefLat;
      Z = TempZ * CosRefLon - x * SinRefLon;
      x = TempZ * SinRefLon + x * CosRefLon;
      // asin gives latitude in -90..90 and atan2 gives longitude in -180..180. Both are rounded to
      // float, which keeps about 7 significant digits (steps of about 1.5e-5 degree near 180).
      LatLongPosition geometricPosition = new LatLongPosition(
              (float) (asin(y) * _RADIANS), (float) (atan2(x, Z) * _RADIANS));
      x = SaveX;
      y = SaveY;
      return geometricPosition;
      }

   // -------------------------------------------------------------------------
   /**
    * Get the position of the projection's origin.
    * 
    * @return the origin as a latitude-longitude position pair
    * @see gsdk.geometry.Projector#getProjectionOrigin()
    */
   public LatLongPosition getProjectionOrigin()
      {
      return origin;
      }

   // -------------------------------------------------------------------------
   /**
    * Given an offset relative to a Latitude & Longitude and retrieve the
    * Latitude & Longitude value.
    * 
    * @param x offset in projected x from the reference position
    * @param y offset in projected y from the reference position
    * @param refLat originating latitude that forms the basis of the calculation
    * @param refLon originating longitude that forms the basis of the
    *           calculation
    * @return the calculated value
    */
   public LatLongPosition getRelativeLatLonFromXY(double x, double y, double refLat, double refLon)
      {
      // The offsets are added in the plane tangent at this projector's own origin, not at
      // refLat/refLon. Projected y grows southward, so a positive y moves the result south.
      Point2D p = toProjection(refLat, refLon);
      LatLongPosition position = toLatLong(p.x + x, p.y + y);
      return position;
      }

   // -------------------------------------------------------------------------
   /**
    * Given two Latitude & Longitude values, retrieve the X and Y offset between
    * the two.
    * 
    * @param latitude latitude of the position to measure to
    * @param longitude longitude of the position to measure to
    * @param refLat originating latitude that forms the basis of the calculation
    * @param refLon originating longitude that forms the basis of the
    *           calculation
    * @return the calculated value
    */
   public Point2D getRelativeXYFromLatLon(double latitude, double longitude, double refLat,
                                          double refLon)
      {
      // Both points are projected about this projector's origin. toProjection returns a new
      // Point2D, so adjusting it in place changes no shared object.
      Point2D position = toProjection(latitude, longitude);
      Point2D refPosition = toProjection(refLat, refLon);
      position.x -= refPosition.x;
      position.y -= refPosition.y;
      return position;
      }

   // -------------------------------------------------------------------------
   /**
    * Given a Latitude & Longitude offset, retrieve the equivalent distance and
    * bearing.
    * 
    * @param fromLat originating latitude that forms the basis of the
    *           calculation.
    * @param fromLon originating longitude that forms the basis of the
    *           calculation.
    * @param toLat latitude that will end the calculation
    * @param toLon longitude that will end the calculation
    * @return the calculated distance and bearing value
    */
   public PolarVector2D getCompatibleDistanceBearing(double fromLat, double fromLon, double toLat,
                                                     double toLon)
      {
      Point2D XY;
      double Distance;
      double Bearing;

      XY = getRelativeXYFromLatLon(toLat, toLon, fromLat, fromLon);

      // Distance is taken in the projection plane, in projected units, so it matches the map
      // rather than the great-circle value of getDistanceBearing. atan2 covers the full circle,
      // and the bearing is then normalised to 0..360. Example: x = 60, y = -60 gives 45,
      // north-east.
      Distance = sqrt(XY.x * XY.x + XY.y * XY.y);
      // NOTE. y is negated because projected y grows southward.

      Bearing = normalizeDegAngle(_RADIANS * atan2(XY.x, 0.0 - XY.y));
      // Distance and bearing are both rounded to float.
      return new PolarVector2D((float) Distance, (float) Bearing);
      }

   // -------------------------------------------------------------------------
   /**
    * Given a Latitude & Longitude offset, retrieve the equivalent distance and
    * bearing.
    * 
    * @param FromLat originating latitude that forms the basis of the
    *           calculation.
    * @param FromLon originating longitude that forms the basis of the
    *           calculation.
    * @param ToLat latitude that will end the calculation
    * @param ToLon longitude that will end the calculation
    * @return the calculated distance and bearing value
    */
   public PolarVector2D getDistanceBearing(double FromLat, double FromLon, double ToLat, double ToLon)
      {
      // This uses the spherical law of cosines on a unit sphere. Since sin(lat) is the cosine of
      // the colatitude, CosCob and CosCoa are cosines of colatitudes, and SinCob and SinCoa are
      // their sines.
      double DeltaLong = (ToLon - FromLon) / _RADIANS;

      double CosCob = sin(ToLat / _RADIANS);
      double SinCob = cos(ToLat / _RADIANS);
      double CosCoa = sin(FromLat / _RADIANS);
      double SinCoa = cos(FromLat / _RADIANS);
      double CosAcb = cos(DeltaLong);
      double SinAcb = sin(DeltaLong);

      double CosAob = CosCoa * CosCob + SinCoa * SinCob * CosAcb;
      // For nearly coincident or antipodal points, rounding can push the cosine just past 1 or -1,
      // and acos would then return NaN.
      CosAob = _ValidateArcDomain(CosAob);

      double Aob = acos(CosAob);

      double SinAob = Math.sin(Aob);
      // Only an arc of exactly zero reaches this, that is, points that coincide after clamping.
      // SinAob is the divisor below, so a zero distance and bearing are returned instead.
      if (SinAob == 0)
         {
         return new PolarVector2D(0.0F, 0.0F);
         }

      // Earth radius in nautical miles times the arc
      float Distance = (float) (3439.5248380129588 * Aob);
      // Distance is always in nautical miles on a fixed Earth radius, whatever radius this
      // projector was built with. Example: 1 degree of arc gives 3439.52 x 0.017453, about 60.03.
      double SinCab = SinCob * SinAcb / SinAob;
      SinCab = _ValidateArcDomain(SinCab);

      float Bearing;
      // This term has the sign of the cosine of the bearing. asin alone gives only -90..90, so a
      // negative term means the bearing lies in the southern half and is reflected as 180 minus
      // the angle. Results run from -90 to 270 and are not normalised.
      if (CosCob - CosCoa * CosAob < 0.0)
         {
         Bearing = (float) (180 - asin(SinCab) * _RADIANS);
         }
      else
         {
         Bearing = (float) (asin(SinCab) * _RADIANS);
         }
      return new PolarVector2D(Distance, Bearing);
      }

   // ---------------------------------------------------------------
   /**
    * Quick function to translate a value into the acceptable domain for arc
    * sine and arccosine function by limiting value in domain +1,-1.
    *
    * @param val the value to limit
    * @return the value clamped to the range -1 to +1
    */
   protected static double _ValidateArcDomain(double val)
      {
      // NaN fails both comparisons and is returned unchanged.
      if (val < -1)
         {
         return -1;
         }
      else
         {
         if (val > 1)
            {
            return 1;
            }
         else
            {
            return val;
            }
         }
      }

   // -------------------------------------------------------------------------
   /**
    * Given a Distance and Bearing, retrieve the equivalent Latitude &
    * Longitude. The given latitude and longitude form the basis of the
    * calculation.
    * 
    * @param FromLat originating latitude in degrees
    * @param FromLon originating longitude in degrees
    * @param Distance distance in projected units
    * @param Bearing bearing in degrees
    * @return the calculated latitude and longitude value
    */
   public LatLongPosition getCompatibleLatLon(double FromLat, double FromLon, double Distance,
                                              double Bearing)
      {
      // Inverse of getCompatibleDistanceBearing. The bearing is clockwise from north, and y is
      // negated because projected y grows southward. Example: bearing 90 and distance 10 give x =
      // 10 and y of about 0, due east.
      double x = Distance * sin(Bearing / _RADIANS);
      double y = -Distance * cos(Bearing / _RADIANS);
      return getRelativeLatLonFromXY(x, y, FromLat, FromLon);
      }

   // -------------------------------------------------------------------------
   /**
    * Will transform an angle measured in degrees into a normalized form such
    * that 0 <= angle < 360.0.
    * 
    * @param angle (in degrees)
    * @return the 0 <= angle < 360.0 version of the same
    */
   public static double normalizeDegAngle(double angle)
      {

      // Values already in range, and NaN, pass through unchanged. Example: -30 gives q = -0.0833,
      // floor -1, fraction 0.9167, result 330. The int cast assumes angle/360 fits in an int.
      if ((angle >= 360.0) || (angle < 0.0f))
         {
         double q = angle / 360.0f;
         angle = 360.0f * (q - (int) floor(q));
         }

      return angle;
      }

   // -------------------------------------------------------------------------
   /**
    * Will transform an angle measured in radians into a normalized form such
    * that 0 <= angle < 2.PI.
    * 
    * @param angle (in radians)
    * @return the 0 <= angle < 2.PI version of the same
    */
   public static double normalizeRadAngle(double angle)
      {
      // Same scheme as normalizeDegAngle with a period of 2 PI; for example, -PI/2 gives 3 PI/2.
      if ((angle >= 2.0 * PI) || (angle < 0.0f))
         {
         double q = angle / (2.0 * PI);
         angle = 2.0 * PI * (q - (int) floor(q));
         }

      return angle;
      }

   // -------------------------------------------------------------------------
   }
