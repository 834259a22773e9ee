package gsdk.aws.calendar;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsDefaults;
import gsdk.aws.AwsList;
import gsdk.aws.AwsPane;
import gsdk.aws.AwsTextField;
import gsdk.aws.container.AwsBorderPane;
import gsdk.aws.container.AwsGridPane;
import gsdk.aws.container.AwsMargin;
import gsdk.aws.container.AwsRow;
import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsButtonAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.widget.AwsAutoRepeat;
import gsdk.aws.widget.AwsWidget;
import gsdk.aws.widget.AwsWindow;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.JComponent;

/**
 * Calendar control used to choose a date.
 * Listener can be used to be advised of the date selected from this calendar
 */
public class AwsCalendar extends AwsBorderPane {

    private static final String OK = "Ok";
    private static final String CANCEL = "Cancel";
    /**
     * Monday comes first. The column offset computed in MonthGrid assumes this order, so
     * reordering the headings misaligns every week.
     */
    private static final String[] Days = { "Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun" };
    /**
     * One formatter is shared by every calendar. SimpleDateFormat is not thread-safe, so format
     * only from one thread. Month names follow the default locale.
     */
    private static final DateFormat mf = new SimpleDateFormat("MMMM yyyy");
    private static final String BackYear = "<<";
    private static final String BackMonth = "<";
    private static final String ForwardMonth = ">";
    private static final String ForwardYear = ">>";

    /** The calendar date*/
    protected Calendar date;
    /**
     * Set to the present moment only by the Calendar constructor; it stays null after the
     * no-argument one.
     */
    protected Calendar currentDate;
    /** The calendar panel holding the control keys for the calendar. */
    protected DatePane datePanel;
    /** The calendar panel holding the month grid of daily numbers. */
    protected MonthGrid monthGrid;
    /** The calendar panel holding the select buttons. */
    protected ControlPanel controlPanel;
    /** The list of call-back listeners for a date select event. */
    protected ArrayList awsCalendarSelectionListeners;
    /** Set this flag true if choice on this calendar should close it. */
    protected boolean closeOnSelection;
    /** Set this to true to include an "Ok" button on the calendar. */
    protected boolean includeOk;
    /** The date format to use for the calendar display. */
    protected DateFormat dateFormat;

    /** Button to move the calendar to the previous year. */
    private DateControlButton backYear;
    /** Button to advance the calendar to the following year. */
    private DateControlButton forwardYear;
    /** Button to move the calendar to the previous month. */
    private DateControlButton backMonth;
    /** Button to advance the calendar to the following month. */
    private DateControlButton forwardMonth;
    /** Button to cancel this calendar choice.
     *  If clicked the calendar is destroyed and no completion listeners will be invoked. */
    private AwsButton cancel;
    /** Button to select the date rendered on this calendar completion listeners will be invoked if this button is clicked. */
    private AwsButton ok;
    /** Colour to use for the calendar panel. */
    private Color panelBackground;
    /** Colour to use for the general buttons on the calendar. */
    private Color buttonBackground;
    /** Colour to use for the general button text on the calendar. */
    private Color buttonForeground;
    /** Colour to use for the general buttons on the calendar when they are highlighted. */
    private Color buttonHighlight;
    /** Colour to use for the general buttons on the calendar when they are active. */
    private Color buttonActive;
    /** Colour to use for the general buttons on the calendar when they are disabled. */
    private Color disabledButtonBackgroundColour;
    /** Colour to use for the general button text on the calendar when it is disabled. */
    private Color disabledButtonForegroundColour;
    /** The widest width of a day button. */
    private int dayButtonWidth;
    /** The tallest height of a day button. */
    private int dayButtonHeight;
    /** The font used for the text of the calendar. */
    private Font font;
    /** The label on the date pane panel. */
    private DateLabel dateLabel;
    /** A list of the day buttons in the month grid. */
    private List dayButtons;

    /**
     * The class to implement the behaviour of a button on the first row of the calendar.
     */
    private class DateControlButton extends AwsButton {

