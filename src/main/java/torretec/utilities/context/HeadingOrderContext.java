/*
 * Request context carrying the kind of heading order, one of the four constants below, with the
 * origin passed on to RequestContext.
 */
package torretec.utilities.context;

import torretec.utilities.context.requestorigin.RequestOrigin;

public class HeadingOrderContext extends RequestContext {

   public static final int NO_HEADING = -1;
   public static final int OPEN_HEADING = 0;
   public static final int DIRECT = 1;
   public static final int REDIRECT = 2;

   public final int orderType;

   public HeadingOrderContext(RequestOrigin requestOrigin, int orderType) {
      super(requestOrigin);
      this.orderType = orderType;
   }
}
