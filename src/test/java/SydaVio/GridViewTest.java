/*
 * Builds a SydaVioView holding two SydaVioCore grids as its pages, in a Frame with no layout
 * manager, and checks which page shows and which grid the view's scrollbars move. setUp creates
 * the frame, the single test fills it and shows it inside Ui.onEdt, and tearDown disposes it on
 * the event thread.
 */
package SydaVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import testutil.Ui;

/**
 * A SydaVioView in a shown Frame holding two grids as its pages.
 */
public class GridViewTest
{
	Frame	m_frame;

	@Before
	public void setUp()
	{
		m_frame = new Frame("GridViewTest");
		m_frame.setLayout(null);
	}

	@After
	public void tearDown() throws Exception
	{
		// The frame was shown and filled on the event thread, so it is disposed there too.
		Ui.onEdt(new Ui.Step() { public void run() { m_frame.dispose(); } });
	}

	/**
	 * Scrollbar.setValue fires no AdjustmentEvent by itself, so one carrying the same value is
	 * dispatched straight to the scrollbar, the way a drag would deliver it.
	 */
	static void scroll(Scrollbar sb, int nValue)
	{
		sb.setValue(nValue);
		sb.dispatchEvent(new AdjustmentEvent(sb, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED,
			AdjustmentEvent.TRACK, nValue));
	}

	@Test
	public void showsTheCurrentPageAndScrollsItWithTheViewsScrollbars() throws Exception
	{
		Ui.onEdt(new Ui.Step() { public void run() {
			SydaVioView view = new SydaVioView();
			SydaVioCore first = new SydaVioCore(50, 20);
			SydaVioCore second = new SydaVioCore(200, 20);
			view.add(first);
			view.add(second);
			m_frame.add(view);
			// With a null layout the frame sizes nothing, so the view's bounds are set by hand.
			view.setBounds(0, 0, 400, 300);
			m_frame.setSize(420, 320);
			m_frame.setVisible(true);
			// Lays out the shown frame so that the pages have a size and a showing state before
			// the asserts.
			m_frame.validate();

			// the first page shows until another is chosen; the grids use the view's scrollbars
			assertTrue(first.isShowing());
			assertFalse(second.isShowing());
			assertSame(view.getVScrollbar(), first.getVScrollbar());
			assertTrue(view.getVScrollbar().isShowing());

			assertTrue(view.setCurrentPage(second));
			assertSame(second, view.getGrid());
			assertTrue(second.isShowing());
			assertFalse(first.isShowing());
			// The current page is expected to fill the whole view.
			assertEquals(view.getSize(), second.getSize());

			// the view's scrollbars scroll the current page only, over its own rows
			int nTop = first.getTopRow(), nLeft = first.getLeftCol();
			scroll(view.getVScrollbar(), 150);
			scroll(view.getHScrollbar(), 5);
			// The expected row and column are the scrollbar value plus one: 150 gives row 151 and
			// 5 gives column 6.
			assertEquals(151, second.getTopRow());
			assertEquals(6, second.getLeftCol());
			assertEquals(nTop, first.getTopRow());
			assertEquals(nLeft, first.getLeftCol());
		} });
	}
}
