/*
 * Runs a step-by-step visual check of cascade menus, where each step shows a prompt in
 * outputWindow and then calls getResponse with a step name. defaultConstructor builds a pane
 * holding a status button and creates one menu layout at a time, destroying each before the next.
 * Every menu item gets a TestButtonListener, which turns the status button green and appends the
 * pressed item's label to it. The last step attaches a PopupMenuListener to the pane, which builds
 * a three-level menu wherever mouse button 1 or 3 is pressed. The listeners read testButton, pane
 * and testFont, and only defaultConstructor sets them, so it must run before any listener can
 * fire.
 */
package test.gsdk.aws.AwsNewTest;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsDefaults;
import gsdk.aws.AwsPane;
import gsdk.aws.event.AwsButtonAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.menu.AwsCascadeMenu;
import gsdk.aws.menu.AwsSubMenuItem;

import java.awt.Color;
import java.awt.Font;

import test.gsdk.Test;

public class AwsCascadeMenuTest extends Test
{
	/**
	 * These fields are shared with the inner listener classes and are only assigned in
	 * defaultConstructor, before any listener is attached.
	 */
	private AwsButton testButton;
	private AwsPane pane;
	private Font testFont;
	
	/**
	 * Both handlers do the same thing: they cast the event's window to AwsButton, so the source
	 * must be a button-like menu item. For example, with the label ending in "Button pressed: ",
	 * pressing "MenuItem 2" gives "... Button pressed: MenuItem 2", and a second press appends
	 * again with no separator.
	 */
	private class TestButtonListener extends AwsButtonAdaptor
	{
		public void button1Pressed(AwsEvent event)
		{
			testButton.setBackground(Color.GREEN);
			testButton.setLabel(testButton.getLabel() + ((AwsButton) event.getWindow()).getLabel());
		}
		
		public void button3Pressed(AwsEvent event)
		{
			testButton.setBackground(Color.GREEN);
			testButton.setLabel(testButton.getLabel() + ((AwsButton) event.getWindow()).getLabel());
		}
	}
	
	/**
	 * Builds a new menu tree on every press. The main menu gets a null parent and is added through
	 * pane.getDisplay(), not to the pane as in defaultConstructor.
	 */
	private class PopupMenuListener extends AwsButtonAdaptor
	{
		public void button1Pressed(AwsEvent event)
		{
			
			// reset button state
			testButton.setBackground(Color.WHITE);
			// Restores the same base label used in defaultConstructor, so appended item labels
			// start fresh for this menu.
			testButton.setLabel("This button is coloured\ngreen when menu item selected\n Button pressed: ");
			
			AwsCascadeMenu mainMenu = new AwsCascadeMenu(null, "menu1");
			mainMenu.setMenuFont(testFont);
			pane.getDisplay().addWidget(mainMenu);
			mainMenu.addMenuItem("MenuItem 1", new TestButtonListener());
			mainMenu.addMenuItem("MenuItem 2", new TestButtonListener());
			AwsSubMenuItem smi = new AwsSubMenuItem(mainMenu, "Sub menu item", testFont);
			mainMenu.addMenuItem(smi);
			AwsCascadeMenu subMenu = new AwsCascadeMenu(null, "sub menu1");
			subMenu.setMenuFont(testFont);
			// The sub menu is never added to a container itself and is reached only through this
			// sub menu item.
			smi.setMenu(subMenu);
			subMenu.addMenuItem("SubMenuItem 1", new TestButtonListener());
			subMenu.addMenuItem("SubMenuItem 2", new TestButtonListener());
			AwsSubMenuItem smi2 = new AwsSubMenuItem(subMenu, "Sub menu item", testFont);
			subMenu.addMenuItem(smi2);
			AwsCascadeMenu subMenu2 = new AwsCascadeMenu(null, "sub menu2");
			subMenu2.setMenuFont(testFont);
			smi2.setMenu(subMenu2);
			subMenu2.addMenuItem("SubSubMenuItem 1", new TestButtonListener());
			subMenu2.addMenuItem("SubSubMenuItem 2", new TestButtonListener());
			// The menu is positioned last, at the press coordinates carried by the event.
			mainMenu.setLocation(event.getX(), event.getY());
		}
		
