package gsdk.aws.robot;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import junit.framework.TestCase;

/**
 * Reads the robot script that robot_eyetracker.gsdk plays on the CWP panel: actions in time order,
 * with their targets and widget classes resolved, and the file's lines in that order too.
 */
public class RobotScriptReaderTest extends TestCase
{
    public void testShippedScriptIsRead() throws Exception
    {
        RobotScriptReader reader = new RobotScriptReader();
        reader.setFilename("ralmeno/resources/scripts/robot.txt");
        RobotScript script = reader.read();

        RobotScriptedAction first = script.getNextAction();
        assertEquals(100.0, first.getTime(), 0.0);
        assertEquals(RobotScriptedAction.MouseClick, first.getAction());
        assertEquals(1, first.getButton());
        assertEquals("mivitor.graphics.label.AircraftLabel", first.getWidget().getName());
        assertTrue(first.toString(), first.toString().contains(" ABC101 FLIGHT"));

        assertEquals(106.0, script.getNextAction().getTime(), 0.0);
        assertEquals(130.0, script.getNextAction().getTime(), 0.0);
        RobotScriptedAction menuClick = script.getNextAction();
        assertEquals(136.0, menuClick.getTime(), 0.0);
        assertEquals("mivitor.graphics.menus.CFLMenu", menuClick.getWidget().getName());
        RobotScriptedAction last = script.getNextAction();
        assertEquals(RobotScriptedAction.MouseOver, last.getAction());
        assertFalse(script.hasActions());

        // The file itself lists the actions in the order they are played.
        BufferedReader lines = new BufferedReader(new InputStreamReader(
            getClass().getClassLoader().getResourceAsStream("ralmeno/resources/scripts/robot.txt")));
        double previous = 0;
        for (String line = lines.readLine(); line != null; line = lines.readLine())
        {
            if (!line.startsWith("//"))
            {
                double time = Double.parseDouble(line.split(" ")[0]);
                assertTrue(line, time >= previous);
                previous = time;
            }
        }
        lines.close();
    }
}
