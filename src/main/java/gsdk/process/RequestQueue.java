package gsdk.process;

import java.util.Vector;

/**
 * First-in first-out queue of requests for one kind, optionally bounded.
 */
public class RequestQueue {

    /**
     * Any limit other than -1 is a bound. A limit of 0, or any other negative value, rejects every
     * request.
     */
    public static final int UNLIMITED = -1;

    Vector Requests;

    String Kind;

    int MaximumRequests;

    public RequestQueue(String Kind) {

        this(Kind, UNLIMITED);
    }

    /**
     * Construct an instance and set its maximum number of requests
     * to be held by it.
     * @param Kind
     * @param MaximumRequests
     */
    public RequestQueue(String Kind, int MaximumRequests) {

        this.Kind = Kind;
        this.MaximumRequests = MaximumRequests;

        Requests = new Vector();
    }

    /**
     * Adds a new Request to this queue
     * @param Message - the Request instance to enter into this queue
     * @return boolean indicating whether the operation was successful
     */
    public boolean AddRequest(Request Message) {

        // For example, with a limit of 3 and 3 requests held, the fourth is rejected and the queue
        // is unchanged.
        if (MaximumRequests != UNLIMITED && Requests.size() >= MaximumRequests) {
            return false;
        }

        Requests.addElement(Message);
        return true;

    }

    public String GetKind() {
        return Kind;
    }

    /**
     * Returns the next Request instance for this queue
     * @return
     */
    public Request GetNextRequest() {

        if (Requests.size() > 0) {
            // Requests are taken from the front, so they leave in arrival order.
            Request Message = (Request) Requests.remove(0);
            return Message;
        }
        return null;
    }

    /**
     * Returns the size of this queue
     */
    public int GetSize() {
        return Requests.size();
    }

    /**
     * Removes all requests from this queue
     */
    public void EmptyRequests() {
        Requests.removeAllElements();
    }

    /**
     * Tests whether the queue is empty
     * @return true if the queue is empty otherwise false
     */
    public boolean IsEmpty() { return Requests.isEmpty (); }

}
