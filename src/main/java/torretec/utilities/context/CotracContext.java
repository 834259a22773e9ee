package torretec.utilities.context;

import torretec.utilities.context.requestorigin.RequestOrigin;

/**
 * Request context whose uplink flag is fixed at construction and cannot change afterwards.
 */
public class CotracContext extends RequestContext {

   /**
    * True if, at the time of the request, a uplink was in progress.
    */
   public final boolean uplinked;

   public CotracContext(RequestOrigin requestOrigin, boolean uplinked) {
      super(requestOrigin);
      this.uplinked = uplinked;
   }

}
