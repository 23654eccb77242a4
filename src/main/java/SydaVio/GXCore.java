package SydaVio;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.SystemColor;
import java.util.Vector;

import ob.obbase.OBBase;

public class GXCore extends OBBase {
    protected   SydaVioParam m_gxParam;

    protected   int m_nGridWidth, m_nGridHeight;
    int         m_nTopRow, m_nLeftCol;
    protected   int         m_nYLastRow, m_nXLastCol;
    boolean     m_bWithBorder = false;

    public static final int LABEL      = 1;
    public static final int IMAGE      = 2;

    // row/column operation types passed to updateCovers
    public static final int MOVE   = 0;
    public static final int DELETE = 1;
    public static final int INSERT = 2;

    protected   GXPtrArray  m_rgList;
    transient   Vector      m_GXStylePool;

    // Constructs a grid with a default 2x2 layout
    public GXCore()
    {
        this(2, 2);
    }

    // Create a grid with the given number of rows and columns
    public GXCore(int rows, int cols)
    {
        m_gxParam = new SydaVioParam();

        GXStylesMap stylesMap = new GXStylesMap();
        stylesMap.setDefaultStyles();

        m_gxParam.setStylesMap(stylesMap)
                 .setData(new GXData())
                 .setProperties(new GXProperties());

        registerControls();

        m_gxParam.getData().storeRowCount(rows);
        m_gxParam.getData().storeColCount(cols);

        m_rgList = new GXPtrArray();
        m_GXStylePool = new Vector();
    }

    public SydaVioParam getParam()
    {
        return m_gxParam;
    }

    public void setParam(SydaVioParam gridParam)
    {
        m_gxParam = gridParam;
    }

    public void registerControls()
    {
        registerControl(new GXLabel(this), LABEL);
    }

    public void addNotify()
    {
        super.addNotify();

        // The initial style setup and the scrollbar range need a live peer and real size, so they
        // are done here and not in the constructor.
        gridInitialUpdate();
        updateScrollbar();
    }

    // SydaVio functions, call this to initialize the grid.
    public void gridInitialUpdate()
    {
        // The table style is built as a copy of the standard style and a 12-point Dialog
        // font. It is applied again every time the component is added to a container.
        GXStyle style = new GXStyle();
        style.changeStyle(standardStyle(), GXStyle.coMtCopy);
        style.setFont(new Font("Dialog", Font.PLAIN, 12));

        setTableStyle(style);
    }

    public void registerControl(GXControl gxControl, int nID)
    {
        getParam().registerControl(gxControl, nID);
    }

    public boolean unregisterControl(int nID)
    {
        return getParam().unregisterControl(nID);
    }

    // attempts to get a GXStyle object from the pool of GXStyle objects
    synchronized protected GXStyle getStyleObject()
    {
        if (m_GXStylePool == null || m_GXStylePool.size() < 1)
            //a pool is not in use or it's empty, get a new GXStyle object
            return new GXStyle();
        else
        {
            // proceed and get it from our pool
            int n = m_GXStylePool.size() - 1;
            GXStyle style = (GXStyle)m_GXStylePool.elementAt(n);
            m_GXStylePool.removeElementAt(n);
            return style;
        }
    }

    // puts a GXStyle object back into the GXStyle pool for later reuse if that's possible.
    protected void recycleStyleObject(GXStyle style)
    {
        if (m_GXStylePool == null)
            // create the pool if it hasn't been created already
            m_GXStylePool = new Vector();

        if (style == null)
            // don't place this one in the pool
            return;

        // The pool is capped at 50 objects, and any extra recycled styles are left for garbage
        // collection.
        if (m_GXStylePool.size() < 50)
            // let's not get too greedy here. If the size is less than 50, add this GXStyle
            // to our pool
            m_GXStylePool.addElement(style);
    }

    // return true if the beneath art of this grid is transparency,
    // return false if the beneath art of this grid is opacity.
    public boolean isTransparentBackground()
    {
        return getParam().isTransparentBackground();
    }

    public void setTransparentBackground(boolean bTransparent)
    {
        getParam().setTransparentBackground(bTransparent);
    }

    // GXGrids must be able to specify the default behavior regarding
    // the coloring of current cell/column headers when/if they become visible.
    //
    public void setMarkCurRow(boolean bMarkCurRow)
    {
        m_gxParam.getProperties().setMarkCurRow(bMarkCurRow);
    }

    public boolean getMarkCurRow()
    {
        return m_gxParam.getProperties().getMarkCurRow();
    }

    public void setMarkCurCol(boolean bMarkCurCol)
    {
        m_gxParam.getProperties().setMarkCurCol(bMarkCurCol);
    }

    public boolean getMarkCurCol()
    {
        return m_gxParam.getProperties().getMarkCurCol();
    }

     // routines for locking the display update:

    // Call this to find out if the lock is in place. The lock is ON when
    // visualization of the grid is disabled, i.e. after you do a setLockUpdate(true)
    public boolean isLockUpdate()
    {
        return m_gxParam.m_bUpdateLocked;
    }

    // Call this to set the grid's visualization status to lock or not to lock.
    // When the lock is ON (TRUE), the grid won't draw. When the lock is OFF (FALSE),
    // the grid is visible.
    //
    // Returns the lock status it was before this call was invoked.
    public boolean setLockUpdate(boolean bLock)
    {
        // The previous lock state is returned so callers can restore it after a batch of changes.
        boolean bOldLock = m_gxParam.m_bUpdateLocked;
        m_gxParam.m_bUpdateLocked = bLock;
        return bOldLock;
    }

    // add border around grid if bBorder == true.
    synchronized public void setBorder(boolean bBorder)
    {
        if (m_bWithBorder != bBorder)
        {
            m_bWithBorder = bBorder;
            repaint();
        }
    }

    public boolean isBorder()
    {
        return m_bWithBorder;
    }

    // return or set the color of the 3d objects on the grid: current row/col, column headers,
    // row headers. Those objects are also called button/control objects.
    public void set3DButtonColor(Color color)
    {
        // The color slot is updated, and the existing header styles are also recolored so the
        // change shows on headers already set up.
        m_gxParam.getProperties().setColor(GXProperties.color3DButton, color);
        colHeaderStyle().setBackground(color);
        rowHeaderStyle().setBackground(color);
    }

    public Color get3DButtonColor()
    {
        return m_gxParam.getProperties().getColor(GXProperties.color3DButton);
    }

    public void set3DButtonTextColor(Color color)
    {
        m_gxParam.getProperties().setColor(GXProperties.color3DButtonText, color);
        colHeaderStyle().setForeground(color);
        rowHeaderStyle().setForeground(color);
    }

    public Color get3DButtonTextColor()
    {
        return m_gxParam.getProperties().getColor(GXProperties.color3DButtonText);
    }

    // return or set the color of the horizontal and vertical grid lines.
    public void setGridLineColor(Color color)
    {
        m_gxParam.getProperties().setColor(GXProperties.colorGridLine, color);
    }

    public Color getGridLineColor()
    {
        return m_gxParam.getProperties().getColor(GXProperties.colorGridLine);
    }

    public void setSizeLineColor(Color color)
    {
        m_gxParam.getProperties().setColor(GXProperties.colorSizeLine, color);
    }

    public Color getSizeLineColor()
    {
        return m_gxParam.getProperties().getColor(GXProperties.colorSizeLine);
    }

    // return or set the color of the selection rectangle
    public void setSelectionRectColor(Color color)
    {
        m_gxParam.getProperties().setColor(GXProperties.colorSelectionRect, color);
    }

    public Color getSelectionRectColor()
    {
        return m_gxParam.getProperties().getColor(GXProperties.colorSelectionRect);
    }

    // these are the colors that are used when drawing the raised buttons for the row and column headers,
    // and the current row buttons.
    public void setControlColor(Color color)
    {
        m_gxParam.getProperties().setColor(GXProperties.colorControl, color);
    }

    public Color getControlColor()
    {
        return m_gxParam.getProperties().getColor(GXProperties.colorControl);
    }

    public void setControlTextColor(Color color)
    {
        m_gxParam.getProperties().setColor(GXProperties.colorControl_Text, color);
    }

    public Color getControlTextColor()
    {
        return m_gxParam.getProperties().getColor(GXProperties.colorControl_Text);
    }

    public void setControlHighlightColor(Color color)
    {
        m_gxParam.getProperties().setColor(GXProperties.colorControl_Highlight, color);
    }

    public Color getControlHighlightColor()
    {
        return m_gxParam.getProperties().getColor(GXProperties.colorControl_Highlight);
    }

    public void setControlLtHighlightColor(Color color)
    {
        m_gxParam.getProperties().setColor(GXProperties.colorControl_LT_Highlight, color);
    }

    public Color getControlLtHighlightColor()
    {
        return m_gxParam.getProperties().getColor(GXProperties.colorControl_LT_Highlight);
    }

