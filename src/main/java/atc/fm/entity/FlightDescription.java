/*
 * Carries a flight's state in serializable form: its clearance, the proposal, working, ground and
 * aircraft trajectories, and the initial flight plan. The plan-based constructor names the
 * description after the plan as a FLIGHTPLAN reference and starts it with a fresh ground
 * clearance, while the no-argument constructor leaves these fields null.
 */
package atc.fm.entity;

import torretec.ifpl.entity.FlightPlan;

import gsdk.entity.MobileEntityDescription;
import gsdk.entity.Reference;
import gsdk.trajectory.Trajectory;

import java.io.Serializable;

/**
 * Flight description class.
 */
public class FlightDescription extends MobileEntityDescription implements Serializable {

    /**
     * Clearance
     */
    public Clearance clearance;

    /**
     * Proposal Trajectory
     */
    public Trajectory ProposalTrajectory;

    /**
     * Current Trajectory
     */
    public Trajectory WorkingTrajectory;

    /**
     * Ground Trajectory
     */
    public Trajectory GroundTrajectory;

    /**
     * Aircraft Trajectory
     */
    public Trajectory AircraftTrajectory;

    /**
     * Initial Flight Plan
     */
    public FlightPlan initialFlightPlan;

    /**
     * Constructor
     */
    public FlightDescription() {
        super();
    }

    /**
     * Constructor
     */
    public FlightDescription(FlightPlan flightPlan) {
        super();
        // The plan is dereferenced here, so a null plan throws NullPointerException.
        name=new Reference(flightPlan.getName(),"FLIGHTPLAN");
        initialFlightPlan=flightPlan;
        clearance = new GroundClearanceImpl();
    }


}
