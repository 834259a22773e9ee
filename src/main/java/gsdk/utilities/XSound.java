package gsdk.utilities;

import java.io.File;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;

/**
 * A sound clip read from a .wav or .au file into the default clip of the system.
 */
public class XSound
{
   Clip clip;

   /**
    * Reads the whole file into a new clip. A file that cannot be read, or a system without a clip,
    * is reported and leaves nothing to play.
    */
   public void openSound(File file)
   {
      clip = null;
      try (AudioInputStream stream = AudioSystem.getAudioInputStream(file))
      {
         Clip newClip = AudioSystem.getClip();
         newClip.open(stream);
         clip = newClip;
      }
      catch(Exception e)
      {
         Reporter.Error("Cannot open sound " + file, e);
      }
   }
}
