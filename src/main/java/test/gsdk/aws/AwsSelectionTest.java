/*
 * Interactive visual checks of the AwsSelection widget. Each create method builds a frame holding
 * a 400 by 300 pane and puts a three-item AwsSelection at the pane's origin. The methods differ in
 * orientation, button separation, text placement and the last two constructor arguments. Each then
 * describes the expected look in testWindow and returns the boolean from getTestResult. runTests
 * chains six of these methods in a fixed order, and main hands the combined result to finishTests,
 * which exits with 0 or 1.
 */
package test.gsdk.aws;

import gsdk.aws.AwsFrame;
import gsdk.aws.AwsPane;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.selector.AwsButtonSelector;
import gsdk.aws.selector.AwsSelection;
import gsdk.aws.selector.AwsSelectorListener;
import gsdk.aws.transparency.AwsPalette;

public class AwsSelectionTest
    extends AwsTest
{
    /**
     * Holds the widget built by whichever create method ran last; every create method overwrites
     * it, so it never refers to an earlier test's selection.
     */
    private AwsSelection selection;
    
    /**
     * Both arguments go to the AwsTest constructor that loads the default resources file and then
     * resourcesFile before building the shell, testPanel and testWindow, which every create method
     * relies on.
     */
    public AwsSelectionTest(String resourcesFile, String name)
    {
        super(resourcesFile,name);
    }
    
    /**
     * Baseline case: only colours and items are set, so orientation, button separation and text
     * placement keep whatever AwsSelection starts with, and the items get no listener.
     */
    public boolean createAwsSelectionRightColumn()
    {
        boolean testSuccessful = true;
        
        // The frame is added to testPanel before the selection exists; the selection is then
        // constructed with the frame as its parent but added to the pane.
        AwsFrame    frame = new AwsFrame();
        frame.setName("Selection Test");
        frame.setLocation(10,10);
        
        AwsPane pane = new AwsPane();
        pane.setSize(400,300);
        frame.setPane(pane);
        testPanel.addWidget(frame);
        
        // The last two arguments vary between methods (30,100 here; 80,80 and 60,100 elsewhere)
        // and are passed through unchanged.
        selection = new AwsSelection(frame,true,30,100);
        // All three colours are looked up under the logical name SELECTION_MENU with the keys BGD,
        // ON and OFF, identically in every method.
        selection.setBackground(AwsPalette.getLogicalColour("SELECTION_MENU","BGD"));
        selection.setIndicatorOnColour(AwsPalette.getLogicalColour("SELECTION_MENU","ON"));
        selection.setIndicatorOffColour(AwsPalette.getLogicalColour("SELECTION_MENU","OFF"));
        // item1 is the only item added with true, in this and every other method.
        selection.addItem("item1",true);
        selection.addItem("item2",false);
        selection.addItem("item3",false);
        selection.setLocation(0,0);
        pane.addWidget(selection);
        // The full update is requested only after frame, pane and selection are all attached.
        testPanel.requestFullUpdate();
        
        testWindow.setText("DEFAULT FORMAT: Create an AwsSelection with 3 items\n" +
                           "Items are separated in different buttons\n" +
                           "Items are displayed in a column\n" +
                           "Label is displayed to the right of the indicator");
        // The boolean from getTestResult becomes the return value; the initial true is always
        // overwritten.
        testSuccessful = testWindow.getTestResult();
        // The frame is destroyed after the result is read, and the next method starts by adding a
        // new frame of its own to testPanel.
        frame.destroy();
        return testSuccessful;
    }
    
    /**
     * Same steps as the baseline but sets orientation 5, separate buttons on and text placement 1
     * before the colours, and gives each item a MySelectionListener.
     */
    public boolean createAwsSelectionLeftColumn()
    {
        boolean testSuccessful = true;
        
        AwsFrame    frame = new AwsFrame();
        frame.setName("Selection Test");
        frame.setLocation(10,10);
        
        AwsPane pane = new AwsPane();
        pane.setSize(400,300);
        frame.setPane(pane);
        testPanel.addWidget(frame);
        
        selection = new AwsSelection(frame,true,30,100);
        selection.setOrientation(5);
        selection.setSeperateButtons(true);
        selection.setTextPlacement(1);
        selection.setBackground(AwsPalette.getLogicalColour("SELECTION_MENU","BGD"));
        selection.setIndicatorOnColour(AwsPalette.getLogicalColour("SELECTION_MENU","ON"));
        selection.setIndicatorOffColour(AwsPalette.getLogicalColour("SELECTION_MENU","OFF"));
        // Each item gets its own listener instance, and a listener toggles only the selector it is
        // attached to, so a click on one item changes no other item through this code.
        selection.addItem("item1",true,new MySelectionListener());
        selection.addItem("item2",false,new MySelectionListener());
        selection.addItem("item3",false,new MySelectionListener());
        selection.setLocation(0,0);
        pane.addWidget(selection);
        testPanel.requestFullUpdate();
        
        testWindow.setText(
            "Create an AwsSelection with 3 items\n" +
            "Items are separated in different buttons\n" +
            "Items are displayed in a column\n" +
            "Label is displayed to the left of the indicator");
        testSuccessful = testWindow.getTestResult();
        frame.destroy();
        return testSuccessful;
    }
    
    /**
     * Orientation 4 with separate buttons on and text placement 3, using 80,80 as the last two
     * constructor arguments.
     */
    public boolean createAwsSelectionInsideRow()
    {
        boolean testSuccessful = true;
        
        AwsFrame    frame = new AwsFrame();
        frame.setName("Selection Test");
        frame.setLocation(10,10);
        
        AwsPane pane = new AwsPane();
        pane.setSize(400,300);
        frame.setPane(pane);
        testPanel.addWidget(frame);
        
        selection = new AwsSelection(frame,true,80,80);
        selection.setOrientation(4);
        selection.setSeperateButtons(true);
        selection.setTextPlacement(3);
        selection.setBackground(AwsPalette.getLogicalColour("SELECTION_MENU","BGD"));
        selection.setIndicatorOnColour(AwsPalette.getLogicalColour("SELECTION_MENU","ON"));
        selection.setIndicatorOffColour(AwsPalette.getLogicalColour("SELECTION_MENU","OFF"));
        selection.addItem("item1",true,new MySelectionListener());
        selection.addItem("item2",false,new MySelectionListener());
        selection.addItem("item3",false,new MySelectionListener());
        selection.setLocation(0,0);
        pane.addWidget(selection);
        testPanel.requestFullUpdate();
        
        testWindow.setText(
            "Create an AwsSelection with 3 items\n" +
            "Items are separated in different buttons\n" +
            "Items are displayed in a row\n" +
            "Label is displayed inside the indicator");
        testSuccessful = testWindow.getTestResult();
        frame.destroy();
        return testSuccessful;
    }
    
    /**
     * Orientation 4, text placement 2, separate buttons off; items are added without listeners.
     */
    public boolean createAwsSelectionRightRowNoButtons()
    {
        boolean testSuccessful = true;
        
        AwsFrame    frame = new AwsFrame();
        frame.setName("Selection Test");
        frame.setLocation(10,10);
        
        AwsPane pane = new AwsPane();
        pane.setSize(400,300);
        frame.setPane(pane);
        testPanel.addWidget(frame);
        
        selection = new AwsSelection(frame,true,30,100);
        selection.setOrientation(4);
        selection.setSeperateButtons(false);
        selection.setTextPlacement(2);
        selection.setBackground(AwsPalette.getLogicalColour("SELECTION_MENU","BGD"));
        selection.setIndicatorOnColour(AwsPalette.getLogicalColour("SELECTION_MENU","ON"));
        selection.setIndicatorOffColour(AwsPalette.getLogicalColour("SELECTION_MENU","OFF"));
        selection.addItem("item1",true);
        selection.addItem("item2",false);
        selection.addItem("item3",false);
        selection.setLocation(0,0);
        pane.addWidget(selection);
        testPanel.requestFullUpdate();
        
        testWindow.setText("Create an AwsSelection with 3 items\n" +
                           "Items are displayed in a row\n" +
                           "Label is displayed to the right of the indicator");
        testSuccessful = testWindow.getTestResult();
        frame.destroy();
        return testSuccessful;
    }
    
    /**
     * Orientation 5, text placement 1, separate buttons off, with a listener per item.
     */
    public boolean createAwsSelectionLeftColumnNoButtons()
    {
        boolean testSuccessful = true;
        
        AwsFrame    frame = new AwsFrame();
        frame.setName("Selection Test");
        frame.setLocation(10,10);
        
        AwsPane pane = new AwsPane();
        pane.setSize(400,300);
        frame.setPane(pane);
        testPanel.addWidget(frame);
        
        selection = new AwsSelection(frame,true,30,100);
        selection.setOrientation(5);
        selection.setSeperateButtons(false);
        selection.setTextPlacement(1);
        selection.setBackground(AwsPalette.getLogicalColour("SELECTION_MENU","BGD"));
        selection.setIndicatorOnColour(AwsPalette.getLogicalColour("SELECTION_MENU","ON"));
        selection.setIndicatorOffColour(AwsPalette.getLogicalColour("SELECTION_MENU","OFF"));
        selection.addItem("item1",true,new MySelectionListener());
        selection.addItem("item2",false,new MySelectionListener());
        selection.addItem("item3",false,new MySelectionListener());
        selection.setLocation(0,0);
        pane.addWidget(selection);
        testPanel.requestFullUpdate();
        
        testWindow.setText("Create an AwsSelection with 3 items\n" +
                           "Items are displayed in a column\n" +
                           "Label is displayed to the left of the indicator");
        testSuccessful = testWindow.getTestResult();
        frame.destroy();
        return testSuccessful;
    }
    
    /**
     * Orientation 4, text placement 3, separate buttons off, last two constructor arguments
     * 60,100, and no listeners.
     */
    public boolean createAwsSelectionInsideColumnNoButtons()
    {
        boolean testSuccessful = true;
        
        AwsFrame    frame = new AwsFrame();
        frame.setName("Selection Test");
        frame.setLocation(10,10);
        
        AwsPane pane = new AwsPane();
        pane.setSize(400,300);
        frame.setPane(pane);
        testPanel.addWidget(frame);
        
        selection = new AwsSelection(frame,true,60,100);
        selection.setOrientation(4);
        selection.setSeperateButtons(false);
        selection.setTextPlacement(3);
        selection.setBackground(AwsPalette.getLogicalColour("SELECTION_MENU","BGD"));
        selection.setIndicatorOnColour(AwsPalette.getLogicalColour("SELECTION_MENU","ON"));
        selection.setIndicatorOffColour(AwsPalette.getLogicalColour("SELECTION_MENU","OFF"));
        selection.addItem("item1",true);
        selection.addItem("item2",false);
        selection.addItem("item3",false);
        selection.setLocation(0,0);
        pane.addWidget(selection);
        testPanel.requestFullUpdate();
        
        testWindow.setText("Create an AwsSelection with 3 items\n" +
                           "Items are displayed in a row\n" +
                           "Label is displayed inside the indicator");
        testSuccessful = testWindow.getTestResult();
        frame.destroy();
        return testSuccessful;
    }
    
    /**
     * Orientation 4, text placement 1, separate buttons off, no listeners.
     */
    public boolean createAwsSelectionLeftRowNoButtons()
    {
        boolean testSuccessful = true;
        
        AwsFrame    frame = new AwsFrame();
        frame.setName("Selection Test");
        frame.setLocation(10,10);
        
        AwsPane pane = new AwsPane();
        pane.setSize(400,300);
        frame.setPane(pane);
        testPanel.addWidget(frame);
        
        selection = new AwsSelection(frame,true,30,100);
        selection.setOrientation(4);
        selection.setSeperateButtons(false);
        selection.setTextPlacement(1);
        selection.setBackground(AwsPalette.getLogicalColour("SELECTION_MENU","BGD"));
        selection.setIndicatorOnColour(AwsPalette.getLogicalColour("SELECTION_MENU","ON"));
        selection.setIndicatorOffColour(AwsPalette.getLogicalColour("SELECTION_MENU","OFF"));
        selection.addItem("item1",true);
        selection.addItem("item2",false);
        selection.addItem("item3",false);
        selection.setLocation(0,0);
        pane.addWidget(selection);
        testPanel.requestFullUpdate();
        
        testWindow.setText("Create an AwsSelection with 3 items\n" +
                           "Items are displayed in a row\n" +
                           "Label is displayed to the left of the indicator");
        testSuccessful = testWindow.getTestResult();
        frame.destroy();
        return testSuccessful;
    }
    
    /**
     * Same settings as createAwsSelectionInsideRow except that separate buttons are off.
     */
    public boolean createAwsSelectionInsideRowNoButtons()
    {
        boolean testSuccessful = true;
        
        AwsFrame    frame = new AwsFrame();
        frame.setName("Selection Test");
        frame.setLocation(10,10);
        
        AwsPane pane = new AwsPane();
        pane.setSize(400,300);
        frame.setPane(pane);
        testPanel.addWidget(frame);
        
        selection = new AwsSelection(frame,true,80,80);
        selection.setOrientation(4);
        selection.setSeperateButtons(false);
        selection.setTextPlacement(3);
        selection.setBackground(AwsPalette.getLogicalColour("SELECTION_MENU","BGD"));
        selection.setIndicatorOnColour(AwsPalette.getLogicalColour("SELECTION_MENU","ON"));
        selection.setIndicatorOffColour(AwsPalette.getLogicalColour("SELECTION_MENU","OFF"));
        selection.addItem("item1",true,new MySelectionListener());
        selection.addItem("item2",false,new MySelectionListener());
        selection.addItem("item3",false,new MySelectionListener());
        selection.setLocation(0,0);
        pane.addWidget(selection);
        testPanel.requestFullUpdate();
        
        testWindow.setText(
            "Create an AwsSelection with 3 items\n" +
            "Items are displayed in a row\n" +
            "Label is displayed inside the indicator");
        testSuccessful = testWindow.getTestResult();
        frame.destroy();
        return testSuccessful;
    }
    
    /**
     * button1Action overrides the callback from AwsSelectorListener; instances are created only by
     * the create methods above.
     */
    private class MySelectionListener extends AwsSelectorListener
    {
        public void button1Action(AwsEvent e)
        {
            // getButtonSelector comes from AwsSelectorListener; each click flips the selected
            // state, so two clicks on the same item restore it, and the click is also printed to
            // standard output.
            AwsButtonSelector selector = getButtonSelector();
            selector.setSelected(!selector.isSelected());
            System.out.println("click heard");
        }
    }
    
    /**
     * Runs six create methods in this order. Because &= does not short-circuit, every method still
     * runs and shows its window after an earlier one returns false. The result is true only if all
     * six returned true.
     */
    public boolean runTests()
    {
        boolean testSuccessful = true;
        
        testSuccessful &= createAwsSelectionInsideRow();
        testSuccessful &= createAwsSelectionRightColumn();
        testSuccessful &= createAwsSelectionLeftColumn();
        
        testSuccessful &= createAwsSelectionInsideRowNoButtons();
        testSuccessful &= createAwsSelectionRightRowNoButtons();
        testSuccessful &= createAwsSelectionLeftColumnNoButtons();
        
        return testSuccessful;
    }
    
    /**
     * Runs only when at least two arguments are given and the first is -r or -resources; for
     * example "-r file.gsdk" uses file.gsdk as the resources file. Any other arguments print a
     * message and return without creating the test.
     */
    public static void main(String args[])
    {
        AwsSelectionTest test1;
        
        if(args.length > 1 && (args[0].equals("-r") || args[0].equals("-resources")))
        {
            System.out.println("Resources file is "+args[1]);
            test1 = new AwsSelectionTest(args[1],"AwsSelectionTest");
            // finishTests shows the verdict, calls getResult and then calls System.exit with 0
            // when everything passed and 1 otherwise.
            test1.finishTests(test1.runTests());
        }
        else
        {
            System.out.println("No resources file specified! ");
        }
    }
}
