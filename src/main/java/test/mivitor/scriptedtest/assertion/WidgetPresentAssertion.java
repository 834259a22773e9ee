/*
 * Generic presence check. It resolves the referenced entity, looks for a widget of the target type
 * under the given parent type with the inherited findWidget, and compares whether one was found
 * with the expected present flag.
 */
package test.mivitor.scriptedtest.assertion;

import gsdk.aws.widget.AwsWidget;
import gsdk.entity.Entity;
import gsdk.entity.Reference;

public class WidgetPresentAssertion extends ATCCWPAssertion
{
  private Class parentType;
  private Class targetType;
  private Reference subjectEntity;
  private boolean present;
  
  public WidgetPresentAssertion(
      Class parentType, Class targetType, Reference subjectEntity,
      String componentName, boolean present)
  {
    this.parentType = parentType;
    this.targetType = targetType;
    this.subjectEntity = subjectEntity;
    this.present = present;
    setRequiredComponentControllerByName(componentName);
  }
  
  public void validate()
  {
    // A null parentType still works; findWidget then skips its by-type retry.
    Entity subject = subjectEntity.resolve(database.getController());
    AwsWidget widget = findWidget(subject, parentType, targetType);
    assertEqual(present, (widget != null), "Widget Present");
  }
}
