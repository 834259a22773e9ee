package mivitor.eatmp.ppd.conflictdisplayer;

import atc.mtcd.entity.AbstractConflict;

import mivitor.eatmp.ppd.PpdDefaults;

import gsdk.application.ApplicationContext;
import gsdk.aws.AwsPanel;
import gsdk.aws.widget.AwsWidget;

/**
 * Defines the methods by which a ConflictSymbolDisplayer may be initialised, and
 * ultimately used to display conflict symbols. This interface is used to support
 * pluggable behaviour, using for instance a conflict symbol displayer instead of 
 * (more usually) the default.
 */
public interface ConflictSymbolDisplayer {

	/** 
	 * Designates the layer in which the InformationZone sticker displays.
	 */
	public static final String INFORMATION_ZONE_LAYER = "Information";

	/**
	 * Initialise this conflict symbol displayer.
	 * @param context
	 * @param graphPanel
	 * @param ppdDefaults
	 */
	public void initialise(ApplicationContext context, AwsPanel graphPanel, PpdDefaults ppdDefaults);

	/**
	 * Load the initial conflict symbols.
	 */
	public void loadInitialConflicts();

	/**
	 * Refresh the symbols for the current conflicts.
	 */
	public void refreshConflicts();
	
	/**
	 * Is the given conflict displayed. Used to determine whether conflict info
	 * should be removed
	 * @param abstractConflict
	 * @return true, if displayed
	 */
	public boolean isDisplayed(AbstractConflict abstractConflict);

	/**
	 * Display the information zone for the given widget.
	 */
	public void displayInformationZone(AwsWidget conflictSymbol);
	
	/**
	 * Remove the information zone (if there is one).
	 */
	public void removeInformationZone();

}
