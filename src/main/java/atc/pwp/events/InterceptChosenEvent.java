/*
 * Records whether an intercept order targets the ILS; NULL_INTERCEPT_ENTITY (-1) means that no
 * target has been chosen yet.
 */
package atc.pwp.events;

import atc.pm.entity.PilotedFlight;
import atc.pwp.ValueChosenEvent;

public class InterceptChosenEvent
extends ValueChosenEvent {

	public static final int NULL_INTERCEPT_ENTITY = -1;
	public static final int ILS = 0;

	private int interceptEntity = NULL_INTERCEPT_ENTITY;

	public InterceptChosenEvent (PilotedFlight pilotedFlight) {
		super(pilotedFlight);
	}

	public void setInterceptEntity (int interceptEntity) {
		this.interceptEntity = interceptEntity;
	}

	public String toOrderFormat () {
		// Only the value ILS (0) adds the target, and that text ends with a trailing space; any
		// other value gives plain "INTERCEPT".
		return (interceptEntity == ILS ? "INTERCEPT ILS " : "INTERCEPT");
	}

	public String toString () {
		final StringBuffer sb = new StringBuffer(super.toString());
		sb.append(new StringBuilder("ils ").append(interceptEntity).toString( ));
		return sb.toString( );
	}
}
