/*
 * Timestamped external event carrying deviation descriptions; one constructor starts with an empty
 * list to fill through addDeviation, the other adopts a list the caller built.
 */
package atc.fpm.server;

import atc.fpm.entity.DeviationDescription;

import gsdk.entity.EntityDescriptionList;
import gsdk.middleware.events.ExternalEvent;

/**
 * Message informing the subscriber about deviations.
 */

public class DeviationUpdateMessage extends ExternalEvent {

            /**
	 * The set of deviations this update is about.
	 */
	private EntityDescriptionList deviations;

	public DeviationUpdateMessage(double time) {
		super(time);
		deviations = new EntityDescriptionList();
	}


	public DeviationUpdateMessage(EntityDescriptionList deviations, double time) {
		super(time);
		// The list is kept as passed, not copied here, so later changes by the caller show through
		// and null stays null.
		this.deviations = deviations;
	}


	public void addDeviation(DeviationDescription deviation) {
		deviations.add(deviation);
	}


	public EntityDescriptionList getDeviations() {return deviations;}

	public int getDeviationCount() {
		// Reports 0 for a null list instead of failing.
		return (deviations == null) ? 0 : deviations.getSize();
	}

	public DeviationDescription getDeviation(int n) {
		// The cast throws ClassCastException if the entry at n is not a DeviationDescription.
		return (DeviationDescription) deviations.getDescription(n);
	}
}
