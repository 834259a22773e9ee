/*
 * Swing panel that loads a WAV or AU file into a Clip through XSound, then plays, pauses, resumes,
 * stops and seeks it, showing the position on a slider and a seconds counter. Buttons, the Enter
 * key and slider moves all go through one ActionHandler to the player methods. Starting a clip
 * starts a java.util.Timer whose SamplerEvent copies the clip position into frameTime and the
 * slider every DELAY ms. ProgressMonitor ends that sampling when the clip stops at its end.
 * soundClip, timer, paused and frameTime are shared by the Swing, timer and line-event threads, so
 * stop, playFrom and both listeners lock the player.
 */
package gsdk.utilities;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class AudioPlayer extends JPanel
{

   /**
    * Order matches the index constants STOP to RESUME; the constructor makes buttons for the first
    * three only, and Resume is reached by relabelling the Pause button.
    */
   public static String[] playerNames = new String[]
      {"Stop", "Play", "Pause", "Resume"};

   /**
    * Compared against the upper-cased path, so the suffix match ignores case.
    */
   public static String WAV = ".WAV", AU = ".AU";

   /**
    * Milliseconds, used as both the first delay and the period of the sampling timer.
    */
   public static long DELAY = 50;

   public static int STOP = 0, PLAY = 1, PAUSE = 2, RESUME = 3;

   private ActionHandler actions = new ActionHandler();

   private JSlider slider;

   private JTextField clip;

   private File lastFile;

   private Clip soundClip;

   private Timer timer;

   private boolean paused;

   private JButton pauseButton;

   /**
    * Last known clip position in microseconds; the counter shows it in seconds.
    */
   private long frameTime;

   private FrameCounter counter;

   private DecimalFormat format;

   private XSound sound;

   public class FrameCounter extends JPanel
   {
      long count = 0;

      Font font;

      FontMetrics metrics;

      public FrameCounter()
      {
         setBackground(Color.white);
         enableEvents(AWTEvent.MOUSE_EVENT_MASK);
         font = getFont();
         metrics = getFontMetrics(font);
      }

      public void paintComponent(Graphics g)
      {
         super.paintComponent(g);
         // Microseconds to seconds: 2,500,000 gives 2.5, printed by "##0.000" as "2.500".
         String count = format.format(frameTime/1.e6);
         Rectangle2D bounds = metrics.getStringBounds(count, g);
         int dx = (int)(getWidth() - bounds.getWidth())/2;
         int dy = (int)(getHeight() - bounds.getHeight())/2;
         // drawString takes the baseline, so drawing at height minus dy roughly centres the text
         // vertically.
         g.drawString(count, dx, getHeight() - dy);
      }
   }

   public class SamplerEvent extends TimerTask
   {
      public void run()
      {
         // Holds the player so that a sample cannot show the old position after stop() has run.
         synchronized(AudioPlayer.this)
         {
            if(soundClip != null && soundClip.isRunning())
            {
               frameTime = soundClip.getMicrosecondPosition();
               long time = soundClip.getMicrosecondLength();
               // Clamps so the slider cannot be pushed past its maximum.
               if(frameTime > time)
                  frameTime = time;
System.out.println("Time " + frameTime + " from " + time);
               int min = slider.getMinimum(), max = slider.getMaximum();
               // With the default 0..100 slider, 1,000,000 of 4,000,000 microseconds gives 25.
               int progress = (int)((double)frameTime/time*(max - min)) + min;
               // Goes through setSliderValue so this programmatic move does not fire stateChanged
               // and seek the clip.
               setSliderValue(progress);
               counter.repaint();
            }
         }
      }
   }
   public class ProgressMonitor implements LineListener
   {
      public void update(LineEvent e)
      {
         // STOP also arrives when the clip is paused, stopped or moved by the slider, and may come
         // after it has been started again; only a stop at its end ends the sampling, and a stop()
         // that came first, even there, has already cancelled the timer and rewound.
         synchronized(AudioPlayer.this)
         {
            if(soundClip != null && e.getType() == LineEvent.Type.STOP)
            {
               // While paused the timer is kept so resume can continue sampling, and a clip that
               // has been started again keeps its timer.
               if(paused || timer == null || e.getFramePosition() < soundClip.getFrameLength()
                  || soundClip.getFramePosition() < soundClip.getFrameLength()) return;
               // Shows the full length on the counter once the clip has played to its end.
               frameTime = soundClip.getMicrosecondLength();
               timer.cancel();
               timer = null;
               counter.repaint();
            }
         }
      }
   }
   public class ActionHandler extends KeyAdapter
      implements ActionListener, ChangeListener
   {
      /**
       * Dispatches on the button text; pause and resume take the source button because one button
       * toggles between both labels.
       */
      public void actionPerformed(ActionEvent e)
      {
         String command = e.getActionCommand();
         if(command.equals("Browse")) browse();
         else if(command.equals(playerNames[PLAY])) play();
         else if(command.equals(playerNames[PAUSE]))
            pause((JButton)e.getSource());
         else if(command.equals(playerNames[RESUME]))
            resume((JButton)e.getSource());
         else if(command.equals(playerNames[STOP])) stop();
         counter.repaint();
      }

      public void keyReleased(KeyEvent e)
      {
         // Enter in the path field loads that file if it exists and has a WAV or AU suffix;
         // anything else is ignored.
         if(e.getKeyChar() == '\n')
         {
            File file = new File(clip.getText());
            if(file != null && file.exists())
            {
               String filename = file.getAbsolutePath();
               if(filename.toUpperCase().endsWith(WAV) ||
                  filename.toUpperCase().endsWith(AU))
                  loadWav(file);
            }
         }
      }

      /**
       * A user slider move seeks: with range 0..100 and value 50 the proportion is 0.5, so play
       * restarts at half the clip length.
       */
      public void stateChanged(ChangeEvent e)
      {
         if(e.getSource() instanceof JSlider)
         {
            JSlider timeSlider = (JSlider)e.getSource();
            double interval = timeSlider.getMaximum() -
               timeSlider.getMinimum();
            double value = timeSlider.getValue() - timeSlider.getMinimum();
            double proportion = value/interval;
            playFrom(getClipTime(proportion));
            counter.repaint();
         }
      }
   }

   public AudioPlayer()
   {
      super(new BorderLayout());
      JPanel browser = new JPanel();
      clip = (JTextField)browser.add(new JTextField(30));
      clip.addKeyListener(actions);
      JButton browse = (JButton)browser.add(new JButton("Browse"));
      browse.addActionListener(actions);

      JPanel player = new JPanel(new GridLayout(1, 5));
      // Stops one short of the array, creating Stop, Play and Pause.
      for(int b = 0; b < playerNames.length - 1; b++)
      {
         JButton button = (JButton)player.add(new JButton(playerNames[b]));
         button.addActionListener(actions);
         if(b == PAUSE) pauseButton = button;
      }
      // The 1x5 grid holds the three buttons, this label and the counter.
      player.add(new JLabel("COUNTER", JLabel.CENTER));
      counter = (FrameCounter)player.add(new FrameCounter());

      add("North", browser);
      add("Center", player);
      // add returns the component it was given, hence the cast; the slider keeps the default
      // 0..100 range.
      slider = (JSlider)add("South", new JSlider());
      slider.setValue(0);
      slider.addChangeListener(actions);
      format = new DecimalFormat("##0.000");
   }

   public void browse()
   {
      JFileChooser chooser = new JFileChooser();
      // JFileChooser opens in the parent directory when given a file.
      if(lastFile != null)
         chooser.setCurrentDirectory(lastFile);

      chooser.setDialogTitle("Audio Clip Selector...");
      chooser.setApproveButtonText("Load");
      int result = chooser.showOpenDialog(this);
      File file = chooser.getSelectedFile();
      if(file != null && result == JFileChooser.APPROVE_OPTION)
      {
         String filename = file.getAbsolutePath();
         clip.setText(filename);
         if(filename.toUpperCase().endsWith(WAV) ||
            filename.toUpperCase().endsWith(AU))
            loadWav(file);
         // Remembered even when the file was not audio, so the next dialog opens in the same
         // place.
         lastFile = file;
      }
   }

   /**
    * Replaces any previously loaded sound; its clip becomes soundClip, which the controls act on.
    */
   private void loadWav(File file)
   {
      // Stops the old clip and cancels its timer before closing it.
      if(soundClip != null)
      {
         stopClip(false);
         soundClip.close();
      }
      sound = new XSound();
      sound.openSound(file);
      soundClip = sound.clip;
      // soundClip stays null when XSound gives no clip, and every player method then leaves the
      // player idle.
      if(soundClip != null)
         soundClip.addLineListener(new ProgressMonitor());
   }

   /**
    * Plays the clip from its start; nothing to play until a clip has been loaded.
    */
   public void play()
	{
      playFrom(0);
	}

   public void pause(JButton button)
   {
      // Pausing needs a running timer; the clip stops but the timer is kept, and SamplerEvent
      // skips samples while the clip is not running.
      if(soundClip != null && timer != null)
      {
         paused = true;
         soundClip.stop();
         button.setText(playerNames[RESUME]);
      }
   }

   /**
    * Starts the clip from where pause left it, under the timer that pause kept.
    */
   public void resume(JButton button)
   {
      if(soundClip != null && timer != null)
      {
         soundClip.start();
         button.setText(playerNames[PAUSE]);
         paused = false;
      }
   }

   /**
    * Stops the clip and cancels the timer first, so it cannot play on from 0, then rewinds to zero.
    */
   public synchronized void stop()
   {
      if(soundClip != null)
      {
         stopClip(false);
         frameTime = 0L;
         soundClip.setMicrosecondPosition(frameTime);
         setSliderValue(0);
         paused = false;
         pauseButton.setText(playerNames[PAUSE]);
      }
   }

   public void setSliderValue(int value)
   {
      // Detaching the listener stops programmatic moves from triggering a seek.
      slider.removeChangeListener(actions);
      slider.setValue(value);
      slider.addChangeListener(actions);
   }

   /**
    * A running clip is stopped before repositioning, then startClip restarts it and any pause
    * state is cleared.
    */
   public synchronized void playFrom(long microSeconds)
   {
      if(soundClip != null)
      {
         if(soundClip.isRunning())
            soundClip.stop();
         soundClip.setMicrosecondPosition(microSeconds);
         startClip();
         paused = false;
         pauseButton.setText(playerNames[PAUSE]);
      }
   }

   public long getClipTime(double proportion)
   {
      if(soundClip != null)
         return (long)(proportion*soundClip.getMicrosecondLength());
      return 0;
   }

   /**
    * Creates a timer only when none exists, so a seek or resume reuses the running sampler.
    */
   public void startClip()
   {
      if(timer == null)
      {
         timer = new Timer();
         timer.schedule(new SamplerEvent(), DELAY, DELAY);
      }
      // Sets the counter to the start point before the first sample arrives.
      frameTime = soundClip.getMicrosecondPosition();
      soundClip.start();
   }

   /**
    * The parameter shadows the field; true stops the clip but keeps the timer, and every call here
    * passes false.
    */
   public void stopClip(boolean paused)
   {
      soundClip.stop();
      frameTime = soundClip.getMicrosecondPosition();
      if(timer == null) return;
      if(!paused)
      {
         timer.cancel();
         timer = null;
      }
   }

   public static void main(String[] args)
   {
      JFrame frame = new JFrame();
      frame.setTitle("GSDK Audio Player");
      frame.setContentPane(new AudioPlayer());
      frame.pack();
      frame.setVisible(true);
   }
}
