package gsdk.geometry;

import java.io.Serializable;

public class Range implements Serializable {

  /**
   * Instance variable to hold minimum for range.
   */
  private double minimum;

  /**
   * Instance variable to hold maximum for range.
   */
  private double maximum;

  /**
   * Constructor to initialise a Range.
   */
  public Range(double minimum, double maximum)
  {
    setRange(minimum,maximum);
  }

  /**
   * Method to set range.
   */
  public void setRange(double minimum,double maximum)
  {
    // Arguments are swapped as needed so minimum never exceeds maximum here. Equal values leave an
    // empty extent.
    if (maximum>minimum)
    {
      this.minimum=minimum;
      this.maximum=maximum;
    }
    else
    {
      this.minimum=maximum;
      this.maximum=minimum;
    }
  }


  /**
   * Method to set upper and lower margins for range.
 * @param above the margin above maximum to add e.g. 10 would add 10 above the maxium, -5 would mean 5 would be subtracted.
 * @param below the margin below to add e.g. 5 would be a 5 area of margin below, -2 would mean 2 area would be cut from the bottom area of the range.
   */
  public void addMargin(double above,double below)
  {
    // Negative margins can push minimum above maximum, since nothing reorders them here.
    minimum-=below;
    maximum+=above;
  }

  /**
   * Method to return mid point of range.
 * @return the mid point of the range
   */
  public double getMedian()
  {
    return (minimum+maximum)/2;
  }

  /**
   * Method to return lower quartile point of range.
 * @return the lower quartile point of the range
   */
  public double getLowerQuartile()
  {
    return minimum+(maximum-minimum)/4;
  }

  /**
   * Method to return upper quartile point of range.
 * @return the upper quartile point of the range
   */
  public double getUpperQuartile()
  {
    return minimum+3*(maximum-minimum)/4;
  }

  /**
   * Method to return point represented by given percentile of range.
 * @param Percent the percentage of take for the percentile begining at the minimum (e.g. 50 would be the middle, 100 would be the max)
 * @return the point of the given percentile
   */
  public double getPercentile(double Percent)
  {
    // For 10..30, a Percent of 25 gives 15. Values outside 0..100 extrapolate beyond the range.
    return minimum+Percent*(maximum-minimum)/100;
  }

  /**
   * Method to return given fraction of range from minimum.
   */
  public double getProportion(double fraction)
  {
    // A fraction of 0 gives minimum and 1 gives maximum. For 10..30, 0.25 gives 15.
    return minimum+fraction*(maximum-minimum);
	}

  /**
   * Method to return extent of range.
   * @return the distance from minimum to maximum
   */
  public double getExtent()
  {
    return maximum-minimum;
  }

  /**
   * Method to return maximum of range.
 * @return the maximum value of the range
   */
  public double getMaximum()
  {
    return maximum;
  }

  /**
   * Method to return minimum of range.
 * @return the minimum value of the range
   */
  public double getMinimum()
  {
    return minimum;
  }


  /**
   * Method to output Range to human readable String.
   */
  public String toString()
  {
    StringBuffer sb=new StringBuffer();
    sb.append("Minimum "+minimum);
    sb.append(" Maximum "+maximum);
    return sb.toString();
  }
}
