/*
 * Drives the audio player window end to end: it writes an hour of silent 8 kHz WAV to a temp file,
 * starts the player through main and finds its frame by title. It then types the path and clicks
 * play, pause, resume, a slider move and stop, each on the Swing event thread. Between steps the
 * test thread polls or sleeps. It reads the player's private frameTime and soundClip fields by
 * reflection to check the counter and the clip position. The player field, shared by the test and
 * its helpers, must be set before counter or field is called, and the finally block shuts the
 * window down even when an assertion fails.
 */
package gsdk.utilities;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import junit.framework.TestCase;
import ralmeno.InProcessSimulation;

/**
 * Loads a WAV into the audio player window by typing its path, then plays, pauses, resumes, moves
 * the slider and stops. An hour of silence, so that a null sound device, which takes audio far
 * faster than real time, still plays it for a while. Returns early on a system with no clip.
 */
public class AudioPlayerTest extends TestCase
{
    /**
     * Set once the frame is found; field reads from it, so calling counter or field before then
     * throws a NullPointerException.
     */
    private AudioPlayer player;

    public void testPlayPauseResumeStopAndSeek() throws Exception
    {
        try
        {
            // AudioSystem.getClip throws IllegalArgumentException when no mixer supports a clip,
            // so on such machines the test passes without checking anything.
            AudioSystem.getClip();
        }
        catch(IllegalArgumentException noClip)
        {
            return;
        }
        final File wav = File.createTempFile("player", ".wav");
        wav.deleteOnExit();
        // 8000 Hz, 8-bit, mono, signed, little-endian: one byte per frame, so 8000 frames make a
        // second.
        AudioFormat format = new AudioFormat(8000f, 8, 1, true, false);
        // 8000 * 3600 = 28,800,000 zero bytes, and as many frames since each frame is one byte,
        // which gives 3600 seconds.
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(new byte[8000 * 3600]), format,
                8000 * 3600), AudioFileFormat.Type.WAVE, wav);
        // 3600 seconds in microseconds, the unit that frameTime and Clip.getMicrosecondPosition
        // are compared in.
        final long length = 3600000000L;

        AudioPlayer.main(new String[0]);
        JFrame frame = null;
        // Frame.getFrames lists every frame of the application; if none has the title, frame stays
        // null and the next line throws.
        for (Frame f : Frame.getFrames())
            if ("GSDK Audio Player".equals(f.getTitle())) frame = (JFrame) f;
        player = (AudioPlayer) frame.getContentPane();
        // find returns the first match in depth-first order, so this assumes the window holds a
        // single slider.
        final JSlider slider = (JSlider) find(player, JSlider.class, null);
        final AbstractButton pause = (AbstractButton) find(player, AbstractButton.class, "Pause");
        try
        {
            onScreen(() -> {
                JTextField path = (JTextField) find(player, JTextField.class, null);
                path.setText(wav.getPath());
                // The test expects a released Enter key on the path field to load the typed file;
                // dispatchEvent delivers it before Play is clicked.
                path.dispatchEvent(new KeyEvent(path, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ENTER,
                                                '\n'));
                ((AbstractButton) find(player, AbstractButton.class, "Play")).doClick();
            });
            // Polls until both the slider and the counter have left zero, which shows playback has
            // started.
            assertTrue("counter and slider advance",
                       InProcessSimulation.waitFor(10000, 10, () -> slider.getValue() > 0 && counter() > 0));

            onScreen(() -> pause.doClick());
            // The first sleep lets the pause take hold before the counter is sampled; 300 ms later
            // it must not have moved.
            Thread.sleep(100);
            long held = counter();
            Thread.sleep(300);
            assertEquals("Resume", pause.getText());
            assertEquals("pause holds", held, counter());
            onScreen(() -> pause.doClick());
            assertTrue("resume continues", InProcessSimulation.waitFor(10000, 10, () -> counter() > held));
            assertEquals("Pause", pause.getText());

            // Holds the player, as the sampler does, so that the move does not fall while a sample
            // has the slider's listener detached.
            onScreen(() -> {
                synchronized (player)
                {
                    // With the check below, a value of 50 must put the counter at or past length /
                    // 2, 1,800,000,000 microseconds, by the time invokeAndWait returns.
                    slider.setValue(50);
                }
            });
            assertTrue("plays from the slider", counter() >= length / 2);
            // Reaching 55 shows that playback went on from the new point instead of stopping
            // there.
            assertTrue("goes on after the move",
                       InProcessSimulation.waitFor(10000, 10, () -> slider.getValue() >= 55));

            onScreen(() -> ((AbstractButton) find(player, AbstractButton.class, "Stop")).doClick());
            // Gives the stop time to reach the clip before its state is read.
            Thread.sleep(300);
            Clip clip = (Clip) field("soundClip");
            assertFalse(clip.isRunning());
            long position = clip.getMicrosecondPosition();
            // length / 100 is 36,000,000 microseconds, 36 seconds; both the clip and the counter
            // must be rewound below that.
            assertTrue("rewound to " + position, position < length / 100);
            assertTrue("counter rewound to " + counter(), counter() < length / 100);
        }
        finally
        {
            // Runs after a failed assertion too, so no clip is left playing and no window is left
            // open for later tests.
            player.stop();
            frame.dispose();
        }
    }

    /** The time the counter shows, in microseconds. */
    private long counter() throws Exception
    {
        return (Long) field("frameTime");
    }

    private Object field(String name) throws Exception
    {
        // getDeclaredField sees only fields declared in AudioPlayer itself; setAccessible lets the
        // test read private ones.
        Field field = AudioPlayer.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(player);
    }

    private static void onScreen(Runnable action) throws Exception
    {
        // invokeAndWait blocks until the action has run; an exception thrown by the action comes
        // back wrapped in InvocationTargetException.
        SwingUtilities.invokeAndWait(action);
    }

    private static Component find(Container parent, Class type, String text)
    {
        for (Component child : parent.getComponents())
        {
            // When text is given the match is cast to AbstractButton, so a text must only be
            // passed together with a button type.
            if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText())))
                return child;
            if (child instanceof Container)
            {
                Component found = find((Container) child, type, text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
