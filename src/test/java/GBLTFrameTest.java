/*
 * Exercises GBLTFrame from the test thread through small static helpers. Each helper runs AWT work
 * on the event thread with Ui.onEdt, or posts it with invokeLater when a modal dialog will open,
 * and then waits for that dialog with Ui.waitForWindow. Results are read from the frame's layout
 * state, the static m_currComponent and properties dialog, the components' backgrounds and
 * positions, and pixels of the frame painted into an image. Some helpers click through Robot, so
 * those tests need a real display with the frame in front. Every window is disposed after each
 * test.
 */
import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.Label;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.Robot;
import java.awt.SystemColor;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import org.junit.After;
import org.junit.Test;

import testutil.Ui;

/**
 * The main window's jobs, through a real GBLTFrame as the program starts it: start, adding,
 * selecting, constraints, deleting, spaced mode, hiding the properties dialog.
 */
public class GBLTFrameTest
{
	GBLTFrame m_frame;

	@After
	public void disposeWindows() throws Exception
	{
		Ui.onEdt(new Ui.Step() { public void run()
		{
			// Every window is disposed, not only m_frame: the properties dialog, dialogs left open
			// and the frames opened by the applet test.
			Window[] windows = Window.getWindows();
			for (int i = 0; i < windows.length; i++)
				windows[i].dispose();
			// static: a new frame does not clear it
			GBLTFrame.m_currComponent = null;
		}});
	}

	// ---- helpers (other tests of GBLTFrame may use them) ----

	/** Opens and shows a GBLTFrame as main() does. */
	static GBLTFrame openFrame() throws Exception
	{
		// The one-element array carries the frame out of the anonymous Step, which can only read
		// final locals.
		final GBLTFrame[] frame = new GBLTFrame[1];
		Ui.onEdt(new Ui.Step() { public void run()
		{
			frame[0] = new GBLTFrame();
			frame[0].show();
		}});
		return frame[0];
	}

