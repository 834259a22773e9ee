package atc.fm.entity;

import atc.fm.entity.crossing.SectorCrossing;
import atc.fm.entity.crossing.SectorCrossingList;
import atc.fm.entity.crossing.UnitCrossing;
import atc.fm.entity.crossing.UnitCrossingList;
import atc.fm.server.FMDefaults;

import torretec.airspace.entity.Sector;
import torretec.airspace.entity.Unit;
import torretec.ifpl.entity.FlightPlan;

import gsdk.entity.EntityController;
import gsdk.entity.EntityManager;
import gsdk.trajectory.ConstraintList;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.TrajectoryDescription;
import gsdk.trajectory.TrajectoryFactory;
import gsdk.utilities.ContextInfo;
import gsdk.utilities.Reporter;

/**
 * SystemFlightPlan class.
 * This class wraps a clearance and flight plan ready to
 * be distributed by the FPM
 */
public class SystemFlightPlan implements Cloneable {
    /**
     * getCallsign and the next-crossing methods dereference this, so it must be set before they
     * are called.
     */
    private Flight                 flight;
    private String                 tag;
    private FlightPlan             flightPlan;
    private Trajectory             trajectory;
    private ConstraintList         constraints;
    private SectorCrossingList     sectorCrossings;
    private UnitCrossingList       unitCrossings;

    private Clearance              clearance;
    private ContextInfo            contextInfo;

    /**
     * Set only by setTrajectory for the INITIAL tag. Otherwise it stays 0, and clone does not
     * carry it over.
     */
    protected double               activationTime;

    /**
     * constructor
     */
    public SystemFlightPlan(Flight flight, String tag, FlightPlan flightPlan) {
        this.flight = flight;
        this.tag = tag;
        this.flightPlan = flightPlan;
        // The flight is assigned first because initialiseClearance attaches the new clearance to
        // it.
        this.initialiseClearance();
    }

    /**
     * constructor
     */
    public SystemFlightPlan(Flight flight, String tag, FlightPlan flightPlan, Trajectory trajectory, ConstraintList constraints, SectorCrossingList sectorCrossings, UnitCrossingList unitCrossings, Clearance clearance) {
        this.flight = flight;
        this.tag = tag;
        this.flightPlan = flightPlan;
        this.trajectory = trajectory;
        this.constraints = constraints;
        this.sectorCrossings = sectorCrossings;
        this.unitCrossings = unitCrossings;
        this.clearance = clearance;

        // set flight for clearance. If null, process as an initial SFPL
        if (clearance != null) {
            // A supplied clearance is attached to this flight. Without one, the default clearance
            // plugin is used.
            clearance.setFlight(flight);
        }
        else {
            this.initialiseClearance();
        }
    }

    /**
     * Constructor
     * @param sfpd the description of the object
     * @param controller the entity controller under which the model is created
     */
    public SystemFlightPlan(SystemFlightPlanDescription sfpd, EntityController controller) {
        // If the callsign does not resolve, update returns early and this object is left with null
        // fields, including the clearance.
        this.update(sfpd, controller);
    }

    /**
     * Update
     * @param sfpd the description of the object
     * @param controller the entity controller under which the model is created
     */
    public void update(SystemFlightPlanDescription sfpd, EntityController controller) {
        // The flight is resolved first because the trajectory uses its controller and the
        // clearance is attached to it.
        this.flight = (Flight) sfpd.callsign.resolve(controller);
        if (flight == null) {
            // can't resolve flight callsign
            Reporter.Error("Cannot create SFPL for a non-existant flight "+sfpd.callsign);
            // The flight field is already null at this point. On a repeated update, every other
            // field keeps its previous value.
            return;
        }

        this.tag = sfpd.tag;

        // Update our trajectory
        TrajectoryDescription trajectoryDesc = sfpd.trajectory;
        // A null trajectory in the description leaves any existing trajectory in place.
        if (trajectoryDesc != null) {
            TrajectoryFactory trajectoryFactory = new TrajectoryFactory();
            this.trajectory = (Trajectory)trajectoryFactory.createObject();
            // Attributes are resolved against the flight's controller, not against the controller
            // passed in.
            trajectory.setAttributes(sfpd.trajectory,flight.getController());
        }

        // Constraints are always replaced, unlike the trajectory, plan and crossing lists.
        this.constraints = new ConstraintList(sfpd.constraints);

        // Update our flightPlan
        if (sfpd.flightPlanDescription != null) {
            // The plan is rebuilt only when a FLIGHTPLAN manager exists; otherwise the previous
            // plan stays.
            EntityManager IFPLManager = controller.getEntityManager("FLIGHTPLAN");
            if (IFPLManager != null) {
                this.flightPlan = (FlightPlan)IFPLManager.createEntity(sfpd.flightPlanDescription);
            }
        }

        // Crossing lists
        if (sfpd.sectorCrossings != null) {
            this.sectorCrossings = new SectorCrossingList(sfpd.sectorCrossings, controller);
        }
        if (sfpd.unitCrossings != null) {
            this.unitCrossings = new UnitCrossingList(sfpd.unitCrossings, controller);
        }

        // Clearance
        if (sfpd.clearance != null) {
            // The new clearance is attached to the resolved flight so that its change events reach
            // that flight.
            this.clearance = sfpd.clearance.toClearance(controller);
            clearance.setFlight(flight);
        }
        else {
            // no clearance given, process as an initial SFPL
            this.initialiseClearance();
        }

        // Context Info
        this.contextInfo = new ContextInfo(sfpd.contextObjects);

        // Fired last so that listeners see the fully updated plan.
        flight.notifyChangeEvent(Flight.SYSTEM_PLAN_UPDATE);
    }

