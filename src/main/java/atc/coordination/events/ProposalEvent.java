/*
 * Records one transition of a proposal dialogue for a flight. The integer transition codes 0 to 5
 * double as indexes into transitionNames. The main constructor passes state, transition and the
 * flight's current time to StateTransitionEvent. It also keeps the flight, the proposing unit and
 * role, the upstream and downstream units, a free-form tag and a trajectory. process does nothing
 * here, and toString writes a labelled summary.
 */
package atc.coordination.events;

import atc.coordination.common.authority.Role;
import atc.fm.entity.Flight;

import torretec.airspace.entity.Unit;

import gsdk.events.StateTransitionEvent;
import gsdk.trajectory.Trajectory;

/**
 * This class represents a ProposalDialogue state change.
 *  
 */
public class ProposalEvent extends StateTransitionEvent {

    /**
     * Each code equals its position in transitionNames, so a new code needs its name at the
     * matching index.
     */
    public static final int PROPOSE_UPSTREAM = 0;

    public static final int PROPOSE_DOWNSTREAM = 1;

    public static final int ACCEPT = 2;

    public static final int REJECT = 3;

    public static final int TERMINATE = 4;
    
    public static final int COMPLETE = 5;
    
    public static final String[] transitionNames = { "PROPOSE_UPSTREAM",
            "PROPOSE_DOWNSTREAM", "ACCEPT", "REJECT", "TERMINATE", "COMPLETE"};

    private Flight flight;

    private Unit proposingUnit;

    private Role proposerRole;

    private Unit upstreamUnit;

    private Unit downstreamUnit;

    private String tag;

    private Trajectory trajectory;

    
    /**
     * Leaves every field null. The getters then return null, and toString prints "null" for them.
     */
    public ProposalEvent() {
    }

    /**
     * @param flight
     *            The related flight.
     * @param proposingUnit
     *            The proposing unit.
     * @param proposerRole
     *            The proposer role (upstream, downstream)
     * @param transition
     *            The transition type; one of {@link ProposalEvent#PROPOSE_UPSTREAM},
     *            {@link ProposalEvent#PROPOSE_DOWNSTREAM},
     *            {@link ProposalEvent#ACCEPT}, {@link ProposalEvent#REJECT},
     *            {@link ProposalEvent#TERMINATE}, {@link ProposalEvent#COMPLETE}.
     * @param upstreamUnit
     *            The upstream unit.
     * @param downstreamUnit
     *            The downstream unit.
     * @param state
     *            The current state.
     * @param tag
     *            Arbitrary string.
     * @param trajectory
     *            The related trajectory.
     */
    public ProposalEvent(Flight flight, Unit proposingUnit,
            Role proposerRole, int transition, Unit upstreamUnit,
            Unit downstreamUnit, int state, String tag, Trajectory trajectory) {

        // Dereferences flight, so flight must be non-null. The event's time is taken from the
        // flight, not the system clock.
        super(state, transition, flight.getTime());

        this.flight = flight;
        this.upstreamUnit = upstreamUnit;
        this.downstreamUnit = downstreamUnit;
        this.proposingUnit = proposingUnit;
        this.proposerRole = proposerRole;
        this.tag = tag;
        this.trajectory = trajectory;

    }

    public Flight getFlight() {
        return this.flight;
    }

    public Unit getProposingUnit() {
        return this.proposingUnit;
    }

    public Role getProposerRole() {
        return this.proposerRole;
    }

    public Unit getUpstreamUnit() {
        return this.upstreamUnit;
    }

    public Unit getDownstreamUnit() {
        return this.downstreamUnit;
    }

    public String getTag() {
        return this.tag;
    }

    public Trajectory getTrajectory() {
        return this.trajectory;
    }

    /**
     * Intentionally empty, so dispatching this event runs no action of its own.
     */
    public void process() {

    }

    /**
     * Fields are concatenated with no separators. Transition and state are printed as raw ints;
     * the transition can be mapped through getTransitionNames.
     */
    public String toString()     
    {
        StringBuffer temp = new StringBuffer();
        temp
                .append(new StringBuilder("Flight     : ").append(flight)
                        .toString());
        temp.append(new StringBuilder("ProposingUnit  : ")
                .append(getProposingUnit()).toString());
        temp.append(new StringBuilder("(CWP=").append(getProposingUnit())
                .append(")").toString());
        temp.append(new StringBuilder("Up stream  : ")
                .append(getUpstreamUnit()).toString());
        temp.append(new StringBuilder("Down stream: ")
                .append(getDownstreamUnit()).toString());
        temp.append(new StringBuilder("Transition : ").append(getTransition())
                .toString());
        temp.append(new StringBuilder("New state  : ").append(getState())
                .toString());

        return temp.toString();
    }

    /**
     * Returns the shared static array itself, so changes made by a caller affect every instance.
     */
    public String[] getTransitionNames() {
        return transitionNames;
    }
}