    public void setControlShadowColor(Color color)
    {
        m_gxParam.getProperties().setColor(GXProperties.colorControl_Shadow, color);
    }

    public Color getControlShadowColor()
    {
        return m_gxParam.getProperties().getColor(GXProperties.colorControl_Shadow);
    }

    public void setControlDKShadowColor(Color color)
    {
        m_gxParam.getProperties().setColor(GXProperties.colorControl_DK_Shadow, color);
    }

    public Color getControlDKShadowColor()
    {
        return m_gxParam.getProperties().getColor(GXProperties.colorControl_DK_Shadow);
    }

    // Return or set whether to draw horizontal grid lines
    public void setDrawHLine(boolean line)
    {
        m_gxParam.getProperties().setDisplayHorzLines(line);
    }

    public boolean getDrawHLine()
    {
        return m_gxParam.getProperties().getDisplayHorzLines();
    }

    // Determines whether to draw vertical grid lines
    public void setDrawVLine(boolean line)
    {
        m_gxParam.getProperties().setDisplayVertLines(line);
    }

    public boolean getDrawVLine()
    {
        return m_gxParam.getProperties().getDisplayVertLines();
    }

    // Determine whether to draw 3D row/col headers
    public boolean get3DButtons()
    {
        return m_gxParam.getProperties().getDraw3DHead();
    }

    public void set3DButtons(boolean b3DButtons)
    {
        m_gxParam.getProperties().setDraw3DHead(b3DButtons);

        // A raised frame is used for 3D and none for flat, applied to both header styles.
        if (b3DButtons)
        {
            colHeaderStyle().setDraw3dFrame(GXStyle.co3dFrameRaised);
            rowHeaderStyle().setDraw3dFrame(GXStyle.co3dFrameRaised);
        }
        else
        {
            colHeaderStyle().setDraw3dFrame(GXStyle.co3dFrameNone);
            rowHeaderStyle().setDraw3dFrame(GXStyle.co3dFrameNone);
        }
    }

    public boolean isThickFrame()
    {
        return m_gxParam.getProperties().isThickFrame();
    }

    public void setThickFrame(boolean bThick)
    {
        boolean bOldThick = isThickFrame();
        // A change only applies when the value actually flips. Before the grid is showing, the
        // value is just stored and takes effect on the next draw.
        if ((bOldThick && !bThick)
            || (!bOldThick && bThick) )
        {
            m_gxParam.getProperties().setThickFrame(bThick);

            if (isShowing())
            {
                // if it's already in frame, just update to get this into effect asap, or else we just
                // store this parameter until it's initialized.
                update();
            }
        }
    }

    // when bDrawDirectToGraphics is TRUE, the grid draws directly to the graphics;
    // when it is FALSE, the grid uses double buffering.
    public void setDrawingTechnique(boolean bDrawDirectToGraphics)
    {
        m_bDoubleBuffering = !bDrawDirectToGraphics;
    }

    // Get or set the number of header rows/columns, don't confuse these methods with the
    // frozen rows/columns.
    //
    public int getHeaderRows()
    {
        return m_gxParam.getHeaderRows();
    }

    public void setHeaderRows(int nRow)
    {
        m_gxParam.setHeaderRows(nRow);
    }

    public int getHeaderCols()
    {
        return m_gxParam.getHeaderCols();
    }

    public void setHeaderCols(int nCol)
    {
        m_gxParam.setHeaderCols(nCol);
    }

    public boolean isBaseStyleUsed()
    {
        return getParam().isBaseStyleUsed();
    }

    public void setBaseStyleUsed(boolean bIsUsed)
    {
        getParam().setBaseStyleUsed(bIsUsed);
    }

    // fill the range gxRange with value.
    // Return true if succeed, otherwise false.
    public boolean setValueRange(GXRange range, String sValue)
    {
        // Both bounds are inclusive, and the result is always true.
        for (int r = range.top; r <= range.bottom; r++)
            for (int c = range.left; c <= range.right; c++)
                setCellValue(new GXCell(r, c), sValue);

        return true;
    }

    // set/get either a string content into the row/col cell.
    public void setCellValue(int nRow, int nCol, String sValue)
    {
        GXStyle style = getStyleObject();

        getStyleRowCol(nRow, nCol, style, GXStyle.coMtCopy); // get the style for this cell.
        // getStyleObject never returns null, so this branch never runs. The style is filled in
        // place by getStyleRowCol.
        if (style == null)
            style = getStyleObject();

        style.setValue(sValue);

        storeStyleRowCol(nRow, nCol, style, GXStyle.coMtCopy);
    }

    public void setCellValue(GXCell cell, String sValue)
    {
        GXStyle style = getStyleObject();
        getStyleRowCol(cell.row, cell.col, style, GXStyle.coMtCopy); // get the style for this cell.
        if (style == null)
            style = getStyleObject();

        style.setValue(sValue);

        storeStyleRowCol(cell.row, cell.col, style, GXStyle.coMtCopy);
    }

    public String getCellValue(int nRow, int nCol)
    {
        GXStyle style = getStyleObject();

        getStyleRowCol(nRow, nCol, style, GXStyle.coMtCopy); // get the style for this cell.
        // style is never null here, so the method returns the value loaded into the pooled object,
        // even when getStyleRowCol found nothing or rejected a negative index.
        if (style == null) // didn't find a valid style at this position
            return null;

        return style.getValue();
    }

    public void setCellChoice(int nRow, int nCol, String sValue)
    {
        GXStyle style = getStyleObject();

        getStyleRowCol(nRow, nCol, style, GXStyle.coMtCopy); // get the style for this cell.
        if (style == null)
            style = getStyleObject();

        style.setChoice(sValue);

        storeStyleRowCol(nRow, nCol, style, GXStyle.coMtCopy);
    }

    public void setCellChoice(GXCell cell, String sValue)
    {
        GXStyle style = getStyleObject();

        getStyleRowCol(cell.row, cell.col, style, GXStyle.coMtCopy); // get the style for this cell.
        if (style == null)
            style = getStyleObject();

        style.setChoice(sValue);

        storeStyleRowCol(cell.row, cell.col, style, GXStyle.coMtCopy);
    }

    public String getCellChoice(int nRow, int nCol)
    {
        GXStyle style = getStyleObject();

        getStyleRowCol(nRow, nCol, style, GXStyle.coMtCopy); // get the style for this cell.
        if (style == null) // didn't find a valid style at this position
            return null;

        return style.getChoice();
    }

    // clear cells from GXData
    public void clearCells(GXRange range, boolean bValsOnly)
    {
        if (bValsOnly)
        {
            for (int row = range.top; row <= range.bottom; row++)
            {
                for (int col = range.left; col <= range.right; col++)
                {
                    // When only values are cleared, the cell's style is read and stored back with
                    // value and choice excluded, so the other formatting stays. The other branch,
                    // using coMtRemove, drops the whole cell style.
                    GXStyle mystyle = getStyleObject();
                    getStyleRowCol(row, col, mystyle, GXStyle.coMtCopy);
                    mystyle.setIncludeValue(false);
                    mystyle.setIncludeChoice(false);
                    storeStyleRowCol(row, col, mystyle , GXStyle.coMtCopy, 0);
                }
            }
        }
        else
        {
            for (int row = range.top; row <= range.bottom; row++)
                for (int col = range.left; col <= range.right; col++)
                    storeStyleRowCol(row, col, null, GXStyle.coMtRemove, 0);
        }
    }

    // Methods used to establish the default styles for normal cells, row and column headers.
    // These styles affect all non-header columns and rows throughout the Grid.
    //
    public GXStyle standardStyle()
    {
        return m_gxParam.getStylesMap().getStandardStyle();
    }

    public GXStyle rowHeaderStyle()
    {
        return m_gxParam.getStylesMap().getRowHeaderStyle();
    }

    public GXStyle colHeaderStyle()
    {
        return m_gxParam.getStylesMap().getColHeaderStyle();
    }

    // Associates a style with the entire table.
    // Individual rows, columns and cells, if they have associated styles,
    // take precedence over table styles at runtime.
    //
    // Returns TRUE if successful or FALSE otherwise.
    //
    public boolean setTableStyle(GXStyle style)
    {
        // Table, row and column styles go through GXData with type -3, -2 or -1, and the unused
        // index is set to 0.
        return m_gxParam.getData().storeStyleRowCol(0, 0, style, GXStyle.coMtCopy, -3);
    }

    // Returns the style associated with the entire table (also see setTableStyle).
    public boolean getTableStyle(GXStyle style)
    {
        return getStyleRowCol(0, 0, style, GXStyle.coMtCopy, -3);
    }

