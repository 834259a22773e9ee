package mivitor.graphics.pvd;

import atc.fm.entity.Flight;
import atc.mtcd.client.entity.flight.FlightConflict;
import atc.mtcd.entity.Conflict;
import atc.mtcd.entity.ConflictList;

import torretec.utilities.Speed;

import mivitor.graphics.conflict.ConflictMarker;
import mivitor.graphics.flightleg.appearance.decoration.FlightLegLabel;

import gsdk.aws.AwsColourFunction;
import gsdk.aws.AwsPanel;
import gsdk.aws.AwsPolylineImpl;
import gsdk.aws.container.AwsLabel;
import gsdk.aws.container.AwsPolylineActionAdaptor;
import gsdk.aws.container.AwsVertex;
import gsdk.aws.layer.AwsLayerManager;
import gsdk.aws.transparency.AwsPalette;
import gsdk.aws.widget.AwsGenericButton;
import gsdk.aws.widget.AwsWidgetAssociation;
import gsdk.geometry.Converter;
import gsdk.geometry.Point4D;
import gsdk.geometry.Position;
import gsdk.resources.Resources;
import gsdk.trajectory.ConstraintPoint;
import gsdk.trajectory.PhaseSpeedControl;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.TrajectoryFactory;
import gsdk.trajectory.Waypoint;
import gsdk.utilities.AttributedObject;
import gsdk.utilities.ObjectFactory;
import gsdk.utilities.Reporter;

import java.awt.Color;
import java.util.ArrayList;

/**
 * A flight leg represents a trajectory on the PVD.
 * It has three types, lateral, vertical, and temporal which plot
 * x,y , t,z and t,speed. Protected methods are called by descendants
 * to create points and constraint points. Constraint points are defined by the
 * constraint factory class to allow descendant to have particular types. <P>
 * 
 * A flight leg can either use waypoints or contraint points to define itself.
 * The scheme used is defined by usesConstraintsOnly().
 * <P>
 * 
 * A flight leg may be editable. If editable it may have points dropped.<P> 
 * 
 * A flight leg may show constraint symbols (i.e markers only at waypoints with
 * constraints). If it is not showing constraint symbols it will show all the points on the
 * trajectory, or just the fix's if SHOW_CONSTRAINT_SYMBOLS it set.
 * <P>
 * 
 * Finally, a flight leg may show areas of conflict.
 */
public class FlightLeg extends AwsPolylineImpl implements AttributedObject 
{
  /** Lateral trajectory. */				
  public static final int LATERAL = 0;
  /** Vertical trajectory. */             
  public static final int VERTICAL = 1;
  /** Temporal trajectory */              
  public static final int TEMPORAL = 2;

  /** Attributes. */   
  public static final int NO_STYLE = 0;
  /** Trajectory may be edited. */
  public static final int EDITABLE = 1;
  /** Trajectory follows constraints only (default is waypoints). */
  public static final int USE_CONSTRAINTS_ONLY = 2;
  /** Show constraint symbols on the trajectory. */
  public static final int SHOW_CONSTRAINT_SYMBOLS = 4;
  /** Trajectory will show regions of conflict but not necessarily markers
   *  for all conflicts (so long as conflict marker is not set).
   */
  public static final int SHOW_CONFLICTS = 8;
  /** Trajectory will show markers for conflicts. Markers are only
   *  created when the trajectory has no time limit.
   */
  public static final int SHOW_CONFLICT_MARKER = 16;
  /** Time limit. */
  public static final double UNLIMITED_TIME = -1;
  /** Beacon snap range. */
  public static double BEACON_SNAP_RANGE = 2000;
  /** The marker size in pixels for waypoints. */
  private static final int WAYPOINT_MARKER_SIZE = 4;
  /** Name Fix */
  private static final String FIX = "FIX";

  // ---------------------------------------------------------------
  // Colours for the different flight plan types.
  // ---------------------------------------------------------------
  /** Colour for proposal trajectories. */
  private static final Color PROPOSAL_COLOUR = AwsPalette.getLogicalColour(null, "FLIGHT_LEG_PROPOSAL");
  /** Colour for working trajectories. */
  private static final Color WORKING_COLOUR = AwsPalette.getLogicalColour(null, "FLIGHT_LEG_WORKING");
  /** Colour for system plans. */
  private static final Color SYSTEM_COLOUR = AwsPalette.getLogicalColour(null, "FLIGHT_LEG_SYSTEM");
  /** Colour for editable trajectories.*/
  private static final Color EDITABLE_COLOUR = AwsPalette.getLogicalColour(null, "FLIGHT_LEG_EDITABLE");
  /** Colour for conflict trajectories.*/
  private static final Color BRIGHT_RED = AwsPalette.getLogicalColour(null,"FLIGHT_LEG_BRIGHT_RED");
  /** Name of the resource holding the conflict marker class. */
  private static final String CONFLICT_MARKER_RESOURCE_CLASS = "PVD.FLIGHTLEG.CONFLICTMARKER.CLASS";
  /** Default class name for conflict markers. */
  private static final String DEFAULT_CONFLICTMARKER_CLASS = ConflictMarker.class.getName();
  /** The conflict marker class factory. Method is invoked to construct the conflict marker. */
  private static final ObjectFactory conflictMarkerFactory = new ObjectFactory(CONFLICT_MARKER_RESOURCE_CLASS, DEFAULT_CONFLICTMARKER_CLASS);

  // ---------------------------------------------------------------
  // Private fields.
  // ---------------------------------------------------------------
  /** The flight.*/
  protected Flight flight;
  /** The type; lateral, vertical, or temporal. */
  private int legType;
  /** Trajectory time limit. trajectory will be constrained to points before this time.
   * Ignore if set to UNLIMITED_TIME.*/
  private double timeLimit; 
  /** Flight plan tag. */
  private String tag;
  /** colour function for added functionality for conflicted trajectory. */
  private AwsColourFunction conflictColour;
  /** Trajectory attributes. */
  private int style;
  /** The current converter. */
  private Converter converter;
  /** Previous points. Maintained when in edit mode so that new trajectory can be
   *  created based on user points and constraint points.
   */
  private ArrayList mappedPoints;
  /** Conflict lines and markers.  */
  private ArrayList conflictLines;
  /** Next waypoint on the trajectory. */
  private Waypoint nextWaypoint;
  /** Most recently (previous) passed waypoint.  */
  private Waypoint lastWaypoint;
  /** Conflict list (with limited risk level if requested). */
  private ConflictList conflicts;
  /** Factory for constraint points. */
  private ObjectFactory constraintFactory;
  /** Panel on which the flight plan lies. */
  private AwsPanel display;
  /** Layer manager. */
  private AwsLayerManager layerManager;
  /** TrajectoryFactory. */
  private TrajectoryFactory trajectoryFactory;

