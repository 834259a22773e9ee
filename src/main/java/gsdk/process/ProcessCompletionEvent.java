/*
 * Marks when a processor finishes a request. When processed at its scheduled time, it logs the
 * completion and hands the finished request back to the source processor. That processor then
 * handles completion and starts its next queued request.
 */
package gsdk.process;

import gsdk.events.EventObject;

public class ProcessCompletionEvent extends EventObject {

    Processor Source;

    Request CompletedRequest;

    public ProcessCompletionEvent(Processor Source, Request CompletedRequest, double Time) {

        super(Time);

        this.Source = Source;

        this.CompletedRequest = CompletedRequest;
    }
    @Override
    public void process() {

        System.out.println("Process Completion Event at " + getTime() + " from "
            + Source.getName());

        // process the message object appropriately
        Source.ProcessNextRequest(CompletedRequest);
    }

    public Processor GetSource() {

        return Source;
    }

}
