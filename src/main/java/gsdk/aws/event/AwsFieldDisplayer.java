package gsdk.aws.event;

import gsdk.aws.widget.AwsGenericButton;

/**
 * There is an occasional need to process the button actions
 * to determine whether fields should be displayed. This interface
 * defines the method required to do this. Method is called by
 * an AwsGenericButton so that the parent knows about the
 * class its containing. If not suppressed, the AwsGenericButton
 * will then display itself, otherwise it should be invisible.
 * 
 */

public interface AwsFieldDisplayer {

	/**
	 * Give the instance a chance to determine which fields to show.
	 * 
	 * @param b - AwsGenericButton which is checking
	 * @param displaySetting - boolean showing what the AwsGenericButton thinks
	 * @return true to display field, false to suppress it.
	 */
	public boolean canDisplay(AwsGenericButton b, boolean displaySetting);
}
