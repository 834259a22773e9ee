/*
 * Prepared heading clearance description: start and target positions, assigned heading and its
 * display text.
 */
package atc.common.clearances.desc;

import gsdk.geometry.Point2D;

public class PreparedHeadingClearanceDescription
extends PreparedClearanceDescription
{
    public Point2D start;
    public Point2D target;
    public int heading;
    public String clearanceText;
}
