package gsdk.middleware.monitor.graphics;

import gsdk.middleware.discovery.ComponentDescription;
import gsdk.middleware.monitor.utilities.TreeUpdateMessage;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Action taken when a component is expanded in the component tree
 *
 */
public class MonitorTreeChangeListener implements  TreeExpansionListener
{
    /**
     * Model that gets notified, on the Swing thread, after this listener changes a node's
     * children.
     */
    DefaultTreeModel tree;
    /**
     * Order matters: expandSubMenu maps index 0 to methods, 1 to fields and 2 to interfaces, so
     * reordering these sends a submenu to the wrong expander.
     */
    private static final String labels[] = {"Methods","Fields", "Interfaces"};
    /**
     * Placeholder child that makes a submenu expandable before its real contents are loaded.
     */
    private static final String EXPANDING="expanding...";
    private static final String SERVERS = "Servers";
    private static final String CLIENTS = "Clients";
    /**
     * Looked up with getField, so it must be a public field on the runtime class of the
     * component's description.
     */
    private static final String PARENT_FIELD = "mComponentController";
    /**
     * createSubMenu runs only for a non-title, non-submenu node whose getDepth() equals this
     * value.
     */
    private static final int COMPONENT_NAME_LEVEL = 1;

    public MonitorTreeChangeListener(DefaultTreeModel tree) {
        this.tree = tree;
    }

    private ComponentTreeNode getTreeNode(TreePath path) {
        return (ComponentTreeNode)(path.getLastPathComponent());
    }

        /**
         * Every path component must be a ComponentTreeNode, or the cast in getTreeNode throws
         * ClassCastException.
         */
        public void treeExpanded(final TreeExpansionEvent event) {
            ComponentTreeNode node =getTreeNode(event.getPath());
            process(node, tree);
        }

        /**
         * Nothing is discarded on collapse; the next expansion rebuilds the children anyway.
         */
        public void treeCollapsed(TreeExpansionEvent event) {
        }


        /**
         * Comparator interface for comparing methods
         */
        class MethodComparator implements Comparator {
            /**
             * Sorting ignores case, and Collections.sort is stable, so overloads and names that
             * differ only by case keep their reflection order.
             */
            public int compare(Object obj1, Object obj2) {
                String path1 = ((Method)obj1).getName();
                String path2 = ((Method)obj2).getName();
                return path1.compareToIgnoreCase(path2);
            }
        }

    /**
     * Comparator interface for comparing fields
     */
        class FieldComparator implements Comparator {
            public int compare(Object obj1, Object obj2) {
                String path1 = ((Field)obj1).getName();
                String path2 = ((Field)obj2).getName();
                return path1.compareToIgnoreCase(path2);
            }
        }

    /**
     * Comparator interface for comparing classes
     */
        class ClassComparator implements Comparator {
            public int compare(Object obj1, Object obj2) {
                String path1 = ((Class)obj1).getName();
                String path2 = ((Class)obj2).getName();
                return path1.compareToIgnoreCase(path2);
            }
        }

    /**
     * Creates the initial space for submenu's (ie to show expanding...) on
     * the component tree
     * @param node 
     */
        private void createSubMenu(ComponentTreeNode node) {
        // Clearing first means re-expanding a component rebuilds its submenus instead of adding a
        // second set.
        node.removeAllChildren();
            int index;
            ComponentTreeNode newChild;
            for (index = 0; index < labels.length; index++) {
                newChild = new ComponentTreeNode(labels[index]);
                newChild.add(new ComponentTreeNode(EXPANDING));
                node.add(newChild);
            }

            return;
        }

    /**
     * Checks whether the node is a subnode
     * @param label the node's label
     * @return true if it is subnode
     */
        private boolean isSubMenu(String label) {
            int index;

            // Exact, case-sensitive match against the submenu titles.
            for (index = 0; index < labels.length; index++) {
                if (label.equals(labels[index]))
                    return(true);
            }

            return(false);
        }

    /**
     * Find all methods in the class controller
     * @param controller 
     * @return a list of methods
     */
        private ArrayList expandMethod(Class controller) {
            ArrayList listToAdd = new ArrayList();
            // getDeclaredMethods includes non-public methods but not inherited ones.
            Method allMethods[] = controller.getDeclaredMethods();

            listToAdd = new ArrayList(allMethods.length);

            for (int index = 0; index < allMethods.length; index++) {
                listToAdd.add(allMethods[index]);
            }

            //sort the data
            Collections.sort(listToAdd, new MethodComparator());

            return(listToAdd);
        }

