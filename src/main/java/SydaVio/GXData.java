/*
 * Holds a grid's stored formatting: row and column counts, a table style, per-row and per-column
 * base styles, and a sparse two-level array of cell styles indexed first by row and then by
 * column, plus cover records and two span-cell pools. The row and column operations keep the style
 * arrays aligned with the counts, and null entries stand for unformatted slots. A row's cell array
 * is only created once a cell in that row gets a style. Styles are stored as clones and later
 * changed in place, and getStyleRowCol merges the cell, row, column and table levels into a style
 * the caller supplies.
 */
package SydaVio;

import java.io.Serializable;
import java.util.Vector;

public class GXData implements Serializable {

	/**
	 * The style arrays may be shorter than these counts, so every lookup first checks its index
	 * against getUpperBound.
	 */
	int                             m_nRows = 0;
	int                             m_nCols = 0;
	GXStyle                         m_gxTableStyle;
	GXPtrArray                      m_apRowBaseStyle = new GXPtrArray(); // GXStyle  row format
	GXPtrArray                      m_apColBaseStyle = new GXPtrArray();  // GXStyle  col format
	/**
	 * Each entry is either null or a GXPtrArray holding one GXStyle per column for that row.
	 */
	GXPtrArray                      m_apagxCellStyle = new GXPtrArray(); // array of GXPtrArray  cell format

	Vector                          m_vCovers = new Vector();     // GXCover	cover item array

	GXSpanCellPool                  m_FloatCellsPool = new GXSpanCellPool(); // floated cell pool
	GXSpanCellPool                  m_MergeCellsPool = new GXSpanCellPool(); // merged cell pool

	public int getRowCount() {
		return m_nRows;
	}

	public int getColCount() {
		return m_nCols;
	}

	//------------------------------------------------------------------------
	// operations of m_rows, m_cols, rgcellStyle array change
	//------------------------------------------------------------------------
	// modify row and col count
	public boolean storeRowCount( int nRows ) {
		// Shrinking drops the trailing rows: going from 10 rows to 7 removes rows 7 through 9.
		// Growing from 7 to 10 inserts 3 empty rows at index 7, and an equal count changes
		// nothing.
		if( nRows < m_nRows ) {
			storeRemoveRows( nRows, m_nRows - 1 );
		}
		else
		if( nRows > m_nRows ) {
			storeInsertRows( m_nRows, nRows - m_nRows );
		}
		return true;
	}

	public boolean storeColCount( int nCols ) {
		if( nCols < m_nCols ) {
			storeRemoveCols( nCols, m_nCols - 1 );
		}
		else
		if( nCols > m_nCols ) {
			storeInsertCols( m_nCols, nCols - m_nCols );
		}

		return true;
	}

	public boolean storeInsertRows( int nRow, int nCount ) {

		int row = nRow;
		int count = nCount;

		// Null placeholders shift later rows to their new indexes without allocating any styles.
		m_apRowBaseStyle.insertAt( row, null, count );

		m_apagxCellStyle.insertAt( row, null, count );

		m_nRows += nCount;
		return true;
	}

	public boolean storeInsertCols( int nCol, int nCount ) {

		int col = nCol;
		int count = nCount;

		m_apColBaseStyle.insertAt( col, null, count );

		int row;
		// Only rows that already have a cell array are shifted; a null row gets its array later,
		// when a cell in it is styled.
		for( row = 0; row <= m_apagxCellStyle.getUpperBound(); row++ ) {
			if( m_apagxCellStyle.getAt( row ) != null )
				( (GXPtrArray)m_apagxCellStyle.getAt( row ) ).insertAt( col, null, count );
		}

		m_nCols += nCount;

		return true;
	}

	boolean storeRemoveRows( int nFromRow, int nToRow ) {

		int row = nFromRow;
		int count = (nToRow-nFromRow+1);

		m_apRowBaseStyle.deleteAt( row, count );

		m_apagxCellStyle.deleteAt( row, count );

		// The decrease is capped at the current total so the count never goes below zero; removing
		// rows 2 to 4 from 10 rows leaves 7.
		m_nRows -= Math.min( nToRow - nFromRow + 1, m_nRows );

		return true;
	}

	boolean storeRemoveCols( int nFromCol, int nToCol ) {
		int col = nFromCol;
		int count = (nToCol-nFromCol+1);

		m_apColBaseStyle.deleteAt( col, count );

		int row;
		for( row = 0; row <= m_apagxCellStyle.getUpperBound(); row++ ) {
			if( m_apagxCellStyle.getAt( row ) != null )
				( (GXPtrArray)m_apagxCellStyle.getAt( row ) ).deleteAt( col, count );
		}

		m_nCols -= Math.min( nToCol - nFromCol + 1, m_nCols );

		return true;
	}

	boolean storeMoveRows( int nFromRow, int nToRow, int nDestRow ) {

		int row = nFromRow;
		int count = nToRow - nFromRow + 1;
		int dest = nDestRow;

		// Row base styles and cell rows are moved together, so a row keeps all its formatting at
		// the destination.
		m_apRowBaseStyle.move( row, count, dest );

		m_apagxCellStyle.move( row, count, dest );

		return true;
	}