        /**
         * Create a control button for the year and month advance/regress buttons
         * @param window AwsWindow  the owner of this button
         * @param name String       the name of this button
         */
        private DateControlButton(AwsWindow window, String name) {
            // Reads the font, colour and size fields of the outer calendar, so these buttons must
            // be built after validate has computed dayButtonWidth and dayButtonHeight.
            super(window, name);
            setLabel(name);
            setFont(font);
            setBackground(buttonBackground);
            setForeground(buttonForeground);
            setHighlightColour(buttonHighlight);
            setActiveColour(buttonActive);
            // Each button is half a day width: four of these plus the five-width label fill seven
            // widths. Integer division can lose a pixel per button; width 35 gives 4*17+175 = 243
            // rather than 245.
            setSize(dayButtonWidth/2 , dayButtonHeight);
            setAutoRepeat(new AwsAutoRepeat());
            addButtonListener(new DateControlButtonListener());
        }
    }


    /**
     * The class to implement the button listener for the DateControlButton class.
     */
    public class DateControlButtonListener extends AwsButtonAdaptor {

        /**
         * Method to respond to the action of a button push.
         * @param e Aws.AwsEvent    the event to object to be handled
         */
        public void button1Pressed(AwsEvent e) {
            // This listener is attached in DateControlButton's constructor. An event from any
            // other window type would throw ClassCastException.
            DateControlButton b = (DateControlButton) e.getWindow();
            // Calendar.add clamps the day when the target month is shorter, so day 31 stepped
            // forward into a 30-day month becomes day 30.
            if (b == backYear)
                date.add(Calendar.YEAR, -1);
            else if (b == backMonth)
                date.add(Calendar.MONTH, -1);
            else if (b == forwardMonth)
                date.add(Calendar.MONTH, 1);
            else if (b == forwardYear)
                date.add(Calendar.YEAR, 1);
            // The new grid's constructor calls setDayOfMonth, which also refreshes the month
            // label.
            updateCalendar();
        }
    }


    /**
     * The AwsTextField that will render the month and year of the calendar.
     */
    public class DateLabel extends AwsTextField {

        /**
         * Create and draw a date label text field.
         * @param parent AwsWindow
         * @param label String
         */
        public DateLabel(AwsWindow parent, String label) {
            super(parent, label);
            setLabel(label);
            setSensitive(false);
            // Five day widths, leaving two for the four half-width buttons so the row matches the
            // seven-column grid.
            setSize(5*dayButtonWidth, dayButtonHeight);
            setTextJustification(2);
            setFont(font);
            setBackground(buttonBackground);
            setForeground(buttonForeground);
        }

    }


    /**
     * The AwsPane that will render the row containing the year, month and label buttons.
     */
    public class DatePane extends AwsPane {

        /**
         * Create a date pane panel.
         * @param parent AwsWindow
         * @param name String
         */
        public DatePane(AwsWindow parent, String name) {
            super(parent, name);
            this.setShadow(false);
            this.setTransparent(true);
        }


        /**
         * Create the widgets for the month and year control buttons and date label
         */
        public void validate() {
            super.validate();
            AwsList list = new AwsList();
            list.setMargin(new AwsMargin(0, 0, 0, 0, 0, 0));
            addWidget(list);
            AwsRow dateRow = new AwsRow(list, "Date Row");

            // Creation order sets the left-to-right order in the row: <<, <, label, >, >>.
            backYear = new DateControlButton(dateRow, BackYear);
            dateRow.addWidget(backYear);
            backMonth = new DateControlButton(dateRow, BackMonth);
            dateRow.addWidget(backMonth);
            dateLabel = new DateLabel(dateRow, dateFormat.format(date.getTime()));
            dateRow.addWidget(dateLabel);
            forwardMonth = new DateControlButton(dateRow, ForwardMonth);
            dateRow.addWidget(forwardMonth);
            forwardYear = new DateControlButton(dateRow, ForwardYear);
            dateRow.addWidget(forwardYear);
            dateRow.setShadow(false);
            list.addRow(dateRow);
            // The pane takes the size the list reached after its row was added.
            setSize(list.getWidth(), list.getHeight());
        }


        /**
         * Show the given date on the date label.
         * @param date Calendar
         */
        public void setDate(Calendar date) {
            String dateStr = dateFormat.format(date.getTime());
            // dateLabel exists only after validate, so this must not be called before the pane has
            // been validated.
            dateLabel.setLabel(dateStr);
        }
    }


