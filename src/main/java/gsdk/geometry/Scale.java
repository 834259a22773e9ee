package gsdk.geometry;

/**
 * Interface that arrays of scale data have to conform with.
 *
 * Arrays in which scale data is to be held would have to implement the methods
 * declared in this interface.
 *
 * The purpose in declaring a separate interface was to allow different types of
 * array (currently the arrays surround the int/double distinction), which also
 * have the same methods, to be iterated together.
 */
public interface Scale
{
    /**
     * Initialises range to spec data.
     */
    public void initialise();
    /**
     * Set world map centre (x/y)
     */
    public void setWorldMapCentre(double wmc);
    /**
     * Get world centre (x/y)
     */
    public double getWorldCentre();
    /**
     * Set original world position of centre (x/y)
     */
    public void setOriginalWorldCentre(double rwc);
    /**
     * Returns the scale factor
     */
    public double getScaleFactor();
    /**
     *  Returns the scalefactor range
     */
    public Range getSfRange();
    /**
     * Sets the scale factor back to default amount and (int arrays only) adjusts
     * scale factor so that 1m = 1 pixel
     */
    public void setAsDefault();
    /**
     * Calculates a (rough) scalefactor selection
     */
    public double calculateSF(double range);
    /**
     * Fixes the scale factor at the given amount
     */
    public void setScaleFactor(double sf);
    /**
     * Sets the maximum scale factor
     */
    public void setMaximumScaleFactor(double max);
    /**
     * Sets the minimum scale factor
     */
    public void setMinimumScaleFactor(double min);
    /**
     * Sets size of scalable range (screen size) - this setting should be specified
     * in pixels if the scale is defined in pixels/m.
     */
    public void setSize(int size);
    /**
     * Set this scalar for x scaling
     */
    public void setXScale(boolean set);
    /**
     * Convert real world measurement to pixel equivalent
     */
    public int toScale(double realWorldValue);
    /**
     * Convert pixel back into real world measurement
     */
    public double toReal(int pixelValue);
    /**
     * Resets the scale
     */
    public void reset();
    /**
     * Defines range in world terms to cover
     */
    public int window(double start, double end);
    /**
     * Calculates point in window number sampling from
     */
    public double world(int n, double m);
}
