package gsdk.graph;

/**
 * Interface to provide filtering of values on an axis.
 */
public interface AxisFilter
{
    /**
     * Determine whether a value matches the filter
     */
    public boolean matches(double value);
}
