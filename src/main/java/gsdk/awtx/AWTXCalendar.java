package gsdk.awtx;

import gsdk.aws.calendar.AwsCalendarSelectionEvent;
import gsdk.aws.calendar.AwsCalendarSelectionListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

/**
 *
 * This class creates a date panel which the user will use to either select a date or
 * display a date; the user can also apply listeners too this panel.
 */
public class AWTXCalendar extends JPanel
{
    /**
     * "Ok" and "Cancel" are also the buttons' action commands; Action checks for OK to decide
     * between firing the date and firing null.
     */
    private static final String OK = "Ok";
    private static final String CANCEL = "Cancel";
    private static final String Days[] = {"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};
    private static final DateFormat df = new SimpleDateFormat("EEEE dd MMMM yyyy");
    /**
     * These strings are the button texts and, with no separate action command set, also the action
     * commands. DatePanel.actionPerformed compares them with ==, which matches only while the
     * buttons are built from these very constants.
     */
    private static final String BackYear = "<<", BackMonth = "<", ForwardMonth = ">", ForwardYear = ">>";
    /**
     * This is the one Calendar the panel shows. Navigation and day clicks change it in place, and
     * listeners receive this same object.
     */
    protected Calendar date;
    protected DatePanel datePanel;
    protected MonthGrid monthGrid;
    /**
     * Holds AwsCalendarSelectionListener entries. Duplicates are kept and each is notified once per
     * registration.
     */
    protected ArrayList dateSelectionListeners = new ArrayList();
    /**
     * Set only by create(). While null, selections and Ok or Cancel close nothing.
     */
    protected JFrame frame;
    protected boolean closeOnSelection;
    protected JPanel okPanel;

    /**
     * Header row, with the formatted date in the centre and year and month step buttons at each
     * side.
     */
    private class DatePanel extends JPanel implements ActionListener
    {
        private JButton dateLabel;

        public DatePanel()
        {
            super(new BorderLayout());
            // Reads the outer date, so the constructor must assign date before building this
            // panel.
            dateLabel = new JButton(df.format(date.getTime()));
            dateLabel.addActionListener(this);

            JPanel back = new JPanel(new GridLayout(1, 2));
            JPanel forward = new JPanel(new GridLayout(1, 2));
            JButton backYear = new JButton(BackYear);
            JButton backMonth = new JButton(BackMonth);
            JButton forwardMonth = new JButton(ForwardMonth);
            JButton forwardYear = new JButton(ForwardYear);

            backYear.addActionListener(this);
            backMonth.addActionListener(this);
            forwardMonth.addActionListener(this);
            forwardYear.addActionListener(this);

            // Make the buttons smaller.
            Insets margin = new Insets (0, 0, 0, 0);
            backYear.setMargin(margin);
            backMonth.setMargin(margin);
            forwardMonth.setMargin(margin);
            forwardYear.setMargin(margin);

            add(dateLabel, BorderLayout.CENTER);
            back.add(backYear);
            back.add(backMonth);
            forward.add(forwardMonth);
            forward.add(forwardYear);
            add(back, BorderLayout.WEST);
            add(forward, BorderLayout.EAST);

            add(new JSeparator(JSeparator.HORIZONTAL), BorderLayout.SOUTH);
        }

        public void setDate(Calendar date)
        {
            String dateStr = df.format(date.getTime());
            dateLabel.setText(dateStr);
        }

        public void actionPerformed(ActionEvent e)
        {
            String button = e.getActionCommand();

            // Any other command comes from the centre date button, whose text is the formatted
            // date, so clicking it resets the view to today.
            if (button == BackYear)
                date.add(Calendar.YEAR, -1);
            else if (button == BackMonth)
                date.add(Calendar.MONTH, -1);
            else if (button == ForwardMonth)
                date.add(Calendar.MONTH, 1);
            else if (button == ForwardYear)
                date.add(Calendar.YEAR, 1);
            else
                date = new GregorianCalendar();

            // Rebuilds the grid as well as the label. Calendar.add clamps the day, so a 31st
            // stepped into a 30-day month lands on the 30th.
            updateCalendar(date);
        }
    }

    /**
     * One row of day names plus six week rows. Six are enough: a 31-day month starting on Sunday
     * uses one cell of the first week row, and its other 30 days take 4 full rows plus 2 cells,
     * giving 6 rows.
     */
    private class MonthGrid extends JPanel implements ActionListener
    {
        public MonthGrid(Calendar date)
        {
            super(new GridLayout(7, 7));

            int month = date.get(Calendar.MONTH);
            int year = date.get(Calendar.YEAR);
            Insets margin = new Insets (0, 0, 0, 0);

            for (int day = 0; day < 7; day++)
            {
                add(new JLabel (Days[day], SwingConstants.CENTER));
            }

            // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so the shift below gives Monday
            // (2+5)%7=0 and Sunday (1+5)%7=6.
            Calendar first = getFirstDay(month, year);
            // Column of the first day of the month, with Monday as column 0.
            int fd = (first.get(Calendar.DAY_OF_WEEK) + 5) % 7;
            int day = 1;

            for (int r = 0; r < 6; r++)
            {
                for (int c = 0; c < 7; c++)
                {
                    // Blank cells appear only before day 1; once a button is added, day is never 1
                    // again.
                    if (day == 1 && c < fd)
                    {
                        add(new JLabel(""));
                    }
                    else
                    {
                        // first advances one day per button, so once it rolls into the next month
                        // every remaining cell is blank.
                        if (first.get(Calendar.MONTH) != month)
                        {
                            add(new JLabel(""));
                        }
                        else
                        {
                            JButton db = new JButton(Integer.toString(day));
                            db.setMargin(margin);
                            db.addActionListener(this);

                            // Highlight the currently selected date.
                            if (month == date.get(Calendar.MONTH) &&
                                    year == date.get(Calendar.YEAR) &&
                                    day == date.get(Calendar.DAY_OF_MONTH))
                            {
                                db.setBackground(Color.pink);
                                db.setForeground(Color.white);
                            }
                            add(db);
                            day++;
                            first.add(Calendar.DAY_OF_MONTH, 1);
                        }
                    }
                }
            }
        }

        /**
         * Method - actionPerformed
         *
         * Listens for a button to be pushed.
         */
        public void actionPerformed(ActionEvent e)
        {
            // Only day buttons use this listener, so the command is always their day number text.
            int day = Integer.parseInt(e.getActionCommand());
            // The day comes from this month's grid, so it is valid for date's current month and
            // year.
            date.set(Calendar.DAY_OF_MONTH, day);

            // Listeners are told before the redraw replaces this grid.
            fireListeners(date);  // Notify the listeners.
            updateCalendar(date); // Redraw the calendar.

            if (closeOnSelection && frame != null)
            {
                frame.dispose();
            }
        }

        /**
         * Method - getFirstDay
         *
         * Returns the first day of the given month and year.
         *
         * @loc = month
         * @loc = year
         *
         * @return Calendar
         */
        private Calendar getFirstDay(int month, int year)
        {
            // month is the zero-based Calendar.MONTH value, passed straight from date.get.
            GregorianCalendar firstDay = new GregorianCalendar (year, month, 1);
            return firstDay;
        }
    }

    /**
     *
     * This class deals with the action event which takes place when either the
     * user clicks Ok or Cancel.
     */
    public class Action implements ActionListener
    {
        /**
         * Method - actionPerformed
         *
         * Deals with what action is to take place when the user clicks a button, if they click
         * Ok the date is passed to the listener else null.  If a frame is associated with
         * this panel it is then disposed.
         */
        public void actionPerformed(ActionEvent e)
        {
            String action = e.getActionCommand();

            // Anything other than Ok, that is Cancel, fires a null date, so listeners must accept
            // null.
            if (action.equals(OK))
            {
                fireListeners(date);
            }
            else
            {
                fireListeners(null);
            }

            // Closes the frame whatever closeOnSelection says.
            if (frame != null)
            {
                frame.dispose();
            }
        }
    }

    /**
     * Constructor - AWTXCalendar
     *
     * Creates a date panel including a date label, month grid and buttons to navigate
     * through the years and months.
     */
    public AWTXCalendar()
    {
        super(new BorderLayout());
        // date must exist before DatePanel and MonthGrid are built, since both read it.
        date = new GregorianCalendar();
        datePanel = new DatePanel();
        add(datePanel, BorderLayout.NORTH);
        monthGrid = new MonthGrid(date);
        add(monthGrid, BorderLayout.CENTER);
        setDisplayOkPanel(true);
    }

    /**
     * Method - setDisplayOkPanel
     *
     * Adds a panel containing Ok and Cancel buttons to the date panel.
     *
     * @loc = displayOkPanel
     */
    public void setDisplayOkPanel(boolean displayOkPanel)
    {
        // The panel is built only once, and both buttons share one Action instance.
        if (displayOkPanel && okPanel == null)
        {
            okPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));

            // This is the event the buttons will fire.
            ActionListener action = new Action();

            // Create and format the buttons.
            JButton ok = (JButton) okPanel.add(new JButton(OK));
            ok.setMargin(new Insets(0,0,0,0));
            ok.addActionListener(action);

            JButton cancel =(JButton) okPanel.add(new JButton(CANCEL));
            cancel.setMargin(new Insets(0,0,0,0));
            cancel.addActionListener(action);

            add(okPanel, BorderLayout.SOUTH);
        }
        else if (displayOkPanel)
        {
            add(okPanel, BorderLayout.SOUTH);
        }
        else if (okPanel != null)
        {
            remove(okPanel);
        }
    }

    /**
     * Method - setCloseOnSelection
     *
     * Sets whether the attached frame is to be closed when a date is selected.
     *
     * @loc = closeOnSelection
     */
    public void setCloseOnSelection(boolean closeOnSelection)
    {
        this.closeOnSelection = closeOnSelection;
    }

    /**
     * Method - updateCalendar
     *
     * Redraws the calendar grid using the parameter date.
     *
     * @loc = date
     */
    public void updateCalendar(Calendar date)
    {

        // Keeps the caller's Calendar itself, so later navigation changes the caller's object too.
        this.date = date;
        datePanel.setDate(date);
        // The grid is rebuilt from scratch rather than updated; invalidate marks the layout for
        // the next validation.
        remove(monthGrid);
        monthGrid = new MonthGrid(date);
        add(monthGrid, BorderLayout.CENTER);
        invalidate();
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
        // Returns the same listener so a caller can keep the reference from one expression.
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
        // Removes only the first matching registration.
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
     * Method - create
     *
     * Sets up the panel to be displayed in a frame, this frame will then be positioned
     * based on the parameter coordinates.
     *
     * @loc = x
     * @loc = y
     *
     * @return AWTXCalendar
     */
    public static AWTXCalendar create(int x, int y)
    {
        AWTXCalendar calendar = new AWTXCalendar();
        // frame must be set before any selection so that day clicks and Ok or Cancel can dispose
        // it.
        calendar.frame = new JFrame("Calendar");
        calendar.frame.setContentPane(calendar);
        // pack sizes the frame to the panel before it is positioned and shown.
        calendar.frame.pack();
        calendar.frame.setLocation(x, y);
        calendar.frame.setVisible(true);
        return calendar;
    }

    /**
     * Method - fireListeners
     *
     * Passes the selected date to all listeners.
     *
     * @loc = date
     */
    public void fireListeners(Calendar date)
    {
        // One event is shared by all listeners. It wraps the Calendar itself, or null after
        // Cancel.
        AwsCalendarSelectionEvent dse = new AwsCalendarSelectionEvent(date, this);

        for (int l = 0; l < dateSelectionListeners.size(); l++)
        {
            AwsCalendarSelectionListener dsl = (AwsCalendarSelectionListener) dateSelectionListeners.get(l);
            dsl.dateSelected(dse);
        }
    }
}
