/*
 * Loads resource definitions from a packaged test file, then opens a resource displayer window
 * whose closing ends the program.
 */
package test.gsdk.resources;

import gsdk.resources.ResourceDisplayer;
import gsdk.resources.Resources;

import javax.swing.JFrame;

public class ResourcesTest 
{
  public static void main(String[] args)
  {
    Resources.initialise("test/gsdk/resources/test.gsdk");
    ResourceDisplayer rd = new ResourceDisplayer();
    rd.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
  }
}
