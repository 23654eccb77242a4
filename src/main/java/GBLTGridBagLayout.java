/*
 * Extends GridBagLayout with a "spaced" mode, in which every logical cell becomes three raw rows
 * and columns and the outer two are fixed 10-pixel gaps, and paints the resulting grid behind the
 * components. toggleActual_Spaced rewrites each component's constraints between the two forms and
 * flips m_bSpaced. The to*XY and to*Width_Height helpers and every painting routine read that flag
 * to choose their arithmetic. refreshGridDimensions must run after a layout pass
 * (GBLTPanel.validate calls it) to rebuild the pixel boundary lists m_vectorColumns and
 * m_vectorRows. paintGrid, paintSelection, paintCells and getActualGridXY then index those lists
 * by raw row and column.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.util.Vector;

class GBLTGridBagLayout extends GridBagLayout
{
	/**
	 * Pixel y of each raw row boundary, one entry more than there are rows; empty until
	 * refreshGridDimensions runs.
	 */
	Vector m_vectorRows = new Vector();
	/**
	 * Pixel x of each raw column boundary, built the same way as m_vectorRows.
	 */
	Vector m_vectorColumns = new Vector();
	/**
	 * m_xLength and m_yLength hold the summed column widths and row heights from the last layout,
	 * used to size the painted grid.
	 */
	int    m_xLength;
	int    m_yLength;
	final int     SPACING = 10;
	final Color   MEDIUMBLUE = new Color(120,160,200);
	final Color   DARKBLUE = new Color(95,135,200);
	final Color   LIGHTPINK = new Color(255,220,220);
	final Color   MEDIUMPINK = new Color(255,180,180);
	final Color   DARKPINK = new Color(255,150,150);
	/**
	 * True while constraints are held in spaced raw form; conversions and painting branch on it.
	 */
	protected boolean m_bSpaced;

public boolean isSpaced()
{
	return m_bSpaced;
}
/**
 * Switches the layout between actual and spaced mode.
 * @return boolean
 * @param v GBLTComponentVector
 */
public boolean toggleActual_Spaced(GBLTComponentVector v)
{
	//
	//Convert spaced to actual
	//
	if (m_bSpaced)
	{
		// Leaving spaced mode resets the minimum sizes to one zero entry per logical row and
		// column, which drops the spacing tracks.
		rowHeights = new int[v.getMaxGridy() + 1];
		columnWidths = new int[v.getMaxGridx() + 1];
		for (int i = 0; i < v.size(); i++)
		{
			GridBagConstraints gbcNow = getConstraints(v.componentAt(i));
			// Spaced cells sit at 3n+1, so dividing by three gives back n; for example 7 / 3 = 2.
			// A relative (negative) position stays relative.
			gbcNow.gridx = toLogicalXY(gbcNow.gridx);
			gbcNow.gridy = toLogicalXY(gbcNow.gridy);
			// Inverse of 3w-2: a spaced width of 4 gives (4+2)/3 = 2.
			gbcNow.gridwidth = (gbcNow.gridwidth+2) /3;
			gbcNow.gridheight = (gbcNow.gridheight+2) /3;
			setConstraints(v.componentAt(i), gbcNow);
		}
		// Cleared only after the loop, because toLogicalXY divides by three only while the flag is
		// still true.
		m_bSpaced = false;
		return true;
	}
	//
	//Convert actual to spaced
	//
	makeRowsAndColumnsSpaced(v);
	// The spacing tracks are sized first, then each component's constraints are multiplied out
	// from logical to raw.
	for (int i = 0; i < v.size(); i++)
		changeNonspacedComponentConstraintsToSpaced(v.componentAt(i));
	m_bSpaced = true;
	return true;
}

/**
 * Re-sizes the spacing arrays to the current largest grid positions; in actual mode nothing
 * changes.
 */
void updateRowsAndColumns(GBLTComponentVector v)
{
	if (m_bSpaced)
		makeRowsAndColumnsSpaced(v);
}
/**
 * Sets up three rows and columns per logical cell, the outer two being spacing.
 * @param v GBLTComponentVector
 */
