package gsdk.aws.event;

import gsdk.aws.AwsPolyline;
import gsdk.aws.container.AwsVertex;

import java.util.ArrayList;

/**
 * A polyline listener that forwards every notification to each of its registered listeners.
 * The list is created lazily on the first add.
 */

public class AwsPolylineListenerList implements AwsPolylineListener {

    /**
     * Stays null until the first add, so a list that never gets a listener holds no ArrayList.
     * Every forwarding method checks for null first.
     */
    private ArrayList listeners;

    /** Add a listener to the list, creating the list if needed. */
    public void add(AwsPolylineListener listener) {
        if (listeners == null)
            listeners = new ArrayList();
        // Duplicates are not rejected, so a listener added twice is notified twice for each event.
        listeners.add(listener);
    }

    /** Remove a listener from the list. */
    public void remove(AwsPolylineListener listener) {
        // Calling this before any add does nothing. ArrayList.remove drops only the first matching
        // entry, so a listener added twice stays registered once.
        if (listeners != null)
            listeners.remove(listener);
    }

    /** Call lineEntered for each listener with the given c3Event. */
    public void lineEntered(AwsEvent e) {
        if (listeners != null) {
            // Uses an index rather than an iterator, so a callback that adds a listener gets no
            // ConcurrentModificationException. The size is re-read on every pass, so the new
            // listener is reached in this same dispatch.
            int l = 0;
            while (l < listeners.size()) {
                AwsPolylineListener listener = (AwsPolylineListener) listeners.get(l);
                // Listeners are called in the order they were added. An exception thrown by one
                // stops the listeners after it.
                listener.lineEntered(e);
                l++;
            }
        }
    }

    /** Call lineExited for each listener with the given c3Event. */
    public void lineExited(AwsEvent e) {
        if (listeners != null) {
            int l = 0;
            while (l < listeners.size()) {
                AwsPolylineListener listener = (AwsPolylineListener) listeners.get(l);
                listener.lineExited(e);
                l++;
            }
        }
    }

    /** Call linePressed for each listener with the given c3Event. */
    public void linePressed(AwsEvent e) {
        if (listeners != null) {
            int l = 0;
            while (l < listeners.size()) {
                AwsPolylineListener listener = (AwsPolylineListener) listeners.get(l);
                listener.linePressed(e);
                l++;
            }
        }
    }

    /** Call lineReleased for each listener with the given c3Event. */
    public void lineReleased(AwsEvent e) {
        if (listeners != null) {
            int l = 0;
            while (l < listeners.size()) {
                AwsPolylineListener listener = (AwsPolylineListener) listeners.get(l);
                listener.lineReleased(e);
                l++;
            }
        }
    }

    /** Call lineMoving for each listener with the given polyline. */
    public void lineMoving(AwsPolyline polyline) {
        // Same forwarding loop as lineEntered, passing the polyline instead of an event.
        if (listeners != null) {
            int l = 0;
            while (l < listeners.size()) {
                AwsPolylineListener listener = (AwsPolylineListener) listeners.get(l);
                listener.lineMoving(polyline);
                l++;
            }
        }
    }

    /** Call vertexAdded for each listener with the given vertex. */
    public void vertexAdded(AwsVertex vertex) {
        // Same forwarding loop, passing the vertex. The three vertex methods below follow this
        // pattern.
        if (listeners != null) {
            int l = 0;
            while (l < listeners.size()) {
                AwsPolylineListener listener = (AwsPolylineListener) listeners.get(l);
                listener.vertexAdded(vertex);
                l++;
            }
        }
    }

    /** Call vertexMoving for each listener with the given vertex. */
    public void vertexMoving(AwsVertex vertex) {
        if (listeners != null) {
            int l = 0;
            while (l < listeners.size()) {
                AwsPolylineListener listener = (AwsPolylineListener) listeners.get(l);
                listener.vertexMoving(vertex);
                l++;
            }
        }
    }

    /** Call vertexMoved for each listener with the given vertex. */
    public void vertexMoved(AwsVertex vertex) {
        if (listeners != null) {
            int l = 0;
            while (l < listeners.size()) {
                AwsPolylineListener listener = (AwsPolylineListener) listeners.get(l);
                listener.vertexMoved(vertex);
                l++;
            }
        }
    }

    /** Call vertexRemoved for each listener with the given vertex. */
    public void vertexRemoved(AwsVertex vertex) {
        if (listeners != null) {
            int l = 0;
            while (l < listeners.size()) {
                AwsPolylineListener listener = (AwsPolylineListener) listeners.get(l);
                listener.vertexRemoved(vertex);
                l++;
            }
        }
    }
}
