/*
 * Builds the extended label window for a flight from the class named by the PVD
 * EXTENDED_LABEL_WINDOW.CLASS resource when one is set, and as a plain ExtendedLabelWindow
 * otherwise.
 */
package mivitor.eatmp.extendedlabel;

import atc.fm.entity.Flight;

import gsdk.resources.Resources;
import gsdk.utilities.Reporter;

public class ExtendedLabelWindowFactory {

    private static final String labelWindowClassName = Resources.getString("PVD","EXTENDED_LABEL_WINDOW.CLASS", (String)null);


    public static ExtendedLabelWindow getInstance(Flight flight){
        try {
            ExtendedLabelWindow labelWindow = null;
            if (labelWindowClassName != null) {
                // newInstance needs a public no-argument constructor, so the flight is passed
                // afterwards through setFlight.
                labelWindow = (ExtendedLabelWindow) Class.forName(labelWindowClassName).newInstance();
                labelWindow.setFlight(flight);
            } else {
                // No configured class: fall back to the default window
                throw new NullPointerException();
            }
            return labelWindow;
        } catch (Exception e){
            // An unset class name reaches here through the thrown exception and falls back without
            // a report; only a configured class that fails to load, build or cast is reported.
            if (labelWindowClassName != null) {
                Reporter.Error("Cannot create extended label window " + labelWindowClassName + ", using default", e);
            }
            return new ExtendedLabelWindow(flight);
        }
    }

}
