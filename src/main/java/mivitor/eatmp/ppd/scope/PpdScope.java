package mivitor.eatmp.ppd.scope;

import mivitor.eatmp.ppd.PpdDefaults;

import gsdk.application.ApplicationContext;
import gsdk.aws.AwsPanel;

/**
 * Instances of this interface provide a common structure to actors that utilise the
 * radar scope.
 */
public interface PpdScope {
	/**
	 * Interface fields are implicitly public, static and final, so every scope implementer shares
	 * this one layer name.
	 */
	static final String SCOPE_LAYER = "Scope";
	
	/**
	 * Method called to initialise the scope and any labels used or necessary.
	 * 
	 * @param context The application context of the Flight DB.
	 * @param panel The panel for labels to be added to.
	 * @param defaults The defaults for configuration of the scope.
	 */
	void initialise(ApplicationContext context, AwsPanel panel, PpdDefaults defaults);
}