  // ---------------------------------------------------------------
  // Methods.
  // ---------------------------------------------------------------

  /**
   * Transform the speed to CAS or Mach if in temporal mode. 
   * @param v not transformed.
   * @return transformed.
   */
  private double getV(double v)
  {
    PhaseSpeedControl psc;
    double casMachTransitionLevel;
    Speed speed;
    double heightC;

    // The GROUND plan must exist and have a trajectory, whatever tag this leg uses.
    psc = flight.getSystemFlightPlan("GROUND").getTrajectory().getPhaseSpeedControl();
    casMachTransitionLevel = psc.climbCasMachTransitionAltitude;
    heightC = flight.getPosition().z;

    speed = new Speed(v, 0);
    // Above the climb CAS/Mach transition altitude the value is returned as Mach, and at or below
    // it as CAS.
    if (heightC > casMachTransitionLevel)
    {
      return speed.getMach(heightC);
    }
    return speed.getCAS(heightC);
  }

  private double getAppropriateSpeed(Position position)
  {
    // position.v is scaled by a fixed factor and the result is treated as tas. For example, v =
    // 100 gives about 194.38 before the CAS conversion at altitude z.
    double tas = (1.9438446603753485 * position.v);
    double z = position.z;

    Speed rSpeed = new Speed(tas, 2);
    double speedCAS = rSpeed.getCAS(z);

    return speedCAS;
  }

  /**
   * Create a flight leg.
   * @param pFlight flight.
   * @param pTag system match/working, or proposal
   * @param pType LATERAL, VERTICAL, or TEMPORAL.
   * @param pStyle attributes.
   * @param pPrefix distinguish line itself uniquely from working versions.
   */
  public FlightLeg(final Flight pFlight,
                   final String pTag,
                   final int pType,
                   final int pStyle,
                   String pPrefix)
  {
    this(pFlight,pTag,pType,pStyle,pPrefix,UNLIMITED_TIME); 
  }
  /**
   * Create a flight leg.
   * @param pFlight flight.
   * @param pTag system match/working, or proposal
   * @param pType LATERAL, VERTICAL, or TEMPORAL.
   * @param pStyle attributes.
   * @param pPrefix distinguish line itself uniquely from working versions.
   * @param timeLimit reduce the line to points below this time.
   */
  public FlightLeg(final Flight pFlight,
                   final String pTag,
                   final int pType,
                   final int pStyle,
                   String pPrefix, final double timeLimit)
  {
    //Super creation.
    super();

    Waypoint WayP;
    String NameStr;
    Position AcPos;

    //Set name.
    NameStr = new StringBuilder().append("DFL.").append(pFlight.getName()).append(".").append(pType).append(".").append(pPrefix).toString();

    //Set attribute.
    setName(NameStr);

    //Associate with the flight.
    pFlight.addAssociation(this);
    tag = pTag;
    // style must be assigned before the attribute checks below and in the colour block, which read
    // it.
    style = pStyle;
    //Store and assign.
    flight = pFlight;
    legType = pType;

    //Set world coordinates.
    setUseWorldCoordinates(true);
    setMarkerLabelGenerator(getDefaultFlightLegLabelClass());

    conflictLines = null;
    //Reset.
    trajectoryFactory = new TrajectoryFactory();

    this.timeLimit = timeLimit;
    //Set thickness of line.
    setThickness(2.0f);

    //Create a factory for the creation of constraint points. 
    constraintFactory = new ObjectFactory("CONSTRAINT.CLASS", "gsdk.trajectory.ConstraintPointImpl");
    //Create mapped points array.
    mappedPoints = new ArrayList();

    //Setup trajectory.
    setPolylineAction(new FlightLegDecorator());
    setMarkerPoints(isShowingConstraintSymbols());
    setMarkerSensitivity(isEditable());
    setMarkerSize(WAYPOINT_MARKER_SIZE);

    {
      //Set background colour.
      Color Colour;

      Colour = getTrajectoryColour(pTag);

      // An editable leg uses the editable colour whatever its tag.
      if (isEditable())
      {
        Colour = EDITABLE_COLOUR;
      }

      //Set colour and marker colour.
      setBackground(Colour);
      setMarkerColour(Colour);
      setLabelLeaderColour(null);
      setLabelLeaderLength(10);
      setLabelFillStyle(3);
    }

    AcPos = flight.getPosition();

    {
      Trajectory RouteP;

      //Get route.
      RouteP = flight.getSystemFlightPlan(tag).getTrajectory();
      if (RouteP == null)
      {
        return;
      }
      //The list must be stepped through to find a particular waypoint.
      //Set last and next waypoints.
      WayP = RouteP.getFirstWaypoint();

      double StartT;
      //----------------------------
      //Set start time.
      //----------------------------
      StartT = WayP.getT();
      if (AcPos != null)
      {
        StartT = AcPos.t;
      }

      //--------------------
      //Now find next point.
      //--------------------
      while ((WayP != null) && WayP.getT() < StartT)
      {
        WayP = WayP.next();
      }

      nextWaypoint = WayP;
      lastWaypoint = WayP;
    }
  }

