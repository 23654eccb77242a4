package SydaVio;

import java.io.Serializable;
import java.util.Hashtable;

//
// Serializable SydaVio Parameters:
//  This class encapsulates all persistent properties of a SydaVio.
//  To serialize a SydaVio, therefore, serialize this object.
//  NOTE: Does not include Print Parms.
//

public class SydaVioParam implements Serializable
{
    /**
     * Cell data, styles and properties start null and must be set through the chained setters
     * before use; the grid reads properties without a null check when drawing.
     */
    GXData m_gxData;
    GXStylesMap m_gxStylesMap;
    GXControlList m_gxControlList;
    GXProperties m_gxProperties;

    /**
     * Per-row and per-column size overrides; rows or columns not present use the default height or
     * width.
     */
    Hashtable m_RowHeights;
    Hashtable m_ColWidths;
    
    int m_nDefaultHeight;
    int m_nDefaultWidth;
    int m_nMinHeight;
    int m_nMinWidth;
    int m_nHeaderRows;
    int m_nHeaderCols;
    int m_nFrozenRows;
    int m_nFrozenCols;

    boolean m_bLockReadOnly = false;
    boolean m_bUndoEnabled;
    boolean m_bUpdateLocked = false;

    boolean m_bMoveRows;
    boolean m_bMoveCols;
    boolean m_bMoveCells;
    int m_nFrozenRowIndex;
    int m_nFrozenColIndex;

    // drawing related attributes
    boolean m_bIsBaseStyleUsed = true; 
    boolean m_bTransparentBg = false;

    public SydaVioParam()
    {
        m_gxData = null;
        m_gxStylesMap = null;
        m_gxProperties = null;

        // Defaults in pixels: rows 22 high and columns 90 wide, never resized below 18 high or 30
        // wide.
        m_nDefaultHeight = 22;
        m_nDefaultWidth = 90;
        m_nMinHeight = 18;
        m_nMinWidth = 30;
        m_RowHeights = new Hashtable(10);
        m_ColWidths = new Hashtable(10);
        m_nHeaderRows = 1;
        m_nHeaderCols = 1;
        // Frozen counts start equal to the header counts, since freezing fewer than the headers is
        // never allowed.
        m_nFrozenRows = 1;
        m_nFrozenCols = 1;
        m_nFrozenRowIndex = 0;
        m_nFrozenColIndex = 0;
        m_bUndoEnabled = false;
        m_bMoveRows = true;
        m_bMoveCols = true;
        m_bMoveCells = false;

        // The control list is the only reference member created here, so registerControl works on
        // a fresh instance without setup.
        m_gxControlList = new GXControlList();
    }
    
    /**
     * Returns the Header Rows for the current SydaVio.
     * This is the minimal freeze pane.
     * 
     * @return the number of header rows
     */
    public int getHeaderRows()
        { return m_nHeaderRows; }

    /**
     * Sets the number of header rows
     * @param row The number of header rows
     */
    public void setHeaderRows(int row)
        { m_nHeaderRows = row; }

    /**
     * Returns the Header Columns for the current SydaVio.
     * This is the minimal freeze pane.
     * 
     * @return the number of header columns
     */
    public int getHeaderCols()
        { return m_nHeaderCols; }

    /**
     * Sets the number of header columns
     * @param col The number of header columns
     */
    public void setHeaderCols(int col)
        { m_nHeaderCols = col; }

    /**
     * Returns true if the user is allowed to move the Rows
     * 
     * @return whether the users can move the Rows
     */
    public boolean getMoveRows()
        { return m_bMoveRows; }

    public boolean getMoveCols()
        { return m_bMoveCols; }

    /**
     * Sets whether the user is able to move the Rows
     * @param bMoveRows permission to move rows
     */
    public void setMoveRows(boolean bMoveRows)
        { m_bMoveRows = bMoveRows; }

    public void setMoveCols(boolean bMoveCols)
        { m_bMoveCols = bMoveCols; }

    public boolean getMoveCells()
        { return m_bMoveCells; }

    public void setMoveCells(boolean bMoveCells)
        { m_bMoveCells = bMoveCells; }

