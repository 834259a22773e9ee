/*
 * Builds an exercise holding one departure manager, which holds a sequence point with no values
 * set, and checks that toString gives XML the DOM parser accepts, with the manager and its point
 * as descendants of the exercise root.
 */
package selleVia.onlineRec.vo;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

import junit.framework.TestCase;

/**
 * An exercise holding a departure manager with a sequence point reads back as XML, each element
 * nested in its parent.
 */
public class ExerciseModelTest extends TestCase
{
    public void testDepartureManagerIsNestedInTheExercise() throws Exception
    {
        ExerciseModel exercise = new ExerciseModel();
        exercise.setExercise_name(new TypeString("EX1"));
        DepartureManagerModel manager = new DepartureManagerModel();
        manager.setDep_mng_name(new TypeString("DM1"));
        manager.sequencePpoints.add(new SequencePpointModel());
        exercise.departureManagers.add(manager);

        // The parser reads a byte stream here, so the text is encoded as UTF-8 first.
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(new ByteArrayInputStream(exercise.toString().getBytes("UTF-8"))).getDocumentElement();
        assertEquals("EX1", root.getAttribute("exercise_name"));
        Element nested = (Element) root.getElementsByTagName("DepartureManager").item(0);
        assertEquals("DM1", nested.getAttribute("dep_mng_name"));
        // The point has no values set, so this count shows that even an empty child is written
        // inside its parent.
        assertEquals(1, nested.getElementsByTagName("SequencePpoint").getLength());
    }
}
