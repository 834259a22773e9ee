/*
 * Request context for a new trajectory: whether to uplink immediately is fixed at construction,
 * while the revert-to-Cotrac flag can change later and is false until setRevertToCotrac is called.
 */
package torretec.utilities.context;

import torretec.utilities.context.requestorigin.RequestOrigin;

public class NewTrajectoryRequest extends RequestContext {

   public final boolean uplinkImmediately;

   private boolean revertToCotrac;

   public NewTrajectoryRequest(RequestOrigin requestOrigin, boolean uplinkImmediately) {
      super(requestOrigin);
      this.uplinkImmediately = uplinkImmediately;
   }

   public void setRevertToCotrac(boolean revertToCotrac) {
      this.revertToCotrac = revertToCotrac;
   }
   
   public boolean isRevertToCotrac() {
      return revertToCotrac;
   }
}
