/*
 * Frame that lists one configurator row for each action origin that has more than one flight-leg
 * kind to choose from. On validation it gets the shared configurer for the display's context and
 * styles the title bar and frame. It then stacks the qualifying rows top to bottom in a content
 * pane, sizes the pane and resizes the frame.
 */
package mivitor.eatmp.toolbox.flightleg;

import mivitor.graphics.flightleg.configurer.FlightLegConfigurer;
import mivitor.graphics.flightleg.configurer.FlightLegConfigurerSingletonFactory;

import gsdk.aws.AwsFrame;
import gsdk.aws.AwsPane;
import gsdk.aws.transparency.AwsPalette;
import gsdk.resources.AwsFonts;

import java.awt.Color;
import java.awt.Font;

public class FlightLegConfiguratorWindow extends AwsFrame {

	public static final String TITLE = "FLIGHTLEG MAPPING";
	private static final int MENU_WIDTH = 100;
	private static final Font FONT =
		AwsFonts.getFont(null, "GENERAL_TOOLBOX_MENU");
	private static final Color BUTTON_TEXT_COLOUR =
		AwsPalette.getLogicalColour(null, "GENERAL_TOOLBOX_TEXT");
	private static final Color FRAME_COLOUR =
		AwsPalette.getLogicalColour(null, "GENERAL_TOOLBOX_FRAME");
	
	private static final boolean CLOSE_BUTTON_REQUIRED = false;
	
	private FlightLegConfigurer flightLegConfigurer;
	
	public FlightLegConfiguratorWindow() {
		
	}

	/**
	 * Create our UI elements
	 */
	@Override
	public void validate() {
		// The display context is needed to find the configurer, so nothing happens before
		// initialisation.
		if(!isInitialised()) {
			return;
		}
		super.validate();
		
		flightLegConfigurer =
			FlightLegConfigurerSingletonFactory.getFlightLegConfigurerSingleton(getDisplay().getContext());
		
		setTitleFont(FONT);
		setCloseButton(CLOSE_BUTTON_REQUIRED);  // We don't have a close button
		super.setTitle(TITLE);
		setTitleBarTextColour(BUTTON_TEXT_COLOUR);
		setTitleBarFillColour(FRAME_COLOUR);
		setTitleWidth(MENU_WIDTH);
		setBackground(FRAME_COLOUR);
		setFrameInfillColour(FRAME_COLOUR);
		
		// Add a main pane to this frame
		AwsPane contentPane = new AwsPane();
		setPane(contentPane);
		
		FlightLegConfiguratorEntry entry = null;
		int height = 0;
		int width = 0;
		for (int i = 0; i < FlightLegConfigurer.hmiActionOriginStrings.length; i++) {
			// Origins with one kind or fewer get no row. For example, with kind counts 4, 1 and 2,
			// only origins 0 and 2 appear.
			if (flightLegConfigurer.getFlightLegKindMenuIndices(i).length > 1) {
				entry = new FlightLegConfiguratorEntry(flightLegConfigurer, i);
				entry.setLocation(0, height);
				contentPane.addWidget(entry);
				height += entry.getHeight();
				// The pane width is taken from the first row added.
				if (width == 0) {
					width = entry.getWidth();
				}
			}
		}
		
		// With no qualifying origins, both width and height stay 0.
		contentPane.setSize(width, height);
		
		resize();
	}

}