    /**
     * The DayButton class renders a day button on the calendar panel.
     * The algorithm to build the grid of days works as follows.
     *  1) The first button row is for labelling the days, from Monday to Sunday.
     *  2) We will then render (possibly) disabled buttons for the preceding month.
     *  3) We will then render enabled buttons for each day in the current month.
     *  4) We will then render (possibly) disabled buttons for the following month.
     *  5) All the buttons from (2), (3) and (4) will be rendered in the widget grid in
     *     a 6x7 arrangement.
     */
    public class DayButton extends AwsButton {

        /**
         * Create a day button.
         * @param parent AwsWindow the owner of this button
         * @param name   String    the label name of this button
         */
        public DayButton(AwsWindow parent, String name) {
            super(parent, name);
            setLabel(name);
            setFont(font);
            setBackground(buttonBackground);
            setForeground(buttonForeground);
            setHighlightColour(buttonHighlight);
            setActiveColour(buttonActive);
            // Every day cell has the same size, based on the widest weekday heading.
            setSize(dayButtonWidth , dayButtonHeight);
            addActionListener(new DayButtonListener());
        }

    }


    /**
     * The AwsTextField that will render a day of the week heading of the calendar.
     */
    private class DayLabel extends AwsTextField {

        /**
         * Create and draw a day title text field.
         * @param parent AwsWindow
         * @param label String
         */
        public DayLabel(AwsWindow parent, String label) {
            super(parent, label);
            setLabel(label);
            setFont(font);
            setTextJustification(2);
            setBackground(buttonBackground);
            setForeground(buttonForeground);
            setShadow(false);
            setSensitive(false);
            setSize(dayButtonWidth , dayButtonHeight);
        }

    }


    /**
     * Handles clicks on day buttons. Listeners receive this calendar's own date object, so any
     * change they make to it alters the calendar.
     */
    private class DayButtonListener extends AwsActionAdaptor {

        /**
         * Create a day button listener.
         */
        public DayButtonListener() {
        }

        /**
         * Element has been selected by button 1. Notify interested parties.
         *
         * @param e AwsEvent    the button 1 selected element details
         */
        public void button1Action(AwsEvent e) {
            //select the specified day and display it.
            DayButton selectedDayButton = (DayButton) e.getWindow();
            // Relies on the label being the decimal day number written by MonthGrid. The date is
            // updated before listeners run, so the event carries the chosen day. When
            // closeOnSelection is set, listeners still run after destroy.
            int day = Integer.parseInt(selectedDayButton.getLabel());

            //update the calendar with this day.
            setDayOfMonth(day);

            //close this calendar down if necessary.
            if (closeOnSelection)
                destroy();

            //call the listeners.
            fireListeners(date);
        }

    }


    /**
     * The MonthGrid class renders the grid part of the calendar.
     * The MonthGrid pane will render the month of days for the month
     * and year specified in the constructor.
     */
    private class MonthGrid extends AwsGridPane {
        /**
         * The date passed in is only read. Iteration uses a separate calendar from getFirstDay.
         */
        public MonthGrid(Calendar date, AwsWindow parent, String name) {
            super(parent, name);
            int month = date.get(Calendar.MONTH);
            int year = date.get(Calendar.YEAR);
            int day = date.get(Calendar.DAY_OF_MONTH);
            setTransparent(true);
            // One heading row plus six week rows, seven cells each.
            setSize(7*dayButtonWidth, 7*dayButtonHeight);
            setNumberOfRows(7);
            setNumberOfColumns(7);
            setMargin(new AwsMargin(0, 0, 0, 0, 0, 0));

            // Replaced for every new grid, so it always holds the buttons of the month shown,
            // indexed by day minus one.
            dayButtons = new ArrayList();
            for (int i = 0; i < Days.length; i++) {
                DayLabel dayLabel = new DayLabel(this, Days[i]);
                this.addWidget(dayLabel);
            }

            Calendar first = getFirstDay(month, year);
            // number of days back to the Monday that starts the grid
            int fd = (first.get(Calendar.DAY_OF_WEEK) + 5) % 7;
            // Adding to DAY_OF_YEAR crosses month and year boundaries, so a grid for January can
            // start in the previous December.
            first.add(Calendar.DAY_OF_YEAR, -fd);
            // Six rows always suffice. The worst case is a 31-day month starting on Sunday, which
            // needs 6 + 31 = 37 of the 42 cells.
            for (int r = 0; r < 6; r++)
                for (int c = 0; c < 7; c++)
                    if (first.get(Calendar.MONTH) != month) {
                        String dayLabel = Integer.toString(first.get(Calendar.DAY_OF_MONTH));
                        DayButton dayButton = new DayButton(this, dayLabel);
                        dayButton.setSensitive(false);
                        dayButton.setBackground(disabledButtonBackgroundColour);
                        dayButton.setForeground(disabledButtonForegroundColour);
                        addWidget(dayButton);
                        first.add(Calendar.DAY_OF_MONTH, 1);
                    }
                    else {
                        String dayLabel = Integer.toString(first.get(Calendar.DAY_OF_MONTH));
                        DayButton dayButton = new DayButton(this, dayLabel);
                        dayButton.setSensitive(true);
                        // Only in-month buttons go into dayButtons, and they go in ascending
                        // order.
                        addDayButton(dayButton);
                        first.add(Calendar.DAY_OF_MONTH, 1);
                    }

            // Needs datePanel and dayButtons already set. AwsCalendar.validate creates datePanel
            // before the grid for this reason.
            setDayOfMonth(day);
        }