    // Associates a style with the specified row; a null style removes it.
    // Cells, if they have associated styles, take precedence over row styles at runtime
    // so your changes to their appearance may not be seen.
    //
    // Precondition: Row should be the index of a valid row in the grid.
    // Returns TRUE if successful or FALSE otherwise.
    //
    public boolean setRowStyle(int row, GXStyle style)
    {
        // A null style is stored with coMtRemove, which removes the row style, instead of storing
        // nothing with coMtCopy.
        if (style == null)
            return m_gxParam.getData().storeStyleRowCol(row, 0, null, GXStyle.coMtRemove, -2);
        else
            return m_gxParam.getData().storeStyleRowCol(row, 0, style, GXStyle.coMtCopy, -2);
    }

    // Loads the style of the specified row into style. See also setRowStyle.
    //
    public boolean getRowStyle(int row, GXStyle style)
    {
        return getStyleRowCol(row, 0, style, GXStyle.coMtCopy, -2);
    }

    // Associates a style with the specified column; a null style removes it.
    // Row and individual cells, if they have associated styles, take precedence
    // over column styles at runtime so your changes to their appearance may not be seen.
    // Return TRUE if successful or FALSE otherwise.
    // Precondition: Column should be the index of a valid column in the grid
    //
    public boolean setColStyle(int col, GXStyle style)
    {
        if (style == null)
            return m_gxParam.getData().storeStyleRowCol(0, col, null, GXStyle.coMtRemove, -1);
        else
            return m_gxParam.getData().storeStyleRowCol(0, col, style, GXStyle.coMtCopy, -1);
    }

    //  Loads the style of the specified column into style.
    //  See also setColStyle.
    //
    public boolean getColStyle(int col, GXStyle style)
    {
        return getStyleRowCol(0, col, style, GXStyle.coMtCopy, -1);
    }

    // Associates a style with the cell at the given row and column.
    public boolean storeStyleRowCol(int row, int column, GXStyle newstyle)
    {
        return m_gxParam.getData().storeStyleRowCol(row, column, newstyle, GXStyle.coMtApplyNew, 0);
    }

    public boolean storeStyleRowCol(int row, int column, GXStyle newstyle, int mt)
    {
        return m_gxParam.getData().storeStyleRowCol(row, column, newstyle, mt, 0);
    }

    // Stores newstyle at the given position; mt and nType are passed on to GXData.
    public boolean storeStyleRowCol(int row, int column, GXStyle newstyle, int mt, int nType)
    {
        return m_gxParam.getData().storeStyleRowCol(row, column, newstyle, mt, nType);
    }

    // Compose a GXStyle for a cell. It first gets the style of this cell, then
    // adds the styles from column, row and table, the header styles and
    // finally the standard style.
    //
    // THIS IS NOT TO BE CONFUSED WITH getStyleRowCol() AND ITS VARIOUS OVERRIDDEN
    // VERSIONS.
    //
    // Return true if succeed, otherwise false.
    //
    public boolean composeStyleRowCol(int nRow, int nCol, GXStyle composeStyle)
    {
        // composeStyle is the big working variable as well as the return variable.

        int    nHCols = this.getHeaderCols();
        int    nHRows = this.getHeaderRows();

        if (!getStyleRowCol(nRow, nCol, composeStyle, GXStyle.coMtCopy, 0))
            return false;   // get the first style.

        // composeStyle is built by layering. The cell's own style is loaded first, and each later
        // call passes coMtApplyNew, so with the -1 entries, base style, header styles and standard
        // style it fills in only what is still missing, giving the cell precedence.
        if (nCol > nHCols)
        {
            getStyleRowCol(nRow, 0, composeStyle, GXStyle.coMtApplyNew, -1);
        }
        if (nRow > nHRows)
        {
            getStyleRowCol(0, nCol, composeStyle, GXStyle.coMtApplyNew, -1);
        }
        if (nRow > nHRows && nCol > nHCols)
        {
            getStyleRowCol(0, 0, composeStyle, GXStyle.coMtApplyNew, -1);
        }
        if (isBaseStyleUsed())
            composeStyle.loadBaseStyle();   // load the base style into this style

        // now apply the appropriate row/col/std styles
        if (nRow <= nHRows)
            composeStyle.changeStyle(rowHeaderStyle(), GXStyle.coMtApplyNew);

        if (nCol <= nHCols)
            composeStyle.changeStyle(colHeaderStyle(), GXStyle.coMtApplyNew);

        // Now apply the standard style.
        composeStyle.changeStyle(standardStyle(), GXStyle.coMtApplyNew);

        return true;
    }

    // convenience version of getStyleRowCol,
    // get the style for this (row, col) in grid and load to mystyle.
    public boolean getStyleRowCol(int row, int col, GXStyle mystyle)
    {
        // Cells outside the header rows and columns go straight to GXData. Header cells start from
        // the row or column header style with a fresh label control, then get any stored cell
        // style applied over it with coMtOverride.
        if (row >= getHeaderRows() && col >= getHeaderCols())
            return getStyleRowCol(row, col, mystyle, GXStyle.coMtApplyNew, 0);
        else
        {
            //initialize this to the default style

            if (col < getHeaderCols())
            {
                // one of the row headers, load it into our style
                mystyle.changeStyle(rowHeaderStyle(), GXStyle.coMtApplyNew);
                mystyle.setControl(new GXLabel(this));
            }
            else if (row < getHeaderRows())
            {
                // one of the column header rows, load it into our style
                mystyle.changeStyle(colHeaderStyle(), GXStyle.coMtApplyNew);
                mystyle.setControl(new GXLabel(this));
            }

            // now get the cell style from within this range
            GXStyle style = getStyleObject();
            if (getStyleRowCol(row, col, style, GXStyle.coMtCopy, 0))
                mystyle.changeStyle(style, GXStyle.coMtOverride);

            return true;
        }
    }

    // Loads the style applied to the specified cell into cell.
    // mt and nType are passed on to GXData; negative row or column fails.
    public boolean getStyleRowCol(int row, int column, GXStyle cell, int mt)
    {
        return getStyleRowCol(row, column, cell, mt, 0);
    }

    public boolean getStyleRowCol(int row, int col, GXStyle cell, int mt, int nType)
    {
        // Negative indexes are rejected before reaching GXData, and the style passed in is left
        // untouched.
        if (row < 0 || col < 0)
            return false;

        return m_gxParam.getData().getStyleRowCol(row, col, cell, mt, nType);
    }

    // Row and column count
    public int getRowCount()
    {
        return m_gxParam.getData().getRowCount();
    }

    public int getColCount()
    {
        return m_gxParam.getData().getColCount();
    }

    /////////////////////////////////////////////////////////////////
    public boolean storeRowCount(int nRows)
    {
        return m_gxParam.getData().storeRowCount(nRows);
    }

    public void setRowCount(int nRows)
    {
        m_gxParam.getData().storeRowCount(nRows);
        updateScrollbar();
    }

    public boolean storeColCount(int nCols)
    {
        return m_gxParam.getData().storeColCount(nCols);
    }

    public void setColCount(int nCols)
    {
        m_gxParam.getData().storeColCount(nCols);
        updateScrollbar();
    }

    /////////////////////////////////////////////////////////////////
    // Insert nCount rows before nRow when bChangeParam is TRUE.
    // If bChangeParam is FALSE, it means these rows have already been there, just set the proper heights.
    //
    public boolean storeInsertRows(int nRow, int nCount)
    {
        return storeInsertRows(nRow, nCount, null, 0, -1, true);
    }

    public boolean storeInsertRows(int nRow, int nCount, int[] anHeightArray,
        int flags, int ctCmd, boolean bChangeParam)
    {
        // Insert rows and their corresponding heights
        deactiveCurrentCell();          // clear the current cell

        boolean bSuccess = true;
        if (bChangeParam)
            bSuccess = m_gxParam.getData().storeInsertRows(nRow, nCount);

        if (bSuccess)
        {
            int nRowCount = getRowCount();
            // The heights from nRow to the old end are buffered because the next loop writes
            // default heights over those same indexes. getRowCount is read after the data insert,
            // so with bChangeParam true the buffer covers nCount rows that did not exist before
            // and now hold default heights.
            int tempArray[] = new int[nRowCount - nRow];

            for (int n = nRow; n < nRowCount; n++)
                tempArray[n-nRow] = getRowHeight(n);

            // first, insert as many blank rows as the user requested
            for (int n = nRow; n < nRow + nCount; n++)
                storeRowHeight(n, getDefaultRowHeight());

            // NOW - let's put the old rows back in where they belong
            for (int n = nRow; n < nRowCount; n++)
                storeRowHeight(n + nCount, tempArray[n-nRow]);

            // shift the covered cells as well
            updateCovers(nRow, nCount, 0, INSERT, true);

            updateScrollbar();
            return bSuccess;
        }
        else
            return bSuccess;
    }

    // Insert nCount columns before nCol when bChangeParam is TRUE.
    // If bChangeParam is FALSE, it means these columns have already been there, just set the proper widths.
    //
    public boolean storeInsertCols(int nCol, int nCount)
    {
        return storeInsertCols(nCol, nCount, null, 0, -1, true);
    }

