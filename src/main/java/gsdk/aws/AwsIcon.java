package gsdk.aws;

import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;

/**
 * A hidden button standing in for an iconised frame; actioning it restores that frame.
 */
public class AwsIcon extends AwsButton
{
  /** Reference to parent frame. */
  private AwsFrame frame;

  /** Flag for determining whether this icon has been used before. */
  private boolean firstIconise = true;

  /**
   * Standard constructor used to create a <CODE>AwsIcon</CODE>. This button is
   * automatically made invisible, and its purpose is to be used within the
   * <CODE>Display</CODE> when a <CODE>Grafficas</CODE> is iconised.
   */
  public AwsIcon()
  {
    // Turn icon off.
    setVisible(false);

    // Both constructors register the same listener and make the icon drag itself.
    AwsIconButtonListener listener = new AwsIconButtonListener();
    addActionListener(listener);

    setDraggable(this);
  }

  /**
   * Second standard constructor used to create an <CODE>AwsIcon</CODE>. This
   * button is automatically made invisible, and its purpose is to be used when
   * a <CODE>Grafficas</CODE> is iconised.
   * 
   * @param frame Parent frame of icon.
   * @param text Name given to icon.
   * @see gsdk.aws.widget.AwsWidget
   */
  public AwsIcon(AwsFrame frame, String text)
  {
    // With the no-argument constructor, frame stays null until setFrame, and actions are ignored
    // until then.
    this.frame = frame;
    this.setLabel(text);

    // Turn icon off.
    this.setVisible(false);

    AwsIconButtonListener listener = new AwsIconButtonListener();
    this.addActionListener(listener);

    setDraggable(this);
  }

  /**
   * Sets the parent <CODE>AwsFrame</CODE> this <CODE>AwsIcon</CODE> belongs to
   * @param frame Reference to the actual frame it belongs to.
   */
  public void setFrame(AwsFrame frame) { this.frame = frame; }

  /**
   * Returns the parent <CODE>AwsFrame</CODE> this <CODE>AwsIcon</CODE> belongs to.
   * @return Reference to the owned frame.
   */
  public AwsFrame getFrame() { return frame; }

  /**
   * This method is used to check if this specific iconise function has been called for this <CODE>AwsIcon</CODE> previously.
   * @return <CODE>true</CODE> if this <CODE>AwsIcon</CODE> has not been previously iconised.
   */
  public boolean firstIconise() { return firstIconise; }

  /**
   * Inner class used as a listener for events on a <CODE>AwsIcon</CODE>.
   * These events are to do with the <I>deiconisation</I> of a <CODE>AwsFrame</CODE>, by pressing 
   * <CODE>AwsIcon</CODE> with the left mouse button.
   */
  public class AwsIconButtonListener extends AwsActionAdaptor
  {
    /**
     * Called when the icon is actioned with the left mouse button. This calls the
     * <CODE>AwsFrame</CODE>'s <CODE>setIconised()</CODE> method with
     * <CODE>false</CODE> as the parameter.
     * 
     * @param event The event that caused this action to be called.
     * @see gsdk.aws.widget.AwsWidget
     */
    public void button1Action(AwsEvent event)
    {
      if (frame != null)
      {
        // firstIconise is cleared only when a frame is actually restored.
        firstIconise = false;

        frame.setIconised(false);
      }

      return;
    }
  }
}
