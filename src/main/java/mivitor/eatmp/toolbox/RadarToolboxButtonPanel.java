/*
 * Shows the toolbox's top row of toggle buttons, one for each entry of BUTTON_NAMES whose
 * "<NAME>.PRESENT" resource isn't false, and spreads them across the full width when some are left
 * out. Every button shares a listener that dispatches on the button label to the RadarToolbox
 * given through setRadarToolbox, which must be set before any click. The FILTERING button is made
 * insensitive when no filter menu class is configured, matching RadarToolbox, which only builds
 * that frame when the class is named.
 */
package mivitor.eatmp.toolbox;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsPane;
import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.transparency.AwsPalette;
import gsdk.resources.Resources;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;

public class RadarToolboxButtonPanel extends AwsPane
{
	/**
	 * 240 * 2 = 480.
	 */
	public static final int WIDTH = RadarToolbox.TOOL_PANE_WIDTH*2;
	/**
	 * Copied once when this class is initialised, so later growth of RadarToolbox.TOOL_PANE_HEIGHT
	 * doesn't change it.
	 */
	public static final int HEIGHT = RadarToolbox.TOOL_PANE_HEIGHT;
	public static final int BUTTON_HEIGHT = 20;
	/**
	 * 480 / 5 = 96 pixels per button when all five are shown.
	 */
	public static final int BUTTON_WIDTH = WIDTH/5;
	private static final String MAP = "MAP";
	private static final String LABEL = "LABEL";
	private static final String OVERLAP = "OVERLAP";
	private static final String FILTERING = "FILTERING";
	private static final String FLIGHTLEG = "FLIGHTLEG";
	/**
	 * Array order fixes left-to-right position, and each entry doubles as the button label the
	 * listener matches on.
	 */
	private static final String[] BUTTON_NAMES =
	{
		MAP,
		LABEL,
		OVERLAP,
		FILTERING,
		FLIGHTLEG
	};

	private static final Color BACKGROUND = AwsPalette.getLogicalColour(null, "GENERAL_TOOLBOX_FRAME");
	private static final Color TEXT = AwsPalette.getLogicalColour(null, "GENERAL_TOOLBOX_TEXT");
	private static final Font TITLE_BUTTON_FONT = Resources.getFont(null, "RADAR_TOOLBOX_MAJOR");


	private RadarToolbox radarToolbox;


	/**
	 * Matches on the label text, so labels must stay equal to the BUTTON_NAMES entries.
	 */
	private class ButtonListener extends AwsActionAdaptor
	{
		public void button1Action(AwsEvent e)
		{
			AwsButton button = (AwsButton)e.getWindow();
			if(button.getLabel().equals(MAP))
				radarToolbox.setMapSelected(button.isPressedIn());
			else if(button.getLabel().equals(LABEL))
				radarToolbox.setLabelSelected(button.isPressedIn());
			else if(button.getLabel().equals(OVERLAP))
				radarToolbox.setOverlapSelected(button.isPressedIn());
			else if(button.getLabel().equals(FILTERING))
				radarToolbox.setFilterMenuSelected(button.isPressedIn());
			else if(button.getLabel().equals(FLIGHTLEG))
				radarToolbox.showFlightLegConfigurationMenu(button);
		}
	}

	public RadarToolboxButtonPanel()
	{
		// Only a single button row tall.
		setSize(WIDTH, BUTTON_HEIGHT);
	}

	public void setRadarToolbox(RadarToolbox radarToolbox)
	{
		this.radarToolbox = radarToolbox;
	}

	public void validate()
	{
		if (isInitialised())
		{
			super.validate();
			setShadow(false);

			ArrayList<AwsButton> buttons = new ArrayList<AwsButton>();
			// Same resource the toolbox reads to decide whether a filter frame exists.
			String fliterMenuClass = Resources.getString("RADARTOOLBOX", "FILTERMENU.CLASS", null);
			for (int i = 0; i < BUTTON_NAMES.length; i ++)
			{
				// Missing keys count as present, so every button appears unless its key is set
				// false.
				boolean includeButton = Resources.getBoolean("RADAR_TOOLBOX", BUTTON_NAMES[i] + ".PRESENT", true);
				if(includeButton)
				{
					AwsButton button = new AwsButton(this, getName() + BUTTON_NAMES[i]);
					button.setBackground(BACKGROUND);
					button.setFont(TITLE_BUTTON_FONT);

					// Bistable buttons stay in or out, so isPressedIn gives the open or closed
					// state passed to the toolbox.
					button.setBistable(true);
					button.setAutoFit(false);
					button.setForeground(TEXT);
					button.setTransparent(false);
					if(BUTTON_NAMES[i].equals(FILTERING) && fliterMenuClass == null)
						button.setSensitive(false);
					else
						button.setSensitive(true);
					button.setShadow(true);
					button.setSize(BUTTON_WIDTH, BUTTON_HEIGHT);
					button.setLabel(BUTTON_NAMES[i]);
					button.setTextJustification(2);
					// Positioned by index, which leaves gaps where names were skipped; the loop
					// below closes them.
					button.setLocation(i*BUTTON_WIDTH, 0);
					button.addActionListener(new ButtonListener());
					addWidget(button);

					buttons.add(button);
				}
			}

			// Spread the remaining buttons over the full width
			if(buttons.size() > 0 && buttons.size() < BUTTON_NAMES.length)
			{
				int x = 0;
				int width = WIDTH/buttons.size();
				for (int i = 0; i < buttons.size(); i ++)
				{
					AwsButton button = (AwsButton)buttons.get(i);
					button.setBounds(x, button.getY(), width, button.getHeight());
					x += width;
				}
			}

			buttons.clear();
		}
	}
}
