/*
 * Keeps a flight's generated ADSB reports in a list, holding either every report or only the
 * newest one, as set by the boolean resource ADSB.STORE_HISTORY (default false). Callers read the
 * latest report through getLastReport.
 */
package atc.adsb.entity;

import gsdk.resources.Resources;

import java.util.ArrayList;
import java.util.List;

public class ADSBHistory {

    public static final String ADSB_HISTORY_RESOURCE = "ADSB.STORE_HISTORY";

    private boolean storeHistory = false;

    private List reportHistory;

    public ADSBHistory() {
        super();
        reportHistory = new ArrayList();
        // Read once per instance, so changing the resource later does not affect existing
        // histories.
        storeHistory = Resources.getBoolean("", ADSB_HISTORY_RESOURCE, false);
    }

    /**
     * Adds a report; unless history storage is enabled, only the latest report is kept.
     */
    public void add(GeneratedADSBReport report) {
        if(!storeHistory && reportHistory.size()>0) {
            reportHistory.clear();
        }
        reportHistory.add(report);
    }

    public GeneratedADSBReport getLastReport() {
        if(reportHistory == null) return null;
        if(reportHistory.size() == 0) return null;
        return (GeneratedADSBReport)reportHistory.get(reportHistory.size()-1);
    }

    public List getAllReports() {
        // Returns the list itself, so changes made by callers alter this history.
        return reportHistory;
    }

    public GeneratedADSBReport getReport(int index) {
        if(reportHistory == null) return null;
        // An index outside 0 to count minus one throws from the list instead of returning null.
        return (GeneratedADSBReport)reportHistory.get(index);
    }

    public int getReportCount() {
        if(reportHistory == null) return 0;
        return reportHistory.size();
    }

}