		/**
		 * Same as button1Pressed, so both mouse buttons open an identical menu at the press point.
		 */
		public void button3Pressed(AwsEvent event)
		{
			
			// reset button state
			testButton.setBackground(Color.WHITE);
			testButton.setLabel("This button is coloured\ngreen when menu item selected\n Button pressed: ");
			
			AwsCascadeMenu mainMenu = new AwsCascadeMenu(null, "menu1");
			mainMenu.setMenuFont(testFont);
			pane.getDisplay().addWidget(mainMenu);
			mainMenu.addMenuItem("MenuItem 1", new TestButtonListener());
			mainMenu.addMenuItem("MenuItem 2", new TestButtonListener());
			AwsSubMenuItem smi = new AwsSubMenuItem(mainMenu, "Sub menu item", testFont);
			mainMenu.addMenuItem(smi);
			AwsCascadeMenu subMenu = new AwsCascadeMenu(null, "sub menu1");
			subMenu.setMenuFont(testFont);
			smi.setMenu(subMenu);
			subMenu.addMenuItem("SubMenuItem 1", new TestButtonListener());
			subMenu.addMenuItem("SubMenuItem 2", new TestButtonListener());
			AwsSubMenuItem smi2 = new AwsSubMenuItem(subMenu, "Sub menu item", testFont);
			subMenu.addMenuItem(smi2);
			AwsCascadeMenu subMenu2 = new AwsCascadeMenu(null, "sub menu2");
			subMenu2.setMenuFont(testFont);
			smi2.setMenu(subMenu2);
			subMenu2.addMenuItem("SubSubMenuItem 1", new TestButtonListener());
			subMenu2.addMenuItem("SubSubMenuItem 2", new TestButtonListener());
			mainMenu.setLocation(event.getX(), event.getY());
		}
	}
	
	public AwsCascadeMenuTest(String testCaseName)
	{
		super(testCaseName);
	}
	
