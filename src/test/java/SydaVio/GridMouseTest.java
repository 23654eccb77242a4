package SydaVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import testutil.Ui;

/**
 * Mouse work on a SydaVioCore in a shown Frame: dragging a selected block, resizing rows and
 * columns at their header edges and dragging row and column headers.
 */
public class GridMouseTest
{
	Frame		m_frame;
	SydaVioCore	m_grid;
	/**
	 * Each event as "id:arg " in order, which the asserts match as one string.
	 */
	String		m_events = "";

	@Before
	public void setUp() throws Exception
	{
		Ui.onEdt(new Ui.Step() { public void run() {
			m_frame = new Frame("GridMouseTest");
			m_grid = new SydaVioCore();
			m_grid.setRowCount(8);
			m_grid.setColCount(7);
			m_frame.add(m_grid);
			m_frame.setSize(600, 300);
			m_frame.setVisible(true);
			// cell (r, c) holds "rc"
			for (int r = 1; r < 8; r++)
				for (int c = 1; c < 7; c++)
					m_grid.setCellValue(r, c, "" + r + c);
			m_grid.addSydaVioListener(new SydaVioListener() {
				public void onSydaVioEvent(SydaVioEvent e)
				{
					// LEAVE_CURRENT_CELL is left out, so the expected strings need not list it.
					if (e.getID() != SydaVioEvent.LEAVE_CURRENT_CELL)
						m_events += e.getID() + ":" + e.getArg() + " ";
				}
			});
		} });
	}

	@After
	public void tearDown() throws Exception
	{
		Ui.onEdt(new Ui.Step() { public void run() { m_frame.dispose(); } });
	}

	String v(int r, int c)
	{
		return m_grid.getCellValue(r, c);
	}

	void mouse(int nID, int x, int y, int nModifiers)
	{
		m_grid.dispatchEvent(new MouseEvent(m_grid, nID, System.currentTimeMillis(), nModifiers, x, y, 1, false, MouseEvent.BUTTON1));
	}

	// the mouse moves to (x0, y0), presses, drags to (x1, y1) and releases there
	void drag(int x0, int y0, int x1, int y1, int nModifiers)
	{
		// The move comes first, so the grid sees the pointer at the start point; the resize sends
		// its start event there.
		mouse(MouseEvent.MOUSE_MOVED, x0, y0, 0);
		// The press always carries no modifiers. nModifiers go only on the drag and the release.
		mouse(MouseEvent.MOUSE_PRESSED, x0, y0, 0);
		mouse(MouseEvent.MOUSE_DRAGGED, x1, y1, nModifiers);
		mouse(MouseEvent.MOUSE_RELEASED, x1, y1, nModifiers);
	}

	// selects the block by dragging over it, then drags it by its right edge to the cell (nRow, nCol)
	void dragBlock(int nTop, int nLeft, int nBottom, int nRight, int nRow, int nCol, int nModifiers)
	{
		Rectangle a = m_grid.calcRectFromRowCol(nTop, nLeft);
		Rectangle b = m_grid.calcRectFromRowCol(nBottom, nRight);
		drag(a.x + 20, a.y + 10, b.x + 20, b.y + 10, 0);
		Rectangle t = m_grid.calcRectFromRowCol(nRow, nCol);
		// Grabs the block by the last pixel column of its bottom right cell.
		drag(b.x + b.width - 1, b.y + 10, t.x + 10, t.y + 10, nModifiers);
	}

	@Test
	public void draggingABlockMovesItAndCtrlCopiesIt() throws Exception
	{
		Ui.onEdt(new Ui.Step() { public void run() {
			// Ctrl copies: the source keeps its values and the current cell moves to the target
			// (5, 4).
			dragBlock(2, 2, 3, 3, 5, 4, InputEvent.CTRL_MASK);
			assertEquals("22 23 32 33", v(5, 4) + " " + v(5, 5) + " " + v(6, 4) + " " + v(6, 5));
			assertEquals("22 33", v(2, 2) + " " + v(3, 3));
			assertEquals("5,4", m_grid.getCurrentCell().row + "," + m_grid.getCurrentCell().col);

			// moved one cell up and left: the source is emptied where the block no longer lies
			dragBlock(3, 3, 4, 4, 2, 2, 0);
			assertEquals("33 34 43 44", v(2, 2) + " " + v(2, 3) + " " + v(3, 2) + " " + v(3, 3));
			assertNull(v(3, 4));
			assertNull(v(4, 4));
		} });
	}

