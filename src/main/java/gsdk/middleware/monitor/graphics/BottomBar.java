package gsdk.middleware.monitor.graphics;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Pane to allow the user to switch between different method of calculating
 * the frequency of calls per second made to each method.
 */
public class BottomBar extends JPanel
{
	/** Reference to the {@link MonitorFrame} that holds this pane */
	private MonitorFrame monitorFrame;

	/**
	 * Class to listen for the button that switches the decay over to real time.
	 *
	 */
	class RealTimeAction implements ActionListener
	{
		/**
		 * Calls {@link MonitorFrame#changeDecayMethod changeDecayMethod}
		 * with the necessary parameters to switch the decay over to real time.
		 *
		 * @param e - The event that triggered the response.
		 */
		public void actionPerformed(ActionEvent e)
		{
			// Sends a constant owned by ComponentActivityGraphPane.
			monitorFrame.changeDecayMethod(ComponentActivityGraphPane.DECAY_REAL_TIME);
		}
	}

	/**
	 * Class to listen for the button that switches the decay over to simulation time.
	 *
	 */
	class SimulationTimeAction implements ActionListener
	{
		/**
		 * Calls {@link MonitorFrame#changeDecayMethod changeDecayMethod}
		 * with the necessary parameters to switch the decay over to simulation time.
		 *
		 * @param e - The event that triggered the response.
		 */
		public void actionPerformed(ActionEvent e)
		{
			monitorFrame.changeDecayMethod(ComponentActivityGraphPane.DECAY_SIMULATION_TIME);
		}
	}


	/**
	 * Default Constructor.
	 */
	public BottomBar()
	{

	}

	/**
	 * Constructor for allowing the button to switch between different decay methods.
	 *
	 * @param monitorFrame - The frame that the pane is on.
	 */
	public BottomBar(MonitorFrame monitorFrame)
	{
		// Must be set before the buttons exist, because both listeners call through it. The
		// no-argument constructor leaves it null and adds no buttons.
		this.monitorFrame = monitorFrame;

	    JButton realTimeButton = new JButton("Real Time");
	    JButton simulationTimeButton = new JButton("Simulation Time");

	    // These inner classes read monitorFrame from this BottomBar instance.
	    realTimeButton.addActionListener(new RealTimeAction());
	    simulationTimeButton.addActionListener(new SimulationTimeAction());

	    add(realTimeButton);
	    add(simulationTimeButton);

	    setBackground(Color.WHITE);
	}
}