	/**
	 * Tests the default constructor of the AwsCascadeMenu class.
	 */
	private void defaultConstructor()
	{
		// A 20-point copy of the default font, passed to setMenuFont and to every AwsSubMenuItem;
		// some sub menus below never get setMenuFont.
		testFont = AwsDefaults.getFont ();
		testFont = testFont.deriveFont (20.F); 
		
		// The pane fills testWindow's panel and parents every menu built in this method.
		pane = new AwsPane();
		pane.setSize(testWindow.getPanel().getWidth(),
			testWindow.getPanel().getHeight());
		testWindow.setWidget(pane);
		
		testButton = new AwsButton();
		testButton.setBackground(Color.WHITE);
		testButton.setForeground(Color.BLACK);
		testButton.setLabel("This button is coloured\ngreen when menu item selected\n Button pressed: ");
		testButton.setAutoFit(true);
		pane.addWidget(testButton);
		testButton.setLocation(20, 20);
		
		// Each stage follows the same order: create the menu, set its font, add it to the pane,
		// add items, set its location, prompt, call getResponse, then destroy it.
		AwsCascadeMenu mainMenu = new AwsCascadeMenu(pane, "menu1");
		mainMenu.setMenuFont(testFont);
		pane.addWidget(mainMenu);
		mainMenu.addMenuItem("MenuItem1", new TestButtonListener());
		mainMenu.addMenuItem("MenuItem2", new TestButtonListener());
		mainMenu.addMenuItem("MenuItem3", new TestButtonListener());
		mainMenu.setLocation(20, 80);
		outputWindow.setText("Try to destroy the first menu again.");
		getResponse("default constructor");
		// The menu is destroyed before the next stage, so only one stage's menu is on the pane at
		// a time.
		mainMenu.destroy();
		
		
		// The status button is reset at the start of every stage so that earlier selections do not
		// carry over.
		testButton.setBackground(Color.WHITE);
		testButton.setLabel("This button is coloured\ngreen when menu item selected\n Button pressed: ");		
		AwsCascadeMenu mainMenu2 = new AwsCascadeMenu(pane, "menu2");
		mainMenu2.setMenuFont(testFont);
		pane.addWidget(mainMenu2);
		mainMenu2.addMenuItem("MenuItem 1", new TestButtonListener());
		mainMenu2.addMenuItem("MenuItem 2", new TestButtonListener());
		mainMenu2.addMenuItem("MenuItem 3", new TestButtonListener());
		// The separator falls between "MenuItem 3" and the last item, in the order the items are
		// added.
		mainMenu2.addSeparator(Color.black);
		mainMenu2.addMenuItem("Menu Item after separator", new TestButtonListener());
		mainMenu2.setLocation(20, 80);
		outputWindow.setText("Create a cascade menu with three menu items, one menu separator bar and one extra item");
		getResponse("default constructor");
		mainMenu2.destroy();
		
		testButton.setBackground(Color.WHITE);
		testButton.setLabel("This button is coloured\ngreen when menu item selected\n Button pressed: ");		
		AwsCascadeMenu mainMenu6 = new AwsCascadeMenu(pane, "menu3");
		mainMenu6.setMenuFont(testFont);
		pane.addWidget(mainMenu6);
		mainMenu6.addMenuItem("MenuItem 1", new TestButtonListener());
		mainMenu6.addMenuItem("MenuItem 2", new TestButtonListener());
		AwsSubMenuItem testItem1 = new AwsSubMenuItem(mainMenu6, "Sub menu item", testFont);
		mainMenu6.addMenuItem(testItem1);
		AwsCascadeMenu testMenu1 = new AwsCascadeMenu(pane, "sub menu1");
		testMenu1.setMenuFont(testFont);
		testItem1.setMenu(testMenu1);
		testMenu1.addMenuItem("SubMenuItem 1", new TestButtonListener());
		testMenu1.addMenuItem("SubMenuItem 2", new TestButtonListener());
		mainMenu6.setLocation(20, 80);
		outputWindow.setText("Create a cascade menu with one sub menu");
		getResponse("default constructor");
		// Removal is tried first by label, then by the sub menu item object, with a response step
		// after each.
		mainMenu6.removeMenuItem("MenuItem 1");
		outputWindow.setText("Remove menu item 1");
		getResponse("default constructor");
		mainMenu6.removeMenuItem(testItem1);
		outputWindow.setText("Remove subMenuItem1");
		getResponse("default constructor");
		mainMenu6.destroy();
		
		testButton.setBackground(Color.WHITE);
		testButton.setLabel("This button is coloured\ngreen when menu item selected\n Button pressed: ");		
		AwsCascadeMenu mainMenu3 = new AwsCascadeMenu(pane, "menu4");
		mainMenu3.setMenuFont(testFont);
		pane.addWidget(mainMenu3);
		mainMenu3.addMenuItem("MenuItem 1", new TestButtonListener());
		mainMenu3.addMenuItem("MenuItem 2", new TestButtonListener());
		// Three levels: mainMenu3, then subMenu through smi, then subMenu2 through smi2.
		AwsSubMenuItem smi = new AwsSubMenuItem(mainMenu3, "Sub menu item", testFont);
		mainMenu3.addMenuItem(smi);
		AwsCascadeMenu subMenu = new AwsCascadeMenu(pane, "sub menu1");
		subMenu.setMenuFont(testFont);
		smi.setMenu(subMenu);
		subMenu.addMenuItem("SubMenuItem 1", new TestButtonListener());
		subMenu.addMenuItem("SubMenuItem 2", new TestButtonListener());
		AwsSubMenuItem smi2 = new AwsSubMenuItem(subMenu, "Sub menu item", testFont);
		subMenu.addMenuItem(smi2);
		AwsCascadeMenu subMenu2 = new AwsCascadeMenu(pane, "sub menu1");
		subMenu2.setMenuFont(testFont);
		smi2.setMenu(subMenu2);
		subMenu2.addMenuItem("SubSubMenuItem 1", new TestButtonListener());
		subMenu2.addMenuItem("SubSubMenuItem 2", new TestButtonListener());
		mainMenu3.setLocation(20, 80);
		outputWindow.setText("Create a cascade menu with a sub menu which also has its own sub menu");
		getResponse("default constructor");
		mainMenu3.destroy();
		
		testButton.setBackground(Color.WHITE);
		testButton.setLabel("This button is coloured\ngreen when menu item selected\n Button pressed: ");

		AwsCascadeMenu mainMenu4 = new AwsCascadeMenu(pane, "menu5");
		mainMenu4.setMenuFont(testFont);
		pane.addWidget(mainMenu4);
		mainMenu4.addMenuItem("MenuItem 1", new TestButtonListener());
		mainMenu4.addMenuItem("MenuItem 2", new TestButtonListener());
		AwsSubMenuItem smi3 = new AwsSubMenuItem(mainMenu4, "Sub menu item", testFont);
		mainMenu4.addMenuItem(smi3);
		AwsCascadeMenu subMenu3 = new AwsCascadeMenu(pane, "sub menu4");
		subMenu3.setMenuFont(testFont);
		smi3.setMenu(subMenu3);
		subMenu3.addMenuItem("SubMenuItem 1", new TestButtonListener());
		subMenu3.addMenuItem("SubMenuItem 2", new TestButtonListener());
		// A second sub menu item on the same main menu; it is disabled at the next step while its
		// sibling stays enabled.
		AwsSubMenuItem smi4 = new AwsSubMenuItem(mainMenu4, "Sub menu item", testFont);
		mainMenu4.addMenuItem(smi4);
		AwsCascadeMenu subMenu4 = new AwsCascadeMenu(pane, "sub menu5");
		smi4.setMenu(subMenu4);
		subMenu4.addMenuItem("SubMenuItem 3", new TestButtonListener());
		subMenu4.addMenuItem("SubMenuItem 4", new TestButtonListener());
		mainMenu4.setLocation(20, 80);
		outputWindow.setText("Create a cascade menu with 2 sub menus");
		getResponse("default constructor");
		smi4.enableMenuItem(false);
		outputWindow.setText("Disable second submenu");
		getResponse("Default constructor");
		mainMenu4.destroy();
		
		testButton.setBackground(Color.WHITE);
		testButton.setLabel("This button is coloured\ngreen when menu item selected\n Button pressed: ");
		AwsCascadeMenu mainMenu5 = new AwsCascadeMenu(pane, "menu5");
		mainMenu5.setMenuFont(testFont);
		pane.addWidget(mainMenu5);
		// i runs from 1 to 10, adding "MenuItem 1" through "MenuItem 10"; the sub menu repeats the
		// same ten labels.
		for (int i = 1; i < 11; ++i) {
			mainMenu5.addMenuItem("MenuItem " + i, new TestButtonListener());
		}
		AwsSubMenuItem smi5 = new AwsSubMenuItem(mainMenu5, "Sub menu item", testFont);
		mainMenu5.addMenuItem(smi5);
		AwsCascadeMenu subMenu5 = new AwsCascadeMenu(pane, "sub menu1");
		smi5.setMenu(subMenu5);
		for (int i = 1; i < 11; ++i) {
			subMenu5.addMenuItem("MenuItem " + i, new TestButtonListener());
		} 
		mainMenu5.setLocation(20, 80);
		outputWindow.setText("Create a menu with 10 items and 1 sub menu, also with 10 items. \n" +
				"Second menu has smaller font size to first menu.");
		getResponse("Default constructor");
		mainMenu5.destroy();
		
		testButton.setBackground(Color.WHITE);
		testButton.setLabel("This button is coloured\ngreen when menu item selected\n Button pressed: ");		
		AwsCascadeMenu mainMenu7 = new AwsCascadeMenu(pane, "menu4");
		mainMenu7.setMenuFont(testFont);
		pane.addWidget(mainMenu7);
		// The sub menu item is added before the plain items, so this menu starts with a sub menu
		// entry.
		AwsSubMenuItem smi13 = new AwsSubMenuItem(mainMenu7, "Sub menu 1", testFont);
		mainMenu7.addMenuItem(smi13);
		AwsCascadeMenu subMenu13 = new AwsCascadeMenu(pane, "sub menu1");
		smi13.setMenu(subMenu13);
		subMenu13.addMenuItem("SubMenuItem 1", new TestButtonListener());
		subMenu13.addMenuItem("SubMenuItem 2", new TestButtonListener());
		mainMenu7.addMenuItem("MenuItem 1", new TestButtonListener());
		mainMenu7.addMenuItem("MenuItem 2", new TestButtonListener());
		AwsSubMenuItem smi11 = new AwsSubMenuItem(mainMenu7, "Sub menu 2", testFont);
		mainMenu7.addMenuItem(smi11);
		AwsCascadeMenu subMenu11 = new AwsCascadeMenu(pane, "sub menu1");
		smi11.setMenu(subMenu11);
		subMenu11.addMenuItem("SubMenuItem 3", new TestButtonListener());
		subMenu11.addMenuItem("SubMenuItem 4", new TestButtonListener());
		
		// mainMenu7 is not destroyed and stays on the pane during the popup step.
		mainMenu7.setLocation(20, 80);
		outputWindow.setText("Create a cascade menu with a sub menu which also has its own sub menu");
		getResponse("default constructor");
		
		pane.setConsumeEvent(true);
		// The listener goes on the pane itself, so presses on the pane build the popup menus.
		pane.addButtonListener(new PopupMenuListener());
		outputWindow.setText("Add an action listener to the blank pane. A menu is created at button 1 and button 3\n " +
				"button press locations.");
		getResponse("default constructor");	
	}
	
	/**
	 * Runs the only stage method, clears the prompt, marks the run as finished and reports the
	 * results.
	 */
	public static void main(String[] args)
	{
		AwsCascadeMenuTest acmt = new AwsCascadeMenuTest("AwsCascadeMenu Test");
		acmt.defaultConstructor();
		
		acmt.outputWindow.setText("");
		acmt.outputWindow.setTestName("Finished");
		
		acmt.outputResults();
	}
}
