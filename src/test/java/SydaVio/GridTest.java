package SydaVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import testutil.Ui;

/**
 * A SydaVioCore in a shown Frame: painting by styles, scrolling, editing through the default
 * text control, and moving the current cell by keys and mouse.
 */
public class GridTest
{
	Frame		m_frame;
	SydaVioCore	m_grid;
	Vector		m_events = new Vector();

	@Before
	public void setUp() throws Exception
	{
		Ui.onEdt(new Ui.Step() { public void run() {
			m_frame = new Frame("GridTest");
			// With no layout manager, the grid keeps the 400x300 bounds set below.
			m_frame.setLayout(null);
			m_grid = new SydaVioCore();
			m_grid.setRowCount(40);
			m_grid.setColCount(5);
			m_frame.add(m_grid);
			m_grid.setBounds(0, 0, 400, 300);
			m_frame.setSize(420, 320);
			m_frame.setVisible(true);
			m_grid.setColLabel(2);
			m_grid.setRowLabel(1);
			m_grid.addSydaVioListener(new SydaVioListener() {
				// Only IDs are kept, as Integers, so contains() can match new Integer values.
				public void onSydaVioEvent(SydaVioEvent e) { m_events.addElement(new Integer(e.getID())); }
			});
		} });
		Ui.flush();
	}

	@After
	public void tearDown() throws Exception
	{
		Ui.onEdt(new Ui.Step() { public void run() { m_frame.dispose(); } });
	}

