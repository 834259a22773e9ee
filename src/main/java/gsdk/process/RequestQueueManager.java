/*
 * Groups a processor's named request queues and routes each request to the queue whose name equals
 * the request's kind. Queues keep the order they were added, which sets priority when no scheduler
 * is set. NextRequest then takes from the first non-empty queue. A set scheduler receives this
 * manager and decides instead. With duplicate queue names, only the first such queue is ever found
 * by AddRequest or GetQueue.
 */
package gsdk.process;

import gsdk.utilities.Reporter;

import java.util.Vector;

public class RequestQueueManager {

    Vector RequestQueues;

    Scheduling Scheduler;

    public RequestQueueManager() {

        RequestQueues = new Vector();

        Scheduler = null;
    }

    public RequestQueueManager(String[] Names) {

        RequestQueues = new Vector();

        Scheduler = null;

        AddQueues(Names);
    }

    public RequestQueueManager(String[] Names, int[] SizeLimits) {

        RequestQueues = new Vector();

        Scheduler = null;

        AddQueues(Names, SizeLimits);
    }

    public void AddQueues(String[] Names) {

        for (int q = 0; q < Names.length; q++) {
            AddQueue(Names[q], RequestQueue.UNLIMITED);
        }
    }

    public void AddQueues(String[] Names, int[] SizeLimits) {

        // On mismatched lengths nothing is added, not even the overlapping prefix.
        if (Names.length == SizeLimits.length) {
            for (int q = 0; q < Names.length; q++) {
                AddQueue(Names[q], SizeLimits[q]);
            }
        } else {
            Reporter.Error("Differing lengths of queues and size limits.");
        }
    }

    /**
     * Constructs a new unlimited queue and adds it to this manager
     * @param Name - name of the queue
     * @return the queue instance
     */
    public RequestQueue AddQueue(String Name) {

        return AddQueue(Name, RequestQueue.UNLIMITED);
    }

    /**
     * Constructs a new queue and adds it to this manager
     * @param Name
     * @param SizeLimit
     * @return
     */

    public RequestQueue AddQueue(String Name, int SizeLimit) {

        RequestQueue RQ = new RequestQueue(Name, SizeLimit);

        RequestQueues.addElement(RQ);

        return RQ;
    }

    public boolean AddRequest(Request Message) {

        String Kind = Message.GetKind();
        for (int q = 0; q < RequestQueues.size(); q++) {
            RequestQueue RQ = (RequestQueue) RequestQueues.elementAt(q);
            if (Kind.equals(RQ.GetKind())) {
                // Returns false when that queue is at its limit, so callers cannot tell a full
                // queue from a missing one.
                return RQ.AddRequest(Message);
            }
        }
        Reporter.Error("Cannot find request queue " + Kind);
        return false;
    }

    public RequestQueue GetQueue(String Kind) {

        for (int q = 0; q < RequestQueues.size(); q++) {
            RequestQueue RQ = (RequestQueue) RequestQueues.elementAt(q);
            if (Kind.equals(RQ.GetKind())) {
                return RQ;
            }
        }
        Reporter.Error("Cannot find request queue " + Kind);
        return null;
    }

    /**
     * Specifies a scheduler to use in Request processing
     * @param Scheduler - the Scheduling implementation to use
     */
    public void SetScheduler(Scheduling Scheduler) {

        this.Scheduler = Scheduler;

    }

    // Should return null if all queues are empty ...
    public Request NextRequest() {

        Request R;

        R = null;

        // For example, with queues A then B, if A is empty and B holds two requests, B's head is
        // removed and returned. Once A gets a request, it always wins over B.
        if (Scheduler == null) {
            for (int q = 0; q < RequestQueues.size(); q++) {
                RequestQueue RQ = (RequestQueue) RequestQueues.elementAt(q);
                if (RQ.GetSize() > 0) {
                    R = RQ.GetNextRequest();
                    return R;
                }
            }
        }
        else {

            // The scheduler is given this manager so it can reach the queues through GetQueue. Any
            // null handling is left to it.
            R = Scheduler.GetNextRequest(this);
        }
        return R;
    }

}
