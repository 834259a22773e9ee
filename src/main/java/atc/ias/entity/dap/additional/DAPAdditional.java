/*
 * Contract for an indexed, serializable set of DAP reports that can be looked up by position or
 * report id and converted to and from a description object.
 */
package atc.ias.entity.dap.additional;

import atc.ias.entity.dap.DAPReport;

import java.io.Serializable;

/**
 * Implementers must implement a non-argument contructor.
 *
 */
public interface DAPAdditional extends Serializable
{
    public void setReport(int i, DAPReport r);
    public DAPReport getReport(int i);
    public DAPReport getDapReport(String id);
    public int size();
    public DAPAdditionalDescription toDescription();
    public void fromDescription(DAPAdditionalDescription description);
}
