/*
 * Panel for a scripted console order, shown as a combo box of ScriptedConsoleOrder.CONTROL_TYPES
 * whose selected index is the order's command index. initialise builds the box and sets both the
 * widget and the order to index 0 so that they agree.
 */
package atcx.scriptedevent.graphics.ssw.orders;

import atcx.scriptedevent.entity.orders.ScriptedOrder;
import atcx.scriptedevent.entity.orders.console.ScriptedConsoleOrder;

import gsdk.scenario.Scenario;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ConsoleOrderWindow extends OrderCreationPanel {
	private JComboBox<String> commandChooser;
	private ScriptedConsoleOrder consoleOrder;
	
	public ConsoleOrderWindow(ScriptedConsoleOrder consoleOrder) {
		this.consoleOrder = consoleOrder;
	}
	
	public void initialise(Scenario scenario) {
		this.initialiseGraphics();
		this.commandChooser.setSelectedIndex(0);
		
		// Initialise the console order
		this.consoleOrder.setConsoleCommandIndex(0);
	}
	
	private void initialiseGraphics() {
		JPanel commandPanel = new JPanel();
		commandPanel.add(new JLabel("Console Command: "));
		commandChooser = new JComboBox<String>(ScriptedConsoleOrder.CONTROL_TYPES);
		commandPanel.add(commandChooser);
		this.add(commandPanel);
	}

	public ScriptedOrder getScriptedOrder() {
		consoleOrder.setConsoleCommandIndex(commandChooser.getSelectedIndex());
		return consoleOrder;
	}

	public void setScriptedOrder(ScriptedOrder scriptedOrder) {
		// Unlike the other order windows, this adopts the passed order and casts it without a type
		// check.
		this.consoleOrder = (ScriptedConsoleOrder) scriptedOrder;
		this.commandChooser.setSelectedIndex(this.consoleOrder.getConsoleCommandIndex());
	}
	
	public boolean shouldExecute() {
		// Selecting the STOP entry makes this return false.
		return !(((String) commandChooser.getSelectedItem()).equals("STOP"));
	}

}