	// the grid as it paints itself now
	BufferedImage snapshot()
	{
		BufferedImage img = new BufferedImage(m_grid.getWidth(), m_grid.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		m_grid.paint(g);
		g.dispose();
		return img;
	}

	// number of pixels of colour c inside r
	static int count(BufferedImage img, Rectangle r, Color c)
	{
		int n = 0;
		for (int x = r.x; x < r.x + r.width; x++)
			for (int y = r.y; y < r.y + r.height; y++)
				if ((img.getRGB(x, y) & 0xffffff) == (c.getRGB() & 0xffffff))
					n++;
		return n;
	}

	// the x of the leftmost pixel of colour c inside r, or -1
	static int firstX(BufferedImage img, Rectangle r, Color c)
	{
		for (int x = r.x; x < r.x + r.width; x++)
			if (count(img, new Rectangle(x, r.y, 1, r.height), c) > 0)
				return x;
		return -1;
	}

	Component editor()
	{
		return m_grid.getAwtComponent();
	}

	void clickCell(int nRow, int nCol, int nModifiers)
	{
		Rectangle r = m_grid.calcRectFromRowCol(nRow, nCol);
		// One press and release in the cell's middle, with the given modifiers.
		Ui.click(m_grid, r.x + r.width / 2, r.y + r.height / 2, nModifiers, 1);
	}

	GXCell current()
	{
		return m_grid.getCurrentCell();
	}

	void at(int nRow, int nCol)
	{
		assertEquals(nRow + "," + nCol, current().row + "," + current().col);
	}

	void selected(int nTop, int nLeft, int nBottom, int nRight)
	{
		GXRange r = m_grid.getSelectRange();
		assertEquals(nTop + "," + nLeft + "," + nBottom + "," + nRight, r.top + "," + r.left + "," + r.bottom + "," + r.right);
	}

	@Test
	public void paintsHeadersAndCellsAsTheirStylesSayAndScrolls() throws Exception
	{
		Ui.onEdt(new Ui.Step() { public void run() {
			GXStyle style = new GXStyle();
			style.setBackground(Color.yellow);
			style.setForeground(Color.red);
			style.setFont(new Font("Dialog", Font.BOLD, 14));
			m_grid.storeStyleRowCol(1, 1, style);
			m_grid.setCellValue(1, 1, "Hello");
			GXStyle right = new GXStyle();
			right.setHorizontalAlignment(GXStyle.coHorzAlignRight);
			right.setForeground(Color.blue);
			m_grid.storeStyleRowCol(1, 2, right);
			m_grid.setCellValue(1, 2, "Hi");
			GXStyle left = new GXStyle();
			left.setForeground(Color.blue);
			left.setReadOnly(true);
			m_grid.storeStyleRowCol(1, 3, left);
			m_grid.setCellValue(1, 3, "Hi");
			m_grid.setCellValue(30, 1, "far");

			BufferedImage img = snapshot();
			Rectangle r11 = m_grid.calcRectFromRowCol(1, 1);
			// A point near the right edge, clear of the text, shows the yellow background.
			assertEquals(Color.yellow.getRGB(), img.getRGB(r11.x + r11.width - 3, r11.y + r11.height / 2));
			assertTrue(count(img, r11, Color.red) > 20);
			// the header row and column show their labels in black on the header colour
			Rectangle header = m_grid.calcRectFromRowCol(0, 1);
			assertTrue(count(img, header, Color.black) > 5);
			assertTrue(count(img, m_grid.calcRectFromRowCol(1, 0), Color.black) > 2);
			// right-aligned text starts right of the middle, left-aligned text left of it
			Rectangle r12 = m_grid.calcRectFromRowCol(1, 2);
			Rectangle r13 = m_grid.calcRectFromRowCol(1, 3);
			assertTrue(firstX(img, r12, Color.blue) > r12.x + r12.width / 2);
			int x13 = firstX(img, r13, Color.blue);
			assertTrue(x13 >= r13.x && x13 < r13.x + r13.width / 2);

			// a read-only cell takes no typing
			m_grid.setCurrentCell(1, 3);
			// The typed x and the Down that leaves the cell must not change "Hi".
			Ui.type(m_grid, "x");
			Ui.key(m_grid, KeyEvent.VK_DOWN);
			assertEquals("Hi", m_grid.getCellValue(1, 3));

			// moving the scrollbar scrolls the rows: row 30 comes up under the header
			Scrollbar sb = m_grid.getVScrollbar();
			assertTrue(sb.isVisible());
			// Scrollbar.setValue sends no AdjustmentEvent, so the event is dispatched by hand with
			// the same value.
			sb.setValue(29);
			sb.dispatchEvent(new AdjustmentEvent(sb, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED,
				AdjustmentEvent.TRACK, 29));
			// Value 29 puts row 30 on top, at the y where row 1 was.
			assertEquals(30, m_grid.getTopRow());
			img = snapshot();
			Rectangle top = m_grid.calcRectFromRowCol(30, 1);
			assertEquals(r11.y, top.y);
			assertTrue(count(img, top, Color.black) > 5);
		} });
	}

	@Test
	public void editsACellWithTheTextControl() throws Exception
	{
		Ui.onEdt(new Ui.Step() { public void run() {
			m_grid.setCellValue(2, 2, "old");
			m_grid.setCellValue(2, 3, "keep");
			// painting a read-only cell leaves the others editable
			GXStyle fixed = new GXStyle();
			fixed.setReadOnly(true);
			m_grid.storeStyleRowCol(1, 1, fixed);
			// Painting after the read-only style must not stop (2, 2) from taking an editor.
			snapshot();
			clickCell(2, 2, 0);
			at(2, 2);
			assertTrue(editor() instanceof GXTextField);
			assertTrue(editor().isShowing());

			// a click opens the editor; Tab out of it stores its text and tells the listeners
			Ui.key(editor(), KeyEvent.VK_END);
			Ui.type(editor(), "er");
			// Cleared so the checks see only the Tab's events.
			m_events.removeAllElements();
			Ui.key(editor(), KeyEvent.VK_TAB, '\t', 0);
			at(2, 3);
			assertEquals("older", m_grid.getCellValue(2, 2));
			assertTrue(m_events.contains(new Integer(SydaVioEvent.LEAVE_CURRENT_CELL)));
			assertTrue(m_events.contains(new Integer(SydaVioEvent.CELL_VALUE_CHANGED)));

			// typing into the current cell opens its editor; Esc takes the typing back
			Ui.type(m_grid, "n");
			assertTrue(editor().isShowing());
			Ui.type(editor(), "ew");
			assertTrue(((GXTextField)editor()).getText().endsWith("new"));
			// Esc drops "new"; the Down then leaves (2, 3) with "keep".
			Ui.key(editor(), KeyEvent.VK_ESCAPE, (char)27, 0);
			Ui.key(editor(), KeyEvent.VK_DOWN);
			at(3, 3);
			assertEquals("keep", m_grid.getCellValue(2, 3));
		} });
	}

	@Test
	public void keysAndMouseMoveTheCurrentCellAndSelect() throws Exception
	{
		Ui.onEdt(new Ui.Step() { public void run() {
			m_grid.setCurrentCell(1, 1);
			Ui.key(m_grid, KeyEvent.VK_RIGHT);
			at(1, 2);
			Ui.key(m_grid, KeyEvent.VK_DOWN);
			at(2, 2);
			Ui.key(m_grid, KeyEvent.VK_LEFT);
			at(2, 1);
			Ui.key(m_grid, KeyEvent.VK_UP);
			at(1, 1);
			Ui.key(m_grid, KeyEvent.VK_TAB, '\t', 0);
			at(1, 2);
			Ui.key(m_grid, KeyEvent.VK_TAB, '\t', InputEvent.SHIFT_MASK);
			at(1, 1);
			// Enter moves right from (1, 1), like Tab.
			Ui.key(m_grid, KeyEvent.VK_ENTER, '\n', 0);
			at(1, 2);
			Ui.key(m_grid, KeyEvent.VK_PAGE_DOWN);
			int nRow = current().row;
			assertTrue("page down to " + nRow, nRow > 10);
			assertTrue(m_grid.getTopRow() > 10);
			Ui.key(m_grid, KeyEvent.VK_PAGE_UP);
			// Page Up must go back more than ten rows.
			assertTrue("page up to " + current().row, current().row < nRow - 10);
			assertTrue(m_grid.getTopRow() < 3);
			m_grid.setCurrentCell(1, 2);

			// Shift+arrows select from the current cell
			Ui.key(m_grid, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED, InputEvent.SHIFT_MASK);
			Ui.key(m_grid, KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED, InputEvent.SHIFT_MASK);
			selected(1, 2, 2, 3);

			// a click moves there; shift-click selects up to it
			clickCell(3, 1, 0);
			at(3, 1);
			clickCell(5, 3, InputEvent.SHIFT_MASK);
			selected(3, 1, 5, 3);

			// dragging selects from the pressed cell to the cell under the pointer
			Rectangle from = m_grid.calcRectFromRowCol(2, 2);
			Rectangle to = m_grid.calcRectFromRowCol(4, 3);
			long t = System.currentTimeMillis();
			// Press and release carry a click count of 1, the drag 0, all at the same time t.
			m_grid.dispatchEvent(new MouseEvent(m_grid, MouseEvent.MOUSE_PRESSED, t, InputEvent.BUTTON1_MASK,
				from.x + 10, from.y + 10, 1, false, MouseEvent.BUTTON1));
			m_grid.dispatchEvent(new MouseEvent(m_grid, MouseEvent.MOUSE_DRAGGED, t, InputEvent.BUTTON1_MASK,
				to.x + 10, to.y + 10, 0, false, MouseEvent.BUTTON1));
			m_grid.dispatchEvent(new MouseEvent(m_grid, MouseEvent.MOUSE_RELEASED, t, InputEvent.BUTTON1_MASK,
				to.x + 10, to.y + 10, 1, false, MouseEvent.BUTTON1));
			selected(2, 2, 4, 3);
		} });
	}
}
