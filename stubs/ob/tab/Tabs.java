// Stand-in for the outside library class ob.tab.Tabs, which this project can't have: a small
// working replacement written from the project's callers.
package ob.tab;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseEvent;

//
// Class:	Tabs: a container of pages with one shared pair of scrollbars.
// Desc:	Every Panel added to it is a page; one page at a time is visible (the first one added
//		until setCurrentPage picks another). With bShowTabs a strip of tabs, labelled with the
//		pages' names, is painted at the top and a click on a tab selects its page; without it
//		the pages fill the whole component. A page gets the whole page area, scrollbar corner
//		included: the page is expected to keep the area under the scrollbars free. Moving a
//		scrollbar calls onTopRowChanged/onLeftColChanged.
public class Tabs extends Panel
{
	private static final int TAB_HEIGHT = 20;

	private boolean		m_bShowTabs;
	private Scrollbar	m_vScrollbar;
	private Scrollbar	m_hScrollbar;
	private int			m_nVScrollbarWidth = 16;
	private int			m_nHScrollbarHeight = 16;
	private Panel		m_curPage;

	public Tabs(boolean bShowTabs)
	{
		setLayout(null);
		m_bShowTabs = bShowTabs;

		m_vScrollbar = new Scrollbar(Scrollbar.VERTICAL);
		m_vScrollbar.setSize(m_nVScrollbarWidth, m_nHScrollbarHeight);
		m_hScrollbar = new Scrollbar(Scrollbar.HORIZONTAL);
		m_hScrollbar.setSize(m_nVScrollbarWidth, m_nHScrollbarHeight);

		AdjustmentListener listener = new AdjustmentListener()
		{
			public void adjustmentValueChanged(AdjustmentEvent e)
			{
				// nothing to scroll without a page
				if (m_curPage == null || m_curPage.getParent() != Tabs.this)
					return;
				if (e.getAdjustable() == m_vScrollbar)
					onTopRowChanged(e.getValue());
				else
					onLeftColChanged(e.getValue());
			}
		};
		m_vScrollbar.addAdjustmentListener(listener);
		m_hScrollbar.addAdjustmentListener(listener);

		// added first, so they stay on top of the pages
		add(m_vScrollbar);
		add(m_hScrollbar);

		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
	}

	//
	// SCROLLBARS
	//
	public Scrollbar getHScrollbar()
		{ return m_hScrollbar; }

	public Scrollbar getVScrollbar()
		{ return m_vScrollbar; }

	public void setVScrollbarWidth(int nWidth)
	{
		m_nVScrollbarWidth = nWidth;
		Rectangle r = m_vScrollbar.getBounds();
		m_vScrollbar.setBounds(r.x, r.y, nWidth, r.height);
		invalidate();
	}

	public void setHScrollbarHeight(int nHeight)
	{
		m_nHScrollbarHeight = nHeight;
		Rectangle r = m_hScrollbar.getBounds();
		m_hScrollbar.setBounds(r.x, r.y, r.width, nHeight);
		invalidate();
	}

	// called with the new value when the user moves the vertical scrollbar
	protected void onTopRowChanged(int nValue)
		{ }

	// called with the new value when the user moves the horizontal scrollbar
	protected void onLeftColChanged(int nValue)
		{ }

	//
	// PAGES
	//
	// Makes p (a page of this component) the visible page.
	public boolean setCurrentPage(Panel p)
	{
		if (p == null || p.getParent() != this)
			return false;

		m_curPage = p;
		Component[] comps = getComponents();
		for (int i = 0; i < comps.length; i++)
		{
			if (comps[i] instanceof Panel)
				comps[i].setVisible(comps[i] == p);
		}
		invalidate();
		validate();
		repaint();
		return true;
	}

	// A Panel added becomes a page; the first one becomes the current page.
	protected void addImpl(Component comp, Object constraints, int index)
	{
		super.addImpl(comp, constraints, index);
		if (comp instanceof Panel)
		{
			if (m_curPage == null || m_curPage.getParent() != this)
				setCurrentPage((Panel)comp);
			else
				comp.setVisible(false);
		}
	}

	public void doLayout()
	{
		Dimension d = getSize();
		int nTop = m_bShowTabs ? TAB_HEIGHT : 0;
		int nHeight = d.height - nTop;

		m_vScrollbar.setBounds(d.width - m_nVScrollbarWidth, nTop,
				m_nVScrollbarWidth, nHeight - m_nHScrollbarHeight);
		m_hScrollbar.setBounds(0, nTop + nHeight - m_nHScrollbarHeight,
				d.width - m_nVScrollbarWidth, m_nHScrollbarHeight);

		if (m_curPage != null && m_curPage.getParent() == this)
			m_curPage.setBounds(0, nTop, d.width, nHeight);
	}

	//
	// TAB STRIP
	//
	public void paint(Graphics g)
	{
		if (m_bShowTabs)
		{
			Dimension d = getSize();
			g.setColor(getBackground());
			g.fillRect(0, 0, d.width, TAB_HEIGHT);

			FontMetrics fm = g.getFontMetrics();
			Panel[] pages = getPages();
			int x = 0;
			for (int i = 0; i < pages.length; i++)
			{
				String s = pages[i].getName();
				int w = tabWidth(fm, pages[i]);
				boolean bCur = pages[i] == m_curPage;
				int y = bCur ? 0 : 3;

				g.setColor(bCur ? Color.white : getBackground().darker());
				g.fillRect(x + 1, y + 1, w - 2, TAB_HEIGHT - y - 1);
				g.setColor(Color.black);
				g.drawLine(x, TAB_HEIGHT - 1, x, y);
				g.drawLine(x, y, x + w - 1, y);
				g.drawLine(x + w - 1, y, x + w - 1, TAB_HEIGHT - 1);
				if (!bCur)
					g.drawLine(x, TAB_HEIGHT - 1, x + w - 1, TAB_HEIGHT - 1);
				g.drawString(s, x + 8, y + (TAB_HEIGHT - y + fm.getAscent() - fm.getDescent()) / 2);
				x += w;
			}
			g.setColor(Color.black);
			g.drawLine(x, TAB_HEIGHT - 1, d.width, TAB_HEIGHT - 1);
		}
		super.paint(g);
	}

	protected void processMouseEvent(MouseEvent e)
	{
		if (m_bShowTabs && e.getID() == MouseEvent.MOUSE_PRESSED && e.getY() < TAB_HEIGHT)
		{
			FontMetrics fm = getFontMetrics(getFont());
			Panel[] pages = getPages();
			int x = 0;
			for (int i = 0; i < pages.length; i++)
			{
				int w = tabWidth(fm, pages[i]);
				if (e.getX() >= x && e.getX() < x + w)
				{
					if (pages[i] != m_curPage)
						setCurrentPage(pages[i]);
					break;
				}
				x += w;
			}
		}
		super.processMouseEvent(e);
	}

	private Panel[] getPages()
	{
		Component[] comps = getComponents();
		int n = 0;
		for (int i = 0; i < comps.length; i++)
			if (comps[i] instanceof Panel)
				n++;
		Panel[] pages = new Panel[n];
		n = 0;
		for (int i = 0; i < comps.length; i++)
			if (comps[i] instanceof Panel)
				pages[n++] = (Panel)comps[i];
		return pages;
	}

	private int tabWidth(FontMetrics fm, Panel page)
		{ return fm.stringWidth(page.getName()) + 16; }
}