	boolean storeMoveCols( int nFromCol, int nToCol, int nDestCol ) {

		int col = nFromCol;
		int count = nToCol - nFromCol + 1;
		int dest = nDestCol;


		m_apColBaseStyle.move( col, count, dest );

		int row;
		// Columns are moved inside each existing row array to match the move of the column base
		// styles.
		for( row = 0; row <= m_apagxCellStyle.getUpperBound(); row++ ) {
			if( m_apagxCellStyle.getAt( row ) != null )
				( (GXPtrArray)m_apagxCellStyle.getAt( row ) ).move( col, count, dest );
		}

		return true;
	}

	//------------------------------------------------------------------------
	// GetStyleRowCol
	// SetStyleRowCol
	//------------------------------------------------------------------------
	// setting style, set according to mask; a copy of the passed style is
	// stored so cells do not share style objects

	public boolean storeStyleRowCol( int nRow, int nCol,
	                                 GXStyle gxStyle ) {

		return storeStyleRowCol( nRow, nCol, gxStyle, GXStyle.coMtApplyNew, 0 );

	}

	public boolean storeStyleRowCol( int nRow, int nCol,
	                                 GXStyle gxStyle,
	                                 int mt ) {

		return storeStyleRowCol( nRow, nCol, gxStyle, mt, 0 );

	}

	public boolean storeStyleRowCol( int nRow, int nCol,
	                                 GXStyle gxStyle,
	                                 int mt,
	                                 int nType ) {

		// Indexes equal to the counts pass this check, and only greater values throw
		// SydaVioException.
		GXDebug.assert_(    nRow <= m_nRows
		                   && nCol <= m_nCols );	// row & col must not exceed the counts

		int row = nRow;
		int col = nCol;
		if( gxStyle == null) {
			GXDebug.assert_( mt == GXStyle.coMtRemove );	// a null style is only allowed with the remove mode
		}
		else {
			GXDebug.assert_( mt != GXStyle.coMtRemove );
		}

		GXStyle gxCellStyle = null;
		// Negative types address base styles and need row or column 0; for example, the style of
		// column 3 is stored with row 0, column 3 and type -1.
		if( nType < 0 ) {
			GXDebug.assert_( row == 0 || col == 0 );

			if( nType == -3 ) {			// table style
				// The table style is replaced as a whole rather than merged, and a null style
				// clears it.
				m_gxTableStyle = gxStyle != null ? (GXStyle)gxStyle.clone() : null;
			}
			else
			if( nType == -1 ) {			// col style
				if( col <= m_apColBaseStyle.getUpperBound() )
					gxCellStyle = (GXStyle)m_apColBaseStyle.getAt( col );
				// A null style removes the stored column style. Otherwise an existing style is
				// changed in place using the mode, and a missing one is stored as a clone, growing
				// the array as needed.
				if( gxStyle == null ) {
					if( gxCellStyle != null )
						m_apColBaseStyle.setAtGrow( col, null );
				}
				else {
					if( gxCellStyle != null )
						gxCellStyle.changeStyle( gxStyle, mt );
					else
						m_apColBaseStyle.setAtGrow( col, (GXStyle)gxStyle.clone() );
				}
			}
			else
			if( nType == -2 ) {		// row style
				if( row <= m_apRowBaseStyle.getUpperBound() )
					gxCellStyle = (GXStyle)m_apRowBaseStyle.getAt( row );
				if( gxStyle == null ) {
					if( gxCellStyle != null )
						m_apRowBaseStyle.setAtGrow( row, null );
				}
				else {
					if( gxCellStyle != null )
						gxCellStyle.changeStyle( gxStyle, mt );
					else
						m_apRowBaseStyle.setAtGrow( row, (GXStyle)gxStyle.clone() );
				}
			}
		}
		else { // cell style
			// Removing a cell style only clears its slot; the row array stays allocated even when
			// it becomes empty.
			if( gxStyle == null) {	// really remove this style
				if( row <= m_apagxCellStyle.getUpperBound() ) {
					GXPtrArray paCells = (GXPtrArray)m_apagxCellStyle.getAt( row );
					if( paCells != null && col <= paCells.getUpperBound() )
						paCells.setAt( col, null );
				}
			}
			else { 				// add/modify cell style
				GXPtrArray paCells = null;

				if( row <= m_apagxCellStyle.getUpperBound() )	// row array exists ?
					paCells = ( GXPtrArray )m_apagxCellStyle.getAt( row );

				// A row's cell array is created when the first style is stored in that row.
				if( paCells == null) {
					paCells = new GXPtrArray();
					m_apagxCellStyle.setAtGrow( row, paCells );
				}

				// Columns past the end of the row array have no style yet.
				if( paCells != null && col <= paCells.getUpperBound() )
					gxCellStyle = ( GXStyle )paCells.getAt( col );

				if ( gxCellStyle != null)
					// change style allows partial assignment of styles
					gxCellStyle.changeStyle( gxStyle, mt );
				else	{ // first time add to cell style (no incremental change)
					// The clone keeps the stored style independent of the caller's object.
					GXStyle gxNewStyle = (GXStyle)gxStyle.clone();
					paCells.setAtGrow( col, gxNewStyle );
				}
			}
		}

		return true;// always succeed since no error conditions are defined
	}

