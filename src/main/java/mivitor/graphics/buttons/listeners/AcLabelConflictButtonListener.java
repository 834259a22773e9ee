package mivitor.graphics.buttons.listeners;

import atc.mtcd.entity.AbstractConflict;

/**
 * Listener interface that must be implemented by conflict related listeners that can be added to an
 * <code>AwsButton</code>
 */
public interface AcLabelConflictButtonListener extends AcLabelButtonListener
{
	// /////////////////////////////// METHODS ///////////////////////////////////

	/**
	 * Informs this listener of what kind of Conflict this
	 * UI component is related to.
	 * <p>
	 * 
	 * @param conflictClass
	 *            the class of the related conflict
	 */
	public void setConflictClass(Class conflictClass);

	/**
	 * Informs this listener what the current conflict is
	 * <p>
	 * 
	 * @param absConflict
	 *            may be <code>null</code>
	 */
	public void setConflict(AbstractConflict absConflict);

}
