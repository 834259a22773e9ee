package gsdk.awtx;

import gsdk.aws.calendar.AwsCalendarSelectionEvent;
import gsdk.aws.calendar.AwsCalendarSelectionListener;

import java.awt.GridLayout;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 *
 * A spin button class for reading and editing dates
 */
public class AWTXDateCounter extends JPanel implements ChangeListener
{
    private static final long serialVersionUID = 1L;
    /**
     * "yy" gives two-digit years; when parsing, SimpleDateFormat places them within 80 years
     * before and 20 years after the current time.
     */
    private static final SimpleDateFormat calendarFormat = new SimpleDateFormat("dd/MM/yy");
    public JSpinner daySelection;
    public JSpinner monthSelection;
    public JSpinner yearSelection;
    private static final String DAY_LABEL = "Day";
    private static final String MONTH_LABEL = "Month";
    private static final String YEARS_LABEL = "Year";
    private static final String FORWARD_SLASH = "/";
    private static final String TWENTIETH_CENTURY = "20";
    private Calendar calendar;
    private Date date;
    /**
     * True while setDate pushes values into the spinners, so the change events this causes neither
     * copy fields back nor notify listeners.
     */
    private boolean dateChanging;
    protected ArrayList dateSelectionListeners = new ArrayList();

    /**
     * Date Counter Constructor
     */
    public AWTXDateCounter()
    {
        // Two rows of three, labels first and then spinners, so the add order below decides which
        // label sits over which spinner.
        super(new GridLayout(2,3));
        calendar = new GregorianCalendar();

        date = calendar.getTime();

        // Configure the day spin button
        SpinnerDateModel dayModel = new SpinnerDateModel(date, null, null, Calendar.DAY_OF_MONTH);
        // Each model holds a full Date but steps only its own field, and the editor pattern shows
        // just that field. The three models are independent copies of the start date.
        daySelection = new JSpinner(dayModel);
        JSpinner.DateEditor dayEditor = new JSpinner.DateEditor(daySelection, "dd");
        daySelection.setEditor(dayEditor);
        daySelection.addChangeListener(this);

        // Configure the month spin button
        SpinnerDateModel monthModel = new SpinnerDateModel(date, null, null, Calendar.MONTH);
        monthSelection = new JSpinner(monthModel);
        JSpinner.DateEditor monthEditor = new JSpinner.DateEditor(monthSelection, "MM");
        monthSelection.setEditor(monthEditor);
        monthSelection.addChangeListener(this);

        // Configure the year spin button
        SpinnerDateModel yearModel = new SpinnerDateModel(date, null, null, Calendar.YEAR);
        yearSelection = new JSpinner(yearModel);
        JSpinner.DateEditor yearEditor = new JSpinner.DateEditor(yearSelection, "yyyy");
        yearSelection.setEditor(yearEditor);
        yearSelection.addChangeListener(this);

        // Add the label
        add(new JLabel(DAY_LABEL));
        add(new JLabel(MONTH_LABEL));
        add(new JLabel(YEARS_LABEL));

        // Add the spinners
        add(daySelection);
        add(monthSelection);
        add(yearSelection);

        dateChanging = false;
    }

    /**
     * Sets the date for this spinner
     *
     * @param time date
     */
    public void setDate(String time)
    {
        // Raised before the setValue calls, each of which fires stateChanged.
        dateChanging = true;
        Date dateToSet = null;

        try
        {
            dateToSet = calendarFormat.parse(time);
        }
        catch (ParseException e)
        {
            // Text that is not a dd/MM/yy date leaves the counter as it was.
            dateChanging = false;
            return;
        }

        // calendar is set from the parsed date directly rather than through the spinners' events.
        calendar.setTime(dateToSet);
        daySelection.setValue(dateToSet);
        monthSelection.setValue(dateToSet);
        yearSelection.setValue(dateToSet);
        dateChanging = false;
    }

    /**
     * Sets enabled
     *
     * @param enabled
     */
    public void setEnabled(boolean enabled)
    {
        // Disabling a Swing container does not disable its children, so each spinner is switched
        // separately.
        super.setEnabled(enabled);
        daySelection.setEnabled(enabled);
        monthSelection.setEnabled(enabled);
        yearSelection.setEnabled(enabled);
    }

    /**
     * Method - addDateSelectionListener
     *
     * Add a new listener to the list of listeners.
     *
     * @loc = l
     *
     * @return AwsCalendarSelectionListener
     */
    public AwsCalendarSelectionListener addDateSelectionListener(AwsCalendarSelectionListener l)
    {
        dateSelectionListeners.add(l);
        return l;
    }

    /**
     * Method - removeDateSelectionListener
     *
     * Removes a listener from the list of listeners.
     *
     * @loc = l
     */
    public void removeDateSelectionListener(AwsCalendarSelectionListener l)
    {
        dateSelectionListeners.remove(l);
    }

    /**
     * Method - removeAllDateSelectionListeners
     *
     * Removes all listeners from the list of listeners.
     */
    public void removeAllDateSelectionListeners()
    {
        dateSelectionListeners.clear();
    }

    /**
     * Method - fireListeners
     *
     * Passes the selected date to all listeners.
     */
    private void fireListeners()
    {
        if (!dateChanging)
        {
            // The event wraps the live calendar, which later spinner changes keep modifying.
            AwsCalendarSelectionEvent dse = new AwsCalendarSelectionEvent(calendar, this);

            for (int l = 0; l < dateSelectionListeners.size(); l++)
            {
                AwsCalendarSelectionListener dsl = (AwsCalendarSelectionListener) dateSelectionListeners.get(l);
                dsl.dateSelected(dse);
            }
        }
    }

    /**
     * Returns the string  of the date
     *
     * @return string of the date
     */
    public String getDateString()
    {
        return calendarFormat.format(calendar.getTime());
    }

    /**
     * Returns the Date of the date
     *
     * @return the date
     */
    public Date getDate()
    {
        // Calendar.getTime returns a new Date, so changing it does not affect this counter.
        return calendar.getTime();
    }

    /**
     * A change has event occurred
     *
     * @param evt change event
     */
    public void stateChanged(ChangeEvent evt)
    {
        // Only the field owned by the spinner that fired is copied into calendar; the rest of that
        // spinner's Date is ignored. Calendar is lenient by default, so copying day 31 into a
        // 30-day month moves calendar to the 1st of the next month.
        Calendar calToUpdate = new GregorianCalendar();

        if (!dateChanging)
        {
            if (evt.getSource() == daySelection)
            {
                calToUpdate.setTime((Date) daySelection.getValue());
                calendar.set(Calendar.DAY_OF_MONTH, calToUpdate.get(Calendar.DAY_OF_MONTH));
            }
            else if (evt.getSource() == monthSelection)
            {
                calToUpdate.setTime((Date) monthSelection.getValue());
                calendar.set(Calendar.MONTH, calToUpdate.get(Calendar.MONTH));
            }
            else if (evt.getSource() == yearSelection)
            {
                calToUpdate.setTime((Date) yearSelection.getValue());
                calendar.set(Calendar.YEAR, calToUpdate.get(Calendar.YEAR));
            }

            //  Notify the listeners.
            fireListeners();
        }
    }

    /**
     * Checks the year and if it is an incomplete value adds 20 to the front such that '07' becomes '2007'
     *
     * @param yearValue value of the year
     *
     * @return the year value
     */
    private String checkYearValue(String yearValue)
    {
        String newYearValue = yearValue;

        if (yearValue.length() < 4)
        {
            newYearValue = TWENTIETH_CENTURY + yearValue;
        }

        return newYearValue;
    }
}