  @Override
  /**
   * Validate.
   */
  public void validate()
  {
    Trajectory RouteP;

    // display, layer manager and converter are only fetched here, so drawing and label creation
    // need validate to have run first.
    if (isInitialised())
    {
      super.validate();

      //Get layer manager.
      display = getDisplay();
      layerManager = display.getLayerManager();

      //Get converter.
      converter = display.getConverter();
      //Get the system plan.
      RouteP = flight.getSystemFlightPlan(tag).getTrajectory();

      // With neither a tagged trajectory nor a filed plan, the leg draws nothing.
      if (RouteP == null)
      {
        //Error message.
        Reporter.Error(new StringBuilder().append("No trajectory for ").append(flight.getName()).append(" with tag ").append(tag).toString());
        //Use route plan.
        RouteP = flight.getRoutePlan();
        if (RouteP == null)
        {
          //Error message.
          Reporter.Error(new StringBuilder().append("No filed plan for ").append(flight.getName()).toString());
          return;
        }
      }
      //Create the system lines.
      createSystemLines(flight, RouteP, tag);

      //Maybe setup symbol display.
      if (isShowingConstraintSymbols())
      {
        // The first marker sits at the aircraft position and is hidden.
        setHideFirstMarker(true);
      }

      //Show conflicts.
      if (isShowingConflicts())
      {
        // Conflict lines use the same trajectory as the system line, including the fallback route
        // plan.
        createConflictLines(flight, RouteP, tag);
      }

      //Force an update.
      forceUpdate();

      //Reset layers.
      layerManager.resetCurrentLayer();
    }
  }
  /**
   * Create a point knowing the name of the point and associated waypoint.
   * @param name name of the waypoint or point on airway.
   * @param WayP associated waypoint for creating either constraint or airway point.
   */
  private void createPoint(final String name,
      final Waypoint WayP)
  {
    createPoint(name,WayP.getPosition().x,WayP.getPosition().y,WayP.getPosition(),
        WayP,false);
  }

  //-------------------------------------------------


  /**
   * Create a point. This depends upon the type of trajectory.
   * @param name name of waypoint or beacon associated with imposed points
   * on an airway (waypoint type is null if associated with airway).
   * @param pX x position.
   * @param pY y position.
   * @param wayPos position of the point.
   * @param WayP null or associated waypoint.
   * @param isAltitudeConstraint if waypoint is a constraint it may have an associated
   *   altitude.
   */
  private void createPoint(String name,double pX,double pY,Position wayPos
                           ,Waypoint WayP,final boolean isAltitudeConstraint)
  {
    // Points are added while the marker layer for this tag is current, and the previous layer is
    // restored afterwards.
    layerManager.setCurrentLayer(PVDLayers.getFlightLegLayers().getTrajectoryMarkerLayer(tag));

    switch (legType)
    {
      case LATERAL:
        addPoint(pX, pY, WayP);
        break;
      case VERTICAL:
        addPoint(wayPos.t, wayPos.z, WayP);
        break;
      case TEMPORAL:     
        // The CAS or Mach choice depends on the aircraft's current height, not the height of this
        // point.
        double convertedV = getV(wayPos.v);
        addPoint(wayPos.t,convertedV,WayP);
        break;
    }

    // Only named points are recorded here; createSystemLines records the aircraft point itself.
    // The time-limit point and plain waypoints go on the line only.
    if (name != null)
    {
      MappedPoint mappedP;

      // The time-constraint flag is always false for points made here.
      mappedP = new MappedPoint(name, pX, pY, wayPos.z, isAltitudeConstraint, wayPos.t, false, wayPos.v);
      mappedPoints.add(mappedP);
    }

    layerManager.resetCurrentLayer();
  }

  /**
   * setConstraintClass.
   * @param constraintClassName new constraint class.
   */
  public void setConstraintClass(String constraintClassName)
  {
    constraintFactory.setClass(constraintClassName);
  }

  /**
   * setConflictColour colour function for conflict display.
   * @param conflictColour new colour function for conflict display.
   */
  public void setConflictColour(final AwsColourFunction conflictColour )
  {
    this.conflictColour = conflictColour;
  }

  /**
   * Create a constraint point using the past constraint factory.
   * @return new constraint point.
   */
  private ConstraintPoint createConstraint()
  {
    ConstraintPoint Cstr;

    Cstr = (ConstraintPoint) constraintFactory.createObject();
    return Cstr;
  }
  //----------------------------------------------------
  //Get methods.
  //----------------------------------------------------

  /**
   * Get whether the trajectory is lateral.
   * @return true if the trajectory is lateral.
   */
  public boolean isLateral()
  {
    if (legType == LATERAL)
    {
      return true;
    }
    return false;
  }
  /**
   * Get whether the trajectory is vertical.
   * @return true if the trajectory is vertical.
   */
  public boolean isVertical()
  {
    if (legType == VERTICAL)
    {
      return true;
    }
    return false;
  }
  /**
   * Get whether the trajectory is temporal.
   * @return true if the trajectory is temporal.
   */
  public boolean isTemporal()
  {
    if (legType == TEMPORAL)
    {
      return true;
    }
    return false;
  }
  /**
   * Get flight associated with leg.
   * @return flight associated with leg.
   */
  public Flight getFlight()
  {
    return flight;
  }
  /**
   * Get tag associated with pathway and flight.
   * @return tag associated with pathway and flight.
   */
  public String getTag()
  {
    return tag;
  }
  /**
   * Get leg type.
   * @return leg type.
   */
  public int getLegType()
  {
    return legType;
  }
  /**
   * Get conflict list.
   * @return conflict list.
   */
  public ConflictList getConflicts()
  {
    return conflicts;
  }


  //----------------------------------------------------
  //Attributes.
  //----------------------------------------------------
  /**
   * Get whether editable (i.e. points may be deleted).
   * @return true if editable.
   */
  public boolean isEditable()
  {
    return isAttribute(EDITABLE);
  }
  /**
   * Get whether the leg follows constraints only.
   * @return true if using constraints.
   */
  public boolean usesConstraintsOnly()
  {
    return isAttribute(USE_CONSTRAINTS_ONLY);
  }
  /**
   * Get whether the leg should show constraint symbols.
   * @return true if using symbols.
   */
  public boolean isShowingConstraintSymbols()
  {
    return isAttribute(SHOW_CONSTRAINT_SYMBOLS);
  }
  /**
   * Get whether the leg will show regions of conflict.
   * @return trajectory will show regions of conflict.
   */
  public boolean isShowingConflicts()
  {
    return isAttribute(SHOW_CONFLICTS);
  }
  /**
   * Get whether the leg will show markers for conflicts.
   * @return true if the trajectory will show markers for conflicts.
   */
  public boolean isShowingConflictMarker()
  {
    return isAttribute(SHOW_CONFLICT_MARKER);
  }
/**
 * rollUp. Roll up line by moving its first point.
 * @param X x
 * @param Y y
 */
  private void rollUp(double X,double Y)
  {
    // Only vertex 0 is moved, so the rest of the line is unchanged.
    super.movePoint(0,X,Y);
  }

