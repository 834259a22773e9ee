package mivitor.eatmp.ppd.cursors;

import gsdk.aws.widget.AwsMotionConstraint;
import gsdk.aws.widget.AwsResizable;

/**
 * This describes the interface that must be adhered to, to ensure that a cursor is
 * capable of being resized and moved around inside the display area it is being used
 * in.
 */
public interface PpdCursor extends AwsResizable, AwsMotionConstraint
{
}
