/*
 * Checks how GBLTGridBagLayout maps grid positions and spans between logical cells and the actual
 * cells of its spaced mode, and that toggling the mode rewrites each component's constraints and
 * restores them. The component tests follow one order: set constraints, add the components to a
 * GBLTComponentVector, update its logical maximum, then pass the vector to toggleActual_Spaced.
 */
import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.GridBagConstraints;

import org.junit.Test;

public class GBLTGridBagLayoutTest
{
	@Test
	public void positionsAndSpansMapBetweenLogicalAndActual()
	{
		GBLTGridBagLayout layout = new GBLTGridBagLayout();
		// Unspaced, both directions leave non-negative values unchanged, while -1 becomes -2.
		assertEquals(2, layout.toActualXY(2));
		assertEquals(2, layout.toLogicalXY(2));
		assertEquals(3, layout.toActualWidth_Height(3));
		assertEquals(3, layout.toLogicalWidth_Height(3));
		assertEquals(-2, layout.toActualXY(-1));
		assertEquals(-2, layout.toLogicalWidth_Height(-1));

		layout.toggleActual_Spaced(new GBLTComponentVector());
		assertTrue(layout.isSpaced());
		// Spaced, a position p becomes 3p+1, so 2 gives 7, and both 7 and 8 map back to 2; a span
		// s becomes 3s-2, so 3 gives 7.
		assertEquals(7, layout.toActualXY(2));
		assertEquals(2, layout.toLogicalXY(7));
		assertEquals(2, layout.toLogicalXY(8));
		assertEquals(7, layout.toActualWidth_Height(3));
		assertEquals(3, layout.toLogicalWidth_Height(7));
		assertEquals(-2, layout.toActualXY(-1));
	}

	@Test
	public void toggleChangesConstraintsBothWays()
	{
		GBLTGridBagLayout layout = new GBLTGridBagLayout();
		GBLTComponentVector v = new GBLTComponentVector();
		Button a = new Button("a"), b = new Button("b");
		layout.setConstraints(a, constraints(0, 0, 1, 1));
		layout.setConstraints(b, constraints(1, 2, 2, 3));
		v.addComponent(a, layout);
		v.addComponent(b, layout);
		v.updateMaxLogicalGridXGridY(layout);
		// b starts at column 1 and spans 2, so it reaches column 2; it starts at row 2 and spans
		// 3, so it reaches row 4.
		assertEquals(2, v.getMaxGridx());
		assertEquals(4, v.getMaxGridy());

		layout.toggleActual_Spaced(v);
		assertConstraints(layout.getConstraints(a), 1, 1, 1, 1);
		// For b: 1*3+1=4, 2*3+1=7, 2*3-2=4, 3*3-2=7. The 9 columns are (2+1)*3 and the 15 rows
		// (4+1)*3; index 3 lies between logical columns 0 and 1 and gets 10, and index 4 holds
		// logical column 1 and gets 0.
		assertConstraints(layout.getConstraints(b), 4, 7, 4, 7);
		assertEquals(9, layout.columnWidths.length);
		assertEquals(15, layout.rowHeights.length);
		assertEquals(10, layout.columnWidths[3]);
		assertEquals(0, layout.columnWidths[4]);

		layout.toggleActual_Spaced(v);
		assertFalse(layout.isSpaced());
		assertConstraints(layout.getConstraints(a), 0, 0, 1, 1);
		assertConstraints(layout.getConstraints(b), 1, 2, 2, 3);
	}

	@Test
	public void relativePositionsStayRelativeAfterSpacedModeIsToggledBack()
	{
		GBLTGridBagLayout layout = new GBLTGridBagLayout();
		GBLTComponentVector v = new GBLTComponentVector();
		Button a = new Button("a");
		layout.setConstraints(a, new GridBagConstraints());
		v.addComponent(a, layout);
		v.updateMaxLogicalGridXGridY(layout);
		layout.toggleActual_Spaced(v);
		layout.toggleActual_Spaced(v);
		GridBagConstraints gbc = layout.getConstraints(a);
		// Default constraints are relative, and after two toggles they must still be negative, not
		// turned into absolute cells.
		assertTrue("gridx " + gbc.gridx, gbc.gridx < 0);
		assertTrue("gridy " + gbc.gridy, gbc.gridy < 0);
		assertEquals(1, gbc.gridwidth);
	}

	static GridBagConstraints constraints(int x, int y, int w, int h)
	{
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = x; gbc.gridy = y; gbc.gridwidth = w; gbc.gridheight = h;
		return gbc;
	}

	static void assertConstraints(GridBagConstraints gbc, int x, int y, int w, int h)
	{
		assertEquals("gridx", x, gbc.gridx);
		assertEquals("gridy", y, gbc.gridy);
		assertEquals("gridwidth", w, gbc.gridwidth);
		assertEquals("gridheight", h, gbc.gridheight);
	}
}
