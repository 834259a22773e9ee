/*
 * Builds the default additional-report set for a flight by collecting its ASAS and
 * pilot-preferences reports when each feature is enabled, and converts DefaultDAPAdditional
 * instances to and from their descriptions.
 */
package atc.ias.entity.dap.additional;

import atc.common.asas.AsasDefaults;
import atc.common.pilotpreferences.PilotPreferencesDefaults;
import atc.common.pilotpreferences.ias.PilotPreferencesReport;
import atc.ias.entity.dap.DAPReport;
import atc.pm.entity.PilotedFlight;

public class DefaultDAPAdditionalGenerator extends DAPAdditionalGenerator
{
    public DAPAdditional generate(PilotedFlight flight)
    {
        return getAdditionalReports(flight);
    }
    
    /**
     * Assumes the description is a DefaultDAPAdditionalDescription, since fromDescription casts
     * it.
     */
    public DAPAdditional create(DAPAdditionalDescription dapDescription)
    {
        DefaultDAPAdditional dapAdditional = new DefaultDAPAdditional();
        
        dapAdditional.fromDescription(dapDescription);
        
        return dapAdditional;
    }
    
    public DAPAdditionalDescription getDescription(DAPAdditional dapAdditional)
    {
        return ((DefaultDAPAdditional)dapAdditional).toDescription();
    }
    
    /**
     * Sizes the result to exactly the reports found and packs them without gaps, ASAS first; with
     * neither report it returns null rather than an empty set. Example: ASAS disabled and a
     * preferences report present gives size 1 with that report at index 0.
     */
    protected DAPAdditional getAdditionalReports(PilotedFlight flight)
    {
        DefaultDAPAdditional additional = null;
        // Short-circuiting fetches each report only when its feature flag is set, so these stay
        // null otherwise and the repack step skips them.
        DAPReport asasReport = null;
        PilotPreferencesReport pilotPreferencesReport = null;
        int additionalSize = 0;
        
        // Get ASAS report
        if (AsasDefaults.asasEnabled && ((asasReport = flight.getAsasState().getDapReport()) != null))
        {
            additionalSize++;
        }
        
        // Get pilot preferences report
        if (PilotPreferencesDefaults.pilotPreferencesEnabled && 
            ((pilotPreferencesReport = flight.getPilotPreferences().getPilotPreferencesReport()) != null))
        {
            additionalSize++;
        }
        
        // Repack additional reports
        if (additionalSize > 0)
        {
            // Advances after each store, so the preferences report goes to index 1 only when an
            // ASAS report took index 0.
            int pos = 0;
            
            additional = new DefaultDAPAdditional(additionalSize);
            
            if (asasReport != null)
            {
                additional.setReport(pos++, asasReport);
            }
            
            if (pilotPreferencesReport != null)
            {
                additional.setReport(pos++, pilotPreferencesReport);
            }
        }

        return additional;
    }
}
