/*
 * Base for request origins, holding only a datalink dialogue number, which is 0 unless set. The
 * copy constructor carries that number over for subclasses.
 */
package torretec.utilities.context.requestorigin;

import java.io.Serializable;

public abstract class RequestOrigin implements Serializable, Cloneable {
   private int datalinkDialaogueNumber;

   public RequestOrigin() {
      super();
   }

   public RequestOrigin(RequestOrigin requestOrigin) {
      super();
      this.datalinkDialaogueNumber = requestOrigin.datalinkDialaogueNumber;
   }

   public int getDatalinkDialaogueNumber() {
      return datalinkDialaogueNumber;
   }

   public void setDatalinkDialaogueNumber(int datalinkDialaogueNumber) {
      this.datalinkDialaogueNumber = datalinkDialaogueNumber;
   }

   /**
    * Abstract, so each subclass must supply its own copy, as CwpRequestOrigin does through its
    * copy constructor.
    */
   public abstract Object clone();
}
