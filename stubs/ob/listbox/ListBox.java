// Stand-in for the outside library class ob.listbox.ListBox, which this project can't have: a small working replacement written from the project's callers.
package ob.listbox;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.SystemColor;
import java.awt.AWTEventMulticaster;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

/**
 * A painted list of text items with at most one selected item. A click on an item or the Up/Down
 * keys select an item and fire an ActionEvent (command: the item text). A vertical scrollbar
 * appears when the items don't fit; it scrolls by whole items. Unwrapped items too wide for the list
 * scroll sideways with Left/Right, as far as getMaxLeftCol() allows.
 */
public class ListBox extends Panel
{
	static final int SCROLLBAR_WIDTH = 16;
	static final int MARGIN = 2;
	static final int HSTEP = 8;

	Vector m_vItems = new Vector();
	int m_nSelected = -1;
	int m_nTop = 0;
	int m_nLeftCol = 0;
	Color m_colText = Color.black;
	Font m_fontDefault;
	boolean m_bAutoWrap = true;
	Scrollbar m_vScroll;
	ActionListener m_actionListener;

	protected ListBox()
	{
		setLayout(null);
		m_vScroll = new Scrollbar(Scrollbar.VERTICAL);
		m_vScroll.setVisible(false);
		m_vScroll.addAdjustmentListener(new AdjustmentListener()
		{
			public void adjustmentValueChanged(AdjustmentEvent e)
			{
				m_nTop = e.getValue();
				repaint();
			}
		});
		add(m_vScroll);
		// subclasses filter keys in processKeyEvent and call super, so the events are switched on here
		enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.KEY_EVENT_MASK);
		// Tab must reach processKeyEvent (subclasses route it), not move the focus
		setFocusTraversalKeysEnabled(false);
	}

	// =================================================================================
	// items
	// =================================================================================
	public void clear()
	{
		m_vItems.removeAllElements();
		m_nSelected = -1;
		m_nTop = 0;
		updateScrollbar();
		repaint();
	}

	/** Adds an item (at the end, or at its sorted place, see getInsertIndex); bRepaint repaints now. */
	public void addItem(String sItem, boolean bRepaint)
	{
		int nIndex = getInsertIndex(sItem);
		m_vItems.insertElementAt(sItem, nIndex);
		if (m_nSelected >= nIndex)
			m_nSelected++;
		updateScrollbar();
		if (bRepaint)
			repaint();
	}

	int getInsertIndex(String sItem)
	{
		return m_vItems.size();
	}

	/** Selects the item at nIndex (-1: none) without firing an event; bRepaint repaints now. */
	public void select(int nIndex, boolean bRepaint)
	{
		if (nIndex < -1 || nIndex >= m_vItems.size())
			return;
		m_nSelected = nIndex;
		ensureVisible(nIndex);
		if (bRepaint)
			repaint();
	}

	public int getSelectedIndex()
	{
		return m_nSelected;
	}

	// =================================================================================
	// appearance
	// =================================================================================
	public void setTextColor(Color col)
	{
		m_colText = col;
		repaint();
	}

	public void setDefaultFont(Font font)
	{
		m_fontDefault = font;
		updateScrollbar();
		repaint();
	}

	public void setAutoWrap(boolean bWrap)
	{
		m_bAutoWrap = bWrap;
		updateScrollbar();
		repaint();
	}

	public void addActionListener(ActionListener l)
	{
		m_actionListener = AWTEventMulticaster.add(m_actionListener, l);
	}

	// =================================================================================
	// layout
	// =================================================================================
	public void setBounds(int x, int y, int w, int h)
	{
		super.setBounds(x, y, w, h);
		updateScrollbar();
	}

	public void doLayout()
	{
		updateScrollbar();
	}

	Font itemFont()
	{
		return m_fontDefault != null ? m_fontDefault : getFont();
	}

	int textWidth()
	{
		return getSize().width - (m_vScroll.isVisible() ? SCROLLBAR_WIDTH : 0) - 2 * MARGIN;
	}

	/** The lines an item is painted in: one, or the text broken at spaces when wrapping. */
	Vector lines(String s, FontMetrics fm, int nWidth)
	{
		Vector v = new Vector();
		int nStart = 0;
		if (m_bAutoWrap)
		{
			int nBreak = -1;
			for (int i = 0; i < s.length(); i++)
			{
				if (s.charAt(i) == ' ')
					nBreak = i;
				if (nBreak > nStart && fm.stringWidth(s.substring(nStart, i + 1)) > nWidth)
				{
					v.addElement(s.substring(nStart, nBreak));
					nStart = nBreak + 1;
				}
			}
		}
		v.addElement(s.substring(nStart));
		return v;
	}

	int itemHeight(int nIndex, FontMetrics fm, int nWidth)
	{
		return lines((String)m_vItems.elementAt(nIndex), fm, nWidth).size() * fm.getHeight();
	}

	void updateScrollbar()
	{
		Dimension d = getSize();
		Font font = itemFont();
		if (m_vScroll == null || font == null)
			return;
		FontMetrics fm = getFontMetrics(font);
		int nTotal = 0;
		for (int i = 0; i < m_vItems.size(); i++)
			nTotal += itemHeight(i, fm, d.width - 2 * MARGIN);
		boolean bNeeded = nTotal > d.height && m_vItems.size() > 1;
		if (bNeeded)
		{
			m_nTop = Math.min(m_nTop, m_vItems.size() - 1);
			m_vScroll.setBounds(d.width - SCROLLBAR_WIDTH, 0, SCROLLBAR_WIDTH, d.height);
			m_vScroll.setValues(m_nTop, 1, 0, m_vItems.size());
		}
		else
			m_nTop = 0;
		if (m_vScroll.isVisible() != bNeeded)
			m_vScroll.setVisible(bNeeded);
	}

	/** How far (in steps of HSTEP pixels) the list scrolls to the right: what the widest line lacks. */
	public int getMaxLeftCol()
	{
		if (m_bAutoWrap || itemFont() == null)
			return 0;
		FontMetrics fm = getFontMetrics(itemFont());
		int nWidest = 0;
		for (int i = 0; i < m_vItems.size(); i++)
			nWidest = Math.max(nWidest, fm.stringWidth((String)m_vItems.elementAt(i)));
		return Math.max(0, (nWidest - textWidth() + HSTEP - 1) / HSTEP);
	}

	void ensureVisible(int nIndex)
	{
		if (nIndex < 0)
			return;
		if (nIndex < m_nTop)
			m_nTop = nIndex;
		else if (itemFont() != null)
		{
			FontMetrics fm = getFontMetrics(itemFont());
			int nWidth = textWidth();
			for (;;)
			{
				int nBottom = 0;
				for (int i = m_nTop; i <= nIndex; i++)
					nBottom += itemHeight(i, fm, nWidth);
				if (m_nTop >= nIndex || nBottom <= getSize().height)
					break;
				m_nTop++;
			}
		}
		if (m_vScroll.isVisible())
			m_vScroll.setValue(m_nTop);
	}

	/** The item under y (relative to this list), -1 if none. */
	int indexAt(int y)
	{
		FontMetrics fm = getFontMetrics(itemFont());
		int nWidth = textWidth();
		int nBottom = 0;
		for (int i = m_nTop; i < m_vItems.size(); i++)
		{
			nBottom += itemHeight(i, fm, nWidth);
			if (y < nBottom)
				return y >= 0 ? i : -1;
		}
		return -1;
	}

	// =================================================================================
	// painting
	// =================================================================================
	public void update(Graphics g)
	{
		paint(g);
	}

	public void paint(Graphics g)
	{
		Dimension d = getSize();
		Font font = itemFont();
		FontMetrics fm = getFontMetrics(font);
		int nWidth = textWidth();
		g.setColor(getBackground());
		g.fillRect(0, 0, d.width, d.height);
		g.setFont(font);
		int y = 0;
		for (int i = m_nTop; i < m_vItems.size() && y < d.height; i++)
		{
			Vector v = lines((String)m_vItems.elementAt(i), fm, nWidth);
			int h = v.size() * fm.getHeight();
			if (i == m_nSelected)
			{
				g.setColor(SystemColor.textHighlight);
				g.fillRect(0, y, nWidth + 2 * MARGIN, h);
				g.setColor(SystemColor.textHighlightText);
			}
			else
				g.setColor(m_colText);
			for (int l = 0; l < v.size(); l++)
				g.drawString((String)v.elementAt(l), MARGIN - m_nLeftCol * HSTEP, y + l * fm.getHeight() + fm.getAscent());
			y += h;
		}
	}

	// =================================================================================
	// events
	// =================================================================================
	void selectAndNotify(int nIndex)
	{
		m_nSelected = nIndex;
		ensureVisible(nIndex);
		repaint();
		if (m_actionListener != null)
			m_actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED,
				(String)m_vItems.elementAt(nIndex)));
	}

	protected void processMouseEvent(MouseEvent e)
	{
		if (e.getID() == MouseEvent.MOUSE_PRESSED)
		{
			int y = e.getY();
			// a click passed on by the container that showed this list is in the container's coordinates
			if (e.getSource() != this)
				y -= getLocation().y;
			requestFocus();
			int nIndex = indexAt(y);
			if (nIndex != -1)
				selectAndNotify(nIndex);
		}
		super.processMouseEvent(e);
	}

	protected void processKeyEvent(KeyEvent e)
	{
		if (e.getID() == KeyEvent.KEY_PRESSED)
		{
			if (e.getKeyCode() == KeyEvent.VK_UP && m_nSelected > 0)
			{
				selectAndNotify(m_nSelected - 1);
				e.consume();
			}
			else if (e.getKeyCode() == KeyEvent.VK_DOWN && m_nSelected < m_vItems.size() - 1)
			{
				selectAndNotify(m_nSelected + 1);
				e.consume();
			}
			else if (e.getKeyCode() == KeyEvent.VK_LEFT || e.getKeyCode() == KeyEvent.VK_RIGHT)
			{
				int nLeft = m_nLeftCol + (e.getKeyCode() == KeyEvent.VK_LEFT ? -1 : 1);
				m_nLeftCol = Math.max(0, Math.min(nLeft, getMaxLeftCol()));
				repaint();
				e.consume();
			}
		}
		super.processKeyEvent(e);
	}
}
