/*
 * Hooks a processor calls for each request's start, duration and completion.
 */
package gsdk.process;

public interface Processing {

    public void DoStartupProcessing(Request R);
    public void DoCompletionProcessing(Request R);
    public double GetCompletionTime(Request R);
}