void makeRowsAndColumnsSpaced(GBLTComponentVector v)
{
	// Three raw tracks per logical index 0..max. For a largest gridx of 1 the six widths are
	// 10,0,10,10,0,10, and each middle 0 lets the component decide that column's size.
	rowHeights = new int[v.getMaxGridy() * 3 + 3];
	columnWidths = new int[v.getMaxGridx() * 3 + 3]; 

	// 10 pixels of spacing.
	for (int i = 0; i <= v.getMaxGridx(); i++)
	{
		columnWidths[i*3 + 0] = SPACING;
		columnWidths[i*3 + 2] = SPACING;
	}
	
	for (int i = 0; i <= v.getMaxGridy(); i++)
	{
		rowHeights[i*3 + 0] = SPACING;
		rowHeights[i*3 + 2] = SPACING;
	}
}
void changeNonspacedComponentConstraintsToSpaced(Component comp)
{
	GridBagConstraints gbcNow = getConstraints(comp);
	// Logical x 2 becomes raw 7, the middle track of cell 2.
	gbcNow.gridx = gbcNow.gridx * 3 + 1;
	gbcNow.gridy = gbcNow.gridy * 3 + 1;
	// A width of 2 becomes 4, covering raw 7..10: the middle and trailing gap of cell 2, then the
	// leading gap and middle of cell 3.
	gbcNow.gridwidth = gbcNow.gridwidth * 3 - 2;
	gbcNow.gridheight = gbcNow.gridheight * 3 - 2;
	setConstraints(comp, gbcNow);
}
/**
 * @return int
 * @param xy int
 */
public int toLogicalXY(int xy)
{
	// Any negative position maps to -2 in both modes.
	if (xy < 0)
		return -2;
	if (m_bSpaced)
		return xy / 3;
	else
		return xy;
}
/**
 * @return int
 * @param xy int
 */
public int toActualXY(int xy)
{
	if (xy < 0)
		return -2;
	// Inverse of toLogicalXY: in spaced mode logical 2 becomes raw 7.
	if (m_bSpaced)
		return xy * 3 + 1;
	else
		return xy;
}
/**
 * @return int
 * @param wh int
 */
public int toLogicalWidth_Height(int wh) 
{
	if (wh < 0)
		return -2;
	if (m_bSpaced)
		return (wh + 2 ) / 3;
	else
		return wh;
}

public int toActualWidth_Height(int wh)
{
	if (wh < 0)
		return -2;
	// Logical width 2 becomes 4, and toLogicalWidth_Height maps it back through (4+2)/3.
	if (m_bSpaced)
		return wh * 3 - 2;
	else
		return wh;
}
public void refreshGridDimensions()
{
	int[][] dims = new int[2][];
	// dims[0] holds column widths and dims[1] row heights from the most recent layout; the origin
	// offsets the grid inside the container.
	dims = getLayoutDimensions();
	Point origin = getLayoutOrigin();
	int xOffset = origin.x;
	int yOffset = origin.y;

	// Cleared first so boundaries from an earlier layout never remain.
	m_vectorRows.removeAllElements();
	m_vectorColumns.removeAllElements();
	m_xLength = 0;
	m_yLength = 0;
	for (int i = 0; i < dims[0].length; i++)
		m_xLength += dims[0][i];
	for (int i = 0; i < dims[1].length; i++)
		m_yLength += dims[1][i];
	if (dims[0].length > 0)
	{
		// Boundaries start at the origin and add each width, so widths 10,40,10 at origin 5 give
		// 5,15,55,65 and m_xLength 60.
		m_vectorColumns.addElement(new Integer(xOffset));
		for (int i = 0; i < dims[0].length; i++)
		{
			xOffset += dims[0][i];
			m_vectorColumns.addElement(new Integer(xOffset));
		}
	}
	if (dims[1].length > 0)
	{
		m_vectorRows.addElement(new Integer(yOffset));
		for (int i = 0; i < dims[1].length; i++)
		{
			yOffset += dims[1][i];
			m_vectorRows.addElement(new Integer(yOffset));
		}
	}
}
/**
 * @param g java.awt.Graphics
 * @param v GBLTComponentVector
 * @param compSel java.awt.Component
 * @param cellSel LogicalCell
 */
