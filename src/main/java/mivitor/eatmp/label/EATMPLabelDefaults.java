/*
 * Exposes the LABEL.DEBUG resource flag, false when unset.
 */
package mivitor.eatmp.label;

import gsdk.resources.Resources;

public class EATMPLabelDefaults {

	public static final boolean labelDebug = Resources.getBoolean(null,"LABEL.DEBUG", false);
}
