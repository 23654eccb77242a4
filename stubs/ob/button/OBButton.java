// Stand-in for the outside library class ob.button.OBButton, which this project can't have: a small
// working replacement written from the project's callers.
package ob.button;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

/**
 * Push button painted with its own face and text colours. A click (press and release inside)
 * fires an ActionEvent whose command is the label.
 */
public class OBButton extends Canvas
{
	private String	m_strLabel = "";
	private Color	m_clrFace = SystemColor.control;
	private Color	m_clrText = SystemColor.controlText;
	private boolean	m_bPressed;
	transient ActionListener	m_actionListener;

	public OBButton()
	{
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
	}

	public void setLabel(String label)
	{
		m_strLabel = (label == null) ? "" : label;
		repaint();
	}

	public void setButtonFaceColor(Color c)
	{
		m_clrFace = c;
		repaint();
	}

	public void setTextColor(Color c)
	{
		m_clrText = c;
		repaint();
	}

	public synchronized void addActionListener(ActionListener l)
	{
		m_actionListener = AWTEventMulticaster.add(m_actionListener, l);
	}

	public void update(Graphics g)
	{
		paint(g);
	}

	public void paint(Graphics g)
	{
		Dimension d = getSize();
		g.setColor(m_clrFace);
		g.fillRect(0, 0, d.width, d.height);
		g.draw3DRect(0, 0, d.width - 1, d.height - 1, !m_bPressed);
		FontMetrics fm = g.getFontMetrics();
		int nShift = m_bPressed ? 1 : 0;
		g.setColor(m_clrText);
		g.drawString(m_strLabel, (d.width - fm.stringWidth(m_strLabel)) / 2 + nShift,
			(d.height - fm.getHeight()) / 2 + fm.getAscent() + nShift);
	}

	protected void processMouseEvent(MouseEvent e)
	{
		switch(e.getID())
		{
		case MouseEvent.MOUSE_PRESSED:
			m_bPressed = true;
			repaint();
			break;
		case MouseEvent.MOUSE_RELEASED:
			if(m_bPressed && contains(e.getX(), e.getY()))
			{
				ActionListener l = m_actionListener;
				if(l != null)
					l.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, m_strLabel));
			}
			m_bPressed = false;
			repaint();
			break;
		}
		super.processMouseEvent(e);
	}
}