    public boolean storeInsertCols(int nCol, int nCount, int[] anWidthArray,
        int flags, int ctCmd, boolean bChangeParam )
    {
        // Insert columns and their corresponding widths
        deactiveCurrentCell();          // clear the current cell

        boolean bSuccess = true;

        if (bChangeParam)
            bSuccess = m_gxParam.getData().storeInsertCols(nCol, nCount);

        int nColCount = getColCount();

        // The shift runs only when nCol lies before the original last column. Inserting at or past
        // the end leaves existing widths as they are, and it also skips updateCovers.
        if (bSuccess && nCol < nColCount - nCount)
        {
            int tempArray[] = new int[nColCount - nCol];

            // first save off the widths from nCol on
            for (int n = nCol; n < nColCount; n++)
                tempArray[n-nCol] = getColWidth(n);

            // first, insert as many blank columns as the user requested
            for (int n = nCol; n < nCol + nCount; n++)
                storeColWidth(n, getDefaultColWidth());

            // NOW - let's put the old columns back in where they belong
            for (int n = nCol; n < nColCount; n++)
                storeColWidth(n + nCount, tempArray[n-nCol]);

            // shift the covered cells as well
            updateCovers(nCol, nCount, 0, INSERT, false);
        }

        if (bSuccess)
            updateScrollbar();

        return bSuccess;
    }

    // Removes the rows nFromRow..nToRow and moves the heights of the following rows up.
    public boolean storeRemoveRows(int nFromRow, int nToRow)
    {
        return storeRemoveRows(nFromRow, nToRow, true);
    }

    public boolean storeRemoveRows(int nFromRow, int nToRow, boolean bChangeParam)
    {
        deactiveCurrentCell();          // deactivate the active cell

        boolean bSuccess = true;
        // The row count is read before the removal, so the loops below reach the old last rows.
        int nRowCount = getRowCount();
        if (bChangeParam)
            bSuccess = m_gxParam.getData().storeRemoveRows(nFromRow, nToRow);

        if (bSuccess)
        {
            // move the heights of the rows after the removed ones up
            for (int i = nToRow + 1; i < nRowCount; i++)
                storeRowHeight(i + nFromRow - nToRow - 1, getRowHeight(i));

            // reset the heights of the last rows
            for (int i = nRowCount - nToRow + nFromRow - 1; i < nRowCount; i++)
            {
                if (bChangeParam)
                    // it means it has already been removed from cache. so it's okay to remove this row height.
                    storeRowHeight(i, -1);
                else
                    // it means it doesn't have any row height. It's mandatory to reset it to 0
                    storeRowHeight(i, 0);
            }

            shiftSelectionRange(nFromRow, nToRow, 0, DELETE, true);
            updateCovers(nFromRow, nToRow, 0, DELETE, true);
            updateScrollbar();
            return bSuccess;
        }
        return bSuccess;
    }

    public boolean storeRemoveCols(int nFromCol, int nToCol)
    {
        return storeRemoveCols(nFromCol, nToCol, true);
    }

    public boolean storeRemoveCols(int nFromCol, int nToCol, boolean bChangeParam)
    {
        deactiveCurrentCell();          // deactivate the active cell

        boolean bSuccess = true;
        int nColCount = getColCount();      // read before the removal, as in storeRemoveRows
        if (bChangeParam)
            bSuccess = m_gxParam.getData().storeRemoveCols(nFromCol, nToCol);

        if (bSuccess)
        {
            // move the widths of the columns after the removed ones left
            for (int i = nToCol + 1; i < nColCount; i++)
                storeColWidth(i + nFromCol - nToCol - 1, getColWidth(i));

            // reset the widths of the last columns
            for (int i = nColCount - nToCol + nFromCol - 1; i < nColCount; i++)
            {
                if (bChangeParam)
                    // it means it has already been removed from cache. so it's okay to remove this column width.
                    storeColWidth(i, -1);
                else
                    // it means it doesn't have any column width. It's mandatory to reset it to 0
                    storeColWidth(i, 0);
            }

            shiftSelectionRange(nFromCol, nToCol, 0, DELETE, false);
            updateCovers(nFromCol, nToCol, 0, DELETE, false);
            updateScrollbar();
            return bSuccess;
        }
        return bSuccess;
    }

    /////////////////////////////////////////////////////////////////
    // moving is like deleting the rows/cols in one location and re-inserting them in another location.
    public boolean storeMoveCols(int nFromCol, int nToCol, int nDestCol)
    {
        return storeMoveCols(nFromCol, nToCol, nDestCol, 0, -1, true);
    }

    public boolean storeMoveCols(int nFromCol, int nToCol, int nDestCol, boolean bChangeParam)
    {
        return storeMoveCols(nFromCol, nToCol, nDestCol, 0, -1, bChangeParam);
    }

    public boolean storeMoveCols(int nFromCol, int nToCol, int nDestCol, int nFlags, int ctCmd, boolean bChangeParam)
    {
        deactiveCurrentCell();          // deactivate the active cell

        boolean bSuccess = true;

        if (bChangeParam)
            bSuccess = m_gxParam.getData().storeMoveCols(nFromCol, nToCol, nDestCol);

        if (bSuccess)
        {
            // This is checked only after GXData has performed the move, so a no-op move still
            // reaches the data layer and then reports false.
            if (nFromCol == nDestCol)
                return false;

            int nFirst  = Math.min(nFromCol, nDestCol);
            int nLast   = Math.max(nToCol, nDestCol);
            int nMiddle = nFirst == nDestCol ? nFromCol : nToCol;

            // Column widths are saved over the whole span nFirst..nLast before any store, because
            // the store loops overwrite the same indexes they read from. See storeMoveRows for a
            // worked example of the index arithmetic.
            int tempArray[] = new int[Math.abs(nLast-nFirst+1)];

            // first save off the MINIMUM number of column widths that need to be moved
            int n;
            for (n = nFirst; n <= nLast; n++)
                tempArray[n-nFirst] = getColWidth(n);

            if (nFromCol < nDestCol)
            {
                // now re-store them in the proper order
                for (n = nFirst; n < nFirst + nLast - nMiddle; n++)
                    storeColWidth(n, tempArray[n + nMiddle - 2 * nFirst + 1]);

                for (n = nFirst + nLast - nMiddle; n <= nLast; n++)
                    storeColWidth(n, tempArray[n - nFirst - nLast + nMiddle]);
            }
            else
            {
                // now re-store them in the proper order
                for (n = nFirst + 1; n <= nFirst + nLast - nMiddle + 1; n++)
                    storeColWidth(n, tempArray[n + nMiddle - 2 * nFirst - 1]);

                for (n = nFirst + nLast - nMiddle + 2; n <= nLast; n++)
                    storeColWidth(n, tempArray[n - nFirst - nLast + nMiddle - 1]);
            }

            shiftSelectionRange(nFromCol, nToCol, nDestCol, MOVE, false);
            updateCovers(nFromCol, nToCol, nDestCol, MOVE, false);
            return bSuccess;
        }
        return bSuccess;
    }

    public boolean storeMoveRows(int nFromRow, int nToRow, int nDestRow)
    {
        return storeMoveRows(nFromRow, nToRow, nDestRow, 0, -1, true);
    }

    public boolean storeMoveRows(int nFromRow, int nToRow, int nDestRow, boolean bChangeParam)
    {
        return storeMoveRows(nFromRow, nToRow, nDestRow, 0, -1, bChangeParam);
    }

    public boolean storeMoveRows(int nFromRow, int nToRow, int nDestRow, int nFlags, int ctCmd, boolean bChangeParam)
    {
        deactiveCurrentCell();          // deactivate the active cell

        boolean bSuccess = true;

        if (bChangeParam)
            bSuccess = m_gxParam.getData().storeMoveRows(nFromRow, nToRow, nDestRow);

        if (bSuccess)
        {
            // This runs after GXData has already been asked to move the rows. When the source
            // equals the destination, the data call can succeed and the caller still gets false.
            if (nFromRow == nDestRow)
                return false;

            int nFirst  = Math.min(nFromRow, nDestRow);
            int nLast   = Math.max(nToRow, nDestRow);
            int nMiddle = nFirst == nDestRow ? nFromRow : nToRow;

            // tempArray spans nFirst..nLast, the whole block plus the rows it passes over, so
            // every height is read before any is overwritten. With nFromRow=2, nToRow=3 and
            // nDestRow=5, nFirst=2, nLast=5 and nMiddle=3, so four heights are saved.
            int tempArray[] = new int[Math.abs(nLast-nFirst+1)];

            // first save off the MINIMUM number of row heights that need to be moved
            int n;
            for (n = nFirst; n <= nLast; n++)
                tempArray[n-nFirst] = getRowHeight(n);

            // Moving down, the rows after the block (nMiddle+1..nLast) slide up to nFirst, and the
            // moved block lands at the end. In the 2..3 to 5 case, rows 4 and 5 go to 2 and 3, and
            // old rows 2 and 3 go to 4 and 5.
            if (nFromRow < nDestRow)
            {
                // now re-store them in the proper order
                for (n = nFirst; n < nFirst + nLast - nMiddle; n++)
                    storeRowHeight(n, tempArray[n + nMiddle - 2 * nFirst + 1]);

                for (n = nFirst + nLast - nMiddle; n <= nLast; n++)
                    storeRowHeight(n, tempArray[n - nFirst - nLast + nMiddle]);
            }
            else
            {
                // now re-store them in the proper order
                for (n = nFirst + 1; n <= nFirst + nLast - nMiddle + 1; n++)
                    storeRowHeight(n, tempArray[n + nMiddle - 2 * nFirst - 1]);

                for (n = nFirst + nLast - nMiddle + 2; n <= nLast; n++)
                    storeRowHeight(n, tempArray[n - nFirst - nLast + nMiddle - 1]);
            }

            shiftSelectionRange(nFromRow, nToRow, nDestRow, MOVE, true);
            updateCovers(nFromRow, nToRow, nDestRow, MOVE, true);
            return bSuccess;
        }
        return bSuccess;
    }

