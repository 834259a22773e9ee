package gsdk.aws.panel;

import gsdk.aws.widget.AwsWidget;

/**
 * interface AwsWidgetFilter
 * This interface is used for filtering of widgets, e.g. looking for a specific
 * type or for specific ones with a given position and size.
 */
public interface AwsWidgetFilter
  {
  /**
   * Method: matches
   */
  public boolean matches(AwsWidget widget);

  } // end interface AwsWidgetFilter
