package SydaVio;

import java.io.Serializable;

/**
 * A pool class for cell span defintions.
 * <p>
 * You can use it to store cell span defintions for two purposes:
 * <ul>
 * <li>In virtual mode you can create a spancellpool instance and attach the
 *     spancellpool object to the grid control via
 *     {@link GXCore1#setSpanCellPool setSpanCellPool}.
 * <li>If spans are defined you can use a spancellpool instance for faster access
 *     to span definitions. Sometimes it is needed to iterate through all cells
 *     in the grid sheet to get information about spans. In this case it is faster
 *     to use the {@link GXSpanCellPool#initFromRangeList initFromRangeList} method
 *     to initialize the span pool object. After
 *     initialization you can call the {@link GXSpanCellPool#getSpanCellsRowCol
 *     getSpanCellsRowCol} method to receive the span information of a cell
 *     (if there is no span at this position the method will return FALSE and the
 *     user does not need to call the span example method
 *     {@link GXCore1#spanExample spanExample} for the cell, since it is empty).
 * </ul>
 */
public class GXSpanCellPool implements Serializable
{
  /**
   * Each outer array is indexed by one axis and holds an inner array per line; the inner array
   * stores, at every covered index, the Integer start index of the span.
   */
  public GXSpanCellPool() {
    m_SpanCols = new GXPtrArray();
  }

  GXPtrArray m_SpanCols;
  /**
   * Holds the same spans transposed: outer index is the column and inner entries hold the starting
   * row.
   */
  GXPtrArray m_SpanRows = new GXPtrArray();

  /**
   * Removes all elements from the span pool object.
   *
   * @see GXSpanCellPool
   */
  public void makeEmpty()
  {
    m_SpanCols.removeAllElements();
    m_SpanRows.removeAllElements();
  }

  /**
   * Stores the span definitions from a list of ranges into the span pool 
   * object. 
   * This is very efficient for iteration through all cells on a grid sheet to
   * get information about the span definitions of the cells. We recommend
   * using this function together with the {@link GXSpanCellPool#getSpanCellsRowCol
   * getSpanCellsRowCol} method.
   * <p>
   * The elements of the list must be {@link GXRange GXRange} objects.
   *
   * @param pRangeList A list of cell ranges with current span definitions.
   *
   * @see #getSpanCellsRowCol(int, int, GXRange)
   * @see #getSpanCellsRowCol(int, int, GXRange, boolean)
   * @see GXCore1#storeSpanExample
   * @see GXCore1#loadSpanExample
   */
  public void initFromRangeList(GXPtrArray pRangeList)
  {
    // Both orientations are cleared before refilling, so the pool ends up holding only the spans
    // in pRangeList.
    makeEmpty();
    int nSize = pRangeList.size();
    if(nSize > 0 ){
      GXRange r;
      for(int i = 0; i < nSize; i++){
        r = (GXRange)pRangeList.getAt(i);
        // A range that stores nothing in either orientation, such as a single-cell range, is
        // passed over, and the later ranges in the list are still loaded.
        if(!storeSpanCellsRowCol(r.top,r.left,r.bottom,r.right,true))
          continue;
      }
    }
  }

  public void initFromRangeList(GXPtrArray pRangeList, boolean bRow)
  {
    // Storing writes both orientations, which hold the same spans, so both are cleared whatever
    // bRow says.
    makeEmpty();

    int nSize = pRangeList.size();
    if(nSize > 0 ){
      GXRange r;
      for(int i = 0; i < nSize; i++){
        r = (GXRange)pRangeList.getAt(i);
        if(!storeSpanCellsRowCol(r.top,r.left,r.bottom,r.right,true))
          continue;
      }
    }
  }

  /**
   * Gets a cell range of a span cell from the span pool object.
   * Returns a cell range with the anchor position and range of the span if a
   * cell definition at the given position exists.
   * <p>
   * The span pool has to be filled with the {@link #initFromRangeList initFromRangeList}
   * method or with the {@link #storeSpanCellsRowCol storeSpanCellsRowCol} method.
   *
   * @param nRow The row number of cell.
   * @param nCol The column number of cell.
   * @param rg The range of the span containing the given cell (OUT).
   * @param bRow The preference row-orientation (TRUE) or column-orientation (FALSE).
   *
   * @return TRUE if there is a range, otherwise FALSE.
   *
   * @see GXCore1#spanExample
   */
  public boolean getSpanCellsRowCol(int nRow, int nCol, GXRange rg, boolean bRow)
  {
    return (bRow)
       ? getSpanCellsRowColImp(nRow, nCol, rg, true, m_SpanRows)
       : getSpanCellsRowColImp(nRow, nCol, rg, false, m_SpanCols);
  }

  /**
   * Gets a cell range of a span cell from span pool object.
   * Returns a cell range with the anchor position and range of the span if a
   * cell definition at the given position exists.
   * <p>
   * The span pool has to be filled with the {@link #initFromRangeList initFromRangeList}
   * method or with the {@link #storeSpanCellsRowCol storeSpanCellsRowCol} method.
   *
   * @param nRow The row number of cell.
   * @param nCol The column number of cell.
   * @param rg The range of span containing the given cell (OUT).
   *
   * @return TRUE if there is a range, FALSE otherwise.
   *
   * @see GXCore1#spanExample
   */
  public boolean getSpanCellsRowCol(int nRow, int nCol, GXRange rg)
  {
    // Both lookups write into rg, so when a cell lies in a column span and a row span, the row
    // result (written second) overwrites the fields set by the column lookup.
    boolean b1 = getSpanCellsRowColImp(nRow, nCol, rg, false, m_SpanCols);
    boolean b2 = getSpanCellsRowColImp(nRow, nCol, rg, true, m_SpanRows);
    return b1 || b2;
  }

