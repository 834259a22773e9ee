/*
 * Starts the application by registering the default resource file, then building the GSDK from the
 * command-line arguments and printing any exception.
 */
package ralmeno;

import gsdk.GSDK;
import gsdk.resources.Resources;

public class ATCapplication
{
    public static void main(String args[])
    {
        try
        {
            Resources.addDefaultFile("ralmeno/resources/defaults.gsdk");
            GSDK gsdk = new GSDK(args);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
