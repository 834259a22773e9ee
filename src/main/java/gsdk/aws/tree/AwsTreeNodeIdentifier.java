/*
 * Bistable label button showing a node's text, with a border drawn while it is pressed in.
 * handleEvent marks changes made while handling an event so that only those send a change
 * notification, and it keeps a selected node selected.
 */
package gsdk.aws.tree;

import gsdk.aws.AwsButton;
import gsdk.aws.event.AwsEvent;

import java.awt.Color;

import javax.swing.tree.TreeNode;

public class AwsTreeNodeIdentifier extends AwsButton
{
   private boolean handlingEvent = false;
   public static final String SELECTED_CHANGE_EVENT = "Node Selected Change Event";

   public AwsTreeNodeIdentifier(TreeNode node)
   {
      setLabel(node.toString());
      setMargin(4);
      setAutoFit(true);
      setAutoFit(false);
   }

   @Override
   public void validate()
   {
      if (isInitialised())
      {
         super.validate();
         setShadow(false);
         setTransparent(true);
         setTextJustification(1);
         setBistable(true);
         setBorderColour(Color.BLACK);
      }
   }

   @Override
   public void setPressedIn(boolean pressedIn)
   {
      super.setPressedIn(pressedIn);
      setBorder(pressedIn);
      if (handlingEvent && pressedIn)
      {
         notifyChangeEvent("Selected Node Change Event");
      }
   }

   @Override
   public void handleEvent(AwsEvent e)
   {
      handlingEvent = true;
      // Any change made by the event is followed by setPressedIn(true). A press that would release
      // the button is undone, and a new selection is set again while handlingEvent is still true.
      boolean wasPressedIn = isPressedIn();
      super.handleEvent(e);
      // Make sure button is always pressed in if it is selected
      if (wasPressedIn != isPressedIn())
      {
         setPressedIn(true);
      }
      handlingEvent = false;
   }
}
