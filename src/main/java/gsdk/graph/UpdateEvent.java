package gsdk.graph;

import gsdk.events.EventObject;

/**
 * Periodic event that makes a SimpleGraph redraw and reschedule itself.
 */
public class UpdateEvent extends EventObject {
	private SimpleGraph simpleGraph;

	public UpdateEvent(SimpleGraph sgraph, double time) {
		super(time);
		this.simpleGraph = sgraph;
	}

	public void process() {
		// Becomes a no-op once destroy has cleared the graph.
		if (simpleGraph != null) {
			simpleGraph.reset();
		}
	}

	public void destroy() {
		simpleGraph = null;
	}

}
