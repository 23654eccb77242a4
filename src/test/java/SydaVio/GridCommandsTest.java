/*
 * Drives a SydaVioCore on the event thread through row, column, size, freeze, cover, span, style,
 * clipboard and header-label commands, then steps undo and redo to check that each command is
 * reversed and repeated. setUp fills each cell (r, c) with "r/c", so wherever a value lands it
 * names the cell it came from. state() folds values and sizes into one string, so undoRedo can
 * compare whole before-and-after states. Painting checks render paint() into a BufferedImage and
 * read pixels from it.
 */
package SydaVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import testutil.Ui;

/**
 * The grid's commands through a SydaVioCore in a shown Frame: each operation, its undo and its
 * redo as recorded on the undo and redo lists.
 */
public class GridCommandsTest
{
	Frame		m_frame;
	SydaVioCore	m_grid;
	/**
	 * Collects every SydaVioEvent the listener receives, in order; the cut check clears it first
	 * and then reads only the last element.
	 */
	Vector		m_events = new Vector();

	@Before
	public void setUp() throws Exception
	{
		Ui.onEdt(new Ui.Step() { public void run() {
			m_frame = new Frame("GridCommandsTest");
			m_grid = new SydaVioCore();
			// The fill loops start at 1 and stop below the counts, so row 0 and column 0 stay free
			// for the header labels read in the label test.
			m_grid.setRowCount(30);
			m_grid.setColCount(12);
			m_frame.add(m_grid);
			m_frame.setSize(500, 300);
			m_frame.setVisible(true);
			// cell (r, c) holds "r/c"
			for (int r = 1; r < 30; r++)
				for (int c = 1; c < 12; c++)
					m_grid.setCellValue(r, c, r + "/" + c);
			// The listener is added after the fill, so the setup's setCellValue calls never reach
			// m_events.
			m_grid.addSydaVioListener(new SydaVioListener() {
				public void onSydaVioEvent(SydaVioEvent e) { m_events.addElement(e); }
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

	// values of column 1 (rows 1..6) and row 1 (columns 1..6), with the row heights and column widths
	String state()
	{
		// For i = 1..6 each entry pairs v(i, 1) with v(1, i), then the height of row i and the
		// width of column i. The tail holds the counts and default sizes, e.g. "30x12" before any
		// change. Only this window is seen, so a command must change something in it to be caught.
		String s = "";
		for (int i = 1; i <= 6; i++)
			s += v(i, 1) + " " + v(1, i) + " " + m_grid.getRowHeight(i) + " " + m_grid.getColWidth(i) + "|";
		return s + m_grid.getRowCount() + "x" + m_grid.getColCount() + " " + m_grid.getDefaultRowHeight() + "/" + m_grid.getDefaultColWidth();
	}

	// after an operation, undo gives back the state before it and redo the state after it
	void undoRedo(String before)
	{
		// The command under test must be the newest entry on the undo list. assertNotEquals fails
		// if it left the window unchanged. The grid is left in the redone state.
		String after = state();
		assertNotEquals(before, after);
		m_grid.undo();
		assertEquals(before, state());
		m_grid.redo();
		assertEquals(after, state());
	}

	BufferedImage snapshot()
	{
		BufferedImage img = new BufferedImage(m_grid.getWidth(), m_grid.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		m_grid.paint(g);
		g.dispose();
		return img;
	}

	// colour painted in the middle of cell (r, c)
	int pixel(int r, int c)
	{
		Rectangle rc = m_grid.calcRectFromRowCol(r, c, r, c);
		// The mask drops the alpha byte, so results compare directly with values such as 0xff0000.
		return snapshot().getRGB(rc.x + rc.width / 2, rc.y + rc.height / 2) & 0xffffff;
	}

	boolean sameBand(BufferedImage a, BufferedImage b, int y0, int y1)
	{
		// Both images must be the same size; rows y0 up to y1 - 1 are compared across the full
		// width.
		for (int y = y0; y < y1; y++)
			for (int x = 0; x < a.getWidth(); x++)
				if (a.getRGB(x, y) != b.getRGB(x, y))
					return false;
		return true;
	}

	@Test
	public void rowAndColumnOperationsUndoAndRedo() throws Exception
	{
		Ui.onEdt(new Ui.Step() { public void run() {
			String s = state();
			// Two empty rows go in at row 2, so the old row 2 becomes row 4.
			m_grid.insertRows(2, 2);
			// the values move down with their rows
			assertEquals("2/1", v(4, 1));
			assertNull(v(2, 1));
			undoRedo(s);
			// undoRedo leaves the insert redone; this undo brings the grid back to s, so the next
			// command starts from the same state.
			m_grid.undo();

			m_grid.setRowHeight(2, 0, 40, null, 0, 0);
			undoRedo(s);
			// The height of 40 is kept, so s2 includes it and undoRedo checks the move alone. The
			// two undos that follow unwind the move and then the height.
			String s2 = state();
			// Rows 1..6 go from 1,2,3,4,5,6 to 1,4,5,2,3,6, so the old row 2 with its height of 40
			// now sits at row 4.
			m_grid.moveRows(2, 3, 5, 0, 0);
			// rows 2..3 land after row 5, with their height
			assertEquals("4/1 5/1 2/1 3/1", v(2, 1) + " " + v(3, 1) + " " + v(4, 1) + " " + v(5, 1));
			assertEquals(40, m_grid.getRowHeight(4));
			undoRedo(s2);
			m_grid.undo();
			m_grid.undo();
			assertEquals(s, state());

			// Columns 4..5 land after column 1: the order 1,2,3,4,5 becomes 1,4,5,2,3.
			m_grid.moveCols(4, 5, 1, 0, 0);
			assertEquals("1/4", v(1, 2));
			undoRedo(s);
			m_grid.undo();

			// One empty column goes in at 3, moving the old column 3 to 4.
			m_grid.insertCols(3, 1);
			assertEquals("1/3", v(1, 4));
			undoRedo(s);
			m_grid.undo();

			m_grid.setColWidth(2, 3, 50, null, 0, 0);
			undoRedo(s);
			m_grid.undo();

			m_grid.setDefaultRowHeight(30, 0, 0);
			undoRedo(s);
			m_grid.undo();
			m_grid.setDefaultColWidth(60, 0, 0);
			undoRedo(s);
			m_grid.undo();

			// removing gives back the places and sizes of the rows and columns, not their values
			m_grid.setColWidth(3, 0, 50, null, 0, 0);
			// Removing columns 2..3 takes the count from 12 to 10 and moves the old column 4 to 2.
			m_grid.removeCols(2, 3, 0, 0);
			assertEquals("1/4 10", v(1, 2) + " " + m_grid.getColCount());
			m_grid.undo();
			assertEquals("1/4 12 50", v(1, 4) + " " + m_grid.getColCount() + " " + m_grid.getColWidth(3));
			// Rows 1..2 go, so the old row 3 becomes row 1 and the count falls from 30 to 28.
			m_grid.removeRows(1, 2, 0, 0);
			assertEquals("3/1 28", v(1, 1) + " " + m_grid.getRowCount());
			m_grid.undo();
			assertEquals("3/1 30", v(3, 1) + " " + m_grid.getRowCount());
			m_grid.redo();
			assertEquals("3/1 28", v(1, 1) + " " + m_grid.getRowCount());
		} });
	}

	@Test
	public void frozenRowsStayWhileTheRestScrolls() throws Exception
	{
		Ui.onEdt(new Ui.Step() { public void run() {
			m_grid.setSelectRange(new GXRange().setRows(5, 6));
			// The count goes from 1 to 3 as the two selected rows join the frozen block. The old
			// row 1 is pushed down to row 3.
			m_grid.frozenRows();
			// the selected rows move under the header row and freeze there
			assertEquals(3, m_grid.getFrozenRows());
			assertEquals("5/1 6/1 1/1", v(1, 1) + " " + v(2, 1) + " " + v(3, 1));

			m_grid.scroll(Scrollbar.VERTICAL, 0);
			BufferedImage before = snapshot();
			// With the frozen block ending at row 2, the first scrolling row is 3; scrolling by 4
			// makes row 7 the top row. Row 7 then sits at the y that row 3 had.
			m_grid.scroll(Scrollbar.VERTICAL, 4);
			BufferedImage after = snapshot();
			int yFrozen = m_grid.calcRectFromRowCol(3, 1).y;
			assertEquals(7, m_grid.getTopRow());
			assertEquals(yFrozen, m_grid.calcRectFromRowCol(7, 1).y);
			assertEquals(true, sameBand(before, after, 0, yFrozen));
			// The frozen band above yFrozen paints the same as before; the 40 pixels below it do
			// not.
			assertEquals(false, sameBand(before, after, yFrozen, yFrozen + 40));

			m_grid.undo();
			assertEquals(1, m_grid.getFrozenRows());
			assertEquals("1/1 2/1 5/1 6/1", v(1, 1) + " " + v(2, 1) + " " + v(5, 1) + " " + v(6, 1));
			m_grid.redo();
			assertEquals(3, m_grid.getFrozenRows());
			assertEquals("5/1 6/1 1/1", v(1, 1) + " " + v(2, 1) + " " + v(3, 1));

			m_grid.setSelectRange(new GXRange().setCols(4, 4));
			// Column 4 moves to column 1 and the old column 1 shifts to 2. Row 5 holds the old row
			// 3, because rows 5..6 were moved up by the row freeze.
			m_grid.frozenCols();
			assertEquals(2, m_grid.getFrozenCols());
			assertEquals("3/4 3/1", v(5, 1) + " " + v(5, 2));
			m_grid.scroll(Scrollbar.HORIZONTAL, 3);
			// After scrolling 3 columns, column 5 (2 + 3) takes the x that calcRectFromRowCol
			// gives for column 2, the first unfrozen column.
			assertEquals(m_grid.calcRectFromRowCol(1, 2).x, m_grid.calcRectFromRowCol(1, 5).x);
			m_grid.undo();
			assertEquals(1, m_grid.getFrozenCols());
			assertEquals("3/1 3/4", v(5, 1) + " " + v(5, 4));
			m_grid.redo();
			assertEquals("3/4 3/1", v(5, 1) + " " + v(5, 2));
		} });
	}

	@Test
	public void coveredAndSpannedCellsPaintOverTheirRange() throws Exception
	{
		Ui.onEdt(new Ui.Step() { public void run() {
			GXStyle red = new GXStyle();
			red.setBackground(Color.red);
			m_grid.setStyleRange(new GXRange(2, 2, 2, 2), red);
			int plain = pixel(3, 4);
			// (2, 2) covers (2, 2)..(3, 4), so (3, 4) paints with the red background of (2, 2).
			m_grid.setCoverCellsRowCol(2, 2, 3, 4, 0, 0);
			assertEquals(0xff0000, pixel(3, 4));

			// the current cell steps onto the covering cell and over the covered ones
			m_grid.moveTo(2, 1);
			Ui.key(m_grid, KeyEvent.VK_RIGHT);
			assertEquals("2,2", m_grid.getCurrentCell().row + "," + m_grid.getCurrentCell().col);
			// From (2, 2), Right skips the covered columns 3..4 and lands on (2, 5). Down skips
			// row 3 and lands on (4, 2).
			Ui.key(m_grid, KeyEvent.VK_RIGHT);
			assertEquals("2,5", m_grid.getCurrentCell().row + "," + m_grid.getCurrentCell().col);
			m_grid.moveTo(2, 2);
			Ui.key(m_grid, KeyEvent.VK_DOWN);
			assertEquals("4,2", m_grid.getCurrentCell().row + "," + m_grid.getCurrentCell().col);

			// One undo removes the cover, so the moveTo calls and key moves left no entry ahead of
			// it.
			m_grid.undo();
			assertEquals(plain, pixel(3, 4));
			m_grid.redo();
			assertEquals(0xff0000, pixel(3, 4));

			// merged and floated spans: the first cell paints over the span
			GXStyle blue = new GXStyle();
			blue.setBackground(Color.blue);
			m_grid.setStyleRange(new GXRange(6, 2, 6, 2), blue);
			m_grid.setStyleRange(new GXRange(8, 2, 8, 2), blue);
			m_grid.setMergeCellsMode(1, false);
			m_grid.setFloatCellsMode(1, false);
			m_grid.setMergedCellRowCol(new GXRange(6, 2, 6, 4), true);
			m_grid.setFloatedCellRowCol(new GXRange(8, 2, 8, 4), true);
			assertEquals(0x0000ff, pixel(6, 4));
			assertEquals(0x0000ff, pixel(8, 4));
			// The two undos take off the float and then the merge; the blue style settings stay in
			// place.
			m_grid.undo();
			m_grid.undo();
			assertNull(m_grid.getMergedCellRowCol(6, 3));
			assertEquals(plain, pixel(6, 4));
			assertEquals(plain, pixel(8, 4));
			m_grid.redo();
			m_grid.redo();
			assertNotNull(m_grid.getFloatedCellRowCol(8, 3));
			assertEquals(0x0000ff, pixel(6, 4));
			assertEquals(0x0000ff, pixel(8, 4));
		} });
	}

	@Test
	public void styleRangeUndoAndRedo() throws Exception
	{
		Ui.onEdt(new Ui.Step() { public void run() {
			GXStyle red = new GXStyle();
			red.setBackground(Color.red);
			// (2, 2) holds a value already, (2, 3) too; both get the background
			m_grid.setStyleRange(new GXRange(2, 2, 3, 3), red);
			GXStyle st = new GXStyle();
			m_grid.getStyleRowCol(2, 2, st);
			assertEquals("2/2 true", st.getValue() + " " + st.getIncludeBackground());

			// undo gives back the old cell styles whole: the value stays, the background goes
			m_grid.undo();
			st = new GXStyle();
			m_grid.getStyleRowCol(2, 2, st);
			assertEquals("2/2 false", st.getValue() + " " + st.getIncludeBackground());
			m_grid.redo();
			st = new GXStyle();
			m_grid.getStyleRowCol(3, 3, st);
			assertEquals("3/3 true", st.getValue() + " " + st.getIncludeBackground());

			// a whole-row range sets the row style
			m_grid.setStyleRange(new GXRange().setRows(5, 5), red);
			// getRowStyle reports whether row 5 has a row style; undo and redo switch that on and
			// off.
			assertEquals(true, m_grid.getRowStyle(5, new GXStyle()));
			m_grid.undo();
			assertEquals(false, m_grid.getRowStyle(5, new GXStyle()));
			m_grid.redo();
			assertEquals(true, m_grid.getRowStyle(5, new GXStyle()));
		} });
	}

	@Test
	public void copyCutAndPasteThroughTheClipboard() throws Exception
	{
		Ui.onEdt(new Ui.Step() { public void run() {
			m_grid.setSelectRange(new GXRange(1, 1, 2, 2));
			m_grid.copy();
			m_grid.clearSelection();
			m_grid.moveTo(4, 3);
			// With the selection cleared, the 2x2 block pastes at the current cell (4, 3). Row 6
			// stays untouched, so the paste fills exactly the block size.
			m_grid.paste();
			assertEquals("1/1 1/2 2/1 2/2 6/3", v(4, 3) + " " + v(4, 4) + " " + v(5, 3) + " " + v(5, 4) + " " + v(6, 3));
			m_grid.undo();
			assertEquals("4/3 5/4", v(4, 3) + " " + v(5, 4));
			m_grid.redo();
			assertEquals("1/1 2/2", v(4, 3) + " " + v(5, 4));

			m_grid.setSelectRange(new GXRange(6, 5, 7, 6));
			m_events.removeAllElements();
			// cut empties (6, 5)..(7, 6) and keeps the block for the paste at (1, 8), which puts
			// 6/5 at (1, 8) and 7/6 at (2, 9).
			m_grid.cut();
			assertNull(v(6, 5));
			assertNull(v(7, 6));
			assertEquals(SydaVioEvent.CELL_VALUE_CHANGED, ((SydaVioEvent)m_events.lastElement()).getID());
			m_grid.clearSelection();
			m_grid.moveTo(1, 8);
			m_grid.paste();
			assertEquals("6/5 7/6", v(1, 8) + " " + v(2, 9));

			// a read-only cell in the target refuses the paste
			GXStyle ro = new GXStyle();
			ro.setReadOnly(true);
			m_grid.setStyleRange(new GXRange(10, 2, 10, 2), ro);
			m_grid.moveTo(9, 1);
			// The target of the 2x2 block is (9, 1)..(10, 2); the read-only (10, 2) fails the
			// whole paste, so (9, 1) keeps its value as well.
			assertFalse(m_grid.paste());
			assertEquals("9/1", v(9, 1));
		} });
	}

	@Test
	public void removingRowsDropsTheCoversAndSpansAnchoredInThem() throws Exception
	{
		Ui.onEdt(new Ui.Step() { public void run() {
			m_grid.setMergeCellsMode(1, false);
			m_grid.setFloatCellsMode(1, false);
			// anchored on row 4, inside the removed rows 3..5 after their first one
			m_grid.setCoverCellsRowCol(4, 2, 4, 3, 0, 0);
			m_grid.setMergedCellRowCol(new GXRange(4, 5, 4, 6), true);
			// anchored on row 6 and row 8, after the removed rows
			m_grid.setCoverCellsRowCol(6, 2, 6, 3, 0, 0);
			m_grid.setFloatedCellRowCol(new GXRange(6, 5, 6, 6), true);
			m_grid.setCoverCellsRowCol(8, 2, 9, 3, 0, 0);
			// Rows 3..5 go, so later rows move up by 3. Row 6 becomes row 3, and rows 8..9 become
			// rows 5..6. The covers and spans anchored on row 4 must not reappear anywhere.
			m_grid.removeRows(3, 5, 0, 0);
			assertNull(m_grid.getCoveredCellRowCol(2, 2));
			assertNull(m_grid.getMergedCellRowCol(2, 6));
			assertEquals("3 5 6", m_grid.getCoveredCellRowCol(3, 3).getRange().top + " "
					+ m_grid.getCoveredCellRowCol(6, 3).getRange().top + " " + m_grid.getCoveredCellRowCol(6, 3).getRange().bottom);
			assertNotNull(m_grid.getFloatedCellRowCol(3, 6));
		} });
	}

	@Test
	public void headerLabelsGoOnPastNineAndZ() throws Exception
	{
		Ui.onEdt(new Ui.Step() { public void run() {
			// Thirty columns let the labels reach column 29.
			m_grid.setColCount(30);
			m_grid.setRowLabel(1);
			// With row label mode 1 the rows are numbered, and column mode 2 gives letters: 26 is
			// Z, 27 is AA, 29 is AC.
			m_grid.setColLabel(2);
			assertEquals("9 10 29", v(9, 0) + " " + v(10, 0) + " " + v(29, 0));
			assertEquals("Z AA AC", v(0, 26) + " " + v(0, 27) + " " + v(0, 29));
			// Swapping the modes gives letters for rows (26 Z, 28 AB) and numbers for columns
			// (12).
			m_grid.setRowLabel(2);
			m_grid.setColLabel(1);
			assertEquals("Z AB 12", v(26, 0) + " " + v(28, 0) + " " + v(0, 12));
		} });
	}
}
