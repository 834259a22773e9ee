package gsdk.geometry.converter;

import gsdk.geometry.Range;
import gsdk.geometry.Scale;
import gsdk.resources.Resources;

/** A simple implementation of a Scale. This object will only deal with either horizontal Or
 * vertical coordinates.
 */
public class BasicScale implements Scale
   {
   int winSize;
   double scaleFactor;
   double centre;
   double originalCentre;
   double originalWld;
   /**
    * Scales are horizontal unless setXScale(false) is called before initialise().
    */
   boolean xScale = true;
   Range sfRange;
   Range originalRange;

  /** Creates a new scale object.
   */
   public BasicScale()
      {
      }
   /** {@inheritDoc}
    */
   @Override
   public void initialise()
      {
      initialise(xScale);
      }
   /**
    *{@inheritDoc}
    */
   @Override
   public double getWorldCentre()
      {
      return centre;
      }
   /**
    *{@inheritDoc}
    */
   @Override
   public double getScaleFactor()
      {
      return scaleFactor;
      }
   /**
    * {@inheritDoc}
    */
   @Override
   public Range getSfRange()
      {
      return sfRange;
      }
   /** Initialises this scale as horizontal or vertical, reading its defaults from the resources.
    * @param xScale If true this Scale will default to the horizontal dimension, if false the
    * vertical.
    */
   public void initialise(boolean xScale)
      {
      this.xScale = xScale;

      double wld;
      double maxSF;
      double minSF;
      double minWld;
      double maxWld;
      if (xScale)
         {
         // The default factor is pixels per world unit, e.g. 100 / 100000 = 0.001.
         originalCentre = centre = Resources.getReal(null,"CENTREX", 50000.0);
         wld = Resources.getReal(null,"WLDWIDTH", 100000.0);
         winSize = Resources.getInteger(null,"WINWIDTH", 100);
         minWld = Resources.getReal(null,"MINWLDWIDTH", 0.0);
         }
      else
         {
         originalCentre = centre = Resources.getReal(null,"CENTREY", 50000.0);
         wld = Resources.getReal(null,"WLDHEIGHT", 100000.0);
         winSize = Resources.getInteger(null,"WINHEIGHT", 100);
         minWld = Resources.getReal(null,"MINWLDHEIGHT", 0.0);
         }
      scaleFactor = calculateSF(wld);
      // The smallest world extent gives the largest factor; the default of 0.0 makes this limit
      // infinite.
      maxSF = calculateSF(minWld);
      maxWld = Resources.getReal(null,"MAXWORLD", 100000000000.0);
      // The largest world extent gives the smallest factor, e.g. 100 / 1e11 = 1e-9.
      minSF = calculateSF(maxWld);
      sfRange = new Range(minSF, maxSF);
      }
   /** {@inheritDoc}
    */
   @Override
   public void reset()
      {
      // reset() does nothing until setAsDefault() has stored a range.
      if (originalRange == null) return;
      centre = originalCentre;
      sfRange = originalRange;
      scaleFactor = calculateSF(originalWld);
      }
   /** Sets the maximum scale factor that is permitted in this scale.
    *@param max The maximum scale factor.
    */
   @Override
   public void setMaximumScaleFactor(double max)
      {
      sfRange = new Range(sfRange.getMinimum(),max);
      }
   /** Sets the minimum scale factor that is permitted in this scale.
    *@param min The minimum scale factor.
    */
   @Override
   public void setMinimumScaleFactor(double min)
      {
      sfRange = new Range(min,sfRange.getMaximum());
      }
   /** Sets the horizontal or vertical centre of the original scale object. This value
    * is restored when the scale is reset.
    */
   @Override
   public void setOriginalWorldCentre(double c)
      {
      originalCentre = c;
      }
   @Override
   public void setScaleFactor(double scale)
      {
      if (scale > sfRange.getMaximum()) this.scaleFactor = sfRange.getMaximum();
      else if (scale < sfRange.getMinimum()) this.scaleFactor = sfRange.getMinimum();
      else scaleFactor = scale;
      }
   @Override
   public void setSize(int size)
      {
      // A zero size is ignored and the previous scale is kept.
      if (size == 0) return;
      // calculateSF() of a factor gives the visible extent, because winSize / (winSize / wld) =
      // wld. Example: 600 pixels at 0.006 shows 100000 units, and after resizing to 300 the factor
      // becomes 0.003.
      double currentWld = calculateSF(scaleFactor);
      double currentMax = winSize/sfRange.getMinimum();
      double currentMin = winSize/sfRange.getMaximum();
      winSize = size;
      double newMax = winSize/currentMax;
      double newMin = winSize/currentMin;
      sfRange = new Range(newMin,newMax);
      setScaleFactor(calculateSF(currentWld));
      }
   /** Sets the current centre of the world coordinates to be mapped on to the scale.
    * A world coordinate with the same value as this will appear in the centre
    * of the current scale.
    */
   @Override
   public void setWorldMapCentre(double c)
      {
      centre = c;
      }
   /** Sets the current values as the default or normal state of the scale. This is so
    * that when the reset method is called, the parameters can be restored if they have
    * been manipulated in the meantime.
    */
   @Override
   public void setAsDefault()
      {
      originalCentre = centre;
      originalRange = sfRange;
      // The stored extent is the current visible world extent.
      originalWld = calculateSF(scaleFactor);
      }
   @Override
   public void setXScale(boolean b)
      {
      xScale = b;
      }
   @Override
   public double toReal(int scale)
      {
      return scale/scaleFactor;
      }
   @Override
   public int toScale(double real)
      {
      // Adds 0.5 and truncates toward zero, e.g. 2.6 gives 3 and -2.6 gives -2.
      return (int)(real*scaleFactor+0.5);
      }
   @Override
   public double calculateSF(double wld)
      {
      return winSize/wld;
      }
   @Override
   public int window(double wld, double winCentre)
      {
      // Y is inverted: scale factor 0.006, centre 50000, window centre 300 and world 60000 give
      // 240 for Y but 360 for X.
      if (xScale) return (int)(scaleFactor * (wld - centre) + winCentre);
      else return (int)(scaleFactor * (centre - wld) + winCentre);
      }
   @Override
   public double world(int win, double winCentre)
      {
      // The inverse of window(), apart from the int truncation there.
      if (xScale) return ((win - winCentre)/scaleFactor + centre);
      else return (centre -(win - winCentre)/scaleFactor);
      }
   }