    ////////////////////////////////////////////////////////////////////////////
    // Row and column heights and widths. These methods (That take a row or col param)
    // will return the default row or column dimension if no dimension is stored for it.
    //
    public synchronized boolean deactiveCurrentCell()
    {
        return true;
    }

    protected int height_DPtoLP(int nHeight)
    {
        return nHeight;
    }

    protected int width_DPtoLP(int nWidth)
    {
        return nWidth;
    }

    protected int height_LPtoDP(int nHeight)
    {
        return nHeight;
    }

    protected int width_LPtoDP(int nWidth)
    {
        return nWidth;
    }

    public boolean storeDefaultRowHeight(int nHeight)
    {
        m_gxParam.m_nDefaultHeight = height_DPtoLP(nHeight);
        return true;
    }

    public boolean storeDefaultColWidth(int nWidth)
    {
        m_gxParam.m_nDefaultWidth = width_DPtoLP(nWidth);
        return true;
    }

    public int getDefaultRowHeight()
    {
        return height_LPtoDP(m_gxParam.m_nDefaultHeight);
    }

    public boolean setDefaultRowHeight(int nHeight, int flags, int ctCmd)
    {
        // call this to set the default row height of the Grid in pixels
        m_gxParam.m_nDefaultHeight = height_DPtoLP(nHeight);
        return true;
    }

    public int getDefaultColWidth()
    {
        return width_LPtoDP(m_gxParam.m_nDefaultWidth);
    }

    public boolean setDefaultColWidth(int nWidth, int flags, int ctCmd)
    {
        m_gxParam.m_nDefaultWidth = width_DPtoLP(nWidth);
        return true;
    }

    public int getRowHeight(int nRow)
    {
        Integer obHeight;
        if ((obHeight = (Integer)m_gxParam.m_RowHeights.get(new Integer(nRow))) != null)
            return height_LPtoDP(obHeight.intValue());

        return getDefaultRowHeight();
    }

    public int getColWidth(int nCol)
    {
        Integer obWidth;
        if ((obWidth = (Integer)m_gxParam.m_ColWidths.get(new Integer(nCol))) != null)
            return width_LPtoDP(obWidth.intValue());

        return getDefaultColWidth();
    }

    public boolean storeRowHeight(int nRow)
    {
        return storeRowHeight(nRow, 0);
    }

    //       negative: means removing from memory cache
    //       0 or more: means storing the height to memory cache
    public boolean storeRowHeight(int nRow, int nHeight)
    {
        // Negative values remove the entry, so getRowHeight returns the default. Zero or more is
        // stored after conversion to logical units.
        if (nHeight >= 0)
            m_gxParam.m_RowHeights.put(new Integer(nRow), new Integer(height_DPtoLP(nHeight)));
        else
            m_gxParam.m_RowHeights.remove(new Integer(nRow));

        return true;
    }

    public boolean setRowHeight(int nFromRow, int nToRow, int nHeight,
            int[] anHeightArray, int flags, int ctCmd)
    {
        // make a minor adjustment here.  if they don't 'give' a range to this
        // method, then assume they want a range that only includes the one
        // row
        if (nToRow == 0)
            nToRow = nFromRow;

        if (nToRow < nFromRow)
            return false;

        // set the heights
        for (int nRow = nFromRow; nRow <= nToRow; nRow++)
        {
            if (anHeightArray != null)
                storeRowHeight(nRow, anHeightArray[nRow-nFromRow]);
            else
                storeRowHeight(nRow, nHeight);
        }

        repaint();
        return true;
    }

    // Returns or sets the width of the specified column.
    public boolean storeColWidth(int nCol)
    {
        return storeColWidth(nCol, 0);
    }

    //       negative: means removing from memory cache
    //       0 or more: means storing the width to memory cache
    public boolean storeColWidth(int nCol, int nWidth)
    {
        // A negative width removes the entry, so getColWidth falls back to the default width.
        if (nWidth >= 0)
            m_gxParam.m_ColWidths.put(new Integer(nCol), new Integer(width_DPtoLP(nWidth)));
        else
            m_gxParam.m_ColWidths.remove(new Integer(nCol));

        return true;
    }

    public boolean setColWidth(int nFromCol, int nToCol, int nWidth,
            int[] anWidthArray, int flags, int ctCmd)
    {
        // make a minor adjustment here.  if they don't 'give' a range to this
        // method, then assume they want a range that only includes the one
        // col
        if (nToCol == 0)
            nToCol = nFromCol;

        if (nToCol < nFromCol)
            return false;

        // set the widths
        for (int nCol = nFromCol; nCol <= nToCol; nCol++)
        {
            if (anWidthArray != null)
                storeColWidth(nCol, anWidthArray[nCol-nFromCol]);
            else
                storeColWidth(nCol, nWidth);
        }

        return true;
    }

    // Is this row/col currently scrolled out of view behind the frozen ones?
    public boolean isRowHidden(int nRow)
    {
        int nFrozenRow = getFrozenRows();
        int nTopRow = getTopRow();

        // A row is hidden only if it is not frozen and lies above the current top row, meaning it
        // has been scrolled behind the frozen area.
        return (nFrozenRow <= nRow && nRow < nTopRow);
    }

    public boolean isColHidden(int nCol)
    {
        int nFrozenCol = getFrozenCols();
        int nLeftCol = getLeftCol();

        return (nFrozenCol <= nCol && nCol < nLeftCol);
    }

    ////////////////////////////////////////////////////////////////////////////
    public int getTopRow()
    {
        return m_nTopRow;
    }

    public int getLeftCol()
    {
        return m_nLeftCol;
    }

    // Get the largest possible permitted left visible column leaving the grid (i.e. the last
    // column the user can scroll to via the horizontal scrollbar). One can also say that
    // whatever column a user wants to scroll to cannot be greater than this amount.
    // Note: Returns 0 if there's not enough columns in the grid already.
    //
    public int getMaxLeftCol()
    {
        int nCol = getColCount() - 1;
        int nGridWidth = getInsets().left;

        // sum up the widths of the frozen columns
        int nFrozenCol = getFrozenCols();
        int nFrozenColWidth = 0;
        for (int c = 0; c < nFrozenCol; c++)
            nFrozenColWidth += getColWidth(c);

        // The loop walks columns from the right, adding widths until the scrollable area (grid
        // width minus frozen columns) is filled or column 0 is reached. nCol is then the column
        // left of the fitting run.
        while (nGridWidth < m_nGridWidth - nFrozenColWidth && nCol > 0)
        {
            nGridWidth += getColWidth(nCol);
            nCol--;
        }

        // If every column fits, nothing can be scrolled and 0 is returned. Otherwise the +3 turns
        // the index into the scrollbar maximum relative to the frozen columns.
        if (nGridWidth < m_nGridWidth - nFrozenColWidth)
            return 0;
        else
            return nCol - nFrozenCol + 3;         // nCol is the column index -- make into count
    }

    //  Get the largest possible permitted top visible row leaving the grid (i.e. the last row
    //  the user can scroll to via the vertical scrollbar). One can also say that whatever row
    //  a user wants to scroll to cannot be greater than this amount.
    //
    //  Note: returns 0 if there's not enough rows in the grid already.
    //
    public int getMaxTopRow()
    {
        int nRowCount = getRowCount();
        int nRow = nRowCount - 1;
        int nGridHeight = getInsets().top;

        // sum up the heights of the frozen rows
        int nFrozenRows = getFrozenRows();
        int nFrozenRowHeight = 0;
        for (int r = 0; r < nFrozenRows; r++)
            nFrozenRowHeight += getRowHeight(r);

        // This mirrors getMaxLeftCol, working with row heights from the bottom up.
        while (nGridHeight < m_nGridHeight - nFrozenRowHeight && nRow > 0)
        {
            nGridHeight += getRowHeight(nRow);
            nRow--;
        }

        if (nGridHeight < m_nGridHeight - nFrozenRowHeight)
            return 0;
        else
            return nRow - nFrozenRows + 3;// nRow is the row index -- make into count
    }

