package gsdk.utilities;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import junit.framework.TestCase;

public class XSoundTest extends TestCase
{
    /**
     * Plays a 0.1 s WAV to its end; returns early on a system with no clip (no sound device).
     */
    public void testPlaysWavToTheEnd() throws Exception
    {
        try
        {
            AudioSystem.getClip();
        }
        catch(IllegalArgumentException noClip)
        {
            return;
        }
        AudioFormat format = new AudioFormat(8000f, 16, 1, true, false);
        byte[] samples = new byte[1600];
        for(int i = 0; i < 800; i++) samples[2 * i + 1] = (byte)(i % 16 < 8 ? 40 : -40);
        File wav = File.createTempFile("xsound", ".wav");
        wav.deleteOnExit();
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(samples), format, 800),
                          AudioFileFormat.Type.WAVE, wav);

        XSound sound = new XSound();
        sound.openSound(wav);
        assertEquals(800, sound.clip.getFrameLength());
        sound.play();
        long end = System.currentTimeMillis() + 5000;
        while(sound.clip.getFramePosition() < 800 && System.currentTimeMillis() < end)
            Thread.sleep(20);
        assertEquals(800, sound.clip.getFramePosition());
        sound.clip.close();
    }

    /**
     * A file that is not audio leaves nothing to play; needs no sound device.
     */
    public void testNotAudioLeavesNothingToPlay() throws Exception
    {
        File text = File.createTempFile("xsound", ".wav");
        text.deleteOnExit();
        FileWriter writer = new FileWriter(text);
        writer.write("not a sound");
        writer.close();
        XSound sound = new XSound();
        sound.openSound(text);
        assertNull(sound.clip);
        sound.play();
    }
}
