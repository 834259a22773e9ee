/*
 * Builds and shows the launcher window around a launcher definition. initialise lets the
 * definition process its arguments and build its panels, stores it through setLauncher, then
 * stacks the definition's tabbed panel above a row that holds its launch controls and a Quit
 * button. initFrameGraphics reads the inherited launcher field, so setLauncher must run before it.
 * main wires in a LauncherPanel.
 */
package ralmeno.launcher;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class ATCLauncher extends AbstractLauncherFrame implements ActionListener
{
  protected JFrame _frame;
	private static String QUIT = "QUIT";
	protected JButton quitButton;

	/**
	 * Only the Quit button carries the QUIT command, so any other event is ignored; quitting ends
	 * the JVM with status 0.
	 */
	public void actionPerformed(ActionEvent ae)
	{
		if (ae.getActionCommand().equals(QUIT))
		{
			System.exit(0);
		}
	}

  public void initialise(String[] args, AbstractLauncherDefinition launcher)
  {
    // The definition must build its panel, controls and buttons here, because initFrameGraphics
    // reads them through the launcher field set on the next line.
    launcher.initialise(args);
    setLauncher(launcher);
		_frame = new JFrame();
		_frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		_frame.setTitle("eDEP Application Launcher");
		initFrameGraphics();
		_frame.pack();
		_frame.setVisible(true);
  }

	protected void initFrameGraphics()
	{
		// PAGE_AXIS stacks the children top to bottom: the selection panel first, then the button
		// row beneath it.
		_frame.getContentPane().setLayout(new BoxLayout(_frame.getContentPane(), BoxLayout.PAGE_AXIS));
		JPanel resourceSelectPanel = launcher.getPanel();
		resourceSelectPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		_frame.getContentPane().add(resourceSelectPanel);
		JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.LINE_AXIS));
		buttonPane.add(launcher.controlsPanel);
	  // The glue takes up the spare width, which pushes Quit to the right edge, away from the
	  // launch controls.
	  buttonPane.add(Box.createHorizontalGlue());
		quitButton = new JButton("Quit");
		quitButton.setActionCommand(QUIT);
		quitButton.setName(QUIT);
		quitButton.addActionListener(this);
		buttonPane.setAlignmentX(Component.LEFT_ALIGNMENT);
		buttonPane.add(quitButton);
		buttonPane.setAlignmentY(Component.TOP_ALIGNMENT);
		_frame.getContentPane().add(buttonPane);
		// Pressing Enter in the window activates the definition's CWP launch button.
		_frame.getRootPane().setDefaultButton(launcher.launchcwpButton);
	}

  public static void main(String[] args)
	{
    ATCLauncher me = new ATCLauncher();
    me.initialise(args, new LauncherPanel());
	}
}