    ////////////////////////////////////////////////////////////////////////////

    public int getLastVisibleRow()
    {
        int nRow = 0;

        int nRowCount = getRowCount();
        int nGridHeight = getInsets().top;

        // Rows between the frozen ones and m_nTopRow are scrolled out of view. The index jumps to
        // m_nTopRow - 1 so the ++ resumes at the top row, and those rows add no height.
        for (nRow = 0; nRow < nRowCount && nGridHeight <= m_nGridHeight; nRow++)
        {
            if (isRowHidden(nRow))
                nRow = m_nTopRow - 1;
            else
                nGridHeight += getRowHeight(nRow);
        }

        // backup a row for overlapping row
        return (nGridHeight > m_nGridHeight ? nRow - 1 : nRow);
    }

    public int getLastVisibleCol()
    {
        int nCol = 0;

        int nColCount = getColCount();
        int nGridWidth = getInsets().left;

        for (nCol = 0; nCol < nColCount && nGridWidth <= m_nGridWidth; nCol++)
        {
            if (isColHidden(nCol))
                nCol = m_nLeftCol - 1;
            else
                nGridWidth += getColWidth(nCol);
        }

        // backup a column for overlapping column
        return (nGridWidth > m_nGridWidth ? nCol - 1 : nCol);
    }

    ////////////////////////////////////////////////////////////////////////////

    public int getHLineExtend()
    {
        int nColCount = getColCount();
        int nGridWidth = getInsets().left;

        for (int nCol = 0; nCol < nColCount && nGridWidth <= m_nGridWidth; nCol++)
        {
            if (isColHidden(nCol))
                nCol = m_nLeftCol - 1;
            else
                nGridWidth += getColWidth(nCol);
        }

        // This is the pixel x of the right edge of the last drawn column, with the 1-pixel line
        // offset. Drawing and clearing use it to close the grid on the right.
        return nGridWidth - 1;
    }

    public int getVLineExtend()
    {
        int nRowCount = getRowCount();
        int nGridHeight = getInsets().top;

        for (int nRow = 0; nRow < nRowCount && nGridHeight <= m_nGridHeight; nRow++)
        {
            if (isRowHidden(nRow))
                nRow = m_nTopRow - 1;
            else
                nGridHeight += getRowHeight(nRow);
        }

        return nGridHeight - 1;
    }

    ////////////////////////////////////////////////////////////////////////////

    // Tell me if the given row & column (coords of a cell) are being spanned by another cell
    //  and return the cell being spanned if they are, or null if the row,col are not being spanned.
    //
    //  This is important to know because a 'spanned cell' should NOT be drawn!
    //
    protected GXCell isCellBeCovered(int nRow, int nCol)
    {
        return null;
    }

    protected boolean isVisibleCell(GXCell cell)
    {
        return true;
    }

    // Call this method whenever a row/col MOVE/DELETE/INSERT is performed.
    //   nFrom:          first row/col index
    //   nTo:            last row/col index (the count for INSERT)
    //   nDest:          destination row/col index
    //   nType:          MOVE/DELETE/INSERT
    //   bShiftVertical: true for row operation/ false for column operation
    protected void updateCovers(int nFrom, int nTo, int nDest, int nType, boolean bShiftVertical)
    {
    }

    ////////////////////////////////////////////////////////////////////////////

    // Paints the covered cells; does nothing here.
    protected void paintCovers(Graphics g)
    {
    }

    ////////////////////////////////////////////////////////////////////////////

    public boolean setUncoverCellsRowCol(int nRow, int nCol, int flags, int ctCmd)
    {
        return false;
    }

    public boolean setCoverCellsRowCol(int nRow, int nCol, int nToRow, int nToCol,
            int flags, int ctCmd)
    {
        return false;
    }

    protected int getCoverCount()
    {
        return 0;
    }

    protected GXCover getCoverAt(int index)
    {
        return null;
    }

    // call this when a row/col move/delete is performed so the selection remains correct.
    //   nFrom:          first row/col index
    //   nTo:            last row/col index
    //   nDest:          destination row/col index
    //   nType:          kind of operation
    //   bShiftVertical: true for row operation/ false for column operation
    protected void shiftSelectionRange(int nFrom, int nTo, int nDest,
            int nType, boolean bShiftVertical)
    {
    }

    // Get or set the frozen cols/rows. They play more or less the same role as the header cols/rows,
    // except that the columns/rows after them can be scrolled.
    //
    public int getFrozenRows()
    {
        return m_gxParam.getFrozenRows();
    }

    public void setFrozenRows(int nRow)
    {
        m_gxParam.setFrozenRows(nRow);
    }

    public int getFrozenCols()
    {
        return m_gxParam.getFrozenCols();
    }

    public void setFrozenCols(int nCol)
    {
        m_gxParam.setFrozenCols(nCol);
    }

    public void frozenCols()
    {
    }

    public void frozenRows()
    {
    }

    public void unfrozenCols()
    {
    }

    public void unfrozenRows()
    {
    }

    public Rectangle calcRectFromRowCol(int nRow, int nCol)
    {
        return calcRectFromRowCol(nRow, nCol, nRow, nCol);
    }

    // Overloaded for ease of dealing with rectangles (this version takes a GXRange instead of
    // top, left, bottom and right params). The rectangle returned is the smallest rectangle
    // encompassing the specified range.
    // See the other version calcRectFromRowCol for more details.
    public Rectangle calcRectFromRange(GXRange gxRange)
    {
        if (gxRange == null || !gxRange.isValid())
            return null;

        if (gxRange.isCells())
            return calcRectFromRowCol(gxRange.top, gxRange.left, gxRange.bottom, gxRange.right);
        else if (gxRange.isRows())
            return calcRectFromRowCol(gxRange.top, 0, gxRange.bottom, getLastVisibleCol());
        else if (gxRange.isCols())
            return calcRectFromRowCol(0, gxRange.left, getLastVisibleRow(), gxRange.right);
        else if (gxRange.isTable())
            return calcRectFromRowCol(0, 0, getLastVisibleRow(), getLastVisibleCol());

        GXDebug.assert_(0L);

        return null;
    }

    public Rectangle calcRectFromRowCol(int nStartRow, int nStartCol, int nEndRow, int nEndCol)
    {
        // This function returns a rectangle such that rect is not wider or higher than the
        // GXCore.  This is useful when drawing grid objects like the selection rectangle
        // and they can't overlay the scrollbars because the user could get lost.
        //
        Insets insets = getInsets();
        int x = insets.left;
        int y = insets.top;
        int width = 0, height = 0;

        // make sure the selection does not extend beyond the last row/col.
        nEndRow = Math.min(nEndRow, getRowCount() - 1);
        nEndCol = Math.min(nEndCol, getColCount() - 1);

        int i;
        // The x offset only adds visible columns, skipping from the frozen columns straight to
        // m_nLeftCol, so the rectangle matches what is drawn on screen.
        for (i = 0; i < nStartCol; i++)
            if (!isColHidden(i))
                x += getColWidth(i);
            else
                // skip over all the hidden columns
                i = m_nLeftCol - 1;

        for (i = 0; i < nStartRow; i++)
            if (!isRowHidden(i))
                y += getRowHeight(i);
            else
                // skip over all the hidden rows
                i = m_nTopRow - 1;

        // Hidden cells inside the range add no width, so a range that starts in the scrolled-away
        // area is only as wide as its visible part.
        for (i = nStartCol; i <= nEndCol; i++)
            if (!isColHidden(i))
                width += getColWidth(i);

        for (i = nStartRow; i <= nEndRow; i++)
            if (!isRowHidden(i))
                height += getRowHeight(i);

        // The result is clipped to the grid's client area, so it never covers the scrollbars. If
        // nothing overlaps, Rectangle.intersection gives an empty rectangle.
        Rectangle r = new Rectangle(getInsets().left, getInsets().top,
                                    m_nGridWidth, m_nGridHeight);
        return r.intersection(new Rectangle(x,
                                           y,
                                           width - 1,
                                           height - 1));
    }

