package atc.stca.server;

import atc.ias.entity.Track;
import atc.ias.entity.TrackSTCA;
import atc.stca.entity.ShortTermConflict;
import atc.stca.server.filters.TrackPairFilter;
import atc.stca.server.filters.TrackPairFilters;

import gsdk.entity.Entity;
import gsdk.entity.EntityList;
import gsdk.entity.EntityManager;
import gsdk.entity.EntityMatcher;
import gsdk.entity.MobileEntity;
import gsdk.geometry.Box;
import gsdk.geometry.Point2D;
import gsdk.geometry.Projector;
import gsdk.utilities.Reporter;
import gsdk.utilities.TimeManager;

import java.util.Iterator;
import java.util.List;

/**
 * This class implements the ShortTermConflict algorithm.
 */
public class STCAMonitor
{
  private STCADefaults      defaults;

  private STCADatabase      database;

  private EntityManager     trackManager;

  private EntityManager     conflictManager;

  private TrackSources      trackSources;

  private TrackPairFilters  trackPairFilters;

  private TimeManager       timeManager;

  private double            maxPossibleSpeed;

  private int               lookAheadTime;

  private double            separationThreshold;

  private double            nonLevelSupplement;

  private boolean           RVSM;

  private Grid              grid;

  private Grid.Visitor      visitor;

  private boolean           hasChanged;

  private static int        id = 0;

  /** 
   * A filter to find the correct tracks with which to perform calculations.
   */
  private class STCATrackFilter implements EntityMatcher
  {
    // Constructor

    /** 
     * Creates the filter.
     */
    public STCATrackFilter()
    {
      // Empty
    }

    public boolean matches(Entity entity)
    {
      List trackSourceList = trackSources.getSourceList();
      // Assumes trackManager holds only Track entities; anything else throws ClassCastException
      // here.
      Track candidateTrack = (Track)entity;
      // The track's source name must appear in the configured list; matching is by exact string.
      boolean validSource = trackSourceList.contains(candidateTrack.getTrackSource()
          .getName());
      // Logged for every candidate, whether or not its source matched.
      Reporter.Debug(database.getApplicationContext().name + 
        "STCATrackFilter : found valid candidate Track Source " + 
        candidateTrack.getTrackSource().getName());
      return validSource;
    }

  }

  /**
   * A class for conflict detection through a grid.
   */
  private class ConflictDetector implements Grid.Visitor
  {
    STCACalculator calculator;

    // Constuctor

    /**
     * This creates a visitor suitable to be passed into a Grid.
     * 
     * @param calculator
     *               Calculator containing information of limits to be
     *               applied to the calculation procedure.
     */
    public ConflictDetector(STCACalculator calculator)
    {
      this.calculator = calculator;
    }

    /**
     * Visit two MobileEntities in the grid and return true if the
     * Entities need to be compared. This saves the program from
     * fruitless iteration across non-tracks and non-ATC tracks.
     * 
     * @param obj1 first object to test
     * @param obj2 second object to test
     */
    public boolean isVisitable(MobileEntity obj1, MobileEntity obj2)
    {
      Track track1 = null;
      Track track2 = null;

      // Test for correct object types
      if (obj1 instanceof Track) track1 = (Track)obj1;

      if (obj2 instanceof Track) track2 = (Track)obj2;

      boolean bothTracksExist = (track1 != null && track2 != null);

      boolean unfiltered = true;

      /*
       * Iterate over all the filters. If a filter says there is some
       * logical reason they are not suitable, stop and return false.
       */
      List filters = trackPairFilters.getFilterList();
      Iterator iter = filters.iterator();
      while (iter.hasNext())
      {
        TrackPairFilter trackPairFilter = (TrackPairFilter)iter.next();
        if (!trackPairFilter.suitable(track1, track2))
        {
          unfiltered = false;
          break;
        }
      }
      // A pair is visited only when both are Tracks and no filter rejected it; the loop stops at
      // the first filter that rejects.
      if (bothTracksExist && unfiltered)
        return true;
      else
        return false;
    }