	// GetStyleRowCol
	public boolean getStyleRowCol( int nRow, int nCol, GXStyle gxStyle ) {

		return getStyleRowCol( nRow, nCol, gxStyle, GXStyle.coMtApplyNew, 0 );

	}

	public boolean getStyleRowCol( int nRow, int nCol, GXStyle gxStyle, int mt ) {

		return getStyleRowCol( nRow, nCol, gxStyle, mt, 0 );

	}

	// nType selects cell (0), col (-1), row (-2) or table (-3) style
	public boolean getStyleRowCol( int nRow, int nCol, GXStyle style, int mt, int nType ) {
		GXDebug.assert_( nRow <= m_nRows && nCol <= m_nCols );	// row & col must not exceed the counts

		int row = nRow;
		int col = nCol;
		GXStyle gxCellStyle = null;

		boolean bSuccess = false;

		// For type 0 the levels are merged into the caller's style in the order cell, row, column,
		// table. A cell that has a row style and a table style gets changeStyle called three
		// times.
		if( nType == 0 ) {		// cell style
			GXPtrArray paCells = null;
			if( row <= m_apagxCellStyle.getUpperBound() )
				paCells = (GXPtrArray)m_apagxCellStyle.getAt( row );

			if( paCells != null && col <= paCells.getUpperBound() )
				gxCellStyle = (GXStyle)paCells.getAt( col );

			if( gxCellStyle != null) {
				style.changeStyle( gxCellStyle, mt );
				bSuccess = true;
			}
		}

		if( nType == 0 || nType == -2 ) {		// row style
			if( row <= m_apRowBaseStyle.getUpperBound() )
				gxCellStyle =(  GXStyle )m_apRowBaseStyle.getAt( row );
			// A row-only query returns at once, and returns true only if a row style exists.
			if( nType == -2 )
				if( gxCellStyle != null) {
					style.changeStyle( gxCellStyle, mt );
					return true;
				}
				else
					return false;

			// base styles are only merged when mt is coMtApplyNew
			if( gxCellStyle != null && mt == GXStyle.coMtApplyNew) {
				style.changeStyle( gxCellStyle, mt );
				bSuccess = true;
			}
		}

		if( nType == 0 || nType == -1 ) {		// col style
			if( col <= m_apColBaseStyle.getUpperBound() )
				gxCellStyle =( GXStyle )m_apColBaseStyle.getAt( col );

			if( nType == -1 )
				if( gxCellStyle != null) {
					style.changeStyle( gxCellStyle, mt );
					return true;
				}
				else
					return false;
			if( gxCellStyle != null && mt == GXStyle.coMtApplyNew) {
				style.changeStyle( gxCellStyle, mt );
				bSuccess = true;
			}
		}

		// The table style is a single field that may be null, so it needs no bounds check.
		if( nType == 0 ||nType == -3) {			// table style
			gxCellStyle = m_gxTableStyle;

			if( nType == -3 )
				if( gxCellStyle != null) {
					style.changeStyle( gxCellStyle, mt );
					return true;
				}
				else
					return false;
			if( gxCellStyle != null && mt == GXStyle.coMtApplyNew) {
				style.changeStyle( gxCellStyle, mt );
				bSuccess = true;
			}
		}

		// True when at least one level added to the style.
		return bSuccess;
	}

	//************** Cover Operation *********************
	public GXCover getFirstCover() {
		// Vector.elementAt throws ArrayIndexOutOfBoundsException when there are no covers.
		return ( GXCover )m_vCovers.elementAt( 0 );
	}

	public GXCover getCoverAt( int index ) {
		return ( GXCover )m_vCovers.elementAt( index );
	}

	public int getCoverCount() {
		return m_vCovers.size();
	}

	public boolean removeCover( GXCell cell ) {

		// Only the first cover whose anchor cell equals the given cell is removed, and false is
		// returned if none matches.
		for( int i = 0; i < m_vCovers.size(); i++ ) {
			GXCover cover = ( GXCover )m_vCovers.elementAt( i );
			if( cover.cell.equals( cell ) ) {
				m_vCovers.removeElementAt( i );
				return true;
			}

		}
		return false;
	}

	public void addCover( GXCover cover ) {
		// No check is made for duplicate or overlapping ranges.
		m_vCovers.addElement( cover );
	}

	public void insertCoverAt( GXCover cover, int index ) {
		m_vCovers.insertElementAt( cover, index );
	}

	/**
	 * Returns the pool itself, so changes made through it affect this data.
	 */
	public GXSpanCellPool getFloatCellsPool() {
		return m_FloatCellsPool;
	}
	public GXSpanCellPool getMergeCellsPool() {
		return m_MergeCellsPool;
	}

}
