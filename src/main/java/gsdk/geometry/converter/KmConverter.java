/*
 * Replaces both axis scales of the base converter with kilometre scales and fits one axis at a
 * time to a world range. The constructor installs each scale before initialising it. Each range
 * setter recentres its axis on the range median and uses the fitted scale factor as both the upper
 * limit and the current value.
 */
package gsdk.geometry.converter;

import gsdk.geometry.Range;

/** A kilometre based extension to the BasicConverter
 */
 public class KmConverter extends BasicConverter
    {
   public KmConverter()
      {
      KmScale scaleX = new KmScale();
      KmScale scaleY = new KmScale();
      setUseCommonScale(false);
      setScaleX(scaleX);
      setScaleY(scaleY);
      // Initialise only after setScaleX and setScaleY, because those calls mark each scale as
      // horizontal or vertical, and that choice decides which width or height resources it reads.
      scaleX.initialise();
      scaleY.initialise();
      }
  /**
   * {@inheritDoc}
   * @see BasicConverter#setWorldURange(Range)
   */
   @Override
   public void setWorldURange(Range width)
      {
      setUseCommonScale(false);
     KmScale scaleX = (KmScale)getScaleX();
      scaleX.setWorldMapCentre(width.getMedian());
      scaleX.setOriginalWorldCentre(width.getMedian());
      // For a window size of 100 and an extent of 50000, the extent becomes 50, and calculateSF
      // gives 100/(1000*50) = 0.002.
      double newSF = scaleX.calculateSF(width.getExtent()/1000);
      // The fitted factor becomes the upper limit, so it is never clamped down.
      scaleX.setMaximumScaleFactor(newSF);
      scaleX.setScaleFactor(newSF);
      }
    /**
     * {@inheritDoc}
     * @see BasicConverter#setWorldVRange(Range)
     */
   @Override
   public void setWorldVRange(Range height)
      {
      setUseCommonScale(false);
      KmScale scaleY = (KmScale)getScaleY();
      scaleY.setWorldMapCentre(height.getMedian());
      scaleY.setOriginalWorldCentre(height.getMedian());
      double newSF = scaleY.calculateSF(height.getExtent()/1000);
      scaleY.setMaximumScaleFactor(newSF);
      scaleY.setScaleFactor(newSF);
      }
   }