  /**
   * Inserting points is not allowed on a flight leg.
   */
  public int insertPoint(int x, int y)
  {
    // Always returns 0 and adds no point, so users cannot add points.
    return 0;
  }

  /**
   * deletePoint. If in edit mode then the picked user point
   * will be removed if is not the first or next user points. Then a new trajectory
   * is created from the route up to the current time plus the remaining mapped points,
   * and set as the proposal plan.
   * @param p point to delete.
   */
  @Override
  public boolean deletePoint(AwsVertex p)
  {
    // The index is read before deletion, because deleting renumbers the vertices.
    int Index = getIndex(p);
    if (isEditable())
    {
      //Don't allow first 2 positions to be edited.
      if (Index < 2)
      {
        return false;
      }
      boolean DeleteP;
      DeleteP = super.deletePoint(p);

      mappedPoints.remove(Index);
      Trajectory trajectory = createRoute();

      //Set to the proposal plan.
      flight.getSystemFlightPlan("PROPOSAL").setTrajectory(trajectory);
      return DeleteP;
    }
    return super.deletePoint(p);
  }


  @Override
  /**
   * update with new position. Removes passed points.
   * @param pPos new aircraft position.
   */
  public void update(Position pPos)
  {
    // A null position is ignored.
    if (pPos != null)
    {
      // In prediction mode the line is not rolled up to the aircraft position.
      if (getWidgetManager().getPredictionMode())
      {
        return;
      }
      //Get position.
      if (usesConstraintsOnly())
      {
        rollUpConstraints();
      }
      else
      {
        rollUpWaypoints();
      }
    }
  }
  /**
   * Roll up line using constraint points.
   */
  protected void rollUpConstraints()
  {
    MappedPoint MP0,MP;
    Position AcPos;
    int NextIndex;
    int NoMappedPoints;

    // A line with fewer than two points has nothing to roll up.
    if (getSize() < 2)
    {
      return;
    }

    AcPos = flight.getPosition();
    NoMappedPoints = mappedPoints.size();
    NextIndex = 0;

    // With no mapped points left the whole leg is destroyed, which also removes its conflict lines
    // and flight association.
    if (NoMappedPoints == 0)
    {
      destroy();
      return;
    }
    MP0 = (MappedPoint) mappedPoints.get(0);
    //First point is aircraft position.
    MP0.x = AcPos.x;
    MP0.y = AcPos.y;
    MP0.z = AcPos.z;
    MP0.t = AcPos.t;

    // Temporal legs take neither branch, so their first vertex is not moved here.
    if (isLateral())
    {
      rollUp(MP0.x, MP0.y);
    }
    else
      if (isVertical())
      {
        rollUp(MP0.t, MP0.z);
      }

    if (NoMappedPoints > 1)
    {
      //--------------------------------------------------
      //Find the first mapped point in the future. Delete all mapped points
      //before this.
      //---------------------------------------------------
      for (int p = 1; p < NoMappedPoints; ++p)
      {
        MP = (MappedPoint) mappedPoints.get(p);

        // Strict comparison, so a mapped point at exactly the aircraft time counts as passed. If
        // no later point lies in the future, NextIndex stays 0 and nothing is removed.
        if (MP0.t < MP.t)
        {
          NextIndex = p;
          break;
        }
      }

      //Delete routes.
      for (int p = NextIndex - 1; p >= 1; --p)
      {
        mappedPoints.remove(p);
        super.deletePoint(p);
      }
      return;
    }
  }
  /**
   * Roll up line using waypoints.
   */
  //--------------------------------------------------------------
  //rollUpWaypoints.
  //--------------------------------------------------------------
  protected void rollUpWaypoints()
  {
    Position acPos;
    Waypoint WayP;

    // A line with fewer than two points has nothing to roll up.
    if (getSize() < 2)
    {
      return;
    }

    acPos = flight.getPosition();
    WayP = nextWaypoint;


    //----------------------------------------------------------------
    //Check if the aircraft has passed the time limit.
    //----------------------------------------------------------------
    if (timeLimit != UNLIMITED_TIME && acPos.t > timeLimit)
    {
      destroy();
      return;
    }
    if (isLateral())
    {
      rollUp(acPos.x, acPos.y);
    }
    else
      if (isVertical())
      {
        rollUp(acPos.t, acPos.z);
      }

    //Passed way points.
    while ((WayP != null) && !(WayP.getT() > acPos.t))
    {
      //Delete first point after the aircraft position.
      super.deletePoint(1);

      //Get next.
      WayP = WayP.next();
    }

    //Roll up the conflict lines and delete markers
    //if passed the time.
    rollUpConflicts(acPos.t);

    //Set passed waypoint.
    nextWaypoint = WayP;
  }

  /**
   * Roll up conflict lines and delete markers if passed.
   * This is for the case where waypoints are being rolled up.
   * @param timeNow time now.
   */
  protected void rollUpConflicts(double timeNow)
  {
    if (conflictLines != null)
    {
      //Iterate backwards as removal changes the indices.
      for (int c = conflictLines.size() - 1; c >= 0; --c)
      {
        ConflictLine conflict;

        //Get time.
        conflict = (ConflictLine) conflictLines.get(c);

        //Check for passed conflict.
        if (conflict.getEndTime() <= timeNow)
        {
          conflict.destroyLine();
          conflictLines.remove(c);
        }
        else
        {
          //Roll up (delete markers if past)
          conflict.rollUp(timeNow);
        }
      }
    }
  }
  //-------------------------------------------------------------


