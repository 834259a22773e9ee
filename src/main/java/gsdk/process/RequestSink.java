/*
 * Processor variant whose named constructor fixes the mean and deviation processing times at zero.
 */
package gsdk.process;

import gsdk.entity.EntityManager;

public class RequestSink extends Processor {

    public RequestSink() {
        super ();
    }

    public RequestSink(String Name, int X, int Y, EntityManager Manager) {

        super(Name, X, Y, Manager, 0.0, 0.0);
    }

}
