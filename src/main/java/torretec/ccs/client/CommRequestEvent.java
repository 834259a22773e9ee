/*
 * Wraps a CommEvent to be posted as a component service request. The no-arg constructor leaves
 * eventToPost null until setEventToPost is called.
 */
package torretec.ccs.client;

import gsdk.middleware.client.ComponentServiceRequest;

public class CommRequestEvent extends ComponentServiceRequest {
    private CommEvent eventToPost;

public CommRequestEvent() {
}
public CommRequestEvent(CommEvent eventToPost) {
    this.eventToPost = eventToPost;
}
public void process() {
}
public CommEvent getEventToPost() {
    return eventToPost;
}
public void setEventToPost(CommEvent eventToPost) {
    this.eventToPost = eventToPost;
}
}
