/*
 * Reads and writes a compound field of eight accuracy subfields, numbered 1 to 8, whose raw bytes
 * are held by the superclass. The byte-array constructor wraps received data. The value
 * constructor starts from an empty field and fills every subfield in index order through the
 * setters. Each setter turns a physical value into raw units by dividing by a fixed scale, or
 * hands the scale to AsterixPoint2D, and the matching getter reads back with the same scale. A
 * getter/setter pair must therefore keep one factor, and getSubFieldLength tells the superclass
 * how many bytes each index takes.
 */
package vallelio.asterixmessages.fields.compound;

import vallelio.asterixmessages.AsterixException;
import vallelio.asterixmessages.fields.AsterixPoint2D;

import gsdk.geometry.Point2D;

/**
 * Compound field holding the estimated accuracies of a track.
 */
public class EstimatedAccuracies extends AbstractCompoundField
{
  /**
   * Both constructors pass this and the extension length to the superclass, so the parsed and the
   * built forms share the same FSPEC limits.
   */
  private static final int MAX_FSPEC_LENGTH = 2;
  private static final int FSPEC_EXTENTIONS_LENGTH = 1;

  /**
   * These are the subfield indices switched on in getSubFieldLength. The getters and setters below
   * use the same numbers as literals, so changing a constant here does not move those accessors
   * with it.
   */
  public static final int EA_TP_CART_FIELDINDEX = 1;
  public static final int XY_COVAR_FIELDINDEX = 2;
  public static final int EA_TP_WGS_FIELDINDEX = 3;
  public static final int EA_GEO_ALT_FIELDINDEX = 4;
  public static final int EA_BARO_ALT_FIELDINDEX = 5;
  public static final int EA_TRACK_VEL_FIELDINDEX = 6;
  public static final int EA_ACC_FIELDINDEX = 7;
  public static final int EA_ROCD_FIELDINDEX = 8;

  /**
   * Construct from the given byte array
   */
  public EstimatedAccuracies(byte[] data)
  {
    // Only the raw bytes and FSPEC limits are handed over here; each subfield is decoded later,
    // when its getter calls getSubField.
    super(data, FSPEC_EXTENTIONS_LENGTH, MAX_FSPEC_LENGTH);
  }

  /**
   * Construct from the individual sub fields.
   */
  public EstimatedAccuracies(Point2D eaTrackPosC, double xyCovar, Point2D eaTrackPosW, double eaTrackGeoAlt, double eaTrackBaroAlt,
      Point2D eaTrackVel, Point2D eaAcc, double eaRocd) throws AsterixException
  {
    super(FSPEC_EXTENTIONS_LENGTH, MAX_FSPEC_LENGTH);
    // Every setter can throw AsterixException, which ends construction, so a value that cannot be
    // encoded gives the caller no object at all.
    setEstimatedAccuracyOfTrackPosCartesian(eaTrackPosC);
    setXyCovarianceComponent(xyCovar);
    setEstimatedAccuracyOfTrackPosWGS84(eaTrackPosW);
    setEstimatedAccuracyOfCalcTrackGeometricAltitude(eaTrackGeoAlt);
    setEstimatedAccuracyOfCalcTrackBarometricAltitude(eaTrackBaroAlt);
    setEstimatedAccuracyOfTrackVelocityCartesian(eaTrackVel);
    setEstimatedAccuracyOfAcceleration(eaAcc);
    setEstimatedAccuracyOfROCD(eaRocd);
  }

  /**
   * @see AbstractCompoundField#getSubFieldLength(int)
   */
  protected int getSubFieldLength(int fieldNum)
  {
    // The widths are 4 bytes for the two position pairs, 2 for covariance, velocity and
    // acceleration, and 1 for the altitudes and ROCD. The byte counts the point setters give
    // AsterixPoint2D (4 and 2) must agree with these. Any unknown index gives 0.
    switch(fieldNum)
    {
      case EA_TP_CART_FIELDINDEX:
      case EA_TP_WGS_FIELDINDEX: return 4;
      case XY_COVAR_FIELDINDEX:
      case EA_TRACK_VEL_FIELDINDEX:
      case EA_ACC_FIELDINDEX: return 2;
      case EA_GEO_ALT_FIELDINDEX:
      case EA_BARO_ALT_FIELDINDEX:
      case EA_ROCD_FIELDINDEX: return 1;
      default: return 0;
    }
  }

