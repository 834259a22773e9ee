/*
 * Builds a fixed-size frame whose subclasses supply the widgets and content size. initialise
 * creates a main panel registered with the context's panel manager, calls addContentWidgets, and
 * then packs the frame to getContentSize.
 */
package gsdk.aws;

import gsdk.application.ApplicationContext;
import gsdk.aws.panel.AwsPanelImpl;

import java.awt.CardLayout;
import java.awt.Dimension;

import javax.swing.JFrame;

public abstract class AwsShrinkFitFrame extends JFrame 
{
	private ApplicationContext context;
	
	private static final String AWS_MAIN_PANEL = "AWS_MAIN_PANEL";
	
	protected AwsPanelImpl awsPanel;
	
	public void initialise(String title, ApplicationContext context)
	{
		setTitle(title);
		
		this.context = context;
		
		setResizable(false);
		
		getContentPane().setLayout(new CardLayout());
		
		awsPanel = new AwsPanelImpl();
		context.panelManager.register(awsPanel);
		// Uses the title set above, so setTitle must come first; e.g. the title "Map" gives the
		// name "MapAWS_MAIN_PANEL".
		awsPanel.initialise(context, getTitle()+AWS_MAIN_PANEL);
		awsPanel.setScenario(context.database);
		
		// Clears the preferred size so that fitToContents can later set it from getContentSize.
		awsPanel.setPreferredSize(null);
		getContentPane().add(awsPanel, AWS_MAIN_PANEL, -1);
		
		addContentWidgets();
		
		fitToContents();
	}
	
	public ApplicationContext getContext()
	{
		return context;
	}
	
	protected abstract void addContentWidgets();
	
	protected abstract Dimension getContentSize();
	
	protected void fitToContents()
	{
		awsPanel.setPreferredSize(getContentSize());
		
		getContentPane().doLayout();
		// pack sizes the window to the preferred size just set, so calling fitToContents again
		// after content changes refits the frame.
		pack();
		repaint();
	}
}
