// Stand-in for the outside library class ob.obbase.OBBase, which this project can't have: a small
// working replacement written from the project's callers.
package ob.obbase;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

//
// Class:	OBBase: a panel with its own pair of scrollbars and (optionally double-buffered)
//		painting through the subclass's draw(Graphics).
// Desc:	The subclass lays out and sizes the scrollbars; it reaches them only through
//		getHScrollbar()/getVScrollbar(), which it may override to use someone else's.
//		Moving one of our own scrollbars calls onTopRowChanged/onLeftColChanged.
public class OBBase extends Panel
{
	protected	boolean	m_bDoubleBuffering = false;
	protected	boolean	m_bHideVScrollbar = false;
	protected	boolean	m_bHideHScrollbar = false;
	protected	int		m_nVScrollbarWidth = 16;
	protected	int		m_nHScrollbarHeight = 16;

	private		Scrollbar	m_vScrollbar;
	private		Scrollbar	m_hScrollbar;
	private	transient	Image	m_imgBuffer;

	public OBBase()
	{
		// the subclass places the scrollbars (and its cell editors) itself
		setLayout(null);

		// The scrollbars get their final thickness now: the subclass computes its client area
		// from their bounds before it has laid them out.
		m_vScrollbar = new Scrollbar(Scrollbar.VERTICAL);
		m_vScrollbar.setSize(m_nVScrollbarWidth, m_nHScrollbarHeight);
		m_hScrollbar = new Scrollbar(Scrollbar.HORIZONTAL);
		m_hScrollbar.setSize(m_nVScrollbarWidth, m_nHScrollbarHeight);

		AdjustmentListener listener = new AdjustmentListener()
		{
			public void adjustmentValueChanged(AdjustmentEvent e)
			{
				if (e.getAdjustable() == m_vScrollbar)
					onTopRowChanged(e.getValue());
				else
					onLeftColChanged(e.getValue());
			}
		};
		m_vScrollbar.addAdjustmentListener(listener);
		m_hScrollbar.addAdjustmentListener(listener);

		add(m_vScrollbar);
		add(m_hScrollbar);

		// the subclass handles input in its processXxxEvent overrides
		enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK
					| AWTEvent.KEY_EVENT_MASK | AWTEvent.FOCUS_EVENT_MASK);
		// Tab reaches processKeyEvent, as under the JDK 1.1 event model
		setFocusTraversalKeysEnabled(false);
	}

	// Focus is taken on request, as under JDK 1.1, where isFocusTraversable only concerned Tab.
	public boolean isFocusable()
		{ return true; }

	public void addNotify()
	{
		super.addNotify();

		// Now that the parents are known: our own scrollbars stay hidden when the getters hand
		// out somebody else's (e.g. those of an enclosing view).
		m_vScrollbar.setVisible(!m_bHideVScrollbar && getVScrollbar() == m_vScrollbar);
		m_hScrollbar.setVisible(!m_bHideHScrollbar && getHScrollbar() == m_hScrollbar);
	}

	//
	// SCROLLBARS
	//
	public Scrollbar getHScrollbar()
		{ return m_hScrollbar; }

	public Scrollbar getVScrollbar()
		{ return m_vScrollbar; }

	public void showVScrollbar()
	{
		m_bHideVScrollbar = false;
		m_vScrollbar.setVisible(getVScrollbar() == m_vScrollbar);
	}

	public void hideVScrollbar()
	{
		m_bHideVScrollbar = true;
		m_vScrollbar.setVisible(false);
	}

	public void showHScrollbar()
	{
		m_bHideHScrollbar = false;
		m_hScrollbar.setVisible(getHScrollbar() == m_hScrollbar);
	}

	public void hideHScrollbar()
	{
		m_bHideHScrollbar = true;
		m_hScrollbar.setVisible(false);
	}

	// called with the new value when the user moves the vertical scrollbar
	protected void onTopRowChanged(int nValue)
		{ }

	// called with the new value when the user moves the horizontal scrollbar
	protected void onLeftColChanged(int nValue)
		{ }

	//
	// PAINTING
	//
	// override this: paints the component's content
	public void draw(Graphics g)
		{ }

	public void paint(Graphics g)
	{
		render(g);
		super.paint(g);
	}

	// no background clearing: draw() paints the whole content
	public void update(Graphics g)
		{ paint(g); }

	// Redraws the whole component now.
	public void update()
	{
		Graphics g = getGraphics();
		if (g == null)
			return;
		render(g);
		g.dispose();
	}

	// Redraws the rectangle (x, y, w, h) into g now.
	public void update(Graphics g, int x, int y, int w, int h)
	{
		Graphics gc = g.create();
		gc.clipRect(x, y, w, h);
		render(gc);
		gc.dispose();
	}

	// Runs draw() on a copy of g, through the off-screen buffer when double buffering.
	private synchronized void render(Graphics g)
	{
		Dimension d = getSize();
		if (d.width <= 0 || d.height <= 0)
			return;

		if (m_bDoubleBuffering)
		{
			if (m_imgBuffer == null || m_imgBuffer.getWidth(null) != d.width
					|| m_imgBuffer.getHeight(null) != d.height)
				m_imgBuffer = createImage(d.width, d.height);
		}

		// without a peer there is no off-screen image: draw directly
		if (!m_bDoubleBuffering || m_imgBuffer == null)
		{
			Graphics gc = g.create();
			draw(gc);
			gc.dispose();
			return;
		}

		Rectangle clip = g.getClipBounds();
		if (clip == null)
			clip = new Rectangle(0, 0, d.width, d.height);

		Graphics og = m_imgBuffer.getGraphics();
		og.clipRect(clip.x, clip.y, clip.width, clip.height);
		og.setColor(getBackground());
		og.fillRect(clip.x, clip.y, clip.width, clip.height);
		og.setColor(getForeground());
		og.setFont(getFont());
		draw(og);
		og.dispose();

		g.drawImage(m_imgBuffer, 0, 0, null);
	}
}
