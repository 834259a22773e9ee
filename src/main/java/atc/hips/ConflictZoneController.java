/*
 * Draws lateral and vertical conflict zones for the current entity as filled world-coordinate
 * polygons on a display, and keeps track of which entities are selected. ActivateEntity and
 * DeactivateEntity keep an ordered selection, and its front entry is the current entity.
 * CreateLateralZones and CreateVerticalZones ask the region manager for that entity's zones and
 * turn each zone into a polygon. A zone that is in conflict also gets one widget per conflict
 * section. Every widget added is kept in a per-kind vector, so the next calculation, or
 * deselecting the last entity, can destroy it through ClearConflictZones.
 */
package atc.hips;

import gsdk.aws.AwsPanel;
import gsdk.aws.AwsPolygon;
import gsdk.aws.AwsPolylineImpl;
import gsdk.aws.layer.AwsWidgetManager;
import gsdk.entity.Entity;
import gsdk.entity.MobileEntity;
import gsdk.geometry.Converter;
import gsdk.geometry.Point2D;
import gsdk.geometry.Polyline;
import gsdk.tools.cp.ConflictRegion;
import gsdk.tools.cp.ConflictRegionManager;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.Waypoint;
import gsdk.utilities.Reporter;
import gsdk.utilities.TimeManager;

import java.awt.Color;
import java.awt.Polygon;
import java.util.ArrayList;
import java.util.Vector;

public class ConflictZoneController
{
   // Local references

   ConflictRegionManager ZoneHandler;
   /**
    * The entity whose name keys zone requests; it is always the front of ActiveEntities, or null
    * when nothing is selected.
    */
   Entity CurrentEntity;
   /**
    * Selected entities, most recently activated first; CheckTrajectories casts each one to
    * MobileEntity, so only mobile entities should be activated before it runs.
    */
   Vector ActiveEntities;
   /**
    * Widgets currently on the display, one zone list and one section list per kind, kept so
    * ClearConflictZones can destroy them before zones are redrawn.
    */
   Vector LateralZones;
   Vector LateralSections;
   Vector VerticalZones;
   Vector VerticalSections;

   boolean ChangingRoute;

   Color BrightRed;
   Color DarkRed;
   Color BrightYellow;
   Color DarkYellow;

   public ConflictZoneController( TimeManager SimClock,
                                  double LateralMin,
                                  double LateralMax,
                                  double LateralSeperation,
                                  double VerticalMin,
                                  double VerticalMax,
                                  double VerticalSeperation )
   {
      // Receives every trajectory passed to AddTrajectory and every zone request, keyed by entity
      // name.
      ZoneHandler = new ConflictRegionManager( SimClock,
                                               LateralMin,
                                               LateralMax,
                                               LateralSeperation,
                                               VerticalMin,
                                               VerticalMax,
                                               VerticalSeperation );

      CurrentEntity = null;

      // Create list of active selected entities
      ActiveEntities = new Vector();

      // Conflict Zones
      LateralZones = new Vector();
      LateralSections = new Vector();
      VerticalZones = new Vector();
      VerticalSections = new Vector();

      // Zones in conflict get the red pair and other zones the yellow pair, each pair setting a
      // polygon's background and foreground.
      BrightRed = new Color(230, 10, 10);
      DarkRed = new Color(150, 26, 26);

      BrightYellow = new Color( 230, 210, 12 );
      DarkYellow = new Color( 140, 130, 27 );
   }

   /**
    * Example: with [A, B] selected, activating B gives [B, A] and makes B current; removing it
    * first avoids a duplicate entry.
    */
   public void ActivateEntity( Entity NewEntity )
   {
      // Add, or move to front, the selected entity to list of active entities
      if ( ActiveEntities.contains( NewEntity ) )
      {
         ActiveEntities.removeElement( NewEntity );
      }

      ActiveEntities.insertElementAt( NewEntity, 0 );

      CurrentEntity = NewEntity;
   }

   public void DeactivateEntity( Entity OldEntity )
   {
      if ( ActiveEntities.contains( OldEntity ) )
      {
         // Remove entity from active list
         ActiveEntities.removeElement( OldEntity );
      }

      // Only losing the current entity changes the target: the next most recent entity takes over,
      // or, if none remain, both kinds of drawn zones are destroyed so none stay on screen for an
      // unselected entity.
      if ( CurrentEntity == OldEntity )
      {
         if ( ActiveEntities.size() > 0 )
         {
            // Get reference to next entity in list
            CurrentEntity = (Entity) ActiveEntities.elementAt(0);
         }
         else if ( ActiveEntities.size() == 0 )
         {
            CurrentEntity = null;
            ClearConflictZones( LateralZones, LateralSections );
            ClearConflictZones( VerticalZones, VerticalSections );

            ActiveEntities.removeAllElements();
         }
      }
   }

   public void CreateLateralZones( Trajectory routePlan,AwsWidgetManager widgetManager )
   {
      CreateConflictZones( routePlan, widgetManager, true );
   }

   public void CreateVerticalZones( Trajectory routePlan, AwsWidgetManager widgetManager )
   {
      CreateConflictZones( routePlan, widgetManager, false );
   }