  /**
   * destroy.
   */
  @Override
  public void destroy()
  {
    if (conflictLines != null)
    {
      for (int cl = 0; cl < conflictLines.size(); ++cl)
      {
        ConflictLine conflict;

        conflict = (ConflictLine) conflictLines.get(cl);
        //Delete conflict line and marker.
        conflict.destroyLine();
      }
      conflictLines.clear();
    }
    //Remove association.
    flight.removeAssociation(this);
    //Super destruction.
    super.destroy();
  }
  //------------------------------------------------
  //createRoute.
  //------------------------------------------------
  /**
   * Create route from mapped points.
   * @return new route.
   */
  private Trajectory createRoute()
  {
    Trajectory route;
    Trajectory updatedRoute;
    Waypoint w;  
    Waypoint lastWayP;
    Waypoint wayP;
    double t;
    MappedPoint mapPoint;   

    route = flight.getRoutePlan();
        
    w = route.getFirstWaypoint();
    lastWayP = w;
    wayP = null;
    t = flight.getPosition().t;

    // To create a new User/Current Route Plan
    updatedRoute = trajectoryFactory.createTrajectory();
    if (w != null)
    {
      // Only constraint waypoints of the filed route that lie before the aircraft time are copied,
      // under their constraint names. Plain waypoints are dropped.
      while ((w != null) && w.getT() < t)
      {
        if (w.isConstraint())
        {         
          wayP = updatedRoute.addWaypoint(w.getConstraint().getName(), w.getX(), w.getY(), w.getZ(), w.getV());            
        }
        lastWayP = w;        
        w = w.next();        
      }

      // lastWayP starts as the non-null first waypoint, so this always holds inside this block.
      if (lastWayP != null)
      {
        //Add the mapped points.
        for (int p = 1; p < mappedPoints.size(); ++p)
        {
          ConstraintPoint cstr;
          mapPoint = (MappedPoint)mappedPoints.get(p);
          wayP = updatedRoute.addWaypoint(mapPoint.name,mapPoint.x,mapPoint.y,mapPoint.z,mapPoint.speed);
          
          cstr = createConstraint();
          // Points with an altitude constraint carry z into the constraint. The rest get a
          // lateral-only constraint.
          if (mapPoint.zConstraint)
          {
            //Set altitude constraint.
            cstr.setConstraintAttributes(mapPoint.name, mapPoint.x, mapPoint.y, mapPoint.z);
            wayP.setConstraint(cstr);
            
          }
          else
          {
            //Set lateral constraint.
            cstr.setConstraintAttributes(mapPoint.name, mapPoint.x, mapPoint.y);	            
            wayP.setConstraint(cstr);
          }
                    
        }                
      } 	      
    }
 
    return updatedRoute;
  }
  //------------------------------------------------------------------------
  //createSystemLines.
  //------------------------------------------------------------------------
  /**
   * createSystemLines. This method creates the system lines from the
   * aircraft position along the trajectory.
   * @param flight flight to which flight leg is attached.
   * @param subjectTraj trajectory subject to tag.
   * @param tag system/working/proposal
   */
  protected void createSystemLines(final Flight flight,
                                   final Trajectory subjectTraj,
                                   final String tag)
  {
    Waypoint w;
    double t;
    Position pos;
    boolean timeLimited;
    boolean passedTimeLimit;

    timeLimited = timeLimit != UNLIMITED_TIME;
    lastWaypoint = subjectTraj.getFirstWaypoint();

    //Get ac position.
    pos = flight.getPosition();
    //Set w to be the first waypoint in the route.
    w = subjectTraj.getFirstWaypoint();
    // getT is read before w is tested for null, so subjectTraj must have at least one waypoint.
    t = w.getT();
    if (pos != null)
    {
      t = pos.t;
    }

    //Skip waypoints before the current time.
    while ((w != null) && w.getT() < t)
    {
      w = w.next();
    }

    nextWaypoint = w;
    lastWaypoint = w;
    // This layer stays current on the early return below. validate resets it at the end.
    layerManager.setCurrentLayer(PVDLayers.getFlightLegLayers().getTrajectoryLayer(tag));
    // If the aircraft is already past the time limit, no points are drawn.
    if (timeLimited && t > timeLimit)
    {
      return;
    }

    if (w != null)
    {
      passedTimeLimit = false;
      //Create very first point.
      createPoint(null, pos.x, pos.y, pos, null,false);
      mappedPoints.add(new MappedPoint(null, pos.x, pos.y, pos.z, false, pos.t, false, pos.v));
      while (w != null)
      {

        if (timeLimited == false || (timeLimited && w.getT() <= timeLimit))
        {
          if (usesConstraintsOnly())
          {
            // Region entries are kept alongside constraints. Constraint points take x and y from
            // the constraint, which can differ from the waypoint position.
            if (w.isConstraint() || w.isRegionEntry())
            {
              double x, y;
              boolean isAltitudeConstraint;
              Position WayPos;

              String Name = null;

              WayPos = w.getPosition();

              if (w.isConstraint())
              {
                ConstraintPoint wayCstr;
                //----------------------------
                //Get constraint position.
                //----------------------------
                wayCstr = w.getConstraint();
                x = wayCstr.getX();
                y = wayCstr.getY();
                isAltitudeConstraint = w.getConstraint().isAltitudeConstraint();
                Name = w.getConstraint().getName();
              }
              else
              {
                x = WayPos.x;
                y = WayPos.y;
                isAltitudeConstraint = false;
                Name = w.getName();
              }

              //Create point.
              createPoint(Name, x, y, WayPos, w, isAltitudeConstraint);
            }
          }
          else
          {
            //Create point associated with waypoint.
            createPoint(null, w);
          }
        }
        else
          if (timeLimited && w.getT() > timeLimit && !passedTimeLimit)
          {
            //Final point at the time limit.
            passedTimeLimit = true;
            // Only one point is added past the limit, taken from the trajectory at exactly the
            // limit time.
            Position limitPos = subjectTraj.getPosition(timeLimit);
            createPoint(null, limitPos.x, limitPos.y, limitPos, null, false);
          }
        //Get next w.
        w = w.next();
      }
    }
  }

