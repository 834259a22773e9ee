/*
 * Builds turn profiles along a route with two right angles and checks that merging the initial
 * turn with the next one makes the turn after them start from the initial turn's state. makeState
 * places a constraint point, and makeList groups states as previous, current and next.
 */
package gsdk.tools.tp;

import gsdk.trajectory.ConstraintPointImpl;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

/**
 * An initial turn merged with the turns after it.
 */
public class InitialTurnProfileTest extends TestCase
{
    private AircraftState makeState(double x, double y)
    {
        ConstraintPointImpl cstr = new ConstraintPointImpl();
        cstr.setPosition(x, y);
        return new AircraftState(cstr, 30000.0);
    }

    private List makeList(AircraftState previous, AircraftState state, AircraftState next)
    {
        List states = new ArrayList();
        states.add(previous);
        states.add(state);
        states.add(next);
        return states;
    }

    /**
     * After a merge the following turn starts from the initial turn's current state.
     */
    public void testFollowingTurnStartsFromMergedState()
    {
        AircraftState start = makeState(0.0, 0.0);
        AircraftState first = makeState(10000.0, 0.0);
        AircraftState second = makeState(10000.0, 10000.0);
        AircraftState third = makeState(20000.0, 10000.0);
        // The initial profile has no current state, only start and first as its neighbours.
        InitialTurnProfile initial = new InitialTurnProfile(makeList(start, null, first), 0.0, null);
        SubsequentTurnProfile next =
            new SubsequentTurnProfile(makeList(initial.getInitialTurnState(), first, second), 0.0, null);
        // following is built with first as its previous state, so the assertSame passes only if
        // merge replaces that state.
        SubsequentTurnProfile following = new SubsequentTurnProfile(makeList(first, second, third), 0.0, null);

        assertTrue(initial.merge(next, following));
        assertSame(initial.getInitialTurnState(), following.previousState);
    }
}