public void paintGrid(Graphics g, GBLTComponentVector v, Component compSel, LogicalCell cellSel)
{
	// Nothing is drawn before refreshGridDimensions has filled both lists.
	if (m_vectorRows.size() < 1 || m_vectorColumns.size() < 1)
		return;
	//
	//Fill under-row(0) and under-column(0) with pink
	//
	g.setColor(LIGHTPINK);
	// The pink background reaches SPACING pixels past every side of the grid.
	g.fillRect(
				((Integer)(m_vectorColumns.elementAt(0))).intValue() - SPACING,
				((Integer)(m_vectorRows.elementAt(0))).intValue() - SPACING,
				m_xLength + SPACING * 2, m_yLength + SPACING * 2);
	//
	//Row Edge
	//
	g.setColor(Color.black);
	// Black two-pixel ticks run from the top edge down to just above the grid. In spaced mode only
	// boundaries 0,3,6,... are marked, which are the logical cell edges.
	for (int i = 0; i < m_vectorColumns.size(); i++)
	{
		if (!m_bSpaced || i % 3 == 0)
		{
			g.drawLine(
					((Integer)(m_vectorColumns.elementAt(i))).intValue() - 1, 0,
					((Integer)(m_vectorColumns.elementAt(i))).intValue() - 1, 
					((Integer)(m_vectorRows.elementAt(0))).intValue() - 2);
			g.drawLine(
					((Integer)(m_vectorColumns.elementAt(i))).intValue(), 0,
					((Integer)(m_vectorColumns.elementAt(i))).intValue(), 
					((Integer)(m_vectorRows.elementAt(0))).intValue() - 2);
		}
	}
	//
	//Column Edge
	//
	for (int i = 0; i < m_vectorRows.size(); i++)
	{
		// The same ticks along the left margin mark the row boundaries.
		if (!m_bSpaced || i % 3 == 0)
		{
			g.drawLine(0, ((Integer)(m_vectorRows.elementAt(i))).intValue() - 1,
					((Integer)(m_vectorColumns.elementAt(0))).intValue() - 2, 
					((Integer)(m_vectorRows.elementAt(i))).intValue() - 1);
			g.drawLine(0, ((Integer)(m_vectorRows.elementAt(i))).intValue(),
					((Integer)(m_vectorColumns.elementAt(0))).intValue() - 2, 
					((Integer)(m_vectorRows.elementAt(i))).intValue());
		}
	}
	//
	//Row Actual
	//
	g.setColor(Color.red);
	// Red two-pixel lines cross the whole grid at the same chosen boundaries.
	for (int i = 0; i < m_vectorColumns.size(); i++)
	{
		if (!m_bSpaced || i % 3 == 0)
		{
			g.drawLine(((Integer)(m_vectorColumns.elementAt(i))).intValue() - 1,
					((Integer)(m_vectorRows.elementAt(0))).intValue(), 
					((Integer)(m_vectorColumns.elementAt(i))).intValue() - 1,
					((Integer)(m_vectorRows.elementAt(0))).intValue() + m_yLength);
			g.drawLine(((Integer)(m_vectorColumns.elementAt(i))).intValue(),
					((Integer)(m_vectorRows.elementAt(0))).intValue(), 
					((Integer)(m_vectorColumns.elementAt(i))).intValue(),
					((Integer)(m_vectorRows.elementAt(0))).intValue() + m_yLength);
		}
	}
	//
	//Column Actual
	//
	for (int i = 0; i < m_vectorRows.size(); i++)
	{
		if (!m_bSpaced || i % 3 == 0)
		{
			g.drawLine(((Integer)(m_vectorColumns.elementAt(0))).intValue(),
					((Integer)(m_vectorRows.elementAt(i))).intValue() - 1, 
					((Integer)(m_vectorColumns.elementAt(0))).intValue() + m_xLength,
					((Integer)(m_vectorRows.elementAt(i))).intValue() - 1);
			g.drawLine(((Integer)(m_vectorColumns.elementAt(0))).intValue(),
					((Integer)(m_vectorRows.elementAt(i))).intValue(), 
					((Integer)(m_vectorColumns.elementAt(0))).intValue() + m_xLength,
					((Integer)(m_vectorRows.elementAt(i))).intValue());
		}
	}
	//
	//Paint the cells of each component.
	//
	for (int i = 0; i < v.size(); i++)
	{
		GridBagConstraints gbcNow = getConstraints(v.componentAt(i));
		// In spaced mode the span widens by one raw track on each side to include its gaps: gridx
		// 7 with width 4 paints raw columns 6 to 11, which is all of logical cells 2 and 3.
		if (m_bSpaced)
			paintCells(g, MEDIUMPINK, DARKPINK,
				gbcNow.gridx - 1, gbcNow.gridy - 1, gbcNow.gridwidth  + 2, gbcNow.gridheight + 2);
		else
			paintCells(g, MEDIUMPINK, DARKPINK,
				gbcNow.gridx    , gbcNow.gridy    , gbcNow.gridwidth     , gbcNow.gridheight); 
	}
	// The selection is drawn last so its blue covers the component's pink.
	paintSelection(g, true, compSel, cellSel);
}
/**
 * @param g java.awt.Graphics
 * @param bMediumColour boolean
 * @param compSel java.awt.Component
 * @param cellSel LogicalCell
 */
