/*
 * Adds the interactive layer of the grid on top of GXCore: a current cell whose style and edit
 * control are held while editing, a selection made of one active range plus a list of earlier
 * ranges, and mouse-driven resizing and drag and drop. Mouse and key events enter through
 * processMouseEvent, processMouseMotionEvent and processKeyEvent, which route them to mouseDown,
 * mouseDrag, mouseUp, mouseMove and keyDown. mouseMove runs before a press and sets
 * m_nDraggingState and the tracking fields, which mouseDown, mouseDrag and mouseUp then read to
 * choose between selecting, resizing and dragging. Moving the current cell always deactivates the
 * old cell first, which validates its control and writes edited values back through setStyleRange,
 * and then activates the new cell's control. Changes are reported to registered SydaVioListener
 * objects through processSydaVioEvent.
 */
package SydaVio;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import ob.text.Text;

//////////////////////////////////////////////////////////////////////////////
// GXCore1<br>
// GXCore1 implements the basic interactive functions of the grid. It provides:<br>
// 1. Current cell management;<br>
// 2. Grid style management;<br>
// 3. Scrolling, scrollbars;<br>
// 4. Selection handling;<br>
// 5. Removal, Insertion (Column or Row scope)<br>
// @see GXStyle

public	class		GXCore1	extends	GXCore
{
	/**
	 * Cell being edited. setCurrentCell and moveTo change its row and col in place, while
	 * mouseDown and onCtrlSelection replace the object. After moveTo, m_gxFirstSelectedCell refers
	 * to this same object, so in-place changes also move the selection anchor.
	 */
	protected	GXCell	m_gxCurrentCell;
	/**
	 * Cell that was current before the last change. deactiveCurrentCell and setCurrentCell update
	 * it, and activateCurrentCell and updateHeaders use it to repaint the old cell and its
	 * headers.
	 */
	protected	GXCell	m_gxPreviousCell;
	/**
	 * Anchor of range selection: shift-clicks, selection drags and shift-extensions are measured
	 * from this cell to the cell under the pointer.
	 */
	protected	GXCell	m_gxFirstSelectedCell;
	/**
	 * Style of the active current cell, holding its control and the value being edited. Null means
	 * no cell has been activated. getStyleRowCol overlays its value and choice on reads of the
	 * current cell.
	 */
	protected	GXStyle	m_gxStCurrentCell;

	// DRAGGING STATES
	public	static	final	int	coNoDragging = 0;
	public	static	final	int	coSelectedCurCell = 1;
	public	static	final	int	coSelectedTable = 2;
	public	static	final	int	coDraggingVerticalSelection = 3;
	public	static	final	int	coDraggingHorizontalSelection = 4;
	public	static	final	int	coDraggingSelection = 5;
	/**
	 * Resize states are set by mouseMove through onStartTracking while the pointer hovers within 3
	 * pixels of a cell edge. A later press, drag and release then resize instead of selecting.
	 */
	public	static	final	int	coDraggingVerticalResizing = 6;
	public	static	final	int	coDraggingHorizontalResizing = 7;
	public	static	final	int	coDraggingDiagonalResizing = 8;
	/**
	 * In these two states mouseDrag hit-tests only along one axis, passing x as 0 for rows or y as
	 * 0 for columns, so the drop target follows just the pointer's row or column.
	 */
	public	static	final	int	coDraggingRows = 9;
	public	static	final	int	coDraggingCols = 10;
	/**
	 * Set by mouseDown when a press lands on the border of the current cell that mouseMove flagged
	 * through m_bDragCell.
	 */
	public	static	final	int	coDraggingCells = 11;
	public	static	final	int	coNOP = -1;

	// Control id of the shared GXLabel (GXCore.LABEL) that paints inactive cells.
	public	static	final	int	CONTROL_LABEL = 1;

	/**
	 * Control of the current cell style, refreshed whenever a cell is activated or moved to.
	 * getAwtComponent hands it out only when it is an AWT Component.
	 */
	protected	GXControl	m_awtComponent;
	/**
	 * Active selection range. A freshly made GXRange stands for no selection and is what
	 * clearSelection and the selection code reset it to.
	 */
	protected	GXRange		m_gxSelectionRange;
	/**
	 * Earlier ranges kept by Ctrl-clicks and by keyDown, so several ranges can be selected at
	 * once. paintSelectionRange and mouseUp check whether it is empty.
	 */
	protected	Vector		m_gxRangeList = new Vector(10);
	/**
	 * Screen rectangle of the selection range, recomputed by mouseDown and mouseMove to test
	 * whether the pointer is on the selection's border.
	 */
	protected	Rectangle	m_rectSelection;
	/**
	 * One-pixel vertical line drawn while a column width is tracked. onMoveTracking draws over it
	 * again in XOR mode to erase it before drawing the new one.
	 */
	protected	Rectangle	m_rectDraggingX;
	/**
	 * One-pixel horizontal line drawn while a row height is tracked, erased the same way as the
	 * vertical line.
	 */
	protected	Rectangle	m_rectDraggingY;
	/**
	 * Cursor type last requested through setCursor(int). onDoubleClicked reads it to tell whether
	 * the pointer was on a column or row edge.
	 */
	protected	int		m_nCursorType = Cursor.DEFAULT_CURSOR;
	protected	int		m_nDraggingState;
	/**
	 * Row whose height is being tracked, chosen by mouseMove as the row above the pointer's edge.
	 */
	protected	int		m_nRowTracking;
	/**
	 * Column whose width is being tracked, chosen by mouseMove as the column left of the pointer's
	 * edge.
	 */
	protected	int		m_nColTracking;
	/**
	 * Screen x of the left edge of the tracked column. The new width is the pointer x minus this
	 * value.
	 */
	protected	int		m_nTrackingCellX;
	/**
	 * Screen y of the top edge of the tracked row. The new height is the pointer y minus this
	 * value.
	 */
	protected	int		m_nTrackingCellY;
	/**
	 * Row height before tracking began, saved by onTrackRowHeightStart and written back by
	 * onEndTracking before the final height is set.
	 */
	protected	int		m_nTrackingRowHeight;
	/**
	 * Column width before tracking began, saved by onTrackColWidthStart and restored by
	 * onEndTracking before the final width is set.
	 */
	protected	int		m_nTrackingColWidth;
	protected	int		m_nXMouse;
	protected	int		m_nYMouse;
	protected	boolean	m_bModifiedFlag = false;
	/**
	 * True while this class has changed the cursor away from the default. mouseMove and mouseExit
	 * use it to know when to put the default back.
	 */
	protected	boolean	m_bCaptured = false;
	/**
	 * True from a press on a selection border or a flagged current cell until the release. While
	 * it is set, keys only redraw the drag image.
	 */
	protected	boolean	m_bDragnDrop = false;
	/**
	 * Set by mouseMove when the pointer rests on the border of the current cell and cell moving is
	 * allowed, so the next press starts dragging that cell.
	 */
	protected	transient boolean	m_bDragCell = false;
	protected	boolean	m_bInitialized = false;
	/**
	 * True between a successful onStartTracking and onEndTracking. onMoveTracking does nothing
	 * while it is false.
	 */
	protected	boolean	m_bTracking = false;
	/**
	 * True once the size line has actually moved. onEndTracking stores a new size only then, and
	 * mouseExit keeps the resize cursor while it is set.
	 */
	protected	boolean	m_bTrackMove = false;
	/**
	 * Set by onDoubleClicked so the release that follows a double click is swallowed by mouseUp.
	 * It also stops onMoveTracking from drawing.
	 */
	protected	boolean	m_bDoubleClicked = false;
	/**
	 * Set when a press landed on the already current cell and was passed to its control, so
	 * mouseUp returns without further handling.
	 */
	protected	boolean	m_bMakeCellActive = false;
	/**
	 * True means the next Shift-move starts a new range from the current cell. False means an
	 * extension is in progress and getStartRange returns the existing range.
	 */
	protected	boolean	m_bUpdateRange = true;
	/**
	 * Control id under which registerControls registers the shared text field.
	 */
	public	static	final	int	TEXT = 3;
	/**
	 * Message shown by displayWarningText. canSelectCurrentCell clears it to null so that nothing
	 * prints unless a later step sets it again.
	 */
	protected	String	m_strWarningText = "";

	// Constructor and destructor
	public GXCore1()
	{
		// Default grid of two rows and two columns.
		this(2, 2);
	}
	public GXCore1(int nRows, int nCols)
	{
		super(nRows, nCols);
		// Current and previous cells both start at row 1, column 1, so the first activation and
		// header repaint have valid coordinates.
		m_gxCurrentCell = new GXCell(1,1);
		m_gxPreviousCell = new GXCell(1,1); 
		m_gxSelectionRange = new GXRange();
		m_nDraggingState = coNoDragging;
	}

	public void gridInitialUpdate()
	{
		super.gridInitialUpdate();
		// Reads the table-wide style, gives it a GXTextField control and writes it back, so the
		// table style carries a text editor.
		GXStyle style = new GXStyle();
		this.getTableStyle(style);
		style.setControl(new GXTextField(this));
		setTableStyle(style);
	}

	public void  registerControls()
	{
		super.registerControls();
		// Registers a second GXTextField under the TEXT id, next to whatever the superclass
		// registered.
		this.registerControl(new GXTextField(this), TEXT);
	}

	// OPERATIONS
	public GXRange getSelectRange()
	{
		return m_gxSelectionRange;
	}

	public void setSelectRange(GXRange range)
	{
		m_gxSelectionRange=range;
	}

	public	boolean	isReadOnly()
	{
		return getParam().isLockReadOnly();
	}
	public	void	setReadOnly(boolean bReadOnly)
	{
		// Entering read-only mode drops the current cell and asks its control to give up. The lock
		// is set only afterwards, so this deactivation still runs under the old read-only state
		// and can still commit an edit.
		if (bReadOnly)
		{
			m_gxCurrentCell = new GXCell();
			deactiveCurrentCell();
		}
		getParam().setLockReadOnly(bReadOnly);
	}

	public	boolean	isSelectionEnabled()
	{
		// Selection counts as enabled for every mode except nNone, including the header-only and
		// cell-only modes.
		return (getParam().getProperties().getSelectionMode() != GXProperties.nNone);
	}
	public	void	setSelectionEnabled(boolean bEnabled)
	{
		int	nMode = GXProperties.nNone;
		// nAll enables full selection and nNone disables it. In mouseTarget, nHeaderOnly blocks
		// drag-selecting plain cells and nCellOnly blocks header (row, column, table) selection.
		if(bEnabled)
			nMode = GXProperties.nAll;
		getParam().getProperties().setSelectionMode(nMode);
	}
	public	int	getSelectionMode()
	{
		return getParam().getProperties().getSelectionMode();
	}
	public	void	setSelectionMode(int nMode)
	{
		getParam().getProperties().setSelectionMode(nMode);
	}

	protected Component getAwtComponent()
	{
		// Returns null when the control is not an AWT Component, so callers check for null before
		// showing, focusing or dispatching to it.
		if (m_awtComponent instanceof Component)
			return (Component) m_awtComponent;
		else
		return null;
	}
	protected	GXControl	getCurrentCellControl()
	{
		// Null when there is no current cell or it is not valid. Otherwise the control comes from
		// the cell's resolved style, not from m_gxStCurrentCell.
		GXCell	cell = getCurrentCell();
		if (cell != null && cell.isValid())
			return getGXControl(cell.row, cell.col);
		else
			return null;
	}
	protected	GXControl	getGXControl(int nID)
	{
		return getParam().getGXControl(nID);
	}
	protected	GXControl	getGXControl(int nRow, int nCol)
	{
		// Returns null when getStyleRowCol finds no style for the cell.
		GXStyle style = getStyleObject();
		if (getStyleRowCol(nRow, nCol, style))
			return style.getControl();
		else
			return null;
	}

	public	GXCell	getCurrentCell()
	{
		return	m_gxCurrentCell;
	}
	public	boolean	isCurrentCell(int nRow, int nCol)
	{
		// Compares coordinates only. For a covered cell, only the covering cell's coordinates
		// match, because setCurrentCell and mouse hit-testing resolve covers first.
		GXCell	curCell = getCurrentCell();
		if( curCell.row == nRow && curCell.col == nCol)
			return true;
		else
			return false;
	}
	public	String	getValueRowCol(int nRow, int nCol)
	{
		GXStyle tempStyle = getStyleObject();
		// coMtCopy fetches the value-bearing style. For the current cell this is the value being
		// edited, not the stored one.
		getStyleRowCol(nRow, nCol, tempStyle, GXStyle.coMtCopy);
		return tempStyle.getValue();
	}
	public	boolean	setCurrentCell(int nRow, int nCol)
	{
		// -1 marks that there was no current cell to leave. It is passed on to
		// canSelectCurrentCell and storeCurrentCell.
		int nEditRow = -1;
		int nEditCol = -1;
		GXCell	cell = getCurrentCell();
		if (cell != null)
		{
			nEditRow = cell.row;
			nEditCol = cell.col;
			// a covered cell is represented by its covering cell
			cell = isCellBeCovered(nRow, nCol);
			if (cell != null && cell.isValid())
			{
				nRow = cell.row;
				nCol = cell.col;
			}
			// Selecting the cell that is already current returns true at once, without validation,
			// repaint or events.
			if (nEditRow == nRow && nEditCol == nCol)
				return true;
		}

		boolean	bAbort = false;
		// With bSelect false, canSelectCurrentCell only checks bounds and validates the control of
		// the cell being left; the target's enabled flag is not consulted here.
		if (canSelectCurrentCell(false, nRow, nCol, nEditRow, nEditCol))
		{
			// Deactivation is attempted only if a cell has been activated. If the old control
			// refuses, the old cell stays current and the storeCurrentCell hook receives its
			// coordinates.
			if(m_gxStCurrentCell != null && ! deactiveCurrentCell())
			{
				setWarningText("Can not deactivate current cell.");
				displayWarningText();
				// Hook called with the cell that could not be left, so a subclass can react to the
				// refused move.
				storeCurrentCell(nEditRow, nEditCol);
				bAbort = true;
			}
		}
		else
		{
			setWarningText("Can not select the cell as current cell.");
			displayWarningText();
			bAbort = true;
		}
		if (bAbort)
			return false;
		else
		{
			// A target at or past the last row or column is not activated here, and the method
			// still returns true.
			if(nRow < getRowCount() && nCol < getColCount())
			{
				GXStyle style = getStyleObject();
				getStyleRowCol(nRow, nCol, style);
				if (isBaseStyleUsed())
					style.loadBaseStyle();
				// Cells whose style has no control get a fresh GXTextField so that
				// activateCurrentCell always has something to place.
				if(style.getControl() == null)
					style.setControl(new GXTextField(this));

				if(m_gxCurrentCell != null)
				{
					// The old coordinates are saved before the current cell changes, so
					// activateCurrentCell can repaint the old cell and updateHeaders can restore
					// its headers.
					m_gxPreviousCell.row = m_gxCurrentCell.row;
					m_gxPreviousCell.col = m_gxCurrentCell.col;
					m_gxCurrentCell.row = nRow;
					m_gxCurrentCell.col = nCol;
				}
				else
					m_gxCurrentCell = new GXCell(nRow, nCol);

				m_gxStCurrentCell = style;
				activateCurrentCell(false);
			}
		}
		if (! bAbort)
		{
			// Repaints the row and column headers of both the previous and the new current cell.
			Graphics	g = getGraphics();
			if (g != null)
			{
				updateHeaders(g);
				g.dispose();
			}
		}
		return (! bAbort);
	}
	/**
	 * Hook called by setCurrentCell when the current cell cannot be deactivated, with the
	 * coordinates of the cell being kept. It does nothing here.
	 */
	protected void storeCurrentCell(int nEditRow, int nEditCol)
	{
		// override this method for further implementation requirement.
	}
	/**
	 * Decides whether a move may happen. It fails when the target lies beyond the grid, when the
	 * control of the cell being left rejects its content, or, when bSelect is true, when a
	 * non-header target has an enabled flag set to false.
	 */
	public	boolean canSelectCurrentCell(boolean bSelect, int nSelectRow, int nSelectCol, int nOldRow, int nOldCol)
	{
		boolean bDone = true;
		// Uses <= rather than <, so an index equal to the row or column count still passes this
		// bounds test.
		if (nSelectRow <= getRowCount() && nSelectCol <= getColCount())
		{
			setWarningText(null);
			GXCell	cell = getCurrentCell();
			// Validate the showing control of the cell being left.
			GXStyle	style = getCurrentCellStyle();
			// The leaving cell's control is validated only when the caller's old coordinates match
			// the real current cell and the control is on screen, so hidden controls never block a
			// move.
			if (cell != null && cell.equals(new GXCell(nOldRow, nOldCol)) && style != null )
			{
				GXControl gxControl = style.getControl();
				if (gxControl != null && gxControl instanceof Component && ((Component)gxControl).isShowing())
					bDone = gxControl.onValidate();
			}
			if (bSelect)
			{
				if (nSelectRow >= getHeaderRows() && nSelectCol >= getHeaderCols())
				{
					GXStyle s = getStyleObject();
					getStyleRowCol(nSelectRow, nSelectCol, s);
					// A style with no enabled include counts as enabled. Example: a target at
					// (3,2) whose style includes enabled set to false makes the result false even
					// when validation passed.
					bDone = bDone && ((! s.getIncludeEnabled()) || s.getEnabled());
					s.clearAllIncludes();
					recycleStyleObject(s);
				}
			}
		}
		else
			bDone = false;

		return bDone;
	}

