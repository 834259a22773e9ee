package atc.fm.server;

import atc.fm.client.TaggedTrajectoryEvent;
import atc.fm.server.messages.TaggedTrajectoryMessage;

import gsdk.events.EventObject;
import gsdk.events.SubscriberFilter;

/** This class implements a filter for tagged trajectories. It allows the
	* specification of a tag prefix using a trailing wild card character,
	* or a specific tag.
*/
public class TrajectoryTagFilter implements SubscriberFilter {
	
	String filterTag;
	boolean wildCard;

	public TrajectoryTagFilter(String tag) {
		filterTag = tag;
		// A trailing "*" makes filterTag a prefix, so "GROUND*" matches both "GROUND" and
		// "GROUND_FORECAST".
		wildCard = tag != null && tag.endsWith("*");
		if (wildCard) {
			filterTag = tag.substring(0, tag.length() - 1);
		}
	}
		
	@Override
	public boolean matches(EventObject e) {
		String testTag;
		if (e instanceof TaggedTrajectoryMessage) {
			testTag = ((TaggedTrajectoryMessage) e).getTag();
		} else if (e instanceof TaggedTrajectoryEvent) {
			testTag = ((TaggedTrajectoryEvent) e).getTag();
		} else {
			testTag = null;
		}
		// Untagged events never match; a null filter tag matches every tagged event.
		if (testTag == null) {
			return false;
		} else if (filterTag == null) {
			return true;
		} else if (wildCard) {
			return testTag.startsWith(filterTag);
		} else {
			return filterTag.equals(testTag);
		}
	}
	
}
