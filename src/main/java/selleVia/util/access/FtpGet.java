/*
 * Downloads one remote file from an FTP server in binary mode into a local directory, all inside
 * the constructor, and throws any failure to the caller. The local file takes the remote name
 * after its last separator, and each stream that was opened is closed.
 */
package selleVia.util.access;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class FtpGet {

    public FtpGet(String server, String user, String passwd, String URL_in, String URL_out) throws Exception
    {
        String sep ;
        // "/" is used only when a slash appears after the first character, so "dir/a.bin" is saved
        // as "a.bin".
        if (URL_in.indexOf("/") > 0)
            sep = "/";
        else
            sep = "\\";
        
        // ";type=i" asks for a binary transfer
        InputStream in = new URL("ftp://" + user + ":" + passwd + "@" + server + "/" + URL_in + ";type=i").openStream();
        try {
            // open a LOCAL stream
            String absoluteFicName = URL_out + System.getProperty("file.separator") + URL_in.substring(URL_in.lastIndexOf(sep)+1);

            File file = new File(absoluteFicName);
            OutputStream localFile = new FileOutputStream(file);
            try {
                // read the remote file, and write it locally
                byte[] c = new byte[1000];
                int read = 0;
                // Only the bytes filled by each read are written.
                while((read = in.read(c)) != -1)
                    localFile.write(c, 0, read);
            } finally {
                localFile.close();
            }
        } finally {
            in.close();
        }
    }
    
}