  /**
   * Fills or removes a range of cells into or from the span pool.
   * The method will save the span definition into the span pool if you set
   * the bSet parameter to TRUE. This definition is internal and independent
   * from the normal grid span mechanism.
   * <p>
   * You can use the {@link #getSpanCellsRowCol getSpanCellsRowCol} method to
   * retrieve the cell range of the span of a certain cell.
   *
   * @param nRow The row number of top-left cell.
   * @param nCol The column number of top-left cell.
   * @param nToRow The row number of bottom-right cell.
   * @param nToCol The column number of bottom-right cell.
   * @param bSet If it is TRUE then the range will be added into the span pool, if
   * if it is FALSE, then the range will be removed.
   *
   * @return TRUE if storing operation is complete, otherwise FALSE.
   */
  public boolean storeSpanCellsRowCol(int nRow, int nCol, int nToRow, int nToCol, boolean bSet)
  {
    try{
      boolean b1 = storeSpanCellsRowColImp(nRow, nCol, nToRow, nToCol, bSet, m_SpanCols);
      // Row and column arguments are swapped so the same helper fills the transposed row-span
      // table.
      boolean b2 = storeSpanCellsRowColImp(nCol, nRow, nToCol, nToRow, bSet, m_SpanRows);
      // TRUE if at least one orientation stored something; a single-column range is stored only as
      // a row span.
      return b1 || b2;
    }
    catch(Exception ee){
    }
    // Any exception during storing is swallowed and reported as FALSE.
    return false;
  }

  ///////////////////////////////////////////////////////////////////////////////////
  // Helper functions
  public static boolean getSpanCellsRowColImp(int nRow, int nCol, GXRange rg, boolean bRows, GXPtrArray pPtrArray)
  {
    // normalize row and column number
    int row = bRows ? nCol : nRow;
    // For row spans the column is the outer index, matching how storeSpanCellsRowCol fills
    // m_SpanRows.
    int col = bRows ? nRow : nCol;

    Integer nSpan;
    GXPtrArray pArray = (row < pPtrArray.size()) ? (GXPtrArray)pPtrArray.getAt(row) : null;
    nSpan = (pArray != null && col < pArray.size()) ? (Integer)pArray.getAt(col) : null;
    if( nSpan != null ){
      // Scans forward while entries equal the start index. Example: entries 3,3,3 at indexes 3..5
      // and a lookup at 4 stops with col = 6, giving the range 3..5.
      for( ; (col < pArray.size()) && nSpan.equals(pArray.getAt(col)); col++);
      if( bRows ){
        rg.right = rg.left = nCol;
        // The start comes from the stored value rather than from a backward scan, so the range
        // always begins at the span start even when the lookup hit its middle.
        rg.top = nSpan.intValue();
        rg.bottom = col - 1;
      }
      else{
        rg.bottom = rg.top = nRow;
        rg.left = nSpan.intValue();
        rg.right = col - 1;
      }
      return true;
    }
    return false;
  }

  public static boolean storeSpanCellsRowColImp(int nFromRow, int nFromCol,
                                                int nToRow, int nToCol,
                                                boolean bSet, GXPtrArray pPtrArray)
  {
    boolean bDone = false;
    // A range one cell wide along this axis is not stored when setting, so single-cell extents
    // never create entries.
    if( bSet && (nToCol == nFromCol ))
      return false;

    for( int nRow = nFromRow; nRow <= nToRow; nRow++ ){
      GXPtrArray pArray;
      Integer nMergeCol;
      int col = nFromCol;
      int row = nRow;
      pArray = (row < pPtrArray.size()) ? (GXPtrArray)pPtrArray.getAt(row) : null;
      if( pArray != null ){
        nMergeCol = (pArray != null && col < pArray.size()) ? (Integer)pArray.getAt(col) : null;
        if( bSet ){
          // Marks every index from nFromCol to nToCol with nFromCol, growing the inner array as
          // needed.
          for( ; col <= nToCol; col++ )
            pArray.setAtGrow( col, new Integer(nFromCol));
          // clear the rest of a span that previously started at this column
          for( ; nMergeCol != null && (col < pArray.size()) && nMergeCol.equals(pArray.getAt(col)); col++ )
            pArray.setAt( col, null );
          bDone = true;
        }
        else{
          // Removing only clears entries when a span starts at or covers nFromCol, and clears only
          // the contiguous run that carries the same start value.
          if( nMergeCol != null ){
            for( ; (col < pArray.size()) && nMergeCol.equals(pArray.getAt(col)); col++)
              pArray.setAt( col, null );
            bDone = true;
          }
        }
      }
      else{
        if( bSet ){
          pArray = new GXPtrArray();
          // Rows that had no inner array get a fresh one, so sparse rows stay null until something
          // is stored.
          pPtrArray.setAtGrow(row, pArray);
          nMergeCol = (pArray != null && col < pArray.size()) ? (Integer)pArray.getAt(col) : null;
          for( ; col <= nToCol; col++ )
            pArray.setAtGrow( col,  new Integer(nFromCol));
          for( ; (col < pArray.size()) && nMergeCol.equals(pArray.getAt(col)); col++ )
            pArray.setAt( col, null );
          bDone = true;
        }
      }
    }
    return bDone;
  }
}