    /**
     * Visit two MobileEntities in the grid that can be compared using
     * the supplied STCA calculator object.
     * 
     * An STCA object is only produced if the relative predicted
     * closest approach is within specification. If this occurs the
     * conflictFound() function is called.
     * 
     * @param obj1 first entity to compare
     * @param obj2 second entity to compare
     */
    public void visit(MobileEntity obj1, MobileEntity obj2)
    {
      STCACalculator.Result result = calculator.computeSTCA(obj1, obj2);

      // A null result means the calculator found no conflict within its limits.
      if (result != null)
      {
        // Check results here
        if (isSafeCfl(result)) return;
        conflictFound(result);
      }
    }
  }

  // Public methods

  /**
   * Creates an object to monitor the airspace. This constructor initialises
   * the monitor.
   * 
   * @param database
   * @param trackManager TrackManager which supplies the source of tracks to
   *            monitor.
   * @param conflictManager EntityManager which holds the detected
   *            conflicts.
   */
  public STCAMonitor(STCADatabase database, EntityManager trackManager,
      EntityManager conflictManager, TrackSources trackSources,
      STCADefaults defaults)
  {
    this.defaults = defaults;
    this.database = database;
    this.trackManager = trackManager;
    this.conflictManager = conflictManager;
    this.trackSources = trackSources;

    this.trackPairFilters = new TrackPairFilters(database.getApplicationContext());

    this.timeManager = database.getTimeManager();

    // initMonitor reads defaults and database, so it must run after those fields are assigned.
    initMonitor();
  }

  /**
   * Updates the state.
   * 
   * @returns true if the detailed state has changed, and false if it is
   *          unchanged.
   */
  public boolean update()
  {
    // Cleared each cycle; only conflictFound and removeDeadConflicts set it again, so the return
    // value reflects this cycle alone.
    hasChanged = false;

    // Clear point map
    grid.reset();

    // Mark all conflicts for deletion
    for (int i = 0; i < conflictManager.getEntityCount(); i++)
    {
      ((ShortTermConflict)conflictManager.getEntity(i)).setMarkedForDeletion(true);
    }

    // Put track positions into map
    EntityList stcaTracks = trackManager.getSubset(new STCATrackFilter());

    // The grid was reset above, so only positions from this cycle's matching tracks take part in
    // the visit.
    grid.addEntities(stcaTracks);

    // Visit elements of the grid
    grid.visit(visitor);

    // This must follow the grid visit: conflicts found again this cycle were unmarked in
    // conflictFound, so anything still marked was not re-detected and is destroyed here.
    removeDeadConflicts();

    grid.printStatistics();

    Reporter.Debug("Number of Conflicts :" + conflictManager.getEntityCount());

    return hasChanged;
  }

  // Private methods