        /**
         * Add a day button to the grid and to the list of day buttons.
         * @param widget AwsWidget the widget to add.
         */
        public void addDayButton(AwsWidget widget) {
            addWidget(widget);
            dayButtons.add(widget);
        }

        /**
         * Find the first day of the given month.
         * @return Calendar the first day of the given month.
         */
        private Calendar getFirstDay(int month, int year) {
            // month is zero-based, as in Calendar. The result is midnight of day 1 in the default
            // time zone.
            GregorianCalendar firstDay = new GregorianCalendar(year, month, 1);
            return(firstDay);
        }

    }


    /**
     * The class to implement the control buttons of the calendar.
     * Namely the cancel and ok buttons of the calendar.
     */
    private class ControlButton extends AwsButton {

        /**
         * Create a control button for the ok and cancel buttons.
         * @param parent AwsWindow  the owner of this button
         * @param name String       the name of this button
         */
        public ControlButton(AwsWindow parent, String name) {
            super(parent, name);
            setBackground(buttonBackground);
            setFont(font);
            setForeground(buttonForeground);
            setHighlightColour(buttonHighlight);
            setActiveColour(buttonActive);
            // Each button is two day widths, so Ok and Cancel together take four of the panel's
            // seven.
            setSize(2*dayButtonWidth , dayButtonHeight);
            addActionListener(new ControlListener());
        }
    }


    /**
     * The ControlPanel class renders the control pane part of the calendar.
     */
    private class ControlPanel extends AwsGridPane {

        /**
         * Create a control panel.
         * @param parent AwsWindow  the owner of this panel
         * @param name String       the name of this panel
         */
        public ControlPanel(AwsWindow parent, String name) {
            super(parent, name);
            setSize(7 * dayButtonWidth, dayButtonHeight);
            setTransparent(true);
        }

        /**
         * Draw this panel and add the ok and cancel buttons.
         */
        public void validate() {
            super.validate();
            // The buttons are built here rather than in the constructor, so setIncludeOkButton
            // takes effect if it is called before validation.
            this.setNumberOfRows(1);
            if (includeOk) {
                this.setNumberOfColumns(2);
                this.setMargin(new AwsMargin(0, 0, dayButtonWidth, dayButtonWidth, dayButtonWidth, 0));
                // ok is assigned only when includeOk is set. Otherwise it stays null and
                // ControlListener never matches it.
                ok = new ControlButton(this, OK);
                this.addWidget(ok);
            }
            else {
                this.setNumberOfColumns(1);
                this.setMargin(new AwsMargin(0, 0, 2*dayButtonWidth, 2*dayButtonWidth, 0, 0));
            }
            cancel = new ControlButton(this, CANCEL);
            this.addWidget(cancel);
        }

    }


    /**
     * The class to implement the listener for the control buttons.
     */
    private class ControlListener extends AwsActionAdaptor {

