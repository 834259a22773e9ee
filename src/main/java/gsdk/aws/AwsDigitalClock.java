package gsdk.aws;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class AwsDigitalClock extends AwsClock
{
    /**
     * The default shows day, abbreviated month, four-digit year, '@', then 24-hour hours and
     * minutes.
     */
    private DateFormat df = new SimpleDateFormat("dd MMM yyyy@HH:mm");
    private String prefix;
    
    /** Just sets up some defaults */
    public AwsDigitalClock()
    {
        setAutoFit(true);
        setTransparent(false);
        setLocation(2, 2);
        setAutoFitMargin(2);
    }
    
    /**
     * Sets the String to placed before the time and date portion
     * @param prefix The string to print before the date/time
     */
    public void setPrefix(String prefix)
    {
        this.prefix = prefix;
        requestUpdate();
    }
    
    /**
     * Returns the string used before the date/time on the processTick display
     * @return The leading String value
     */
    public String getPrefix() { return prefix; }
    
    /**
     * Sets this clock up to show the date and time in some format (note, you will
     * need to consult the SimpleDateFormat documentation for details on 
     * formatting patterns). An invalid pattern leaves the current format in place.
     * @param format The pattern to be used for the date/time format
     */
    public void setDateFormat(String format)
    { 
        // A rejected pattern leaves the previous format in place. A new format only appears at the
        // next processTick, because no update is requested here.
        DateFormat oldFormat = df;
        try
        {
            df = new SimpleDateFormat(format);
        }
        catch(IllegalArgumentException e)
        {
            df = oldFormat;
        }
    }
    
    /**
     * Generates the display string for this clock and sets it as the label.
     * @param date The date that is to be processed
     */
    public void processTick(long date)
    {
        super.processTick(date);
        String time = df.format(dateTime.getTime());
        // A null prefix means the time is shown on its own.
        if(prefix != null) time = prefix + time;
        setLabel(time);
    }
}
