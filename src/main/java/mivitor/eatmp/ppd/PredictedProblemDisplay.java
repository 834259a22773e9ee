/*
 * Builds the dialog window that holds a predicted problem graph and a row of toggle buttons for
 * the conflict display. The constructor reads the window's position and size from PpdDefaults,
 * keyed by the panel manager's name, and gets the PpdManager plugin from the screen manager. It
 * then puts the buttons either in the dialog's title area (when undecorated) or in a panel on the
 * north edge, and puts the graph in the centre. The Risk and TC/PC buttons pass their selected
 * state to the PpdManager through inner listeners, which also keep the buttons so their state can
 * be read or set later.
 */
package mivitor.eatmp.ppd;

import atc.mtcd.client.ConflictService;

import mivitor.eatmp.ppd.conflictdisplayer.ConflictSymbolDisplayer;
import mivitor.graphics.swing.Dialog;
import mivitor.graphics.swing.TextToggleButton;
import mivitor.screenmanager.ScreenManager;
import mivitor.screenmanager.displays.PpdManager;

import gsdk.aws.AwsPanel;
import gsdk.aws.panel.AwsPanelManager;
import gsdk.scenario.Scenario;
import gsdk.utilities.ObjectFactory;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

public class PredictedProblemDisplay extends Dialog
{
	private static final String ABI = "ABI";
	private static final String RISK = "Risk";
	private static final String TC = "TC";
	private static final String PC = "PC";
	private static final String CRD = "CRD";
	private static final String CLASS = "CLASS";
	
	/**
	 * The graph's class name is passed to the factory as its second argument, next to the key
	 * "CRD.CLASS" built below.
	 */
	private static final String DEFAULT_PREDICTED_PROBLEM_GRAPH =
		PredictedProblemGraph.class.getName();
	
	private static final int BUTTON_PANEL_MARGIN = 3;

	/**
	 * Each time the TC/PC button fires, its current selection is sent to the manager. The button
	 * is kept here so isTcPcButtonToggledOn can read it.
	 */
	private class TcpcActionListener implements ActionListener
	{
		JToggleButton button;
		
		TcpcActionListener(JToggleButton button)
		{
			this.button = button;
		}
		
		public void actionPerformed(ActionEvent e)
		{
			ppdManager.setShowTacticalAndPlannerConflicts(button.isSelected());
		}
	}
	
	/**
	 * Sends the Risk button's selection to the manager. It also holds the button that
	 * isRiskButtonOn and setRiskButtonOn use.
	 */
	private class RiskActionListener implements ActionListener
	{
		JToggleButton button;
		
		RiskActionListener(JToggleButton button)
		{
			this.button = button;
		}
		
		public void actionPerformed(ActionEvent e)
		{
			ppdManager.setRiskVisible(button.isSelected());
		}
	}

	/**
	 * The panel must be a JPanel at run time, or the cast throws ClassCastException. A top-level
	 * window that is not a Frame gives a null owner for the dialog.
	 */
	private static Frame getTopAncesterAsFrame(AwsPanel panel)
	{
		Container c = ((JPanel)panel).getTopLevelAncestor();
		return (c != null && c instanceof Frame) ? ((Frame)c) : null;
	}	

	private static final ObjectFactory predictedProblemGraphFactory =
		new ObjectFactory(CRD + "." + CLASS, DEFAULT_PREDICTED_PROBLEM_GRAPH);
	
	/**
	 * Pixel widths given to addTitleButton for the undecorated title-bar buttons.
	 */
	private static final int abiWidth = 32;
	private static final int riskWidth = 32;
	private static final int pctcWidth = 54;

	protected	PpdManager	ppdManager;
	protected	PredictedProblemGraph predictedProblemGraph;

	protected	Scenario				scenario;
	protected 	AwsPanelManager		panelManager;
	protected	AwsPanel				parent;
	protected	String					name;
	protected	ConflictService			conflictService;
	protected	boolean					isTactical;
	protected	boolean					showAll;
	protected JPanel southPanel;
	protected JPanel northPanel;
	protected JPanel eastPanel;
	protected JPanel westPanel;
	
	/**
	 * Both listeners are set by whichever of addTitleButtons or createButtonPanel the constructor
	 * runs, so the button accessors below can use them once construction is done.
	 */
	private RiskActionListener riskActionListener;
	private TcpcActionListener tcpcActionListener;

