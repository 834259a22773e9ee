/*
 * Every ECHOES model gets an ECHOES_Entete in place of the inherited entete.
 */
package selleVia.vo;

public class ECHOES_Model extends Model {

  public ECHOES_Model() {
     super();
     entete = null;
     entete = new ECHOES_Entete();
    }
  }