	public	GXStyle	getCurrentCellStyle()
	{
		return	m_gxStCurrentCell;
	}
	/**
	 * The field receives a style from getStyleObject, filled through copy, rather than the
	 * caller's own object. Passing null drops the current cell style.
	 */
	public	void	setCurrentCellStyle(GXStyle style)
	{
		if(style != null)
		{
			m_gxStCurrentCell = getStyleObject();
			m_gxStCurrentCell.copy(style);
		}
		else
			m_gxStCurrentCell = null;
	}
	public	void	setWarningText(String text)
	{
		m_strWarningText = text;
	}
	public	String	getWarningText()
	{
		return m_strWarningText;
	}
	/**
	 * Prints through GXDebug only when text is set, so a cleared warning produces no output.
	 */
	public	void	displayWarningText()
	{
		if (m_strWarningText != null)
			GXDebug.msg(m_strWarningText);
	}
	public	void	applyStyleToCurrentRange(GXStyle style)
	{
		// Commits any pending edit first, so the value being typed reaches the cell before the new
		// style is applied. It calls the commit step directly, so m_gxPreviousCell is not changed.
		this.onDeactiveCurrentCell();
		GXRange range = this.getSelectRange();
		// The style goes to the selection when one exists, or else to the current cell as a
		// one-cell range.
		if( range != null && range.isValid())
		{
			setStyleRange(range, style, GXStyle.coMtCopy, 0);
		}
		else
		{
			GXCell cell = this.getCurrentCell();
			if( cell.isValid() )
			{
				range = new GXRange(cell.row, cell.col, cell.row, cell.col);
				setStyleRange(range, style, GXStyle.coMtCopy, 0);
			}
		}
		this.repaint();
	}
	/**
	 * Convenience form: copy semantics, type 0, no per-cell styles and an immediate repaint.
	 */
	public	boolean	setStyleRange(GXRange range, GXStyle style)
	{
		return setStyleRange(range, style, GXStyle.coMtCopy, 0);
	}
	public	boolean	setStyleRange( GXRange range, GXStyle style, int mt, int nType, boolean bUpdate)
	{
		return setStyleRange( range, style, mt, nType, null, 0, 0, bUpdate);
	}
	public	boolean	setStyleRange( GXRange range, GXStyle style, int mt, int nType)
	{
		return setStyleRange( range, style, mt, nType, null, 0, 0, true);
	}
	public	boolean	setStyleRange( GXRange range, GXStyle style, int mt, int nType, GXStyle[] styles, int flags, int ctCmd)
	{
		return setStyleRange( range, style, mt, nType, styles, flags, ctCmd, true);
	}
	/**
	 * With a null style, styles must hold one entry per row, per column, or per cell of the range
	 * in row-major order. A null entry stores with coMtRemove, others with coMtCopy, so that undo
	 * restores a cell's old style whole.
	 */
	public	boolean	setStyleRange( GXRange range, GXStyle style, int mt, int nType, GXStyle[] styles, int flags, int ctCmd, boolean bUpdate)
	{
		// A null range does nothing and reports failure, so callers can pass an unchecked
		// selection.
		if(range == null)
			return false;
		
		if(style == null)
		{
			int nIndex;
			// Row and column scopes index styles from the range start. Example: a range of rows 4
			// to 6 uses styles[0] to styles[2].
			if(range.isRows())
			{
				for(int r=range.top; r <= range.bottom; r++)
				{
					setRowStyle(r, styles[r-range.top]);
				}
			}
			else if(range.isCols())
			{
				for(int c=range.left; c <= range.right; c++)
				{
					setColStyle(c, styles[c-range.left]);
				}
			}
			else
			{
			for(int r=range.top; r <= range.bottom; r++)
				for(int c=range.left; c <= range.right; c++)
				{
					// Row-major index within the range. Example: with a range starting at row 2,
					// column 3 and getWidth() of 4, cell (3,5) reads styles[1*4+2], which is
					// styles[6].
					nIndex = (r-range.top)*range.getWidth() + (c-range.left);
					if (styles[nIndex] == null)
						storeStyleRowCol(r, c, styles[nIndex], GXStyle.coMtRemove, nType);
					else
						storeStyleRowCol(r, c, styles[nIndex], GXStyle.coMtCopy, nType);
				}
			}
		}
		else
		{
			// With a single style, row and column ranges set row or column styles, a plain block
			// overrides each cell, and a table range replaces the table style.
			if(range.isRows())
			{
				for(int r = range.top; r <= range.bottom; r++)
					setRowStyle( r, style);
			}
			else if(range.isCols())
			{
				for(int c=range.left; c <= range.right; c++)
					setColStyle(c, style);
			}
			else if ( ! range.isTable())
			{
				for(int r=range.top; r <= range.bottom; r++)
				{
					for(int c=range.left; c <= range.right; c++)
						storeStyleRowCol(r, c, style, GXStyle.coMtOverride);
				}
			}
			else
				setTableStyle(style);
		}
		// Skipped when bUpdate is false, which onSaveStyle uses to store without painting.
		if (bUpdate)
			repaintRange(range);
		return true;
	}

	protected	void	repaintRange(GXRange range)
	{
		Rectangle	rect = calcRectFromRange(range);
		// A range with no screen rectangle, for example one outside the view, leaves the screen
		// untouched.
		if (rect == null)
			return;
		Graphics	g = getGraphics();
		if(g != null)
		{
			// Exceptions from painting are swallowed, so a failed repaint does not abort the style
			// change that requested it.
			try 
			{
				update(g, rect.x, rect.y, rect.width, rect.height);
			}
			catch (Exception e)
			{
			}
			g.dispose();
		}
	}
	public	boolean	getModifiedFlag()
	{
		return m_bModifiedFlag;
	}
	public	void	setModifiedFlag()
	{
		m_bModifiedFlag = true;
	}
	public	void	setModifiedFlag(boolean bModified)
	{
		m_bModifiedFlag = bModified;
	}

	/**
	 * Reads of the current cell see the edit in progress. While its control is showing, the
	 * control first pushes its content into m_gxStCurrentCell and then value and choice are copied
	 * into the caller's style.
	 */
	public	boolean	getStyleRowCol(int row, int column, GXStyle mystyle, int mt, int nType)
	{
		if (! super.getStyleRowCol(row, column, mystyle, mt, nType))
			return false;

		try
		{
			// A NullPointerException, for example with no active style or no AWT component, falls
			// through to the plain stored style. The method then still returns true.
			if (m_gxCurrentCell.equals(new GXCell(row,column)) && getAwtComponent().isShowing())
			{
				m_gxStCurrentCell.getControl().onSetGXStyle(m_gxStCurrentCell, false);
				// If the current cell is in grid, copy all the modified value
				//     to it.
				mystyle.setValue(m_gxStCurrentCell.getValue(), false);
				mystyle.setChoice(m_gxStCurrentCell.getChoice(), false);
				return true;
			}
		}
		catch(NullPointerException e){}
		return true;

	}

	/**
	 * A cell is visible when it lies within the last visible row and column, neither its row nor
	 * its column is hidden, and it is either not covered or is itself the covering cell.
	 */
	protected synchronized boolean isVisibleCell(GXCell cell)
	{
		boolean	bHidden = (cell.row > getLastVisibleRow()) || (cell.col > getLastVisibleCol());
		return	! (bHidden || isColHidden(cell.col) || isRowHidden(cell.row)) 
				&& (isCellBeCovered(cell.row, cell.col) == null 
					|| isCellBeCovered(cell.row, cell.col).equals(cell));
	}

	/**
	 * Hides rows nFromRow up to but not including nToRow, using the one-argument storeRowHeight
	 * that also hides rows dragged under 3 pixels. Example: hideRows(3, 5) hides rows 3 and 4.
	 */
	public boolean hideRows(int nFromRow, int nToRow)
	{
		for(int i = nFromRow ; i < nToRow ; i++)
		{
			storeRowHeight(i);
		}
		updateScrollbar();
		return true;
	}

	/**
	 * Same as hideRows for columns, end index exclusive. The scrollbars are refreshed afterwards
	 * because the content width changed.
	 */
	public boolean hideCols(int nFromCol, int nToCol)
	{
		for(int i = nFromCol ; i < nToCol ; i++)
		{
			storeColWidth(i);
		}
		updateScrollbar();
		return true;
	}

	/**
	 * Sets each visible column in the range to the width of its widest content. Row-scope ranges
	 * cover every column and column-scope ranges cover every row.
	 */
	public void resizeColWidthsToFit(GXRange range, boolean bUpdateNow)
	{
		if (! range.isValid())
			return;

		// A row range has no meaningful left and right, and a column range no top and bottom, so
		// the full span is used for the missing axis.
		int	nLeft = range.isRows() ? 0 : range.left;
		int	nRight = range.isRows() ? getColCount()-1 : range.right;
		int	nTop = range.isCols() ? 0 : range.top;
		int	nBottom = range.isCols() ? getRowCount()-1 : range.bottom;

		for(int c=nLeft; c <= nRight; c++)
		{
			// Columns of width 0 are hidden and keep their width.
			if(getColWidth(c)!=0)
			{
				int nWidth=0;
				for(int r=nTop; r <= nBottom; r++)
				{
					GXStyle style = new GXStyle();
					if(getStyleRowCol(r, c, style))
					{
						Dimension d = getCellSize(style, 0, false);
						if(d.width > nWidth) nWidth = d.width;
					}
				}
				// Caps the width at three quarters of the grid width. Example: a grid 800 pixels
				// wide limits a column to 600, and a column with no text gets the default width.
				if(nWidth > 3*m_nGridWidth/4)
					nWidth = 3*m_nGridWidth/4;
				if(nWidth == 0)
					nWidth = getDefaultColWidth();
				storeColWidth(c, nWidth);
			}
		}
		if (bUpdateNow)
		{
			Rectangle r = calcRectFromRange(range);
			Graphics g = getGraphics();
			if (g != null)
			{
				// Repaints from the range's corner to the right and bottom edges, because a
				// changed width also moves every column after it.
				update(g, r.x, r.y, m_nGridWidth - r.x, m_nGridHeight - r.y);
				g.dispose();
			}
		}
	}

	/**
	 * Estimates a cell's text size. Width is the widest line plus a 25 pixel indent, and height is
	 * the font height times the line count plus 4. A null value gives 0 by 0, which the fitting
	 * methods turn into default sizes.
	 */
	protected Dimension getCellSize(GXStyle style, int width, boolean bRowHeight)
	{
		if (style.getValue() != null)
		{
			// The cell's own font is used only when its style includes one; otherwise the grid
			// font measures the text.
			Font	font = null;
			if (style.getIncludeFont() && style.getFont() != null)
				font = style.getFont();
			else
				font = getFont();
			FontMetrics fm = getFontMetrics(font);
			// Row heights wrap the value to the column width. Width fitting passes width 0 and
			// false, so lines are measured as the text gives them.
			Vector	tokens;
			if (bRowHeight)
				tokens = Text.wrapText(style.getValue(), width, true, fm);
			else
				tokens = Text.wrapText(style.getValue(), 0, false, fm);
			int	i = 0;
			int nWidth=0;
			int	nIndent = 25;
			String	str;
			for(; i<tokens.size(); i++)
			{
				str = (String) tokens.elementAt(i);
				if(fm.stringWidth(str)+nIndent > nWidth)
					nWidth = fm.stringWidth(str)+nIndent;
			}
			// Example: three lines in a font 15 pixels high give 15*3+4, which is 49 pixels.
			int	nHeight = fm.getHeight()*i + 4;
			return new Dimension(nWidth, nHeight);
		}
		else
			return new Dimension(0,0);
	}

	/**
	 * Row version of the width fitting: each visible row gets the height of its tallest wrapped
	 * cell. The height is capped at three quarters of the grid height, and empty rows get the
	 * default height.
	 */
	public void  resizeRowHeightsToFit(GXRange range, boolean bUpdateNow)
	{
		if (! range.isValid())
			return;

		int	nLeft = range.isRows() ? 0 : range.left;
		int	nRight = range.isRows() ? getColCount()-1 : range.right;
		int	nTop = range.isCols() ? 0 : range.top;
		int	nBottom = range.isCols() ? getRowCount()-1 : range.bottom;

		for(int r=nTop; r<=nBottom; r++)
		{
			if(getRowHeight(r)!=0) // skip hidden rows
			{
				int nHeight=0;
				for(int c=nLeft; c<=nRight; c++)
				{
					GXStyle style = new GXStyle();
					if(getStyleRowCol(r, c, style))
					{
						Dimension d = getCellSize(style, getColWidth(c), true);
						if(d.height > nHeight)
							nHeight = d.height;
					}
				}
				if(nHeight > 3*m_nGridHeight/4)
					nHeight = 3*m_nGridHeight/4;
				if(nHeight == 0)
					nHeight = getDefaultRowHeight();
				storeRowHeight(r, nHeight);
			}
		}
		if (bUpdateNow)
		{
			Rectangle r = calcRectFromRange(range);
			Graphics g = getGraphics();
			if (g != null)
			{
				update(g, r.x, r.y, m_nGridWidth - r.x, m_nGridHeight - r.y);
				g.dispose();
			}
		}
	}

	/**
	 * Maps a point to a cell by adding up visible column widths and row heights from the insets
	 * until the running total passes the point. Both counters end one past the hit index. Cells
	 * inside a cover are reported as their covering cell.
	 */
	protected GXCell calcValidClientRowColFromPt(int x, int y)
	{
		int	rowCount = getRowCount();
		int	colCount = getColCount();

		int	height, width, row, col;
		row = 0;
		col = 0;
		Insets	insets = getInsets();
		height = insets.top; 
		width = insets.left;
		
		// Example: insets.left 0, widths 40, 60, 60 and x = 70. Column 0 adds 40, column 1 adds 60
		// to reach 100, the loop stops with col = 2, and the cell column is 1. A point left of the
		// insets gives column -1.
		while(width <= x && col < colCount)
		{
			if(! isColHidden(col))
				width += getColWidth(col);
			col++;
		}
		
		while(height <= y && row < rowCount)
		{
			if(! isRowHidden(row))
				height += getRowHeight(row);
			row++;
		}

		// "col" STORES COL ID+1, "row" STORES ROW ID+1
		for(int i=0; i<getCoverCount(); i++)
		{
			// The first cover whose range holds the hit cell wins, and its covering cell is
			// returned instead of the hit cell.
			GXCover cover = getCoverAt(i);
			if(cover.getRange().isCellInRange(row-1, col-1))
				return cover.getCell();
		}
		return new GXCell(row-1,col-1);
		
	}

	protected synchronized	void	processMouseEvent(MouseEvent e)
	{
		Dimension d = getSize();
		Point p = e.getPoint();
		switch(e.getID())
		{
			case	MouseEvent.MOUSE_PRESSED :
			{
				mouseDown(e, p.x, p.y);
				break;
			}
			case	MouseEvent.MOUSE_RELEASED:
			{
				mouseUp(e, p.x, p.y);
				break;
			}
			case	MouseEvent.MOUSE_ENTERED:
			{
				mouseEnter(e, p.x, p.y);
				break;
			}
			case	MouseEvent.MOUSE_EXITED:
			{
				mouseExit(e, p.x, p.y);
				break;
			}
		}
		// The superclass still receives every mouse event after this class's own handling, so
		// registered AWT listeners see them too.
		super.processMouseEvent(e);
	}

	protected	void	processMouseMotionEvent(MouseEvent e)
	{
		Dimension d = getSize();
		Point p = e.getPoint();
		switch(e.getID())
		{
			case	MouseEvent.MOUSE_MOVED :
			{
				mouseMove(e, p.x, p.y);
				break;
			}
			case	MouseEvent.MOUSE_DRAGGED:
			{
				mouseDrag(e, p.x, p.y);
				break;
			}
		}
		super.processMouseMotionEvent(e);
	}

