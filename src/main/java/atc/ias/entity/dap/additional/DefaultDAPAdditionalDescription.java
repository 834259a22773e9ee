/*
 * Carries a DAP report array as the serializable form produced by
 * DefaultDAPAdditional.toDescription and read back by fromDescription.
 */
package atc.ias.entity.dap.additional;

import atc.ias.entity.dap.DAPReport;

public class DefaultDAPAdditionalDescription implements DAPAdditionalDescription
{
    public final DAPReport[] dapReports;
    
    public DefaultDAPAdditionalDescription(DAPReport[] dapReports)
    {
        this.dapReports = dapReports;
    }
}
