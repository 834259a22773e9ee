package gsdk.aws.event;

/**
 * Interface class that allows AwsWidget to keep
 * multiple lists of listeners of different classes.
 * 
 *
 */

public interface AwsListener {

}