	protected	void	processKeyEvent(KeyEvent e)
	{
		int	key = e.getKeyCode();

		if(e.getID()==KeyEvent.KEY_PRESSED)
		{
			// During drag and drop only the Ctrl key matters: pressing or releasing it redraws the
			// drag image with the copy flag on or off. All other keys are ignored until the drop.
			if(m_bDragnDrop == true)
			{
				if(key == KeyEvent.VK_CONTROL)
				{
					printDragImg(oldX, oldY, true, true, true);
				}
			}
			else
			{
			keyDown(e, key);
			}
		}
		else
		{
			if(key == KeyEvent.VK_CONTROL && e.getID()==KeyEvent.KEY_RELEASED)
			{
					printDragImg(oldX, oldY, true, true, false);
			}
		}
		// When the grid is not focus traversable, Tab is consumed so that it moves between cells
		// instead of leaving the grid.
		if (e.getKeyChar() == '\t' && ! m_bIsFocusTraversable)
			e.consume();
		super.processKeyEvent(e);
	}
	
	protected	boolean	m_bProcessFocusEvent = true;
	protected	void	setProcessFocusEvent(boolean bProcess)
	{
		// If disabled, the method processFocusEvent returns immediately and
		//    the grid does not lose focus if the active control receives focus.
		m_bProcessFocusEvent = bProcess;
	}
	protected	void	processFocusEvent(FocusEvent e)
	{
		// When focus processing is switched off, the event is not passed to the superclass either,
		// so registered focus listeners do not see it.
		if (! m_bProcessFocusEvent)
			return;
		switch(e.getID())
		{
			case	FocusEvent.FOCUS_GAINED :
			{
				gotFocus();
				break;
			}
			case	FocusEvent.FOCUS_LOST:
			{
				lostFocus();
				break;
			}
		}
		super.processFocusEvent(e);
	}

	/**
	 * False by default, which makes Tab move the current cell inside the grid.
	 */
	boolean m_bIsFocusTraversable = false;
	public	boolean	isFocusTraversable()
	{
		return m_bIsFocusTraversable;
	}
	public	void	setFocusTraversable(boolean bTraversable)
	{
		m_bIsFocusTraversable = bTraversable;
	}
	
	/**
	 * Read by paintFocusRect. The focus rectangle is drawn while the grid or the current cell's
	 * visible control has focus.
	 */
	boolean m_bHasFocus = false;
	/**
	 * The full repaint shows or hides the focus rectangle to match the new focus state.
	 */
	public void gotFocus()
	{
		m_bHasFocus = true;
		// refresh screen on focus gained.
		getAwtComponent();
		update ();
	}

	public void lostFocus()
	{
		// update screen on focus lost.
		m_bHasFocus = false;
		update ();
	}
	
	public	void	focusGained(FocusEvent e)
	{
	}
	/**
	 * When focus leaves a showing control, the current cell is deactivated so that its edit is
	 * validated and stored. Any exception, such as a source that is not a Component, is ignored.
	 */
	public	void	focusLost(FocusEvent e)
	{
		try
		{
			Component	c = (Component) e.getSource();
			if (c.isShowing())
				deactiveCurrentCell();
		}
		catch(Exception e1) {}
	}
	protected	boolean	mouseEnter(MouseEvent evt, int x, int y)
	{
		return false;
	}

	// check if the cell lies inside the grid.
	protected	boolean	isValidCell(GXCell cell)
	{
		return (cell != null) && cell.isValid() && cell.row < getRowCount() && cell.col < getColCount();
	}

    transient boolean m_bMouseDown = false; // to fix the invisible cursor issue.
	/**
	 * Handles a press: shift and Ctrl selection, double clicks, drag starts on a selection or cell
	 * border, presses on the current cell, and otherwise moving the current cell to the pressed
	 * cell and starting selection or resizing.
	 */
	protected	boolean	mouseDown(MouseEvent evt, int x, int y)
	{
        m_bMouseDown = true;// to fix the invisible cursor issue.
		this.requestFocus();
		// Presses outside the grid area are consumed with no effect, after focus has been
		// requested.
		if(x < 0 || x > m_nGridWidth || y < 0 || y > m_nGridHeight)
		{
			return true;
		}
		int	nOldRow, nOldCol;

		// Covered cells resolve to their covering cell here, so all later steps work with the cell
		// that actually holds the content.
		GXCell newCurCell =calcValidClientRowColFromPt(x, y);
		// Presses that map past the data's columns or rows are ignored.
		if(newCurCell.col >= m_gxParam.getData().getColCount()|| newCurCell.row > m_gxParam.getData().getRowCount())
			return true;

		// Shift and Ctrl selection require an editable grid with selection enabled. Shift extends
		// from the anchor, and Ctrl adds a new range unless a drag and drop is running.
		if (! isReadOnly())
		{
			if(evt.isShiftDown() && isSelectionEnabled())
			{	// shift
					onShiftSelection(newCurCell);
				return true;
			}
			if(evt.isControlDown() && isSelectionEnabled())
			{
				if(m_bDragnDrop != true)
					onCtrlSelection(newCurCell);
				return true;
			}
		}
				
		// The double-click result comes from onDoubleClicked, which sets the flag that makes the
		// following release do nothing.
		if (evt.getClickCount() == 2)
		{
			SydaVioEvent e = new SydaVioEvent(this, SydaVioEvent.DOUBLE_CLICKED, newCurCell);
			processSydaVioEvent(e);
			// Double clicks send DOUBLE_CLICKED before anything else. mouseUp then sees m_bDoubleClicked
			// and skips its own handling.
			return onDoubleClicked(newCurCell.row, newCurCell.col);
		}

		// pressing on the border of the selection range starts drag and drop
		if (! isReadOnly())
		{
			// Presses inside the selection's rectangle are tested for a border hit. A whole-table
			// selection is excluded, so it cannot be dragged.
			m_rectSelection = calcRectFromRange(m_gxSelectionRange);
			if(m_rectSelection!=null && m_rectSelection.contains(x, y)&&!m_gxSelectionRange.isTable())
			{
				// A press on the row header column with row moving off, or on the column header
				// row with column moving off, is consumed without starting anything.
				if( newCurCell.col == 0 && (! isMoveRows()) || newCurCell.row == 0 && (! isMoveCols()) )
					return true;
				// Inner rectangle inset by 3 pixels on each side. Example: a selection at x = 100
				// with width 80 has an inner span of 103 to 177, so a press at x = 101 is on the
				// border and starts dragging.
				Rectangle rect = new Rectangle(m_rectSelection.x+3, m_rectSelection.y+3, m_rectSelection.width-6, m_rectSelection.height-6);
				if( ( newCurCell.row < getHeaderRows() || newCurCell.col < getHeaderCols() ) || rect.contains(x, y) == false )					
				{
					if(m_bCaptured == false || m_nCursorType != Cursor.MOVE_CURSOR)
					{
						setCursor(Cursor.MOVE_CURSOR);
						m_nCursorType = Cursor.MOVE_CURSOR;
						m_bCaptured = true;
					}
					m_bDragnDrop = true;
					onSelDragStart(newCurCell.row, newCurCell.col, x, y);
					return true;
				}
			}
			// start dragging the current cell
			if(m_bCaptured && m_bDragCell)
			{
				// The drag state becomes coDraggingCells after the start hook, so mouseDrag
				// hit-tests both axes.
				m_bDragnDrop = true;
				onSelDragStart(newCurCell.row, newCurCell.col, x, y);
				m_nDraggingState = coDraggingCells;
				return true;
			}
			// A press on the cell that is already current activates its control and hands the
			// press to it, for example to place a text caret.
			m_bMakeCellActive = false;
			if (newCurCell.equals(m_gxCurrentCell))
			{
				// activate the current cell and pass the event to its control.
				m_bMakeCellActive = true;
				activateCurrentCell(true);
				Component	comp = getAwtComponent();
				if (comp != null && comp.isShowing())
					comp.dispatchEvent(evt);
				return true;
			}
		}

		// onLeftCurrentCell fires LEAVE_CURRENT_CELL and returns true here, so only an override
		// can keep the cell. With no current cell the move always goes ahead.
		if(	m_gxCurrentCell == null || onLeftCurrentCell(m_gxCurrentCell.row, m_gxCurrentCell.col))
		{
			nOldRow = -1; nOldCol = -1;
			if(m_gxCurrentCell != null)
			{
				nOldRow = m_gxCurrentCell.row; nOldCol = m_gxCurrentCell.col;
			}

			// Validates the control being left and checks that the target is enabled. A refusal
			// also clears any drag state, so the following drag does nothing.
			if(! canSelectCurrentCell(true, newCurCell.row, newCurCell.col, nOldRow, nOldCol))
			{
				m_nDraggingState = coNoDragging;
				return true;
			}

			// A plain click replaces every earlier selection, including the Ctrl-added ranges.
			if(m_gxSelectionRange.isValid() || m_gxRangeList.size() >0)
				clearSelection();

			// The new cell object becomes both the current cell and the selection anchor, so later
			// drags measure from here.
			deactiveCurrentCell();
			m_gxCurrentCell = newCurCell;
			m_gxFirstSelectedCell = newCurCell;
			
			// Starts header or cell selection, or draws the first tracking line when mouseMove has
			// already chosen a resize state. A resize press ends here without activating a cell.
			mouseTarget(newCurCell, x, y);
			// has tracked a size
			if( m_nDraggingState == coDraggingHorizontalResizing || 
				m_nDraggingState == coDraggingVerticalResizing ||
				m_nDraggingState == coDraggingDiagonalResizing)
				return true;
			
			// Activation receives the press so that a control that is already showing can act on
			// it. CURRENT_CELL_CHANGED is fired after activation.
			Rectangle	rectCurrentCell = calcRectFromRowCol(m_gxCurrentCell.row, m_gxCurrentCell.col);
			int xr = x - rectCurrentCell.x;
			int yr = y - rectCurrentCell.y;
			activateCurrentCell(evt, xr, yr);
			onCurrentCellChanged(m_gxCurrentCell.row, m_gxCurrentCell.col);
			return true;

		}
		return true;
		
	}
	/**
	 * Acts on the press after the current cell has changed. For a resize state chosen by mouseMove
	 * it repeats onStartTracking and draws the first size lines across the grid past the headers.
	 * Otherwise it starts a table, row, column or cell selection.
	 */
	private void mouseTarget(GXCell newCurCell, int x, int y)
	{
		Graphics	g = getGraphics();
		if(g == null)
			return;
		g.clipRect(getInsets().left, getInsets().top, m_nGridWidth, m_nGridHeight);
		g.setColor(getSizeLineColor());
		int nHeaderHeight=getRowHeight(0);
		int nHeaderWidth=getColWidth(0);
		// Diagonal resizing draws both a horizontal and a vertical line. Each branch disposes the
		// graphics and returns, so no selection starts.
		if( m_nDraggingState == coDraggingDiagonalResizing)
		{   
			if (onStartTracking(m_nRowTracking, m_nColTracking, coDraggingDiagonalResizing))
			{
				m_rectDraggingY = new Rectangle(getInsets().left+nHeaderWidth, y, m_nGridWidth-nHeaderWidth, 1);
				g.fillRect(m_rectDraggingY.x, m_rectDraggingY.y, m_rectDraggingY.width, m_rectDraggingY.height);
   
				m_rectDraggingX = new Rectangle(x, getInsets().top+nHeaderHeight, 1, m_nGridHeight-nHeaderHeight);
				g.fillRect(m_rectDraggingX.x, m_rectDraggingX.y, m_rectDraggingX.width, m_rectDraggingX.height);   
			}
			g.dispose();
			return;
		}
		else if( m_nDraggingState == coDraggingVerticalResizing )
		{
			if (onStartTracking(m_nRowTracking, m_nColTracking, coDraggingVerticalResizing))
			{
				m_rectDraggingY = new Rectangle(getInsets().left+nHeaderWidth, y, m_nGridWidth-nHeaderWidth, 1);
				g.fillRect(m_rectDraggingY.x, m_rectDraggingY.y, m_rectDraggingY.width, m_rectDraggingY.height);   
			}
			g.dispose();
			return;
		}
		else if( m_nDraggingState == coDraggingHorizontalResizing)
		{	if (onStartTracking(m_nRowTracking, m_nColTracking, coDraggingHorizontalResizing))
			{
				m_rectDraggingX = new Rectangle(x, getInsets().top+nHeaderHeight, 1, m_nGridHeight-nHeaderHeight);
				g.fillRect(m_rectDraggingX.x, m_rectDraggingX.y, m_rectDraggingX.width, m_rectDraggingX.height);
			}
			g.dispose();
			return;
		} 
		
		// The headers are recognised as exactly row 0 and column 0. The corner selects the table,
		// column 0 selects a row and row 0 selects a column, unless the mode is cell-only or the
		// grid is read-only.
		if ( newCurCell.col < 1 && newCurCell.row < 1)
		{
			if (isSelectionEnabled () && getSelectionMode () != GXProperties.nCellOnly && ! isReadOnly ())
			{
				m_gxSelectionRange.setTable();
				update();
			}
		}
		// user has clicked row header
		else if( newCurCell.col < 1 )
		{
			if (isSelectionEnabled () && getSelectionMode () != GXProperties.nCellOnly && ! isReadOnly ())
			{
				m_gxSelectionRange.setRows(newCurCell.row, newCurCell.row);
				m_nDraggingState = coDraggingVerticalSelection;
				Rectangle rect = calcRectFromRange(m_gxSelectionRange);
				g.clipRect(rect.x, rect.y, rect.width, rect.height);
				update(g, rect.x, rect.y, rect.width, rect.height);
			}
		}
		// user has clicked column header
		else if( newCurCell.row < 1)
		{
			if (isSelectionEnabled () && getSelectionMode () != GXProperties.nCellOnly && ! isReadOnly ())
			{
				m_gxSelectionRange.setCols(newCurCell.col, newCurCell.col);
				m_nDraggingState = coDraggingHorizontalSelection;
				Rectangle rect = calcRectFromRange(m_gxSelectionRange);
				g.clipRect(rect.x, rect.y, rect.width, rect.height);
				update(g, rect.x, rect.y, rect.width, rect.height);
			}
		}
		else // just a normal cell
		{
			// A plain cell only arms drag selection with an empty range. mouseDrag fills in the
			// range once the pointer moves, and header-only mode leaves plain cells unselectable.
			if (isSelectionEnabled () && getSelectionMode () != GXProperties.nHeaderOnly && ! isReadOnly ())
			{
				// Update selection range later
				m_nDraggingState = coDraggingSelection;
				m_gxSelectionRange = new GXRange();
			}
		}
		g.dispose();
	}