  /**
   * Called when a conflict is discovered.
   * 
   * @param result A STCACalculator result that represents the conflict.
   */
  private void conflictFound(STCACalculator.Result result)
  {
    hasChanged = true;

    String stcaName = "STCA_";
    Track track1 = result.getTrack1();
    Track track2 = result.getTrack2();

    // Make name from Aircraft callsigns or SSRCodes
    String track1Name;
    String track2Name;

    // An uncorrelated track is named by its SSR code as a decimal string.
    if (track1.hasCorrelatedFlight())
    {

      track1Name = result.getTrack1().getCallsign();
    } else
    {
      track1Name = Integer.toString(result.getTrack1().getSSRCode());
    }

    if (track2.hasCorrelatedFlight())
    {
      track2Name = result.getTrack2().getCallsign();
    } else
    {
      track2Name = Integer.toString(result.getTrack2().getSSRCode());
    }

    // The two names are ordered so the same pair gives the same name whichever track comes first,
    // e.g. "BAW1" and "4321" both give "STCA_4321_BAW1".
    if (track1Name.compareTo(track2Name) < 0)
    {
      stcaName += track1Name + "_" + track2Name;
    } else
    {
      stcaName += track2Name + "_" + track1Name;
    }
    // Looking up by name reuses the conflict from earlier cycles, so its id and tracks stay fixed;
    // only the timing, altitude and approach values below are refreshed.
    ShortTermConflict conflict = (ShortTermConflict)conflictManager.getEntity(stcaName);
    if (conflict == null)
    {
      conflict = (ShortTermConflict)conflictManager.createEntity(stcaName);
      // id is static and pre-incremented, so ids start at 1 and are shared by every monitor in the
      // process.
      conflict.setStcaId(++id);
      // Both tracks must be TrackSTCA instances, or these casts throw ClassCastException.
      conflict.setTrack1((TrackSTCA)track1);
      conflict.setTrack2((TrackSTCA)track2);
    }
    conflict.setSTCATime(result.getSTCATime());
    conflict.setLeastSeparationTime(result.getLeastSeparationTime());

    conflict.setTrack1MinimumAltitude(result.getTrack1MinimumAltitude());
    conflict.setTrack1MaximumAltitude(result.getTrack1MaximumAltitude());
    conflict.setTrack2MinimumAltitude(result.getTrack2MinimumAltitude());
    conflict.setTrack2MaximumAltitude(result.getTrack2MaximumAltitude());

    conflict.setClosestApproach(result.getClosestApproach());

    // We don't mark this for deletion
    conflict.setMarkedForDeletion(false);

    // Finally we call the conflict update method.
    conflict.update(timeManager.getElapsedTime());
  }

  /**
   * Removes conflict objects that are already marked for deletion.
   */
  private void removeDeadConflicts()
  {
    // Must iterate backward due to entity list shuffling.
    for (int i = conflictManager.getEntityCount() - 1; i >= 0; i--)
    {
      ShortTermConflict conflict = (ShortTermConflict)conflictManager.getEntity(i);

      if (conflict.isMarkedForDeletion())
      {
        Reporter.Debug("Destroying stca " + conflict.getName());
        conflict.destroy();
        // Any removal counts as a change even if no conflict was found this cycle.
        hasChanged = true;
      }
    }
  }

  /**
   * Initialises the monitor.
   */
  private void initMonitor()
  {
    lookAheadTime = defaults.getLookAheadTime();
    nonLevelSupplement = defaults.getNonLevelSeparationSupplement();

    // Convert nautical miles to metres
    separationThreshold = defaults.getSeparationThreshold() * 1852.0;

    // The grid cell size is maxPossibleSpeed times lookAheadTime, e.g. 300 and 120 give cells of
    // 36000, in the product of their units.
    maxPossibleSpeed = defaults.getMaxPossibleSpeed();

    // RVSM and nonLevelSupplement are not used here; they are passed unchanged to the calculator.
    RVSM = defaults.getRVSM();

    Box stcaBox = getSafefyNetArea();

    /*
     * Choose grid element size. Determined by maximum speed of track
     * and the look-ahead time.
     */
    double gridElementSize = maxPossibleSpeed * lookAheadTime;

    // Create the grid
    grid = new Grid(stcaBox, gridElementSize);

    // Create the visitor
    visitor = new ConflictDetector(new STCACalculator(separationThreshold, 
        lookAheadTime, RVSM, nonLevelSupplement));
  }

  /**
   * Gets a Box that describes the extents of the area to be surveyed.
   * 
   * @return area to be surveyed.
   */
  private Box getSafefyNetArea()
  {
    // Set airspace box
    Projector projector = database.getProjector();

    STCADefaults.LatLongBounds llb = defaults.getSTCACoverageBounds();

    Point2D point1 = llb.latlong1.project(projector);
    Point2D point2 = llb.latlong2.project(projector);

    // The box corners are the two coverage points after projection, in the order the bounds hold
    // them.
    return new Box(point1, point2);
  }

