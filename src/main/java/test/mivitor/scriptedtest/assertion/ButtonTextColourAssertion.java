/*
 * Checks the foreground colour of the button tied to a referenced entity against an expected
 * Color, using the inherited findButton lookup on the named component.
 */
package test.mivitor.scriptedtest.assertion;

import gsdk.aws.AwsButton;
import gsdk.entity.Entity;
import gsdk.entity.Reference;

import java.awt.Color;

public class ButtonTextColourAssertion extends ATCCWPAssertion
{
  private Class parentType;
  private Class targetType;
  private Reference subjectEntity;
  private Color expectedColour;
  
  public ButtonTextColourAssertion(Class parentType, Class targetType, 
      Reference subjectEntity, Color expectedColour, String componentName)
  {
    this.parentType = parentType;
    this.targetType = targetType;
    this.subjectEntity = subjectEntity;
    this.expectedColour = expectedColour;
    setRequiredComponentControllerByName(componentName);
  }
  
  public void validate()
  {
    Entity subject = subjectEntity.resolve(database.getController());
    AwsButton widget = findButton(subject, parentType, targetType);
    if (widget == null)
    {
      // No button to read a colour from: record a failed check rather than dereferencing null.
      assertEqual(1, 0, "Button label colour: button found");
      return;
    }
    Color textColour = widget.getForeground();
    // Colours are compared as packed getRGB ints, which include the alpha byte. So opaque red
    // (0xFFFF0000) and half-transparent red (0x80FF0000) count as different.
    assertEqual(expectedColour.getRGB(), textColour.getRGB(), "Button label colour");
  }
}
