/*
 * Walks a tester through menu bar behaviour in the test window's shell. main creates one
 * AwsMenuBar and passes it first to defaultConstructor, which puts it at the shell's top with one
 * menu. additionalOptions then adds a second menu to the same bar and disables, hides and removes
 * parts of it. newBar empties that bar and shows a fresh one. functionalBar finally adds another
 * bar whose items control a button stored in b. The listeners read b each time they fire, so they
 * act on whichever button b holds at that moment.
 */
package test.gsdk.aws.AwsNewTest;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsMenu;
import gsdk.aws.AwsMenuBar;
import gsdk.aws.AwsShell;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

import test.gsdk.Test;

public class AwsMenuBarTest
    extends Test
{
    /**
     * Assigned in functionalBar before the listeners that read it are attached; those listeners
     * run later, when the tester clicks the items.
     */
    private AwsButton b;
    
    /** Creates a new instance of AwsMenuBarTest */
    public AwsMenuBarTest(String testName)
    {
        super(testName);
    }
    
    private void defaultConstructor(AwsMenuBar menuBar)
    {
        AwsMenuBar mb = menuBar;    
        AwsMenu m1 = new AwsMenu("Menu1");
        mb.addMenu(m1);
        JMenuItem i1 = new JMenuItem("Option 1");
        m1.add(i1);
        
        AwsShell shell = testWindow.getShell();
        // BorderLayout.NORTH asks the shell to place the bar along its top edge.
        shell.addPanel(mb, BorderLayout.NORTH);
        
        outputWindow.setText("Create and add a menubar to this window with one menu option.");
        getResponse("Create default menubar with one option");
    }
    
    private void additionalOptions(AwsMenuBar menuBar)
    {
        // Add some extra options
        AwsMenuBar mb = menuBar;
        AwsMenu extraOps = new AwsMenu("Extra Options");
        mb.addMenu(extraOps);
        
        JMenuItem ex1 = new JMenuItem("Extra Option 1");
        JMenuItem ex2 = new JMenuItem("Extra Option 2");
        JMenuItem ex3 = new JMenuItem("Extra Option 3");
        
        extraOps.add(ex1);
        extraOps.add(ex2);
        extraOps.add(ex3);
        
        outputWindow.setText("A second menu is added to the menu bar");
        getResponse("Second menu added");
        
        // Disabling ex1 before hiding it lets the tester see the greyed state before the item
        // disappears.
        ex1.setEnabled(false);
        outputWindow.setText("The option Extra Option 1 should have been disabled");
        getResponse("Extra Option 1 disabled");
        
        ex1.setVisible(false);
        outputWindow.setText("The option Extra Option 1 should have been removed from the menu.");
        getResponse("Remove Extra Option 1");
        
        extraOps.setEnabled(false);
        outputWindow.setText("The menu Extra Options should now be disabled");
        getResponse("Disable Menu");
        
        // Replace the menu by its items placed directly on the menu bar
        extraOps.removeAll();
        extraOps.setVisible(false);
        mb.remove(extraOps);
        mb.add(ex2);
        mb.add(ex3);
        
        outputWindow.setText("The menu Extra Options has been removed and its menu contents placed directly onto the menu bar");
        getResponse("Replace menu with direct options");
        
        JMenuItem i1 = new JMenuItem("New Menu Item");
        mb.add(i1);
        
        outputWindow.setText("An extra menu option has been added directly to the menu bar");
        getResponse("Add an extra option added to the menu bar");
    }    
    
    private void newBar(AwsMenuBar menuBar)
    {
        // Create a new menu bar
        menuBar.removeAll();
        menuBar = null;
        AwsMenuBar mb = new AwsMenuBar();
        AwsShell shell = testWindow.getShell();
        shell.addPanel(mb, BorderLayout.NORTH);
        
        outputWindow.setText("Create a new empty menubar");
        getResponse("Create a new menu bar");

        JMenuItem i1 = new JMenuItem("Option Test");
        // The item goes straight onto the bar with no enclosing menu, which is the case this check
        // covers.
        mb.add(i1);

        outputWindow.setText("Check that a JMenuItem is accessible without any menus");
        getResponse("Just JMenuItems");
        
        // Like the passed bar, this one is emptied before returning; nulling mb affects only the
        // local variable.
        mb.removeAll();
        mb = null;
    }
    
    private void functionalBar()
    {
        // Make a functional menu button
        AwsMenuBar mb = new AwsMenuBar();
        AwsShell shell = testWindow.getShell();
        shell.addPanel(mb, BorderLayout.NORTH);
        
        AwsMenu f = new AwsMenu("Functional");
        mb.addMenu(f);
        JMenuItem show = new JMenuItem("Show Button");
        JMenuItem disable = new JMenuItem("Disable the Button");
        JMenuItem draggable = new JMenuItem("Switch the Draggability");
        JMenuItem hide = new JMenuItem("Hide the Button");
        f.add(show);
        f.add(disable);
        f.add(draggable);
        f.add(hide);
        
        //Make stuff for the button to do
        b = new AwsButton();
        b.setBounds(100,100,200,150);
        // The button starts hidden so that the Show Button item has a visible effect.
        b.setVisible(false);
        testWindow.setWidget(b);
        
        show.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                b.setVisible(true);
            }
        });
        disable.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // This only sets the button insensitive; just the Enable item added to the bar
                // later reverses it.
                b.setSensitive(false);
            }
        });
        draggable.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Each click toggles the draggable setting: if it is null, the button is made its
                // own draggable, otherwise it is set back to null.
                if (b.getDraggable() == null)
                {
                    b.setDraggable(b);
                }
                else
                {
                    b.setDraggable(null);
                }
            }
        });
        hide.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                b.setVisible(false);
            }
        });
        
        // Tell user to test these out
        outputWindow.setText("Add a functional menu to allow interaction with a button");
        getResponse("Functional menu");
        
        // Something directly onto the menu bar
        JMenuItem enable = new JMenuItem("Enable the button");
        enable.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                b.setSensitive(true);
            }            
        });
        
        // Unlike the four items in the Functional menu, this item sits directly on the bar.
        mb.add(enable);
        
        outputWindow.setText("Add an extra option outside the menu to enable the button");
        getResponse("Functional JMenuItem on the Menu bar");
    }
    
    public static void main(String[] args)
    {        
        AwsMenuBarTest ambt = new AwsMenuBarTest("AwsMenuBar Test");
        
        AwsMenuBar menuBar = new AwsMenuBar();
        ambt.defaultConstructor(menuBar);
        ambt.additionalOptions(menuBar);

        ambt.newBar(menuBar);
        
        ambt.functionalBar();
        
        ambt.outputWindow.setText("");
        ambt.outputWindow.setTestName("Finished");
        ambt.outputResults();
    }
}
