/*
 * Prints how a regex splits a dotted event class name and rewrites it into message and adapter
 * names.
 */
package test.atc.ccs;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexTest {
    
    public static void main(String args[]) {
        
        String s = "torretec.ccs.client.FredEvent";
        
        Pattern p = Pattern.compile("(\\w+)\\.(\\w+)Event$");
        
        Matcher m = p.matcher(s);
        
        // Matching starts at "client", giving first "client" and second "Fred".
        if(m.find()) {
            System.out.println("first: " + m.group(1));
            System.out.println("second: " + m.group(2));
        }

        // This gives "torretec.ccs.server.FredMessage", so "same !" is not printed.
        String s1 = s.replaceFirst("(\\w+)\\.(\\w+)Event$", "server\\.$2Message");
        
        if(s1.equals(s)) System.out.println("same !");
        
        System.out.println(s.replaceFirst("(\\w+)\\.(\\w+)Event$", "adapter\\.$2Adapter"));
        
    }
        
        
}
