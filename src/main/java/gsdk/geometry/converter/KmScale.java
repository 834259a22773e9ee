package gsdk.geometry.converter;

import gsdk.geometry.Range;

/** Implements a scale that is based around a world coordinate system anchored to kilometres.
 * That is, if the world coordinate system is established in metres, this Scale will convert
 * to and from kilometres. Clients of the Scale object can still use metres directly for
 * world coordinates.
@see gsdk.geometry.Scale
@see BasicScale
 */
public class KmScale extends BasicScale
   {
/**
 * {@inheritDoc}
 * Keeps the current world extent and scale factor limits while the window size changes.
 */
   @Override
   public void setSize(int size)
      {
      if (size == 0) return;
      // calculateWld() inverts KmScale.calculateSF(), so the visible extent and both limits
      // survive the resize.
      double currentWld = calculateWld(scaleFactor);
      double currentMax = calculateWld(sfRange.getMinimum());
      double currentMin = calculateWld(sfRange.getMaximum());
      winSize = size;
      // Example: 600 pixels at 0.0006 show an extent of 1000; at 300 pixels the factor becomes
      // 0.0003.
      double newMax = calculateSF(currentMax);
      double newMin = calculateSF(currentMin);
      sfRange = new Range(newMin,newMax);
      setScaleFactor(calculateSF(currentWld));
      }
 /**
  * {@inheritDoc}
  * The world extent is multiplied by 1000 before the scale factor is derived.
  */
   @Override
   public double calculateSF(double wld)
      {
      // Example: 600 pixels over 12 gives 600 / 12000 = 0.05.
      return winSize/(1000*wld);
      }
   /** Returns the world extent that corresponds to the given scale factor. */
   public double calculateWld(double sf)
      {
      return winSize/sf/1000;
      }
   }
