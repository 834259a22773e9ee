package atc.cwp.server;

import atc.coordination.common.authority.Role;

import torretec.airspace.entity.Unit;

import gsdk.aws.panel.AwsScreenManager;

/**
* Interface for the screen manager of cwp
*/
public interface CwpScreenManager extends AwsScreenManager
{
   /**
     * Assign a unit or zone
     *
     * @param      unit   Unit or Zone
     */
   public void setUnit(Unit unit);

   /**
     * Returns the current Unit
     *
     * @result      unit    current Unit
     */
   public Unit getUnit();

   /**
     * Assign a name for this cwp
     *
     * @param      cwpName   name of this cwp in form of String
     */
   public void setCwpName( String cwpName );

   /**
     * Returns the name of this cwp
     *
     * @result   name of this cwp in form of String
     */
   public String getCwpName();

   /**
     * Assign a role to this cwp
     *
     * @param      role   this cwp role
     */
   public void setRole( Role role );

   /**
     * Returns the role of this cwp
     *
     * @result   role of this cwp
     */
   public Role getRole();   /**
     * Initialise Display managers
     *
      */
   public void initialiseDisplayManagers();

}