	protected	boolean	mouseDrag(MouseEvent evt, int x, int y)
	{
		if(m_bDragnDrop == true)
		{
			// During drag and drop the drag image is redrawn and onSelDragMove receives the cell
			// under the pointer, moved by the selection's height and width.
			GXCell newCurCell = new GXCell();
			if(m_nDraggingState == coDraggingRows)
			{
				newCurCell = calcValidClientRowColFromPt(0, y);
			}
			else if(m_nDraggingState == coDraggingCols)
			{
				newCurCell = calcValidClientRowColFromPt(x, 0);
			}
			else
			{
				newCurCell = calcValidClientRowColFromPt(x, y);
			}

			// print the whole new image.
			printDragImg(x, y, true, true, evt.isControlDown());

			// call back function. data is move cells.
			onSelDragMove(newCurCell.row + m_gxSelectionRange.getHeight(),
													newCurCell.col + m_gxSelectionRange.getWidth());
			m_bTrackMove = true;
			return true;
		}

		// Selection states rebuild the range from the anchor to the cell under the pointer and
		// repaint only when it changed. Resize states pass the pointer to onMoveTracking.
		switch(m_nDraggingState)
		{
			case	coDraggingVerticalSelection :
			{
				// Auto scroll brings the hovered cell into view before the range is rebuilt, so
				// dragging past the edge keeps selecting.
				GXCell newCurCell = calcValidClientRowColFromPt(x, y);
				boolean	bAutoScroll = getParam().getProperties().isAutoScroll();
				if (bAutoScroll)
					scrollToView(newCurCell.row, newCurCell.col);
				GXRange newRange = new GXRange();
				newRange.setRows(m_gxFirstSelectedCell.row, newCurCell.row);
				if(!m_gxSelectionRange.equals(newRange))
				{
					GXRange	oldRange = m_gxSelectionRange;
					m_gxSelectionRange = newRange;
					printMark(oldRange, newRange);
				}
				break;
			}
			case	coDraggingHorizontalSelection :
			{
				GXCell newCurCell = calcValidClientRowColFromPt(x, y);
				boolean	bAutoScroll = getParam().getProperties().isAutoScroll();
				if (bAutoScroll)
					scrollToView(newCurCell.row, newCurCell.col);
				GXRange newRange = new GXRange();
				newRange.setCols(m_gxFirstSelectedCell.col, newCurCell.col);
				if(!m_gxSelectionRange.equals(newRange))
				{
					GXRange	oldRange = m_gxSelectionRange;
					m_gxSelectionRange = newRange;
					printMark(oldRange, newRange);
				}
				break;
			}
			case	coDraggingSelection:
			{
				GXCell newCurCell = calcValidClientRowColFromPt(x, y);
				boolean	bAutoScroll = getParam().getProperties().isAutoScroll();
				if (bAutoScroll)
					scrollToView(newCurCell.row, newCurCell.col);
				GXRange newRange = new GXRange(m_gxFirstSelectedCell.row, m_gxFirstSelectedCell.col,
												newCurCell.row, newCurCell.col);
				if(!m_gxSelectionRange.equals(newRange))
				{
					GXRange	oldRange = m_gxSelectionRange;
					m_gxSelectionRange = newRange;
					printMark(oldRange, newRange);
				}
				break;
			}
			case	coDraggingVerticalResizing :
				// Positions more than 3 pixels above the tracked row's top edge are ignored.
				// Example: with the edge at y = 200, y = 196 gives -4 and is skipped, while y =
				// 197 is passed on.
				if( y-m_nTrackingCellY >= -3 ) 
				{
					int	nMode = getParam().getProperties().getTrackRowHeightMode();
					if (nMode != GXProperties.modeNoTrack)
						onMoveTracking(m_nRowTracking, m_gxCurrentCell.col, new Dimension(m_nXLastCol, y));
				}
				break;
			case	coDraggingHorizontalResizing :
				if( x-m_nTrackingCellX >= -3 )
				{
					int	nMode = getParam().getProperties().getTrackColWidthMode();
					if (nMode != GXProperties.modeNoTrack)
						onMoveTracking(m_gxCurrentCell.row, m_nColTracking, new Dimension(x, m_nYLastRow));
				}
				break;
			case	coDraggingDiagonalResizing:
				// Diagonal resizing needs both axes within the 3 pixel margin, and here it checks
				// only the column-width tracking mode.
				if( x-m_nTrackingCellX >= -3 && y-m_nTrackingCellY >= -3 )
				{
					int	nMode = getParam().getProperties().getTrackColWidthMode();
					if (nMode != GXProperties.modeNoTrack)
						onMoveTracking(m_nRowTracking, m_nColTracking, new Dimension(x, y));
				}
				break;
			default:
				break;
		}

		return true;
	}

	/**
	 * Releases are checked in a fixed order: a release with no press, then a double click, a drop,
	 * a press handed to the current cell's control, the end of a resize, the end of a selection
	 * drag, and finally click-to-edit for text controls.
	 */
	protected	boolean	mouseUp(MouseEvent evt, int x, int y)
	{
        if(!m_bMouseDown) // to fix the invisible cursor issue
            return true;
        m_bMouseDown = false;

		// A double click has already been fully handled by mouseDown, so only the flag and the
		// drag state are reset.
		if(m_bDoubleClicked)
		{
			m_bDoubleClicked = false;
			m_nDraggingState = coNoDragging;
			return true;
		}

		// The flags are cleared before onSelDragDrop runs, so a hook that starts another action
		// sees a finished drag.
		if(m_bDragnDrop == true)
		{
			m_bDragnDrop = false;  // Reset to false for the next drag and Drop
			m_bDragCell = false;
			onSelDragDrop(x, y,evt.isControlDown());
			return true;
		}

		if (m_bMakeCellActive)
		{
			m_bMakeCellActive = false;
			return true;
		}

		// Ends a resize with sizes measured from the tracked edges and floored at 0. Example: an
		// edge at x = 200 and a release at 260 give a width of 60, and a release at 190 gives 0.
		if(m_bTracking)
		{
			if( m_nDraggingState == coDraggingDiagonalResizing)
			{
				onEndTracking(m_nRowTracking, m_nColTracking, new Dimension(Math.max(x-m_nTrackingCellX, 0), Math.max(y-m_nTrackingCellY, 0)));
				return true;
			}
			else if( m_nDraggingState == coDraggingHorizontalResizing)
			{
				onEndTracking(0, m_nColTracking, new Dimension(Math.max(x-m_nTrackingCellX, 0), 0));
				return true;
			}
			else if( m_nDraggingState == coDraggingVerticalResizing)
			{
				onEndTracking(m_nRowTracking, 0, new Dimension(0, Math.max(y-m_nTrackingCellY, 0)));
				return true;
			}
		}

		if( m_nDraggingState == coDraggingVerticalSelection
			|| m_nDraggingState == coDraggingHorizontalSelection
			|| m_nDraggingState == coDraggingSelection)
		{
			m_nDraggingState = coNoDragging;
			update();
		}

		// A press that left no selection on a non-empty text cell activates the text control and
		// forwards the release in cell coordinates. Example: a cell at (120,40) and a release at
		// (130,45) become (10,5).
		if (m_gxCurrentCell.isValid())
		{
			Rectangle	r = calcRectFromRowCol(m_gxCurrentCell.row, m_gxCurrentCell.col);
			Component	comp = getAwtComponent();
			if(comp != null && comp instanceof Text && ! m_gxSelectionRange.isValid() && m_gxRangeList.size() == 0)
			{
				if(m_gxStCurrentCell.getValue() != null &&
					m_gxStCurrentCell.getValue().length() > 0)
				{
					activateCurrentCell(true);
					evt.translatePoint(- r.x, - r.y);
					comp.dispatchEvent(evt);
				}
			}
		}

		return true;
	}
	/**
	 * Sets the cursor and the drag state from what lies under the pointer. The current cell's
	 * border when moving cells is allowed, then the selection's border, then cell edges for
	 * resizing.
	 */
	protected	boolean	mouseMove(MouseEvent evt, int x, int y)
	{

		// special case : if the whole table is selected, don't change the cursor
		if (m_gxSelectionRange!=null && m_gxSelectionRange.isTable())
		{
			return true;
		}

		// MOVE INTO REGION
		if(x < getInsets().left + 4 || y < getInsets().top + 4)
			return true;

		// Resolves the hovered cell and its screen rectangle, which every border and edge test
		// below uses.
		GXCell	cell = calcValidClientRowColFromPt(x, y);
		Rectangle cellRect = calcRectFromRowCol(cell.row, cell.col);

		// With no selection, the border of the current cell is a drag handle. It counts only when
		// its control is not showing and the cell is not a header, and m_bDragCell tells mouseDown
		// to drag the cell.
		if (m_gxSelectionRange == null || ! m_gxSelectionRange.isValid())
		{
			if (isMoveCells() &&  cell.equals(m_gxCurrentCell)
				&& cellRect.contains(x, y) 
				&& getAwtComponent() != null && ! getAwtComponent().isShowing())
			{
				Rectangle rect = new Rectangle(cellRect.x+3, cellRect.y+3, cellRect.width-6, cellRect.height-6); 
				// only on the border of the cell
				if(cell.row >= getHeaderRows () && cell.col >= getHeaderCols () && rect.contains(x, y) == false )
				{
					if(m_bCaptured == false || m_nCursorType != Cursor.MOVE_CURSOR)
					{
						setCursor(Cursor.MOVE_CURSOR);
						m_nCursorType = Cursor.MOVE_CURSOR;
						m_bCaptured = true;
						m_bDragCell = true;
					}
					return true;
				}
			}else
				m_bDragCell = false;

		}

		// Pointers inside the selection on its 3 pixel border, or on its header row or column, get
		// the move cursor when moving that kind of item is allowed.
		m_rectSelection = calcRectFromRange(m_gxSelectionRange);
		if(m_rectSelection != null && m_rectSelection.contains(x, y) && ! m_gxSelectionRange.isTable())
		{

			if( cell.col != 0 || isMoveRows() ) // not row header or rows can be moved
			{	if( cell.row != 0 || isMoveCols() ) // not col header or cols can be moved
				{	if( cell.row < getHeaderRows() || cell.col < getHeaderCols() || isMoveCells() )
					{
						Rectangle rect = new Rectangle(m_rectSelection.x+3, m_rectSelection.y+3, m_rectSelection.width-6, m_rectSelection.height-6);
						if( cell.row == 0 || cell.col == 0 || ((cell.row >= getHeaderRows() && cell.col >= getHeaderCols()) && rect.contains(x, y) == false) )
						{
							if(m_bCaptured == false || m_nCursorType != Cursor.MOVE_CURSOR)
							{
								setCursor(Cursor.MOVE_CURSOR);
								m_nCursorType = Cursor.MOVE_CURSOR;
								m_bCaptured = true;
							}
							return true;
						}
					}
				}
			}
		}

		boolean	bH = false;
		boolean	bV = false;
		int nRow, nCol;
		// A pointer within 3 pixels of a cell's left edge tracks the closest visible column to the
		// left. A pointer near the right edge tracks the hovered column itself.
		if( Math.abs(x - cellRect.x) < 3 )
		{
			nCol = cell.col - 1;
			// find previous left cell which has valid width
			while( nCol >= 0 && getColWidth(nCol) == 0)
				nCol --;
			{
				m_nColTracking = nCol;
				// Left edge of the tracked column. Example: a cell starting at x = 300 whose left
				// neighbour is 80 wide gives 220, so the new width is the pointer x minus 220.
				m_nTrackingCellX = cellRect.x - getColWidth(m_nColTracking);
				bH = true;
			}

		}else if( Math.abs(cellRect.x + cellRect.width - x) < 3 )
		{
			m_nColTracking = cell.col;
			m_nTrackingCellX = cellRect.x;
			bH = true;
		}
		if( Math.abs(y - cellRect.y) < 3 )
		{
			nRow = cell.row - 1;
			// find previous upper cell which has valid height
			while( nRow >= 0 && getRowHeight(nRow) == 0)
				nRow --;
			{
				m_nRowTracking = nRow;
				m_nTrackingCellY = cellRect.y - getRowHeight(m_nRowTracking);
				bV = true;
			}
		}
		else if( Math.abs(cellRect.y + cellRect.height - y) < 3 )
		{
			m_nRowTracking = cell.row;
			m_nTrackingCellY = cellRect.y;
			bV = true;
		}

		// Diagonal resizing needs both edges and neither tracked index may be 0. Otherwise
		// horizontal wins over vertical, and each requires onStartTracking to agree before the
		// resize cursor is shown.
		if (bH && bV && ( m_nColTracking != 0 && m_nRowTracking != 0 )&& onStartTracking(m_nRowTracking, m_nColTracking, coDraggingDiagonalResizing))
		{
			m_nDraggingState = coDraggingDiagonalResizing;
			if(m_bCaptured == false || m_nCursorType != Cursor.NE_RESIZE_CURSOR)
					setCursor(Cursor.NE_RESIZE_CURSOR);
			m_bCaptured = true;
		}
		else if( bH && onStartTracking(cell.row, m_nColTracking, coDraggingHorizontalResizing ))
		{
			m_nDraggingState = coDraggingHorizontalResizing;
			if(m_bCaptured == false || m_nCursorType != Cursor.W_RESIZE_CURSOR)
				setCursor(Cursor.W_RESIZE_CURSOR);
			m_bCaptured = true;
		}
		else if( bV && onStartTracking(m_nRowTracking, cell.col, coDraggingVerticalResizing) )
		{
			m_nDraggingState = coDraggingVerticalResizing;
			if(m_bCaptured == false || m_nCursorType != Cursor.N_RESIZE_CURSOR)
				setCursor(Cursor.N_RESIZE_CURSOR);
			m_bCaptured = true;
		}
		else
		{
			// No edge is under the pointer, so any drag state is cleared and a captured cursor
			// returns to the default.
			m_nDraggingState = coNoDragging;

			if(m_bCaptured == true)
			{
				setCursor(Cursor.DEFAULT_CURSOR);
			}
			m_bCaptured = false;
		}
		return true;
	}
	
	/**
	 * Leaving the grid restores the cursor and clears the drag state, except while a size line is
	 * being moved.
	 */
	protected	boolean mouseExit(MouseEvent e, int x, int y)
	{
		if(m_bCaptured == true && m_bTrackMove == false)
		{
			m_nDraggingState = coNoDragging;
			setCursor(Cursor.DEFAULT_CURSOR);
			m_bCaptured = false;
		}
		return true;
	}
	/**
	 * Platform name read once per instance and consulted by setCursor.
	 */
	String OSName = System.getProperty("os.name");
	protected	void	setCursor(int cursorType)
	{
		m_nCursorType = cursorType;
		try
		{
			// On platforms other than "Windows NT" and "Windows 95", any non-default cursor is
			// recorded as MOVE_CURSOR, while the cursor actually shown is still the one requested.
			if (! OSName.equals("Windows NT") && ! OSName.equals("Windows 95") && cursorType != Cursor.DEFAULT_CURSOR)
				m_nCursorType = Cursor.MOVE_CURSOR;
		}
		catch (Exception e) {}
		setCursor(Cursor.getPredefinedCursor(cursorType));
	}
	/**
	 * Empties the active range and the list of earlier ranges and repaints the whole grid.
	 */
	public	void	clearSelection()
	{
		m_gxSelectionRange = new GXRange();
		if(m_gxRangeList == null)
		  m_gxRangeList = new Vector(10);		

		m_gxRangeList.removeAllElements();
		update();
	}

	/**
	 * Extends the selection from the anchor to the clicked cell without moving the current cell or
	 * the anchor, then repaints the area covered by the old and new ranges.
	 */
	protected	void	onShiftSelection(GXCell newCurCell)
	{
		GXRange	oldRange = m_gxSelectionRange;
		m_gxSelectionRange = new GXRange(m_gxFirstSelectedCell.row, m_gxFirstSelectedCell.col,
										newCurCell.row, newCurCell.col);
		printMark(oldRange, m_gxSelectionRange);
	}
	/**
	 * Ctrl-click: keeps the present selection in the list, starts a new range at the clicked cell,
	 * and makes that cell current and the new anchor.
	 */
	protected	void	onCtrlSelection(GXCell newCurCell)
	{
		if(m_bDragnDrop == true)
			return;
		// As with a plain click, a current cell whose control rejects its content keeps the cell
		// and the selection.
		if(! canSelectCurrentCell(false, newCurCell.row, newCurCell.col, m_gxCurrentCell.row, m_gxCurrentCell.col))
			return;

		// The active range, or the current cell as a one-cell range, is kept in the list before a
		// new range starts. A copy is kept, since a header click below sets the active range anew.
		if(m_gxSelectionRange.isValid())
			m_gxRangeList.addElement(m_gxSelectionRange.clone());
		else
		{
			GXRange	oldRange = new GXRange(m_gxCurrentCell.row, m_gxCurrentCell.col,
											m_gxCurrentCell.row, m_gxCurrentCell.col);
			m_gxRangeList.addElement(oldRange);
			Rectangle r = this.calcRectFromRange(oldRange);
			Graphics	g = this.getGraphics();
			if(g != null)
			{
				update(g, r.x, r.y, r.width, r.height);
				g.dispose();
			}
		}

		// As in mouseTarget, the header corner selects the table, the row header selects a row and
		// the column header selects a column. A plain cell starts with an empty range that a drag
		// will fill.
		if (newCurCell.col == 0)
		{
			if(newCurCell.row == 0)
			{		
				m_gxSelectionRange.setTable();
			}else{
    			m_gxSelectionRange.setRows(newCurCell.row, newCurCell.row);
			    m_nDraggingState = coDraggingVerticalSelection;
			}
		}else if(newCurCell.row == 0){
			m_gxSelectionRange.setCols(newCurCell.col, newCurCell.col);
			m_nDraggingState = coDraggingHorizontalSelection;
		}else{
			m_nDraggingState = coDraggingSelection;
			m_gxSelectionRange = new GXRange();
		}

		// Draw the box of range outline
		m_rectSelection = calcRectFromRange(m_gxSelectionRange);

		// The clicked cell becomes the anchor before the current cell changes, so a following drag
		// extends from it.
		m_gxFirstSelectedCell = newCurCell;

		deactiveCurrentCell();

		m_gxCurrentCell = newCurCell;

		// The current style object is refilled from the new cell before activation, without
		// enabling the control.
		getStyleRowCol(newCurCell.row, newCurCell.col, m_gxStCurrentCell);

		activateCurrentCell(false);
		Graphics	g;
		
		g = getGraphics();
		if(g != null)
		{
			updateHeaders(g);
			g.dispose();
		}

	}

