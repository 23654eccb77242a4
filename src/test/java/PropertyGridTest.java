/*
 * Drives a real GBLTFrame and its properties dialog on the event thread through testutil.Ui. Each
 * test adds components through the component type dialog, opens a value cell's editor by clicking
 * it and applies the value by clicking another row. The frame, the properties dialog and the
 * current component are static in GBLTFrame, so tearDown resets them for the next test.
 */
import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Canvas;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyEditorSupport;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import SydaVio.GXComboBox;
import SydaVio.SydaVioCore;
import testutil.Ui;

/**
 * The property grid of CPropertiesDialog: editing the selected component's bean properties in
 * the SydaVioCore grid of a real GBLTFrame.
 */
public class PropertyGridTest
{
	GBLTFrame frame;
	SydaVioCore grid;

	@Before
	public void setUp() throws Exception
	{
		Ui.onEdt(() -> { frame = new GBLTFrame(); frame.show(); });
		// The grid is read only after the frame is shown, from the frame's static properties
		// dialog.
		grid = GBLTFrame.m_propertiesDialog.m_grid;
	}

	@After
	public void tearDown() throws Exception
	{
		Ui.onEdt(() -> { frame.dispose(); GBLTFrame.m_propertiesDialog.dispose(); GBLTFrame.m_currComponent = null; });
	}

	@Test
	public void typedValueAppliesOnLeavingTheCell() throws Exception
	{
		final TextField tf = (TextField)add("java.awt.TextField");
		final int nWidth = tf.getSize().width;
		// Clearing the flag first means the final check proves that the edit itself marked the
		// frame modified.
		Ui.onEdt(() -> frame.setModified(false));
		Ui.onEdt(() -> {
			Component ed = edit(2);
			// One backspace removes a character of the current text before 30 is typed.
			Ui.key(ed, KeyEvent.VK_BACK_SPACE, '\b', 0);
			Ui.type(ed, "30");
		});
		// The typed text is not applied until the cell is left, so the checks come after the click
		// on row 1.
		Ui.onEdt(() -> leave(1));
		Ui.onEdt(() -> {
			assertEquals(30, tf.getColumns());
			assertEquals("30", grid.getCellValue(2, 2));
			assertTrue(tf.getSize().width > nWidth);
			assertTrue(frame.isModified());
		});
	}

	@Test
	public void tagEditorGetsAComboBoxOfItsTags() throws Exception
	{
		final TextField tf = (TextField)add("java.awt.TextField");
		Ui.onEdt(() -> {
			GXComboBox combo = (GXComboBox)edit(3);
			assertEquals(2, combo.countItems());
			assertEquals("True", combo.getItem(0));
			assertEquals("False", combo.getItem(1));
			// Arrow down moves the combo from True to False; the value is applied when the cell is
			// left.
			Ui.key(combo.getEditComponent(), KeyEvent.VK_DOWN);
		});
		Ui.onEdt(() -> leave(2));
		Ui.onEdt(() -> {
			assertEquals("False", grid.getCellValue(3, 2));
			assertFalse(tf.isEditable());
		});
	}

