/*
 * Loads resource properties through the static Resources API and shows them in two Swing tree
 * models handed to an EditorFrame. The first tree groups each property under the path segments of
 * its source URL, with a leaf for its name and value. The second tree mirrors the ResourceFile
 * hierarchy below the root resource file. The constructor parses options, loads the resources and
 * builds both trees before creating the frame. changeResourceFile repeats the load and rebuild for
 * another file while keeping the frame's model objects.
 */
package gsdk.resources.editor;

import gsdk.SystemParameters;
import gsdk.resources.BooleanProperty;
import gsdk.resources.IntegerProperty;
import gsdk.resources.ListProperty;
import gsdk.resources.Property;
import gsdk.resources.RealProperty;
import gsdk.resources.ResourceFile;
import gsdk.resources.Resources;
import gsdk.resources.StringProperty;
import gsdk.resources.editor.graphics.EditorFrame;
import gsdk.resources.editor.graphics.HighlightableNode;

import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class ResourceEditor
{
    /**
     * Holds the option values set by parseCommandLine; the resource file name chosen there is the
     * file the constructor loads.
     */
    protected SystemParameters parameters = null;

    private ArrayList resourcesData;
    private DefaultTreeModel resourcesTree;
    private DefaultTreeModel callingTree;
    /**
     * Root of resourcesTree, reused across reloads so the frame keeps the same model object.
     */
    private DefaultMutableTreeNode rootNode;
    private EditorFrame editorFrame;
    
    public static void main(String[] args)
    {
        new ResourceEditor(args);
    }
    
    /**
     * The shared resources are cleared first so neither properties nor files from the previous
     * file survive the reload.
     */
    public void changeResourceFile(String newResourceFile)
    {
        Resources.clearAllResources();

        parameters.resourcesFileName = newResourceFile;
        Resources.initialise(parameters.resourcesFileName);
        resourcesData = new ArrayList(Resources.getProperties().values());
        buildTree();
        // showFileCalls replaces callingTree with a new model. The model the frame holds is
        // therefore kept aside, given the new root and put back in the field, so the frame shows
        // the same model object with fresh contents.
        DefaultTreeModel shownCallingTree = callingTree;
        showFileCalls();
        shownCallingTree.setRoot((DefaultMutableTreeNode)callingTree.getRoot());
        callingTree = shownCallingTree;
        editorFrame.refresh();   
    }
    
    private static final String SLASH = "/";

    /**
     * Walks down from the tree root one '/'-separated segment at a time, reusing a child whose
     * String user object equals the segment or creating one, then appends a 'name: value' leaf.
     * For example, 'data/ui.res' with name 'width' and value '10' gives Root > data > ui.res >
     * 'width: 10'. StringTokenizer drops empty segments, so a leading or doubled slash adds no
     * empty node.
     */
    public void addURLAndValueToTree(String resourceURL, String resourceValue, String resourceName)
    {
        StringTokenizer resourceTokenizer = new StringTokenizer(resourceURL, SLASH);
        DefaultMutableTreeNode root = (DefaultMutableTreeNode)resourcesTree.getRoot();
        DefaultMutableTreeNode current = root;

        while(resourceTokenizer.hasMoreElements())
        {
            String currentDirectory = resourceTokenizer.nextToken();
            int numChildren = current.getChildCount();
            boolean foundCurrent = false;
            for (int index = 0; (index < numChildren) && !foundCurrent; index++)
            {
                DefaultMutableTreeNode possibleChild = (DefaultMutableTreeNode)current.getChildAt(index);
                Object possibleChildValue = possibleChild.getUserObject();
                if (possibleChildValue instanceof String)
                {
                    if (((String)possibleChildValue).equals(currentDirectory))
                    {
                        current = possibleChild;
                        foundCurrent = true;
                    }
                }
            }
            if (!foundCurrent)
            {
                DefaultMutableTreeNode newChild = new DefaultMutableTreeNode(currentDirectory);
                current.add(newChild);
                current = newChild;
            }
        }
        String infoToAdd =  resourceName + ": " + resourceValue;
        DefaultMutableTreeNode leaf = new DefaultMutableTreeNode(infoToAdd);
        current.add(leaf);
    }

    /**
     * Reads the source URL, key name and string value from whichever of the five subclasses the
     * property is; the first matching instanceof check wins.
     */
    public void addPropertyToTree(Property currentItem)
    {
        String resourceURL = null;
        String resourceValue = null;
        String resourceName = null;
        if (currentItem instanceof BooleanProperty)
        {
            BooleanProperty castProperty = (BooleanProperty)currentItem;
            resourceURL = castProperty.getSourceURL();
            resourceName = castProperty.getKeyName();
            resourceValue = castProperty.getStringValue();
        }
        else if (currentItem instanceof IntegerProperty)
        {
            IntegerProperty castProperty = (IntegerProperty)currentItem;
            resourceURL = castProperty.getSourceURL();
            resourceName = castProperty.getKeyName();
            resourceValue = castProperty.getStringValue();
        }
        else if (currentItem instanceof StringProperty)
        {
            StringProperty castProperty = (StringProperty)currentItem;
            resourceURL = castProperty.getSourceURL();
            resourceName = castProperty.getKeyName();
            resourceValue = castProperty.getStringValue();
        }
        else if (currentItem instanceof ListProperty)
        {
            ListProperty castProperty = (ListProperty)currentItem;
            resourceURL = castProperty.getSourceURL();
            resourceName = castProperty.getKeyName();
            resourceValue = castProperty.getStringValue();
        }
        else if (currentItem instanceof RealProperty)
        {
            RealProperty castProperty = (RealProperty)currentItem;
            resourceURL = castProperty.getSourceURL();
            resourceName = castProperty.getKeyName();
            resourceValue = castProperty.getStringValue();
        }
        addURLAndValueToTree(resourceURL, resourceValue, resourceName);
    }

    public void buildTree()
    {
        // Clearing first lets a reload rebuild the tree without stale branches from the previous
        // file.
        rootNode.removeAllChildren();
        for (int index = 0; index < resourcesData.size(); index++)
        {
            Property currentItem = (Property)resourcesData.get(index);
            addPropertyToTree(currentItem);
        }   
    }

    /**
     * The default initialise runs before parsing, and a file named with -r or -resources is then
     * loaded on top. rootNode must exist before buildTree, and callingTree must be set before the
     * frame receives it.
     */
    public ResourceEditor(String[] args)
    {
        // Initialise the resources
        new Resources();
        Resources.initialise();
        parameters = new SystemParameters();

        // Parse the command line arguments
        parseCommandLine(args);
        
        if (parameters.resourcesFileName != null)
        {
            System.out.println(parameters.resourcesFileName);
            Resources.initialise(parameters.resourcesFileName);
        }

        resourcesData = new ArrayList(Resources.getProperties().values());
        
        rootNode = new DefaultMutableTreeNode("Root");
        resourcesTree = new DefaultTreeModel(rootNode);
        buildTree();
        showFileCalls();

        editorFrame = new EditorFrame(this, resourcesTree, callingTree);
    }

    /**
     * Builds a fresh calling-tree model rooted at the root file's name and fills it depth-first;
     * when there is a first child, its name is printed.
     */
    private void showFileCalls()
    {
        ResourceFile root = Resources.getRootResourceFile();
        DefaultMutableTreeNode rootNode = new HighlightableNode(root.getName());
        callingTree = new DefaultTreeModel(rootNode);
        if (!root.getChildren().isEmpty())
        {
            ResourceFile firstChild = (ResourceFile)(root.getChildren().get(0));
            System.out.println(firstChild.getName());
        }
        iterateResourceFiles(root, rootNode);
    }

    /**
     * Recursive depth-first copy: each child ResourceFile becomes a HighlightableNode under node
     * in getChildren order, and its own children are added before the next sibling.
     */
    private void iterateResourceFiles(ResourceFile resourceFile, DefaultMutableTreeNode node)
    {
        ArrayList children = resourceFile.getChildren();
        for (int index = 0; index < children.size(); index++)
        {
            ResourceFile currentResourceFile = (ResourceFile)children.get(index);
            HighlightableNode child = new HighlightableNode(currentResourceFile.getName());
            node.add(child);
            iterateResourceFiles(currentResourceFile, child);
        }
    }

    /**
     * Options are read left to right, so a later transparency flag overrides an earlier one;
     * unknown arguments are reported but do not stop parsing.
     */
    public void parseCommandLine(String[] args)
    {
        for (int p=0; p<args.length; p++)
        {
            if (args[p].equals("-notrans") || args[p].equals("-notransparency"))
            {
                parameters.transparency = false;
            }

            else if (args[p].equals("-trans") || args[p].equals("-transparency"))
            {
                parameters.transparency = true;
            }

            else if (args[p].equals("-r") || args[p].equals("-resources"))
            {
                // The flag needs one following argument. With args {'-r','a.res'} and p = 0,
                // length 2 is not below 2, so 'a.res' is taken and p advances past it.
                if (args.length < p+2)
                {
                    System.out.println("Insufficient arguments");
                }
                else
                {
                    parameters.resourcesFileName= args[++p];
                }
            }

            else if (args[p].equals("-p"))
            {
                // -p takes two following arguments, which are skipped without being read.
                if (args.length < p+3)
                {
                    System.out.println("Insufficient arguments");
                }
                else
                {
                    p += 2;
                }
            }

            else
            {
                System.out.println("\nIllegal argument detected: "+ args[p]+"\n");
            }
	    }
    }
}