    // Scrolls so that the first scrollable row (VERTICAL) or column (HORIZONTAL)
    // is value rows/columns after the frozen ones.
    public synchronized void scroll(final int nDirection, final int value)
    {
        boolean bHigherVersion  = false;
        String JavaVersion      = System.getProperty("java.version");

        // Incremental scrolling with copyArea is used only on runtimes whose java.version string
        // sorts at or above "1.1.2". This is a plain string comparison, not a numeric one. Strings
        // without a '.' after position 0 always take the full-repaint path.
        int pos = JavaVersion.lastIndexOf('.');
        if (pos > 0)
        {
            bHigherVersion = JavaVersion.compareTo("1.1.2") >= 0;
        }

        if (nDirection == Scrollbar.VERTICAL)
        {
            int nFrozenRows = getFrozenRows();

            // Set the index value.
            int nTopRow = nFrozenRows + value;

            // see if we are allowed by the Grid owner to scroll to a new top row?
            if (!onTopRowChange(nTopRow))
                return;

            int nOld = m_nTopRow;
            Rectangle r0 = null;
            if (nTopRow > m_nTopRow)
            {
                // Scrolling down, r0 is measured with the old m_nTopRow. It covers the rows that
                // stay visible, from the new top row to the second-to-last visible row, which is
                // the area copyArea will move up.
                int nLastRow = getLastVisibleRow() - 1;

                if (nLastRow > nTopRow)
                {
                    r0 = calcRectFromRowCol(nTopRow, 0, nLastRow, 0);
                }
            }
            else
            {
                // update m_nTopRow first for calcRectFromRowCol().
                m_nTopRow = nTopRow;

                r0 = calcRectFromRowCol(nOld, 0, nOld, 0);
            }

            // Update m_nTopRow here.
            m_nTopRow = nTopRow;
            int nTop = getFrozenRows();
            Rectangle r = calcRectFromRowCol(nTop, 0);

            // A full repaint of the scrollable area is used when the runtime is old, nothing
            // reusable is on screen, or the background is transparent, since copying pixels would
            // carry stale background along.
            if (!bHigherVersion || r0 == null || isTransparentBackground())
            {
                repaint(getInsets().left, r.y,
                        m_nGridWidth, getInsets().top + m_nGridHeight - r.y);
            }
            else
            {
                if (nTopRow > nOld)
                {
                    Graphics g = getGraphics();

                    if(g != null)
                    {
                        // move the still visible area instead of repainting it
                        g.copyArea(getInsets().left, r0.y, m_nGridWidth, r0.height, 0, r.y - r0.y);
                        // update the lost area only
                        update(g, getInsets().left, r.y + r0.height, m_nGridWidth, getInsets().top + m_nGridHeight - r.y - r0.height);
                        g.dispose();
                    }
                }
                else
                {
                    Graphics g = getGraphics();

                    if(g != null)
                    {
                        // move the still visible area instead of repainting it
                        g.copyArea(getInsets().left, r.y, m_nGridWidth, getInsets().top + m_nGridHeight - r0.y, 0, r0.y - r.y);
                        // update the lost area only
                        update(g, getInsets().left, r.y, m_nGridWidth, r0.y - r.y + 1);
                        g.dispose();
                    }
                }
            }
        }
        else if (nDirection == Scrollbar.HORIZONTAL)
        {
            int nFrozenCols = getFrozenCols();

            // Set the index value.
            int nLeftCol = nFrozenCols + value;

            // see if we are allowed by the Grid owner to scroll to a new left col?
            if (!onLeftColChange(nLeftCol))
                return;

            int nOld = m_nLeftCol;
            Rectangle r0 = null;
            // This is the horizontal counterpart of the vertical branch. r0 is the strip of
            // columns that stays visible, or the new position of the old left column when
            // scrolling left.
            if (nLeftCol > m_nLeftCol)
            {
                int nLastCol = getLastVisibleCol() - 1;

                if (nLastCol > nLeftCol)
                {
                    r0 = calcRectFromRowCol(0, nLeftCol, 0, nLastCol);
                }
            }
            else
            {
                // update m_nLeftCol first for calcRectFromRowCol().
                m_nLeftCol = nLeftCol;

                r0 = calcRectFromRowCol(0, nOld, 0, nOld);
            }

            // Update m_nLeftCol here.
            m_nLeftCol = nLeftCol;
            int nLeft = getFrozenCols();
            Rectangle r = calcRectFromRowCol(0, nLeft);

            if (!bHigherVersion || r0 == null || isTransparentBackground())
            {
                repaint(r.x, getInsets().top,
                        getInsets().left + m_nGridWidth - r.x, m_nGridHeight);
            }
            else
            {
                if (nLeftCol > nOld)
                {
                    Graphics g = getGraphics();

                    if(g != null)
                    {
                        g.copyArea(r0.x, getInsets().top, r0.width, m_nGridHeight, r.x - r0.x, 0);
                        // update the lost area only
                        update(g, r.x + r0.width, getInsets().top, getInsets().left + m_nGridWidth - r.x - r0.width, m_nGridHeight);
                        g.dispose();
                    }
                }
                else
                {
                    Graphics g = getGraphics();

                    if(g != null)
                    {
                        g.copyArea(r.x, getInsets().top, getInsets().left + m_nGridWidth - r0.x, m_nGridHeight, r0.x - r.x, 0);
                        // update the lost area only
                        update(g, r.x, getInsets().top, r0.x - r.x + 1, m_nGridHeight);
                        g.dispose();
                    }
                }
            }
        }
    }

    protected boolean onLeftColChange(int nNewLeftCol)
    {
        return true;
    }

    // Scrolls to the new left column and moves the current control
    protected void onLeftColChanged(int nLeftCol)
    {
        scroll(Scrollbar.HORIZONTAL, nLeftCol);
        onMoveCurControl();
    }

    protected boolean onTopRowChange(int nNewTopRow)
    {
        return true;
    }

    // Scrolls to the new top row and moves the current control
    protected void onTopRowChanged(int nTopRow)
    {
        scroll(Scrollbar.VERTICAL, nTopRow);
        onMoveCurControl();
    }

    ////////////////////////////////////////////////////////////////////////////
    // Draw related helper functions
    public synchronized void draw(Graphics g)
    {
        // don't bother to draw if the user has locked it.
        if (isLockUpdate())
            return;

        // getSize is called here, but its result is not used.
        getSize();

        // draw the default corner if needed
        drawCorner(g);

        if (m_bWithBorder)
            drawBorder(g);

        // Everything after the corner and border is clipped to the grid area, so cells never draw
        // over the scrollbars or the border.
        g.clipRect(getInsets().left, getInsets().top,
                   m_nGridWidth, m_nGridHeight);

        int     rowCount = m_gxParam.getData().getRowCount();
        int     y = 0;

        y += getInsets().top;

        int nRowH = 0;
        Rectangle rr = g.getClipBounds();

        // Rows are laid out top-down. Scrolled-away rows are skipped by jumping to m_nTopRow,
        // drawing stops once y passes the bottom of the clip, and rows entirely above the clip are
        // skipped.
        for (int r = 0; r < rowCount; r++)
        {

            if (isRowHidden(r))
                r = m_nTopRow - 1;
            else
            {
                // y is advanced by the previous row's height before this row's height is read, so
                // y is always the top of row r.
                y += nRowH;
                nRowH = getRowHeight(r);
                if (y > rr.y + rr.height)
                    break;

                if (y + nRowH >= rr.y)
                    drawRow(g, r, y, nRowH);
            }
        }

        // now draw the right and bottom edges of the cells
        int nTop = getInsets().top;
        int nLeft = getInsets().left;
        int nRight = getHLineExtend();
        int nBottom = getVLineExtend();

        g.drawLine(nRight, nTop, nRight, nBottom);
        g.drawLine(nLeft, nBottom, nRight, nBottom);

        updateHeaders(g, true);

        paintCovers(g);
        paintSelectionRange(g);
        paintFocusRect(g);

        // The space to the right of the last column and below the last row is cleared, so stale
        // pixels from before a resize or scroll don't remain.
        if (m_nGridWidth - nRight > 0)
            g.clearRect(nRight + 1, nTop, m_nGridWidth - nRight + nLeft, m_nGridHeight);

        if (m_nGridHeight - nBottom > 0)
            g.clearRect(nLeft, nBottom + 1, m_nGridWidth, m_nGridHeight - nBottom + nTop);
    }

