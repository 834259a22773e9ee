/*
 * A panel of time-rate controls stacked in three rows. The rows are a group of three mutually
 * exclusive checkboxes, a rate scroll bar, and Pause and Run buttons. The scroll bar's integer
 * value is read in tenths, so moving it relabels the rate checkbox; a value of 25 shows "Rate
 * 2.5". Choosing a checkbox enables the scroll bar only when that box's label starts with "Rate".
 * The button handler is empty and the time manager is only stored, so these controls change no
 * clock state.
 */
package gsdk.display;

import gsdk.utilities.TimeManager;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollBar;

public class TimeTool extends JPanel
{
	JScrollBar TimeRate;
	Checkbox RealTime;
	Checkbox FastTime;
	Checkbox VarTime;
	JButton Pause;
	JButton Run;
	/**
	 * Never assigned, so it keeps the default 0.0.
	 */
	double Rate;
	int RateType;
	TimeManager SimClock;

	public class TimeAdjuster implements AdjustmentListener
	{
		public void adjustmentValueChanged(AdjustmentEvent e)
		{
			double r = (double)TimeRate.getValue()/10.0;
			VarTime.setLabel("Rate " + RateStr(r));
		}
	}

	public class TimeChanger implements ItemListener
	{
		public void itemStateChanged(ItemEvent e)
		{
			Checkbox TCB = (Checkbox)e.getSource();
			String Name = TCB.getLabel();
			TimeRate.setEnabled(Name.startsWith("Rate"));
		}
	}

	public class PauseHandler implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
		}
	}

	public TimeTool(TimeManager SimClock)
	{
		super(new GridLayout(3,1));
		this.SimClock = SimClock;
//	Set Background
		setBackground(Color.lightGray);
//	Set Up Speed Selection
		JPanel TimePanel = new JPanel(new GridLayout(1, 3));

//	Create radio button group
		CheckboxGroup TimeGroup = new CheckboxGroup();
		RealTime = new Checkbox("Real time", TimeGroup, false);
		RealTime.addItemListener(new TimeChanger());
		TimePanel.add(RealTime);
		FastTime = new Checkbox("Fast time", TimeGroup, false);
		FastTime.addItemListener(new TimeChanger());
		TimePanel.add(FastTime);
		// Rate is still 0.0 at this point, so the label reads "Rate 0" until the scroll bar first
		// moves.
		VarTime = new Checkbox("Rate " + RateStr(Rate), TimeGroup, false);
		VarTime.addItemListener(new TimeChanger());
		TimePanel.add(VarTime);
		add(TimePanel);
//	Create slider for rate adjustment
		TimeRate = new JScrollBar(JScrollBar.HORIZONTAL, 10, 5, 1, 205);
		TimeRate.addAdjustmentListener(new TimeAdjuster());
		TimeRate.setBackground(Color.white);
		add(TimeRate);
//	Create buttons for run/pause
		JPanel PausePanel = new JPanel(new GridLayout(1,2));
		Pause = new JButton("Pause");
		Pause.addActionListener(new PauseHandler());
		PausePanel.add(Pause);
		Run = new JButton("Run");
		PausePanel.add(Run);
		Run.addActionListener(new PauseHandler());
		add(PausePanel);

		setVisible(true);
	}

	public String RateStr(double Value)
	{
		// One optional fraction digit, with trailing zeros dropped: 1.0 gives "1", 2.5 gives "2.5"
		// and 20.0 gives "20".
		DecimalFormat DF = new DecimalFormat("##.#");
		return DF.format(Value);
	}

}