    /**
     * Initialisation
     */
    public void initialiseClearance() {
        // Replaces whatever clearance was held. The flight must already be set before the
        // attachment below.
        this.clearance = FMDefaults.getClearancePlugin();
        clearance.setFlight(flight);
    }

    /**
     * Returns a description of the object.
     * @return the description of the object
     */
    public SystemFlightPlanDescription toDescription() {
        return new SystemFlightPlanDescription(this);
    }

    /**
     * Returns the flight attribute for this system flight plan object.
     */
    public Flight getFlight() {
        return flight;
    }

    public String getCallsign() {
        return flight.getCallsign();
    }

    /**
     * Returns the flight plan attribute for this system flight plan object.
     * This may be null for a working plan
     * @return the flight plan
     */
    public FlightPlan getFlightPlan() {
        return flightPlan;
    }

    /**
     * Returns the trajectory for this system flight plan.
     */
    public Trajectory getTrajectory() {
        return trajectory;
    }

    /**
     * Returns the constraint list for this system flight plan.
     */
    public ConstraintList getConstraints() {
        return constraints;
    }

    /**
     * Returns the tag for this system flight plan.
     */
    public String getTag() {
        return tag;
    }

    /**
     * Returns true if this from a working plan
     */
    public boolean isWorkingPlan() {
        // A working-plan tag has an underscore after at least one character. "ABC_1" is a working
        // plan and "ABC" is not. An underscore at position 0 does not count, and a null tag
        // throws.
        int underscore = tag.indexOf('_');
        if (underscore > 0) {
            return true;
        }
        return false;
    }

    /**
     * Returns the tag without any working plan suffix
     */
    public String getOriginalTag() {
        // Cuts at the first underscore, so "ABC_1" gives "ABC". A tag without an underscore is
        // returned unchanged.
        int underscore = tag.indexOf('_');
        if (underscore < 0) {
            return tag;
        }
        return tag.substring(0,underscore);
    }

    /**
     * Returns the sector crossing list for this system flight plan.
     */
    public SectorCrossingList getSectorCrossingList() {
        return sectorCrossings;
    }

    /**
     * Returns the unit crossing list for this system flight plan.
     */
    public UnitCrossingList getUnitCrossingList() {
        return unitCrossings;
    }

    /**
     * Returns the clearance for this trajectory.
     * @return the clearance.
     */
    public Clearance getClearance() {
        return clearance;
    }

    /**
     * Sets the sector crossing list for this system flight plan
     */
    public void setSectorCrossingList(SectorCrossingList sectorCrossings) {
        this.sectorCrossings = sectorCrossings;
    }

    /**
     * Sets the unit crossing list for this system flight plan
     */
    public void setUnitCrossingList(UnitCrossingList unitCrossings) {
        this.unitCrossings = unitCrossings;
    }

    /**
     * Sets the clearance for this system flight plan
     */
    public void setClearance(Clearance clearance) {
        // Copies values into the clearance already held instead of replacing it, so that object's
        // setters decide which change events fire. A clearance must already be held here. The
        // flight is set first so those events reach it.
        this.clearance.setFlight(flight);
        // The CFL is copied unconditionally. Every other item is set or unset depending on whether
        // the source has it.
        this.clearance.setCFL(clearance.getCFL());

        if (clearance.hasAsasClearance()) {
            this.clearance.setAsasClearance(clearance.getAsasClearance());
        }
        else {
            this.clearance.unsetAsasClearance();
        }
        if (clearance.hasAssignedHeading()) {
            this.clearance.setAssignedHeading(clearance.getAssignedHeading());
        }
        else {
            this.clearance.unsetAssignedHeading();
        }
        if (clearance.hasAssignedHold()) {
            this.clearance.setAssignedHold(clearance.getAssignedHold(), clearance.getAssignedHoldDuration());
        }
        else {
            this.clearance.unsetAssignedHold();
        }
        if (clearance.hasAssignedOffset()) {
            this.clearance.setAssignedOffset(clearance.getAssignedOffset());
        }
        else {
            this.clearance.unsetAssignedOffset();
        }
        if (clearance.hasAssignedRateOfClimb()) {
            this.clearance.setAssignedRateOfClimb(clearance.getAssignedRateOfClimb());
        }
        else {
            this.clearance.unsetAssignedRateOfClimb();
        }
        if (clearance.hasAssignedSpeed()) {
            this.clearance.setAssignedSpeed(clearance.getAssignedSpeed());
        }
        else {
            this.clearance.unsetAssignedSpeed();
        }
        if (clearance.hasDirectTo()) {
            this.clearance.setDirectTo(clearance.getDirectTo());
        }
        else {
            this.clearance.unsetDirectTo();
        }
        if (clearance.hasRejoin()) {
            this.clearance.setRejoin(clearance.getRejoinPoint());
        }
        else {
            this.clearance.unsetRejoinFix();
        }
        // Resume state is read from the source's current state, not through a has-method like the
        // other items.
        if (clearance.isResuming(clearance.getState())) {
            this.clearance.setResuming(clearance.getResumeState());
        }
        else {
            this.clearance.unsetResuming(clearance.getResumeState());
        }
        if (clearance.hasRoute()) {
            this.clearance.setRoute(clearance.getRoute());
        }
        else {
            this.clearance.unsetRoute();
        }

    }

