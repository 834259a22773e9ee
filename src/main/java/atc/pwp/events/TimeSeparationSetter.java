package atc.pwp.events;

/** This can be set by ValueChosetnEvents which use a time separation value. */


public interface TimeSeparationSetter {

	/**
	 * To set the time separation. This must be done when an estimate has been
	 * chosen.
	 * @param separation to set
	 */
	public void setTimeSeparation(int separation);



	/**
	 * To get the context to which this context belongs.
	 * @return context, should correspond to CTX.ctxName
	 */
	public String getContext();
}