    /**
     * Find all fields in the class controller
     * @param controller 
     * @return a list of fields
     */
        private ArrayList expandField(Class controller) {
            ArrayList listToAdd = new ArrayList();
            // getFields returns only public fields, including inherited ones.
            Field allFields[] = controller.getFields();

            listToAdd = new ArrayList(allFields.length);

            for (int index = 0; index < allFields.length; index++) {
                listToAdd.add(allFields[index]);
            }

            //sort the data
            Collections.sort(listToAdd, new FieldComparator());

            return(listToAdd);
        }

    /**
     * Finds all interfaces that the controller class implements
     * @param controller 
     * @return a list of interfaces
     */
        private ArrayList expandInterfaces(Class controller) {
            ArrayList listToAdd = new ArrayList();
            // Only interfaces declared directly on this class. After sorting, the superclass is
            // put at index 0, so it always heads the list.
            Class allInterfaces[] = controller.getInterfaces();

            listToAdd = new ArrayList(allInterfaces.length);

        for (int index = 0; index < allInterfaces.length; index++) {
            listToAdd.add(allInterfaces[index]);
        }

        //sort the data
        Collections.sort(listToAdd, new ClassComparator());

        //add the super class to the beginning
        listToAdd.add(0, controller.getSuperclass());

        return(listToAdd);
    }

    /**
     * Finds the class of the controller of the node's parent component
     * @param node the submenu node
     * @return the controller's class, or null if it could not be read
     */
        private Class getParentClass(ComponentTreeNode node)
        {
            // The submenu's parent must be a component node whose user object is a
            // ComponentDescription, or these casts throw ClassCastException.
            ComponentTreeNode parentNode = (ComponentTreeNode) node.getParent();
            Object userObject = parentNode.getUserObject();

            ComponentDescription parent = (ComponentDescription) userObject;

            Class controller = null;

            Class className = parent.getClass();
            try {

                Field x = className.getField(PARENT_FIELD);

                Object object = x.get(parent);

                // This is the runtime class of the field's value, not its declared type. A null
                // value throws NullPointerException, which the handlers below do not catch.
                controller = object.getClass();
            }
            catch (NoSuchFieldException e) { e.printStackTrace(); }
            catch (IllegalAccessException e) { e.printStackTrace(); }

            // This is null when the field is missing or not accessible; the exception is only
            // printed.
            return(controller);
        }

        /**
         * Fills a submenu node with the methods, fields or interfaces
         * of its component's controller
         * @param menuTitle
         * @param node 
         */
        private void expandSubMenu(String menuTitle, ComponentTreeNode node) {
            ArrayList listToAdd;
            Class controller;

            // Resolved before the title is checked, so this runs even for an unrecognised title.
            controller = getParentClass(node);

            if (menuTitle.equals(labels[0]) ) {
                listToAdd = expandMethod(controller);
            }
            else if (menuTitle.equals(labels[1]) ) {
                listToAdd = expandField(controller);
            }
            else if (menuTitle.equals(labels[2])) { //interfaces node
                listToAdd = expandInterfaces(controller);
            }
            else {
                // An unrecognised title leaves the node with no children.
                listToAdd = new ArrayList(0);
            }

            // Removes the "expanding..." placeholder and any earlier results, so each expansion
            // reloads from the current controller.
            node.removeAllChildren();
            for (int index = 0; index < listToAdd.size(); index++) {
                ComponentTreeNode newNode = new ComponentTreeNode(listToAdd.get(index));
                node.add(newNode);
            }

            return;
        }

    /**
     * Process the expansion event, add all the child nodes to the tree
     * @param node the expanded node
     * @param tree
     */
    public void process(ComponentTreeNode node, DefaultTreeModel tree) {
            int depth;
            boolean isThisString = false;
            String thisName = null;

            if (node == null) return;

            // Read before any children are replaced below.
            depth = node.getDepth();

            // Only String user objects can be titles or submenus; nodes holding a Method, Field or
            // Class fall through to the depth check.
            if (node.getUserObject() instanceof String) {
                isThisString = true;
                thisName = (String) node.getUserObject();
                // bypass the Servers and Clients title nodes
                if ((thisName.equals(SERVERS)) || (thisName.equals(CLIENTS))){
                    // Returns before the tree update is queued, so title nodes are never rebuilt.
                    return;
                }

            }

            // Submenus are checked before depth, so a submenu title is never turned into a
            // component menu.
            if (isThisString && isSubMenu(thisName)) {
               /*The node is a submenu*/
                expandSubMenu(thisName, node);
            }
            else if (depth == COMPONENT_NAME_LEVEL) {
               /*The node is a component*/
                createSubMenu(node);
            }

            // Update the tree later on the Swing thread
            SwingUtilities.invokeLater(
                new TreeUpdateMessage(node,tree));

        }
}
