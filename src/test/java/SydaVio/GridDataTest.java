/*
 * Checks that removing rows or columns from a 12 by 6 SydaVioCore in a shown Frame moves the
 * stored sizes of the later rows and columns along with them. It also checks GXRange.subtractRange
 * and the reloading of a GXSpanCellPool without any grid.
 */
package SydaVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import testutil.Ui;

/**
 * The grid's stored sizes and ranges: row heights and column widths as rows and columns are
 * removed from a SydaVioCore in a shown Frame, range subtraction and the span pool.
 */
public class GridDataTest
{
	Frame		m_frame;
	SydaVioCore	m_grid;

	@Before
	public void setUp() throws Exception
	{
		Ui.onEdt(new Ui.Step() { public void run() {
			m_frame = new Frame("GridDataTest");
			m_grid = new SydaVioCore(12, 6);
			m_frame.add(m_grid);
			m_frame.setSize(400, 300);
			m_frame.setVisible(true);
		} });
	}

	@After
	public void tearDown() throws Exception
	{
		Ui.onEdt(new Ui.Step() { public void run() { m_frame.dispose(); } });
	}

	@Test
	public void removingMiddleRowsMovesTheLastRowsHeightsUp() throws Exception
	{
		Ui.onEdt(new Ui.Step() { public void run() {
			m_grid.setRowHeight(10, 10, 30, null, 0, 0);
			m_grid.setRowHeight(11, 11, 40, null, 0, 0);
			// Two rows go, taking the count from 12 to 10; the heights on rows 10 and 11 move up
			// to rows 8 and 9.
			m_grid.removeRows(3, 4, 0, 0);
			assertEquals(10, m_grid.getRowCount());
			assertEquals(30, m_grid.getRowHeight(8));
			assertEquals(40, m_grid.getRowHeight(9));
		} });
	}

	@Test
	public void removingMiddleColumnsMovesTheLastColumnsWidthsLeft() throws Exception
	{
		Ui.onEdt(new Ui.Step() { public void run() {
			m_grid.setColWidth(5, 5, 50, null, 0, 0);
			// Removing column 2 takes the count from 6 to 5 and moves the width of 50 from column
			// 5 to column 4.
			m_grid.removeCols(2, 2, 0, 0);
			assertEquals(5, m_grid.getColCount());
			assertEquals(50, m_grid.getColWidth(4));
		} });
	}

	@Test
	public void subtractingLeadingColumnsKeepsTheRest()
	{
		// the example of subtractRange's own description
		GXRange r = new GXRange();
		// Columns 0..9 less columns 0..3 leave 4..9, written into r, and the call returns true.
		assertTrue(r.subtractRange(new GXRange().setCols(0, 9), new GXRange().setCols(0, 3)));
		assertEquals("4..9", r.left + ".." + r.right);
	}

	@Test
	public void reloadingTheSpanPoolForOneOrientationDropsTheOldSpans()
	{
		GXSpanCellPool pool = new GXSpanCellPool();
		pool.storeSpanCellsRowCol(1, 1, 1, 3, true);
		GXPtrArray list = new GXPtrArray();
		list.append(new GXRange(5, 1, 5, 3));
		// Loading the list for the same orientation (true) drops the row 1 span stored before,
		// leaving only the row 5 span.
		pool.initFromRangeList(list, true);
		GXRange rg = new GXRange();
		assertFalse(pool.getSpanCellsRowCol(1, 2, rg, false));
		assertTrue(pool.getSpanCellsRowCol(5, 2, rg, false));
	}
}
