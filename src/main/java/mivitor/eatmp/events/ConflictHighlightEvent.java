package mivitor.eatmp.events;

import atc.mtcd.entity.Conflict;

import gsdk.events.EventObject;

public class ConflictHighlightEvent extends EventObject {

	private Conflict conflict;
	private boolean show;

	/**
	 * Constructor
	 */
	public ConflictHighlightEvent(final Conflict conflict, final boolean show) {
		// Unlike the other events here, this one uses the no-argument EventObject constructor.
		// Process is empty, and the event only carries the conflict and flag.
		this.conflict = conflict;
		this.show = show;
	}
	/**
	 * @see gsdk.events.EventObject#process()
	 */
	@Override
	public void process() {}

	/**
	 * I answer with the conflict that must be highlighted
	 * @return Conflict
	 */
	public Conflict getConflict() {
		return conflict;
	}

	/**
	 * I answer whether or not to show the conflict
	 * @return boolean
	 */
	public boolean isShow() {
		return show;
	}

}
