/*
 * Draws displayable routes as lines through their fixes. The first validate looks up the route
 * entity manager and styles the lines from the palette and resources. It then adds every
 * displayable route already present and subscribes to creation events, so routes created later are
 * added through addRoute. Without a route manager it only warns and applies the styling.
 */
package mivitor.graphics.transparency;

import torretec.airspace.entity.Fix;
import torretec.airspace.entity.FixList;
import torretec.airspace.entity.Route;

import gsdk.aws.AwsPanel;
import gsdk.aws.transparency.AwsNetworkDisplay;
import gsdk.aws.transparency.AwsPalette;
import gsdk.entity.Entity;
import gsdk.entity.EntityChangeEvent;
import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.SubscriberFilter;
import gsdk.geometry.Point2D;
import gsdk.resources.Resources;
import gsdk.utilities.Reporter;

import java.awt.Color;
import java.awt.Rectangle;

public class RouteOverlay extends AwsNetworkDisplay {
	private EntityManager manager;
	
	private static final boolean TRANSPARENCY= 
		Resources.getBoolean(
				null,
				"TRANSPARENCY"
		);


	private class RouteCreationListener
	implements EventListener {
		public void notify(EventObject e)	{
			EntityChangeEvent ece= (EntityChangeEvent)e;
			Entity entityObject = ece.getSubject();
			if (entityObject instanceof Route) {
				Route route= (Route)entityObject;
				if(route.isDisplayable()){
					addRoute(route);
				}
			}
		}
	}

	public void validate(){
		// The body runs only on the first validate, so the creation listener is not registered
		// twice.
		if(!isValidated()){
			super.validate();
			AwsPanel panel=getDisplay();
			manager= panel.getScenario().getEntityManager("ROUTE");
			if(manager==null){
				Reporter.Warning("No routes displayable as no route entity manager found.");
			}
			SubscriberFilter filter= new SubscriberFilter () {
				public boolean matches(EventObject e)
				{
					EntityChangeEvent event= (EntityChangeEvent)e;
					return (event.getSubject() instanceof Route);
				}
			};
			if(manager!=null){
				manager.registerForChangeEvent(
						"CREATED",
						new RouteCreationListener(),
						filter
						);
			}
			Color colour= AwsPalette.getLogicalColour(panel.getContext().name, "T5" );
			Color centreColour= AwsPalette.getLogicalColour(panel.getContext().name, "T7" );
			setCap(1);
			// 18520 is used when the resource is absent. With transparency off, the width is
			// replaced by 1.0 and both colours lose their alpha.
			double width = Resources.getInteger(null, "GSDK.REGION.LANE.AIRLANE_WIDTH", 18520);

			if(!TRANSPARENCY) {
				width = 1.0;
				colour = new Color(colour.getRed(), colour.getGreen(), colour.getBlue());
				centreColour = new Color(centreColour.getRed(), centreColour.getGreen(), centreColour.getBlue());
			}

			setBackground(colour);
			setThickness(width);
			setCentreLineColour(centreColour);	
			if(manager!=null){
				if(manager.getEntityCount() != 0){
					for(int i = 0; i < manager.getEntityCount(); i++){
						// Assumes every entity held by the route manager is a Route.
						Route route = (Route)manager.getEntity(i);
						if(route.isDisplayable()){
							addRoute(route);
						}
					}
				}
			}
		}
	}
	public void addRoute(final Route route){
		FixList fixlist = route.getFixes();
		// One point per fix, in fix-list order, so a route with three fixes gives a line of two
		// segments.
		Point2D points[] = new Point2D[fixlist.size()];
		for(int i = 0; i < fixlist.size(); i++){
			Point2D temp = new Point2D();
			Fix fix = fixlist.getFix(i);
			temp.set(fix.getX(),fix.getY());
			points[i] = temp;
		}
		addLine(points);
	}

	/**
	 * Moves the overlay to its recalculated screen bounds.
	 */
	public void doUpdateScreenLocation()
	{

		super.doUpdateScreenLocation();
		Rectangle bounds= getBounds();
		// Moves the component to the origin of the bounds that super.doUpdateScreenLocation has
		// just recalculated.
		setLocation(bounds.x, bounds.y);
	}
}
