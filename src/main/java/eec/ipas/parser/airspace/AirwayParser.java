/*
 * Resolves an airway's definition the way a route does, then walks the same list of fix and route
 * references a second time. On that pass it collects each fix's name and planar coordinates into a
 * LanePoints set, and a referenced route contributes all of its fixes in order.
 */
package eec.ipas.parser.airspace;

import torretec.airspace.entity.Fix;
import torretec.airspace.entity.FixList;
import torretec.airspace.entity.Route;

import gsdk.entity.Entity;
import gsdk.entity.EntityController;
import gsdk.entity.Reference;
import gsdk.region.LanePoints;

public class AirwayParser extends RouteParser {

    public AirwayParser() {}


    public boolean resolveReferences() {
        // If the inherited route resolution fails, the airway stops here and returns the flag the
        // parent left.
        if (!super.resolveReferences())
            return resolved;

        LanePoints  lanePoints = new LanePoints();
        EntityController controller = entity.getController();
        
        resolved = true;
        for (int i=0; i<_items.size(); i++) {
            Reference ref = (Reference) _items.get(i);
            Entity segment = ref.resolve(controller);
            if (segment != null) {
                if (segment instanceof Route) {
                    Route route = (Route) segment;
                    FixList routeFixes = route.getFixes();
                    for(int f=0; f<routeFixes.size(); f++) {
                        Fix fix = (Fix)routeFixes.getFix(f);
                        lanePoints.addPoint(fix.getName(),fix.getX(),fix.getY());
                    } 
                } else {
                    Fix fix = (Fix) segment;
                    lanePoints.addPoint(fix.getName(),fix.getX(),fix.getY());
                }
            } else {
                // An unresolved reference clears the flag, but the loop goes on, so the remaining
                // points are still collected.
                resolved = false;
            }
        }
        return resolved;
    }
}
