package gsdk.aws.panel;

import gsdk.aws.widget.AwsWidget;

/**
 * interface AwsWidgetAppearance
 * This interface is used to set or change the appearance of a given widget
 * used within the GSDK.
 */
public interface AwsWidgetAppearance
  {
  /**
   * Method: select
   */
  public void select(AwsWidget aeron);

  /**
   * Method: deselect
   */
  public void deselect(AwsWidget aeron);

  /**
   * Method: highlight
   */
  public void highlight(AwsWidget aeron);

  /**
   * Method: unhighlight
   */
  public void unhighlight(AwsWidget aeron);
  
  } // end interface AwsWidgetAppearance