	/**
	 * Adjusts the active selection after rows or columns nFrom to nTo are deleted or moved. A
	 * selection past a deleted block shifts back by its size, one that reaches into it is cleared,
	 * and a moved block becomes the selection at its destination.
	 */
	protected	void	shiftSelectionRange(int nFrom, int nTo, int nDest, int nType, boolean bShiftVertical)
	{
		if( nType == DELETE && bShiftVertical)
		{
			// Deletions that include header index 0 leave the selection alone. Example: deleting
			// rows 3 to 5 moves a selection of rows 8 to 9 up by 3 to rows 5 to 6.
			if(Math.min(nFrom, nTo)<1)
				return;

			// no negative
			if((m_gxSelectionRange!=null && m_gxSelectionRange.top > Math.max(nFrom, nTo)))
				m_gxSelectionRange.setRows(m_gxSelectionRange.top - Math.abs(nFrom - nTo)-1, m_gxSelectionRange.bottom - Math.abs(nFrom - nTo)-1);
			else if( m_gxSelectionRange==null || m_gxSelectionRange.bottom >= Math.min(nFrom, nTo))
      			m_gxSelectionRange = new GXRange();
			
		}else if(nType == DELETE && !bShiftVertical)
		{
			// For moves, a block of rows or columns 2 to 4 moved to 7 becomes the selection
			// spanning 5 to 7, and moved to 1 it becomes 2 to 4.
			if(Math.min(nFrom, nTo)<1)
				return;

			// no negative
			if(m_gxSelectionRange!=null && m_gxSelectionRange.left > Math.max(nFrom, nTo))
				m_gxSelectionRange.setCols(m_gxSelectionRange.left - Math.abs(nFrom - nTo)-1, m_gxSelectionRange.right - Math.abs(nFrom - nTo)-1);
			else if( m_gxSelectionRange==null || m_gxSelectionRange.right >= Math.min(nFrom, nTo))
      			m_gxSelectionRange = new GXRange();
			
		}else if(nType == MOVE && !bShiftVertical)
		{	
			// all cols
			if( nDest > nFrom )
				m_gxSelectionRange.setCols(nDest, nDest - Math.abs(nFrom - nTo));
			else
				m_gxSelectionRange.setCols(nDest+1, nDest + Math.abs(nFrom - nTo)+1);
		}else if(nType == MOVE && bShiftVertical)
		{	
			// all rows
			if( nDest > nFrom )
				m_gxSelectionRange.setRows(nDest, nDest - Math.abs(nFrom - nTo));
			else
				m_gxSelectionRange.setRows(nDest+1, nDest + Math.abs(nFrom - nTo)+1);
		}

	}

	/**
	 * Same range building as the selection cases of mouseDrag, chosen by flags: a cell block from
	 * the anchor, a run of rows, or a run of columns.
	 */
	protected	void	dragSelect(int x, int y, boolean bCell, boolean bVertical)
	{
		GXCell newCurCell = calcValidClientRowColFromPt(x, y);
		boolean	bAutoScroll = getParam().getProperties().isAutoScroll();
		if (bAutoScroll)
			scrollToView(newCurCell.row, newCurCell.col);
		
		GXRange newRange = new GXRange();
		
		if(bCell)
		{
			newRange = new GXRange(m_gxFirstSelectedCell.row, m_gxFirstSelectedCell.col,
												newCurCell.row, newCurCell.col);
		}else if(bVertical)
		{
			newRange.setRows(m_gxFirstSelectedCell.row, newCurCell.row);
		}else
		{
			newRange.setCols(m_gxFirstSelectedCell.col, newCurCell.col);
		}

		if(!m_gxSelectionRange.equals(newRange))
		{
			GXRange	oldRange = m_gxSelectionRange;
			m_gxSelectionRange = newRange;
			printMark(oldRange, newRange);
		}
	}

	// ***Note: Override this method to implement customized drag image.
	protected void printDragImg(int x, int y, boolean bDrawNewImg, boolean bEraseOldImg,boolean isCtrlDown)
	{
	}
	/**
	 * Row, column and cell moving are off here. Returning true in an override enables the border
	 * drags in mouseDown and mouseMove.
	 */
	public boolean	isMoveRows()
	{
		return false;
	}
	public boolean	isMoveCols()
	{
		return false;
	}
	public boolean	isMoveCells()
	{
		return false;
	}

	/**
	 * Drag and drop hooks. onSelDragStart receives the pressed cell and point, onSelDragMove the
	 * target shifted by the selection size, and onSelDragDrop the release point and Ctrl state.
	 */
	protected	boolean onSelDragStart(int nRow, int nCol, int x, int y)
	{
		return true;
	}
	protected	boolean onSelDragMove(int x, int y)
	{
		return true;
	}
	protected	boolean onSelDragDrop(int nRow, int nCol,boolean isCtrlDown)
	{
		return true;
	}

	/**
	 * When set, onStartTracking refuses any edge whose row and column are both past 0, so only
	 * header edges resize.
	 */
	public boolean	isSizingOnlyHeaders()
	{
		return getParam().getProperties().isSizingOnlyHeaders();
	}
	public void 	setSizingOnlyHeaders(boolean bSizingOnlyHeaders)
	{
		getParam().getProperties().setSizingOnlyHeaders(bSizingOnlyHeaders);
	}

	/**
	 * modeSingleTrack resizes one row and hides it, through the one-argument store, when under 3
	 * pixels. modeAllTrack sets every non-header row to the new height, raised to the minimum.
	 * Other modes change nothing. The edit style is dropped first because cell geometry changes.
	 */
	protected void onChangedRowHeightPerDragging(int row, int newHeight)
	{
		m_gxStCurrentCell = null;
		int	nMode = getParam().getProperties().getTrackRowHeightMode();
		if (nMode == GXProperties.modeAllTrack
			|| nMode == GXProperties.modeSingleTrack)
		{
			if (nMode == GXProperties.modeAllTrack)
			{
				int	nMin = getParam().getMinRowHeight();
				// Example for all-track mode: with a minimum of 20, dragging a row down to 12 sets
				// every non-header row to 20.
				int	nHeight = newHeight > nMin ? newHeight : nMin;
				for (int i=getHeaderRows(); i<getRowCount(); i++)
					storeRowHeight(i, nHeight);
				return;
			}
			else
			{
				if (newHeight < 3)
					storeRowHeight(row);
				else
					storeRowHeight(row, newHeight);
			}
		}
	}
	/**
	 * Column version of the row rule: single-track resizes one column and hides it when under 3
	 * pixels, all-track sets every non-header column to the new width raised to the minimum, and
	 * the edit style is dropped first.
	 */
	protected void onChangedColWidthPerDragging(int col, int newWidth)
	{
		m_gxStCurrentCell = null;
		int	nMode = getParam().getProperties().getTrackColWidthMode();
		if (nMode == GXProperties.modeAllTrack
			|| nMode == GXProperties.modeSingleTrack)
		{
			if (nMode == GXProperties.modeAllTrack)
			{
				int	nMin = getParam().getMinColWidth();
				int	nWidth = newWidth > nMin ? newWidth : nMin;
				for (int i=getHeaderCols(); i<getColCount(); i++)
					storeColWidth(i, nWidth);
				return;
			}
			else
			{
				if (newWidth < 3)
					storeColWidth(col);
				else
					storeColWidth(col, newWidth);
			}
		}
	}

	/**
	 * Decides whether an edge may be tracked and, if so, enters that tracking state. mouseMove
	 * calls it on each pass over an edge and mouseTarget again on the press, so the start hooks
	 * and their SIZE_*_START events also run during hovering.
	 */
	protected boolean onStartTracking(int nRow, int nCol, int nTrackingMode)
	{
		m_bTrackMove = false;

		// Header-only sizing refuses interior edges. Then the permission and start hooks for the
		// chosen axis may veto.
		if ((nRow > 0) && (nCol > 0) && isSizingOnlyHeaders())
			return false;

		if ((nTrackingMode == coDraggingHorizontalResizing && (! onTrackColWidth(nCol) || ! onTrackColWidthStart(nCol)))
			|| (nTrackingMode == coDraggingVerticalResizing && (! onTrackRowHeight(nRow) || ! onTrackRowHeightStart(nRow))))
			return false;

		if( nTrackingMode == coDraggingHorizontalResizing ||
			(nTrackingMode == coDraggingDiagonalResizing) )
		{
			int	nMode = getParam().getProperties().getTrackColWidthMode();

			if(nMode == GXProperties.modeNoTrack)
				return false;
		}
		if( nTrackingMode == coDraggingVerticalResizing ||
			(nTrackingMode == coDraggingDiagonalResizing) )
		{
			int	nMode = getParam().getProperties().getTrackRowHeightMode();

			if(nMode == GXProperties.modeNoTrack)
				return false;
		}

		// The state and m_bTracking are set only after every check passed, so a refusal leaves the
		// previous state in place.
		m_nDraggingState = nTrackingMode;
		m_bTracking = true;
		return true;
	}

	/**
	 * Moves the size line while dragging and resizes live. The previous line is erased in XOR, the
	 * new one drawn, the new size applied, and only the affected header strip repainted.
	 */
	protected boolean onMoveTracking(int nRow, int nCol, Dimension  d)
	{
		if(m_bTracking == false)
			return true;

		// tracking is true
		m_bTrackMove = true;
		// Check if the size of the columns was modified
		boolean	b = false;
		// Diagonal moves always go ahead. The one-axis modes ask the move hooks, which also fire
		// SIZE_COLUMN or SIZE_ROW.
		if  (m_nDraggingState == coDraggingDiagonalResizing)
			b = true;
		else if (m_nDraggingState == coDraggingHorizontalResizing)
			b = onTrackColWidthMove(nCol, d.width);
		else if (m_nDraggingState == coDraggingVerticalResizing)
			b = onTrackRowHeightMove(nRow, d.height);
		if (! b)
			return true;

		// Nothing is drawn while a double click is being handled.
		if(m_bDoubleClicked)
			return true;

		int	nHeaderHeight = getRowHeight(0);
		int nHeaderWidth = getColWidth(0);

		Graphics	g = getGraphics();
		if(g == null)
			return true;

		// XOR drawing makes a second fill of the same rectangle erase the first, which is how the
		// old line disappears.
		g.setColor(getBackground());
		g.setXORMode(getSizeLineColor());

		// erase the previous vertical tracking line
		if(  ( (m_nDraggingState == coDraggingHorizontalResizing) || (m_nDraggingState ==coDraggingDiagonalResizing) )
				&& m_rectDraggingX != null )
			g.fillRect(m_rectDraggingX.x, m_rectDraggingX.y, m_rectDraggingX.width, m_rectDraggingX.height);

		// erase the previous horizontal tracking line
		if ( ( (m_nDraggingState == coDraggingVerticalResizing) || (m_nDraggingState ==coDraggingDiagonalResizing) )
				&& m_rectDraggingY != null)
			g.fillRect(m_rectDraggingY.x, m_rectDraggingY.y, m_rectDraggingY.width, m_rectDraggingY.height);

		Rectangle clipRect;
		if(   (m_nDraggingState == coDraggingHorizontalResizing) || (m_nDraggingState == coDraggingDiagonalResizing) )
		{
			m_rectDraggingX = new Rectangle(d.width, getInsets().top+nHeaderHeight, 1, m_nGridHeight-nHeaderHeight);
			g.fillRect(m_rectDraggingX.x, m_rectDraggingX.y, m_rectDraggingX.width, m_rectDraggingX.height);
		}
		if ( (m_nDraggingState == coDraggingVerticalResizing) || (m_nDraggingState ==coDraggingDiagonalResizing) )
		{
			m_rectDraggingY = new Rectangle(getInsets().left+nHeaderWidth, d.height, m_nGridWidth-nHeaderWidth, 1);
			g.fillRect(m_rectDraggingY.x, m_rectDraggingY.y, m_rectDraggingY.width, m_rectDraggingY.height);
		}

		if(m_nDraggingState == coDraggingHorizontalResizing || (m_nDraggingState ==coDraggingDiagonalResizing))
		{
			// Live width is pointer x minus the tracked column's left edge. Example: an edge at
			// 200 and a pointer at 260 give 60.
			onChangedColWidthPerDragging(m_nColTracking, d.width - m_nTrackingCellX);

			int	nMode = getParam().getProperties().getTrackColWidthMode();
			if (nMode == GXProperties.modeAllTrack)
				clipRect = null;
			else
			{
				// In single-track mode only the header strip to the right of the tracked edge is
				// repainted, with a fresh Graphics so the update does not draw in XOR mode.
				clipRect = new Rectangle(m_nTrackingCellX, getInsets().top, getInsets().left + m_nGridWidth - m_nTrackingCellX, nHeaderHeight);
				g.dispose();
				g = getGraphics();
				if (g != null)
					update(g, clipRect.x, clipRect.y, clipRect.width, clipRect.height);
			}
		}

		if(m_nDraggingState == coDraggingVerticalResizing || (m_nDraggingState ==coDraggingDiagonalResizing))
		{
			onChangedRowHeightPerDragging(m_nRowTracking, d.height - m_nTrackingCellY);

			int	nMode = getParam().getProperties().getTrackRowHeightMode();
			if (nMode == GXProperties.modeAllTrack)
				clipRect = null;
			else
			{

				clipRect = new Rectangle(getInsets().left, m_nTrackingCellY, nHeaderWidth, getInsets().top + m_nGridHeight - m_nTrackingCellY);
				if (g != null)
					g.dispose();
				g = getGraphics();
				if (g != null)
					update(g, clipRect.x, clipRect.y, clipRect.width, clipRect.height);
			}
		}
		if (g != null)
			g.dispose();
		return true;
	}

	/**
	 * With bValsOnly, each cell keeps its style minus value and choice. Otherwise every cell's own
	 * style is removed. An edit in progress in the range is emptied as well, and the range is
	 * repainted.
	 */
	public	void 	clearCells(GXRange range, boolean bValsOnly)
	{
		// The value-only path reads with coMtCopy and stores the style back without its value and
		// choice includes, so formatting survives.
		if (bValsOnly)
		{
			for(int row=range.top; row<=range.bottom; row++)
			{
				for(int col=range.left; col<=range.right; col++)
				{
					GXStyle mystyle = getStyleObject();
					getStyleRowCol(row, col, mystyle, GXStyle.coMtCopy);
					mystyle.setIncludeValue(false);
					mystyle.setIncludeChoice(false);
					storeStyleRowCol(row, col, mystyle, GXStyle.coMtCopy, 0);
				}
			}
		}else{
			for(int row=range.top; row<=range.bottom; row++)
			{
				for(int col=range.left; col<=range.right; col++)
				{
					storeStyleRowCol(row, col, null, GXStyle.coMtRemove, 0);
				}
			}
		}

		// The style being edited has its value emptied, so the control does not write the old text
		// back on deactivation.
		GXCell	cell = getCurrentCell();
		// CLEAR CONTENT OF CURRENT CELL
		if( cell != null && cell.isValid() && range.isCellInRange(cell.row, cell.col))
		{
			GXStyle style = getCurrentCellStyle();
			style.setValue("");
		}

		Rectangle	r = calcRectFromRange(range);
		repaint(r.x, r.y, r.width, r.height);
	}

	/**
	 * Applies the final size at the end of a resize. It returns without ending tracking while the
	 * edit control is showing. Otherwise the current cell is dropped and, if the line moved and
	 * the end hook agrees, the size is stored, the tracking mode is applied and the view is
	 * refreshed.
	 */
	protected void onEndTracking(int nRow, int nCol, Dimension d)
	{
		if(getAwtComponent() != null && getAwtComponent().isShowing())
			return;

		m_gxCurrentCell = new GXCell();

		if(m_nDraggingState == coDraggingHorizontalResizing || m_nDraggingState == coDraggingDiagonalResizing)
		{
			if(onTrackColWidthEnd(nCol, d.width) && m_bTrackMove)
			{
				// The pre-drag width is written back first, so setColWidth starts from the width
				// the column had before the live resizing.
				storeColWidth(m_nColTracking, m_nTrackingColWidth);
				setColWidth(m_nColTracking, m_nColTracking, d.width, null, 0, 0);
				m_nTrackingColWidth = 0;
				onChangedColWidthPerDragging(m_nColTracking, d.width);
			}
		}
		
		if(m_nDraggingState == coDraggingVerticalResizing || m_nDraggingState == coDraggingDiagonalResizing)
		{
			if(onTrackRowHeightEnd(nRow, d.height) && m_bTrackMove)
			{
				storeRowHeight(m_nRowTracking, m_nTrackingRowHeight);
				setRowHeight(m_nRowTracking, m_nRowTracking, d.height, null, 0, 0);
				m_nTrackingRowHeight = 0;
				onChangedRowHeightPerDragging(m_nRowTracking, d.height);
			}
		}

		if(m_bTrackMove)
		{
			updateScrollbar();
			update();
		}else{
			update();
		}

		m_rectDraggingY = null;
		m_rectDraggingX = null;
		m_bTrackMove = false;
		m_bTracking = false;
		
		// Ending a resize also clears the selection and its cached rectangle.
		m_gxSelectionRange = new GXRange();
		m_rectSelection = null;
	}
	protected	boolean	onTrackColWidth(int nCol)
	{
		return true;
	}
	protected	boolean onTrackColWidthStart(int nCol)
	{
		// Saves the width before dragging so onEndTracking can restore it before the final width
		// is set.
		m_nTrackingColWidth=getColWidth(nCol);
		// The SIZE_COLUMN and SIZE_ROW events are start, move and end of column and row tracking.
		// Listeners run synchronously.
		SydaVioEvent e = new SydaVioEvent(this, SydaVioEvent.SIZE_COLUMN_START, new Integer(nCol));
		processSydaVioEvent(e);
		return true;
	}
	/**
	 * SIZE_COLUMN carries only the column index, not the new width.
	 */
	protected	boolean onTrackColWidthMove(int nCol, int nWidth)
	{
		SydaVioEvent e = new SydaVioEvent(this, SydaVioEvent.SIZE_COLUMN, new Integer(nCol));
		processSydaVioEvent(e);
		return true;
	}
	protected	boolean onTrackColWidthEnd(int nCol, int nWidth)
	{
		SydaVioEvent e = new SydaVioEvent(this, SydaVioEvent.SIZE_COLUMN_FINISHED, new Integer(nCol));
		processSydaVioEvent(e);
		return true;
	}