  /**
   * Create conflict lines for the lateral, vertical and temporal views.
   * @param flight flight.
   * @param subjectTraj trajectory subject to tag.
   * @param trajTag system/working/proposal.
   */
  protected void createConflictLines(Flight flight, Trajectory subjectTraj, final String trajTag)
  {
    Object object;
    Conflict newConflict;
    FlightConflict fc;

    // Old lines and markers are destroyed first, so calling validate again does not duplicate
    // them.
    clearConflicts();

    //Get plugin instance and get conflict list.
    fc = (FlightConflict) flight.getPlugin("FlightConflict");
    // A missing FlightConflict plugin and an empty list are both turned into null, so later code
    // tests one condition.
    conflicts = fc != null ? fc.getConflictListWithRisk(null, trajTag, null) : null;
    if (conflicts == null || conflicts.isEmpty())
    {
      conflicts = null;
    }
    else
    {
      //Sort by start time.
      conflicts.sortByStartTime();
    }

    //Create flight leg lines.
    if (conflicts != null)
    {
      // conflictLines stays null when there are no conflicts, and rollUpConflicts, destroy and
      // clearConflicts then do nothing.
      conflictLines = new ArrayList();

      boolean timeLimited;

      timeLimited = timeLimit != UNLIMITED_TIME;

      //Use the conflict layer for risk level 3.
      layerManager.setCurrentLayer(PVDLayers.getFlightLegLayers().getConflictLayer(trajTag, 3));
      //Loop.
      for (int c = 0; c < conflicts.size(); ++c)
      {
        AwsPolylineImpl conflictLine;

        conflictLine = new AwsPolylineImpl();
        conflictLine.setName("ConflictLine");
        conflictLine.setUseWorldCoordinates(true);
        conflictLine.setMarkerPoints(true);
        conflictLine.setMarkerColour(BRIGHT_RED);
        // Conflict markers match the leg's waypoint marker size.
        conflictLine.setMarkerSize(getMarkerSize());

        conflictLine.setPolylineAction(new FlightLegDecorator());
        //Set thickness of line.
        conflictLine.setThickness(2.0f);

        //Get conflict.
        newConflict = (Conflict) conflicts.get(c);

        // The line is added to the display before it has points. Points added later become visible
        // on the same layer.
        display.addWidget(conflictLine, PVDLayers.getFlightLegLayers().getConflictLayer(trajTag,newConflict.getRisk()));

        //Get time of start,finish points.
        double t0, t1, tc;
        Position p0, p1, pc;
        Position pNow;

        double v;

        t0 = newConflict.getStartTime();
        tc = newConflict.getTimeOfClosestApproach();
        t1 = newConflict.getEndTime();

        p0 = subjectTraj.getPosition(t0);
        pc = subjectTraj.getPosition(tc);
        p1 = subjectTraj.getPosition(t1);

        pNow = flight.getPosition();
        // pNow must not be null. A conflict that has not started begins at its start position. One
        // already under way begins where the trajectory puts the aircraft now. In temporal mode a
        // future conflict gets no start point here.
        if (t0 >= pNow.t) //aircraft
        {
          //Conflict starts in the future.
          if (this.isLateral())
          {
            conflictLine.addPoint(p0.x, p0.y);
          }
          else
            if (this.isVertical())
            {
              conflictLine.addPoint(p0.t, p0.z);
            }
        }
        else
          if (timeLimited && timeLimit >= pNow.t || !timeLimited && t1 >= pNow.t)
          {

            if (this.isLateral())
            {
              conflictLine.addPoint(subjectTraj.getPosition(pNow.t).x, subjectTraj.getPosition(pNow.t).y);
            }
            else
              if (this.isVertical())
              {
                conflictLine.addPoint(pNow.t, subjectTraj.getPosition(pNow.t).z);
              }
              else
                if (isTemporal())
                {
                  //Get converted speed.
                  v = getV(subjectTraj.getPosition(pNow.t).v);
                  conflictLine.addPoint(pNow.t, v);
                }
          }

        //Add waypoints within the conflict that are still ahead of the aircraft.
        Waypoint w;

        w = subjectTraj.getWaypointAfter(t0);
        // Only waypoints strictly after t0 and before both t1 and the time limit are taken. Those
        // already passed are skipped below but still advance w. Temporal mode adds no points here.
        while (w != null && !(w.getT() >= t1) && !(timeLimited && w.getT() >= timeLimit))
        {
          if (w.getT() > pNow.t)
          {
            if (this.isLateral())
            {
              conflictLine.addPoint(w.getX(), w.getY(), w);
            }
            else
              if (this.isVertical())
              {
                conflictLine.addPoint(w.getT(), w.getZ(), w);
              }
          }
          //Next.
          w = w.next();
        } 

        if (t1 >= pNow.t) //aircraft
        {
          // On a time-limited leg the end point is placed at the limit time when the limit is
          // still ahead and earlier than t1.
          if (timeLimited && timeLimit >= pNow.t && timeLimit < t1)
          {
            if (this.isLateral())
            {
              // w is the first waypoint at or after the end of the scan, or null. Attaching it
              // lets ConflictLine.rollUp delete this vertex once that waypoint's time has passed.
              conflictLine.addPoint(subjectTraj.getPosition(timeLimit).x, subjectTraj.getPosition(timeLimit).y, w);
            }
            else
              if (isVertical())
              {
                conflictLine.addPoint(subjectTraj.getPosition(timeLimit).t, subjectTraj.getPosition(timeLimit).z, w);
              }
          }
          else
          {
            if (this.isLateral())
            {
              conflictLine.addPoint(p1.x, p1.y, w);
            }
            else
              if (isVertical())
              {
                conflictLine.addPoint(p1.t, p1.z, w);
              }
          }

        }

        conflictLine.setBackground(BRIGHT_RED);        

        //Add association with the conflict line.
        this.addAssociation(new AwsWidgetAssociation(conflictLine, false, false, false, true, false, false));

        //Create conflict marker and add to a layer.
        ConflictMarker marker;

        marker = null;
        // Markers are made only for legs without a time limit, and only when SHOW_CONFLICT_MARKER
        // is set.
        if (timeLimit == UNLIMITED_TIME && isShowingConflictMarker())
        {

          //Create conflict marker.
          object = conflictMarkerFactory.createObject();
          marker = (ConflictMarker) object;

          //Set conflict on marker
          marker.setConflict(newConflict);

          if (conflictColour != null)
          {
            marker.setBackground(conflictColour);
          }

          
          display.addWidget(marker, PVDLayers.getFlightLegLayers().getConflictLayer(trajTag, newConflict.getRisk()));
          
          if (this.isLateral())
          {
            // The marker sits at the position of closest approach, not at the start of the
            // conflict.
            marker.setWorldLocation(pc.x, pc.y);
          }
          else
            if (isVertical())
            {
              marker.setWorldLocation(pc.t, pc.z);
            }

          //Setup associations for conflict markers.
          this.addAssociation(new AwsWidgetAssociation(marker, false, false, false, true, false, false));
        }
        // The conflict times are copied, so later rolling up does not need the conflict object.
        conflictLines.add(new ConflictLine(conflictLine, marker, newConflict.getStartTime(), newConflict.getTimeOfClosestApproach(), newConflict.getEndTime()));
      }
    }

    layerManager.resetCurrentLayer();
  }