    protected void drawRow(Graphics g, int r, int y, int height)
    {
        int     nColCount = getColCount();
        int     x = getInsets().left;
        int     nColWidth = 0;
        Rectangle rr = g.getClipBounds();
        // One pooled style object is reused for every cell in the row. clearAllIncludes resets it
        // between cells, and it goes back to the pool at the end.
        GXStyle currentStyle = getStyleObject();

        for (int c = 0; c < nColCount; c++)
        {
            if (isColHidden(c))
                // jump over the hidden columns to the first frozen column + LeftCOl to show
                c = m_nLeftCol - 1;
            else
            {
                x += nColWidth;
                nColWidth = getColWidth(c);

                if (x > rr.x + rr.width)
                    break;

                if (x + nColWidth >= rr.x)
                {
                    // a cell that's been covered is not drawn here
                    if (isCellBeCovered(r, c) != null)
                        continue;

                    GXRange rg;
                    // Spanned ranges are collected in m_rgList instead of being drawn per cell.
                    if ((rg = getSpanCellsRowCol(r, c)) != null)
                    {
                        // Add to the list, drawn in paintCovers.
                        m_rgList.append(rg);
                    }
                    else
                    {
                        // Get out the cell formatting info and draw the cell and its grid lines.
                        getStyleRowCol(r, c, currentStyle);

                        if (isBaseStyleUsed())
                            currentStyle.loadBaseStyle(); // override current style, if desired

                        drawCell(g, r, c, x, y, nColWidth, height, currentStyle);
                        drawGridLines(g, x, y, nColWidth, height);
                        currentStyle.clearAllIncludes();
                    }
                }
            }
        }
        recycleStyleObject(currentStyle);
    }

    protected GXRange getSpanCellsRowCol(int r, int c)
    {
        return null;
    }

    protected void drawCell(Graphics g, int r, int c, int x, int y, int width, int height,
            GXStyle style)
    {
        // Cells whose style has no control are left blank. Only their grid lines are drawn.
        if (style.getControl() != null)
            style.doPaint(g, new Rectangle(x, y, width - 1, height - 1), r, c);
    }

    protected void drawGridLines(Graphics g, int x, int y, int width, int height)
    {
        g.setColor(getGridLineColor());

        // Lines go along the top and left edges at offset -1, so each cell's right and bottom
        // edges come from its neighbour or from the closing lines in draw.
        if (getDrawHLine())
            g.drawLine(x - 1, y - 1, x + width - 1, y - 1);

        if (getDrawVLine())
            g.drawLine(x - 1, y - 1, x - 1, y + height - 1);
    }

    protected void onMoveCurControl()
    {
    }

    // Fills the bottom right corner of the Grid between the scrollbars
    protected void drawCorner(Graphics g)
    {
        Dimension d = getSize();
        g.setColor(SystemColor.control);
        g.fillRect(m_nGridWidth + getInsets().left, m_nGridHeight + getInsets().top,
            d.width - m_nGridWidth,
            d.height - m_nGridHeight);
    }

    protected void drawBorder(Graphics g)
    {
        Dimension d = getSize();
        g.setColor(getControlColor());
        g.draw3DRect(0, 0, d.width - 1, d.height - 1, false);
        g.drawRect(1, 1, d.width - 3, d.height - 3);
        g.setColor(getControlDKShadowColor());
        g.drawLine(1, 1, d.width - 2, 1);
        g.drawLine(1, 1, 1, d.height - 3);
    }

    ////////////////////////////////////////////////////////////////////////////

    protected void paintFocusRect(Graphics g)
    {
    }

    protected void paintSelectionRange(Graphics g)
    {
    }

    ////////////////////////////////////////////////////////////////////////////
    // Low level, regular update functions

    protected void updateHeaders(Graphics g, boolean bCurrentHeader)
    {
    }

    public void invalidateTable()
    {
        invalidate();
        repaint();
    }

    public void invalidateRows(int from, int to)
    {
        int min = Math.min(from, to);
        int max = Math.max(from, to);

        // Out-of-range rows are ignored instead of clamped, so the whole call does nothing if
        // either end is invalid.
        if (min < 0 || max >= getRowCount())
            return;

        GXRange range = new GXRange();
        range.setRows(min, max);
        Rectangle invalRect = calcRectFromRange(range);

        Graphics g = getGraphics();
        if(g != null)
        {
            update(g, invalRect.x, invalRect.y, invalRect.width, invalRect.height);
            g.dispose();
        }
    }

    public void invalidateCols(int from, int to)
    {
        int min = Math.min(from, to);
        int max = Math.max(from, to);

        if (min < 0 || max >= getColCount())
            return;

        GXRange range = new GXRange();
        range.setCols(min, max);
        Rectangle invalRect = calcRectFromRange(range);

        Graphics g = getGraphics();
        if(g != null)
        {
            update(g, invalRect.x, invalRect.y, invalRect.width, invalRect.height);
            g.dispose();
        }
    }

    public synchronized Dimension getPreferredSize()
    {
        Dimension d = getSize();

        if (d.width > 0 && d.height > 0)
            return d;
        else
            return getMinimumSize();
    }

    public synchronized Dimension getMinimumSize()
    {
        return new Dimension(100, 50);
    }

    // Reshape update the scrollbars
    public void reshape(int x, int y, int w, int h)
    {
        super.reshape(x, y, w, h);
        Insets insets = getInsets();

        Container c;
        // This walks up the parents until it finds a SydaVioView or reaches the topmost container.
        // When one is found, its scrollbars are used and always take up space, even if the hide
        // flags are set.
        for (c = getParent(); c != null && c.getParent() != null && !(c instanceof SydaVioView);
                c = c.getParent()) {}

        boolean bShowSB = c != null && c instanceof SydaVioView;
        int nWidth = (m_bHideVScrollbar && !bShowSB) ? 0 : getVScrollbar().bounds().width;
        int nHeight = (m_bHideHScrollbar && !bShowSB) ? 0 : getHScrollbar().bounds().height;

        // Unlike setBounds, this subtracts only the left and top insets.
        m_nGridWidth = w - nWidth - insets.left;
        m_nGridHeight = h - nHeight - insets.top;

        updateScrollbar();
        doLayout();
    }

    public void setBounds(int x, int y, int w, int h)
    {
        super.setBounds(x, y, w, h);
        Insets insets = getInsets();

        Container c;
        for (c = getParent(); c != null && c.getParent() != null && !(c instanceof SydaVioView);
                c = c.getParent()) {}

        boolean bShowSB = c != null && c instanceof SydaVioView;
        int nWidth = (m_bHideVScrollbar && !bShowSB) ? 0 : getVScrollbar().getBounds().width;
        int nHeight = (m_bHideHScrollbar && !bShowSB) ? 0 : getHScrollbar().getBounds().height;

        m_nGridWidth = w - nWidth - insets.left - insets.right;
        m_nGridHeight = h - nHeight - insets.top - insets.bottom;

        updateScrollbar();
        doLayout();
    }

    // Layout manager functions

    public synchronized void doLayout()
    {
        if (!m_bHideVScrollbar)
        {
            getVScrollbar().setBounds(
                getInsets().left + m_nGridWidth,
                getInsets().top,
                m_nVScrollbarWidth,
                m_nGridHeight);
        }

        if (!m_bHideHScrollbar)
        {
            getHScrollbar().setBounds(
                getInsets().left,
                getInsets().top + m_nGridHeight,
                m_nGridWidth,
                m_nHScrollbarHeight);
        }
    }

    public Insets getInsets()
    {
        // A border takes 2 pixels on each side. The grid area and drawBorder both depend on this
        // value.
        if (m_bWithBorder)
            return new Insets(2, 2, 2, 2);
        else
            return new Insets(0, 0, 0, 0);
    }

    ////////////////////////////////////////////////////////////////////////////
    // Scrollbars related code
    //
    public Scrollbar getHScrollbar()
    {
        Container c;
        for (c = getParent(); c != null && c.getParent() != null && !(c instanceof SydaVioView);
                c = c.getParent()) {}

        if (c != null && c instanceof SydaVioView)
            return ((SydaVioView)c).getHScrollbar();

        return super.getHScrollbar();
    }

    public Scrollbar getVScrollbar()
    {
        Container c;
        for (c = getParent(); c != null && c.getParent() != null && !(c instanceof SydaVioView);
                c = c.getParent()) {}

        if (c != null && c instanceof SydaVioView)
            return ((SydaVioView)c).getVScrollbar();

        return super.getVScrollbar();
    }

    synchronized protected void updateScrollbar()
    {
        int nFrozenRow = getFrozenRows();
        int nFrozenCol = getFrozenCols();
        Scrollbar scrBarH = getHScrollbar();
        Scrollbar scrBarV = getVScrollbar();

        int nVValue = scrBarV.getValue();
        int nHValue = scrBarH.getValue();

        // If the layout shrank so that the current scroll position is past the new maximum, the
        // position is pulled back and the top row is set to match. Positions below the maximum
        // leave m_nTopRow unchanged.
        if (nVValue >= getMaxTopRow())
        {
            m_nTopRow = getMaxTopRow() + nFrozenRow;
            nVValue = getMaxTopRow();
        }

        if (nHValue >= getMaxLeftCol())
        {
            m_nLeftCol = getMaxLeftCol() + nFrozenCol;
            nHValue = getMaxLeftCol();
        }

        // Visible amount 1 and minimum 0, so each scrollbar unit is one row or column past the
        // frozen ones.
        scrBarV.setValues(nVValue, 1, 0, getMaxTopRow());
        scrBarH.setValues(nHValue, 1, 0, getMaxLeftCol());

        if (isShowing())
            update();
    }
}
