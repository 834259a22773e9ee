/*
 * Drives a manual check of AwsMenu as a pop-up on an AwsButton. main builds both widgets, then
 * runs defaultConstructor, changeItems, changeBehaviour and setMenu in that order. Each step
 * changes the menu, writes an instruction to outputWindow and passes a step label to getResponse.
 * ButtonListener opens the menu on a third-button press and reads the shared closeOnRelease flag
 * to decide whether to hide it on release. setMenu empties the menu and adds two items whose
 * actions toggle the button's draggable target and bistable state.
 */
package test.gsdk.aws.AwsNewTest;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsMenu;
import gsdk.aws.event.AwsButtonAdaptor;
import gsdk.aws.event.AwsEvent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

import test.gsdk.Test;

/*************************************************************/
/** AwsMenuTest.java                                         */
/**                                                          */
/** This test class covers the following classes:            */
/**   - AwsMenu.java                                         */
/**                                                          */
/*************************************************************/

public class AwsMenuTest extends Test
{
	private AwsButton 							button;
	private AwsMenu 							menu;
	private JMenuItem 						draggable, bistable;
	/**
	 * Read on every third-button release. changeBehaviour sets it true and setMenu puts it back to
	 * false, so close-on-release holds only between those two steps.
	 */
	private boolean 							closeOnRelease = false;

	/**
	 * The first- and second-button overrides are empty, so only the third button opens or closes
	 * the menu.
	 */
	private class ButtonListener extends AwsButtonAdaptor
	{
		public void button1Released (AwsEvent e){
		}

		public void button1Pressed (AwsEvent e){
		}

		public void button2Released (AwsEvent e){
		}

		public void button2Pressed (AwsEvent e){
		}

		public void button3Released (AwsEvent e){
			if (closeOnRelease)
				menu.setVisible(false);
		}

		public void button3Pressed (AwsEvent e){
	  	// Shows the menu at the press position, in the coordinates of the component that received
	  	// the event.
	  	menu.show(e.getComponent(), e.getX(), e.getY());
		}
	} /** end ButtonListener */

	public AwsMenuTest(String testName){
		super(testName);
	}

	private void defaultConstructor(){
	  JMenuItem i1 = new JMenuItem("Item 1");
	  menu.add(i1);

	  JMenuItem i2 = new JMenuItem("Item 2");
	  menu.add(i2);

	  JMenuItem i3 = new JMenuItem("Item 3");
	  menu.add(i3);

	  // Registered only here and used by every later step, so defaultConstructor must run first
	  // for the menu to open at all.
	  button.addButtonListener(new ButtonListener());

	 	outputWindow.setText("Create a default pop-up menu for the button with three menu items");
		getResponse("default constructor");
	} /** end defaultConstructor() */

	private void changeItems(){
		menu.remove(2);
	  outputWindow.setText("Remove the second option from the pop-up menu.");
		getResponse("Remove Item 2");

		JMenuItem i1 = new JMenuItem("Disabled Item");
	  i1.setEnabled(false);
	  menu.add(i1);

	  outputWindow.setText("Add a disabled item to the end of the list");
		getResponse("Add a disabled item");

	  JMenuItem i2 = new JMenuItem("First Option");
	  menu.add(i2, 1);

	  outputWindow.setText("Add an item to position 1 of the pop-up menu");
		getResponse("Add to position 1");
	} /** end changeItems()  */

	private void setMenu(){
		closeOnRelease = false;
	  // The count is read before the loop because each remove(0) shrinks the menu. Removing index
	  // 0 that many times empties it; for example, three components need three removals.
	  int count = menu.getComponentCount();
	  for (int i = 0; i < count; i ++)
			menu.remove(0);

	 	draggable = new JMenuItem("Set Dragability");
		bistable = new JMenuItem("Set Bistable");
		menu.add(draggable);
		menu.addSeparator();
		menu.add(bistable);
		addFunctionality();

	 	outputWindow.setText("Add two functional options to the menu with a separator in between them.");
		getResponse("Functional options");
	} /** end setMenu() */

	private void addFunctionality(){
	  draggable.addActionListener(new ActionListener(){
	    public void actionPerformed(ActionEvent e){
	      // Toggles the target: a null draggable becomes the button itself, and any other value is
	      // cleared back to null.
	      if ( button.getDraggable() == null )
	        button.setDraggable(button);
				else
					button.setDraggable(null);
	    }
		});

		bistable.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				if (button.isBistable())
					button.setBistable(false);
				else
					button.setBistable(true);
			}
		});
	} /** end addFunctionality() */

	private void changeBehaviour(){
		closeOnRelease = true;
		outputWindow.setText("The menu should now close once the button has been released");
		getResponse("Close on release");
	} /** end changeBehaviour() */

	/************************************************************/
	/***   M A I N                                            ***/
	/************************************************************/
	public static void main (String[] args)
	{ // start main
		AwsMenuTest amt = new AwsMenuTest("AwsMenu Test");

		// The button and menu are assigned before any step runs because ButtonListener and every
		// step dereference them.
		amt.button = new AwsButton(null,"Popup Menu");
		amt.button.setBounds(20,20,150,100);

		amt.testWindow.setWidget(amt.button);
		amt.menu  = new AwsMenu ("test menu");

		amt.defaultConstructor();
		amt.changeItems();
		amt.changeBehaviour();
		amt.setMenu();

		amt.outputWindow.setText("");
		amt.outputWindow.setTestName("Finished");
		amt.outputResults();
	} /** end main */

} /** end AwsMenuTest */