    /**
     * Reports at least the header row count even if the header count was raised after freezing,
     * e.g. 1 frozen row with 3 header rows reports 3.
     */
    public int getFrozenRows()
        { return (m_nFrozenRows < m_nHeaderRows ? m_nHeaderRows : m_nFrozenRows); }

    /**
     * Sets the number of rows to be frozen
     * @param row The number of rows to freeze
     */
    public void setFrozenRows(int row)
        { m_nFrozenRows = (row < m_nHeaderRows ? m_nHeaderRows : row); }

    /**
     * Same clamping as for rows: reports no fewer than the header column count.
     */
    public int getFrozenCols()
        { return (m_nFrozenCols < m_nHeaderCols ? m_nHeaderCols : m_nFrozenCols); }

    /**
     * Sets the number of columns to be frozen
     * @param col The number of columns to freeze
     */
    public void setFrozenCols(int col)
        { m_nFrozenCols = (col < m_nHeaderCols ? m_nHeaderCols : col); }

    /**
     * Index where the virtual frozen row occurs, kept apart from the frozen row count.
     */
    public int getFrozenRowIndex()
        { return m_nFrozenRowIndex; }

    /**
     * Sets the index row where the virtual frozen row will occur.
     * @param row  the index row
     */
    public void setFrozenRowIndex(int row)
        { m_nFrozenRowIndex = row; }

    public int getFrozenColIndex()
        { return m_nFrozenColIndex; }

    /**
     * Sets the index column where the virtual frozen column will occur.
     * @param col  the index column
     */
    public void setFrozenColIndex(int col)
        { m_nFrozenColIndex = col; }

    public GXData getData()
        { return m_gxData; }
    /**
     * Setters return this so several can be chained after construction.
     */
    public SydaVioParam setData(GXData data)
        { m_gxData = data; return this; }

    public GXStylesMap getStylesMap()
        { return m_gxStylesMap; }
    public SydaVioParam setStylesMap(GXStylesMap sm)
        { m_gxStylesMap = sm; return this;}

    public GXProperties getProperties()
        { return m_gxProperties; }
    public SydaVioParam setProperties(GXProperties prop)
        { m_gxProperties = prop; return this;}

    public boolean isTransparentBackground()
        { return m_bTransparentBg;}
    public void setTransparentBackground(boolean bTransparent)
        { m_bTransparentBg = bTransparent; }

    /**
     * Controls are looked up by ID when drawing; GXLabel and GXMaskEdit fetch the label as ID 1.
     */
    public void registerControl(GXControl gxControl, int nID)
        { m_gxControlList.put(gxControl, nID); }

    public boolean unregisterControl(int nID)
        { return  m_gxControlList.remove(nID); }

    public GXControl getGXControl(int nID)
        { return  m_gxControlList.getGXControl(nID); }

    public GXControlList getGXControlList()
        { return m_gxControlList; }

    public boolean isLockReadOnly()
        {return m_bLockReadOnly;}
    public void setLockReadOnly(boolean bLock)
        {m_bLockReadOnly = bLock;}

    public boolean isBaseStyleUsed()
        {return m_bIsBaseStyleUsed;}
    public void setBaseStyleUsed(boolean bIsUsed)
        {m_bIsBaseStyleUsed = bIsUsed;}

    /**
     * Specifies whether undo is supported for a SydaVio.
     * @param bUndo
     *  true: if you wish to enable the Undoing of any cell in the grid.
     *  false: to disable undoing
     */
    public void enableUndo(boolean bUndo)
        { m_bUndoEnabled = bUndo; }

    public boolean getEnableUndo()
        { return m_bUndoEnabled; }

    /**
     * Lower bounds when resizing; the setters do not check them against the defaults.
     */
    public int getMinColWidth()            
        { return m_nMinWidth; }

    public int getMinRowHeight()           
        { return m_nMinHeight; }

    public void setMinColWidth(int nWidth) 
        { m_nMinWidth = nWidth; }

    public void setMinRowHeight(int nHeight)
        { m_nMinHeight = nHeight; }

}