void paintSelection(Graphics g, boolean bMediumColour, Component compSel, LogicalCell cellSel)
{
	Color mcolor;
	Color dcolor;
	GridBagConstraints gbcNow;

	if (compSel != null)
	{
		// bMediumColour true gives blue; false repaints in the pinks used for unselected areas.
		mcolor = bMediumColour == true ? MEDIUMBLUE : MEDIUMPINK;
		dcolor = bMediumColour == true ? DARKBLUE   : DARKPINK;
		gbcNow = getConstraints(compSel);
		// A component with a negative position or a size below 1 is not highlighted.
		if (gbcNow.gridx >= 0 && gbcNow.gridy >= 0
			&& gbcNow.gridwidth >= 1 && gbcNow.gridheight >= 1) 
		{
			if (m_bSpaced)
				paintCells(g, mcolor, dcolor ,gbcNow.gridx - 1, gbcNow.gridy - 1, gbcNow.gridwidth  + 2, gbcNow.gridheight + 2);
			else
				paintCells(g, mcolor, dcolor ,gbcNow.gridx    , gbcNow.gridy    , gbcNow.gridwidth     , gbcNow.gridheight); 
		}
	}
	else if (cellSel != null)
	{
		mcolor = bMediumColour == true ? MEDIUMBLUE : LIGHTPINK;
		dcolor = bMediumColour == true ? DARKBLUE   : DARKPINK;
		if (cellSel.getLogicalX() >= 0 || cellSel.getLogicalY() >= 0)
		{
			if (m_bSpaced)
			{
				// A logical cell covers raw tracks 3x..3x+2, so cell (2,1) paints raw columns 6-8
				// and rows 3-5.
				paintCells(g, mcolor, dcolor         ,(cellSel.getLogicalX()   ) * 3, (cellSel.getLogicalY()   ) * 3, 3, 3);
			}
			else
			{
				paintCells(g, mcolor, dcolor         , cellSel.getLogicalX()   , cellSel.getLogicalY()   , 1, 1);
			}
		}
	}
}

public Point getActualGridXY(Point p)
{
	// Each axis stays -1 when the point falls outside every track. Ranges are half-open, so a
	// point exactly on a boundary belongs to the track after it. The indices returned are raw, not
	// logical.
	Point point = new Point(-1,-1);
	for (int x = 0; x < m_vectorColumns.size() - 1; x++)
		if (p.x >= ((Integer)(m_vectorColumns.elementAt(x))).intValue()
				&& p.x < ((Integer)(m_vectorColumns.elementAt(x + 1))).intValue())
			point.x = x;
	for (int y = 0; y < m_vectorRows.size() - 1; y++)
		if (p.y >= ((Integer)(m_vectorRows.elementAt(y))).intValue()
				&& p.y < ((Integer)(m_vectorRows.elementAt(y + 1))).intValue()) 
			point.y = y;
	return point;
	
}
/**
 * @param g java.awt.Graphics
 * @param mcolor fill colour
 * @param dcolor colour of the inner cell lines, or null for none
 * @param aX1 int
 * @param aY1 int
 * @param aWidth int
 * @param aHeight int
 */
