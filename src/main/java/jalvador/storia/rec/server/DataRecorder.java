/*
 * Contract for a startable plugin that can also be told to stop recording.
 */
package jalvador.storia.rec.server;

import gsdk.plugins.Plugin;
import gsdk.plugins.Startable;

public interface DataRecorder extends Plugin, Startable {

    public void stopRecording();

}
