package vallelio.artas.server;

import gsdk.resources.Resources;

import junit.framework.TestCase;

/**
 * A Cat-32 channel setting that is not a list of channel pairs is reported, and every channel then
 * goes to the default Cat-32 channel.
 */
public class ARTASDefaultsTest extends TestCase
{
    public void testChannelSettingWithoutPairsFallsBackToDefaultChannel()
    {
        Resources.initialise("vallelio/artas_cat32_channels_test.gsdk");
        assertEquals("ARTAS_CAT32", ARTASDefaults.getCat32Channel("FOREIGN"));
    }
}
