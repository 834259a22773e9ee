/*
 * Event type for AwsTreeNode subscriptions; processing it does nothing.
 */
package gsdk.aws.tree;

import gsdk.events.EventObject;

public class AwsTreeEvent extends EventObject
{
   @Override
   public void process()
   {
   }
}
