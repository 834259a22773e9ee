/*
 * An AwsLabel whose button field is created during validate, with setters that pass a label text
 * or colour to that button.
 */
package test.gsdk.aws;

import gsdk.aws.AwsButton;
import gsdk.aws.container.AwsLabel;
import gsdk.aws.widget.AwsWindow;

import java.awt.Color;

public class TestLabel extends AwsLabel
{
  private AwsButton field;

  public TestLabel()
  {
  }
  
  public TestLabel(AwsWindow Parent,String LabelName)
  {
    super(Parent,LabelName);
  }

  public void validate()
  {
    if(!isInitialised())
      return;
    super.validate();
    field = new AwsButton();
    field.setLabel("FIELD");
    addField(field);
  }

  /**
   * field is assigned only in validate, so setText and setFieldColour need validate to have run on
   * an initialised label first.
   */
  public void setText(String text)
  {
    field.setLabel(text);
  }

  public void setFieldColour(Color colour)
  {
    field.setColour(colour);
  }
}