        /**
         * Method to respond to the action of a button push.
         * @param e Aws.AwsEvent    the event to object to be handled
         */
        public void button1Action(AwsEvent e) {
            AwsButton button = (AwsButton) e.getWindow();
            // Ok closes the calendar before notifying listeners; Cancel closes without notifying.
            if (button == ok) {
                destroy();
                fireListeners(date);
            }
            else if (button == cancel)
                destroy();
        }
    }


    /**
     * Constructor for this AwsCalendar.
     */
    public AwsCalendar() {
        // Starts at the present moment and leaves currentDate null.
        this.date = new GregorianCalendar();
        constructCalendar();
    }


    /**
     * Constructor of this AwsCalendar for the specified date.
     */
    public AwsCalendar(Calendar date) {
        // The caller's Calendar is kept, not copied, so navigating and picking days change the
        // caller's object.
        this.date = date;
        this.currentDate = new GregorianCalendar();
        constructCalendar();
    }


    /**
     * Resets the listeners and all settings to defaults, so calling it again drops every
     * registered listener. Setters must run between this and validate, since validate and the
     * widget constructors read these fields.
     */
    public void constructCalendar() {
        awsCalendarSelectionListeners = new ArrayList();
        font = AwsDefaults.getFont();
        includeOk = true;
        closeOnSelection = false;
        dateFormat = mf;

        panelBackground = AwsDefaults.getBackground();
        buttonBackground = AwsDefaults.getBackground();
        buttonForeground = AwsDefaults.getForeground();
        buttonHighlight = AwsDefaults.getBackground();
        buttonActive = AwsDefaults.getBackground();
        // Derived once from the defaults, so later setButtonBackgroundColour or
        // setButtonForegroundColour calls do not change the disabled colours. brighter divides
        // each component by 0.7; for example (100, 100, 100) becomes (142, 142, 142).
        disabledButtonBackgroundColour = buttonBackground.brighter();
        disabledButtonForegroundColour = buttonForeground.brighter();

        setTransparent(false);
        setBorder(true);
        setMargin(new AwsMargin(5, 5, 5, 5, 5, 5));
    }


    /**
     * Create the display components of this calendar.
     * The component for this AwsCalendar are a calendar pane to render the
     * asked for entry and a control pane to render key buttons.
     */
    public void validate() {
        // The display must be a JComponent, or this cast throws ClassCastException.
        JComponent AwtParent = (JComponent) getDisplay();
        FontMetrics buttonFontMetrics = AwtParent.getFontMetrics(font);
        int textAscent = buttonFontMetrics.getAscent();
        int textHeight = textAscent + buttonFontMetrics.getDescent();
        int textWidth = 0;
        int horizontalMargin = 8;
        int verticalMargin = 6;

        // The widest weekday heading sets the width of every cell.
        for (int i = 0; i < Days.length; i++) {
            int stringWidth = buttonFontMetrics.stringWidth(Days[i]);
            if (stringWidth > textWidth)
                textWidth = stringWidth;
        }

        // For ascent 12 and descent 3 the height is 12 + 3 + 6 = 21. A widest heading of 25 gives
        // a width of 25 + 8 = 33.
        dayButtonHeight = textHeight+verticalMargin;
        dayButtonWidth = textWidth+horizontalMargin;

        // The sizes above are computed first because the child pane constructors read them.
        super.validate();
        setBackground(panelBackground);

        // datePanel must exist before MonthGrid is built, since the grid's constructor calls
        // setDayOfMonth, which calls datePanel.setDate.
        datePanel = new DatePane(this, "Date Pane");
        this.addWidget(datePanel, "North");

        monthGrid = new MonthGrid(date, this, "Month Pane");
        this.addWidget(monthGrid, "Centre");

        controlPanel = new ControlPanel(this, "Control Pane");
        this.addWidget(controlPanel, "South");
    }


    /**
     * Colour and font setters only store the value. Widgets read it when they are created in
     * validate, so widgets that are already built keep their old look.
     */
    public void setPanelBackgroundColour(Color colour) {
        this.panelBackground = colour;
    }


    public void setButtonBackgroundColour(Color colour) {
        this.buttonBackground = colour;
    }


    public void setDisabledButtonBackgroundColour(Color colour) {
        this.disabledButtonBackgroundColour = colour;
    }


