/*
 * Request origin naming the working position, unit and role behind a request, plus the datalink
 * dialogue number kept by the base class. The copy constructor copies all four values, and clone
 * is built on it.
 */
package torretec.utilities.context.requestorigin;

public class CwpRequestOrigin extends RequestOrigin {

   public final String cwpName;
   public final String unitName;
   public final String role;

   public CwpRequestOrigin(String cwpName, String unitName, String role, int datalinkDialogueNumber) {
      this.cwpName = cwpName;
      this.unitName = unitName;
      this.role = role;
      setDatalinkDialaogueNumber(datalinkDialogueNumber);
   }

   public CwpRequestOrigin(CwpRequestOrigin cwpRequestOrigin) {
      super(cwpRequestOrigin);
      this.cwpName = cwpRequestOrigin.cwpName;
      this.unitName = cwpRequestOrigin.unitName;
      this.role = cwpRequestOrigin.role;
   }

   @Override
   public Object clone() {
      // Uses the copy constructor rather than Object.clone, so the final fields are assigned
      // through a constructor.
      return new CwpRequestOrigin(this);
   }
}
