/*
 * A horizontal slider strip along the bottom of the display that both shows and sets the
 * simulation time, with the slider value in whole minutes over the range 0 to 4320. Dragging the
 * slider switches the scenario into prediction mode. The change listener turns the slider minutes
 * into seconds, subtracts the clock's elapsed time, and passes that offset to both the time
 * manager and the scenario. A button-3 action on the slider button leaves prediction mode and
 * brings the scenario back to the elapsed time. Every draw snaps the slider to the clock's current
 * minute unless prediction mode is on.
 */
package gsdk.display;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsSlider;
import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsChangeAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.scenario.Scenario;
import gsdk.utilities.TimeManager;

import java.awt.Color;
import java.awt.Graphics;

public class TimeLine extends AwsSlider
{
	private static Color TimeLineCol = new Color(128, 128, 128);
	private final int TimeLineHeight = 16;
	private Scenario ScenarioId;
	private Color PredTroughCol;
	private Color TroughCol;
	private TimeManager SimClock;

	private class TimeUpdater extends AwsChangeAdaptor
	{
		private TimeLine TimeSlider;

		public TimeUpdater(TimeLine TimeSlider, Scenario ScenarioId)
		{
			this.TimeSlider = TimeSlider;
		}

		@Override
		public void valueChanged(AwsEvent e)
		{
			// Minutes are scaled by 60 to match the elapsed time, which the constructor divides by
			// 60 for the slider. For example, a slider at 90 with 3000 elapsed gives 5400 - 3000 =
			// 2400 ahead.
			double SimTime = TimeSlider.getValue()*60.0 - SimClock.getElapsedTime();

			TimeSlider.setTroughColour(PredTroughCol);
			SimClock.setPredictionTime(SimTime);
			ScenarioId.predict(SimTime);
			requestUpdate();
		}
	}

	private class TimerReset extends AwsActionAdaptor
	{
		private TimeLine TimeSlider;

		public TimerReset(TimeLine TimeSlider, Scenario ScenarioId)
		{
			this.TimeSlider = TimeSlider;
		}

		@Override
		public void button3Action(AwsEvent e)
		{
			TimeSlider.setTroughColour(TroughCol);
			// The prediction flag is still set when this runs, so ResetTime leaves the slider
			// alone here. The next drawComponent moves it back once UnsetPredictionTime has
			// cleared the flag.
			TimeSlider.ResetTime();
			SimClock.UnsetPredictionTime();
			ScenarioId.update(SimClock.getElapsedTime());
			requestUpdate();
		}
	}

	public TimeLine(Scenario ScenarioId)
	{
		super(null, "TimeLine");
		this.SimClock = ScenarioId.getTimeManager();
		this.ScenarioId = ScenarioId;
		// Fills the full display width in a 16-pixel band whose top edge is 16 pixels above the
		// display's bottom.
		setBounds(0, getDisplay().getHeight()-TimeLineHeight, getDisplay().getWidth(), TimeLineHeight);
		setBackground(TimeLineCol);
		setVertical(false);
		setShowValue(false);
		setMargin(2);
		setLimits(0, 4320);
		setValue((int)(SimClock.getElapsedTime()/60.0));
		setScaleDisplay(true);
		setScaleType(3);
		PredTroughCol = new Color(220, 160, 160);
		TroughCol = TimeLineCol.darker();
		setTroughColour(TroughCol);
		addChangeListener(new TimeUpdater(this, ScenarioId));
		AwsButton TimeLineButton = getSliderButton();
		TimeLineButton.setTransparent(true);
		TimeLineButton.addActionListener(new TimerReset(this, ScenarioId));
	}
	
	public void validate()
	{
		// After the base validation, transparency and a new TimerReset are applied to whatever
		// button getSliderButton now returns. Nothing is done until the component is initialised.
		if(isInitialised())
		{
			super.validate();
			AwsButton TimeLineButton = getSliderButton();
			TimeLineButton.setTransparent(true);
			TimeLineButton.addActionListener(new TimerReset(this, ScenarioId));
		}
	}

	private void ResetTime()
	{
//	Reset the time slider to the current time if not in a prediction mode
		if(!SimClock.PredictionMode())
			setValue((int)(SimClock.getElapsedTime()/60.0));
	}
	
	public void drawComponent(Graphics g)
	{
		// Runs before painting so the slider follows the live clock on every redraw outside
		// prediction mode.
		ResetTime();
		super.drawComponent(g);
	}

}
