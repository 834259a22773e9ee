/*
 * Checked exception that holds the widget which could not be found; its message is built from that
 * widget each time.
 */
package gsdk.aws.robot;

import gsdk.aws.widget.AwsWidget;

public class WidgetLocationException extends Exception {

    private AwsWidget widget;

    public WidgetLocationException(AwsWidget widget) {
        this.widget = widget;
    }


    @Override
    public String getMessage() {
        // The message starts with a space and calls the widget's toString, so the widget must not
        // be null.
        return " widget could not be located in screen " + widget.toString();
    }

}
