/*
 * A timed message of a named kind sent from a source processor to a target processor. The kind
 * selects which of the target's queues it joins.
 */
package gsdk.process;

import gsdk.events.EventObject;

public class Request extends EventObject {

    String Kind;

    Processor Source;
    Processor Target;

    public Request(String Kind, Processor Source, Processor Target, double Time) {

        super(Time);

        this.Kind = Kind;
        this.Source = Source;
        this.Target = Target;
    }

    public void process() {

        System.out.println("Sending event " + Kind + " at " + getTime()
            + " from " + (Source != null ? Source.getName() : null)
            + " to " + (Target != null ? Target.getName() : null));

        // process the message object appropriately

        if (Target != null) {
            // Queuing may start the target at once, because an idle target begins its next request
            // immediately.
            Target.QueueRequest(this);
        }

        // Keeps the pipeline filled ....
        if (Source != null && Source instanceof RequestSource) {
            // RequestSource sources receive the delivered request as their completed one, which
            // makes them issue targets and move to their next request.
            Source.ProcessNextRequest(this);
        }
    }

    public String GetKind() {

        return Kind;
    }

    public Processor GetSource() {

        return Source;
    }

    public Processor GetTarget() {

        return Target;
    }

}