  //--------------------------------------------------------------------------
  //getTrajectoryColour.
  //--------------------------------------------------------------------------
  /**
   * getTrajectoryColour. Get a colour for the pass route. 
   * @param tag system/proposal/working
   * @return colour.
   */
  protected Color getTrajectoryColour(final String tag)
  {
    //Working.
    if (tag.startsWith("WORKING"))
    {
      return WORKING_COLOUR;
    }

    //Proposal.
    if (tag.equals("PROPOSAL"))
    {
      return PROPOSAL_COLOUR;
    }

    return SYSTEM_COLOUR;
  }
  //-------------------------------------------------------------------------
  public void clearAttributes()
  {
    style = NO_STYLE;
  }
  //-------------------------------------------------------------------------
  public int getAttributes()
  {
    return style;
  }
  //-------------------------------------------------------------------------
  public boolean isAttribute(int attribute)
  {
    // True only when every bit of the mask is set. Style 3 with mask 3 is true, and with mask 5 is
    // false. A mask of NO_STYLE (0) is always true.
    if ((style & attribute) == attribute)
    {
      return true;
    }
    return false;
  }
  //-------------------------------------------------------------------------
  public void setAttribute(int attribute)
  {
    style |= attribute;
  }
  //-------------------------------------------------------------------------
  public void unsetAttribute(int attribute)
  {
    // Setting the bits first and then XOR-ing them always clears them, whatever their state
    // before. For example, style 5 with attribute 4 gives 5|4 = 5, then 5^4 = 1. Every bit of a
    // multi-bit mask is cleared.
    setAttribute(attribute);
    style ^= attribute;
  }
  //---------------------------------------------------------------------------
  /**
   * clearConflicts.
   * This method will be invoked when the conflicts list needs to be destroyed
   */
  protected void clearConflicts()
  {
    if (conflictLines != null)
    {
      for (int x = 0; x < conflictLines.size(); ++x)
      {
        ConflictLine conflict;

        //Get conflict line and marker.
        conflict = (ConflictLine) conflictLines.get(x);
        conflict.destroyLine();
        conflict.destroyMarker(); //in case not already
      }
      conflictLines.clear();
      conflictLines = null;
    }
  }

  /**
   * Get the flight leg label class from the resources, or the default one.
   * @return label class.
   */
  protected static final Class getDefaultFlightLegLabelClass()
  {
    String labelClassName;
    Class flightLegLabelClass;

    labelClassName = Resources.getString("PVD", "FLIGHTLEG.LABEL.CLASS", null);
    try
    {
      // A missing resource gives the default label class. A name that cannot be loaded also falls
      // back, with a debug message.
      flightLegLabelClass = labelClassName == null ? FlightLegLabel.class : Class.forName(labelClassName);
    }
    catch (ClassNotFoundException cnfe)
    {
      flightLegLabelClass = FlightLegLabel.class;
      Reporter.Debug(new StringBuilder().append("FlightLegRequestEvent: couldn't find FlightLeg label class (").append(labelClassName).append(")").toString());
    }
    return flightLegLabelClass;
  }
  //----------------------------------------------------------------------------

  /**
   * Get the time limit.
   * @return time limit, or UNLIMITED_TIME.
   */
  public double getTimeLimit()
  {
    return timeLimit;
  }

  /**
   * Get the last waypoint.
   * @return last waypoint.
   */
  protected Waypoint getLastWaypoint()
  {
    return lastWaypoint;
  }

  /**
   * Get the next waypoint.
   * @return next waypoint.
   */
  protected Waypoint getNextWaypoint()
  {
    return nextWaypoint;
  }

  /**
   * Set the last waypoint.
   * @param waypoint last waypoint.
   */
  protected void setLastWaypoint(Waypoint waypoint)
  {
    lastWaypoint = waypoint;
  }

  /**
   * Set the next waypoint.
   * @param waypoint next waypoint.
   */
  public void setNextWaypoint(Waypoint waypoint)
  {
    nextWaypoint = waypoint;
  }

  /**
   * Get the mapped points.
   * @return mapped points.
   */
  public ArrayList getMappedPoints()
  {
    return mappedPoints;
  }


  /**
   * FlightLegDecorator Non-constraint points have markers only. Other points have labels.
   */
  public class FlightLegDecorator extends AwsPolylineActionAdaptor
  {
    @Override
    /**
     * Check whether should have a marker.
     * @param pVertex vertex.
     * @return true if has a marker.
     */
    public boolean markerRequired(AwsVertex pVertex)
    {
      Waypoint WayP;

      // Vertex objects must be Waypoints or null. Points added without a waypoint never get a
      // marker, and only fixes do.
      WayP = (Waypoint) pVertex.getObject();

      if (WayP == null)
      {
        return false;
      }

      return WayP.isFix();
    }

    @Override
    /**
     * Set up marker.
     * @param vertex vertex that is to have marker.
     */
    public void markerCreation(AwsVertex vertex)
    {
      AwsGenericButton marker;

      //Get marker.
      marker = vertex.getMarker();
      marker.setHighlightOnEntry(false);
      marker.setSensitive(false);
    }