	protected	boolean onTrackRowHeight(int nRow)
	{
		return true;
	}
	/**
	 * Saves the row height before dragging for onEndTracking, then fires SIZE_ROW_START with the
	 * row index.
	 */
	protected	boolean onTrackRowHeightStart(int nRow)
	{
		m_nTrackingRowHeight=getRowHeight(nRow);
		SydaVioEvent e = new SydaVioEvent(this, SydaVioEvent.SIZE_ROW_START, new Integer(nRow));
		processSydaVioEvent(e);
		return true;
	}
	protected	boolean onTrackRowHeightMove(int nRow, int nHeight)
	{
		SydaVioEvent e = new SydaVioEvent(this, SydaVioEvent.SIZE_ROW, new Integer(nRow));
		processSydaVioEvent(e);
		return true;
	}
	protected	boolean onTrackRowHeightEnd(int nRow, int nHeight)
	{
		SydaVioEvent e = new SydaVioEvent(this, SydaVioEvent.SIZE_ROW_FINISHED, new Integer(nRow));
		processSydaVioEvent(e);
		return true;
	}
	/**
	 * Tracking mode for column widths: modeNoTrack blocks width tracking, modeSingleTrack resizes
	 * one column and modeAllTrack resizes all non-header columns.
	 */
	public	void	setTrackColWidthMode(int nMode)
	{
		getParam().getProperties().setTrackColWidthMode(nMode);
	}
	public	int		getTrackColWidthMode()
	{
		return getParam().getProperties().getTrackColWidthMode();
	}

	public	void	setTrackRowHeightMode(int nMode)
	{
		getParam().getProperties().setTrackRowHeightMode(nMode);
	}
	public	int		getTrackRowHeightMode()
	{
		return getParam().getProperties().getTrackRowHeightMode();
	}
	/**
	 * Column and row last chosen for tracking by mouseMove, readable by SIZE_* listeners since the
	 * events carry only an index.
	 */
	public int getTrackColID()
	{
		return m_nColTracking;
	}
	public int getTrackRowID()
	{
		return m_nRowTracking;
	}

	/**
	 * Activates the current cell for a mouse press. The style is reloaded from the grid, the
	 * previous style object is returned to the pool, and the press is handed to the control if it
	 * is showing.
	 */
	protected	void	activateCurrentCell(MouseEvent evt, int x, int y)
	{

		if (! m_gxCurrentCell.isValid())
			return;
		GXStyle cell = getStyleObject();
		getStyleRowCol(m_gxCurrentCell.row, m_gxCurrentCell.col, cell);
		if(cell.getControl() == null)
			cell.setControl(new GXTextField(this));
		if (m_gxStCurrentCell != null)
		{
			m_gxStCurrentCell.clearAllIncludes();
			recycleStyleObject(m_gxStCurrentCell);
		}
		m_gxStCurrentCell = cell;

		m_awtComponent = m_gxStCurrentCell.getControl();

		// Text controls are placed but not enabled on a press, so a single click only selects the
		// cell. mouseUp activates them when the cell holds text, and other controls are enabled at
		// once.
		boolean	bActive = !(m_awtComponent instanceof Text);

		activateCurrentCell(bActive);

		try
		{
			if(m_awtComponent instanceof Component && ((Component)m_awtComponent).isShowing())
			{
				((Component)m_awtComponent).dispatchEvent(evt);
			}
		}
		catch(Exception e){}

		// Headers are refreshed unless the whole table is selected.
		Graphics	g =  getGraphics();
		if (g != null)
		{
			if (m_gxSelectionRange == null || ! m_gxSelectionRange.isTable())
				updateHeaders(g);
		}
		if (g != null)
			g.dispose();
	}

	/**
	 * Places the current cell's control over the cell and, when asked and the cell is editable,
	 * shows and focuses it. It also repaints the old cell, moves focus, and scrolls the cell into
	 * view when auto scroll is on.
	 */
	public synchronized boolean activateCurrentCell(boolean bEnableControl)
	{
		GXCell	cell = getCurrentCell();
		GXStyle	style = getCurrentCellStyle();
		// A cell is read-only when the grid is locked or its style includes a read-only flag set
		// to true.
		boolean	bReadOnlyCell = isReadOnly() || (style != null && style.getIncludeReadOnly() && style.getReadOnly());
		// With no active style, one is fetched from the grid and becomes the active style.
		if(style == null)
		{
			style = getStyleObject();
			getStyleRowCol(cell.row, cell.col, style);
			if( style == null )
				return false;
			if (m_gxStCurrentCell != null)
			{
				m_gxStCurrentCell.clearAllIncludes();
				recycleStyleObject(m_gxStCurrentCell);
			}
			m_gxStCurrentCell = style;
		}
		GXControl control = style.getControl();
		if(control == null)
			return false;

		if (isBaseStyleUsed())
			style.loadBaseStyle();

		control.onSetGXStyle(style, true);

		// The control is always sized to the cell. It is added as a child only for editable cells.
		// GXExControl objects manage their own focus, while plain components are shown and enabled
		// only for editable cells being enabled.
		Rectangle r = calcRectFromRowCol(cell.row, cell.col);

		try
		{
			if(((Component)control).getParent() != this && ! bReadOnlyCell)
				add((Component)control);
			((Component)control).setBounds(r.x, r.y, r.width, r.height);
			if(control instanceof GXExControl)
				((GXExControl)control).doGetFocus(bEnableControl);
			else
			{
				if (bEnableControl && ! bReadOnlyCell)
				{
					((Component)control).setVisible(true);
					((Component)control).enable();
				}
				else
				{
					((Component)control).setVisible(false);
					((Component)control).disable();
				}
			}
		}
		catch(Exception e){}

		// An inactive control leaves the cell to be painted by the grid, over the cell plus a 2
		// pixel margin. Example: a cell at (100,50) sized 80 by 20 repaints (98,48) sized 85 by
		// 25.
		if (! bEnableControl)
		{
			Graphics	g = getGraphics();
			if(g != null)
			{
				g.clipRect(r.x-2, r.y-2, r.width+5, r.height+5);
				update(g, r.x-2, r.y-2, r.width+5, r.height+5);
				g.dispose();
			}
		}

		// repaint the previous cell
		GXCell	pCell = m_gxPreviousCell;
		Graphics	g = getGraphics();
		if(g !=null)
		{
			r = calcRectFromRowCol(pCell.row, pCell.col);
			g.clipRect(r.x-2, r.y-2, r.width+5, r.height+5);
			update(g, r.x-2, r.y-2, r.width+5, r.height+5);
			g.dispose();
		}

		// Focus handling is switched off while focus moves. When the control takes focus it stays
		// off, so the grid's lostFocus does not run. When the grid itself takes focus it is
		// switched back on.
		setProcessFocusEvent(false);
		if(! bReadOnlyCell && bEnableControl && control instanceof Component)
			((Component)control).requestFocus();
		else
		{
			requestFocus();
			setProcessFocusEvent(true);
		}

		m_awtComponent = m_gxStCurrentCell.getControl();

		// If auto scroll moved the view, the previous cell is repainted again at its new screen
		// position.
		if (isAutoScroll())
		{
			int	nOldRow = m_nTopRow;
			int	nOldCol = m_nLeftCol;
			scrollToView(cell.row, cell.col);
			if (nOldRow != m_nTopRow || nOldCol != m_nLeftCol)
			{
				pCell = m_gxPreviousCell;
				g = getGraphics();
				if(g !=null)
				{
					r = calcRectFromRowCol(pCell.row, pCell.col);
					g.clipRect(r.x-2, r.y-2, r.width+5, r.height+5);
					update(g, r.x-2, r.y-2, r.width+5, r.height+5);
					g.dispose();
				}
			}
		}
		return true;
	}

	// Get the start range for the SHIFT Key.
	protected	GXRange	getStartRange()
	{

		// While a Shift extension is in progress the existing range keeps growing. Otherwise the
		// current cell is the new start.
		if(m_gxSelectionRange.isValid() && ! m_bUpdateRange)
			return m_gxSelectionRange;
		else
			return
				new GXRange(m_gxCurrentCell.row, m_gxCurrentCell.col, m_gxCurrentCell.row, m_gxCurrentCell.col);
	}

	/**
	 * Last drag-image position, passed to printDragImg when Ctrl is pressed or released during
	 * drag and drop.
	 */
	protected int oldX = -1;
	protected int oldY = -1;

	/**
	 * Handles keys for the current cell: Tab and Enter move to the next cell, arrows and page keys
	 * move or extend the selection, Escape cancels the edit, and other keys activate the control
	 * and forward the key so typing starts editing.
	 */
	protected	boolean	keyDown(KeyEvent e, int key)
	{
		if(m_gxCurrentCell == null || ! m_gxCurrentCell.isValid())
			return true;

		GXRange	oldRange = getStartRange();
		// Shift counts only when it is the sole modifier, so Shift combined with Ctrl does not
		// extend the selection.
		boolean	bShiftMask = (e.getModifiers() == KeyEvent.SHIFT_MASK);

		// A finished selection is kept in the range list before the key acts, so a plain move does
		// not lose it.
		if(m_bUpdateRange && m_gxSelectionRange.isValid() && key != KeyEvent.VK_SHIFT)
		{
			m_gxRangeList.addElement(m_gxSelectionRange);
		}

		switch(key)
		{
			// Tab moves right and Shift+Tab moves left, and the key is consumed, but only when the
			// grid is not focus traversable.
			case	KeyEvent.VK_TAB  :
			{
				if (! m_bIsFocusTraversable)
				{
					m_bUpdateRange = true;
					if(! bShiftMask)
					{
						moveToNextCell(KeyEvent.VK_RIGHT);
						update();
					}
					else
					{
						moveToNextCell(KeyEvent.VK_LEFT);
						update();
					}
					e.consume();
				}
				break;
			}
			// Enter moves right unless the cell's style allows Enter, in which case the control
			// keeps the key.
			case	KeyEvent.VK_ENTER:
			{
				m_bUpdateRange = true;
				if(m_gxStCurrentCell != null && ! m_gxStCurrentCell.getAllowEnter())
				{
					moveToNextCell(KeyEvent.VK_RIGHT);
				}
				break;
			}
			case	KeyEvent.VK_RIGHT:
			{
				onMoveCurrentCell(KeyEvent.VK_RIGHT, bShiftMask, oldRange);
				break;
			}
			case	KeyEvent.VK_LEFT :
			{
				onMoveCurrentCell(KeyEvent.VK_LEFT, bShiftMask, oldRange);
				break;
			}
			case	KeyEvent.VK_DOWN:
			{
				onMoveCurrentCell(KeyEvent.VK_DOWN, bShiftMask, oldRange);
				break;
			}
			case	KeyEvent.VK_UP   :
			{
				onMoveCurrentCell(KeyEvent.VK_UP, bShiftMask,oldRange);
				break;
			}
			// Shift+PageDown grows the range downward from the start range. Example: a range of
			// rows 5 to 6 with the current cell landing on row 30 becomes rows 5 to 30.
			case	KeyEvent.VK_PAGE_DOWN:
			{
				if(moveToNextCell(KeyEvent.VK_PAGE_DOWN))
				{
					if (! bShiftMask)
						m_bUpdateRange = true;
					else
					{
						if (m_bUpdateRange)
							m_bUpdateRange = false;
						if (m_gxCurrentCell.row > oldRange.bottom)
							m_gxSelectionRange = new GXRange(oldRange.top, oldRange.left, m_gxCurrentCell.row, oldRange.right);
						else
							m_gxSelectionRange = new GXRange(m_gxCurrentCell.row, oldRange.left, oldRange.bottom, oldRange.right);
						printMark(oldRange, m_gxSelectionRange);
					}
				}
				break;
			}
			case	KeyEvent.VK_PAGE_UP :
			{
				if(moveToNextCell(KeyEvent.VK_PAGE_UP))
				{
					// Landing in the frozen rows scrolls fully to the top, so the frozen area and
					// the rows under it line up again.
					int	nFrozenRows = getFrozenRows();
					Scrollbar scrV = getVScrollbar();
					if (getCurrentCell().row < nFrozenRows && scrV.getValue() != scrV.getMinimum())
					{
						int nValue = scrV.getMinimum();
						scrV.setValue(nValue);
						scroll(Scrollbar.VERTICAL, nValue);
					}
					if (! bShiftMask)
						m_bUpdateRange = true;
					else
					{
						if (m_bUpdateRange)
							m_bUpdateRange = false;
						if (m_gxCurrentCell.row < oldRange.top)
							m_gxSelectionRange = new GXRange(m_gxCurrentCell.row, oldRange.left, oldRange.bottom, oldRange.right);
						else
							m_gxSelectionRange = new GXRange(oldRange.top, oldRange.left, m_gxCurrentCell.row, oldRange.right);
						printMark(oldRange, m_gxSelectionRange);
					}
				}
				break;
			}
			// Escape asks the active control to drop its edit.
			case	KeyEvent.VK_ESCAPE:
			{
				if(m_gxStCurrentCell != null)
				{
					GXControl control = m_gxStCurrentCell.getControl();
					if(control != null)
						control.onCancelEdit();
				}
				break;
			}

			default:
			{
				// Keys with exactly Ctrl or exactly Alt are left to accelerators. Any other key
				// activates the control and is passed to it.
				if (e.getModifiers()!=KeyEvent.CTRL_MASK && e.getModifiers()!=KeyEvent.ALT_MASK ) // leave accelerator keys alone
				{
					activateCurrentCell(true); // Activate the current cell's control for first time
					Component	comp = getAwtComponent();
					if(comp!=null)
						comp.dispatchEvent(e);
				}
				break;
			}
		}

		// In the Excel-like focus style, a selection that no longer holds the current cell is
		// cleared.
		if(getFocusRectType() == nEXLLike && m_gxSelectionRange!=null && m_gxSelectionRange.isValid() && !m_gxSelectionRange.isCellInRange( m_gxCurrentCell.row, m_gxCurrentCell.col))
			clearSelection();				

		return true;
	}
	/**
	 * Moves the current cell with an arrow key. Without Shift the next Shift-move starts a new
	 * range, and with Shift the range follows the cell and the affected area is repainted.
	 */
	protected void	onMoveCurrentCell(int key, boolean bShiftMask, GXRange oldRange)
	{
		if (moveToNextCell(key))
		{
			if ( ! bShiftMask)
				m_bUpdateRange = true;
			else
			{
					updateRange(oldRange, key);
				printMark(oldRange, m_gxSelectionRange);
			}
		}
	}
	public	boolean	moveToNextCell(int nDirection)
	{

		int	nOldRow = m_gxCurrentCell.row;
		int	nOldCol = m_gxCurrentCell.col;
		GXCell	cell = nextCell(new GXCell(nOldRow, nOldCol), nDirection);
		// nextCell returns the same cell when no selectable cell lies that way, which makes the
		// result false.
		boolean	bNext = ! cell.equals(m_gxCurrentCell);

		if(bNext)
		{
			moveTo(cell.row, cell.col);
		}
		else
			bNext = false;
		return bNext;
	}

