/*
 * Declares a datalink channel, identified by the int bit it returns.
 */
package atc.datalink.channels;

public interface Channel
{
  public int getChannelBit();
}
