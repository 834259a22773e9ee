package mivitor.echoes.aclabel.buttons;

import mivitor.echoes.displayfunctions.RowVisibility;
import mivitor.graphics.label.FieldButton;

import gsdk.aws.widget.AwsWindow;

/**
 * Field button to use as a spacer in the aircraft label.
 */
public class AlignmentButton extends FieldButton {
  // Variables -------------------------------------------------------------------------------------
  private FieldButton referenceButton;
  private RowVisibility rowVisiblity;
  
  // Life Cycle ------------------------------------------------------------------------------------
  /**
   * Creates a spacer field button on the specified parent.
   * 
   * @param parent
   *            the parent widget that hosts this button.
   * @param rowVisiblity
   *            the visiblity of the row that this button belongs to.
   */
  public AlignmentButton(final AwsWindow parent, final RowVisibility rowVisiblity) {
    super(parent, "ACL.SPACER");
    this.rowVisiblity = rowVisiblity;
    // A fixed-size empty button; its width is taken from the reference button in isDisplayable().
    setAutoFit(false);
    setLabel("");
  }
  
  // Service Methods -------------------------------------------------------------------------------
  /**
   * Sets the button whose width will be used to align this button with.
   * 
   * @param referenceButton
   *            the button whose width we will use.
   */
  public void setReferenceButton(FieldButton referenceButton) {
    this.referenceButton=referenceButton;
  }

  /**
   * Takes the width of the reference button and tells whether this button is displayable,
   * which is when the reference button is displayable and the row is visible.
   * 
   * @return true if this widget is displayable, false otherwise.
   * @see gsdk.aws.widget.AwsWidget#isDisplayable()
   */
  @Override
  public boolean isDisplayable() {
    if (referenceButton!=null) {
      // This call resizes the button as a side effect, even when it then returns false.
      setWidth(referenceButton.getWidth());
    }
    // Without a reference button the spacer is never displayable. rowVisiblity must be non-null
    // once a reference is set.
    if ((referenceButton!=null) && referenceButton.isDisplayable() && rowVisiblity.isVisible()) {
      return true;
    }
    else {
      return false;
    }
  } // isDisplayable()
  
} // AlignmentButton
