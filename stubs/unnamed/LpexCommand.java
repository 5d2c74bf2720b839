/*
 * Stand-in for the host editor: the editor's plug-in interface (LpexCommand) over a plain
 * in-memory editor, plus a runner (main) that plays the host's part. It loads the files named on
 * its command line as documents, reads editor commands from standard input, one a line, and runs
 * each; the command "java <class> [parm]" calls that plug-in's lpexEntry(parm). At the end of
 * input it waits until every window is closed, calls the plug-ins' lpexDocExit and lpexExit, and
 * prints each document and the GLOBAL values. Only the commands and parameters that the plug-ins
 * use are served.
 */
package unnamed;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.*;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.*;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class LpexCommand
{
    /** One text element of a document. */
    static class Line
    {
        String text, fonts, date;
        boolean pending;

        Line(String text, String fonts, String date)
        {
            this.text = text;
            this.fonts = fonts;
            this.date = date;
        }
    }

    /** One document. */
    static class Doc
    {
        int number;
        String name = "";
        String profile = "";
        boolean readOnly, browse;
        Vector<Line> lines = new Vector<Line>();
        Hashtable<String, String> docvars = new Hashtable<String, String>();
        int element;            // current element, 0 = none
        int cursorCol = 1;
        String parser = "";
        String autoparse = "on";
    }

    static final Object lock = new Object();
    static Vector<Doc> docs = new Vector<Doc>();
    static Doc current;
    static int lastDocNumber;
    static Hashtable<String, String> values = new Hashtable<String, String>();
    static Vector<String> messageLog = new Vector<String>();
    static Vector<Class<?>> pluginsUsed = new Vector<Class<?>>();
    static Vector<Class<?>> docExitPlugins = new Vector<Class<?>>();
    static boolean parsing;

    //---------------------------------------------------------------- static API
    public static int lpexCommand(String command)
    {
        if (command == null)
            return 0;
        String cmd = stripLeading(command);
        if (cmd.trim().length() == 0)
            return 0;
        String word = firstToken(cmd).toUpperCase(Locale.ROOT);
        String rest = stripLeading(cmd.substring(firstToken(cmd).length()));

        // commands that run outside the state lock
        if (word.equals("JAVA"))
            return runPlugin(rest);
        if (word.equals("MULT"))
            return runMult(rest);
        if (word.equals("LINEREAD"))
            return lineRead(rest);
        if (word.equals("MACRO"))
            return runMacro(rest);
        if (word.equals("TRIGGER"))
            return trigger();
        if (word.equals("QUIT"))
            return quit();
        if (word.equals("INSERT"))
            return insert(cmd.length() > 6 ? cmd.substring(7) : "");

        synchronized (lock)
        {
            return stateCommand(word, rest, cmd);
        }
    }

    public static int lpexCall(String cmd, String parm)
    {
        return lpexCommand(cmd + " " + parm);
    }

    public static String lpexGetParm(String name)
    {
        synchronized (lock)
        {
            String value = parm(name == null ? "" : name.trim().toUpperCase(Locale.ROOT));
            return value == null ? "" : value;
        }
    }

    public static int lpexGetIntParm(String name)
    {
        try
        {
            return Integer.parseInt(lpexGetParm(name).trim());
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }

    public static String lpexGetText()
    {
        synchronized (lock)
        {
            Line line = currentLine();
            return line == null ? "" : line.text;
        }
    }

    public static int lpexSetText(String text)
    {
        Doc doc;
        Line line;
        synchronized (lock)
        {
            line = currentLine();
            if (line == null)
                return 1;
            doc = current;
            line.text = text;
            line.fonts = plainFonts(text);
            line.date = today();
        }
        lineChanged(doc, line);
        return 0;
    }

    public static String lpexGetFonts()
    {
        synchronized (lock)
        {
            Line line = currentLine();
            return line == null ? "" : line.fonts;
        }
    }

    public static int lpexNext()
    {
        return lpexCommand("NEXT");
    }

    public static String lpexProfile()
    {
        return lpexGetParm("PROFILE");
    }

    //---------------------------------------------------------------- parameters
    private static String parm(String name)
    {
        Doc doc = current;
        Line line = currentLine();
        if (name.startsWith("DOCVAR."))
            return doc == null ? "" : doc.docvars.get(name);
        if (name.equals("NAME"))
            return doc == null ? "" : doc.name;
        if (name.equals("DOCNUM"))
            return doc == null ? "0" : String.valueOf(doc.number);
        if (name.equals("PROFILE"))
            return doc == null ? "" : doc.profile;
        if (name.equals("READONLY"))
            return doc == null ? "" : (doc.readOnly ? "ON" : "OFF");
        if (name.equals("BROWSE"))
            return doc == null ? "" : (doc.browse ? "ON" : "OFF");
        if (name.equals("TEXTLIMIT"))
            return doc == null ? "" : values.getOrDefault(name, "100");
        if (name.equals("ELEMENT"))
            return doc == null ? "0" : String.valueOf(doc.element);
        if (name.equals("ELEMENTS") || name.equals("LINES"))
            return doc == null ? "0" : String.valueOf(doc.lines.size());
        if (name.equals("CURSORCOL"))
            return doc == null ? "" : String.valueOf(doc.cursorCol);
        if (name.equals("SHOW"))
            return line == null ? "" : "OFF";
        if (name.equals("CONTENT"))
            return line == null ? "" : line.text;
        if (name.equals("LENGTH"))
            return line == null ? "0" : String.valueOf(line.text.length());
        if (name.equals("PREFIX"))
            return line == null ? "" : zeroPad(doc.element, 6) + line.date;
        if (name.equals("PENDING"))
            return line != null && line.pending ? "CHANGE" : "";
        if (name.equals("PARSER"))
            return doc == null ? "" : doc.parser;
        if (name.equals("VERSION"))
            return "1.0";
        return values.get(name);
    }

    //---------------------------------------------------------------- commands under the lock
    private static int stateCommand(String word, String rest, String cmd)
    {
        Doc doc = current;
        String[] tokens = rest.trim().length() == 0 ? new String[0] : rest.trim().split("\\s+");
        // The MSG command here prints its text to standard output and adds it to messageLog, while
        // the editor shows the text in its message area.
        if (word.equals("MSG"))
        {
            if (rest.length() > 0)
            {
                System.out.println(rest);
                messageLog.addElement(rest);
            }
            return 0;
        }
        if (word.equals("SET"))
        {
            String name = firstToken(rest);
            set(name.toUpperCase(Locale.ROOT), stripLeading(rest.substring(name.length())));
            return 0;
        }
        if (word.equals("LX"))
            return lx(rest);
        if (word.equals("GODOC") && tokens.length > 1)
        {
            String key = tokens[0].toUpperCase(Locale.ROOT);
            String arg = rest.trim().substring(tokens[0].length()).trim();
            for (Doc d : docs)
                if (key.equals("DOCNUM") ? String.valueOf(d.number).equals(arg) : d.name.equals(arg))
                {
                    current = d;
                    return 0;
                }
            return 1;
        }
        if (word.equals("LXLPEX") && tokens.length > 1 && tokens[0].equalsIgnoreCase("SET") && tokens[1].equalsIgnoreCase("NAME"))
        {
            if (doc == null)
                return 1;
            doc.name = rest.trim().substring(3).trim().substring(4).trim();
            return 0;
        }
        if (word.equals("LP_SAVE"))
            return save(doc);
        if (word.equals("TOP"))
        {
            if (doc == null)
                return 1;
            doc.element = doc.lines.isEmpty() ? 0 : 1;
            doc.cursorCol = 1;
            return 0;
        }
        if (word.equals("NEXT"))
        {
            if (doc == null || doc.element >= doc.lines.size())
                return 1;
            doc.element++;
            return 0;
        }
        if (word.equals("FIND") && tokens.length > 1)
        {
            String last = tokens[tokens.length - 1];
            boolean emphasis = tokens[0].equalsIgnoreCase("EMPHASIS");
            if (!tokens[0].equalsIgnoreCase("ELEMENT") && !emphasis)
                return unknown(cmd);
            int n = toInt(last);
            if (doc == null || n < 1 || n > doc.lines.size())
                return 1;
            doc.element = n;
            if (emphasis)
                doc.cursorCol = 1;
            return 0;
        }
        if (word.equals("DELETE"))
        {
            if (doc == null || doc.element == 0)
                return 1;
            int n = tokens.length > 0 ? toInt(tokens[0]) : 1;
            for (int i = 0; i < n && doc.element <= doc.lines.size(); i++)
                doc.lines.removeElementAt(doc.element - 1);
            if (doc.element > doc.lines.size())
                doc.element = doc.lines.size();
            return 0;
        }
        if (word.equals("CODE") && tokens.length > 0)
        {
            if (tokens[0].equals(">"))
            {
                String file = rest.trim().substring(1).trim();
                if (file.indexOf('#') >= 0)
                    file = file.substring(0, file.indexOf('#'));
                if (!new File(file).exists())
                    return 1;
                lx("/V " + file);
                return 0;
            }
            if (tokens[0].equalsIgnoreCase("USERINFO"))
            {
                String server = rest.trim().substring(8).trim();
                if (server.length() == 0)
                    return 1;
                evfCons settings = new evfCons();
                String user = settings.ccGetUserID(server);
                String password = settings.ccGetUserPassword(server);
                values.put("GLOBAL.CODETEMPINFOU", user == null || user.length() == 0 ? System.getProperty("user.name") : user);
                values.put("GLOBAL.CODETEMPINFOP", password == null ? "" : password);
                values.put("GLOBAL.CODETEMPINFOH", server);
                return 0;
            }
            return unknown(cmd);
        }
        if (word.equals("ALARM") || word.equals("SSHOW") || word.equals("EMSG") || word.equals("LP_RINGSPLIT")
            || word.equals("LP_MACROLOG") || word.endsWith("PAR"))
            return 0;
        return unknown(cmd);
    }

    private static int unknown(String cmd)
    {
        System.err.println("unknown command: " + cmd);
        return 1;
    }

    private static void set(String name, String value)
    {
        Doc doc = current;
        if (name.startsWith("DOCVAR."))
        {
            if (doc != null)
                doc.docvars.put(name, value);
        }
        else if (name.equals("CURSORCOL"))
        {
            if (doc != null)
                doc.cursorCol = toInt(value.trim());
        }
        else if (name.equals("PARSER"))
        {
            if (doc != null)
                doc.parser = value;
        }
        else if (name.equals("AUTOPARSE"))
        {
            if (doc != null)
                doc.autoparse = value.trim();
        }
        else
            values.put(name, value);
    }

    /** LX [/options] name: 2 new document, 0 already current, 3 loaded and now current. */
    private static int lx(String rest)
    {
        String type = null;
        boolean view = false;
        String name = rest.trim();
        // the options are the words the plug-ins send; the rest is the file name
        while (Arrays.asList("/NFL", "/V", "/ST").contains(firstToken(name).toUpperCase(Locale.ROOT)))
        {
            String option = firstToken(name);
            name = name.substring(option.length()).trim();
            if (option.equalsIgnoreCase("/V"))
                view = true;
            else if (option.equalsIgnoreCase("/ST"))
            {
                type = firstToken(name);
                name = name.substring(type.length()).trim();
            }
        }
        if (name.length() > 0)
            for (Doc d : docs)
                if (d.name.equals(name))
                {
                    if (d == current)
                        return 0;
                    current = d;
                    return 3;
                }
        Doc doc = load(name, name);
        if (type != null)
            doc.profile = profileOf(type);
        doc.browse = view;
        return 2;
    }

    private static int save(Doc doc)
    {
        if (doc == null || doc.name.length() == 0)
            return -1;
        File file = new File(doc.name);
        if (!file.exists() && doc.name.indexOf('\\') >= 0)
        {
            File other = new File(lastBackslashAsSlash(doc.name));
            if (other.getParentFile() != null && other.getParentFile().isDirectory())
                file = other;
        }
        try
        {
            PrintWriter out = new PrintWriter(new FileWriter(file));
            for (Line line : doc.lines)
                out.println(line.text);
            out.close();
            return out.checkError() ? -1 : 0;
        }
        catch (IOException e)
        {
            return -1;
        }
    }

    //---------------------------------------------------------------- commands outside the lock
    private static int runMult(String rest)
    {
        if (rest.length() == 0)
            return 0;
        String sep = rest.substring(0, 1);
        int rc = 0;
        for (String part : rest.substring(1).split(java.util.regex.Pattern.quote(sep)))
        {
            part = stripLeading(part);
            if (part.length() == 0)
                continue;
            int r = lpexCommand(part);
            if (rc == 0)
                rc = r;
        }
        return rc;
    }

    private static int insert(String text)
    {
        Doc doc;
        Line line;
        synchronized (lock)
        {
            doc = current;
            if (doc == null)
                return 1;
            line = new Line(text, plainFonts(text), today());
            int at = Math.min(doc.element, doc.lines.size());
            doc.lines.insertElementAt(line, at);
            doc.element = at + 1;
        }
        lineChanged(doc, line);
        return 0;
    }

    private static int quit()
    {
        Doc doc;
        synchronized (lock)
        {
            doc = current;
            if (doc == null)
                return 1;
        }
        docExit(doc);
        synchronized (lock)
        {
            docs.removeElement(doc);
            current = docs.isEmpty() ? null : docs.lastElement();
        }
        return 0;
    }

    private static int trigger()
    {
        Doc doc;
        Vector<Line> marked = new Vector<Line>();
        synchronized (lock)
        {
            doc = current;
            if (doc == null)
                return 0;
            for (Line line : doc.lines)
                if (line.pending)
                    marked.addElement(line);
        }
        for (Line line : marked)
            lineChanged(doc, line);
        synchronized (lock)
        {
            for (Line line : doc.lines)
                line.pending = false;
        }
        return 0;
    }

    /** Marks the line pending and runs the document's parser for it, unless a parser is running. */
    private static void lineChanged(Doc doc, Line line)
    {
        String parser;
        synchronized (lock)
        {
            line.pending = true;
            if (parsing || doc.autoparse.equalsIgnoreCase("off") || doc.parser.trim().length() == 0
                || doc.lines.indexOf(line) < 0)
                return;
            parsing = true;
            current = doc;
            doc.element = doc.lines.indexOf(line) + 1;
            parser = doc.parser;
        }
        try
        {
            lpexCommand(parser);
        }
        finally
        {
            synchronized (lock)
            {
                line.pending = false;
                parsing = false;
            }
        }
    }

    private static int lineRead(String rest)
    {
        final int max = Math.max(toInt(rest.trim()), 0);
        final String title, prompt;
        synchronized (lock)
        {
            title = values.containsKey("LINEREAD.TITLE") ? values.get("LINEREAD.TITLE") : "";
            prompt = values.containsKey("LINEREAD.PROMPT") ? values.get("LINEREAD.PROMPT") : "";
        }
        if (GraphicsEnvironment.isHeadless())
            return 1;
        final String[] answer = new String[1];
        Runnable dialog = new Runnable() {
            public void run()
            {
                answer[0] = JOptionPane.showInputDialog(null, prompt, title, JOptionPane.QUESTION_MESSAGE);
            }
        };
        try
        {
            if (SwingUtilities.isEventDispatchThread())
                dialog.run();
            else
                SwingUtilities.invokeAndWait(dialog);
        }
        catch (Exception e)
        {
            return 1;
        }
        synchronized (lock)
        {
            String text = answer[0];
            if (text != null && max > 0 && text.length() > max)
                text = text.substring(0, max);
            values.put("LASTKEY", text == null ? "ESCAPE" : "ENTER");
            values.put("LASTLINE", text == null ? "" : text);
        }
        return 0;
    }

    /** macro runcmd <tok> <command>: runs the command in the document's folder. */
    private static int runMacro(String rest)
    {
        String sub = firstToken(rest);
        if (!sub.equalsIgnoreCase("runcmd"))
            return unknown("macro " + rest);
        String tail = stripLeading(rest.substring(sub.length()));
        String command = stripLeading(tail.substring(firstToken(tail).length()));
        File dir = null;
        synchronized (lock)
        {
            if (current != null && current.name.length() > 0)
                dir = new File(current.name).getAbsoluteFile().getParentFile();
        }
        try
        {
            ProcessBuilder builder = new ProcessBuilder("/bin/sh", "-c", command);
            if (dir != null && dir.isDirectory())
                builder.directory(dir);
            builder.environment().put("CLASSPATH", System.getProperty("java.class.path"));
            builder.redirectErrorStream(true);
            Process process = builder.start();
            InputStream in = process.getInputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; )
                System.out.write(buffer, 0, n);
            System.out.flush();
            return process.waitFor();
        }
        catch (Exception e)
        {
            System.err.println("macro runcmd: " + e);
            return 1;
        }
    }

    /** java <class> [parm]: calls the plug-in's lpexEntry(parm), after lpexNotify on first use. */
    private static int runPlugin(String rest)
    {
        String className = firstToken(rest);
        String parm = rest.substring(className.length()).trim();
        Class<?> plugin;
        try
        {
            plugin = Class.forName(className);
        }
        catch (Throwable e)
        {
            System.err.println("java: class not found: " + className);
            return 1;
        }
        boolean first;
        synchronized (lock)
        {
            first = !pluginsUsed.contains(plugin);
            if (first)
                pluginsUsed.addElement(plugin);
        }
        if (first)
        {
            Object notify = callPlugin(plugin, "lpexNotify", null, null);
            if (notify instanceof Integer && (((Integer)notify).intValue() & 1) == 1)
                synchronized (lock)
                {
                    docExitPlugins.addElement(plugin);
                }
        }
        Object rc = callPlugin(plugin, "lpexEntry", String.class, parm);
        return rc instanceof Integer ? ((Integer)rc).intValue() : 1;
    }

    /** Calls a static entry point of a plug-in; null when it is missing or throws. */
    private static Object callPlugin(Class<?> plugin, String method, Class<?> type, Object arg)
    {
        Method m;
        try
        {
            m = type == null ? plugin.getDeclaredMethod(method) : plugin.getDeclaredMethod(method, type);
            m.setAccessible(true);
        }
        catch (Throwable e)
        {
            return null;
        }
        try
        {
            return type == null ? m.invoke(null) : m.invoke(null, arg);
        }
        catch (Throwable e)
        {
            Throwable cause = e instanceof java.lang.reflect.InvocationTargetException ? e.getCause() : e;
            System.err.print(plugin.getName() + "." + method + ": ");
            cause.printStackTrace();
            return null;
        }
    }

    private static void docExit(Doc doc)
    {
        Vector<Class<?>> plugins;
        synchronized (lock)
        {
            current = doc;
            plugins = new Vector<Class<?>>(docExitPlugins);
        }
        for (Class<?> plugin : plugins)
            callPlugin(plugin, "lpexDocExit", int.class, Integer.valueOf(doc.number));
    }

    //---------------------------------------------------------------- documents
    /** Loads a file as a new current document named name. */
    static Doc load(String name, String path)
    {
        Doc doc = new Doc();
        doc.number = ++lastDocNumber;
        doc.name = name;
        File file = new File(path);
        if (!file.exists() && path.indexOf('\\') >= 0)
            file = new File(lastBackslashAsSlash(path));
        String base = file.getName();
        doc.profile = base.lastIndexOf('.') < 0 ? "" : profileOf(base.substring(base.lastIndexOf('.') + 1));
        if (path.length() > 0 && file.isFile())
        {
            doc.readOnly = !file.canWrite();
            String date = new SimpleDateFormat("yyMMdd").format(new Date(file.lastModified()));
            String[] texts = split(read(file));
            String[] fonts = new File(file.getPath() + ".fonts").isFile() ? split(read(new File(file.getPath() + ".fonts"))) : new String[0];
            for (int i = 0; i < texts.length; i++)
            {
                String font = i < fonts.length ? fonts[i] : "";
                while (font.length() < texts[i].length())
                    font += "_";
                doc.lines.addElement(new Line(texts[i], font.substring(0, texts[i].length()), date));
            }
        }
        doc.element = doc.lines.isEmpty() ? 0 : 1;
        if (doc.profile.equals("RPGLE400"))
            doc.parser = "ILEPAR";
        else if (doc.profile.equals("VRPG400"))
            doc.parser = "VPGPAR";
        else if (doc.profile.equals("RPG400"))
            doc.parser = "RPGPAR";
        docs.addElement(doc);
        current = doc;
        return doc;
    }

    private static String read(File file)
    {
        try
        {
            FileInputStream in = new FileInputStream(file);
            byte[] data = in.readAllBytes();
            in.close();
            return new String(data);
        }
        catch (IOException e)
        {
            return "";
        }
    }

    private static String[] split(String text)
    {
        if (text.length() == 0)
            return new String[0];
        if (text.endsWith("\n"))
            text = text.substring(0, text.length() - (text.endsWith("\r\n") ? 2 : 1));
        return text.split("\r?\n", -1);
    }

    static String profileOf(String type)
    {
        String t = type.toUpperCase(Locale.ROOT);
        if (t.equals("RPGLE"))
            return "RPGLE400";
        if (t.equals("RPG"))
            return "RPG400";
        if (t.equals("VRPG"))
            return "VRPG400";
        return t;
    }

    //---------------------------------------------------------------- helpers
    private static Line currentLine()
    {
        Doc doc = current;
        if (doc == null || doc.element < 1 || doc.element > doc.lines.size())
            return null;
        return doc.lines.elementAt(doc.element - 1);
    }

    private static String plainFonts(String text)
    {
        char[] fonts = new char[text.length()];
        Arrays.fill(fonts, '_');
        return new String(fonts);
    }

    private static String today()
    {
        return new SimpleDateFormat("yyMMdd").format(new Date());
    }

    private static String zeroPad(int n, int width)
    {
        String s = String.valueOf(n);
        while (s.length() < width)
            s = "0" + s;
        return s;
    }

    private static String lastBackslashAsSlash(String path)
    {
        int i = path.lastIndexOf('\\');
        return path.substring(0, i) + "/" + path.substring(i + 1);
    }

    private static String stripLeading(String s)
    {
        int i = 0;
        while (i < s.length() && s.charAt(i) == ' ')
            i++;
        return s.substring(i);
    }

    private static String firstToken(String s)
    {
        s = stripLeading(s);
        int i = 0;
        while (i < s.length() && !Character.isWhitespace(s.charAt(i)))
            i++;
        return s.substring(0, i);
    }

    private static int toInt(String s)
    {
        try
        {
            return Integer.parseInt(s.trim());
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }

    //---------------------------------------------------------------- the runner
    public static void main(String[] args) throws Exception
    {
        String installDir = System.getProperty("lpex.installdir", new File(System.getProperty("java.io.tmpdir"), "lpexinstall").getPath());
        new File(installDir).mkdirs();
        new File(installDir + "\\Tmp").mkdirs();
        values.put("GLOBAL.CODEINSTALLDIR", installDir);
        for (String arg : args)
            load(new File(arg).getAbsolutePath(), arg);

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; )
            if (line.trim().length() > 0)
                lpexCommand(line);

        while (anyWindowShowing())
            Thread.sleep(200);
        if (!GraphicsEnvironment.isHeadless())
            SwingUtilities.invokeAndWait(() -> {});   // the handler that closed the last window ends first (e.g. a compile)
        Doc wasCurrent = current;
        for (Doc doc : new Vector<Doc>(docs))
            docExit(doc);
        current = wasCurrent;
        String name = lpexGetParm("NAME");
        for (Class<?> plugin : new Vector<Class<?>>(pluginsUsed))
            callPlugin(plugin, "lpexExit", String.class, name);

        synchronized (lock)
        {
            for (Doc doc : docs)
            {
                System.out.println("== " + (doc.name.length() == 0 ? "(untitled " + doc.number + ")" : doc.name) + " ==");
                for (Line line : doc.lines)
                    System.out.println(line.text);
            }
            for (String key : new TreeSet<String>(values.keySet()))
                if (key.startsWith("GLOBAL."))
                    System.out.println(key + "=" + values.get(key));
        }
        System.out.flush();
        System.exit(0);
    }

    private static boolean anyWindowShowing()
    {
        if (GraphicsEnvironment.isHeadless())
            return false;
        for (Window w : Window.getWindows())
            if (w.isShowing())
                return true;
        return false;
    }
}