	@Test
	public void customEditorIsOpenedByTheBrowseButton() throws Exception
	{
		final Button b = (Button)add("java.awt.Button");
		final GXBrowseEdit[] browse = new GXBrowseEdit[1];
		Ui.onEdt(() -> {
			browse[0] = (GXBrowseEdit)edit(5);
			assertTrue(browse[0].isReadOnly());
		});
		final Button button = (Button)browse[0].getComponent(1);
		// The click is queued without waiting, and the dialog is then found by polling from the
		// test thread.
		EventQueue.invokeLater(() -> button.dispatchEvent(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, "...")));
		final Dialog dlg = waitForDialog("Property Editor");
		// The dialog holds the font editor as child 0 and OK as child 1.
		final ITJFontPropertyEditor fontEditor = (ITJFontPropertyEditor)dlg.getComponent(0);
		Ui.onEdt(() -> {
			fontEditor.m_fontSize.setText("20");
			fontEditor.m_bold.setState(true);
			Button ok = (Button)dlg.getComponent(1);
			ok.dispatchEvent(new ActionEvent(ok, ActionEvent.ACTION_PERFORMED, "OK"));
		});
		Ui.flush();
		Ui.onEdt(() -> {
			assertFalse(dlg.isShowing());
			assertEquals("Dialog, Bold, 20", grid.getCellValue(5, 2));
			assertEquals("Dialog, Bold, 20", browse[0].getText());
			// The cell and the browse text already show the new font, but the button's font
			// changes only after the cell is left.
			leave(grid.getTopRow());
		});
		Ui.onEdt(() -> assertEquals(new Font("Dialog", Font.BOLD, 20), b.getFont()));
	}

	@Test
	public void browseButtonOpensTheCustomEditorOfAnEditorThatIsNoComponent() throws Exception
	{
		add("PropertyGridTest$Gauge");
		int nRow = 0;
		// Row 0 is skipped; if no row is named angle, nRow stays 0.
		for (int i = 1; i < grid.getRowCount(); i++)
			if ("angle".equals(grid.getCellValue(i, 1)))
				nRow = i;
		final int nAngleRow = nRow;
		// in one go, so that no deactivation of the properties dialog resets the current cell between
		EventQueue.invokeLater(() -> {
			Button button = (Button)((GXBrowseEdit)edit(nAngleRow)).getComponent(1);
			button.dispatchEvent(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, "..."));
		});
		final Dialog dlg = waitForDialog("Property Editor");
		Ui.onEdt(() -> {
			// The label text comes from AngleEditor's custom editor, which prints the Angle's
			// string.
			assertEquals("angle: 90", ((Label)dlg.getComponent(0)).getText());
			Button ok = (Button)dlg.getComponent(1);
			ok.dispatchEvent(new ActionEvent(ok, ActionEvent.ACTION_PERFORMED, "OK"));
		});
		Ui.flush();
		Ui.onEdt(() -> assertFalse(dlg.isShowing()));
	}

	@Test
	public void refusedValueWarnsAndKeepsTheComponentsValue() throws Exception
	{
		final TextField tf = (TextField)add("java.awt.TextField");
		final int nColumns = tf.getColumns();
		// abc is typed after the existing text, so the columns cell holds no number.
		Ui.onEdt(() -> Ui.type(edit(2), "abc"));
		// The leave is queued so the test thread can wait for the warning dialog.
		EventQueue.invokeLater(() -> leave(1));
		final AttentionDialog dlg = (AttentionDialog)Ui.waitForWindow(AttentionDialog.class);
		assertNotNull("no warning", dlg);
		assertEquals("WARNING", dlg.getTitle());
		Ui.onEdt(() -> dlg.okButton.dispatchEvent(new ActionEvent(dlg.okButton, ActionEvent.ACTION_PERFORMED, "OK")));
		Ui.onEdt(() -> assertEquals(nColumns, tf.getColumns()));
	}

	@Test
	public void otherSelectionRefillsTheGridWhichScrollsAndRefits() throws Exception
	{
		final Component tf = add("java.awt.TextField");
		final Component b = add("java.awt.Button");
		// The button added last is selected, so the grid shows its properties.
		assertEquals("label", grid.getCellValue(7, 1));
		Ui.onEdt(() -> {
			Rectangle r = tf.getBounds();
			Ui.click(frame.m_panelLayout, r.x + 2, r.y + 2);
		});
		Ui.onEdt(() -> {
			assertSame(tf, GBLTFrame.m_currComponent);
			assertEquals(11, grid.getRowCount());
			assertEquals("columns", grid.getCellValue(2, 1));
			assertEquals("visible", grid.getCellValue(10, 1));
			// the last row is below the grid until it scrolls
			assertTrue(grid.calcRectFromRowCol(10, 2).y >= grid.getSize().height);
			Scrollbar sb = grid.getVScrollbar();
			sb.setValue(sb.getMaximum());
			// Setting the value alone fires no AdjustmentEvent, so the event is dispatched to make
			// the grid scroll.
			sb.dispatchEvent(new AdjustmentEvent(sb, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, sb.getValue()));
			Rectangle r = grid.calcRectFromRowCol(10, 2);
			assertTrue(grid.getTopRow() > 1);
			assertTrue(r.y + r.height <= sb.getBounds().y + sb.getBounds().height);
		});
		final int nCol = grid.getColWidth(2);
		Ui.onEdt(() -> GBLTFrame.m_propertiesDialog.setSize(GBLTFrame.m_propertiesDialog.getSize().width + 100, GBLTFrame.m_propertiesDialog.getSize().height));
		// The polling lasts up to 40 times 50 ms, until the value column's width changes.
		for (int i = 0; i < 40 && grid.getColWidth(2) == nCol; i++)
			Thread.sleep(50);
		// All 100 extra pixels of the dialog go to the value column.
		assertEquals(nCol + 100, grid.getColWidth(2));
	}

	/** A bean whose angle property has an editor that is no component but offers a custom editor. */
	public static class Gauge extends Canvas
	{
		/**
		 * The initial 90 is the value the custom editor later shows.
		 */
		Angle m_angle = new Angle("90");
		public Angle getAngle() { return m_angle; }
		public void setAngle(Angle angle) { m_angle = angle; }
	}

	public static class Angle
	{
		String m_s;
		public Angle(String s) { m_s = s; }
		public String toString() { return m_s; }
	}

	/** Found for Angle by its name. */
	public static class AngleEditor extends PropertyEditorSupport
	{
		public void setAsText(String s) { setValue(new Angle(s)); }
		public boolean supportsCustomEditor() { return true; }
		/**
		 * A new label is built on each call, so it shows the value current at that moment.
		 */
		public Component getCustomEditor() { return new Label("angle: " + getValue()); }
	}

	/** Adds a component of the class through Layout / Add component; returns it, selected. */
	Component add(String sClass) throws Exception
	{
		final CountDownLatch done = new CountDownLatch(1);
		// The latch counts down only once AddComponent_Action has returned, after the type dialog
		// has been answered.
		EventQueue.invokeLater(() -> { frame.AddComponent_Action(null); done.countDown(); });
		final ComponentTypeDlg dlg = (ComponentTypeDlg)Ui.waitForWindow(ComponentTypeDlg.class);
		Ui.onEdt(() -> {
			dlg.m_textField.setText(sClass);
			// An action event on the text field submits the class name, as pressing Enter would.
			dlg.m_textField.dispatchEvent(new ActionEvent(dlg.m_textField, ActionEvent.ACTION_PERFORMED, sClass));
		});
		assertTrue(done.await(10, TimeUnit.SECONDS));
		// Ui.flush lets pending events settle before the new selection is checked.
		Ui.flush();
		assertEquals(sClass, GBLTFrame.m_currComponent.getClass().getName());
		return GBLTFrame.m_currComponent;
	}

	/** Clicks the value cell of the row and returns the cell's editor, now showing. */
	Component edit(int nRow)
	{
		Rectangle r = grid.calcRectFromRowCol(nRow, 2);
		Ui.click(grid, r.x + r.width / 2, r.y + r.height / 2);
		Component[] children = grid.getComponents();
		// The first showing child that is not a scrollbar is taken to be the cell editor.
		for (int i = 0; i < children.length; i++)
			if (children[i].isShowing() && !(children[i] instanceof Scrollbar))
				return children[i];
		throw new AssertionError("no editor in row " + nRow);
	}

	/** Leaves the current cell by clicking the value cell of another row. */
	void leave(int nRow)
	{
		Rectangle r = grid.calcRectFromRowCol(nRow, 2);
		Ui.click(grid, r.x + r.width / 2, r.y + r.height / 2);
	}

	static Dialog waitForDialog(String sTitle) throws Exception
	{
		// The polling lasts up to 100 times 50 ms, about 5 seconds, for a showing dialog with
		// exactly this title.
		for (int i = 0; i < 100; i++)
		{
			Window[] windows = Window.getWindows();
			for (int w = 0; w < windows.length; w++)
				if (windows[w] instanceof Dialog && windows[w].isShowing() && sTitle.equals(((Dialog)windows[w]).getTitle()))
					return (Dialog)windows[w];
			Thread.sleep(50);
		}
		throw new AssertionError("no dialog " + sTitle);
	}
}
