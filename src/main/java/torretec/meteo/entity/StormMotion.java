/*
 * Advances a storm cloud by extrapolating its position from the position's own time to t, then
 * stores the result on the storm and sends a MOTION change event. If the position has no heading
 * yet, heading and speed are first seeded from the storm's bearing and its knot speed converted
 * back to metres per second.
 */
package torretec.meteo.entity;

import gsdk.entity.EntityMotion;
import gsdk.entity.MobileEntity;
import gsdk.geometry.Position;
import gsdk.geometry.Vector2D;
import gsdk.utilities.Constants;

public class StormMotion implements EntityMotion
{

    /**
     * Calculates the position of a Storm at time t.
     **/
    public Position update(double t, MobileEntity entity)
    {
        StormCloud storm = (StormCloud) entity;
        Position position = entity.getPosition();

        if (position.h == null)
        {
            position.h = new Vector2D(Vector2D.toAzimuth(storm.getBearing()));
            position.v = Constants.convertKnotsToMetresPerSecond(storm.getSpeed());
        }

        // Calculate the new position
        Position pos = position.extrapolate(t - position.t);
        storm.setPosition(pos);

        storm.notifyChangeEvent(StormCloud.MOTION);

        return pos;
    }
}
