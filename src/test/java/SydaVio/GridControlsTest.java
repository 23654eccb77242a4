package SydaVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.event.KeyEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import testutil.Ui;

/**
 * Each control that SydaVioCore.registerControls registers, chosen by a cell's style, edits the
 * cell in a shown Frame and writes its value back when the cell is left.
 */
public class GridControlsTest
{
	Frame		m_frame;
	SydaVioCore	m_grid;
	/**
	 * Set by onClickedButton to "row,col" of the last clicked button cell.
	 */
	String		m_strClicked;

	@Before
	public void setUp() throws Exception
	{
		Ui.onEdt(new Ui.Step() { public void run() {
			m_frame = new Frame("GridControlsTest");
			// With no layout manager, the grid keeps the bounds set below.
			m_frame.setLayout(null);
			m_grid = new SydaVioCore()
			{
				protected boolean onClickedButton(int nRow, int nCol)
				{
					m_strClicked = nRow + "," + nCol;
					return true;
				}
			};
			m_grid.setRowCount(12);
			m_grid.setColCount(3);
			m_frame.add(m_grid);
			m_grid.setBounds(0, 0, 400, 300);
			m_frame.setSize(420, 320);
			m_frame.setVisible(true);
		} });
		Ui.flush();
	}

	@After
	public void tearDown() throws Exception
	{
		Ui.onEdt(new Ui.Step() { public void run() { m_frame.dispose(); } });
	}

	void clickCell(int nRow, int nCol)
	{
		Rectangle r = m_grid.calcRectFromRowCol(nRow, nCol);
		Ui.click(m_grid, r.x + r.width / 2, r.y + r.height / 2);
	}

	// Gives cell (nRow, 1) the registered control nID with the value and choice list, clicks the
	// cell, and returns the control that shows there (text controls show once typed into).
	Component open(int nRow, int nID, String sValue, String sChoice)
	{
		GXStyle style = new GXStyle();
		style.setControl(m_grid.getGXControl(nID));
		style.setValue(sValue);
		if (sChoice != null)
			style.setChoice(sChoice);
		m_grid.storeStyleRowCol(nRow, 1, style);
		clickCell(nRow, 1);
		Component c = m_grid.getAwtComponent();
		assertSame(m_grid.getGXControl(nID), c);
		assertEquals(m_grid.calcRectFromRowCol(nRow, 1), c.getBounds());
		// Exactly one holds: text controls stay hidden until typed into, and the others show on
		// the click.
		assertTrue(c.isShowing() != (c instanceof ob.text.Text));
		return c;
	}

	// types s into the current cell: the first key goes to the grid, which opens the control
	void type(Component c, String s)
	{
		// s needs at least one character; an empty s fails in substring.
		Ui.type(m_grid, s.substring(0, 1));
		assertTrue(c.isShowing());
		Ui.type(c, s.substring(1));
	}

	// leaves the current cell with a click on its neighbour and returns the value stored in it
	String leave(int nRow)
	{
		// The value is written back only when the cell is left, so leave() clicks the neighbour in
		// column 2.
		clickCell(nRow, 2);
		return m_grid.getCellValue(nRow, 1);
	}

	@Test
	public void eachRegisteredControlEditsItsCell() throws Exception
	{
		Ui.onEdt(new Ui.Step() { public void run() {
			// combo box: Down in its edit field takes the next item of the choice list
			GXComboBox combo = (GXComboBox)open(1, SydaVioCore.COMBOBOX, "red", "red\ngreen\nblue");
			// Down moves from "red" to the next item, "green".
			Ui.key(combo.getEditComponent(), KeyEvent.VK_DOWN);
			assertEquals("green", leave(1));

			// list box: the value is the index of the selected line
			Component list = open(2, SydaVioCore.LISTBOX, "0", "a\nb\nc");
			Ui.key(list, KeyEvent.VK_DOWN);
			Ui.key(list, KeyEvent.VK_DOWN);
			// Two Downs from index 0 select index 2.
			assertEquals("2", leave(2));

			// check box: a click on it ticks it; the state goes to the user attributes
			Component check = open(3, SydaVioCore.CHECKBOX, "done", null);
			Ui.click(check, 6, check.getHeight() / 2);
			leave(3);
			GXStyle style = new GXStyle();
			m_grid.getStyleRowCol(3, 1, style);
			assertEquals("true", style.getUserAttrs());

			// spinner: the up key steps the number
			Component spin = open(4, SydaVioCore.SPINNER, "5", null);
			Ui.key(spin, KeyEvent.VK_UP);
			Ui.key(spin, KeyEvent.VK_UP);
			// Two Up steps from 5 give 7.
			assertEquals("7", leave(4));

			// push button: a click reports the button's cell to the grid
			Component button = open(5, SydaVioCore.BUTTON, "Go", null);
			Ui.click(button, 5, 5);
			assertEquals("5,1", m_strClicked);
			assertEquals("Go", leave(5));

			// the masked fields take the typed digits into their masks
			Component mask = open(6, SydaVioCore.MASKEDIT, null, null);
			type(mask, "123456789");
			assertEquals("ssn: 123-45-6789", leave(6));

			Component date = open(7, SydaVioCore.DATEFIELD, null, null);
			type(date, "12252020");
			assertEquals("12/25/2020", leave(7));

			Component time = open(8, SydaVioCore.TIMEFIELD, null, null);
			type(time, "103045");
			assertEquals("10:30:45", leave(8));

			Component money = open(9, SydaVioCore.CURRENCYFIELD, null, null);
			type(money, "42.5");
			// The shown value keeps the mask's separators and spaces, while the data holds two
			// decimals.
			assertEquals("$   ,   , 42.5 ", leave(9));
			style = new GXStyle();
			m_grid.getStyleRowCol(9, 1, style);
			assertEquals("42.50", style.getData());
		} });
	}

