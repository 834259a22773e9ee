package gsdk.componentnetwork.messages;

import java.io.Serializable;

/**
 * Messages in the component network can be grouped in message groups.
 * The component network implementation must support equality of
 * two message groups if their Id's are equal.
 */
public interface MessageGroup extends Serializable {
    /**
     * Headers compare groups by this id alone, so distinct groups need distinct ids.
     */
    int getId();
    String getName();
}
