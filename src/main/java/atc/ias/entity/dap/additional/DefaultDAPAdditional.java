/*
 * Holds DAP reports in a fixed-size array, filled by index after construction with a count, and
 * round-trips them through DefaultDAPAdditionalDescription.
 */
package atc.ias.entity.dap.additional;

import atc.ias.entity.dap.DAPReport;

import java.io.Serializable;

public class DefaultDAPAdditional implements DAPAdditional, Serializable
{
    /**
     * Stays null after the no-argument constructor until fromDescription supplies an array.
     */
    private DAPReport[] dapReports;
    
    public DefaultDAPAdditional()
    {
    }

    public DefaultDAPAdditional(int count)
    {
        dapReports = new DAPReport[count];
    }
    
    public void setReport(int i, DAPReport r)
    {
        dapReports[i] = r;
    }
    
    public DAPReport getReport(int i)
    {
        // An index at or beyond the array length, or a missing array, gives null instead of an
        // exception.
        return ((dapReports != null) && (i < dapReports.length)) ? dapReports[i] : null;
    }
    
    public int size()
    {
        return dapReports.length;
    }
    
    public DAPReport getDapReport(String id)
    {
        // Linear search returning the first report whose id equals the argument, or null when none
        // match or no array exists.
        for (int i = 0;(dapReports != null) && (i < dapReports.length); i++)
        {
            if (dapReports[i].getId().equals(id))
            {
                return dapReports[i];
            }
        }
        
        return null;
    }
    
    /**
     * The description keeps this same array reference, so changes made through either object are
     * visible to the other.
     */
    public DAPAdditionalDescription toDescription()
    {
        return new DefaultDAPAdditionalDescription(dapReports);
    }
    
    public void fromDescription(DAPAdditionalDescription description)
    {
        dapReports = ((DefaultDAPAdditionalDescription)description).dapReports;
    }
}
