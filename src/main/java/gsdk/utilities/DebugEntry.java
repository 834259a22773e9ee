/*
 * Holds one named debug switch with an on/off flag and a level starting at 0.
 */
package gsdk.utilities;

class DebugEntry {
    String name = null;
    boolean outputDebug = false;
    int debugLevel = 0;
            
    public DebugEntry(String name, boolean outputDebug) {
        this.name = name;
        this.outputDebug = outputDebug;
    }
}
