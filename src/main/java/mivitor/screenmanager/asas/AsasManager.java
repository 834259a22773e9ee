package mivitor.screenmanager.asas;

import atc.common.asas.clearance.AsasClearance;
import atc.fm.entity.Flight;

import mivitor.graphics.asas.highlight.AsasHighlighter;

import gsdk.plugins.Plugin;

/**
 * Plugin through which display code queries a flight's ASAS context, its clearance roles and
 * conformance. It also provides access to the configuration window and the highlighter.
 */
public interface AsasManager extends Plugin {

    public boolean showAcLabelTargetSsr();
    public boolean isInAsasContext(Flight flight);
    public boolean hasOwnAsasClearance(Flight flight);
    public boolean hasRelevantAsasClearance(Flight flight);
    public boolean isSubjectFlight(Flight clearanceFlight, Flight aircraft);
    public boolean isTargetFlight(Flight clearanceFlight, Flight aircraft);
    public AsasConfigurationWindow getAsasConfigurationWindow();
    public void resetConformanceAlert(Flight flight);
    public AsasHighlighter getAsasHighlighter();
    
    /**
     * Returns true if the ASAS information for the supplied flight can be
     * displayed.
     * 
     * @param flight Flight for which the displayable information is being
     *               enquired.
     * @param clearance ASAS clearance to consider.
     * @return true if the ASAS information for the supplied flight can be
     *         displayed, false otherwise.
     */   
    public boolean isAsasInfoDisplayable(Flight flight, AsasClearance clearance);
}