	/** Chooses a menu item and waits for it when it opens no modal dialog. */
	static void chooseMenu(final MenuItem item) throws Exception
	{
		Ui.onEdt(new Ui.Step() { public void run()
		{
			// This is dispatched synchronously through Ui.onEdt. A handler that opened a modal
			// dialog would block that call, which is why chooseMenuLater exists.
			item.dispatchEvent(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, item.getLabel()));
		}});
	}

	/** Chooses a menu item that opens a modal dialog; returns at once. */
	static void chooseMenuLater(final MenuItem item)
	{
		EventQueue.invokeLater(new Runnable() { public void run()
		{
			item.dispatchEvent(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, item.getLabel()));
		}});
	}

	/** Layout > Add component..., choosing the list's item; returns the selected component. */
	static Component addComponentFromList(GBLTFrame frame, final String sType) throws Exception
	{
		// The component dialog is modal, so the menu is posted and the dialog is then found with
		// waitForWindow.
		chooseMenuLater(frame.AddComponentMenuItem);
		final ComponentTypeDlg dlg = (ComponentTypeDlg)Ui.waitForWindow(ComponentTypeDlg.class);
		Ui.onEdt(new Ui.Step() { public void run()
		{
			// select() does not raise an ItemEvent by itself, so the event is dispatched by hand
			// to make the dialog add the chosen type.
			for (int i = 0; i < dlg.m_list.getItemCount(); i++)
				if (dlg.m_list.getItem(i).equals(sType))
					dlg.m_list.select(i);
			dlg.m_list.dispatchEvent(new ItemEvent(dlg.m_list, ItemEvent.ITEM_STATE_CHANGED, sType, ItemEvent.SELECTED));
		}});
		// The flush lets the add finish before the static current component is read.
		Ui.flush();
		return GBLTFrame.m_currComponent;
	}

	/** Layout > Add component..., typing the class name and Enter; returns at once (an ERROR may follow). */
	static void addComponentByName(GBLTFrame frame, final String sType) throws Exception
	{
		chooseMenuLater(frame.AddComponentMenuItem);
		final ComponentTypeDlg dlg = (ComponentTypeDlg)Ui.waitForWindow(ComponentTypeDlg.class);
		Ui.onEdt(new Ui.Step() { public void run()
		{
			dlg.m_textField.setText(sType);
			// The ActionEvent stands for Enter. A class that does not load leads to a modal ERROR,
			// so this does not wait.
			dlg.m_textField.dispatchEvent(new ActionEvent(dlg.m_textField, ActionEvent.ACTION_PERFORMED, sType));
		}});
	}

	/** Waits for the AttentionDialog, checks its title, presses OK; returns its text. */
	static String answerAttention(String sTitle) throws Exception
	{
		final AttentionDialog dlg = (AttentionDialog)Ui.waitForWindow(AttentionDialog.class);
		assertNotNull("no " + sTitle + " dialog", dlg);
		assertEquals(sTitle, dlg.getTitle());
		String sText = dlg.m_textArea.getText();
		Ui.onEdt(new Ui.Step() { public void run()
		{
			dlg.okButton.dispatchEvent(new ActionEvent(dlg.okButton, ActionEvent.ACTION_PERFORMED, "OK"));
		}});
		// The flush lets the OK handler close the dialog before the test goes on.
		Ui.flush();
		return sText;
	}

	/** A click on the design panel at (x, y). */
	static void clickPanel(final GBLTFrame frame, final int x, final int y) throws Exception
	{
		Ui.onEdt(new Ui.Step() { public void run()
		{
			// Ui.click sends a synthetic click to the panel at panel coordinates, with no real
			// mouse.
			Ui.click(frame.m_panelLayout, x, y);
		}});
	}

	/** A real click of the platform on the middle of the component itself. */
	static void clickOn(Component comp) throws Exception
	{
		// The Robot moves the real pointer to the screen centre of the component. The platform
		// then decides which component gets the click, and waitForIdle lets those events finish.
		Point p = comp.getLocationOnScreen();
		Robot robot = new Robot();
		robot.mouseMove(p.x + comp.getWidth() / 2, p.y + comp.getHeight() / 2);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		robot.waitForIdle();
	}

	/** Types into a constraint field of the properties dialog and presses Enter there. */
	static void enterConstraint(final TextField field, final String sValue) throws Exception
	{
		Ui.onEdt(new Ui.Step() { public void run()
		{
			field.setText(sValue);
			// This is dispatched and awaited, for entries that open no dialog.
			// enterConstraintLater posts the same steps when a WARNING dialog will follow.
			field.dispatchEvent(new ActionEvent(field, ActionEvent.ACTION_PERFORMED, sValue));
		}});
	}

	static void enterConstraintLater(final TextField field, final String sValue)
	{
		EventQueue.invokeLater(new Runnable() { public void run()
		{
			field.setText(sValue);
			field.dispatchEvent(new ActionEvent(field, ActionEvent.ACTION_PERFORMED, sValue));
		}});
	}

	static GridBagConstraints constraints(GBLTFrame frame, Component comp)
	{
		return frame.m_gridBagLayout.getConstraints(comp);
	}

	// ---- jobs ----

	@Test
	public void startShowsTheWindowItsMenusThePanelAndThePropertiesDialog() throws Exception
	{
		m_frame = openFrame();
		assertEquals("GridBLT - Untitled", m_frame.getTitle());
		String[] menus = {"File", "Layout", "Options", "Help"};
		// Four menus are expected, in the order File, Layout, Options, Help.
		assertEquals(4, m_frame.getMenuBar().getMenuCount());
		for (int i = 0; i < menus.length; i++)
			assertEquals(menus[i], m_frame.getMenuBar().getMenu(i).getLabel());
		assertTrue(m_frame.m_panelLayout.isShowing());
		assertTrue(m_frame.m_panelLayout.getWidth() > 400 && m_frame.m_panelLayout.getHeight() > 300);
		CPropertiesDialog dlg = GBLTFrame.m_propertiesDialog;
		assertTrue(dlg.isShowing());
		assertEquals("Constraints & Properties", dlg.getTitle());
		// The properties dialog is shown at start and owned by the frame.
		assertSame(m_frame, dlg.getOwner());

		// the column and row labels: "0" over the first column and beside the first row
		addComponentFromList(m_frame, "java.awt.Button");
		BufferedImage img = paintFrame(m_frame);
		// Once a component exists, column 0 must have black pixels above the panel and row 0 must
		// have them left of it.
		assertTrue(columnLabel(m_frame, img, 0, false).length() > 0);
		assertTrue(rowLabelDrawn(m_frame, img, 0));
	}

	@Test
	public void eachClickOfTheAppletsButtonOpensAWindow() throws Exception
	{
		final GridBLTAppletHost[] host = new GridBLTAppletHost[1];
		Ui.onEdt(new Ui.Step() { public void run()
		{
			host[0] = new GridBLTAppletHost();
			host[0].show();
		}});
		// The applet's first child is the button that opens a new frame.
		final Button start = (Button)host[0].m_applet.getComponent(0);
		assertTrue(start.isShowing());
		// After the n-th press, n untitled GBLTFrames must be showing, one per press.
		for (int n = 1; n <= 2; n++)
		{
			Ui.onEdt(new Ui.Step() { public void run()
			{
				start.dispatchEvent(new ActionEvent(start, ActionEvent.ACTION_PERFORMED, start.getActionCommand()));
			}});
			int nFrames = 0;
			Window[] windows = Window.getWindows();
			for (int i = 0; i < windows.length; i++)
				if (windows[i] instanceof GBLTFrame && windows[i].isShowing())
				{
					nFrames++;
					assertEquals("GridBLT - Untitled", ((GBLTFrame)windows[i]).getTitle());
				}
			assertEquals(n, nFrames);
		}
	}

	@Test
	public void addComponentFromTheListOrByNameGoesRightOfTheRightmostInRow0() throws Exception
	{
		m_frame = openFrame();
		Component button = addComponentFromList(m_frame, "java.awt.Button");
		assertTrue(button instanceof Button);
		assertSame(m_frame.m_panelLayout, button.getParent());
		assertEquals(0, constraints(m_frame, button).gridx);
		assertEquals(0, constraints(m_frame, button).gridy);
		// The selected component is shown with the textHighlight background; the one selected
		// before gets control again.
		assertEquals(SystemColor.textHighlight, button.getBackground());

		addComponentByName(m_frame, "java.awt.Label");
		Ui.flush();
		Component label = GBLTFrame.m_currComponent;
		assertTrue(label instanceof Label);
		// The label is added by name and goes right of the rightmost component in row 0, at gridx
		// 1.
		assertEquals(1, constraints(m_frame, label).gridx);
		assertEquals(0, constraints(m_frame, label).gridy);
		assertEquals(SystemColor.textHighlight, label.getBackground());
		assertEquals(SystemColor.control, button.getBackground());
		assertTrue(label.getX() > button.getX());

		// the properties dialog shows the new one: its constraints, and its properties in the grid
		CPropertiesDialog dlg = GBLTFrame.m_propertiesDialog;
		assertTrue(dlg.isShowing());
		assertEquals("1", dlg.m_tfgridx.getText());
		assertEquals("0", dlg.m_tfgridy.getText());
		assertSame(dlg.m_radC, dlg.m_grpanchor.getSelectedCheckbox());
		assertSame(dlg.m_radNONE, dlg.m_grpfill.getSelectedCheckbox());
		int nEditors = GBLTFrame.m_componentProperties.getPropertyEditorsForComponent(label).size();
		// The grid has one header row and then one row per property editor of the component.
		assertEquals(nEditors + 1, dlg.m_grid.getRowCount());
		boolean bTextShown = false;
		for (int r = 1; r < dlg.m_grid.getRowCount(); r++)
			if ("text".equals(dlg.m_grid.getCellValue(r, 1)))
				bTextShown = true;
		assertTrue(bTextShown);
	}

	@Test
	public void aClassNameThatDoesNotLoadGivesAnErrorAndAddsNothing() throws Exception
	{
		m_frame = openFrame();
		addComponentByName(m_frame, "java.awt.NoSuchComponent");
		String sText = answerAttention("ERROR");
		// The error text names the class in quotes. Nothing is added, and there is no selection.
		assertTrue(sText, sText.indexOf("\"java.awt.NoSuchComponent\"") >= 0);
		assertEquals(0, m_frame.m_vectorComponent.size());
		assertEquals(0, m_frame.m_panelLayout.getComponentCount());
		assertNull(GBLTFrame.m_currComponent);
	}

	@Test
	public void aClickSelectsAComponentOrAnEmptyCellWhereTheNextOneIsAdded() throws Exception
	{
		m_frame = openFrame();
		Component button = addComponentFromList(m_frame, "java.awt.Button");
		Component label = addComponentFromList(m_frame, "java.awt.Label");
		// the label moves to (1,1), leaving the cell (1,0) empty
		enterConstraint(GBLTFrame.m_propertiesDialog.m_tfgridy, "1");

		// Real clicks through the platform: each selects the clicked component and loads its
		// constraints into the dialog.
		clickOn(button);
		CPropertiesDialog dlg = GBLTFrame.m_propertiesDialog;
		assertSame(button, GBLTFrame.m_currComponent);
		assertEquals(SystemColor.textHighlight, button.getBackground());
		assertEquals(SystemColor.control, label.getBackground());
		assertEquals("0", dlg.m_tfgridx.getText());
		assertEquals("0", dlg.m_tfgridy.getText());

		clickOn(label);
		assertSame(label, GBLTFrame.m_currComponent);
		assertEquals(SystemColor.control, button.getBackground());
		assertEquals("1", dlg.m_tfgridx.getText());
		assertEquals("1", dlg.m_tfgridy.getText());

		// the empty cell (1,0): right of the button, above the label
		clickPanel(m_frame, label.getX() + label.getWidth() / 2, button.getY() + button.getHeight() / 2);
		// Clicking an empty cell clears the selected component, records the logical cell and
		// empties the gridx field.
		assertNull(GBLTFrame.m_currComponent);
		assertEquals(1, m_frame.m_currLogicalCell.getLogicalX());
		assertEquals(0, m_frame.m_currLogicalCell.getLogicalY());
		assertEquals(SystemColor.control, label.getBackground());
		assertEquals("", dlg.m_tfgridx.getText());

		// With an empty cell selected, the new component is placed in that cell, not right of the
		// rightmost component.
		Component checkbox = addComponentFromList(m_frame, "java.awt.Checkbox");
		assertEquals(1, constraints(m_frame, checkbox).gridx);
		assertEquals(0, constraints(m_frame, checkbox).gridy);

		// the click selects the checkbox and does not tick it; Delete from the keyboard deletes it
		clickOn(button);
		// The checkbox is clicked after the button, so its selection comes from this click and not
		// from being added last.
		clickOn(checkbox);
		assertSame(checkbox, GBLTFrame.m_currComponent);
		assertFalse(((Checkbox)checkbox).getState());
		Robot robot = new Robot();
		// The real Delete key goes to the window in front. It removes the checkbox and leaves two
		// components.
		robot.keyPress(KeyEvent.VK_DELETE);
		robot.keyRelease(KeyEvent.VK_DELETE);
		robot.waitForIdle();
		assertNull(checkbox.getParent());
		assertEquals(2, m_frame.m_vectorComponent.size());
	}

	@Test
	public void constraintsFromTheDialogChangeTheLayout() throws Exception
	{
		m_frame = openFrame();
		addComponentFromList(m_frame, "java.awt.Button");
		Component button = addComponentFromList(m_frame, "java.awt.Button");
		// This is the width before the change, so the effect of ipadx can be measured.
		int nWidth = button.getWidth();
		final CPropertiesDialog dlg = GBLTFrame.m_propertiesDialog;

		enterConstraint(dlg.m_tfipadx, "20");
		assertEquals(20, constraints(m_frame, button).ipadx);
		// ipadx 20 must widen the button by exactly 20 pixels.
		assertEquals(nWidth + 20, button.getWidth());

		Ui.onEdt(new Ui.Step() { public void run()
		{
			dlg.m_tfgridx.setText("2");
			dlg.m_tfgridy.setText("1");
			dlg.m_tfgridwidth.setText("2");
			dlg.m_tfgridheight.setText("3");
			dlg.m_tfipady.setText("4");
			dlg.m_tfweightx.setText("0.5");
			dlg.m_tfweighty.setText("1");
			dlg.m_tftop.setText("1");
			dlg.m_tfleft.setText("2");
			dlg.m_tfbottom.setText("3");
			dlg.m_tfright.setText("4");
			// Apply commits all the fields typed above at once.
			dlg.m_btnApply.dispatchEvent(new ActionEvent(dlg.m_btnApply, ActionEvent.ACTION_PERFORMED, "button"));
		}});
		GridBagConstraints gbc = constraints(m_frame, button);
		assertEquals(2, gbc.gridx);
		assertEquals(1, gbc.gridy);
		assertEquals(2, gbc.gridwidth);
		assertEquals(3, gbc.gridheight);
		assertEquals(4, gbc.ipady);
		assertEquals(0.5, gbc.weightx, 0);
		assertEquals(1.0, gbc.weighty, 0);
		assertEquals(new java.awt.Insets(1, 2, 3, 4), gbc.insets);
		// Columns 2 and 3 are now in use (gridx 2, gridwidth 2), so the highest occupied column is
		// 2 + 2 - 1 = 3.
		assertEquals(3, m_frame.m_vectorComponent.getMaxGridx());

		chooseRadio(dlg.m_radBOTH);
		assertEquals(GridBagConstraints.BOTH, constraints(m_frame, button).fill);
		chooseRadio(dlg.m_radNE);
		assertEquals(GridBagConstraints.NORTHEAST, constraints(m_frame, button).anchor);
		// weightx 0.5 and fill BOTH: the button takes the panel's spare width
		assertTrue(button.getWidth() > m_frame.m_panelLayout.getWidth() / 2);
	}

	static boolean attentionShowing()
	{
		Window[] windows = Window.getWindows();
		for (int i = 0; i < windows.length; i++)
			if (windows[i] instanceof AttentionDialog && windows[i].isShowing())
				return true;
		return false;
	}

	static void chooseRadio(final Checkbox radio) throws Exception
	{
		Ui.onEdt(new Ui.Step() { public void run()
		{
			// setSelectedCheckbox raises no ItemEvent, so one is dispatched for the dialog to
			// apply the fill or anchor.
			radio.getCheckboxGroup().setSelectedCheckbox(radio);
			radio.dispatchEvent(new ItemEvent(radio, ItemEvent.ITEM_STATE_CHANGED, radio, ItemEvent.SELECTED));
		}});
	}

	@Test
	public void aNegativeOrNonNumericConstraintGivesAWarningAndTheConstraintsStay() throws Exception
	{
		m_frame = openFrame();
		Component button = addComponentFromList(m_frame, "java.awt.Button");
		CPropertiesDialog dlg = GBLTFrame.m_propertiesDialog;

		// The WARNING dialog is modal, so the entry is posted and the dialog is answered
		// afterwards.
		enterConstraintLater(dlg.m_tfgridwidth, "-2");
		String sText = answerAttention("WARNING");
		assertTrue(sText, sText.indexOf("negative gridwidth") >= 0);
		// After the rejected value the constraint stays at 1.
		assertEquals(1, constraints(m_frame, button).gridwidth);

		enterConstraintLater(dlg.m_tfgridx, "-3");
		sText = answerAttention("WARNING");
		assertTrue(sText, sText.indexOf("negative gridx") >= 0);
		// Once OK has been pressed, no second AttentionDialog may be showing.
		assertFalse("one Enter gives one warning", attentionShowing());
		assertEquals(0, constraints(m_frame, button).gridx);

		Ui.onEdt(new Ui.Step() { public void run()
		{
			// These fields still hold the rejected -3 and -2; they are set back to valid values
			// before the inset is tried.
			GBLTFrame.m_propertiesDialog.m_tfgridx.setText("0");
			GBLTFrame.m_propertiesDialog.m_tfgridwidth.setText("1");
		}});
		enterConstraintLater(dlg.m_tftop, "x");
		sText = answerAttention("WARNING");
		assertTrue(sText, sText.indexOf("numeric") >= 0);
		// A non-numeric inset gives a warning about numbers, and the top inset stays 0.
		assertEquals(0, constraints(m_frame, button).insets.top);
	}

	@Test
	public void deleteByMenuOrKeyRemovesTheSelectedAndTheLastStartsAFreshLayout() throws Exception
	{
		m_frame = openFrame();
		Component button = addComponentFromList(m_frame, "java.awt.Button");
		Component label = addComponentFromList(m_frame, "java.awt.Label");
		clickOn(button);

		// Deleting through the menu removes the selected component, clears the selection and
		// empties the constraint fields.
		chooseMenu(m_frame.miDeleteSelected);
		assertNull(button.getParent());
		assertEquals(1, m_frame.m_vectorComponent.size());
		assertNull(GBLTFrame.m_currComponent);
		assertEquals("", GBLTFrame.m_propertiesDialog.m_tfgridx.getText());

		clickOn(label);
		// The old layout is kept so the test can see that deleting the last component replaces it.
		GBLTGridBagLayout oldLayout = m_frame.m_gridBagLayout;
		Ui.onEdt(new Ui.Step() { public void run()
		{
			Ui.key(m_frame, KeyEvent.VK_DELETE);
		}});
		assertNull(label.getParent());
		assertEquals(0, m_frame.m_vectorComponent.size());
		// After the last component goes, a new layout with no column lines is installed on the
		// panel, and the next component starts at column 0 again.
		assertNotSame(oldLayout, m_frame.m_gridBagLayout);
		assertSame(m_frame.m_gridBagLayout, m_frame.m_panelLayout.getLayout());
		assertEquals(0, m_frame.m_gridBagLayout.m_vectorColumns.size());

		// the fresh layout takes new components from column 0
		Component checkbox = addComponentFromList(m_frame, "java.awt.Checkbox");
		assertEquals(0, constraints(m_frame, checkbox).gridx);
	}

	@Test
	public void spacedModeAddsSpacersAndKeepsLabelsAndConstraintsLogical() throws Exception
	{
		m_frame = openFrame();
		addComponentFromList(m_frame, "java.awt.Button");
		Component second = addComponentFromList(m_frame, "java.awt.Button");
		CPropertiesDialog dlg = GBLTFrame.m_propertiesDialog;
		BufferedImage img = paintFrame(m_frame);
		String sLabel0 = columnLabel(m_frame, img, 0, false);
		String sLabel1 = columnLabel(m_frame, img, 1, false);
		assertTrue(sLabel1.length() > 0);
		assertFalse(sLabel0.equals(sLabel1));
		// This is the gap between the two buttons before spaced mode, in pixels.
		int nWidth = m_frame.m_panelLayout.getComponent(1).getX() - m_frame.m_panelLayout.getComponent(0).getX();

		chooseMenu(m_frame.SpacedModeMenuItem);
		// The menu item's label gets a "* " prefix while spaced mode is on.
		assertEquals("* Spaced Mode", m_frame.SpacedModeMenuItem.getLabel());
		// In spaced mode the second button's stored gridx is 4, and the layout has 7 column lines.
		assertEquals(4, constraints(m_frame, second).gridx);
		assertEquals(7, m_frame.m_gridBagLayout.m_vectorColumns.size());
		// The gap between the two buttons must grow by at least 2 * 10 pixels.
		assertTrue(second.getX() - m_frame.m_panelLayout.getComponent(0).getX() >= nWidth + 2 * 10);
		// The dialog still shows the logical gridx and gridwidth, 1 and 1.
		assertEquals("1", dlg.m_tfgridx.getText());
		assertEquals("1", dlg.m_tfgridwidth.getText());
		img = paintFrame(m_frame);
		// In spaced mode the labels are read over every third line and must match the glyphs drawn
		// before.
		assertEquals(sLabel0, columnLabel(m_frame, img, 0, true));
		assertEquals(sLabel1, columnLabel(m_frame, img, 1, true));

		chooseMenu(m_frame.SpacedModeMenuItem);
		assertEquals("Spaced Mode", m_frame.SpacedModeMenuItem.getLabel());
		// Turning spaced mode off puts back gridx 1, gridwidth 1 and 3 column lines.
		assertEquals(1, constraints(m_frame, second).gridx);
		assertEquals(1, constraints(m_frame, second).gridwidth);
		assertEquals(3, m_frame.m_gridBagLayout.m_vectorColumns.size());
		assertEquals("1", dlg.m_tfgridx.getText());
		img = paintFrame(m_frame);
		assertEquals(sLabel1, columnLabel(m_frame, img, 1, false));
	}

	@Test
	public void hideHidesThePropertiesDialogAndAClickOnAComponentShowsIt() throws Exception
	{
		m_frame = openFrame();
		Component button = addComponentFromList(m_frame, "java.awt.Button");
		final CPropertiesDialog dlg = GBLTFrame.m_propertiesDialog;
		Ui.onEdt(new Ui.Step() { public void run()
		{
			// Hide makes the dialog invisible; a real click on a component must show it again with
			// that component's constraints.
			dlg.m_hideButton.dispatchEvent(new ActionEvent(dlg.m_hideButton, ActionEvent.ACTION_PERFORMED, "Hide"));
		}});
		assertFalse(dlg.isVisible());
		clickOn(button);
		assertTrue(dlg.isShowing());
		assertEquals("0", dlg.m_tfgridx.getText());
	}

	// ---- painted labels ----

	static BufferedImage paintFrame(final GBLTFrame frame) throws Exception
	{
		// The frame is painted into an RGB image on the event thread, so the labels drawn outside
		// the panel can be read as pixels.
		final BufferedImage img = new BufferedImage(frame.getWidth(), frame.getHeight(), BufferedImage.TYPE_INT_RGB);
		Ui.onEdt(new Ui.Step() { public void run()
		{
			java.awt.Graphics g = img.createGraphics();
			frame.paint(g);
			g.dispose();
		}});
		return img;
	}

	/**
	 * The black pixels drawn above the panel between the lines of a logical column (every third
	 * line in spaced mode), relative to their top left one: the label's glyph; "" when none.
	 */
	static String columnLabel(GBLTFrame frame, BufferedImage img, int nColumn, boolean bSpaced)
	{
		int nStep = bSpaced ? 3 : 1;
		// m_vectorColumns holds the x of each column line relative to the panel, so the panel's x
		// is added to get frame coordinates.
		int nLeft = frame.m_panelLayout.getX() + ((Integer)frame.m_gridBagLayout.m_vectorColumns.elementAt(nColumn * nStep)).intValue();
		int nRight = frame.m_panelLayout.getX() + ((Integer)frame.m_gridBagLayout.m_vectorColumns.elementAt(nColumn * nStep + nStep)).intValue();
		int nMinX = Integer.MAX_VALUE, nMinY = Integer.MAX_VALUE;
		StringBuffer sb = new StringBuffer();
		// Pass 0 finds the top-left black pixel and pass 1 writes every black pixel relative to
		// it. The same glyph therefore gives the same string wherever it is drawn: pixels at
		// (105,12) and (106,13) give "0,0 1,1 ".
		for (int pass = 0; pass < 2; pass++)
			for (int y = 0; y < frame.m_panelLayout.getY() - 1; y++)
				for (int x = nLeft + 1; x < nRight - 1; x++)
					if ((img.getRGB(x, y) & 0xffffff) == 0)
					{
						if (pass == 0)
						{
							nMinX = Math.min(nMinX, x);
							nMinY = Math.min(nMinY, y);
						}
						else
							sb.append(x - nMinX).append(',').append(y - nMinY).append(' ');
					}
		return sb.toString();
	}

	/** Whether something is drawn left of the panel between the lines of row nRow. */
	static boolean rowLabelDrawn(GBLTFrame frame, BufferedImage img, int nRow)
	{
		// Row lines are offsets from the panel's top; the scan covers x left of the panel, between
		// the two lines of the row.
		int nTop = frame.m_panelLayout.getY() + ((Integer)frame.m_gridBagLayout.m_vectorRows.elementAt(nRow)).intValue();
		int nBottom = frame.m_panelLayout.getY() + ((Integer)frame.m_gridBagLayout.m_vectorRows.elementAt(nRow + 1)).intValue();
		for (int y = nTop + 1; y < nBottom - 1; y++)
			for (int x = 0; x < frame.m_panelLayout.getX() - 1; x++)
				if ((img.getRGB(x, y) & 0xffffff) == 0)
					return true;
		return false;
	}
}
