/*
 * Package-private record of a feature's classifier, type, item name, scale, height and
 * orientation, starting at zero or null.
 */
package gsdk.map;

public class FeatureHeader
{
    int classifier       = 0;
    String type          = null;
    String itemName      = null;
    float  scale         = 0F;
    int    height        = 0;
    float  orientation   = 0F;
}
