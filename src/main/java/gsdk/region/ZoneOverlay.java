/*
 * Builds a display overlay from a zone's polygons and colours it by zone type. The constructor
 * copies the zone's type into its own field and then picks a palette colour from that field. Each
 * zone type maps to its own logical colour key, and any other type falls back to the ROZ key. The
 * display group, by contrast, is read from the zone each time it is asked for.
 */
package gsdk.region;

import gsdk.aws.AwsColour;
import gsdk.aws.transparency.AwsAreaOverlay;
import gsdk.aws.transparency.AwsPalette;
import gsdk.geometry.Converter;

/*
 * Displays a specific zone overlay on the GV.
 */
public class ZoneOverlay extends AwsAreaOverlay
{
    private Zone zone;
    private int type;
    private static final String ZONE_ROZ = "T1";
    private static final String ZONE_ATC = "T2";
    private static final String ZONE_UAV = "T3";
    private static final String ZONE_WFZ = "T4";
    private static final String ZONE_AOR = "T5";
    private static final String ZONE_MEZ = "T6";

    public ZoneOverlay(Zone zone, Converter converter)
    {
        super(zone.getPolygons(), converter, zone.getName() + "Overlay");
        this.zone = zone;
        this.type = zone.GetZoneType();
        // The type field must be set first, because initColour reads it.
        super.setColour(initColour());
    }

    public void setType(int type)
    {
        // Only stores the value; the colour is not recomputed here.
        this.type = type;
    }

    public AwsColour initColour()
    {
        AwsColour zoneCol = null;
        switch (this.type)
        {
            case Zone.ROZ:
                zoneCol = new AwsColour(AwsPalette.getLogicalColour(null, ZONE_ROZ), ZONE_ROZ);
                break;
            case Zone.UAV:
                zoneCol = new AwsColour(AwsPalette.getLogicalColour(null, ZONE_UAV), ZONE_UAV);
                break;
            case Zone.WFZ:
                zoneCol = new AwsColour(AwsPalette.getLogicalColour(null, ZONE_WFZ), ZONE_WFZ);
                break;
            case Zone.ATC:
                zoneCol = new AwsColour(AwsPalette.getLogicalColour(null, ZONE_ATC), ZONE_ATC);
                break;
            case Zone.AOR:
                zoneCol = new AwsColour(AwsPalette.getLogicalColour(null, ZONE_AOR), ZONE_AOR);
                break;
            case Zone.MEZ:
                zoneCol = new AwsColour(AwsPalette.getLogicalColour(null, ZONE_MEZ), ZONE_MEZ);
                break;
            // UNKNOWN, R_AREA (9) and any other value all share the ROZ key.
            default:
                zoneCol = new AwsColour(AwsPalette.getLogicalColour(null, ZONE_ROZ), ZONE_ROZ);
                break;
        }
        return zoneCol;
    }

    /**
     * Get group of item this is in.
     */
    @Override
    public String getGroup()
    {
        // This reads the zone's current type, not the field that setType changes; a MEZ zone gives
        // "ZONE6".
        return "ZONE" + zone.GetZoneType();
    }

}