  /**
   * This is intended to filter out Conflicts that should not occur
   * based on the Aircraft's current status and what the Crew should do
   * next.
   * 
   * This is determined by comparing each Aircraft's current flight level
   * with its cleared flight level while Climbing or Descending.
   * 
   * @param conflict - result of STCACalculator.computeSTCA method
   * @return true if the Conflict is invalid for any reason, thereby
   *         indicating No Conflict (no level bust etc.).
   */
  private boolean isSafeCfl(STCACalculator.Result conflict)
  {
    // Returning false keeps the conflict; it is kept whenever CFL filtering is off or either track
    // has no correlated flight.
    if (defaults.getFilterOnCfl())
    {
      Track track1 = conflict.getTrack1();
      Track track2 = conflict.getTrack2();
      int cfl1 = 0;
      int level1 = 0;
      if (track1.hasCorrelatedFlight())
      {
        // Each CFL comes from the clearance of the correlated flight's "GROUND" system flight
        // plan.
        cfl1 = track1.getCorrelatedFlight().getSystemFlightPlan("GROUND")
            .getClearance().getCFL();
        level1 = track1.getAircraftKinematics().getAFL();
        int cfl2 = 0;
        int level2 = 0;

        if (track2.hasCorrelatedFlight())
        {
          level2 = track2.getAircraftKinematics().getAFL();
          cfl2 = track2.getCorrelatedFlight().getSystemFlightPlan("GROUND")
              .getClearance().getCFL();
        } else
        {
          return false;
        }

        // A track climbing above its CFL or descending below it keeps the conflict.
        if ((isClimbing(track1) && level1 > cfl1)
            || (isDescending(track1) && level1 < cfl1)) return false;
        if ((isClimbing(track2) && level2 > cfl2)
            || (isDescending(track2) && level2 < cfl2)) return false;

        // if either level we know the return value as it is easiest to
        // check.
        if (isLevel(track1))
        {
          if (isClimbing(track2))
          {
            // Track1 is level. The conflict is suppressed only if track2 is climbing to a CFL
            // below level1, e.g. level1 350 and cfl2 330; when both tracks are level, it is kept.
            if (level1 > cfl2)
              return true;
            else
              return false;
          } else if (isDescending(track2))
          {
            // Track2 is descending, so the conflict is suppressed only when it stops above
            // track1's level.
            if (level1 < cfl2)
              return true;
            else
              return false;
          } else
            return false;
        } else if (isLevel(track2))
        {
          if (isClimbing(track1))
          {
            if (level2 > cfl1)
              return true;
            else
              return false;
          } else if (isDescending(track1))
          {
            if (level2 < cfl1)
              return true;
            else
              return false;
          } else
            return false;
        }

        else
        {
          // Neither track is level. Climbing track1 against descending track2 is suppressed when
          // cfl1 < cfl2, e.g. 250 against 270. When both climb or both descend, the result is false
          // and the conflict is kept.
          if (isClimbing(track1) && isDescending(track2))
          {
            if (cfl1 < cfl2)
              return true;
            else
              return false;
          } else if (isClimbing(track2) && isDescending(track1))
          {
            if (cfl1 > cfl2)
              return true;
            else
              return false;
          } else
            return false;
        }
      } else
        return false;
    } else
      return false;
  }

  /**
   * Returns whether a Track is Climbing
   * 
   * @param track
   * @return true if Tracks Climb rate is greater than 0, false
   *         otherwise
   */
  private boolean isClimbing(Track track)
  {
    if (track.getAircraftKinematics().getClimbRate() > 0) return true;
    return false;
  }

  /**
   * Returns whether a Track is Level
   * 
   * @param track
   * @return true if Tracks Climb rate is equal to 0, false otherwise
   */
  private boolean isLevel(Track track)
  {
    // The test is for exactly zero; any nonzero climb rate counts as climbing or descending.
    if (track.getAircraftKinematics().getClimbRate() == 0) return true;
    return false;
  }

  /**
   * Returns whether a Track is Descending
   * 
   * @param track
   * @return true if Tracks Climb rate is less than 0, false otherwise
   */
  private boolean isDescending(Track track)
  {
    if (track.getAircraftKinematics().getClimbRate() < 0) return true;
    return false;
  }

}
