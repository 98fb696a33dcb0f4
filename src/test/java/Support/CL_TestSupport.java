package Support;

import Application.CL_Application;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.prefs.Preferences;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Test helpers: a fresh install folder, empty Preferences, the modal boxes answered and
 * recorded, and System.exit caught.
 */
public class CL_TestSupport
{
	/** the texts of the message boxes shown, in order */
	public static final List<String> MESSAGES = new CopyOnWriteArrayList<String>();
	/** the exit statuses asked for */
	public static final List<Integer> EXITS = new CopyOnWriteArrayList<Integer>();
	/** the answer given to the confirm boxes */
	public static volatile int m_iAnswer = JOptionPane.YES_OPTION;
	/**
	 * One answering thread for the whole JVM, started by the first newInstall.
	 */
	private static Thread m_answerer = null;

	/**
	 * copies the shipped data (src/main/install) and the jars of target/install to a new folder,
	 * so that nothing a start of target/install wrote reaches the tests; makes it the program's
	 * folder, empties the Preferences and starts answering the boxes
	 */
	@SuppressWarnings("removal")
	public static File newInstall(boolean _firstStart) throws Exception
	{
		Path src = Paths.get("src/main/install");
		// Each call gets a new folder under target/tests, so tests never see each other's files.
		Path dst = Files.createTempDirectory(Files.createDirectories(Paths.get("target/tests")), "install");
		try (Stream<Path> s = Files.walk(src))
		{
			for (Path p : (Iterable<Path>) s::iterator)
			{
				// Files.walk gives a folder before its content, so each directory is created
				// before the files copied into it.
				Files.copy(p, dst.resolve(src.relativize(p).toString()), StandardCopyOption.REPLACE_EXISTING);
			}
		}
		try (Stream<Path> s = Files.list(Paths.get("target/install")))
		{
			for (Path p : (Iterable<Path>) s::iterator)
			{
				if (p.toString().endsWith(".jar"))
				{
					Files.copy(p, dst.resolve(p.getFileName().toString()), StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
		// Not a first start: the shipped files are put where a started program keeps them and
		// XMLNEW is removed.
		if (!_firstStart)
		{
			for (String f : new String[] { "DACTYLO.XML", "PARAMETERS.XML", "LANGUAGES.XML" })
			{
				Files.move(dst.resolve("XMLNEW/" + f), dst.resolve("XML/" + f));
			}
			// Files.delete fails on a folder that is not empty, so XMLNEW must hold only these
			// three files.
			Files.delete(dst.resolve("XMLNEW"));
		}
		CL_Application.DEFAULT_JAR = dst.toString();
		// Removing the node clears the stored tries, licence and flags; flush writes the removal
		// at once.
		Preferences.userRoot().node("DactyloMagicPro").removeNode();
		Preferences.userRoot().flush();
		// checkPermission allows everything; only exit is intercepted.
		System.setSecurityManager(new SecurityManager()
		{
			public void checkPermission(java.security.Permission _perm)
			{
			}

			public void checkExit(int _status)
			{
				// The exit of Surefire itself at the end of the run must go through, or the forked
				// JVM would not stop.
				for (StackTraceElement e : new Throwable().getStackTrace())
				{
					if (e.getClassName().startsWith("org.apache.maven.surefire"))
					{
						return;
					}
				}
				EXITS.add(_status);
				// The throw stops System.exit; click catches it so the test goes on.
				throw new SecurityException("exit " + _status);
			}
		});
		if (m_answerer == null)
		{
			m_answerer = new Thread(CL_TestSupport::answerBoxes);
			m_answerer.setDaemon(true);
			m_answerer.start();
		}
		return dst.toFile();
	}

	/**
	 * waits for a visible window holding a component of the type whose text starts with the given one
	 */
	public static <T extends Component> T waitFor(Class<T> _type, String _text) throws Exception
	{
		// 200 rounds of 100 ms: about 20 s before failing.
		for (int i = 0; i < 200; i++)
		{
			for (Window w : Window.getWindows())
			{
				// Window.getWindows also returns hidden and disposed windows, so only visible ones
				// are searched.
				T c = w.isVisible() ? find(w, _type, _text) : null;
				if (c != null)
				{
					return c;
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no " + _type.getSimpleName() + " " + _text);
	}

	/** the component of the type, within the container, whose text starts with the given one */
	public static <T extends Component> T find(Container _c, Class<T> _type, String _text)
	{
		for (Component c : _c.getComponents())
		{
			// A null text matches the first component of the type, searched depth-first in
			// component order.
			if (_type.isInstance(c) && (_text == null || text(c).startsWith(_text)))
			{
				return _type.cast(c);
			}
			T found = c instanceof Container ? find((Container) c, _type, _text) : null;
			if (found != null)
			{
				return found;
			}
		}
		return null;
	}

	/** clicks the button on the event thread, as the user does */
	public static void click(AbstractButton _button) throws Exception
	{
		try
		{
			// invokeAndWait returns once the listeners have run, so the action's effects are done,
			// except work it starts on other threads.
			SwingUtilities.invokeAndWait(_button::doClick);
		}
		catch (InvocationTargetException e)
		{
			// System.exit asked by the program: recorded in EXITS
			if (!(e.getCause() instanceof SecurityException))
			{
				throw e;
			}
		}
	}

	/** waits until the number of messages reaches the count, and returns the last one */
	public static String waitMessage(int _count) throws Exception
	{
		for (int i = 0; i < 200 && MESSAGES.size() < _count; i++)
		{
			Thread.sleep(100);
		}
		// MESSAGES counts every box since the last clear; null means the count was not reached
		// within about 20 s.
		return MESSAGES.size() < _count ? null : MESSAGES.get(_count - 1);
	}

	/** puts the RTF on the clipboard (xclip keeps serving it) */
	public static void setClipboard(String _type, String _text) throws Exception
	{
		// xclip keeps serving the selection after this process returns; its output is discarded so
		// no pipe fills and blocks it.
		Process p = new ProcessBuilder("xclip", "-selection", "clipboard", "-t", _type, "-i").redirectOutput(ProcessBuilder.Redirect.DISCARD)
				.redirectError(ProcessBuilder.Redirect.DISCARD).start();
		p.getOutputStream().write(_text.getBytes());
		p.getOutputStream().close();
		p.waitFor();
		// Leaves time for the clipboard owner to change before the program reads it.
		Thread.sleep(300);
	}

	/** the clipboard's content of the type, as another program reads it */
	public static String getClipboard(String _type) throws Exception
	{
		Process p = new ProcessBuilder("xclip", "-o", "-selection", "clipboard", "-t", _type).redirectError(ProcessBuilder.Redirect.DISCARD).start();
		String s = new String(p.getInputStream().readAllBytes());
		p.waitFor();
		return s;
	}

	private static String text(Component _c)
	{
		return _c instanceof AbstractButton ? ((AbstractButton) _c).getText() : _c instanceof JLabel ? ((JLabel) _c).getText() : "";
	}

	private static void answerBoxes()
	{
		while (true)
		{
			for (Window w : Window.getWindows())
			{
				JOptionPane pane = w.isVisible() ? find(w, JOptionPane.class, null) : null;
				// UNINITIALIZED_VALUE means the box is not answered yet; without this check the
				// same box would be recorded again on the next pass.
				if (pane != null && pane.getValue() == JOptionPane.UNINITIALIZED_VALUE)
				{
					Object m = pane.getMessage();
					MESSAGES.add(m instanceof JLabel ? ((JLabel) m).getText() : String.valueOf(m));
					// Message boxes (DEFAULT_OPTION) get OK; confirm boxes get m_iAnswer.
					int answer = pane.getOptionType() == JOptionPane.DEFAULT_OPTION ? JOptionPane.OK_OPTION : m_iAnswer;
					try
					{
						// setValue closes the modal box, and runs on the event thread like any
						// Swing change.
						SwingUtilities.invokeAndWait(() -> pane.setValue(answer));
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
			try
			{
				Thread.sleep(100);
			}
			catch (InterruptedException e)
			{
				return;
			}
		}
	}
}
