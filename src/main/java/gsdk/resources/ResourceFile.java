package gsdk.resources;

import java.util.ArrayList;

/**
 * A tree node of resource file names. addChild does not set the child's parent, so callers must
 * link both directions.
 */
public class ResourceFile {

   String fileName;
   ResourceFile parent;
   ArrayList children;

   /********************************************************************************
    * Constructors
    */

   public ResourceFile(String fileName) {
      this.fileName = fileName;
      // A null parent marks a root node.
      parent = null;
      children = new ArrayList();
   }

   public ResourceFile(ResourceFile parent, String fileName) {
      this.fileName = fileName;
      this.parent = parent;
      children = new ArrayList();
   }

   /********************************************************************************
    * Public Methods
    */

   public void addChild(ResourceFile child) {
      children.add(child);
   }

   /********************************************************************************
    * Accessor Methods
    */

   /**
    * Gets the file name of this node.
    * @return
    */
   public String getName() {
      return fileName;
   }

   /**
    * Gets a ResourceFile representing the parent of this node.
    * @return
    */
   public ResourceFile getParent() {
      return parent;
   }

   /**
    * Get an ArrayList of ResourceFile objects that are children of this node.
    * @return
    */
   public ArrayList getChildren() {
      // Returns the live list, so changes to it change this node.
      return children;
   }

}
