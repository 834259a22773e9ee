/*
 * Stacks three draggable, partly transparent buttons, a colour tool and a text field on separate
 * layers and widget managers of one panel, so their stacking and input priority can be tried by
 * hand. main repeats the panel, manager and converter setup, then creates each widget manager and
 * layer before adding widgets to them by name. Every button gets its own ModalListener. On each
 * button-1 release the listener flips that button's modal flag and rewrites the label to show the
 * new state.
 */
package test.gsdk.aws_upgrade;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsTextField;
import gsdk.aws.event.AwsButtonAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.panel.AwsPanelImpl;
import gsdk.aws.panel.AwsPanelManager;
import gsdk.geometry.Converter;
import gsdk.geometry.Range;
import gsdk.geometry.converter.KmConverter;
import gsdk.utilities.ColourTool;

import java.awt.Color;

import javax.swing.JFrame;

public class PriorityWidgetTest
{
	public static void main(String args[])
	{
		JFrame window;
		ColourTool colourTool1;
		Converter converter;
		AwsButton button;
		AwsTextField text;
		AwsPanelImpl panel;
		AwsPanelManager panelManager;
		Range range;

		// create a panelManager
		panelManager  = new AwsPanelManager(null);
		panelManager.setInternalUpdate(true);

		// create a panel
		panel = new AwsPanelImpl();
		panel.setBackground(Color.red);
		panel.requestFullUpdate();
		panelManager.register(panel);

		// create widgets
		colourTool1 = new ColourTool("TOOL 1");

		// create and initialise a converter
		converter = new KmConverter();
		converter.setWindowSize(700, 500);
		range = new Range(10.0, 500.0);
		converter.setWorldRange(range);
		converter.setWorldMapCentre(0.0, 0.0);
		converter.setAsDefault();
		panel.setConverter(converter);
		converter.setComponent(panel);

// set up layers, nothing on base layer
		panel.addLayer("LAYER2");

// bottom button
		button = new AwsButton(null,"BOTTOM");
		// The newline puts the question under the name; the listener rewrites the label in the
		// same two-line form.
		button.setLabel(button.getName() + "\nModal?");
		button.setSize(80,80);
		button.setDraggable(button);
		// An alpha of 190 out of 255 makes each button partly see-through, so widgets on lower
		// layers show under it.
		button.setBackground(new Color(  0,200,200,190));
		button.setHighlightColour(new Color(  0,220,220,190));
		button.setActiveColour(new Color( 20,200,200,190));
		button.addButtonListener(new ModalListener());

	// secondary layer containing button
		panel.addWidgetManager("SECONDARY LAYER");
		// The layer is tied to the SECONDARY LAYER widget manager created just above, which must
		// exist first.
		panel.addLayer("LAYER3",0,"SECONDARY LAYER");
		panel.addWidget(button,"LAYER3");

// middle button
		button = new AwsButton(null,"MIDDLE");
		button.setLabel(button.getName() + "\nModal?");
		button.setSize(80,80);
		// X offsets of 0, 80 and 160 place the 80-wide buttons edge to edge in a row.
		button.setLocation(80,0);
		button.setDraggable(button);
		button.setBackground(new Color(  0,200,  0,190));
		button.setHighlightColour(new Color(  0,220,  0,190));
		button.setActiveColour(new Color( 20,200, 20,190));
		button.addButtonListener(new ModalListener());

	// third layer containing button / colour tool
		panel.addWidgetManager("THIRD LAYER");
		panel.addLayer("LAYER4",0,"THIRD LAYER");
		panel.addWidget(button,"LAYER4");
		panel.addWidget(colourTool1,"LAYER4");
		// The colour tool sits at y 80, just below the 80-high buttons.
		colourTool1.setLocation(0,80);

// top button
		button = new AwsButton(null,"TOP");
		button.setLabel(button.getName() + "\nModal?");
		button.setSize(80,80);
		button.setLocation(160,0);
		button.setDraggable(button);
		button.setBackground(new Color(  0,  0,200,190));
		button.setHighlightColour(new Color(  0,  0,220,190));
		button.setActiveColour(new Color( 20, 20,200,190));
		button.addButtonListener(new ModalListener());

	// fourth layer (transparent) containing top button
		panel.addLayer("TransparentLayer",1,"THIRD LAYER");
		panel.addWidget(button,"TransparentLayer");

// now the text box
		text = new AwsTextField(null,"");
		text.setSize(200,40);
		text.setLocation(200,100);
		text.setBistable(true);

	// put the text field on the third layer
		panel.addWidget(text,"LAYER4");

		window = new JFrame("Panel Test Frame");
		window.setContentPane(panel);
		window.setSize(700,500);
		window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		window.setVisible(true);
	}

	/**
	 * Static, so it keeps no reference to an outer object; one instance is made per button.
	 */
	private static class ModalListener extends AwsButtonAdaptor
	{
		public void button1Released(AwsEvent e)
		{
			// The cast holds because this listener is only ever added to AwsButtons.
			AwsButton button = (AwsButton)e.getWindow();

			// For example, a modal button becomes non-modal and shows "Modal?" again; a non-modal
			// one becomes modal and shows "Not Modal?".
			if(button.isModal())
			{
				button.setLabel(button.getName() + "\nModal?");
				button.setModal(false);
			}
			else
			{
				button.setLabel(button.getName() + "\nNot Modal?");
				button.setModal(true);
			}
		}
	}
}