	public PredictedProblemDisplay(AwsPanelManager panelManager, AwsPanel parent, String name,
		ConflictService conflictService, boolean isTactical)
	{
		super(PredictedProblemDisplay.getTopAncesterAsFrame(parent),
			"POTENTIAL PROBLEM DISPLAY");

		this.scenario = panelManager.getScenario();
		// Both listeners call this manager, so the plugin must be registered under PpdManager's
		// class name before a button is clicked.
		this.ppdManager = ((PpdManager)((ScreenManager)panelManager.getScreenManager())
		               .getPlugin(PpdManager.class.getName()));
		// The size has to be set before the graph is created, because createPredictedProblemGraph
		// passes getWidth() and getHeight() to the graph.
		PpdDefaults ppdDefaults = new PpdDefaults(panelManager.getName());
		setLocation(ppdDefaults.getX(), ppdDefaults.getY());
		setSize(ppdDefaults.getWidth(), ppdDefaults.getHeight());
		
		this.panelManager = panelManager;
		this.parent = parent;
		this.name = name;
		this.conflictService = conflictService;
		this.isTactical = isTactical;
		
		getContentPane().setLayout(new BorderLayout());
		// An undecorated dialog has the buttons added to its title area; otherwise they go in a
		// separate panel at the top.
		if (isUndecorated())
		{
			addTitleButtons();
		}
		else
		{
			getContentPane().add(createButtonPanel(), BorderLayout.NORTH);
		}
				
		// This runs after all the fields above are set, since graph creation reads panelManager,
		// parent, name, conflictService, isTactical and scenario.
		getContentPane().add(createPredictedProblemGraph(), BorderLayout.CENTER);		
		setBackground(PpdDefaults.backgroundColour);
		
		// Close requests from the window system are ignored.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE); 
		pack();
	}

	public void refresh()
	{
		predictedProblemGraph.refresh();
	}

	public boolean isRiskButtonOn()
	{
		return riskActionListener.button.isSelected();
	}
	
	public void setRiskButtonOn(boolean isOn)
	{
		riskActionListener.button.setSelected(isOn);
	}
	
	public boolean isTcPcButtonToggledOn()
	{
		return tcpcActionListener.button.isSelected();
	}
	
	/**
	 * Returns null until a graph exists; otherwise returns the graph's own displayer.
	 */
	public ConflictSymbolDisplayer getConflictSymbolDisplayer()
	{
		return (predictedProblemGraph != null) ?
			predictedProblemGraph.getConflictSymbolDisplayer() : null;
	}
	
	/**
	 * The graph is initialised before setScenario is called, and it is kept in
	 * predictedProblemGraph for refresh and getConflictSymbolDisplayer.
	 */
	protected JPanel createPredictedProblemGraph()
	{
	    predictedProblemGraph = (PredictedProblemGraph)predictedProblemGraphFactory.createObject();
	    predictedProblemGraph.initialise(panelManager,
						   parent,
						   name,
						   conflictService,
						   getWidth(),
						   getHeight(),
						   isTactical);
	    predictedProblemGraph.setScenario(scenario);
	    return predictedProblemGraph;
	}

	/**
	 * ABI is shown but disabled. The right-hand button reads "PC" on a tactical display and "TC"
	 * otherwise.
	 */
	private void addTitleButtons()
	{
		TextToggleButton abiButton = new TextToggleButton(ABI);
		abiButton.setEnabled(false);
		abiButton.setBackground(PpdDefaults.headerColour);
		
		TextToggleButton riskButton = new TextToggleButton(RISK);
		riskButton.setBackground(PpdDefaults.headerColour);
		riskActionListener = new RiskActionListener(riskButton);
		riskButton.addActionListener(riskActionListener);
		
		TextToggleButton tCpCButton
			= new TextToggleButton(isTactical ? PC : TC);
		tCpCButton.setBackground(PpdDefaults.headerColour);
		tcpcActionListener = new TcpcActionListener(tCpCButton);
		tCpCButton.addActionListener(tcpcActionListener);
	
		// alignment: 0 = left, 1 = right
		addTitleButton(abiButton, 0, abiWidth);		
		addTitleButton(riskButton, 0, riskWidth);
		addTitleButton(tCpCButton, 1, pctcWidth);
	}

	/**
	 * ABI and Risk sit at the left with a small strut between them. The horizontal glue pushes the
	 * TC/PC button to the right end.
	 */
	private JPanel createButtonPanel()
	{
		JPanel buttonPanel = new JPanel();
		
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
		buttonPanel.setBackground(PpdDefaults.headerColour);
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(BUTTON_PANEL_MARGIN,
				BUTTON_PANEL_MARGIN, BUTTON_PANEL_MARGIN, BUTTON_PANEL_MARGIN));
		
		PpdButton abiButton = new PpdButton(ABI);
		abiButton.setEnabled(false);
				
		PpdButton riskButton = new PpdButton(RISK);
		riskActionListener = new RiskActionListener(riskButton);
		riskButton.addActionListener(riskActionListener);
		
		PpdButton tCpCButton = new PpdButton(isTactical ? PC : TC);
		tcpcActionListener = new TcpcActionListener(tCpCButton);
		tCpCButton.addActionListener(tcpcActionListener);
	
		buttonPanel.add(abiButton);
		buttonPanel.add(Box.createHorizontalStrut(BUTTON_PANEL_MARGIN));
		buttonPanel.add(riskButton);
		buttonPanel.add(Box.createHorizontalGlue());
		buttonPanel.add(tCpCButton);
		
		return buttonPanel;
	}
}
