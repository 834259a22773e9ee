/*
 * Timed update that gathers StateVectors into a single StateVectorMessage for its interval and
 * type. Callers add vectors, check hasStateVectors, take the message and clear it. Processing
 * schedules a new instance one interval later that keeps the interval and type but starts with no
 * message.
 */
package atc.pm.server;

import atc.pm.entity.StateVector;
import atc.pm.server.messages.StateVectorMessage;

import gsdk.application.ApplicationContext;
import gsdk.events.EventScheduler;

import java.util.ArrayList;

public class StateVectorUpdate extends StateUpdate
{
    /**
     * The superclass keeps its context and scheduler private, so this class holds its own copies
     * for use in process.
     */
    private ApplicationContext context;
    private EventScheduler scheduler;
    /**
     * Null until the first add and again after clear, so hasStateVectors is false in both states.
     */
    private StateVectorMessage stateVectorMessage;
    private int type;

    public StateVectorUpdate(ApplicationContext context, double interval, int type)
    {
	super(context, interval);
	this.context = context;
	this.scheduler = context.database.getEventManager();
	this.type = type;
	this.stateVectorMessage = null;
    }

    public void addStateVector(StateVector stateVector)
    {
        // Built on the first add only, stamped with this update's interval, event time and type.
        if (stateVectorMessage == null) {
	    stateVectorMessage = new StateVectorMessage(getInterval(),
							getTime(), type);
        }
	stateVectorMessage.addStateVector(stateVector);
    }

    public void addStateVectors(ArrayList stateVectors)
    {
        if (stateVectorMessage == null) {
	    stateVectorMessage = new StateVectorMessage(getInterval(),
							getTime(), type);
        }
        for (int sv = 0; sv < stateVectors.size(); sv++) {
            StateVector stateVector = (StateVector)stateVectors.get(sv);
            stateVectorMessage.addStateVector(stateVector);
        }

    }

    public StateVectorMessage getStateVectorMessage()
    {
	return stateVectorMessage;
    }

    public boolean hasStateVectors()
    {
        if (stateVectorMessage != null && stateVectorMessage.hasStateVectors())
            return true;
        return false;
    }

    public int getType()
    {
	return type;
    }

    public void clear()
    {
		stateVectorMessage = null;
    }

    /**
     * schedules the next state vector update one interval later
     */
    public void process()
    {
        scheduler.schedule(new StateVectorUpdate(context, interval, type));
    }
}
