package atc.ias.entity.dap;

import java.io.Serializable;

/**
 * Interface for all DAP Reports
 */
public interface DAPReport extends Serializable {

    /**
     * Unique identifer associated with the DAP Report.
     *
     * @return String representation of the tracker that generated
     * this report.
     */
    public String getId();

    /** 
     * The time when the report was made
     *
     * @return double time in seconds.
     */
    public double getReportTime();

}