  /* ====================================================================
   * Getters
   * ==================================================================== 
   */
  public AsterixPoint2D getEstimatedAccuracyOfTrackPosCartesian()
  {
    byte[] rawSubField = getSubField(1);
    // An absent subfield gives null rather than a zero point, so callers must check the result
    // before using it.
    return rawSubField == null ? null : new AsterixPoint2D(rawSubField,0.5,0.5);
  }
  public double getXyCovarianceComponent()
  {
    // Covariance is the only subfield read as signed, so negative values survive the round trip
    // through setXyCovarianceComponent.
    return getSignedDouble(2, 0.5);
  }
  public AsterixPoint2D getEstimatedAccuracyOfTrackPosWGS84()
  {
    byte[] rawSubField = getSubField(3);
    // Math.pow returns a double, so 180/Math.pow(2,25) is a floating division of about 5.36e-6 per
    // raw unit, applied to both coordinates.
    return rawSubField == null ? null : new AsterixPoint2D(rawSubField,180/Math.pow(2,25),180/Math.pow(2,25));
  }
  public double getEstimatedAccuracyOfCalcTrackGeometricAltitude()
  {
    return getUnsignedDouble(4, 6.25);
  }
  public double getEstimatedAccuracyOfCalcTrackBarometricAltitude()
  {
    return getUnsignedDouble(5, 0.25);
  }
  public AsterixPoint2D getEstimatedAccuracyOfTrackVelocityCartesian()
  {
    byte[] rawSubField = getSubField(6);
    return rawSubField == null ? null : new AsterixPoint2D(rawSubField,0.25,0.25);
  }
  public AsterixPoint2D getEstimatedAccuracyOfAcceleration()
  {
    byte[] rawSubField = getSubField(7);
    return rawSubField == null ? null : new AsterixPoint2D(rawSubField,0.25,0.25);
  }
  public double getEstimatedAccuracyOfROCD()
  {
    return getUnsignedDouble(8, 6.25);
  }

  /* ====================================================================
   * Setters
      ==================================================================== */
  public void setEstimatedAccuracyOfTrackPosCartesian(Point2D eaTrackPosC) throws AsterixException
  {
    // The byte count of 4 and the 0.5 scales mirror getSubFieldLength and the getter, so a written
    // pair reads back unchanged apart from rounding to the scale.
    setSubField(1, new AsterixPoint2D(eaTrackPosC,4,0.5,0.5).getRawData());
  }
  public void setXyCovarianceComponent(double xyCovar) throws AsterixException
  {
    // For example, a covariance of -1.5 is stored as -3.0 raw units, which the getter multiplies
    // back by 0.5.
    setSubField(2, xyCovar/0.5);
  }
  public void setEstimatedAccuracyOfTrackPosWGS84(Point2D eaTrackPosW) throws AsterixException
  {
    setSubField(3, new AsterixPoint2D(eaTrackPosW,4,180/Math.pow(2,25),180/Math.pow(2,25)).getRawData());
  }
  public void setEstimatedAccuracyOfCalcTrackGeometricAltitude(double eaTrackGeoAlt) throws AsterixException
  {
    // For example, 12.5 / 6.25 hands 2.0 to setSubField, and the getter restores 12.5 with the
    // same 6.25 factor.
    setSubField(4, eaTrackGeoAlt/6.25);
  }
  public void setEstimatedAccuracyOfCalcTrackBarometricAltitude(double eaTrackBaroAlt) throws AsterixException
  {
    setSubField(5, eaTrackBaroAlt/0.25);
  }
  public void setEstimatedAccuracyOfTrackVelocityCartesian(Point2D eaTrackVel) throws AsterixException
  {
    // Velocity and acceleration use 2 bytes for the pair, half the width of the position pairs,
    // with a scale of 0.25 on both axes.
    setSubField(6, new AsterixPoint2D(eaTrackVel,2,0.25,0.25).getRawData());
  }
  public void setEstimatedAccuracyOfAcceleration(Point2D eaAcc) throws AsterixException
  {
    setSubField(7, new AsterixPoint2D(eaAcc,2,0.25,0.25).getRawData());
  }
  public void setEstimatedAccuracyOfROCD(double eaRocd) throws AsterixException
  {
    setSubField(8, eaRocd/6.25);
  }

  /**
   * @see java.lang.Object#toString()
   */
  public String toString()
  {
    // A scalar getter that returns Integer.MAX_VALUE is printed as Not Set. An absent point
    // subfield shows up as the text null through string concatenation.
    return new String(
        "Estimated accuracy of the calculated position of a target (Cartesian): " + getEstimatedAccuracyOfTrackPosCartesian() + "\n" +
        "XY covariance: "+ (getXyCovarianceComponent()==Integer.MAX_VALUE ? "Not Set" : String.valueOf(getXyCovarianceComponent())) +"\n" +
        "Estimated accuracy of the calculated position of a target (WGS-84): " + getEstimatedAccuracyOfTrackPosWGS84()+ "\n" +
        "Estimated accuracy of the calculated geometric altitude of a target: " + (getEstimatedAccuracyOfCalcTrackGeometricAltitude()==Integer.MAX_VALUE ? "Not Set" : String.valueOf(getEstimatedAccuracyOfCalcTrackGeometricAltitude())) + "\n" +
        "Estimated accuracy of the calculated barometric altitude of the track: " + (getEstimatedAccuracyOfCalcTrackBarometricAltitude()==Integer.MAX_VALUE ? "Not Set" : String.valueOf(getEstimatedAccuracyOfCalcTrackBarometricAltitude())) + "\n" +
        "Estimated accuracy of the calculated track velocity (Cartesian): " + getEstimatedAccuracyOfTrackVelocityCartesian() + "\n" +
        "Estimated accuracy of the calculated acceleration (Cartesian): " + getEstimatedAccuracyOfAcceleration() + "\n" +
        "Estimated accuracy of the calculated rate of Climb/Descent: " + (getEstimatedAccuracyOfROCD()==Integer.MAX_VALUE ? "Not Set" : String.valueOf(getEstimatedAccuracyOfROCD())));
  }
}
