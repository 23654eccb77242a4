package testutil;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.InvocationTargetException;

/**
 * Shared steps of the window tests: running on the event thread, dispatching keys and clicks,
 * and finding a window that the program opened.
 */
public class Ui
{
	public interface Step
	{
		void run() throws Exception;
	}

	/** Runs the step on the event thread and waits for it; its failure is rethrown here. */
	public static void onEdt(final Step step) throws Exception
	{
		// An array, since the anonymous Runnable can only assign to a final local through one.
		final Throwable[] failure = new Throwable[1];
		try
		{
			// invokeAndWait throws an Error when called on the event thread, so a step must never
			// call onEdt or flush.
			EventQueue.invokeAndWait(new Runnable()
			{
				public void run()
				{
					try
					{
						step.run();
					}
					catch (Throwable t)
					{
						failure[0] = t;
					}
				}
			});
		}
		catch (InvocationTargetException e)
		{
			failure[0] = e.getCause();
		}
		if (failure[0] instanceof Exception)
			throw (Exception)failure[0];
		if (failure[0] instanceof Error)
			throw (Error)failure[0];
	}

	/** Lets the event thread finish what is queued. */
	public static void flush() throws Exception
	{
		// The empty step runs after everything queued before it, so its return means those events
		// are done.
		onEdt(new Step() { public void run() {} });
	}

	/** A key as the AWT delivers it: pressed, typed (for characters), released. */
	public static void key(Component c, int nKeyCode, char cKey, int nModifiers)
	{
		long t = System.currentTimeMillis();
		c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, t, nModifiers, nKeyCode, cKey));
		// AWT requires VK_UNDEFINED as the key code of KEY_TYPED; keys without a character, such
		// as arrows, get no typed event.
		if (cKey != KeyEvent.CHAR_UNDEFINED)
			c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, t, nModifiers, KeyEvent.VK_UNDEFINED, cKey));
		c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, t, nModifiers, nKeyCode, cKey));
	}

	public static void key(Component c, int nKeyCode)
	{
		key(c, nKeyCode, KeyEvent.CHAR_UNDEFINED, 0);
	}

	/** Types the characters of s one by one. */
	public static void type(Component c, String s)
	{
		for (int i = 0; i < s.length(); i++)
		{
			char ch = s.charAt(i);
			// getExtendedKeyCodeForChar gives VK_UNDEFINED for a char that no key produces.
			key(c, KeyEvent.getExtendedKeyCodeForChar(ch), ch, 0);
		}
	}

	/** A click at (x, y) of c: pressed, released, clicked. */
	public static void click(Component c, int x, int y, int nModifiers, int nClicks)
	{
		long t = System.currentTimeMillis();
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, t, nModifiers, x, y, nClicks, false, MouseEvent.BUTTON1));
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, t, nModifiers, x, y, nClicks, false, MouseEvent.BUTTON1));
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, t, nModifiers, x, y, nClicks, false, MouseEvent.BUTTON1));
	}

	public static void click(Component c, int x, int y)
	{
		click(c, x, y, 0, 1);
	}

	/** Waits up to five seconds for a shown window of the given class; null when none comes. */
	public static Window waitForWindow(Class type) throws Exception
	{
		// 100 tries 50 ms apart, 5 s in all; a window made but not yet shown doesn't count.
		for (int i = 0; i < 100; i++)
		{
			Window[] windows = Window.getWindows();
			for (int w = 0; w < windows.length; w++)
				if (type.isInstance(windows[w]) && windows[w].isShowing())
					return windows[w];
			Thread.sleep(50);
		}
		return null;
	}
}
