/*
 * Starts the app under Robolectric and drives it from the command line. run first prints any log
 * lines already recorded, then sends later logging to standard output, starts the app and lets it
 * settle for a second. It then hands each call parsed from the calls property to invoke. invoke
 * finds the class and a public static method by name and argument count, convert turns each
 * argument text into its parameter type, and split breaks both the call list and an argument list
 * at separators outside quotes.
 */
package org.cocos2dx.javascript;

import com.bytedance.msdk.api.v2.ad.GMAdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command, not a test: mvn -q test -Dtest=Launch -Dcalls="MyAdManager.showVideo()".
 * It starts the app on Robolectric's phone as Android does, then makes the script's calls given in
 * calls (Class.method(arg, ...), separated by ';', quotes around a text that holds one), letting
 * the phone run after each. It prints each call's result and the app's log.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void run() throws Exception {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // The log type is an android.util.Log priority, where VERBOSE is 2, so subtracting 2
            // picks the level's letter: priority 6 (ERROR) gives 'E'.
            System.out.println("VDIWEA".charAt(item.type - 2) + "/" + item.tag + ": " + item.msg);
        }
        // From here on log lines go straight to standard output, which is why the earlier ones
        // were printed by hand above.
        ShadowLog.stream = System.out;
        Phone.start();
        Phone.run(1000);
        for (String call : split(System.getProperty("calls", ""), ';')) {
            System.out.println(">>> " + call);
            System.out.println("<<< " + invoke(call));
            // Waits the ad play time plus two seconds, so a video started by the call can end and
            // report back before the next call.
            Phone.run(GMAdActivity.PLAY_MILLIS + 2000);
        }
        System.out.println("activities started: " + Phone.startedActivities);
    }

    private static Object invoke(String call) throws Exception {
        int open = call.indexOf('(');
        // Searching backwards from the parenthesis finds the dot before the method name even in a
        // qualified class name: for "a.b.C.m(1)" dot is 5, the class is "a.b.C" and the method is
        // "m".
        int dot = call.lastIndexOf('.', open);
        String className = call.substring(0, dot);
        // A bare class name is looked up in this package; a name with a dot is used as given.
        Class<?> type = Class.forName(className.contains(".") ? className : "org.cocos2dx.javascript." + className);
        List<String> args = split(call.substring(open + 1, call.lastIndexOf(')')), ',');
        // The first public static method with the right name and parameter count wins; overloads
        // with the same count are not told apart by type.
        for (Method method : type.getMethods()) {
            if (method.getName().equals(call.substring(dot + 1, open).trim()) && Modifier.isStatic(method.getModifiers())
                    && method.getParameterCount() == args.size()) {
                Object[] values = new Object[args.size()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = convert(args.get(i), method.getParameterTypes()[i]);
                }
                return method.invoke(null, values);
            }
        }
        throw new IllegalArgumentException("no static method for " + call);
    }

    private static Object convert(String text, Class<?> type) {
        // One leading quote of either kind strips the first and last character, so 'x' becomes x;
        // a lone quote character is left as it is.
        if (text.length() > 1 && (text.charAt(0) == '"' || text.charAt(0) == '\'')) {
            text = text.substring(1, text.length() - 1);
        }
        // Only int, float and boolean are parsed; every other parameter type is handed the text
        // itself.
        if (type == int.class) {
            return Integer.parseInt(text);
        } else if (type == float.class) {
            return Float.parseFloat(text);
        } else if (type == boolean.class) {
            return Boolean.parseBoolean(text);
        }
        return text;
    }

    /** The trimmed, non-empty parts of text between the separators that stand outside quotes. */
    private static List<String> split(String text, char separator) {
        List<String> parts = new ArrayList<>();
        StringBuilder part = new StringBuilder();
        char quote = 0;
        // The extra separator at the end flushes the last part through the same branch as the
        // others.
        for (char c : (text + separator).toCharArray()) {
            if (c == separator && quote == 0) {
                if (part.toString().trim().length() > 0) {
                    parts.add(part.toString().trim());
                }
                part.setLength(0);
                continue;
            }
            if (c == '"' || c == '\'') {
                // A quote opens when none is open and closes only on the same character, so an
                // apostrophe inside double quotes stays text. Quotes stay in the part for convert
                // to strip.
                quote = quote == 0 ? c : quote == c ? 0 : quote;
            }
            part.append(c);
        }
        return parts;
    }
}
