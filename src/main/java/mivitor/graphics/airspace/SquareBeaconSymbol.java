package mivitor.graphics.airspace;

import java.awt.Polygon;

/**
 * Provides a square beacon symbol.
 */
public class SquareBeaconSymbol extends BeaconSymbol 
{
    /**
     * Fills out the vertices of the beacon.
     */
    public void initialiseVertices()
    {
        // An 8 by 8 square centred on the symbol origin, with corners at plus or minus 4.
        Polygon p = new Polygon();
        p.addPoint(-4,-4);
        p.addPoint(-4,4);
        p.addPoint(4,4);
        p.addPoint(4,-4);        
        
        setPolygon(p);
    }
}
