/*
 * Holds one shared convex hull and one shared overlay in static fields, so every caller sees the
 * latest values set. Both start null, and HullSet and OverlaySet report whether each has been
 * assigned.
 */
package gsdk.region;

public class AreaOfInfluence
{
    static ConvexHull Hull = null;
    static AOIOverlay Area = null;

    public static void SetHull( ConvexHull NewHull )
    {
        Hull = NewHull;
    }

    public static void SetOverlay( AOIOverlay NewArea )
    {
        Area = NewArea;
    }

    public static boolean HullSet()
    {
        return Hull != null;
    }

    public static boolean OverlaySet()
    {
        return Area != null;
    }

    public static ConvexHull GetHull()
    {
        return Hull;
    }

    public static AOIOverlay GetOverlay()
    {
        return Area;
    }
}