	/**
	 * Grows the range when the current cell stepped outside it in the key's direction, or else
	 * pulls in the side the cell is on. Example: range rows 2 to 5, moving up from row 5 to row 4
	 * gives rows 2 to 4, and moving down to row 6 gives rows 2 to 6.
	 */
	protected	void	updateRange(GXRange oldRange, int nDirection)
	{
		if (! isSelectionEnabled())
			return;

		if(m_bUpdateRange)
			m_bUpdateRange = false;

		GXRange	newRange = new GXRange();
		GXRange	step = new GXRange(m_gxCurrentCell.row, m_gxCurrentCell.col, m_gxCurrentCell.row, m_gxCurrentCell.col);
		// Each direction compares the current cell with the matching edge of the old range.
		if( (nDirection == KeyEvent.VK_DOWN	&&	m_gxCurrentCell.row > oldRange.bottom)
			|| (nDirection == KeyEvent.VK_RIGHT && m_gxCurrentCell.col > oldRange.right)
			|| (nDirection == KeyEvent.VK_UP	&&	m_gxCurrentCell.row < oldRange.top)
			|| (nDirection == KeyEvent.VK_LEFT && m_gxCurrentCell.col < oldRange.left))
		{
			if(newRange.unionRange(oldRange, step))
				m_gxSelectionRange = newRange;
		}
		else
		{
			switch(nDirection)
			{
				case	KeyEvent.VK_LEFT :
					m_gxSelectionRange = new GXRange(oldRange.top, oldRange.left, oldRange.bottom, m_gxCurrentCell.col);
					break;
				case	KeyEvent.VK_RIGHT:
					m_gxSelectionRange = new GXRange(oldRange.top, m_gxCurrentCell.col, oldRange.bottom, oldRange.right);
					break;
				case	KeyEvent.VK_UP   :
					m_gxSelectionRange = new GXRange(oldRange.top, oldRange.left, m_gxCurrentCell.row, oldRange.right);
					break;
				case	KeyEvent.VK_DOWN :
					m_gxSelectionRange = new GXRange(m_gxCurrentCell.row, oldRange.left, oldRange.bottom, oldRange.right);
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Repaints the union of the old and new range rectangles, widened by 2 pixels, so both the
	 * removed and the added marking are redrawn.
	 */
	protected	void	printMark(GXRange	oldRange, GXRange newRange)
	{
		if (! isSelectionEnabled())
			return;
		Rectangle	newR = calcRectFromRange(newRange);
		if(oldRange.isValid())
		{
			Rectangle	oldR = calcRectFromRange(oldRange);
			newR = newR.union(oldR);

		}
		Graphics	g =	getGraphics();
		if(g != null)
		{
			update(g, newR.x-2, newR.y-2, newR.width+5, newR.height+5);
			g.dispose();
		}
	}
	
	/**
	 * Finds the next cell that canSelectCurrentCell accepts in a direction. Left and Up stop at
	 * the headers, and Right and Down run to the grid's end. Hidden rows and columns are skipped.
	 * With nothing found, arrow directions return the original cell.
	 */
	public	GXCell nextCell(GXCell	cell, int nDirection)
	{
		GXCell	gxcell = new GXCell();
		int		nNext, i;
		switch(nDirection)
		{
			case	KeyEvent.VK_LEFT  :
			{
				// ROLL BACKWARD UNTIL THE FIRST NOT FROZEN COLUMN
				for(nNext=cell.col-1; nNext >= getHeaderCols(); nNext--)
				{
					// A covered cell resolves to its covering cell and is taken only if it lies in
					// the direction of travel, so moving out of a merged block does not land back
					// on it.
					gxcell = isCellBeCovered(cell.row, nNext);
					if(gxcell != null && gxcell.col < cell.col
							&& canSelectCurrentCell(true, gxcell.row, gxcell.col, m_gxCurrentCell.row, m_gxCurrentCell.col))
						return gxcell;

					if(gxcell == null && getColWidth(nNext) > 0 && canSelectCurrentCell(true, cell.row, nNext, m_gxCurrentCell.row, m_gxCurrentCell.col))
						return new GXCell(cell.row,nNext);
				}
				return cell;
			}
			case	KeyEvent.VK_RIGHT :
			{
				// ROLL FORWARD UNTIL THE END OF GRID
				for(nNext=cell.col+1; nNext < getColCount(); nNext++)
				{
					gxcell = isCellBeCovered(cell.row, nNext);
					if(gxcell != null && gxcell.col > cell.col
							&& canSelectCurrentCell(true, gxcell.row, gxcell.col, m_gxCurrentCell.row, m_gxCurrentCell.col))
						return gxcell;
					// Hidden columns are skipped by width 0 or by isColHidden.
					if (gxcell == null && getColWidth(nNext) > 0 && ! isColHidden(nNext)
							&& canSelectCurrentCell(true, cell.row, nNext, m_gxCurrentCell.row, m_gxCurrentCell.col))
						return new GXCell(cell.row, nNext);
				}
				return cell;
			}
			case	KeyEvent.VK_DOWN :
			{
				// ROLL DOWNWARD UNTIL THE END OF GRID
				for(nNext=cell.row+1; nNext < getRowCount(); nNext++)
				{
					gxcell = isCellBeCovered(nNext, cell.col);
					if(gxcell != null && gxcell.row > cell.row
							&& canSelectCurrentCell(true, gxcell.row, gxcell.col, m_gxCurrentCell.row, m_gxCurrentCell.col))
						return gxcell;
					if(gxcell == null && getRowHeight(nNext) > 0 && ! isRowHidden(nNext)
							&& canSelectCurrentCell(true, nNext, cell.col, m_gxCurrentCell.row, m_gxCurrentCell.col))
						return new GXCell(nNext, cell.col);
				}
				return cell;
			}
			case	KeyEvent.VK_UP   :
			{
				// ROLL UPWARD TO THE BEGINNING OF THE GRID
				for(nNext=cell.row-1; nNext>=getHeaderRows(); nNext--)
				{
					gxcell = isCellBeCovered(nNext, cell.col);
					if(gxcell != null && gxcell.row < cell.row
							&& canSelectCurrentCell(true, gxcell.row, gxcell.col, m_gxCurrentCell.row, m_gxCurrentCell.col))
						return gxcell;
					if(gxcell == null && getRowHeight(nNext) > 0 && canSelectCurrentCell(true, nNext, cell.col, m_gxCurrentCell.row, m_gxCurrentCell.col))
						return new GXCell(nNext, cell.col);
				}
				return cell;
			}
			case	KeyEvent.VK_PAGE_DOWN:
			{
				int nFrozenRowHeight = 0;
				int	nFrozenRows = getFrozenRows();
				for (i=0; i<nFrozenRows; i++)
					nFrozenRowHeight += getRowHeight(i);

				// Page down starts at the last visible row and adds row heights until one screen
				// is used, which is the grid height minus the horizontal scrollbar and the frozen
				// rows. Example: 400 - 16 - 20 gives a budget of 364 pixels.
				nNext=getLastVisibleRow(); // going forward a window.

				i = 0;
				// The search then goes down from the row where the budget ran out.
				while(nNext < getRowCount() && i < m_nGridHeight - getHScrollbar().bounds().height - nFrozenRowHeight)
				{
					i += getRowHeight(nNext);
					nNext++;
				}
				nNext--;
				for(i=nNext; i < getRowCount(); i++)
				{
					gxcell = isCellBeCovered(i, cell.col);

					if(gxcell != null && gxcell.row > cell.row
						&& canSelectCurrentCell(true, gxcell.row, gxcell.col, m_gxCurrentCell.row, m_gxCurrentCell.col))
						return gxcell;
					
					if(gxcell == null && getRowHeight(i) >0 &&  ! isRowHidden(i)
						&& canSelectCurrentCell(true, i, cell.col, m_gxCurrentCell.row, m_gxCurrentCell.col))
						return new GXCell(i, cell.col);
				}
				// no selectable row below: continue with the page up search
			}
			// With no selectable row below, page down continues into this page up search.
			case	KeyEvent.VK_PAGE_UP :
			{
				int nFrozenRowHeight = 0;
				int	nFrozenRows = getFrozenRows();
				for (i=0; i<nFrozenRows; i++)
					nFrozenRowHeight += getRowHeight(i);

				// Page up walks back from the top row by one screen of heights and then searches
				// upward to the first non-header row.
				nNext=getTopRow(); // going back a window.
				
				i = 0;
				while(nNext > 0 && i < m_nGridHeight - getHScrollbar().bounds().height - nFrozenRowHeight)
				{
					i += getRowHeight(nNext);
					nNext--;
				}
				nNext++;
				for ( i = nNext; i >= getHeaderRows() ; i--)
				{
					gxcell = isCellBeCovered(i, cell.col);
					if(gxcell!= null && gxcell.row < cell.row
						&& canSelectCurrentCell(true, gxcell.row, gxcell.col, m_gxCurrentCell.row, m_gxCurrentCell.col))
						return gxcell;
					
					if(gxcell==null && getRowHeight(i) > 0
						&& canSelectCurrentCell(true, i, cell.col, m_gxCurrentCell.row, m_gxCurrentCell.col))
						return new GXCell(i, cell.col);
				}
				break;
			}
		}
		return gxcell;
	}
	/**
	 * Moves the current cell to a non-header cell inside the grid. It refuses when the leave event
	 * is vetoed or the old control does not deactivate. The current cell object is updated in
	 * place and activated without enabling its control.
	 */
	public	boolean moveTo( int row, int col)
	{
		if(row < getHeaderRows() || row >= getRowCount())
			return false;
		if(col < getHeaderCols() || col >= getColCount())
			return false;
		GXCell cell = getCurrentCell();
		// The veto and deactivation checks run before any state changes, so a refusal leaves the
		// old cell fully active.
		if(! onLeftCurrentCell(cell.row, cell.col))
			return false;

		if(!deactiveCurrentCell())
			return false;
		// The active style object is reused and cleared before being refilled from the target
		// cell.
		if(m_gxStCurrentCell == null)
			m_gxStCurrentCell = getStyleObject();
		else
			m_gxStCurrentCell.clearAllIncludes();

		getStyleRowCol(row, col, m_gxStCurrentCell);

		if(m_gxCurrentCell == null)
			m_gxCurrentCell =new GXCell(row, col);
		else
		{
			m_gxCurrentCell.row = row;
			m_gxCurrentCell.col = col;
		}

		//////// UPDATE ROW HEADERS AND COL HEADERS
		try
		{
			Graphics g = getGraphics();
			if(g != null)
			{
				 updateHeaders (g);
				 g.dispose();
			}
		}
		catch (Exception e) {}
		///////////////////////////
		try
		{
			activateCurrentCell(false);
		}
		catch( Exception e){}

		m_awtComponent = m_gxStCurrentCell.getControl();

		onCurrentCellChanged(row, col);
		// the moved-to cell becomes the anchor of later range selections
		m_gxFirstSelectedCell = m_gxCurrentCell;
		return true;
	}
	/**
	 * Moves within the current column.
	 */
	public	boolean moveTo( int row)
	{
		return moveTo(row, m_gxCurrentCell.col);
	}
	/**
	 * Commits and hides the current cell's control. An invalid current cell gives false. An
	 * exception during the commit is logged and counts as failure. Only on success does the cell
	 * become m_gxPreviousCell.
	 */
	public synchronized boolean deactiveCurrentCell()
	{
		GXCell	cell = getCurrentCell();
		boolean	bSuccess = false;
		if(cell.isValid())
		{
			try
			{
				bSuccess = onDeactiveCurrentCell();	
			}
			catch (Exception ex)
			{
				GXDebug.msg("deactive " + ex.toString());
			}
			if(bSuccess)
			{
				m_gxPreviousCell.row = cell.row;
				m_gxPreviousCell.col = cell.col;
			}
		}
		return bSuccess;
	}

	/**
	 * Writes a visible control's edit back to the grid. With no showing control, or a read-only
	 * cell, there is nothing to commit and the result is true. A style without an included control
	 * gives false, which setCurrentCell reports as a failed deactivation.
	 */
	protected synchronized boolean onDeactiveCurrentCell()
	{
		GXStyle	style = getCurrentCellStyle();
		GXCell cell = getCurrentCell();
		
		Component	comp = getAwtComponent();
		if (comp == null || ! comp.isShowing())
			return true;

		if (isReadOnly() || (style != null && style.getIncludeReadOnly() && style.getReadOnly()))
			return true;

		if (style != null && style.getIncludeControl())
		{
			GXControl control = style.getControl();

			// A control that rejects its content keeps the cell active, which blocks mouse and
			// keyboard moves.
			if (! control.onValidate())
				return false;

			// Only a modified control's content is stored. Value, choice, user attributes and data
			// are copied onto the cell's stored style and saved as a one-cell range.
			if(control.getModify())
			{

				control.onSetGXStyle(style, false);
				// If the current cell is in grid, copy all the modified value to it.
				GXStyle	s = getStyleObject();

				// If no stored style exists, a fresh pooled style receives the edited fields.
				if (! getStyleRowCol(cell.row,cell.col, s, GXStyle.coMtCopy))
					s = getStyleObject();
				
				if (style.getIncludeValue())
					s.setValue(style.getValue(), false);
				if (style.getIncludeChoice())
					s.setChoice(style.getChoice(), false);

				if (style.getIncludeUserAttrs())
					s.setUserAttrs(style.getUserAttrs());
				if (style.getIncludeData())
					s.setData(style.getData());

				GXRange	range = new GXRange(cell.row, cell.col, cell.row, cell.col);
				setStyleRange(range, s, GXStyle.coMtCopy, 0);
				// might be repainted by the head of setStyleRange.

				s.clearAllIncludes();
				recycleStyleObject(s);
				// After storing, the mergeCell hook and then CELL_VALUE_CHANGED run.
				mergeCell(cell.row, cell.col);

				// CELL_VALUE_CHANGED is sent only when the content was actually modified.
				SydaVioEvent e = new SydaVioEvent(this, SydaVioEvent.CELL_VALUE_CHANGED, cell);
				processSydaVioEvent(e);
			}

			// GXExControl objects release focus through their own method, and other components are
			// hidden.
			if(control instanceof GXExControl)
				((GXExControl) control).doLoseFocus();
			else if( control instanceof Component)
				((Component) control).setVisible(false);

			return true;
		}
		return false;
	}

	/**
	 * Hook called after a modified cell is stored. It does nothing here.
	 */
	protected	synchronized void	mergeCell(int nRow, int nCol)
	{
	}

	/**
	 * Saves a style to one cell with copy semantics and without repainting.
	 */
	protected void onSaveStyle(int nRow, int nCol, GXStyle style, int mt)
	{
		GXRange	range = new GXRange(nRow, nCol, nRow, nCol);
		setStyleRange(range, style, GXStyle.coMtCopy, 0, false);
	}

	/**
	 * The previous cell's headers are repainted first and the current cell's last, so a header
	 * they share ends up marked as current.
	 */
	protected void updateHeaders(Graphics g)
	{
		updateHeaders(g, false);
		updateHeaders(g, true);
	}
	/**
	 * Only cells past row 0 and column 0 have headers to refresh. The previous cell's header is
	 * redrawn only when its row or column differs from the current one. Painting exceptions are
	 * ignored.
	 */
	protected void updateHeaders(Graphics g, boolean bCurrentHeader)
	{
		// Repaint the headers of the previous or the current cell
		GXCell	cell;
		if (bCurrentHeader)
			cell = m_gxCurrentCell;
		else
			cell = m_gxPreviousCell;
		try
		{
			if (cell != null && cell.row > 0 && cell.col > 0)
			{
				if(getMarkCurRow() && (bCurrentHeader || m_gxCurrentCell.row != m_gxPreviousCell.row))
				{
					if(getHeaderCols()>0)
						updateHeader(g, cell.row, 0, bCurrentHeader);
				}
				if(getMarkCurCol() && (bCurrentHeader || m_gxCurrentCell.col != m_gxPreviousCell.col))
				{
					if(getHeaderRows()>0)
						updateHeader(g, 0,cell.col, bCurrentHeader);
				}
			}
		}
		catch (Exception e) {}
	}
	
	/**
	 * Paints one header cell. Non-current headers get a raised 3D frame when 3D buttons are on,
	 * while the current header is drawn flat. A selected current header is inverted in XOR.
	 */
	protected void updateHeader( Graphics g, int nRow, int nCol, boolean bCurrentHeader)
	{
		GXCell	cell = isCellBeCovered(nRow, nCol);
		GXStyle head = getStyleObject();
		
		if(cell == null)
			getStyleRowCol(nRow, nCol, head);
		else
			getStyleRowCol(cell.row, cell.col, head);
		if (get3DButtons() && ! bCurrentHeader)
			head.setDraw3dFrame(GXStyle.co3dFrameRaised);
		else
			head.setDraw3dFrame(GXStyle.co3dFrameNone);

		if(cell == null)
		{
			Rectangle r = calcRectFromRowCol(nRow, nCol);
			if (isBaseStyleUsed())
				head.loadBaseStyle();
			head.doPaint( g, r, nRow, nCol);
			if(isCellBeSelected(nRow, nCol) && bCurrentHeader)
			{
				g.setColor(getBackground());
				g.setXORMode(getSelectionRectColor());
				g.fillRect(r.x, r.y, r.width, r.height);
				g.setPaintMode();
			}
		}
		else
		{
			// A covered header is painted over its covering cell's rectangle, one pixel smaller on
			// any side where grid lines are not drawn.
			Rectangle r = calcRectFromRowCol(cell.row, cell.col);
			// expend style.
			if(! getDrawVLine())
				r.width--;
			if(! getDrawHLine())
				r.height--;
			if (isBaseStyleUsed())
				head.loadBaseStyle();
			head.doPaint( g, r, cell.row, cell.col);

			if(isCellBeSelected(cell.row, cell.col) && bCurrentHeader)
			{
				// XOR, Reverse Video
				g.setColor(getBackground());
				g.setXORMode(getSelectionRectColor());
				g.fillRect(r.x, r.y, r.width, r.height);
				g.setPaintMode();

			}
		}
		head.clearAllIncludes();
		recycleStyleObject(head);
	}
	/**
	 * Fires LEAVE_CURRENT_CELL and allows the move. An override returning false keeps the current
	 * cell for both mouse and keyboard moves.
	 */
	protected	boolean onLeftCurrentCell(int nRow, int nCol)
	{
		SydaVioEvent e = new SydaVioEvent(this, SydaVioEvent.LEAVE_CURRENT_CELL, new GXCell(nRow, nCol));
		processSydaVioEvent(e);
		return true;
	}
	/**
	 * Fired after every completed move of the current cell.
	 */
	protected	void onCurrentCellChanged(int nRow, int nCol)
	{
		SydaVioEvent e = new SydaVioEvent(this, SydaVioEvent.CURRENT_CELL_CHANGED, new GXCell(nRow, nCol));
		processSydaVioEvent(e);
	}

	public	void	setAutoScroll(boolean	bAutoScroll)
	{	
		getParam().getProperties().setAutoScroll(bAutoScroll);
	}
	public	boolean	isAutoScroll()
	{
		return getParam().getProperties().isAutoScroll();
	}

	/**
	 * Scrolls so that the cell at nRow, nCol is visible, adjusting each scrollbar value by the
	 * offset from the top row or left column and clamping it to the scrollbar's range.
	 */
	public void scrollToView(int nRow, int nCol)
	{
		int	nLastVisibleRow = getLastVisibleRow();
		int	nLastVisibleCol = getLastVisibleCol();
		{
			Scrollbar	scrH = getHScrollbar();
			Scrollbar	scrV = getVScrollbar();

			// Example: a scrollbar value of 10 with top row 12 and target row 8 gives 10 - 12 + 8
			// = 6.
			if(isRowHidden(nRow))
			{
				int nValue = scrV.getValue() - getTopRow() + nRow;
				if(nValue <= scrV.getMinimum())
					nValue = scrV.getMinimum();
				scrV.setValue(nValue);

				scroll(Scrollbar.VERTICAL, nValue);
				onTopRowChanged(nValue);
			}

			// Example: a scrollbar value of 10 with last visible row 20 and target row 25 gives 10
			// + 25 - 20 + 1 = 16.
			if(nRow > nLastVisibleRow - 1 )
			{
				int nValue = scrV.getValue() + nRow - nLastVisibleRow + 1;
				if(nValue > scrV.getMaximum() || nRow == getRowCount())
					nValue = scrV.getMaximum();
				scrV.setValue(nValue);
				scroll(Scrollbar.VERTICAL, nValue);
				onTopRowChanged(nValue);
			}

			// Columns follow the same rules as rows, using the left column and last visible
			// column.
			if( isColHidden(nCol) )
			{
				int nValue = scrH.getValue() - getLeftCol() + nCol;
				if(nValue <= scrH.getMinimum())
					nValue = scrH.getMinimum();
				scrH.setValue(nValue);

				scroll(Scrollbar.HORIZONTAL, nValue);
				onLeftColChanged(nValue);
			}
			if( nCol > nLastVisibleCol - 1 )
			{
				int	nValue = scrH.getValue() + nCol - nLastVisibleCol + 1;
				if(nValue > scrH.getMaximum())
					nValue = scrH.getMaximum();
				scrH.setValue(nValue);
				scroll(Scrollbar.HORIZONTAL, nValue);
				onLeftColChanged(nValue);
			}
		}
	}

	/**
	 * Lets the superclass handle the new left column before LEFT_COL_CHANGED is sent to listeners.
	 */
	protected void onLeftColChanged(int nLeftCol)
	{
		// override for changing left column.
		super.onLeftColChanged(nLeftCol);
		SydaVioEvent e = new SydaVioEvent(this, SydaVioEvent.LEFT_COL_CHANGED, new Integer(nLeftCol));
		processSydaVioEvent(e);
	}
	protected void onTopRowChanged(int nTopRow)
	{
		// override for changing top row.
		super.onTopRowChanged(nTopRow);
		SydaVioEvent e = new SydaVioEvent(this, SydaVioEvent.TOP_ROW_CHANGED, new Integer(nTopRow));
		processSydaVioEvent(e);
	}

	// FOCUS RECT TYPE
	public	static	int	nNorm = 1;
	/**
	 * nNorm frames the current cell. nEXLLike frames the whole selection when it holds the current
	 * cell, with a double border and a small square handle. The type is kept per instance.
	 */
	public	static	int	nEXLLike = 2;
	int		m_nFocusRectType = nNorm;
	public	void	setFocusRectType(int nType)
	{
		m_nFocusRectType = nType;
	}
	public	int		getFocusRectType()
	{
		return m_nFocusRectType;
	}
	public	void	setFocusRectColor(Color color)
	{
		m_gxParam.getProperties().setColor(GXProperties.colorFocusRect, color);
	}
	public	Color	getFocusRectColor()
	{
		return m_gxParam.getProperties().getColor(GXProperties.colorFocusRect);
	}

	/**
	 * Draws the focus frame around the current cell or, in the Excel-like style, around the
	 * selection.
	 */
	protected	void	paintFocusRect(Graphics g)
	{   
		// Without grid focus, the frame is drawn only while the current cell's control is on
		// screen.
		if (! m_bHasFocus)
		{
			if (getAwtComponent() == null || ! getAwtComponent().isShowing())
				return;
		}
		// The frame is drawn for a visible non-header current cell, or in the Excel-like style
		// when the selection reaches past the headers and the top-left of the view.
		boolean	bPaint = ((m_gxCurrentCell.isValid()
								&& isVisibleCell(m_gxCurrentCell)
								&& m_gxCurrentCell.row >= getHeaderRows()
								&& m_gxCurrentCell.col >= getHeaderCols())
							|| (getFocusRectType() == nEXLLike 
								&& m_gxSelectionRange != null
								&& m_gxSelectionRange.bottom >= Math.max(getHeaderRows(), m_nTopRow)
								&& m_gxSelectionRange.right >= Math.max(getHeaderCols(), m_nLeftCol)));
		if (bPaint)
		{
			Rectangle r = (getFocusRectType() == nEXLLike
							&& m_gxSelectionRange != null
							&& m_gxSelectionRange.isValid()
							&& m_gxSelectionRange.isCellInRange(m_gxCurrentCell.row, m_gxCurrentCell.col)) 
								?
								calcRectFromRange(m_gxSelectionRange)
								:
								calcRectFromRowCol(m_gxCurrentCell.row, m_gxCurrentCell.col);
			g.setColor(getFocusRectColor());
			g.drawRect(r.x, r.y, r.width-1, r.height-1);
			// The handle is a 5 by 5 square at the bottom-right corner with a background outline.
			// Example: a frame at (100,50) sized 80 by 20 fills the square from (178,68).
			if (getFocusRectType() == nEXLLike)
			{
				g.drawRect(r.x-2, r.y-2, r.width+3, r.height+3);
				g.fillRect(r.x+r.width-2, r.y+r.height-2, 5, 5);
				g.setColor(getBackground());
				g.drawRect(r.x+r.width-3, r.y+r.height-3, 7, 7);
			}
		}
	}
	/**
	 * Inverts selected cells in XOR within the clip area. It walks rows and columns from 0, stops
	 * past the clip or the component size, and leaves the current cell uninverted.
	 */
	protected	void	paintSelectionRange(Graphics g)
	{
		if((m_gxSelectionRange == null || ! m_gxSelectionRange.isValid())
			&& m_gxRangeList.size() ==0)
			return;

		Rectangle	clipRect = g.getClipBounds();
		Dimension	d = getSize();
		int	rowCount = m_gxParam.getData().getRowCount();
		int	colCount = m_gxParam.getData().getColCount();
		int	y, x, height, width, r, c;

		g.setColor(getBackground());
		g.setXORMode(getSelectionRectColor());

		// DRAW SELECTED CELL WITHOUT FRAME
		x = getInsets().left;
		y = getInsets().top;
		width = 0 ;
		height = 0 ;

		for(r=0; r<rowCount && y < d.height; r++)
		{
			x = getInsets().left;
			width = 0;

			// The first hidden row met sets the loop to continue at the top row, and the first
			// hidden column met sets it to continue at the left column.
			if(isRowHidden(r))
			{
				r = m_nTopRow-1;
			}
			else	// NOT HIDDEN
			{
				y += height;
				height = getRowHeight(r);

				// CLIP
				if(y > clipRect.y + clipRect.height)
					break;
				if(y + height >= clipRect.y && y <= clipRect.y + clipRect.height)
				{
					for(c=0; c<colCount && x < d.width; c++)
					{
						if(isColHidden(c))
						{
							c = m_nLeftCol-1;
						}
						else	// NOT HIDDEN
						{
							x += width;
							width = getColWidth(c);
							// CLIP
							if(x > clipRect.x + clipRect.width)
								break;
							// Cells are filled one pixel short on each side so grid lines stay
							// visible.
							if(x + width >= clipRect.x && x <= clipRect.x+clipRect.width)
							{
								// the current cell is drawn without XOR
								if( (isCellBeSelected(r, c))
									&& ! (new GXCell(r,c).equals(m_gxCurrentCell)) )
									g.fillRect(x, y, width-1, height-1);
							}
						} // END NOT HIDDEN, COL
					}
				}
			}

		}
		g.setPaintMode();

	}

	/**
	 * Keeps the current control over its cell after scrolling or resizing.
	 */
	protected	synchronized	void	onMoveCurControl()
	{
		// MOVE THE CURRENT AWT-CONTROL
		Component	curComp = getAwtComponent();
		if(curComp != null)
		{
			if(isVisibleCell(getCurrentCell()))
			{
				Rectangle	r = calcRectFromRowCol(m_gxCurrentCell.row, m_gxCurrentCell.col);
				curComp.setBounds(r.x, r.y, r.width, r.height);
			}
			else
			{
				// When the cell is out of view, the control is moved off the component's area and
				// the grid takes focus with focus handling suspended, so the move does not trigger
				// a commit.
				curComp.setLocation(getSize().width, getSize().height);
				setProcessFocusEvent(false);
				requestFocus();
				setProcessFocusEvent(true);
			}
		}
	}

	/**
	 * Only the active range counts. The ranges kept in m_gxRangeList are not checked here.
	 */
	protected boolean	isCellBeSelected(int nRow, int nCol)
	{
		GXRange gxRange = m_gxSelectionRange;
		if(gxRange.isValid() && gxRange.isCellInRange(nRow, nCol))
			return true;
		return false;
	}

	/**
	 * Control hooks that accept by default. Subclasses override them to react to buttons, lists,
	 * spinners, date and time fields, checkboxes and text changes in a cell.
	 */
	protected	boolean	onClickedButton(int nRow, int nCol)
	{
		return true;
	}
	protected	boolean	onClickedListBox(int nRow, int nCol)
	{
		return true;
	}
	protected	boolean	onClickedComboBox(int nRow, int nCol)
	{
		return true;
	}
	protected	boolean	onClickedSpinner(int nRow, int nCol)
	{
		return true;
	}
	protected	boolean	onMaskEditModified(int nRow, int nCol)
	{
		return true;
	}
	protected	boolean onTextModified(int nRow, int nCol)
	{
		return true;
	}

	protected	boolean	onClickedDateField(int nRow, int nCol)
	{
		return true;
	}
	protected	boolean	onClickedTimeField(int nRow, int nCol)
	{
		return true;
	}
	protected	boolean	onClickedCurrencyField(int nRow, int nCol)
	{
		return true;
	}

	protected	boolean	onClickedCheckbox(int nRow, int nCol)
	{
		return true;
	}
	/**
	 * Double-clicking a resize edge restores a hidden neighbour. With the column-resize cursor, a
	 * width-0 column left of the cell gets the default width, and with the row-resize cursor the
	 * row above gets the default height.
	 */
	protected	boolean	onDoubleClicked(int nRow, int nCol)
	{
		m_bDoubleClicked = true;

		// double click on a resize grip restores a hidden column or row
		if (m_nCursorType == Cursor.W_RESIZE_CURSOR)
		{
			// Example: a double click on column 5's left edge, where column 4 has width 0, gives
			// column 4 the default width.
			if(getColWidth(nCol-1) == 0)
			{
				storeColWidth(nCol-1, getDefaultColWidth());
				repaint();
			}
		}
		else if (m_nCursorType == Cursor.N_RESIZE_CURSOR)
		{
			if(getRowHeight(nRow-1) == 0)
			{
				storeRowHeight(nRow-1, getDefaultRowHeight());
				repaint();
			}
		}
		return true;
	}

	/**
	 * Listeners receive every event that processSydaVioEvent sends.
	 */
	Vector	sydaVioListener=new Vector(10);

	public void addSydaVioListener(SydaVioListener l)
	{
		sydaVioListener.addElement(l);
	}
	public void removeSydaVioListener(SydaVioListener l)
	{
		sydaVioListener.removeElement(l);
	}

	/**
	 * Takes a snapshot of the listeners under the vector's lock and calls them outside it, on the
	 * caller's thread, so a listener may add or remove listeners while being notified.
	 */
	public void processSydaVioEvent(SydaVioEvent e)
	{
		SydaVioListener[] listener;
		synchronized (sydaVioListener)
		{
			listener = new SydaVioListener[sydaVioListener.size()];
			for (int i = 0; i < listener.length; i++)
				listener[i] = (SydaVioListener)sydaVioListener.elementAt(i);
		}
		for (int i = 0; i < listener.length; i++)
			listener[i].onSydaVioEvent(e);
	}

	// Arrays of height/width are used to set height/width of each inserted row/col.
	public boolean insertCols(int nFromCol, int nCount, int[] anWidthArray, int flags, int ctCmd)
	{
		// Widths are applied only after the insertion succeeded, and the array needs at least
		// nCount entries. Example: insertCols(3, 2, {50, 70}, ...) makes new column 3 50 wide and
		// column 4 70 wide.
		if (storeInsertCols(nFromCol, nCount))
		{
			if (anWidthArray!=null)
			{
				for(int n=0;n<nCount;n++)
				{
					storeColWidth(nFromCol+n,anWidthArray[n]);
				}
				return true;
			}
			else
				return true;
		}
		else
			return false;
	}
	/**
	 * Removes columns through storeRemoveCols and returns its result.
	 */
	public boolean removeCols(int nFromCol, int nToCol, int flags, int ctCmd)
	{
		return storeRemoveCols(nFromCol, nToCol);
	}
	public boolean insertRows(int nFromRow, int nCount, int[] anHeightArray, int flags, int ctCmd)
	{
		if (storeInsertRows(nFromRow, nCount))
		{
			if (anHeightArray!=null)
			{
				for(int n=0;n<nCount;n++)
				{
					storeRowHeight(nFromRow+n,anHeightArray[n]);
				}
				return true;
			}
			else
				return true;
		}
		else
			return false;
	}
	public boolean removeRows(int nFromRow, int nToRow, int flags, int ctCmd)
	{
		return storeRemoveRows(nFromRow, nToRow);
	}
	/**
	 * Row and column moves go straight to the storage layer with their range and destination.
	 */
	public boolean moveCols(int nFromCol, int nToCol, int nDestCol, int nFlags, int ctCmd)
	{
		return storeMoveCols(nFromCol, nToCol, nDestCol);
	}
	public boolean moveRows(int nFromRow, int nToRow, int nDestRow, int nFlags, int ctCmd)
	{
		return storeMoveRows(nFromRow, nToRow, nDestRow);
	}
	/**
	 * Floating and merging accept every range here and report success.
	 */
	public boolean  setFloatCellRowCol(GXRange rg, boolean bSet, int nCmdType)
	{
		return true;
	}
	public boolean  setMergeCellRowCol(GXRange rg, boolean bSet, int nCmdType)
	{
		return true;
	}

}