    @Override
    /**
     * Set up label.
     * @param vertex vertex that should have label.
     */
    public void labelCreation(AwsVertex vertex)
    {
      AwsLabel label;

      //Get label.
      label = (AwsLabel) vertex.getLabel();
      //Set window data.
      label.setWindowData(vertex.getObject());
      label.setAnchorHighlightOnEntry(false);

      //Add widget on the flight leg's layer.
      FlightLeg.this.display.addWidget(label, FlightLeg.this.getLayer());
    }
  }
  /**
   * MappedPoint.
   *
   */
  protected class MappedPoint extends Point4D
  {
    // ---------------------------------------------------------------
    // Public fields.
    // ---------------------------------------------------------------
    /** Name of associated constraint or waypoint associated with the point. */
    public String name;
    /** speed. */
    public double speed;
    /** If true, there is an altitude constraint.*/
    public boolean zConstraint;
    /** If true, there is a time constraint. */
    public boolean tConstraint;

    // ---------------------------------------------------------------
    // Methods.
    // ---------------------------------------------------------------
    /**
     * Constructor for the mapped point.
     * @param name name of constraint or waypoint associated with line point.
     * @param pX x position.
     * @param pY y position.
     * @param pZ altitude position.
     * @param pZConstraint whether the point has an altitude constraint.
     * @param pT time that the aircraft is at this point.
     * @param pTConstraint whether the point has a time constraint.
     * @param pV velocity.
     */
    public MappedPoint(final String name,
                       final double pX,
                       final double pY,
                       final double pZ,
                       final boolean pZConstraint,
                       final double pT,
                       final boolean pTConstraint,
                       final double pV )
    {
      //Super call.
      super(pX, pY, pZ, pT);

      //Create mapped point.
      this.name = name;
      this.speed = pV;
      zConstraint = pZConstraint;
      this.tConstraint = pTConstraint;
    }
  }
  /**
   * Conflict line class. Holds start\end times used for
   * rolling points up.
   *
   */
  protected class ConflictLine
  {
    // ---------------------------------------------------------------
    // Fields.
    // ---------------------------------------------------------------
    /** line. */
    AwsPolylineImpl conflictLine;
    /** marker. */
    ConflictMarker marker; // may not exist.
    /** Start time. */
    private double conflictStartTime;
    /** Time of closest approach. */
    private double conflictTime;
    /** end time. */
    private double conflictEndTime;

    // ---------------------------------------------------------------
    // Methods.
    // ---------------------------------------------------------------
    public ConflictLine(AwsPolylineImpl pConflictLine,
                        ConflictMarker pMarker,
                        double pStartTime,
                        double pConflictTime,
                        double pEndTime)
    {
      conflictLine = pConflictLine;
      marker = pMarker;
      conflictStartTime = pStartTime;
      conflictTime = pConflictTime;
      conflictEndTime = pEndTime;
    }
    /**
     * Get start time
     * @return start time of conflict.
     */
    public double getStartTime()
    {
      return conflictStartTime;
    }
    /**
     * getEndTime.
     * @return end time of conflict.
     */
    public double getEndTime()
    {
      return conflictEndTime;
    }
    /**
     * getTime.
     * @return time of closest approach.
     */
    public double getTime()
    {
      return conflictTime;
    }
    /**
     * Destroy marker.
     */
    public void destroyMarker()
    {
      if (marker != null)
      {
        marker.destroy();
        marker = null;
      }
    }

    /**
     * Destroy line.
     */
    public void destroyLine()
    {
      // Also destroys the marker, but keeps the reference.
      conflictLine.destroy();

      if (marker != null)
      {
        marker.destroy();
      }
    }
    /**
     * roll up line.
     * @param timeNow roll up to this time and delete markers rolling past them.
     */
    public void rollUp(double timeNow)
    {
      Position pos;
      Waypoint w;
      boolean timeLimited;
      AwsVertex vertex;
      boolean waypointPassed;

      pos = FlightLeg.this.flight.getPosition();
      timeLimited = timeLimit != UNLIMITED_TIME;

      //Check for passed all of conflict.
      if (timeLimited && pos.t > timeLimit || pos.t > conflictEndTime)
      {
        destroyLine();
        //and remove from collection outside.
        return;
      }

      // The marker goes once closest approach is earlier than timeNow, even though the line stays.
      if (conflictTime < timeNow)
      {
        destroyMarker();
      }

      waypointPassed = false;
      //-------------------------------------------
      //View forwards till w is after pPos.t.
      //Roll up points to this point delete markers.
      //-------------------------------------------
      //Get first vertex in line.
      int v;

      w = null;
      vertex = null;

      // Finds the first vertex whose waypoint lies ahead of the aircraft. If there is none, the
      // backward sweep starts from the last vertex.
      for (v = 0; v < conflictLine.getSize(); ++v)
      {
        vertex = conflictLine.getVertex(v);
        w = (Waypoint) vertex.getObject();

        if (w != null && w.getT() > pos.t)
        {
          break;
        }
      }
      //Keep deleting until all
      if (v == conflictLine.getSize())
      {
        --v;
      }

      // The sweep goes backwards so each deletion leaves lower indices valid. It removes vertices
      // whose waypoint time is at or before now. The leading vertex with no waypoint is removed
      // only after some waypoint vertex went.
      for (; v >= 0; --v)
      {
        vertex = conflictLine.getVertex(v);
        w = (Waypoint) vertex.getObject();

        if (w != null && w.getT() <= pos.t)
        {
          conflictLine.deletePoint(v);
          waypointPassed = true;
        }

        if (w == null && v == 0 && waypointPassed)
        {
          conflictLine.deletePoint(v);
        }
      }

      //Move the first point to the aircraft position once the conflict has started.
      if (pos.t > conflictStartTime)
      {
        if (FlightLeg.this.isLateral())
        {
          conflictLine.movePoint(0, pos.x, pos.y);
        }
        else
          if (FlightLeg.this.isVertical())
          {
            conflictLine.movePoint(0, pos.t, pos.z);
          }
          else if (FlightLeg.this.isTemporal())
          {
            // Temporal mode uses the CAS derived from the position here, while points built at
            // creation used getV.
            double appropriateSpeed = FlightLeg.this.getAppropriateSpeed(pos);
            conflictLine.movePoint(0, pos.t, appropriateSpeed);
          }
      }
    }
  }
}