	@Test
	public void resizingAtTheHeaderEdgesSendsTheSizeEvents() throws Exception
	{
		Ui.onEdt(new Ui.Step() { public void run() {
			int nWidth = m_grid.getColWidth(2);
			Rectangle c = m_grid.calcRectFromRowCol(0, 2);
			// A 30-pixel drag from the edge adds 29 to the width; the row drag below adds 14 for
			// 15.
			drag(c.x + c.width, c.y + 10, c.x + c.width + 30, c.y + 10, 0);
			assertEquals(nWidth + 29, m_grid.getColWidth(2));
			// start (already sent when the pointer reaches the edge), move, finished
			assertTrue(m_events, m_events.matches("(7:2 )+9:2 11:2 "));

			m_events = "";
			int nHeight = m_grid.getRowHeight(3);
			Rectangle r = m_grid.calcRectFromRowCol(3, 0);
			drag(r.x + 10, r.y + r.height, r.x + 10, r.y + r.height + 15, 0);
			assertEquals(nHeight + 14, m_grid.getRowHeight(3));
			assertTrue(m_events, m_events.matches("(8:3 )+10:3 12:3 "));

			// One undo each takes back the height and the width.
			m_grid.undo();
			m_grid.undo();
			assertEquals(nWidth + "/" + nHeight, m_grid.getColWidth(2) + "/" + m_grid.getRowHeight(3));
		} });
	}

	@Test
	public void draggingAHeaderMovesTheRowOrColumn() throws Exception
	{
		Ui.onEdt(new Ui.Step() { public void run() {
			// a click on the row header selects the row, a drag from it moves the row
			Rectangle h = m_grid.calcRectFromRowCol(2, 0);
			Ui.click(m_grid, h.x + 20, h.y + 10);
			Rectangle t = m_grid.calcRectFromRowCol(5, 0);
			drag(h.x + 20, h.y + 10, t.x + 20, t.y + 10, 0);
			// Row 2 goes after row 5: order 3, 4, 5, 2, 6. One event, 17, with argument 5.
			assertEquals("31 41 51 21 61", v(2, 1) + " " + v(3, 1) + " " + v(4, 1) + " " + v(5, 1) + " " + v(6, 1));
			assertEquals("17:5 ", m_events);

			m_events = "";
			h = m_grid.calcRectFromRowCol(0, 1);
			Ui.click(m_grid, h.x + 20, h.y + 10);
			t = m_grid.calcRectFromRowCol(0, 3);
			drag(h.x + 20, h.y + 10, t.x + 20, t.y + 10, 0);
			// Column 1 goes after column 3: order 2, 3, 1, 4.
			assertEquals("12 13 11 14", v(1, 1) + " " + v(1, 2) + " " + v(1, 3) + " " + v(1, 4));
			assertEquals("16:3 ", m_events);
		} });
	}

	@Test
	public void ctrlClickAddsARangeAndKeepsTheEarlierOnes() throws Exception
	{
		Ui.onEdt(new Ui.Step() { public void run() {
			// a block selected by dragging, then a Ctrl-click on the header of row 5
			Rectangle a = m_grid.calcRectFromRowCol(2, 2);
			Rectangle b = m_grid.calcRectFromRowCol(3, 3);
			drag(a.x + 20, a.y + 10, b.x + 20, b.y + 10, 0);
			Rectangle h = m_grid.calcRectFromRowCol(5, 0);
			// Ctrl adds the whole of row 5 to the selection, and the dragged block stays selected.
			Ui.click(m_grid, h.x + 20, h.y + 10, InputEvent.CTRL_MASK, 1);
			assertTrue(m_grid.isCellBeSelected(3, 3));
			assertTrue(m_grid.isCellBeSelected(5, 4));
		} });
	}

	@Test
	public void ctrlClickLeavesNoCellWhoseValueFailsValidation() throws Exception
	{
		Ui.onEdt(new Ui.Step() { public void run() {
			// the control of cell (2, 2) refuses a value with an x in it
			GXTextField edit = new GXTextField(m_grid)
			{
				public boolean onValidate() { return getText().indexOf('x') < 0; }
			};
			GXStyle style = new GXStyle();
			style.setControl(edit);
			m_grid.storeStyleRowCol(2, 2, style);
			Rectangle r = m_grid.calcRectFromRowCol(2, 2);
			Ui.click(m_grid, r.x + 10, r.y + 10);
			Ui.type(m_grid, "x");
			assertTrue(edit.isShowing());
			r = m_grid.calcRectFromRowCol(4, 4);
			// The typed "x" fails validation, so the Ctrl-click is refused and the editor stays
			// open on (2, 2).
			Ui.click(m_grid, r.x + 10, r.y + 10, InputEvent.CTRL_MASK, 1);
			assertEquals("2,2", m_grid.getCurrentCell().row + "," + m_grid.getCurrentCell().col);
			assertTrue(edit.isShowing());
		} });
	}

	@Test
	public void cutWithNoCellToCutReportsFailure() throws Exception
	{
		Ui.onEdt(new Ui.Step() { public void run() {
			// after a column resize no cell is current and nothing is selected
			Rectangle c = m_grid.calcRectFromRowCol(0, 2);
			// The resize leaves no current cell, so cut has nothing to work on and must send no
			// event.
			drag(c.x + c.width, c.y + 10, c.x + c.width + 30, c.y + 10, 0);
			m_events = "";
			assertFalse(m_grid.cut());
			assertEquals("", m_events);
		} });
	}
}
