package atc.tp.client;

import atc.tp.server.TrajectoryUpdateMessage;

import gsdk.events.EventObject;
import gsdk.events.SubscriberFilter;
import gsdk.utilities.Reporter;

/**
 *  Filters on the tag of a TrajectoryUpdateMessage/Event.
 */
public class TrajectoryFilter implements SubscriberFilter {

  private String tag;
  private boolean startsWithSearch;

  /**
   *  Filter on the tag of a TrajectoryUpdateMessage/Event.
   *  The tag can have a '*' wildcard at its end.
   */
  public TrajectoryFilter(String tag) {
    // A trailing '*' makes this a prefix match: "BAW*" keeps "BAW" and matches any tag starting
    // with it. A null tag throws here.
    if (tag.endsWith("*")) {
      this.tag = tag.substring(0,tag.length() - 1);
      startsWithSearch = true;
    }
    else {
      this.tag = tag;
      startsWithSearch = false;
    }
  }

  public boolean matches(EventObject e) {

    String tag = null;
    if (e instanceof TrajectoryUpdateEvent) {
      tag = ((TrajectoryUpdateEvent)e).getTag();
    }
    else if (e instanceof TrajectoryUpdateMessage) {
      tag = ((TrajectoryUpdateMessage)e).getTag();
    }
    else {
      Reporter.Error("Unrecognised class " + e.getClass());
    }

    // Events of any other class, or with a null tag, never match.
    if (tag != null) {
      if (startsWithSearch) return tag.startsWith(this.tag);
      else return tag.equals(this.tag);
    }
    return false;
  }
}
