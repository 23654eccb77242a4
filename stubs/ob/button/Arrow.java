// Stand-in for the outside library class ob.button.Arrow, which this project can't have: a small
// working replacement written from the project's callers.
package ob.button;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

/**
 * Small arrow push button (1 = up, 2 = down), a lightweight component. A press fires an
 * ActionEvent; with setContinueType(true) it keeps firing while the button is held down.
 */
public class Arrow extends Component implements Runnable
{
	private int		m_nDirection;
	private String	m_strCommand = "";
	private boolean	m_bContinue;
	private volatile boolean	m_bPressed;
	private transient volatile Thread	m_repeater;
	transient ActionListener	m_actionListener;

	public Arrow(int nDirection)
	{
		m_nDirection = nDirection;
		enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.ACTION_EVENT_MASK);
	}

	public void setActionCommand(String command)
	{
		m_strCommand = command;
	}

	public synchronized void addActionListener(ActionListener l)
	{
		m_actionListener = AWTEventMulticaster.add(m_actionListener, l);
	}

	public void setContinueType(boolean b)
	{
		m_bContinue = b;
	}

	public void paint(Graphics g)
	{
		Dimension d = getSize();
		g.setColor(SystemColor.control);
		g.fillRect(0, 0, d.width, d.height);
		g.draw3DRect(0, 0, d.width - 1, d.height - 1, !m_bPressed);
		int h = Math.max(1, Math.min(d.width / 3, d.height / 3));
		int cx = d.width / 2 + (m_bPressed ? 1 : 0);
		int top = (d.height - h) / 2 + (m_bPressed ? 1 : 0);
		int[] xs = { cx - h, cx + h, cx };
		int[] ys = (m_nDirection == 1) ? new int[] { top + h, top + h, top }
			: new int[] { top, top, top + h };
		g.setColor(isEnabled() ? Color.black : Color.gray);
		g.fillPolygon(xs, ys, 3);
	}

	protected void processMouseEvent(MouseEvent e)
	{
		switch(e.getID())
		{
		case MouseEvent.MOUSE_PRESSED:
			m_bPressed = true;
			repaint();
			fire();
			if(m_bContinue)
			{
				m_repeater = new Thread(this, "Arrow repeat");
				m_repeater.setDaemon(true);
				m_repeater.start();
			}
			break;
		case MouseEvent.MOUSE_RELEASED:
			m_bPressed = false;
			m_repeater = null;
			repaint();
			break;
		}
		super.processMouseEvent(e);
	}

	/**
	 * Repeats the action while the button is held: the events are posted to the event queue,
	 * so the listeners run on the event dispatch thread.
	 */
	public void run()
	{
		try
		{
			Thread.sleep(400);
			while(m_bPressed && m_repeater == Thread.currentThread())
			{
				Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
					new ActionEvent(this, ActionEvent.ACTION_PERFORMED, m_strCommand));
				Thread.sleep(80);
			}
		}
		catch(InterruptedException ex)
		{
		}
	}

	protected void processEvent(AWTEvent e)
	{
		if(e instanceof ActionEvent)
		{
			if(m_bPressed)
				fire();
		}
		else
			super.processEvent(e);
	}

	private void fire()
	{
		ActionListener l = m_actionListener;
		if(l != null)
			l.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, m_strCommand));
	}
}
