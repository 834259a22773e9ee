/*
 * Lets the user draw a zone as an editable polygon on a panel and keeps a Zone entity that matches
 * its shape. The constructor maps the zone type name to a number and registers a listener on the
 * polygon. Each left-button release rebuilds the zone from the polygon's current points, and a
 * right-button release destroys both the zone and the polygon. The listener records the current
 * zone on the outer object through UpdateZone and RemoveZone, and it shares the outer ZoneCreated
 * flag.
 */
package gsdk.display;

import gsdk.aws.AwsPanel;
import gsdk.aws.AwsPolygon;
import gsdk.aws.event.AwsButtonAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.entity.EntityManager;
import gsdk.geometry.Point2D;
import gsdk.geometry.Volume;
import gsdk.region.Zone;
import gsdk.region.ZoneOverlay;
import gsdk.scenario.Scenario;

import java.awt.Color;

/*
 * This class allows the user to create Zones with flexible points
 * as the user wishes to do. This class creates and destroys
 * a dynamic zone
 */

public class DynamicRegion
{
    static Color PolygonCol = new Color(117, 224, 79);
    AwsPolygon FlexiblePolygon;
    Zone RegionArea;
    AwsPanel display;
    Scenario Database;
    int Type;
    String ZoneType;
    /**
     * Shared with the listener: false until the first left release creates a zone and its overlay;
     * after that, releases replace the zone.
     */
    boolean ZoneCreated = false;

    public class DynamicRegionListener extends AwsButtonAdaptor
    {
        AwsPanel Display;
        AwsPolygon Poly;
        Zone NewZone;
        String drlZoneType;
        int drlType;
        ZoneOverlay dynamicZone;
        EntityManager ZoneMgr;
        Scenario drlDatabase;

        public DynamicRegionListener( AwsPanel Display, AwsPolygon Poly, String ZoneType, int Type, Scenario Database )
        {
            this.Display = Display;
            drlDatabase =Database;
            this.Poly = Poly;
            drlZoneType = ZoneType;
            drlType = Type;
            // Zones are created and destroyed through the scenario's entity manager registered
            // under "ZONE", which ExampleDatabase adds.
            ZoneMgr = Database.getEntityManager( "ZONE" );
        }

        /**
         * Implement the functionality of the left button of the mouse.
         * In this case, the mouse will add points and draw around the
         * modified points creating a polygon on the fly to create
         * the flexibility in region creation
         * @param e - ALT Event which is passed for processing.
         */
        public void button1Released( AwsEvent e )
        {
            Poly.contains( e.getX(), e.getY() );

            if ( ZoneCreated == false )
            {
                // The first release creates the zone and its overlay; with ZoneType "ROZ" the
                // entity is requested as "NEW_ROZ" and given type 1.
                ZoneCreated = true;
                NewZone = (Zone)ZoneMgr.createEntity( "NEW_" + drlZoneType );
                NewZone.setZoneType( drlType );
                NewZone.setAltitude(0.0 , 45000.0 );

                // Each polygon vertex becomes a point of the zone's volume, in the same order and
                // in the polygon's world coordinates.
                Volume volume = new Volume();
                for (int w = 0; w < Poly.getSize(); w++)
                {
                    Point2D NewPoint = Poly.getPoint(w);
                    volume.addPoint( NewPoint.x, NewPoint.y );
                }
                NewZone.setVolume( volume );

                UpdateZone( NewZone );
                // The overlay is made only once and draws through the panel's converter; later
                // releases only hand it the new zone's polygons.
                dynamicZone = new ZoneOverlay( NewZone, Display.getConverter() );
                display.requestFullUpdate();
                // Once the zone exists, the polygon is drawn unfilled so that the overlay shows
                // the area.
                Poly.setPolygonFilled( false );
            }
            else if ( ZoneCreated == true )
            {
                // Later releases build a replacement zone from the current vertices instead of
                // editing the old one. The old zone is destroyed only after the new one exists,
                // and then NewZone is swapped so that the next release destroys the latest zone.
                Zone NextZone = (Zone)ZoneMgr.createEntity( "NEW_" + drlZoneType );
                NextZone.setZoneType( drlType );
                NextZone.setAltitude(0.0 , 45000.0 );

                Volume volume = new Volume();
                for (int w = 0; w < Poly.getSize(); w++)
                {
                    Point2D NewPoint = Poly.getPoint(w);
                    volume.addPoint( NewPoint.x, NewPoint.y );
                }
                ZoneMgr.destroy( NewZone );
                NextZone.setVolume( volume );
                UpdateZone( NextZone );
                dynamicZone.setAreas( NextZone.getPolygons() );
                NewZone = NextZone;
                display.requestFullUpdate();
            }
        }

        /**
         * Button3 on the ALT mouse.
         * Destroy the created zone and the polygon
         */
        public void button3Released( AwsEvent e )
        {
            // Does nothing before the first left release, so a right release on a fresh polygon
            // leaves it in place.
            if ( ZoneCreated == true )
            {
                ZoneMgr.destroy( NewZone );
                RemoveZone();
                // Also removes the drawing widget, so no more points can be edited after this.
                Poly.destroy();
                display.requestFullUpdate();
            }
        }
    }

    public DynamicRegion( String ZoneType, AwsPanel Display, Scenario Database )
    {
        this.ZoneType = ZoneType;
        // Names that match none of the checks leave the number at 0; "MEZ" gives 6, while "XYZ"
        // gives 0.
        int Type = 0;

        if ( "ROZ".equals( ZoneType ) )
        {
            Type = 1;
        }
        if ( "UAV".equals( ZoneType ) )
        {
            Type = 2;
        }
        if ( "WFZ".equals( ZoneType ) )
        {
            Type = 3;
        }
        if ( "ATC".equals( ZoneType ) )
        {
            Type = 4;
        }
        if ( "AOR".equals( ZoneType ) )
        {
            Type = 5;
        }
        if ( "MEZ".equals( ZoneType ) )
        {
            Type = 6;
        }

        this.display = Display;
        this.Database = Database;

        RegionArea = null;

        // Create the flexible polygon
        FlexiblePolygon = new AwsPolygon();
        FlexiblePolygon.setName("Polygon");
        FlexiblePolygon.setMarkerPoints( true );
        FlexiblePolygon.setMarkerColour( PolygonCol );
        FlexiblePolygon.setForeground(new Color(0,100,160));
        FlexiblePolygon.setUseWorldCoordinates(true);
        FlexiblePolygon.setClosedLoop(true);
        FlexiblePolygon.setPolygonFilled(true);
        // The listener gets this same polygon, so it reads the user's latest vertices on each
        // release.
        FlexiblePolygon.addButtonListener( new DynamicRegionListener( Display, FlexiblePolygon, ZoneType, Type, Database) );
        Display.addWidget( FlexiblePolygon );
        FlexiblePolygon.create();
    }

    public void UpdateZone( Zone NewArea )
    {
        // Called by the listener each time a zone is created or replaced, so GetRegionArea returns
        // the latest one. It returns null before the first zone and after a right release.
        this.RegionArea = NewArea;
    }

    public void RemoveZone( )
    {
        this.RegionArea = null;
    }

    public void Destroy()
    {
        FlexiblePolygon.destroy();
    }

    public Zone GetRegionArea()
    {
        return RegionArea;
    }

    public AwsPanel GetDisplay()
    {
        return display;
    }

    public String GetZoneType()
    {
        return ZoneType;
    }
}