	@Test
	public void redoAfterUndoOfATypedValue() throws Exception
	{
		Ui.onEdt(new Ui.Step() { public void run() {
			// the text field, loaded again for the next cell, counts as unmodified there
			clickCell(1, 1);
			Ui.type(m_grid, "a");
			Ui.type(m_grid.getAwtComponent(), "bc");
			assertEquals("abc", leave(1));
			assertTrue(m_grid.undo());
			// The cell had no value before the typing, so undo gives back null.
			assertEquals(null, m_grid.getCellValue(1, 1));
			assertTrue(m_grid.redo());
			assertEquals("abc", m_grid.getCellValue(1, 1));
		} });
	}

	@Test
	public void checkBoxCellIsAlignedByItsOwnText() throws Exception
	{
		Ui.onEdt(new Ui.Step() { public void run() {
			// A fixed font, so fm measures the text as it is painted.
			Font font = new Font("Dialog", Font.PLAIN, 12);
			GXStyle style = new GXStyle();
			style.setControl(m_grid.getGXControl(SydaVioCore.CHECKBOX)).setValue("a b c d e");
			style.setHorizontalAlignment(GXStyle.coHorzAlignRight).setFont(font);
			m_grid.storeStyleRowCol(2, 1, style);
			// the current check box cell gives the editor another label
			open(3, SydaVioCore.CHECKBOX, "x", null);

			BufferedImage img = new BufferedImage(m_grid.getWidth(), m_grid.getHeight(), BufferedImage.TYPE_INT_RGB);
			m_grid.paint(img.getGraphics());
			Rectangle r = m_grid.calcRectFromRowCol(2, 1);
			// Scans right from 2 pixels inside the cell until the colour first differs from the
			// background there.
			int y = r.y + r.height / 2, x = r.x + 2;
			while (x < r.x + r.width && img.getRGB(x, y) == img.getRGB(r.x + 2, y))
				x++;
			// the box's left edge: the text, 20 pixels for the box and 5 of margin from the right
			FontMetrics fm = m_grid.getFontMetrics(font);
			// For example, a cell ending at x = 200 with text 50 pixels wide puts the box at 200 -
			// 50 - 25 = 125.
			int nBox = r.x + r.width - fm.stringWidth("a b c d e") - 25;
			assertTrue(x + " is not near " + nBox, Math.abs(x - nBox) <= 2);
		} });
	}

	@Test
	public void clonesStandAlone() throws Exception
	{
		Ui.onEdt(new Ui.Step() { public void run() {
			clickCell(2, 1);
			GXCell cell = (GXCell)m_grid.getCurrentCell().clone();
			assertTrue(cell.equals(m_grid.getCurrentCell()));

			// the grid stores a clone, so the caller's later change of a border does not reach it
			GXStyle style = new GXStyle();
			style.setBorders(GXStyle.coBorderTop, Color.red);
			m_grid.storeStyleRowCol(4, 1, style);
			// Changed after the store; the stored style must keep red.
			style.setBorders(GXStyle.coBorderTop, Color.blue);
			GXStyle stored = new GXStyle();
			m_grid.getStyleRowCol(4, 1, stored);
			assertEquals(Color.red, stored.getBorders(GXStyle.coBorderTop));
		} });
	}

	@Test
	public void stylesWithANullForegroundCompare()
	{
		// Two null foregrounds compare equal, and null differs from a set colour.
		GXStyle style = new GXStyle().setForeground(null);
		assertTrue(style.equals(new GXStyle().setForeground(null)));
		assertFalse(style.equals(new GXStyle().setForeground(Color.red)));
	}
}
