/*
 * Menu bar for the resources window, holding File, Edit and Help menus in that order, each
 * constructed with a null argument.
 */
package gsdk.resources;

import gsdk.menubar.EditMenu;
import gsdk.menubar.FileMenu;
import gsdk.menubar.HelpMenu;

import javax.swing.JMenuBar;

/* ResourceTools - editing tools for resources
 */

public class ResourceTools extends JMenuBar {
   /********************************************************************************
    * Constructors
    */

   public ResourceTools() {
      add(new FileMenu(null));
      add(new EditMenu(null));
      add(new HelpMenu(null));
   }

}