    /**
     * Sets the constraint list for this system flight plan
     */
    public void setConstraints(ConstraintList constraints) {
        this.constraints = constraints;
    }

    /**
     * Returns the context info for this system flight plan.
     */
    public ContextInfo getContextInfo() {
        // Created on first access, so this never returns null.
        if (contextInfo == null) {
            contextInfo = new ContextInfo();
        }
        return contextInfo;
    }

    /**
     * Clones this SystemFlightPlan, with original and current items
     * @return cloned System Flight Plan
     */
    public Object clone() {
        // The constructor installs a default clearance, which is then replaced by the shared one.
        // All fields are shared references rather than copies, so changes through either plan
        // affect both. activationTime is not copied.
        SystemFlightPlan sfpl = new SystemFlightPlan(flight, tag, flightPlan);
        sfpl.clearance = clearance;
        sfpl.constraints = constraints;
        sfpl.sectorCrossings = sectorCrossings;
        sfpl.trajectory = trajectory;
        sfpl.unitCrossings = unitCrossings;
        sfpl.contextInfo = contextInfo;
        return sfpl;
    }

    /**
     * Return the next unit crossing
     */
    protected UnitCrossing getNextUnitCrossing() {
        // Crossings are looked up after the flight's current time. The next crossing's from-side
        // is where the flight is now, and its to-side is where it goes next.
        double atTime = flight.getTime();
        UnitCrossingList ucl = this.getUnitCrossingList();
        if (ucl != null) {
            return (UnitCrossing)ucl.getCrossingPointAfter(atTime);
        }
        return null;
    }

    /**
     * Return the next sector crossing
     */
    private SectorCrossing getNextSectorCrossing() {

        double atTime = flight.getTime();
        SectorCrossingList scl = getSectorCrossingList();
        if (scl != null) {
            // Get the next crossing point
            return (SectorCrossing)scl.getCrossingPointAfter(atTime);
        }
        return null;
    }
    /**
     * Return the current sector
     */
    public Sector getPlannedCurrentSector() {
        SectorCrossing sc = this.getNextSectorCrossing();
        // Null when there are no sector crossings or none remain after the current time.
        if (sc == null) {
            return null;
        }
        return sc.getFromSector();
    }

    /**
     * Return the next sector
     */
    public Sector getPlannedNextSector() {
        SectorCrossing sc = this.getNextSectorCrossing();
        if (sc == null) {
            return null;
        }
        return sc.getToSector();
    }

    /**
     * Return the flight's current unit
     */
    public Unit getCurrentUnit() {
        UnitCrossing uc = getNextUnitCrossing();
        // Null when there are no unit crossings or none remain after the current time.
        if (uc == null) {
            return null;
        }
        return uc.getFromUnit();
    }

    /**
     * Return the flight's next unit
     */
    public Unit getNextUnit() {
        UnitCrossing uc = getNextUnitCrossing();
        if (uc == null) {
            return null;
        }
        return uc.getToUnit();
    }

    /**
     * Sets the trajectory and constraints for this system flight plan
     */
    public void setTrajectory(Trajectory trajectory) {
        this.trajectory = trajectory;

        // Save the trajectory's constraints list
        if (trajectory != null) {
            // The trajectory's own constraints replace the stored ones. A null trajectory leaves
            // the stored constraints unchanged.
            this.setConstraints(trajectory.getConstraintList());
        }

        // Initial plans record the trajectory start as their activation time
        if (trajectory != null && tag.equals("INITIAL")) {
            // Other tags keep activationTime at 0. A null tag throws once a non-null trajectory is
            // given.
            this.activationTime = trajectory.getStartTime();
        }
    }

    /**
     * Return true if this SystemFlightPlan has a Trajectory
     */
    public boolean hasTrajectory() {
        if (this.getTrajectory() != null) {
            return true;
        }
        return false;
    }

}
