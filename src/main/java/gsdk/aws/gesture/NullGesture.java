package gsdk.aws.gesture;

/**
 * A gesture that does nothing and is never terminal.
 */

public class NullGesture extends AwsGesture {
    /**
     * Every callback returns false, so this gesture never stops processing.
     */
    @Override
    protected boolean onCompletion() { return false; }
    @Override
    protected boolean onStart() { return false;  }
    @Override
    protected boolean onUpdate() { return false; }
}
