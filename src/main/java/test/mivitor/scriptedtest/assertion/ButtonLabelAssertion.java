/*
 * Checks that the button tied to a referenced entity carries an expected label, locating the
 * widget through the inherited findButton on the named component.
 */
package test.mivitor.scriptedtest.assertion;

import gsdk.aws.AwsButton;
import gsdk.entity.Entity;
import gsdk.entity.Reference;

public class ButtonLabelAssertion extends ATCCWPAssertion
{
  private Class parentType;
  private Class targetType;
  private Reference subjectEntity;
  private String expectedValue;
  
  public ButtonLabelAssertion(Class parentType, Class targetType, Reference subjectEntity,
      String expectedValue, String componentName)
  {
    this.parentType = parentType;
    this.targetType = targetType;
    this.subjectEntity = subjectEntity;
    this.expectedValue = expectedValue;
    setRequiredComponentControllerByName(componentName);
  }
  
  public void validate()
  {
    Entity subject = subjectEntity.resolve(database.getController());
    AwsButton widget = findButton(subject, parentType, targetType);
    // A missing button is compared as the text "null button". The check still runs and does not
    // match any other expected label, and null is never dereferenced.
    String label = widget != null ? widget.getLabel() : "null button";
    assertEqual(expectedValue, label, "Button label ");
  }
}
