package torretec.utilities.context;

import gsdk.utilities.ContextObject;
import torretec.utilities.context.requestorigin.RequestOrigin;

/**
 * Context of a request: where the request came from. It travels with orders and constraints to
 * the flight and pilot managers and back with the events they send.
 */
public class RequestContext extends ContextObject {

   /**
    * Origin of the request; null when the context was built without one.
    */
   private final RequestOrigin requestOrigin;

   public RequestContext() {
      this(null);
   }

   public RequestContext(RequestOrigin requestOrigin) {
      super();
      this.requestOrigin = requestOrigin;
   }

   public RequestOrigin getRequestOrigin() {
      return requestOrigin;
   }
}