   /**
    * Each call first clears the earlier widgets of the same kind, so zones are replaced rather
    * than piled up; with no current entity the list stays empty and the call only clears.
    */
   private void CreateConflictZones( Trajectory RoutePlan, AwsWidgetManager widgetManager, boolean Lateral )
   {
      ArrayList ConflictZones = new ArrayList( 8 );

      AwsPanel display = widgetManager.getDisplay();

      Converter conv = display.getConverter();

      if ( Lateral )
      {
         ClearConflictZones( LateralZones, LateralSections );
      }
      else
      {
         ClearConflictZones( VerticalZones, VerticalSections );
      }
      
      if ( CurrentEntity != null )
      {
         if ( Lateral )
         {
            ConflictZones = ZoneHandler.CalculateLateralZones( CurrentEntity.getName(), RoutePlan );
         }
         else
         {
            ConflictZones = ZoneHandler.CalculateVerticalZones( CurrentEntity.getName(), RoutePlan );
         }
      }

      // Cycle through each calculated zone
      for ( int w = 0; w < ConflictZones.size(); w++ )
      {
         ConflictRegion ConflictZone = (ConflictRegion) ConflictZones.get( w );

         AwsPolygon ConflictPolygon = new AwsPolygon();

         ConflictPolygon.setName( "Conflict Zone" );
			ConflictPolygon.setMarkerPoints(false);
         ConflictPolygon.setUseWorldCoordinates(true);

         ConflictPolygon.setClosedLoop( true );

         ConflictPolygon.setPolygonFilled( true );

         // Set colours depending on conflict
         if ( ConflictZone.IsInConflict() )
         {
            ConflictPolygon.setBackground( BrightRed );
            ConflictPolygon.setForeground( DarkRed );

            // Each conflict section becomes its own widget, recorded with the zones so that it is
            // destroyed along with them.
            for ( int z = 0; z < ConflictZone.GetConflictSectionCount(); z++ )
            {
               // Held through its AwsPolylineImpl type, which is the type ClearConflictZones casts
               // section vectors to.
               AwsPolylineImpl Section = new AwsPolygon();
               Section.setName( "Conflict Section" );
               Section.setUseWorldCoordinates( true );
               Section.setMarkerPoints( false );

               Polyline NewSection = ConflictZone.GetConflictSection(z);

               // Points are copied without conversion, matching the world-coordinate setting
               // above.
               for ( int a = 0; a < NewSection.npoints; a++ )
               {
                  Section.addPoint( NewSection.xpoints[ a ], NewSection.ypoints[ a ] );
               }

               Section.setBackground( BrightRed );
               if ( Lateral )
               {
                  LateralSections.addElement( Section );
               }
               else
               {
                  VerticalSections.addElement( Section );
               }

              // Ok, now add that line to our display.
               display.addWidget( Section );

               Section.lower();
            }
         }
         else
         {
            ConflictPolygon.setBackground( BrightYellow );
            ConflictPolygon.setForeground( DarkYellow );
         }

         // Zone points go through ZoneToPolygon, which truncates them to int, and stay in world
         // coordinates like the sections.
         java.awt.Polygon NewPoly = ZoneToPolygon( ConflictZone );

         ConflictPolygon.setPolygon( NewPoly );
         
         display.addWidget( ConflictPolygon );

         ConflictPolygon.lower();

         if ( Lateral )
         {
            LateralZones.addElement( ConflictPolygon );
         }
         else
         {
            VerticalZones.addElement( ConflictPolygon );
         }
      }
   }

   /**
    * Only warns, and only about adjacent repeats: (5.0, 2.0) followed by (5.0, 2.0) is reported,
    * while the same point reappearing later is not.
    */
   public void CheckTrajectories()
   {
      // Cycle through each active entity, checking for duplicate waypoints
      for ( int z = 0; z < ActiveEntities.size(); z++ )
      {
         MobileEntity NextEntity = (MobileEntity) ActiveEntities.elementAt( z );

         Trajectory Route = NextEntity.getRoutePlan();

         Waypoint w = Route.getFirstWaypoint();
         Waypoint Lastw = w;

         // Cycle through each waypoint, checking if there are duplicates
         for ( int x = 0; x < Route.getSize(); x++ )
         {
            // The first waypoint has no predecessor, so comparison starts from the second.
            if ( x != 0 )
            {
               if ( ( w.getX() == Lastw.getX() ) && ( w.getY() == Lastw.getY() ) )
               {
                  Reporter.Warning( "Duplicate waypoints in zone trajectory" );
               }
            }

            Lastw = w;
            w = w.next();
         }
      }
   }
   
   public void AddTrajectory( String NameID, Trajectory NewTrajectory )
   {
      ZoneHandler.AddTrajectory( NameID, NewTrajectory );
   }

   /**
    * Zones must hold only AwsPolygon and Lines only AwsPolylineImpl, or the casts fail; both
    * vectors are left empty.
    */
   public void ClearConflictZones( Vector Zones, Vector Lines )
   {
      // Loop through and destroy the widgets
      for ( int w = 0; w < Zones.size(); w++ )
      {
         AwsPolygon ConflictPolygon = (AwsPolygon) Zones.elementAt( w );			
		   ConflictPolygon.destroy();
      }

      // Empty the vector
      Zones.removeAllElements();

      // Loop through and destroy the widgets
      for ( int x = 0; x < Lines.size(); x++ )
      {
         AwsPolylineImpl ConflictLine = (AwsPolylineImpl) Lines.elementAt( x );
		   ConflictLine.destroy();
      }

      // Empty the vector
      Lines.removeAllElements();
   }

   /**
    * The int cast truncates toward zero, so a point at (12.9, -3.7) becomes (12, -3).
    */
   public Polygon ZoneToPolygon( ConflictRegion Zone )
   {
      Polygon NewPolygon = new Polygon();

      for ( int p = 0; p < Zone.GetPointCount(); p++ )
      {
         Point2D P = Zone.GetPoint(p);
         NewPolygon.addPoint( (int) P.x, (int) P.y );
      }

      return NewPolygon;
   }
}
