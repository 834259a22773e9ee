package gsdk.region;

import gsdk.entity.EntityDescription;
import gsdk.format.LatLongFormater;
import gsdk.geometry.LatLongPosition;
import gsdk.geometry.Point2D;
import gsdk.geometry.Projector;
import gsdk.geometry.Volume;
import gsdk.resources.Resources;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.TrajectoryFactory;
import gsdk.trajectory.TrajectoryImpl;
import gsdk.trajectory.Waypoint;

/**
    The Lane class represents a lane that extends as a 'corridor' along a specified trajectory.
    A lane is created on top of a trajectory, which may be any arbitrary
    length. The lane's width is a function of the type of lane.
 */
public class Lane extends Region
{
	/**
	 * The width constants below are total widths; the polygon extends half of the width on each
	 * side of the route.
	 */
	public static final String TYPE_ID = "LANE";

	// The types of lanes
	public static final int AIR = 0;
	public static final int UAV = 1;
	public static final int SAFE = 2;

    // Airways have a default total width of 12km
	// UAV lanes have a default total width of 8km
	// Safe lanes have a default total width of 16km
	private int width;

	private String     message;
	private LanePoints lanePoints;
	private Trajectory routePlan;

	/**
	    Constructs a Lane object
	 */
	public Lane()
	{
		zoneType  = 0;
		width     = 12000;
		// ToString returns this text until update clears it.
		message   = "AIR LANE";
		routePlan = null;
	}

	/**
	    Sets the lane type to be either safe, air, or UAV
    	@param type    A value determining the type of lane the zone represents
     */
	public void setLaneType(int type)
	{
		// An unknown type is still stored but leaves the width unchanged. The route plan must
		// already be set, because the polygon is rebuilt from it.
		zoneType = type;

		switch(zoneType)
		{
			case AIR:
				width = (int)Resources.getInteger(null,"GSDK.REGION.LANE.AIRLANE_WIDTH", 12000);
				break;
			case UAV:
				width = (int)Resources.getInteger(null,"GSDK.REGION.LANE.UAVLANE_WIDTH", 8000);
				break;
			case SAFE:
				width = (int)Resources.getInteger(null,"GSDK.REGION.LANE.SAFELANE_WIDTH", 16000);
				break;
		}

		message = null;
		createLanePolygon();
	}

	/**
	    Gets the lane type
		@return A string representing the lane type
	 */
	public String getLaneTypeString()
	{
		switch(zoneType)
		{
			case AIR:  return "AIR";
			case UAV:  return "UAV";
			case SAFE: return "SAFE";
			default:   return "";
		}
	}

	/**
	    Update the lane route plan and create the lane polygon
    	@param RoutePlan	The trajectory for the lane
	 */
	public void update(Trajectory RoutePlan)
	{
		setRoutePlan(RoutePlan);
		// Clearing the message makes ToString rebuild it. setLaneType clears it as well, so the
		// cached text follows the current type and width.
		message = null;
		createLanePolygon();
	}

	/**
	    Creates the lane polygon based on the routePlan
	 */
	private void createLanePolygon()
	{
		// For a width of 12000, the two parallels are offset by -6000 and +6000.
		Trajectory ParallelTraj1 = routePlan.getLateralParallel(-width/2);
		Trajectory ParallelTraj2 = routePlan.getLateralParallel(width/2);

		Volume volume = new Volume();

		Waypoint WayP;
		int i=0; // forward
		for (WayP = ParallelTraj1.getFirstWaypoint(); WayP != null; WayP = ParallelTraj1.nextWaypoint(i++) )
		{
			volume.addPoint( WayP.getX(), WayP.getY() );
		}
		// The second side is walked in reverse so that the points form one ring around the
		// corridor without crossing.
		i = ParallelTraj2.getSize()-1; // reverse
		for (WayP = ParallelTraj2.getFinalWaypoint(); WayP != null; WayP = ParallelTraj2.prevWaypoint(i--) )
		{
			volume.addPoint( WayP.getX(), WayP.getY() );
		}

		setVolume(volume);
	}

	/**
		Creates the lane message.
		@return The lane's message
	 */
	public String ToString( Projector Project )
	{
		if (message == null)
		{
			message = new String();

			StringBuffer Buffer = new StringBuffer(1024);

			LatLongFormater LLF = new LatLongFormater();

			switch(zoneType)
			{
				case AIR:  Buffer.append("CREATE AIR ");  break;
				case UAV:  Buffer.append("CREATE UAV ");  break;
				case SAFE: Buffer.append("CREATE SAFE "); break;
				default:   Buffer.append("CREATE "); break;
			}

			Buffer.append( "LANE WIDTH " + width + " " );

			// Append the start point.
			Waypoint WayP = routePlan.getFirstWaypoint();

			while ( WayP != null )
			{
				// Convert point to string.
				LatLongPosition latLong = Project.toLatLong( WayP.getX(), WayP.getY() );

				Buffer.append( LLF.toString(latLong.getLatitude(),true) );
				Buffer.append( " " );
				Buffer.append( LLF.toString(latLong.getLongitude(),false) );

				WayP = WayP.next();

				// check again, to see if we really want a separator!
				if (WayP != null)
				{
					Buffer.append( ", " );
				}
			}

			message = Buffer.toString();
		}

		return message;
	}


	public Trajectory getRoutePlan()
	{
		return routePlan;
	}

	public LanePoints getLanePoints()
	{
		return lanePoints;
	}

	/**
	 * The lane points are rebuilt from the waypoints so both stay in the same order. The polygon
	 * is not rebuilt here.
	 */
	public void setRoutePlan(Trajectory routePlan)
	{
		this.routePlan = routePlan;

		// Also set lane points
		lanePoints = new LanePoints();
		for(int p = 0; p < routePlan.getSize(); p++)
		{
			Waypoint wp = routePlan.getWaypoint(p);
			lanePoints.addPoint( wp.getName(), wp.getX(), wp.getY() );
		}
	}

	/**
	 * This is the reverse of setRoutePlan: it replaces the route plan with one built from these
	 * points. It also leaves the polygon and message untouched.
	 */
	public void setLanePoints(LanePoints lanePoints)
	{
		this.lanePoints = lanePoints;

		TrajectoryFactory TF = new TrajectoryFactory();
		routePlan = TF.createTrajectory();
		for(int p = 0; p < lanePoints.size(); p++)
		{
			String  name = lanePoints.getName(p);
			Point2D lp   = lanePoints.getPoint(p);

			routePlan.addWaypoint( name, lp.x, lp.y, 0.0, 1.0 );
		}
	}

    @Override
	public void create(EntityDescription Description)
	{
		super.create(Description);

        // The trajectory and width are taken from the description, and the polygon comes with the
        // region's volumes. Clearing the message makes ToString build it for this lane.
        if (Description instanceof LaneDescription)
        {
            LaneDescription desc = (LaneDescription)Description;

			TrajectoryImpl traj = new TrajectoryImpl(desc.Trajectory,controller);
			setRoutePlan(traj);
			width = desc.Width;
			message = null;
        }		
	}

    @Override
	public void writeDescription(EntityDescription Description)
	{
		super.writeDescription(Description);

        if (Description instanceof LaneDescription)
        {
            LaneDescription desc = (LaneDescription)Description;

			desc.Trajectory = routePlan.createDescription();
			desc.Width = width;
        }
	}
}