public void paintCells(Graphics g, Color mcolor, Color dcolor, int aX1, int aY1, int aWidth, int aHeight)
{
	// Negative start indices draw nothing. aX1+aWidth and aY1+aHeight must be valid boundary
	// indices, or elementAt throws.
	if (aX1 < 0 || aY1 < 0)
		return;
	//
	//Fill.
	//
	int x1 = ((Integer)(m_vectorColumns.elementAt(aX1))).intValue() + 1;
	int y1 = ((Integer)(m_vectorRows.elementAt(aY1))).intValue() + 1;
	int x2 = ((Integer)(m_vectorColumns.elementAt(aX1 + aWidth))).intValue() - 1;
	int y2 = ((Integer)(m_vectorRows.elementAt(aY1 + aHeight))).intValue() - 1;
	g.setColor(mcolor);
	g.fillRect(x1, y1, x2 - x1, y2 - y1);
	if (dcolor == null)
		return;
	g.setColor(dcolor);
	if (m_bSpaced)
	{
		// Inner lines fall only on every third boundary after the start, which are the logical
		// cell edges inside the span.
		for (int x = aX1 + 3; x < aX1 + aWidth; x += 3)
		{
			int xx1 = ((Integer)(m_vectorColumns.elementAt(x))).intValue();
			int yy1 = ((Integer)(m_vectorRows.elementAt(aY1))).intValue();
			int xx2 = xx1;
			int yy2 = ((Integer)(m_vectorRows.elementAt(aY1 + aHeight))).intValue();
			g.drawLine(xx1 - 1, yy1 + 1, xx2 - 1, yy2 - 2);
			g.drawLine(xx1    , yy1 + 1, xx2    , yy2 - 2);
		}
		for (int y = aY1 + 3; y < aY1 + aHeight; y += 3)
		{
			int xx1 = ((Integer)(m_vectorColumns.elementAt(aX1))).intValue();
			int yy1 = ((Integer)(m_vectorRows.elementAt(y))).intValue();
			int xx2 = ((Integer)(m_vectorColumns.elementAt(aX1 + aWidth))).intValue();
			int yy2 = yy1;
			g.drawLine(xx1 + 1, yy1 - 1, xx2 - 2, yy2 - 1);
			g.drawLine(xx1 + 1, yy1    , xx2 - 2, yy2    );
		}
	}
	else
	{
		int X1 = ((Integer)(m_vectorColumns.elementAt(aX1))).intValue();
		int X2 = ((Integer)(m_vectorColumns.elementAt(aX1 + aWidth))).intValue();
		for (int x = aX1 + 1; x < aX1 + aWidth; x++)
		{
			int xx1 = ((Integer)(m_vectorColumns.elementAt(x))).intValue();
			// Zero-width tracks put a boundary on the same pixel as an outer edge, and such
			// boundaries are skipped.
			if (xx1 <= X1 || xx1 >= X2)
				continue;
			int yy1 = ((Integer)(m_vectorRows.elementAt(aY1))).intValue();
			int xx2 = xx1;
			int yy2 = ((Integer)(m_vectorRows.elementAt(aY1 + aHeight))).intValue();
			g.drawLine(xx1 - 1, yy1 + 1, xx2 - 1, yy2 - 2);
			g.drawLine(xx1    , yy1 + 1, xx2    , yy2 - 2);
		}
		int Y1 = ((Integer)(m_vectorRows.elementAt(aY1))).intValue();
		int Y2 = ((Integer)(m_vectorRows.elementAt(aY1 + aHeight))).intValue();
		for (int y = aY1 + 1; y < aY1 + aHeight; y++)
		{
			int yy1 = ((Integer)(m_vectorRows.elementAt(y))).intValue();
			if (yy1 <= Y1 || yy1 >= Y2)
				continue;
			int xx1 = ((Integer)(m_vectorColumns.elementAt(aX1))).intValue();
			int xx2 = ((Integer)(m_vectorColumns.elementAt(aX1 + aWidth))).intValue();
			int yy2 = yy1;
			g.drawLine(xx1 + 1, yy1 - 1, xx2 - 2, yy2 - 1);
			g.drawLine(xx1 + 1, yy1    , xx2 - 2, yy2    );
		}
	}
}
}