    public void setDisabledButtonForegroundColour(Color colour) {
        this.disabledButtonForegroundColour = colour;
    }


    public void setButtonForegroundColour(Color colour) {
        this.buttonForeground = colour;
    }


    public void setButtonActiveColour(Color colour) {
        this.buttonActive = colour;
    }


    public void setButtonHighlightColour(Color colour) {
        this.buttonHighlight = colour;
    }


    public void setCalendarFont(Font font) {
        this.font = font;
    }


    /**
     * Set this calendar to close when a selection has been made if close is true.
     * @param closeOnSelection boolean   will close this calendar on selection if set true.
     */
    public void setCloseOnSelection(boolean closeOnSelection) {
        // Read on each day click, so it takes effect at once.
        this.closeOnSelection = closeOnSelection;
    }


    /**
     * Draw or do not draw the ok button on the calendar panel.
     * If not drawn the ok function is not available.
     * @param includeOk boolean true if the ok button is to be drawn.
     */
    public void setIncludeOkButton(boolean includeOk) {
        this.includeOk = includeOk;
    }


    /**
     * Sets the format used to render the date on this calendar.
     * @param df DateFormat the date format to use to draw the date at the
     *                      top of this calendar.
     */
    public void setDateFormat(DateFormat df) {
        // Read by every setDate, so the label changes format at the next day or month change.
        this.dateFormat = df;
    }


    /**
     * Add a date selection listener.
     * @param l The listener to be added.
     * @return the listener that was added.
     */
    public AwsCalendarSelectionListener addAwsCalendarSelectionListener(AwsCalendarSelectionListener l)
    {
        // Duplicates are kept, so a listener added twice is called twice.
        awsCalendarSelectionListeners.add(l);
        return(l);
    }


    /**
     * Remove a date selection listener from the list of call-back listeners.
     *
     * @param l The listener to be removed.
     */
    public void removeDateSelectionListener(AwsCalendarSelectionListener l)
    {
        // Removes only the first occurrence of a listener that was added more than once.
        awsCalendarSelectionListeners.remove(l);
    }


    /**
     * Remove all date selection listeners from the list of call-back listeners.
     */
    public void removeAllAwsCalendarSelectionListeners()
    {
        awsCalendarSelectionListeners.clear();
    }


    /**
     * Call all AwsCalendarSelectionListeners with the current date selection.
     * @param date Calendar the date that has been selected by this AwsCalendar.
     */
    public void fireListeners(Calendar date)
    {
        // One event object is shared by all listeners and holds the calendar's live date.
        AwsCalendarSelectionEvent dse = new AwsCalendarSelectionEvent(date, this);

        // The size is re-read on each pass, so a listener added during dispatch is also called.
        for (int l = 0; l < awsCalendarSelectionListeners.size(); l++)
        {
            AwsCalendarSelectionListener dsl = (AwsCalendarSelectionListener) awsCalendarSelectionListeners.get(l);
            dsl.dateSelected(dse);
        }
    }


    /**
     * value must lie between 1 and the number of days in the current month, since dayButtons is
     * indexed by day minus one.
     */
    public void setDayOfMonth(int value) {
        int oldDay = date.get(Calendar.DAY_OF_MONTH);
        date.set(Calendar.DAY_OF_MONTH, value);
        // Read back rather than reusing value, since the calendar recomputes the field after set.
        int newDay = date.get(Calendar.DAY_OF_MONTH);
        datePanel.setDate(date);

        // The old day's colours are restored first. When the old and new day match, the highlight
        // is applied last and wins.
        DayButton oldDayButton = (DayButton) dayButtons.get(oldDay - 1);
        oldDayButton.setBackground(buttonBackground);
        oldDayButton.setForeground(buttonForeground);
        DayButton newDayButton = (DayButton) dayButtons.get(newDay - 1);
        newDayButton.setBackground(Color.pink);
        newDayButton.setForeground(Color.white);
    }


    /**
     * Builds a new grid for the current date. Its constructor re-highlights the day and refreshes
     * the label.
     */
    public void updateCalendar() {
        monthGrid = new MonthGrid(date, this, "Month Pane");
        this.addWidget(monthGrid, "Centre");
    }

}
