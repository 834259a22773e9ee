package gsdk.region;

/**
 * Persistent description of a Zone
 */
public class ZoneDescription extends RegionDescription
{
}
