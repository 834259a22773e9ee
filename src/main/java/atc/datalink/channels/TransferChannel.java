package atc.datalink.channels;

/** Transfer channel will contain transfer messages.
 */
public interface TransferChannel extends Channel
{
}
