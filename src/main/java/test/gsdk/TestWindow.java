/*
 * Shows AWS widgets for visual tests in a shell window of their own. initialise wires a clock,
 * event scheduler, scenario, panel manager, shell and one panel, and must run before any other
 * method because they all use the panel. setWidget keeps a single tracked widget and destroys the
 * one it replaces. addWidget adds extra, untracked widgets. Each change ends in redraw. Test polls
 * refreshWidget and the scenario's event scheduler through the panel while it waits for a verdict.
 */
package test.gsdk;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsShell;
import gsdk.aws.panel.AwsPanelImpl;
import gsdk.aws.panel.AwsPanelManager;
import gsdk.aws.widget.AwsWidget;
import gsdk.events.EventSchedulerImpl;
import gsdk.scenario.Scenario;
import gsdk.scenario.ScenarioImpl;
import gsdk.utilities.TimeManager;

import java.awt.Color;

public class TestWindow
{
	// The panel displaying the AWSWidget.
	protected AwsPanelImpl panel;
	/**
	 * Built in initialise with its own clock and scheduler, then attached to the panel so callers
	 * can reach its events through it.
	 */
	protected Scenario scenario;
	protected AwsPanelManager panelManager;
	protected AwsShell awsShell;
	// The AWSWidget.
	protected AwsWidget widget;
	// The width of the window.
	protected int width;
	// The height of the window.
	protected int height;
	// The name of the test.
	protected String testName;


	/**
	 * Fields are stored before initialise, which reads width, height and testName to build the
	 * shell.
	 */
	public TestWindow(String testName, int width, int height)
	{
		this.width = width;
		this.height = height;
		this.testName = testName;
		initialise();
	}
	
	// set the panels AwsWidget.
	public void setWidget(AwsWidget widget)
	{
		// Passing in the current widget again while it is still shown only redraws it; any other
		// previous widget is destroyed first.
		if (this.widget == widget && widget.isManaged())
		{
			redraw();
			return;
		}
		// The field is null on the first call; after that the old widget is destroyed before the
		// new one is tracked.
		if (this.widget != null)
			this.widget.destroy();
		this.widget = widget;
		panel.addWidget(widget);
		redraw();
	}
	
	// add a widget to panel.
	public void addWidget(AwsWidget widget)
	{
		// Not tracked in widget, so setWidget and deleteWidget never destroy widgets added here.
		panel.addWidget(widget);
		redraw();
	}
	
	public void refreshWidget()
	{
		redraw();
	}
	
	public AwsWidget getWidget()
	{
		return widget;
	}

	// remove the widget from the window.
	public void deleteWidget()
	{
		if (widget != null)
		{
			// The field still holds the destroyed widget afterwards, so getWidget keeps returning
			// it.
			widget.destroy();
			redraw();
		}
	}
	
	public void redraw()
	{
		// Every change in this class ends here: a full update is requested first, then the panel
		// is asked to redraw.
		panel.requestFullUpdate();
		panel.redrawOnRequest();
	}

	private void initialise()
	{
		boolean isApplet = false;
		TimeManager timeManager = new TimeManager();
		EventSchedulerImpl em = new EventSchedulerImpl("em", timeManager);
		scenario = new ScenarioImpl("ScenarioName", null, em, timeManager, 10.0);
		panelManager = new AwsPanelManager(null);
		awsShell = new AwsShell("PVDname", testName, panelManager, width, height, isApplet);
		panel = new AwsPanelImpl();
		panel.initialise(panelManager, "panel");
		panel.setBackground(Color.LIGHT_GRAY);
		// Test finds the event scheduler it polls through this scenario, via panel.getScenario().
		panel.setScenario(scenario);
		awsShell.addPanel(panel, "Center");
		awsShell.setPrimary(true);
		awsShell.setVisible(true);
		// The panel is sized to the window's width and height only after the shell is shown.
		panel.setSize(width, height);
		redraw();
	}
	
	public AwsPanelImpl getPanel()
	{
		return panel;
	}
	
	public AwsShell getShell()
	{
		return awsShell;
	}
	
	public void setLocation(int x, int y)
	{
		awsShell.setLocation(x, y);
	}
	
	/**
	 * Demo: shows a blue button, then restyles it and passes the same button to setWidget again.
	 * It then changes it through getWidget and finally deletes it, with one-second pauses so each
	 * step can be seen.
	 */
	public static void main(String[] args)
	{
		TestWindow tw = new TestWindow("test", 600, 600);
		AwsButton button1 = new AwsButton();
		button1.setName("border");
		button1.setShadow(false);
		button1.setLabel("border");
		button1.setAutoFit(false);
		button1.setTextJustification(1);
		button1.setTransparent(false);
		button1.setBackground(Color.blue);
		button1.setBorder(false);
		button1.setBounds(200, 200, 100, 100);
		tw.setWidget(button1);
		button1.setShadow(true);
		button1.setBackground(Color.RED);
		try
		{
			Thread.sleep(1000);
		}
		catch (Exception e)
		{
		}
		tw.setWidget(button1);
		try
		{
			Thread.sleep(1000);
		}
		catch (Exception e)
		{
		}
		AwsWidget temp = tw.getWidget();
		temp.setBackground(Color.CYAN);
		tw.redraw();
		try
		{
			Thread.sleep(1000);
		}
		catch (Exception e)
		{
		}
		tw.deleteWidget();
	}
}
