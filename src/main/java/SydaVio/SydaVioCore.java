/*
 * Extends the grid core with an undo/redo history, extra cell controls, covered, merged and
 * floating spans, drag and drop, a clipboard, find/replace, printing and header labels. Edits
 * capture what they overwrite, apply the change, then pass an inverse GXCmd to AddCommand, where
 * ctCmd 0 (fresh, clears redo) and 3 (redone) go to the undo list and other values to the redo
 * list. undo and redo pop a command and run it with type 2 or 3, read-only locking lifted. Merge
 * and float spans sit in two pools mirrored by range lists, shifted together with the covers by
 * updateCovers.
 */
package SydaVio;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.PrintGraphics;
import java.awt.PrintJob;
import java.awt.Rectangle;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.util.Vector;

import ob.text.Text;

/**
 * SydaVio.<br>
 * 在Core之上加入撤消/重做命令、单元格控件、覆盖/合并/浮动单元格、剪贴板和打印功能的Grid类。
 */
public class SydaVioCore extends GXCore1 implements ClipboardOwner {
    /**
     * Ids under which registerControls installs the extra cell controls; LABEL is not among the
     * ones registered there.
     */
    public static final int COMBOBOX = 4;
    public static final int LISTBOX = 5;
    public static final int BUTTON = 6;
    public static final int SPINNER = 7;
    public static final int MASKEDIT = 8;
    public static final int LABEL = 9;
    public static final int CHECKBOX = 10;
    public static final int DATEFIELD = 11;
    public static final int TIMEFIELD = 12;
    public static final int CURRENCYFIELD = 13;
    /**
     * 最大可撤消步数
     *
     * <p>
     */
    int m_nUndoLimit; // can undo 20 steps at most

    /**
     * 最大能已撤消的步数，用来决定能重做的个数。
     *
     * <p>
     */
    int m_nRedoLimit; // can redo 20 steps at most

    /**
     * 撤消命令链表
     *
     * <p>
     */
    transient CommandList m_cmdUndoList;
    /**
     * 重做命令链表
     *
     * <p>
     */
    transient CommandList m_cmdRedoList;

    String m_strClip;

    /**
     * The history lists are transient and built here from the limits, so they exist before any
     * edit; AddCommand rebuilds them if they are null after deserialization.
     */
    public SydaVioCore() {
        m_nUndoLimit = 20;
        m_nRedoLimit = 20;
        m_cmdUndoList = new CommandList(m_nUndoLimit);
        m_cmdRedoList = new CommandList(m_nRedoLimit);
        m_FloatCellsRgList = new GXPtrArray();
    }

    /**
     * Fixed starting layout: a 5 by 5 grid, letter column labels (2) and number row labels (1),
     * both grid lines, one header row and column that are also the frozen ones, 3D header buttons
     * and a border. Counts are set before labels because setColLabel and setRowLabel only label
     * columns and rows that already exist.
     */
    public void initVCafe() {
        setRowCount(5);
        setColCount(5);
        setColLabel(2);
        setRowLabel(1);
        setDrawHLine(true);
        setDrawVLine(true);
        setRedoMax(20);
        setUndoMax(20);
        setMarkCurRow(true);
        setMarkCurCol(true);
        setGridLineColor(Color.lightGray);
        setHeaderRows(1);
        setHeaderCols(1);
        setFrozenRows(1);
        setFrozenCols(1);
        set3DButtons(true);
        set3DButtonTextColor(Color.black);
        setBorder(true);
    }

    /**
     * Same history setup as the default constructor, with the row and column counts passed to the
     * core.
     */
    public SydaVioCore(int rows, int columns) {
        super(rows, columns);
        m_nUndoLimit = 20;
        m_nRedoLimit = 20;
        m_cmdUndoList = new CommandList(m_nUndoLimit);
        m_cmdRedoList = new CommandList(m_nRedoLimit);
    }

    /**
     * <br>
     * 注册单元格控件
     */
    public void registerControls() {
        // Core controls come first, then each extra control is created bound to this grid under
        // its id.
        super.registerControls();
        registerControl(new GXComboBox(this), COMBOBOX);
        registerControl(new GXListBox(this), LISTBOX);
        registerControl(new GXButton(this), BUTTON);
        registerControl(new GXSpinner(this), SPINNER);
        registerControl(new GXMaskEdit(this), MASKEDIT);
        registerControl(new GXDateField(this), DATEFIELD);
        registerControl(new GXTimeField(this), TIMEFIELD);
        registerControl(new GXCurrencyField(this), CURRENCYFIELD);
        registerControl(new GXCheckBox(this), CHECKBOX);
    }

    /**
     * Set the debug output to true or false
     *
     * @param bEnabled
     *            true = if debugging output is to be set, false to turn off
     */
    public void setDebugEnabled(boolean bEnabled) {
        GXDebug.setDebugEnabled(bEnabled);
    }

    /**
     * undo a operation
     */
    public boolean Undo() {
        return undo();
    }

    /**
     * An edit in progress is discarded first: when the current cell's control is a showing
     * Component whose content was modified, the edit is cancelled, the current cell's style,
     * position and editor component are reloaded and the cell is scrolled into view. Undo then
     * goes on to the stored history in both cases.
     */
    public boolean undo() {
        GXCell cell = getCurrentCell();
        GXStyle style = getCurrentCellStyle();
        if ((cell != null) && (style != null)) {
            Object o = style.getControl();
            if ((o != null) && (o instanceof Component) && (((Component) o).isShowing())) {
                GXControl gxControl = (GXControl) o;
                boolean bDone = gxControl.getModify();
                if (bDone) {
                    gxControl.onCancelEdit();
                    m_gxStCurrentCell = new GXStyle();
                    getStyleRowCol(cell.row, cell.col, m_gxStCurrentCell);
                    m_gxCurrentCell = new GXCell(cell.row, cell.col);
                    scrollToView(cell.row, cell.col);
                    activateCurrentCell(false);
                    m_awtComponent = m_gxStCurrentCell.getControl();
                }
            }
        }

        // PopCommand hands back the most recent command, or null when nothing is left, which makes
        // undo return false.
        GXCmd lastcmd = m_cmdUndoList.PopCommand();

        // no more command
        if (lastcmd == null) {
            return false;
        }

        // The read-only lock is lifted while the command runs, so read-only cells do not block
        // restoring them, and the previous setting is put back before the result is looked at.
        boolean bOldLock = getParam().isLockReadOnly();
        getParam().setLockReadOnly(false);
        // Type 2 marks an undo run; anything the command records through AddCommand with type 2
        // lands on the redo list, which is how undo feeds redo.
        boolean bExecute = lastcmd.execute(this, 2);
        getParam().setLockReadOnly(bOldLock);
        if (bExecute) {
            return true;
        }
        // A command that fails is pushed back, so the undo list is as it was and the caller gets
        // false.
        m_cmdUndoList.AddCommand(lastcmd);
        return false;
    }

    /**
     * re-do a operation
     */
    public boolean Redo() {
        return redo();
    }

    /**
     * Unlike undo, any modified control on the current cell counts, shown or not, and cancelling
     * that edit ends the call with true without popping a redo command; the next call then redoes.
     */
    public boolean redo() {
        GXCell cell = getCurrentCell();
        GXStyle style = getCurrentCellStyle();
        if ((cell != null) && (style != null)) {
            Object o = style.getControl();
            if (o != null) {
                GXControl gxControl = (GXControl) o;
                boolean bDone = gxControl.getModify();
                if (bDone) {
                    gxControl.onCancelEdit();
                    m_gxStCurrentCell = new GXStyle();
                    getStyleRowCol(cell.row, cell.col, m_gxStCurrentCell);
                    m_gxCurrentCell = new GXCell(cell.row, cell.col);
                    scrollToView(cell.row, cell.col);
                    activateCurrentCell(false);
                    m_awtComponent = m_gxStCurrentCell.getControl();

                    // we cannot continue if the user has made changes to the control.
                    return true;
                }
            }
        }
        GXCmd lastcmd = m_cmdRedoList.PopCommand();

        // no more command
        if (lastcmd == null) {
            return false;
        }
        boolean bLock = getParam().isLockReadOnly();
        getParam().setLockReadOnly(false);
        // Type 3 marks a redo run; AddCommand puts type-3 commands on the undo list without
        // clearing the redo list, so the remaining redo steps stay available.
        boolean bExecute = lastcmd.execute(this, 3);
        getParam().setLockReadOnly(bLock);
        if (bExecute) {
            return true;
        }
        // A failed redo goes back on the redo list and false is returned.
        m_cmdRedoList.AddCommand(lastcmd);
        return false;
    }

    /**
     * get the number of Undo Commands
     */
    public int getUndoCount() {
        return m_cmdUndoList.size();
    }

    /**
     * get the number of Redo Commands
     */
    public int getRedoCount() {
        return m_cmdRedoList.size();
    }

    /**
     * get the limit of UNDO command buffer
     */
    public int getUndoMax() {
        return m_nUndoLimit;
    }

    /**
     * get the limit of Redo command buffer
     */
    public int getRedoMax() {
        return m_nRedoLimit;
    }

    /**
     * set the limit of UNDO command buffer
     */
    public void setUndoMax(int nMax) {
        m_cmdUndoList.setSize(nMax);
    }

    /**
     * set the limit of Redo command buffer
     */
    public void setRedoMax(int nMax) {
        m_cmdRedoList.setSize(nMax);
    }

    /**
     * empty the UNDO command buffer
     */
    public void emptyUndoList() {
        m_cmdUndoList.Clear();
    }

    /**
     * empty the Redo command buffer
     */
    public void emptyRedoList() {
        m_cmdRedoList.Clear();
    }

    /**
     * get a array of columns widths
     */
    public void getArrayWithColWidths(int nFromCol, int nToCol, int[] anWidthArray) {
        // Fills anWidthArray from index 0 with the widths of nFromCol..nToCol; the caller sizes
        // the array to at least nToCol - nFromCol + 1. Example: columns 3 to 5 fill entries 0, 1
        // and 2. When nToCol is below nFromCol the count is zero or less and nothing is written.
        int nCount = nToCol - nFromCol + 1;
        if (anWidthArray == null) {
            return;
        }
        for (int n = 0; n < nCount; n++) {
            anWidthArray[n] = getColWidth(nFromCol + n);
        }
    }

    /**
     * get a array of rows heights
     */
    public void getArrayWithRowHeights(int nFromRow, int nToRow, int[] anWidthArray) {
        // Row counterpart of getArrayWithColWidths: anWidthArray receives heights here, entry n
        // holding row nFromRow + n.
        int nCount = nToRow - nFromRow + 1;
        if (anWidthArray == null) {
            return;
        }
        for (int n = 0; n < nCount; n++) {
            anWidthArray[n] = getRowHeight(nFromRow + n);
        }
    }

    /**
     * Set style of a range of cells.
     */
    public boolean setStyleRange(GXRange range, GXStyle style, int mt, int nType, GXStyle[] styles, int flags,
            int ctCmd, boolean bUpdate) {
        // Snapshots the styles about to be overwritten, lets the core apply the change, and on
        // success records a GXSetStyleRangeCmd holding the snapshot.
        GXStyle[] arOldStyles;
        int nSize;

        if (range == null) {
            return false;
        }
        GXRange oldrange = (GXRange) range.clone();

        // nType 0 is promoted from the range shape: whole columns -1, whole rows -2, whole table
        // -3. Each test needs nType still 0, so the first matching shape wins, and saveOldStyles
        // then keeps column, row or table styles instead of cell styles.
        if ((range.isCols()) && (nType == 0)) {
            nType = -1;
        }

        if ((range.isRows()) && (nType == 0)) {
            nType = -2;
        }

        if ((range.isTable()) && (nType == 0)) {
            nType = -3;
        }

        // Whole-row and whole-column ranges get a real far edge (last column or last row) so the
        // snapshot size is finite; that width-times-height array also has room for the shorter
        // per-column or per-row lists.
        if (range.isRows()) {
            oldrange.right = getColCount() - 1;
        } else if (range.isCols()) {
            oldrange.bottom = getRowCount() - 1;
        }
        nSize = oldrange.getWidth() * oldrange.getHeight();
        arOldStyles = new GXStyle[nSize];
        saveOldStyles(nType, oldrange, arOldStyles);

        // If the core refuses, the snapshot is dropped and nothing is recorded.
        boolean bSuccess = super.setStyleRange(range, style, mt, nType, styles, flags, ctCmd, bUpdate);
        if (!bSuccess) {
            return false;
        }

        // ctCmd 1 skips recording. The command keeps the caller's range and the promoted nType
        // together with the old styles.
        if (ctCmd != 1) {
            if (nType == 0) {
                AddCommand(new GXSetStyleRangeCmd(range, nType, null, arOldStyles), ctCmd);
            } else {
                AddCommand(new GXSetStyleRangeCmd(range, nType, null, arOldStyles), ctCmd);
            }
        }
        return true;
    }

    /*
     * 保存现有的Style
     */
    protected void saveOldStyles(int nType, GXRange range, GXStyle[] arOldStyles) {
        // Per-cell snapshot in row-major order; null marks a cell for which getStyleRowCol
        // reported no style.
        if (nType == 0) {
            for (int nRow = range.top; nRow <= range.bottom; nRow++) {
                for (int nCol = range.left; nCol <= range.right; nCol++) {
                    GXStyle pStyle = new GXStyle();
                    // Example: a range 4 wide starting at (2, 1); cell (3, 3) goes to (3 - 2) * 4
                    // + (3 - 1) = 6.
                    int nIndex = (nRow - range.top) * (range.getWidth()) + (nCol - range.left);
                    if (getStyleRowCol(nRow, nCol, pStyle, GXStyle.coMtCopy, nType)) {
                        arOldStyles[nIndex] = pStyle;
                    } else {
                        arOldStyles[nIndex] = null;
                    }
                }
            }
            return;
        }

        // Column styles are indexed by offset from range.left, e.g. columns 4..6 fill entries
        // 0..2; the row branch below uses offsets from range.top the same way.
        if (nType == -1) {
            for (int nCol = range.left; nCol <= range.right; nCol++) {
                GXStyle pStyle = new GXStyle();
                if (getColStyle(nCol, pStyle)) {
                    arOldStyles[nCol - range.left] = pStyle;
                } else {
                    arOldStyles[nCol - range.left] = null;
                }
            }
            return;
        }

        if (nType == -2) {
            for (int nRow = range.top; nRow <= range.bottom; nRow++) {
                GXStyle pStyle = new GXStyle();
                if (getRowStyle(nRow, pStyle)) {
                    arOldStyles[nRow - range.top] = pStyle;
                } else {
                    arOldStyles[nRow - range.top] = null;
                }
            }
            return;
        }

        // A table snapshot is one style at index 0. Any nType other than 0, -1, -2 or -3 leaves
        // the array untouched.
        if (nType == -3) {
            GXStyle pStyle = new GXStyle();
            if (getTableStyle(pStyle)) {
                arOldStyles[0] = pStyle;
            } else {
                arOldStyles[0] = null;
            }
            return;
        }
    }

    /**
     * Wrappers for the Core setColWidth and setRowHeight that also record an undo command.
     */
    public boolean setRowHeight(int nFromRow, int nToRow, int nHeight, int[] anHeightArray, int flags, int ctCmd) {
        // A zero end row stands for the start row alone, e.g. (4, 0) covers just row 4; an end
        // before the start is rejected before anything is read or changed.
        if (nToRow == 0) {
            nToRow = nFromRow;
        }
        if (nToRow < nFromRow) {
            return false;
        }

        // Old heights are read before the core changes them, so the undo command can restore each
        // row's own height even when one nHeight was applied to the whole range.
        int[] nOldHeights = new int[nToRow - nFromRow + 1];
        getArrayWithRowHeights(nFromRow, nToRow, nOldHeights);
        boolean bSuccess = super.setRowHeight(nFromRow, nToRow, nHeight, anHeightArray, flags, ctCmd);
        if (bSuccess) {
            // Screen and scrollbar refresh come only on success; with ctCmd 1 the change is still
            // shown but not recorded.
            repaint();
            updateScrollbar();
            if (ctCmd != 1) {
                AddCommand(new GXSetRowHeightCmd(nFromRow, nToRow, nOldHeights), ctCmd);
            }
        }
        return bSuccess;
    }

    /**
     * Column counterpart of setRowHeight: a zero end means a single column, widths are captured
     * first and GXSetColWidthCmd holds them for undo.
     */
    public boolean setColWidth(int nFromCol, int nToCol, int nWidth, int[] anWidthArray, int flags, int ctCmd) {
        if (nToCol == 0) {
            nToCol = nFromCol;
        }
        if (nToCol < nFromCol) {
            return false;
        }

        int[] nOldWidths = new int[nToCol - nFromCol + 1];
        getArrayWithColWidths(nFromCol, nToCol, nOldWidths);

        boolean bSuccess = super.setColWidth(nFromCol, nToCol, nWidth, anWidthArray, flags, ctCmd);
        if (bSuccess) {
            repaint();
            updateScrollbar();
            if (ctCmd != 1) {
                AddCommand(new GXSetColWidthCmd(nFromCol, nToCol, nOldWidths), ctCmd);
            }
        }
        return bSuccess;
    }

    /**
     * removeCols
     */
    public boolean removeCols(int nFromCol, int nToCol, int flags, int ctCmd) {
        // Removal is recorded as an insertion of nCount columns at nFromCol carrying the old
        // widths; the store call does the removal, and the widths are the only state captured
        // here.
        boolean bSuccess = true;
        int nCount = nToCol - nFromCol + 1;
        int[] oldWidths = new int[nCount];

        getArrayWithColWidths(nFromCol, nToCol, oldWidths);
        bSuccess = storeRemoveCols(nFromCol, nToCol);
        if (bSuccess) {

            repaint();
            updateScrollbar();

            // save the original column widths for undo
            AddCommand(new GXInsertColsCmd(nFromCol, nCount, oldWidths), ctCmd);
            return true;
        } else {
            return false;
        }
    }

    /**
     * insertCols
     */
    public boolean insertCols(int nFromCol, int nCount) {
        // Defaults: no width array, no flags and ctCmd 0, so the insertion is recorded as a fresh
        // action and clears the redo list.
        return insertCols(nFromCol, nCount, null, 0, 0);
    }

    /**
     * insertCols
     */
    public boolean insertCols(int nFromCol, int nCount, int[] anWidthArray, int flags, int ctCmd) {
        // The inverse removes exactly the inserted block: inserting 3 at column 5 records
        // GXRemoveColsCmd(5, 7). With ctCmd 1 neither repaint nor recording happens, though the
        // core has inserted the columns.
        boolean bSuccess = super.insertCols(nFromCol, nCount, anWidthArray, flags, ctCmd);
        if (bSuccess) {
            if (ctCmd != 1) {
                repaint();
                updateScrollbar();
                AddCommand(new GXRemoveColsCmd(nFromCol, nFromCol + nCount - 1), ctCmd);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * insertCols
     */
    public boolean InsertCols(int nFromCol, int nCount) {
        return insertCols(nFromCol, nCount);
    }

    /**
     * insertRows
     */
    public boolean insertRows(int nFromRow, int nCount) {
        return insertRows(nFromRow, nCount, null, 0, 0);
    }

    /**
     * Same as insertCols for rows: inserting 2 at row 1 records GXRemoveRowsCmd(1, 2), and ctCmd 1
     * skips repaint and recording.
     */
    public boolean insertRows(int nFromRow, int nCount, int[] anHeightArray, int flags, int ctCmd) {
        boolean bSuccess = super.insertRows(nFromRow, nCount, anHeightArray, flags, ctCmd);
        if (bSuccess) {
            if (ctCmd != 1) {
                repaint();
                updateScrollbar();
                AddCommand(new GXRemoveRowsCmd(nFromRow, nFromRow + nCount - 1), ctCmd);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * insertRows
     */
    public boolean InsertRows(int nFromRow, int nCount) {
        return insertRows(nFromRow, nCount);
    }

    /**
     * removeRows
     */
    public boolean removeRows(int nFromRow, int nToRow, int flags, int ctCmd) {
        // Row counterpart of removeCols: heights are captured first, then GXInsertRowsCmd holds
        // them to re-insert nCount rows at nFromRow.
        boolean bSuccess = true;
        int nCount = nToRow - nFromRow + 1;
        int[] oldHeights = new int[nCount];

        getArrayWithRowHeights(nFromRow, nToRow, oldHeights);
        bSuccess = storeRemoveRows(nFromRow, nToRow);

        if (bSuccess) {

            repaint();
            updateScrollbar();
            // save the original row heights for undo
            AddCommand(new GXInsertRowsCmd(nFromRow, nCount, oldHeights), ctCmd);
            return true;
        } else {
            return false;
        }
    }

    /**
     * moveCols
     */
    public boolean moveCols(int nFromCol, int nToCol, int nDestCol, int nFlags, int ctCmd) {
        // The inverse assumes a move to the right leaves the block ending at nDestCol and a move
        // to the left leaves it starting at nDestCol + 1. Example: columns 2..3 moved to 6 now sit
        // at 5..6, so the inverse moves 5..6 to 1; columns 5..6 moved to 1 now sit at 2..3 and
        // move back with destination 6.
        if (storeMoveCols(nFromCol, nToCol, nDestCol)) {
            if (ctCmd != 1) {
                int nCount = nToCol - nFromCol + 1;
                if (nDestCol > nToCol) {
                    AddCommand(new GXMoveColsCmd((nDestCol - nToCol + nFromCol), nDestCol, nFromCol - 1), ctCmd);
                } else {
                    AddCommand(new GXMoveColsCmd(nDestCol + 1, nDestCol + nCount, nToCol), ctCmd);
                }
            }
            repaint();
            return true;
        }
        return false;
    }

    /**
     * moveRows
     */
    public boolean moveRows(int nFromRow, int nToRow, int nDestRow, int nFlags, int ctCmd) {
        // Same inverse arithmetic as moveCols: rows 1..2 moved to 5 end up at 4..5 and are
        // recorded as a move of 4..5 to 0.
        if (storeMoveRows(nFromRow, nToRow, nDestRow)) {
            if (ctCmd != 1) {
                int nCount = nToRow - nFromRow + 1;
                if (nDestRow > nToRow) {
                    AddCommand(new GXMoveRowsCmd(nDestRow - nToRow + nFromRow, nDestRow, nFromRow - 1), ctCmd);
                } else {
                    AddCommand(new GXMoveRowsCmd(nDestRow + 1, nDestRow + nCount, nToRow), ctCmd);
                }
            }
            repaint();
            return true;
        }
        return false;
    }

    /**
     * 是否已有了冻结行。
     */
    public boolean isFrozenRows() {
        // Header rows count toward getFrozenRows, so only rows beyond them mean a freeze: one
        // header and one frozen row, as initVCafe sets, gives false.
        return getFrozenRows() > getHeaderRows();
    }

    /**
     * 是否已有了冻结列。
     */
    public boolean isFrozenCols() {
        return getFrozenCols() > getHeaderCols();
    }

    /**
     * 能否有冻结行。
     */
    public boolean canFreezeRows() {
        // Freezing is offered only while no rows beyond the header are frozen.
        return !isFrozenRows();
    }

    /**
     * 能否有冻结列。
     */
    public boolean canFreezeCols() {
        return !isFrozenCols();
    }

    /**
     * frozenRows
     */
    public void frozenRows() {
        // Freezes the selected whole rows; any other selection is ignored. The undo entry is an
        // unfreeze recorded as a fresh action.
        GXRange range = getSelectRange();
        if ((range == null) || (!range.isRows())) {
            return;
        }
        frozenRows(range.top, range.bottom);
        AddCommand(new GXSetUnfrozenRowsCmd(), 0);
    }

    /**
     * frozenRows
     */
    public void frozenRows(int nFrom, int nTo) {
        // The larger bound is saved as the frozen row index, which unfrozenRows later uses as the
        // move-back target. Example with one header row: rows 5..6 save 6, are moved to
        // destination 0 so they land at rows 1..2, and the frozen count becomes 1 + 2 = 3.
        int nFrozenRow = Math.max(nFrom, nTo);
        // A bound inside the header or past the row count leaves everything unchanged.
        if (nFrozenRow < getHeaderRows() || nFrozenRow > getRowCount()) {
            return;
        }
        m_gxParam.setFrozenRowIndex(nFrozenRow);
        storeMoveRows(nFrom, nTo, (getHeaderRows() - 1));
        setFrozenRows(getHeaderRows() + (nTo - nFrom + 1));
        update();
    }

    /**
     * 设唯一的冻结行。
     */
    public boolean setFrozenRows(int nRow, int nHeaderRows, int nType, int ctCmd) {
        // Any current freeze is undone first so the new count replaces the old freeze.
        if (isFrozenRows()) {
            unfrozenRows();
        }
        setFrozenRows(nRow);
        return true;
    }

    /**
     * 设唯一的冻结列。
     */
    public boolean setFrozenCols(int nCol, int nHeaderCols, int nType, int ctCmd) {
        if (isFrozenCols()) {
            unfrozenCols();
        }
        setFrozenCols(nCol);
        return true;
    }

    /**
     * frozenCols
     */
    public void frozenCols() {
        GXRange range = getSelectRange();
        if ((range == null) || (!range.isCols())) {
            return;
        }
        frozenCols(range.left, range.right);
        AddCommand(new GXSetUnfrozenColsCmd(), 0);
    }

    /**
     * frozenCols
     */
    public void frozenCols(int nFrom, int nTo) {
        int nFrozenCol = Math.max(nFrom, nTo);
        if (nFrozenCol < getHeaderCols() || nFrozenCol > getColCount()) {
            return;
        }
        m_gxParam.setFrozenColIndex(nFrozenCol);
        storeMoveCols(nFrom, nTo, (getHeaderCols() - 1));
        setFrozenCols(getHeaderCols() + (nTo - nFrom + 1));
        update();
    }

    /**
     * unfrozenRows
     */
    public void unfrozenRows() {
        // Reverses frozenRows: index and count drop back to the header, the view starts at the
        // first row after the header, and the frozen block returns. Continuing the frozenRows
        // example: rows 1..2 move to destination 6, which leaves them at 5..6 again.
        int nRowIndex = m_gxParam.getFrozenRowIndex();
        int nHeaderRow = getHeaderRows();
        int nFrozenRow = getFrozenRows();
        m_gxParam.setFrozenRowIndex(nHeaderRow);
        setFrozenRows(nHeaderRow);

        m_nTopRow = nHeaderRow;

        // When the saved index is not past the header, nothing was moved in, so only the counts
        // are reset.
        if (nRowIndex > nHeaderRow) {
            storeMoveRows(nHeaderRow, nFrozenRow - 1, nRowIndex);
        }
        update();
        // Recorded with ctCmd 1, so AddCommand puts the re-freeze on the redo list and leaves the
        // undo list alone.
        AddCommand(new GXSetFrozenRowsCmd(), 1);
    }

    /**
     * unfrozenCols
     */
    public void unfrozenCols() {
        // Column counterpart of unfrozenRows, scrolling back to the first column after the header
        // and moving the frozen block back to the saved column index.
        int nColIndex = m_gxParam.getFrozenColIndex();
        int nHeaderCol = getHeaderCols();
        int nFrozenCol = getFrozenCols();
        m_gxParam.setFrozenColIndex(nHeaderCol);
        setFrozenCols(nHeaderCol);

        m_nLeftCol = nHeaderCol;

        if (nColIndex > nHeaderCol) {
            storeMoveCols(nHeaderCol, nFrozenCol - 1, nColIndex);
        }
        update();
        // As in unfrozenRows, the re-freeze command goes to the redo list.
        AddCommand(new GXSetFrozenColsCmd(), 1);
    }

    /**
     * set the default(base) width and height of columns or rows.
     */
    public boolean setDefaultRowHeight(int nHeight, int flags, int ctCmd) {
        // The previous default is read before storing so GXSetDefaultRowHeightCmd can restore it;
        // a refused value changes and records nothing.
        int nOldHeight = getDefaultRowHeight();
        if (storeDefaultRowHeight(nHeight)) {
            updateScrollbar();
            if (ctCmd != 1) {
                AddCommand(new GXSetDefaultRowHeightCmd(nOldHeight), ctCmd);
            }
            return true;
        }
        return false;
    }

    /**
     * Width counterpart of setDefaultRowHeight.
     */
    public boolean setDefaultColWidth(int nWidth, int flags, int ctCmd) {
        int nOldWidth = getDefaultColWidth();
        if (storeDefaultColWidth(nWidth)) {
            updateScrollbar();
            if (ctCmd != 1) {
                AddCommand(new GXSetDefaultColWidthCmd(nOldWidth), ctCmd);
            }
            return true;
        }
        return false;
    }

    /**
     * AddCommand, by default, clears the RedoCommand List when a new command is added
     * to the UndoBuffer. The user can override this behaviour.
     */
    public void AddCommand(GXCmd cmdNew, int ctCmd) {
        // Only ctCmd 0, a fresh action, clears the redo list; a redone command (3) keeps it so
        // later redo steps survive. The null checks rebuild the transient lists after
        // deserialization, sized from the current limits.
        if ((ctCmd == 0) && (m_cmdRedoList != null)) {
            m_cmdRedoList.Clear();
        }

        // new and redone commands go to the undo list, all others to the redo list
        if ((ctCmd != 0) && (ctCmd != 3)) {
            if (m_cmdRedoList == null) {
                m_cmdRedoList = new CommandList(m_nRedoLimit);
            }
            m_cmdRedoList.AddCommand(cmdNew);
        } else {
            if (m_cmdUndoList == null) {
                m_cmdUndoList = new CommandList(m_nUndoLimit);
            }
            m_cmdUndoList.AddCommand(cmdNew);
        }
    }

    // get total count of covers
    protected int getCoverCount() {
        return m_gxParam.getData().getCoverCount();
    }

    // get cover at index
    protected GXCover getCoverAt(int index) {
        return m_gxParam.getData().getCoverAt(index);
    }

    /**
     * Positions the span from the insets by adding the heights of rows above range.top. When such
     * a row reports hidden, r jumps to getTopRow() - 1, so the loop carries on from getTopRow()
     * and the rows in between add nothing. Height and width sum only the span's non-hidden lines.
     * Example, nothing hidden, left inset 0, column widths 40, 60, 60: columns 1..2 give x 40 and
     * width 60 + 60 - 1 = 119.
     */
    protected Rectangle calcCoverRect(GXRange range) {
        if (range == null) {
            return null;
        }
        int x;
        int y;
        int w = 0;
        int h = 0;

        x = getInsets().left;
        y = getInsets().top;

        for (int r = 0; r < range.top; r++) {
            if (!isRowHidden(r)) {
                y += getRowHeight(r);
            } else {
                r = getTopRow() - 1;
            }
        }
        for (int r = range.top; r <= range.bottom; r++) {
            if (!isRowHidden(r)) {
                h += getRowHeight(r);
            }
        }
        for (int c = 0; c < range.left; c++) {
            if (!isColHidden(c)) {
                x += getColWidth(c);
            } else {
                c = getLeftCol() - 1;
            }
        }
        for (int c = range.left; c <= range.right; c++) {
            if (!isColHidden(c)) {
                w += getColWidth(c);
            }
        }

        // 传出整个待绘制区,不做裁剪
        return new Rectangle(x, y, w - 1, h - 1);
    }

    /**
     * Same position math as the one-argument form, but d also collects the full span size, hidden
     * lines included, so callers can compare it with the visible size in rect. d is only added to,
     * so it must start at zero.
     */
    protected void calcCoverRect(GXRange range, Rectangle rect, Dimension d) {
        if (range == null) {
            return;
        }
        int x;
        int y;
        int w = 0;
        int h = 0;

        x = getInsets().left;
        y = getInsets().top;

        for (int r = 0; r < range.top; r++) {
            if (!isRowHidden(r)) {
                y += getRowHeight(r);
            } else {
                r = getTopRow() - 1;
            }
        }
        for (int r = range.top; r <= range.bottom; r++) {
            d.height += getRowHeight(r);
            if (!isRowHidden(r)) {
                h += getRowHeight(r);
            }
        }
        for (int c = 0; c < range.left; c++) {
            if (!isColHidden(c)) {
                x += getColWidth(c);
            } else {
                c = getLeftCol() - 1;
            }
        }
        for (int c = range.left; c <= range.right; c++) {
            d.width += getColWidth(c);
            if (!isColHidden(c)) {
                w += getColWidth(c);
            }
        }

        // Both full sizes lose 1, matching the w - 1 and h - 1 of rect.
        d.width--;
        d.height--;
        rect.setBounds(x, y, w - 1, h - 1);

        Rectangle r = new Rectangle(getInsets().left, getInsets().top, m_nGridWidth, m_nGridHeight);
        rect = r.intersection(rect);
    }

    /**
     * The current cell becomes the cover's anchor and top-left and the selection's bottom-right
     * corner its end; the cover is recorded as a fresh undoable action.
     */
    public void setCover() {
        if ((m_gxSelectionRange == null) || (!m_gxSelectionRange.isValid())) {
            return;
        }

        GXCell cell = getCurrentCell();

        setCoverCellsRowCol(cell.row, cell.col, m_gxSelectionRange.bottom, m_gxSelectionRange.right, 0, 0);
        // 需要取消选定范围
        m_gxSelectionRange = new GXRange();
        repaint();
    }

    public boolean setCoverCellsRowCol(GXCell cell, GXRange rg, int flags, int ctCmd) {
        // storeCoveredCellsRowCol refuses only a range that is not a cell range, and then nothing
        // is recorded; the inverse uncovers by anchor cell. Any ctCmd, 1 included, reaches
        // AddCommand here.
        if (storeCoveredCellsRowCol(rg, cell)) {
            repaint();
            AddCommand(new GXSetUncoverCellsCmd(cell.row, cell.col), ctCmd);
            return true;
        }
        return true;
    }

    /**
     * Same as the GXCell form, building the range and anchor from the four coordinates.
     */
    public boolean setCoverCellsRowCol(int nRow, int nCol, int nToRow, int nToCol, int flags, int ctCmd) {
        GXRange rg = new GXRange(nRow, nCol, nToRow, nToCol);

        if (storeCoveredCellsRowCol(rg, new GXCell(nRow, nCol))) {
            repaint();
            AddCommand(new GXSetUncoverCellsCmd(nRow, nCol), ctCmd);
            return true;
        }
        return true;
    }

    // set cells uncovered
    public void uncover() {
        // Uncovers whatever cover contains the current cell, recorded as a fresh action.
        GXCell cell = getCurrentCell();
        setUncoverCellsRowCol(cell.row, cell.col, 0, 0);
    }

    // set cells uncovered
    public boolean setUncoverCellsRowCol(int nRow, int nCol, int flags, int ctCmd) {
        GXCover cv = null;

        // Any cell of the cover finds it, not only the anchor; a cell under no cover is a no-op
        // returning true.
        cv = getCoveredCellRowCol(nRow, nCol);

        if (cv == null) {
            return true;
        }
        if (m_gxParam.getData().removeCover(cv.getCell())) {
            // ctCmd 1 skips both repaint and recording; otherwise the command is given the removed
            // cover's range.
            if (ctCmd != 1) {
                repaint();
                GXRange rg = cv.getRange();
                AddCommand(new GXSetCoveredCellsCmd(rg.top, rg.left, rg.bottom, rg.right), ctCmd);
            }
        }
        return true;
    }

    protected GXCover getCoveredCellRowCol(int nRow, int nCol) {
        return getCoveredCellRowCol(nRow, nCol, false);
    }

    // get covered cell, if nRow and nCol is a validate cover cell return the cover, else return null
    protected GXCover getCoveredCellRowCol(int nRow, int nCol, boolean bCell) {
        // Linear scan in storage order; the first cover that matches wins. bCell true matches only
        // the anchor cell, false any cell inside a cover's range.
        int nCount = getCoverCount();
        for (int i = 0; i < nCount; i++) {
            GXCover cover = getCoverAt(i);
            if (bCell) {
                if (cover.getCell().equals(new GXCell(nRow, nCol))) {
                    return cover;
                }
            } else {
                if (cover.getRange().isCellInRange(nRow, nCol)) {
                    return cover;
                }
            }
        }
        return null;
    }

    /**
     * A cover already anchored at the same cell is removed first, so this call leaves one cover at
     * that anchor; covers anchored elsewhere that overlap the range stay as they are.
     */
    public boolean storeCoveredCellsRowCol(GXRange range, GXCell cell) {
        if (!range.isCells()) {
            return false;
        }

        // check for the cover
        GXCover cv = getCoveredCellRowCol(cell.row, cell.col, true);

        if (cv != null) {
            // replace the existing cover
            m_gxParam.getData().removeCover(cv.getCell());
        }

        // create a new cover and add it to the array
        GXCover cover = new GXCover(cell, range);

        m_gxParam.getData().addCover(cover);

        return true;
    }

    /**
     * Anchor and range move together along one axis, in place; a negative nCount moves them up or
     * left.
     */
    protected void updateCover(GXCover cover, int nCount, boolean bShiftVertical) {
        if (bShiftVertical) {
            cover.getCell().row += nCount;
            cover.getRange().top += nCount;
            cover.getRange().bottom += nCount;
        } else {
            cover.getCell().col += nCount;
            cover.getRange().left += nCount;
            cover.getRange().right += nCount;
        }
    }

    // cover
    protected void updateCovers(int nFrom, int nTo, int nDest, int nType, boolean bShiftVertical) {
        // Adjusts spans and covers after lines nFrom..nTo are inserted, deleted or moved (nType),
        // along rows when bShiftVertical. The merge and float range lists are shifted first and
        // both pools rebuilt from them, then covers are shifted by the same rules.
        if (m_FloatCellsRgList == null) {
            m_FloatCellsRgList = new GXPtrArray();
        }
        updateSpanCellsRange(nFrom, nTo, nDest, nType, bShiftVertical, m_FloatCellsRgList);
        updateSpanCellsRange(nFrom, nTo, nDest, nType, bShiftVertical, m_MergeCellsRgList);
        // Reloading after the shift keeps each pool matching its range list.
        getFloatCellsPool().initFromRangeList(m_FloatCellsRgList);
        getMergeCellsPool().initFromRangeList(m_MergeCellsRgList);

        // insert
        if (nType == INSERT) {
            // For INSERT, nTo is the shift amount: a cover anchored at or after nFrom moves by
            // nTo. Example: nFrom 4, nTo 2 moves a cover anchored at row 6 to row 8, while one
            // anchored at row 3 stays even if it reaches past row 4.
            int nCoverCount = getCoverCount();
            for (int i = 0; i < nCoverCount; i++) {
                GXCover cover = getCoverAt(i);
                if (((nFrom <= cover.getCell().row) && bShiftVertical) || ((nFrom <= cover.getCell().col) && !bShiftVertical)) {
                    updateCover(cover, nTo, bShiftVertical);
                }
            }
            return;
        }

        // delete
        if (nType == DELETE) {
            // Covers anchored after nTo move back by the deleted count (the min picks nTo in that
            // branch); covers anchored inside nFrom..nTo are removed; covers anchored before nFrom
            // stay. Example: deleting rows 3..4 moves an anchor at row 7 to row 5.
            int nCoverCount = getCoverCount();
            GXPtrArray pArray = new GXPtrArray();
            for (int i = 0; i < nCoverCount; i++) {
                GXCover cover = getCoverAt(i);
                if ((nTo < cover.getCell().row) && bShiftVertical) {
                    int nShift = Math.min(nTo, cover.getCell().row) - nFrom + 1;
                    updateCover(cover, -nShift, bShiftVertical);
                } else if ((nTo < cover.getCell().col) && !bShiftVertical) {
                    int nShift = Math.min(nTo, cover.getCell().col) - nFrom + 1;
                    updateCover(cover, -nShift, bShiftVertical);
                } else if (((nFrom <= cover.getCell().row) && bShiftVertical) || ((nFrom <= cover.getCell().col) && !bShiftVertical)) {
                    // A cover anchored on a deleted row or column is gathered and removed after
                    // the loop. Removing inside the loop would change the indices being walked.
                    pArray.append(cover);
                }
            }
            for (int i = 0; i < pArray.size(); i++) {
                GXCover cover = (GXCover) pArray.getAt(i);
                m_gxParam.getData().removeCover(cover.getCell());
            }
        }

        // move
        if (nType == MOVE) {
            // Three cases per axis. An anchor inside the block moves with it, by nDest - nFrom + 1
            // going up or nDest - nTo going down. An anchor between nDest and the block shifts
            // down by the block size; one between the block and nDest shifts up by it. Example:
            // rows 2..3 to 6: anchor 2 goes to 5, anchor 5 to 3.
            int nCoverCount = getCoverCount();
            for (int i = 0; i < nCoverCount; i++) {
                GXCover cover = getCoverAt(i);
                if (bShiftVertical) {
                    if ((nFrom <= cover.getCell().row) && (cover.getCell().row <= nTo)) {
                        int nShift;
                        if (nDest < nFrom) {
                            nShift = nDest - nFrom + 1;
                        } else {
                            nShift = nDest - nTo;
                        }
                        updateCover(cover, nShift, true);
                    } else if ((nDest < cover.getCell().row) && (nTo > cover.getCell().row)) {
                        int nShift = nTo - Math.max(cover.getCell().row, nFrom) + 1;
                        updateCover(cover, nShift, true);
                    } else if ((nDest >= cover.getCell().row) && (nFrom < cover.getCell().row)) {
                        int nShift = Math.min(nTo, cover.getCell().row) - nFrom + 1;
                        updateCover(cover, -nShift, true);
                    }
                } else {
                    if ((nFrom <= cover.getCell().col) && (cover.getCell().col <= nTo)) {
                        int nShift;
                        if (nDest < nFrom) {
                            nShift = nDest - nFrom + 1;
                        } else {
                            nShift = nDest - nTo;
                        }
                        updateCover(cover, nShift, false);
                    } else if ((nDest < cover.getCell().col) && (nTo > cover.getCell().col)) {
                        int nShift = nTo - Math.max(cover.getCell().col, nFrom) + 1;
                        updateCover(cover, nShift, false);
                    } else if ((nDest >= cover.getCell().col) && (nFrom < cover.getCell().col)) {
                        int nShift = Math.min(nTo, cover.getCell().col) - nFrom + 1;
                        updateCover(cover, -nShift, false);
                    }
                }
            }
        }
    }

    // 返回包含该单元的Cover区域
    protected GXRange getCoveredRange(GXCell cellCover) {
        // Returns the range of the first cover containing the cell, or null.
        int nCount = getCoverCount();
        for (int i = 0; i < nCount; i++) {
            GXCover cover = getCoverAt(i);
            if (cover.getRange().isCellInRange(cellCover.row, cellCover.col)) {
                return cover.getRange();
            }
        }
        return null;
    }

    /**
     * A float span of more than one column anchored at this cell, or a cover anchored here, yields
     * the whole span's rectangle; other cells, including non-anchor cells inside a span, get their
     * own one-cell rectangle. Float spans are checked first.
     */
    public Rectangle calcRectFromRowCol(int nRow, int nCol) {
        GXRange rg = getFloatedCellRowCol(nRow, nCol, true);
        if ((rg != null) && (rg.left != rg.right)) {
            return calcCoverRect(rg);
        }

        GXCover cv = getCoveredCellRowCol(nRow, nCol, true);
        if (cv != null) {
            return calcCoverRect(cv.getRange());
        }

        return calcRectFromRowCol(nRow, nCol, nRow, nCol);
    }

    /**
     * Returns the anchor of the first cover containing the cell, or null.
     */
    protected GXCell isCellBeCovered(int nRow, int nCol) {
        int nCount = getCoverCount();
        for (int i = 0; i < nCount; i++) {
            GXCover cover = getCoverAt(i);
            if (cover.getRange().isCellInRange(nRow, nCol)) {
                return cover.getCell();
            }
        }
        return null;
    }

    // *********************************************************************
    //
    // @return true:nRow,nCol is covered by the cell :cell false:Otherwise.
    // *********************************************************************
    protected boolean isCellBeCoveredBy(int nRow, int nCol, GXCell cell) {
        // Compares by reference, so cell must be the very GXCell the cover holds, such as one
        // returned by isCellBeCovered; an equal but separate GXCell gives false.
        return ((isCellBeCovered(nRow, nCol) == cell) && (cell != null));
    }

    /**
     * 画覆盖格
     *
     * <p>
     */
    protected void paintCovers(Graphics g) {
        // Paints every cover as one block with its anchor's style, then each range queued in
        // m_rgList, with grid lines around each. One style object is reused and cleared after
        // every block.
        GXStyle style = new GXStyle();
        for (int i = 0; i < getCoverCount(); i++) {
            GXCover cover = getCoverAt(i);

            int nRow = cover.getCell().row;
            int nCol = cover.getCell().col;

            Rectangle rect = calcCoverRect(cover.getRange());

            // Anchor at or below the top row and at or right of the left column: the span is
            // visible from its top-left and is painted straight into its rectangle.
            if ((nRow >= m_nTopRow) && (nCol >= m_nLeftCol)) {
                // normal case
                getStyleRowCol(nRow, nCol, style);
                style.doPaint(g, rect, nRow, nCol);
            } else if ((nRow >= getFrozenRows()) && (nCol >= getFrozenCols())) {
                // cover partly scrolled out of view
                // translate the graphics
                rect = new Rectangle();
                // Anchor scrolled above or left of the view but not frozen: the graphics is
                // clipped to the visible part and shifted by visible minus full size, a negative
                // amount, so the part of the content still in view is what shows. Example: full
                // height 60, visible 20, offset -40.
                Dimension d = new Dimension();

                calcCoverRect(cover.getRange(), rect, d);
                Graphics tg = g.create();
                tg.clipRect(rect.x, rect.y, rect.width, rect.height);
                if (nRow < m_nTopRow) {
                    tg.translate(0, (rect.height - d.height));
                }
                if (nCol < m_nLeftCol) {
                    tg.translate((rect.width - d.width), 0);
                }
                getStyleRowCol(nRow, nCol, style);
                style.doPaint(tg, new Rectangle(rect.x, rect.y, d.width, d.height), nRow, nCol);
                tg.dispose();
            } else {
                // Anchor in frozen rows or columns: the span is painted once in place, and where
                // its full size exceeds the visible height or width a further copy is painted,
                // clipped from the first scrolled row or column and shifted by visible minus full
                // size.
                rect = new Rectangle();
                Dimension d = new Dimension();

                calcCoverRect(cover.getRange(), rect, d);
                Graphics tg = g.create();
                tg.clipRect(rect.x, rect.y, rect.width, rect.height);
                getStyleRowCol(nRow, nCol, style);
                style.doPaint(tg, new Rectangle(rect.x, rect.y, d.width, d.height), nRow, nCol);

                if (d.height > rect.height) {
                    Rectangle ry = calcRectFromRowCol(m_nTopRow, 0);
                    Graphics tgw = tg.create();

                    tgw.clipRect(rect.x, ry.y, d.width, d.height);
                    tgw.translate(0, (rect.height - d.height));
                    style.doPaint(tgw, new Rectangle(rect.x, rect.y, d.width, d.height), nRow, nCol);
                    tgw.dispose();
                }

                if (d.width > rect.width) {
                    Rectangle rx = calcRectFromRowCol(0, m_nLeftCol);

                    tg.clipRect(rx.x, rect.y, d.width, d.height);
                    tg.translate((rect.width - d.width), 0);
                    style.doPaint(tg, new Rectangle(rect.x, rect.y, d.width, d.height), nRow, nCol);
                }
                tg.dispose();
            }

            // 画出Cover区的边界线
            drawGridLines(g, rect.x, rect.y, rect.width, rect.height);
            // Reset so the next block's style lookup starts from an empty style.
            style.clearAllIncludes();
        }

        for (int i = 0; i < m_rgList.size(); i++) {
            GXRange rg = (GXRange) m_rgList.getAt(i);

            Rectangle rect = calcCoverRect(rg);

            if ((rg.top >= m_nTopRow) && (rg.left >= m_nLeftCol)) {
                // normal case
                getStyleRowCol(rg.top, rg.left, style);
                style.doPaint(g, rect, rg.top, rg.left);
            } else {
                // range partly scrolled out of view
                // translate the graphics
                rect = new Rectangle();
                Dimension d = new Dimension();

                calcCoverRect(rg, rect, d);
                Graphics tg = g.create();
                tg.clipRect(rect.x, rect.y, rect.width, rect.height);
                if (rg.top < m_nTopRow) {
                    tg.translate(0, (rect.height - d.height));
                }
                if (rg.left < m_nLeftCol) {
                    tg.translate((rect.width - d.width), 0);
                }
                getStyleRowCol(rg.top, rg.left, style);
                style.doPaint(tg, new Rectangle(rect.x, rect.y, d.width, d.height), rg.top, rg.left);
                tg.dispose();
            }

            // 画出Cover区的边界线
            drawGridLines(g, rect.x, rect.y, rect.width, rect.height);
            style.clearAllIncludes();
        }
        // The queue is emptied on every paint, so ranges must be queued again before each one.
        m_rgList.removeAllElements();
    }

    /**
     * Page variant used by print: positions from the page margins and the page's first row and
     * column, sums every line without a hidden test, and shrinks by 2. Example: left margin 100,
     * page starting at column 3 with columns 3 and 4 each 50 wide: a cover from column 5 starts at
     * x 200.
     */
    protected Rectangle calcCoverRect(GXRange range, GXRange printRange) {
        if (range == null) {
            return null;
        }

        int x = getLeftMargin();
        int y = getTopMargin();
        int w = 0;
        int h = 0;

        for (int r = printRange.top; r < range.top; r++) {
            y += getRowHeight(r);
        }
        for (int r = range.top; r <= range.bottom; r++) {
            h += getRowHeight(r);
        }

        for (int c = printRange.left; c < range.left; c++) {
            x += getColWidth(c);
        }
        for (int c = range.left; c <= range.right; c++) {
            w += getColWidth(c);
        }

        return new Rectangle(x, y, w - 2, h - 2);
    }

    // Drag indication
    transient Rectangle m_rDragRect = new Rectangle();

    // **************************************************************************
    // drag a rectangle which represent the destination cell while drag a row or
    // col
    // **************************************************************************
    public void setDraggingRectColor(Color color) {
        m_gxParam.getProperties().setColor(GXProperties.colorDraggingRect, color);
    }

    public Color getDraggingRectColor() {
        return m_gxParam.getProperties().getColor(GXProperties.colorDraggingRect);
    }

    // drag an image which represent the dragging item after left down to
    // selected
    protected void printDragImg(int x, int y, boolean bDrawNewImg, boolean bEraseOldImg, boolean isCtrlDown) {
        // erase old image
        if (bEraseOldImg) {
            // Drawing the previous image again at oldX, oldY in XOR mode erases it, so oldX, oldY
            // must hold the spot last drawn.
            printDragImgAt(oldX, oldY, isCtrlDown, false);
        }
        oldX = x;
        oldY = y;
        
        if (bDrawNewImg) {
            printDragImgAt(x, y, isCtrlDown, true);
        }
        
        // In a cell drag, a rectangle of the selection's size is drawn at the cell under
        // the mouse, as an outer and inner frame.
        if (m_nDraggingState == coDraggingCells) {
            GXCell cell = calcValidClientRowColFromPt(x, y);
            if ((cell == null) || (!cell.isValid())) {
                // this should not happen
                return;
            }

            // w and h are offsets, not counts: a selection 2 columns wide and 3 rows high gives w
            // 1 and h 2. Without a valid selection the frame is a single cell.
            int w = m_gxSelectionRange.isValid() ? (m_gxSelectionRange.right - m_gxSelectionRange.left) :
                    0;
            int h = m_gxSelectionRange.isValid() ? (m_gxSelectionRange.bottom - m_gxSelectionRange.top) :
                    0;
            GXRange rg = new GXRange(cell.row, cell.col, cell.row + h, cell.col + w);

            Rectangle rDragRect = calcRectFromRange(rg);

            // Same target as before: return before any XOR drawing, since drawing the same frame
            // again would erase it.
            if (rDragRect.equals(m_rDragRect)) {
                return;
            }
            Graphics g = getGraphics();

            if (g != null) {
                g.setColor(getDraggingRectColor());
                // XOR against the background: each frame is an inner rectangle plus an outer one 2
                // pixels further out, and drawing the old pair again removes it.
                g.setXORMode(getBackground());
                if (bEraseOldImg) {
                    g.drawRect(m_rDragRect.x, m_rDragRect.y,
                            m_rDragRect.width - 1, m_rDragRect.height - 1);
                    g.drawRect(m_rDragRect.x - 2, m_rDragRect.y - 2,
                            m_rDragRect.width + 3, m_rDragRect.height + 3);
                }
                m_rDragRect = rDragRect;
                if (bDrawNewImg) {
                    g.drawRect(m_rDragRect.x, m_rDragRect.y,
                            m_rDragRect.width - 1, m_rDragRect.height - 1);
                    g.drawRect(m_rDragRect.x - 2, m_rDragRect.y - 2,
                            m_rDragRect.width + 3, m_rDragRect.height + 3);
                }
                g.dispose();
            }
        }
    }

    /**
     * Whether the last image drawn included the plus sign, so erasing can redraw exactly that
     * image and XOR remove it.
     */
    boolean m_bHasDrawnPlus = false;

    /**
     * Draws, in XOR mode, a 10-pixel box 5 pixels below and right of the pointer; a second call at
     * the same point removes it.
     */
    protected void printDragImgAt(int x, int y, boolean isCtrlDown, boolean bDrawNewImg) {
        Graphics g = getGraphics();
        if (g != null) {
            g.setXORMode(getBackground());
            g.setColor(Color.white);
            g.fillRect(x + 5, y + 5, 10, 10);
            g.setColor(Color.black);
            g.drawRect(x + 5, y + 5, 10, 10);
            
            // While drawing, the plus appears only in a cell drag with Ctrl held, marking a copy.
            // While erasing it is redrawn when it was drawn last time, whatever Ctrl is now.
            if (((m_nDraggingState == coDraggingCells) && 
                    ((isCtrlDown && bDrawNewImg) 
                            || (m_bHasDrawnPlus && !bDrawNewImg)))) {
                g.drawLine(x + 5, y + 10, x + 15, y + 10);
                g.drawLine(x + 10, y + 5, x + 10, y + 15);
            }
            m_bHasDrawnPlus = (isCtrlDown && bDrawNewImg);
            g.dispose();
        }
    }

    // **************************************************************************
    // return false means the dragging cannot start
    // **************************************************************************
    protected boolean onSelDragStart(int nRow, int nCol, int x, int y) {
        // Positive row and column give a cell drag; a header column cell gives a row drag; a
        // header row cell gives a column drag. The corner cannot be dragged.
        if ((nRow > 0) && (nCol > 0)) {
            m_nDraggingState = coDraggingCells;
        } else if (nRow > 0) {
            m_nDraggingState = coDraggingRows;
            GXRange range = getSelectRange();
            if (!onSelDragRowsStart(range.top, range.bottom)) {
                return false;
            }
        } else if (nCol > 0) {
            m_nDraggingState = coDraggingCols;
            GXRange range = getSelectRange();
            if (!onSelDragColsStart(range.left, range.right)) {
                return false;
            }
        } else {
            return false;
        }
        // A cell drag copies the dragged styles to the clipboard at the start, replacing its
        // contents, so the drop pastes styles as they were when the drag began.
        if (m_nDraggingState == coDraggingCells) {
            GXRange rg = getSelectRange();
            if (rg == null || !rg.isValid()) {
                rg = new GXRange(m_gxCurrentCell.row, m_gxCurrentCell.col,
                        m_gxCurrentCell.row, m_gxCurrentCell.col);
            }
            // Row-major, as in copy; without a valid selection this is the current cell alone.
            GXStyle[] styles = new GXStyle[(rg.bottom - rg.top + 1) * (rg.right - rg.left + 1)];
            for (int r = rg.top; r <= rg.bottom; r++) {
                for (int c = rg.left; c <= rg.right; c++) {
                    GXStyle pStyle = new GXStyle();
                    int nIndex = (r - rg.top) * (rg.getWidth()) + (c - rg.left);
                    if (getStyleRowCol(r, c, pStyle, GXStyle.coMtCopy)) {
                        styles[nIndex] = pStyle;
                    } else {
                        styles[nIndex] = null;
                    }
                }
            }
            setClipboard(styles, rg);
        }
        // First image: drawn without erasing, and without the plus because Ctrl is passed as
        // false.
        printDragImg(x, y, true, false, false);
        return true;
    }

    protected boolean onSelDragRowsStart(int nTop, int nBottom) {
        return true;
    }

    protected boolean onSelDragColsStart(int nLeft, int nRight) {
        return true;
    }

    // **************************************************************************
    // return false means you don't want to follow the mouse while dragging rows,
    // columns or
    // cells
    // **************************************************************************
    protected boolean onSelDragMove(int x, int y) {
        return true;
    }

    // **************************************************************************
    // return false means you don't want to go ahead to next operation, but
    // remember to
    // repaint the dragging rectangle by update
    // **************************************************************************
    protected boolean onSelDragRowsMove(int nTop, int nBottom, int nRow) {
        return true;
    }

    protected boolean onSelDragColsMove(int nLeft, int nRight, int nCol) {
        return true;
    }

    // **************************************************************************
    // return value means you have done all needed or you want to go ahead to
    // base operation
    // such as moveTo(nRow, nCol)
    // **************************************************************************
    protected boolean onSelDragDrop(int x, int y, boolean isCtrlDown) {
    	// Erases the last drag image without drawing a new one.
    	printDragImg(x, y, false, true, isCtrlDown);
    	
        GXCell cell = calcValidClientRowColFromPt(x, y);
        int nRow = cell.row;
        int nCol = cell.col;

        GXRange rg = getSelectRange();
        // if the current cell has no focus while rows or cols are moved from the header,
        // the selection range is cleared; fall back to the current cell.
        if ((rg == null) || (!rg.isValid())) {
            if (!(m_nCursorType == Cursor.MOVE_CURSOR)) {
                update();
                return false;
            }
            rg = new GXRange(m_gxCurrentCell.row, m_gxCurrentCell.col,
                    m_gxCurrentCell.row, m_gxCurrentCell.col);
        }

        // A refused row or column drop returns true without moving. && binds tighter than ||, so
        // each hook is asked only for its own drag state.
        if (m_nDraggingState == coDraggingRows
                && !onSelDragRowsDrop(rg.top, rg.bottom, nRow)
                || m_nDraggingState == coDraggingCols
                && !onSelDragColsDrop(rg.left, rg.right, nCol)) {
            return true;
        }

        // Has moved?
        if (rg.isCellInRange(nRow, nCol)) {
            // Dropping inside the source is no move: the frame is forgotten and false returned.
            m_rDragRect = null;
            update();
            return false;
        }

        // Row and column drops use ctCmd 0, so the move is undoable and clears redo.
        if (m_nDraggingState == coDraggingRows) {
            moveRows(rg.top, rg.bottom, nRow, 0, 0);
        } else if (m_nDraggingState == coDraggingCols) {
            moveCols(rg.left, rg.right, nCol, 0, 0);
        } else if (m_nDraggingState == coDraggingCells) {
            GXTransferData data = getClipboardContent();
            GXRange range = new GXRange();
            if (data != null) {
                GXRange rg1 = data.range;
                // The target has the clipboard range's shape anchored at the drop cell. Example:
                // clipboard rows 2..3, columns 1..4 dropped on (6, 2) gives rows 6..7, columns
                // 2..5.
                range = new GXRange(nRow, nCol, nRow + (rg1.bottom - rg1.top),
                        nCol + (rg1.right - rg1.left));
                if (!canPaste(range)) {
                    update();
                    return false;
                }
                // Without Ctrl the drag is a move: source cells are cleared and their merged or
                // floated spans released, before the paste, so a target overlapping the source
                // keeps the pasted cells. With Ctrl it is a copy.
                if (!isCtrlDown && canCut()) {
                    clearCells(rg, false);
                    
                    for (int r = rg.top; r <= rg.bottom; r++) {
                        for (int c = rg.left; c <= rg.right; c++) {
                            GXRange rg2 = getMergedCellRowCol(r, c);
                            
                            if (rg2 != null) {
                            	setMergedCellRowCol(rg2, false);
                            } else {
                            	rg2 = getFloatedCellRowCol(r, c);
                            	
                            	if (rg2 != null) {
                            		setFloatedCellRowCol(rg2, false);
                            	}
                            }
                        }
                    }
                }
                // Pasted through setStyleRange with ctCmd 0, so the drop's style change is
                // undoable; an empty clipboard skips this and keeps the empty range.
                setStyleRange(range, null, GXStyle.coMtOverride, 0, data.m_Styles, 0, 0, true);
            }
            // The drop cell becomes current; a one-cell target leaves no selection, a larger one
            // becomes the selection.
            m_bUpdateRange = false;
            m_gxCurrentCell = new GXCell(nRow, nCol);

            m_gxSelectionRange = ((range.getWidth() <= 1) && (range.getHeight() <= 1)) ? 
                    new GXRange() : range;
        }
        update();
        return true;
    }

    /**
     * Each grid has its own Clipboard rather than the system one, so its copy and paste move data
     * only within this grid. The field is transient; setClipboard recreates it when null.
     */
    transient Clipboard clipboard = new Clipboard("AppletClipboard");

    /**
     * Nothing is held that needs releasing when the contents are replaced.
     */
    public void lostOwnership(Clipboard clipboard, Transferable contents) {
    }

    protected void setClipboard(GXStyle[] styles, GXRange rg) {
        if (clipboard == null) {
            clipboard = new Clipboard("AppletClipboard");
        }
        GXTransferData contents = new GXTransferData(styles, rg);
        clipboard.setContents(contents, this);
    }

    protected GXTransferData getClipboardContent() {
        if (clipboard == null) {
            return null;
        }
        // Returns null when the clipboard is null or empty or its contents cannot be read as
        // GXTransferData; a read failure is only printed to standard output.
        Transferable content = clipboard.getContents(this);
        if (content != null) {
            try {
                return (GXTransferData) content.getTransferData(GXTransferData.gxTransferData);
            } catch (Exception e) {
                System.out.println("Couldn't get contents in format: " + DataFlavor.stringFlavor.getHumanPresentableName());
            }
        }
        return null;
    }

    protected boolean onSelDragRowsDrop(int nTop, int nBottom, int nRow) {
        // post event
        SydaVioEvent e = new SydaVioEvent(this, SydaVioEvent.DRAG_ROW_FINISHED, new Integer(nRow));
        // Fired before onSelDragDrop moves the rows, with the drop row as the event value; the
        // move still follows since true is returned.
        processSydaVioEvent(e);
        return true;
    }

    protected boolean onSelDragColsDrop(int nLeft, int nRight, int nCol) {
    	SydaVioEvent e = new SydaVioEvent(this, SydaVioEvent.DRAG_COLUMN_FINISHED, new Integer(nCol));
        // Column counterpart, firing DRAG_COLUMN_FINISHED with the drop column before the move.
        processSydaVioEvent(e);
        return true;
    }

    /**
     * Determine wheather rows may be moved by dragging
     * 
     * @param bCanMove
     *            true or false
     */
    public void setMoveRows(boolean bCanMove) {
        getParam().setMoveRows(bCanMove);
    }

    /**
     * Determine wheather rows may be moved
     * 
     * @return true or false
     */
    public boolean isMoveRows() {
        return getParam().getMoveRows();
    }

    /**
     * Determine wheather columns may be moved by dragging
     * 
     * @param bCanMove
     *            true or false
     */
    public void setMoveCols(boolean bCanMove) {
        getParam().setMoveCols(bCanMove);
    }

    /**
     * Determine wheather columns may be moved
     * 
     * @return true or false
     */
    public boolean isMoveCols() {
        return getParam().getMoveCols();
    }

    /**
     * Determine wheather cells may be moved by dragging
     * 
     * @param bCanMove
     *            true or false
     */
    public void setMoveCells(boolean bCanMove) {
        getParam().setMoveCells(bCanMove);
    }

    /**
     * Determine wheather cells may be moved
     * 
     * @return true or false
     */
    public boolean isMoveCells() {
        return getParam().getMoveCells();
    }

    public void print(Graphics g) {
        // Printer graphics: the grid is split into pages for a fixed 816 by 1056 page and each
        // page printed; the caller's Graphics is disposed after the first page, later pages get a
        // new one from the job, and the job is ended here. Any other Graphics just gets paint.
        if (g instanceof PrintGraphics) {
            PrintJob job = ((PrintGraphics) g).getPrintJob();
            Dimension d = new Dimension(816, 1056);
            Vector range = onPreparePrinting(d.width, d.height);
            for (int i = 0; i < range.size(); i++) {
                print(g, (GXRange) range.elementAt(i), d);
                g.dispose();
                if (i < range.size() - 1) {
                    g = job.getGraphics();
                }
            }
            job.end();
        } else {
            paint(g);
        }
    }

    /**
     * 打印
     * 
     * @param job
     *            PrintJob
     */
    public void print(PrintJob job) {
        // A null job prints nothing. Each page gets its own Graphics from the job, disposed after
        // use, and the job is ended after the last page.
        if (job == null) {
            return;
        }
        Dimension d = new Dimension(816, 1056);

        Vector range = onPreparePrinting(d.width, d.height);
        for (int i = 0; i < range.size(); i++) {
            Graphics g = job.getGraphics();
            print(g, (GXRange) range.elementAt(i), d);
            g.dispose();
        }

        job.end();
    }

    /**
     * Page margins, added to and compared with column widths and row heights in onPreparePrinting
     * and print.
     */
    int m_nLeftMargin = 100;
    int m_nTopMargin = 100;
    int m_nRightMargin = 100;
    int m_nBottomMargin = 50;

    public int getLeftMargin() {
        return m_nLeftMargin;
    }

    public int getTopMargin() {
        return m_nTopMargin;
    }

    public int getRightMargin() {
        return m_nRightMargin;
    }

    public int getBottomMargin() {
        return m_nBottomMargin;
    }

    public void setLeftMargin(int margin) {
        m_nLeftMargin = margin;
    }

    public void setTopMargin(int margin) {
        m_nTopMargin = margin;
    }

    public void setRightMargin(int margin) {
        m_nRightMargin = margin;
    }

    public void setBottomMargin(int margin) {
        m_nBottomMargin = margin;
    }

    /**
     * Cuts the grid into pages: columns are grouped into bands that fit between the left and right
     * margins, rows into bands that fit between the top and bottom margins, and every row band is
     * paired with every column band.
     */
    public Vector onPreparePrinting(int nWidth, int nHeight) {
        Vector range = new Vector();

        // Each drawn grid line adds one unit per row or column.
        int hLWidth = getDrawHLine() ? 1 : 0;
        int vLWidth = getDrawVLine() ? 1 : 0;

        int[] hmark = new int[1];
        int[] vmark = new int[1];

        hmark[0] = 0;
        vmark[0] = 0;

        int width = getLeftMargin();
        int height = getTopMargin();

        for (int c = 0; c < getColCount(); c++) {
            width += getColWidth(c) + vLWidth;
            // When adding a column passes the right-margin limit, that column starts a new band
            // and width restarts from the left margin with its width alone. Example: page 816,
            // margins 100, ten columns 100 wide with lines: column 5 reaches 706, column 6 would
            // reach 807, past 716, so bands start at 0 and 6.
            if (width > (nWidth - getRightMargin())) {
                int[] mark = new int[hmark.length + 1];
                System.arraycopy(hmark, 0, mark, 0, hmark.length);
                mark[hmark.length] = c;
                hmark = mark;
                width = getLeftMargin() + getColWidth(c);
            }
        }

        // The count closes the marks, so band j runs from hmark[j-1] to hmark[j] - 1; in the
        // example hmark is {0, 6, 10}.
        int[] mark = new int[hmark.length + 1];
        System.arraycopy(hmark, 0, mark, 0, hmark.length);
        mark[hmark.length] = getColCount();
        hmark = mark;

        // Rows are banded the same way against the bottom margin.
        for (int r = 0; r < getRowCount(); r++) {
            height += getRowHeight(r) + hLWidth;
            if (height > (nHeight - getBottomMargin())) {
                mark = new int[vmark.length + 1];
                System.arraycopy(vmark, 0, mark, 0, vmark.length);
                mark[vmark.length] = r;
                vmark = mark;
                height = getTopMargin() + getRowHeight(r);
            }
        }

        mark = new int[vmark.length + 1];
        System.arraycopy(vmark, 0, mark, 0, vmark.length);
        mark[vmark.length] = getRowCount();
        vmark = mark;

        int top = vmark[0];
        int left = hmark[0];

        // Row bands are the outer loop, so pages run left to right across a row band before moving
        // down. Two row bands and two column bands give four ranges in that order.
        for (int i = 1; i < vmark.length; i++) {
            for (int j = 1; j < hmark.length; j++) {
                range.addElement(new GXRange(top, left, vmark[i] - 1,
                        hmark[j] - 1));
                left = hmark[j];
            }
            left = hmark[0];
            top = vmark[i];
        }

        return range;
    }

    // Used to print the data within "range"
    public void print(Graphics g, GXRange range, Dimension d) {
        // Draws one page of cells from the margins, row by row.
        int x = getLeftMargin();
        int y = getTopMargin();
        int width = 0;
        int height = 0;

        boolean bSetLastColPos = false;
        for (int r = range.top; r <= range.bottom; r++) {
            x = getLeftMargin();
            width = 0;
            // y moves by the previous row's height at the top of each pass; a zero-height row
            // leaves height 0, so skipping it adds nothing to y. Columns advance x the same way.
            y += height;
            height = getRowHeight(r);
            if (height == 0) {
                continue;
            }

            GXStyle currentStyle = new GXStyle();
            GXStyle tStyle = new GXStyle();

            for (int c = range.left; c <= range.right; c++) {
                x += width;
                width = getColWidth(c);
                if (width == 0) {
                    continue;
                }

                // Every cell inside a cover, the anchor included, is skipped here; covers are
                // painted as blocks at the end.
                if (isCellBeCovered(r, c) != null) {
                    continue;
                }
                getStyleRowCol(r, c, currentStyle);
                if (isBaseStyleUsed()) {
                    currentStyle.loadBaseStyle();
                }
                drawCell(g, r, c, x, y, width, height, currentStyle);
                drawGridLines(g, x, y, width, height);
                // Restore the defaults...
                currentStyle.changeStyle(tStyle, GXStyle.coMtCopy);
            }
            // The right edge is taken from the first printed row only.
            if (!bSetLastColPos) {
                bSetLastColPos = true;
                m_nXLastCol = x + width - 1;
            }
        }

        // The bottom edge comes from the last row; with grid lines off, each edge moves out by
        // one.
        m_nYLastRow = y + height - 1;
        if (!getDrawVLine()) {
            m_nXLastCol++;
        }
        if (!getDrawHLine()) {
            m_nYLastRow++;
        }

        // Draws the page's bottom and right border lines.
        g.drawLine(getLeftMargin(), m_nYLastRow, m_nXLastCol - 1, m_nYLastRow);
        g.drawLine(m_nXLastCol, getTopMargin(), m_nXLastCol, m_nYLastRow);

        // Covers overlapping the page are painted as blocks over the cells, using the page variant
        // of calcCoverRect and the anchor's style.
        for (int i = 0; i < getCoverCount(); i++) {
            GXCover cover = getCoverAt(i);
            if (cover.getRange().intersects(range)) {
                GXStyle style = new GXStyle();
                getStyleRowCol(cover.getCell().row, cover.getCell().col, style);
                Rectangle rect = calcCoverRect(cover.getRange(), range);
                style.doPaint(g, rect, cover.getCell().row,
                        cover.getCell().col);
                // 画出Cover区的边界线
                drawGridLines(g, rect.x, rect.y, rect.width, rect.height);
            }
        }
    }

    /**
     * 此单元格是否被选中
     * 
     * @param nRow
     *            int
     * @param nCol
     *            int
     * @return boolean
     */
    protected boolean isCellBeSelected(int nRow, int nCol) {
        // A cell counts as selected when it is in the main selection or in any range of
        // m_gxRangeList.
        if (m_gxSelectionRange.isValid()) {
            if (m_gxSelectionRange.isCellInRange(nRow, nCol)) {
                return true;
            }
        }
        for (int i = 0; i < m_gxRangeList.size(); i++) {
            GXRange range = (GXRange) m_gxRangeList.elementAt(i);
            if (range.isCellInRange(nRow, nCol)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 返回是否能Cut
     * 
     * @return boolean
     */
    public boolean canCut() {
        if (isReadOnly()) {
            return false;
        }
        GXRange rg = getSelectRange();
        // Without a selection the current cell is used, but only outside the header rows and
        // columns; with neither there is nothing to cut.
        if ((rg == null || !rg.isValid())
                && m_gxCurrentCell.row >= getHeaderRows()
                && m_gxCurrentCell.col >= getHeaderCols()) {
            rg = new GXRange(m_gxCurrentCell.row, m_gxCurrentCell.col,
                    m_gxCurrentCell.row, m_gxCurrentCell.col);
        }
        // Any cell in the range whose style includes read-only and has it set blocks the cut; the
        // reused style is cleared after each cell.
        if (rg != null && rg.isValid()) {
            GXStyle style = new GXStyle();
            // 创建对象以提高效率
            for (int r = rg.top; r <= rg.bottom; r++) {
                for (int c = rg.left; c <= rg.right; c++) {
                    getStyleRowCol(r, c, style);
                    if (style.getIncludeReadOnly() && style.getReadOnly()) { 
                		return false;
                    }
                    style.clearAllIncludes();
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 剪切操作
     * 
     * @return boolean
     */
    public boolean cut() {
        if (!canCut()) {
            return false;
        }
        // copy picks the same range as canCut, so rg is valid here; the clipboard is filled before
        // the cells are cleared.
        GXRange rg = copy();
        clearCells(rg, true);
        // For each cell the merge span containing it is released, or else its float span; spans
        // reaching outside the range are released whole.
        for (int r = rg.top; r <= rg.bottom; r++) {
            for (int c = rg.left; c <= rg.right; c++) {
                GXRange rg1 = getMergedCellRowCol(r, c);
                if (rg1 != null) {
                    setMergedCellRowCol(rg1, false);
                } else {
                	rg1 = getFloatedCellRowCol(r, c);
                	if (rg1 != null) {
                		setFloatedCellRowCol(rg1, false);
                	}
                }
            }
        }

        // CELL_VALUE_CHANGED reports the cut range to listeners.
        SydaVioEvent e = new SydaVioEvent(this, SydaVioEvent.CELL_VALUE_CHANGED, rg);
        processSydaVioEvent(e);
        return true;
    }

    /**
     * 复制操作
     * 
     * @return GXRange
     */
    public GXRange copy() {
        // Same fallback as canCut: without a valid selection the current cell is used if it is
        // outside the headers.
        GXRange rg = getSelectRange();
        if ((rg == null || !rg.isValid())
                && m_gxCurrentCell.row >= getHeaderRows()
                && m_gxCurrentCell.col >= getHeaderCols()) {
            rg = new GXRange(m_gxCurrentCell.row, m_gxCurrentCell.col,
                    m_gxCurrentCell.row, m_gxCurrentCell.col);
        }

        if (rg != null && rg.isValid()) {
            // Row-major style snapshot; entry (r - top) * width + (c - left), null for cells with
            // no style found.
            GXStyle[] styles = new GXStyle[(rg.bottom - rg.top + 1) * (rg.right - rg.left + 1)];
            for (int r = rg.top; r <= rg.bottom; r++) {
                for (int c = rg.left; c <= rg.right; c++) {
                    GXStyle pStyle = new GXStyle();
                    int nIndex = (r - rg.top) * (rg.getWidth()) + (c - rg.left);
                    if (getStyleRowCol(r, c, pStyle, GXStyle.coMtCopy)) {
                        styles[nIndex] = pStyle;
                    } else {
                        styles[nIndex] = null;
                    }
                }
            }
            setClipboard(styles, rg);
            return rg;
        }
        // With nothing to copy, the invalid or null selection is returned and the clipboard left
        // as it was.
        return rg;
    }

    /**
     * 可否进行粘贴
     * 
     * @return boolean
     */
    public boolean canPaste() {
        return true;
    }

    public boolean canPaste(GXRange rg) {
        if (isReadOnly()) {
            return false;
        }
        // A null or invalid range passes; only a read-only grid or a read-only cell inside a valid
        // range blocks.
        if (rg != null && rg.isValid()) {	
            GXStyle style = new GXStyle();
            for (int r = rg.top; r <= rg.bottom; r++) {
                for (int c = rg.left; c <= rg.right; c++) {
                    getStyleRowCol(r, c, style);
                    if (style.getIncludeReadOnly() && style.getReadOnly()) {
                        return false;
                    }
                    style.clearAllIncludes();
                }
            }
            return true;
        }
        return true;
    }

    /**
     * 执行粘贴操作
     * 
     * @return boolean
     */
    public boolean paste() {
        // Pastes at the current cell with the clipboard's shape and records it through
        // setStyleRange as a fresh action. Example: a copied range rows 4..5, columns 2..3 pasted
        // at (10, 1) fills rows 10..11, columns 1..2. An empty clipboard changes nothing and
        // returns true.
        GXTransferData data = getClipboardContent();
        GXRange range = new GXRange();
        if (data != null) {
            int nRow = m_gxCurrentCell.row;
            int nCol = m_gxCurrentCell.col;
            GXRange rg = data.range;
            range = new GXRange(nRow, nCol, nRow + (rg.bottom - rg.top), nCol
                    + (rg.right - rg.left));
            if (!canPaste(range)) {
                return false;
            }
            setStyleRange(range, null, GXStyle.coMtOverride, 0, data.m_Styles, 0, 0, true);
        }
        return true;
    }

    /**
     * 查找字符串,从cell开始在同一列中逐行查找,找到时cell指向找到的单元.
     * m_bCase: 区分大小写; m_bNext/m_bPrev: 查找方向
     * 
     * @param cell
     *            GXCell
     * @return boolean
     */
    public boolean findText(GXCell cell, GX_FR_STATE state)
    {
        // The search ends with false when cell leaves the data rows, falling into the header or
        // reaching the row count.
        if (!cell.isValid() || (cell.row < getHeaderRows())
                || (cell.row >= getRowCount())) {
            return false;
        }
        if (state == null || state.m_strFind == null) {
            return false;
        }
        boolean bFound = false;
        GXStyle style = new GXStyle();
        getStyleRowCol(cell.row, cell.col, style, GXStyle.coMtCopy);
        String strToCompare = style.getValue();

        if (strToCompare != null) {
            strToCompare = strToCompare.trim();
        }
        // Compares the whole trimmed value, not a substring; a null value does not match, since
        // equals and equalsIgnoreCase return false for null.
        bFound = state.m_bCase ? state.m_strFind.equals(strToCompare)
                : state.m_strFind.equalsIgnoreCase(strToCompare);
        if (bFound) {
            return true;
        }
        // On a miss, cell moves one row in place and the search recurses, so on success the
        // caller's cell holds the found row. Example: searching down from row 3 with a match at
        // row 5 leaves cell at row 5.
        if (state.m_bNext) {
            cell.row++;
        } else if (state.m_bPrev) {
            cell.row--;
        }
        return findText(cell, state);
    }

    /**
     * 从当前单元的下一行(或上一行)开始查找
     * 
     * @return boolean
     */
    public boolean findText(GX_FR_STATE state, boolean bSetCell)
    {
        boolean bFound = false;
        if (!m_gxCurrentCell.isValid()) {
            return false;
        }
        m_gxStCurrentCell.getControl();
        if (bFound) {
            return true;
        }
        int nRow = m_gxCurrentCell.row;
        int nCol = m_gxCurrentCell.col;
        GXCell cell;
        // Starts one row past the current cell: down when m_bNext is set, otherwise up.
        if (state.m_bNext) {
            cell = new GXCell(nRow + 1, nCol);
        } else {
            cell = new GXCell(nRow - 1, nCol);
        }
        bFound = findText(cell, state);
        if (bFound && bSetCell) {
            // Only the found row is passed to moveTo.
            moveTo(cell.row);
        }
        return bFound;
    }

    public void replaceSel(GX_FR_STATE state) {
        GXCell cell = getCurrentCell();
        if ((cell != null) && cell.isValid()) {
            replaceSel(state, cell);
        }
    }

    // 替换单元格中的文本串
    public void replaceSel(GX_FR_STATE state, GXCell cell) {
        // m_bCanReplace is a one-shot gate cleared before the write, so each replacement needs it
        // set again, as replaceAll does after every find. The whole cell value becomes
        // m_strReplace, matching findText's whole-value comparison.
        if (state.m_bCanReplace) {
            state.m_bCanReplace = false;
            GXStyle style = new GXStyle();
            getStyleRowCol(cell.row, cell.col, style, GXStyle.coMtCopy);

            style.setValue(state.m_strReplace, false);
            storeStyleRowCol(cell.row, cell.col, style, GXStyle.coMtCopy);

            // 刷新
            invalidateCols(cell.col, cell.col);
        }
    }

    // *******************************************************************
    // 每替换一次后向后移动一行,否则的话会出现死循环
    // *******************************************************************
    public void replaceAll(GX_FR_STATE state, boolean bSetCell) {
        // Starts at a copy of the current cell, so the current cell itself is not moved.
        GXCell gxCell = new GXCell(m_gxCurrentCell.row, m_gxCurrentCell.col);
        replaceAll(state, gxCell);
    }

    public void replaceAll(GX_FR_STATE state, GXCell gxCell) {
        // 初始化
        boolean bNext = true;
        // Each pass finds from gxCell, which moves to the match, replaces, then steps one row past
        // it; the first failed search ends the loop. Example: from row 1 with matches at rows 3
        // and 7, both are replaced and the search from row 8 fails.
        while (bNext) {
            bNext = findText(gxCell, state);
            state.m_bCanReplace = bNext;
            if (bNext) {
                replaceSel(state, gxCell);
            }
            gxCell.row++;
        }
        // 刷新
        invalidateCols(gxCell.col, gxCell.col);
    }

    // Mixed cell Start
    // 合并方向: 水平, 垂直
    public static int MergeHorz = 1;
    /**
     * Direction ids for canMergeCell and the direction form of getMergedCellRowCol.
     */
    public static int MergeVert = 2;
    /**
     * List of range,每个合并项 上下/左右(同一列|同一行)
     * 
     * <p>
     */
    GXPtrArray m_MergeCellsRgList = new GXPtrArray();

    /**
     * Rightmost column the editor's float span reaches while typing; set on each current cell
     * change and stepped by onTextModified.
     */
    protected transient int m_nSpanCol;

    public GXSpanCellPool getMergeCellsPool() {
        return getParam().getData().getMergeCellsPool();
    }

    /**
     * Disabling drops every merge span; other mode changes keep existing spans.
     */
    public void setMergeCellsMode(int nMode, boolean bRedraw) {
        int oldMode = getMergeCellsMode();
        if (oldMode == nMode) {
            return;
        }
        getParam().getProperties().setMergeCellsMode(nMode);

        if (nMode == GXProperties.nMergeDisabled) {
            clearMergeCells();
        }

        if (bRedraw) {
            repaint();
        }
    }

    public int getMergeCellsMode() {
        return getParam().getProperties().getMergeCellsMode();
    }

    /**
     * Pool and range list are emptied together so they stay in step.
     */
    public synchronized void clearMergeCells() {
        getMergeCellsPool().makeEmpty();
        m_MergeCellsRgList.removeAllElements();
    }

    public boolean canMergeCell(int nRow, int nCol, GXStyle style, int mtType) {
        // nMergeDisabled disables merging; nMergeHorzOnly allows only horizontal merges and
        // nMergeVertOnly only vertical ones.
        if (getMergeCellsMode() == GXProperties.nMergeDisabled
                || !style.getIncludeMergeCell()) {
            return false;
        }

        // examine First
        if (!((mtType == MergeHorz && getMergeCellsMode() != GXProperties.nMergeVertOnly)
                || (mtType == MergeVert && getMergeCellsMode() != GXProperties.nMergeHorzOnly))) {
            return false;
        }
        // Covered and floated cells cannot take part in merging.
        if (getCoveredCellRowCol(nRow, nCol) != null) {
            return false;
        }
        if (getFloatedCellRowCol(nRow, nCol) != null) {
            return false;
        }
        // A cell already merged passes only if its span runs along the requested direction, more
        // than one column for horizontal or more than one row for vertical; a span the other way
        // blocks it.
        GXRange rg = getMergedCellRowCol(nRow, nCol);
        return ((rg == null) 
        		|| (mtType == MergeHorz && rg.right > rg.left) || (mtType == MergeVert && rg.bottom > rg.top));
    }

    /**
     * Both cells need a value and a merge-cell setting. When both use MERGE_COMPVALUE only the
     * values are compared; otherwise whole styles must be equal.
     */
    public boolean canMergeCells(GXStyle style1, GXStyle style2) {
        GXDebug.assert_(style1 != null && style2 != null);
        if (style1.getValue() == null || style2.getValue() == null) {
            return false;
        }
        if (!style1.getIncludeMergeCell() || !style2.getIncludeMergeCell()) {
            return false;
        }
        boolean bCompValue = (style1.getMergeCell() == GXStyle.MERGE_COMPVALUE)
                && (style2.getMergeCell() == GXStyle.MERGE_COMPVALUE);
        if (bCompValue) {
            return style1.getValue().equals(style2.getValue());
        }
        return style1.equals(style2);
    }

    public synchronized void mergeCell(int nRow, int nCol) {
        if (getMergeCellsMode() == GXProperties.nMergeDisabled) {
            return;
        }
        if (isReadOnly()) {
            return;
        }
        // nMergeHorzOnly skips vertical merging and nMergeVertOnly skips horizontal merging; any
        // other enabled mode does both.
        if (getMergeCellsMode() != GXProperties.nMergeHorzOnly) {
            mergeCellImplVert(nRow, nCol);
        }
        if (getMergeCellsMode() != GXProperties.nMergeVertOnly) {
            mergeCellImplHorz(nRow, nCol);
        }
    }

    /**
     * Rebuilds the vertical span around nRow after its value may have changed. bMergeUp and
     * bMergeDown say whether it may join the cell above or below; rg1 and rg2 are the vertical
     * spans holding those neighbours. The result runs nFromRow..nToRow, starting as nRow - 1..nRow
     * and adjusted below.
     */
    protected void mergeCellImplVert(int nRow, int nCol) {
        if (getMergeCellsMode() == GXProperties.nMergeDisabled) {
            return;
        }
        boolean bMergeUp = false;
        boolean bMergeDown = false;
        int nFromRow = nRow - 1;
        int nToRow = nRow;

        GXStyle uS = new GXStyle();
        GXStyle tS = new GXStyle();
        GXStyle bS = new GXStyle();
        getStyleRowCol(nFromRow, nCol, uS);
        getStyleRowCol(nRow, nCol, tS);
        getStyleRowCol(nRow + 1, nCol, bS);
        // 可Merge,beCompValue
        bMergeUp = ((tS != null)
                && (uS != null)
                && canMergeCell(nRow, nCol, tS, MergeVert)
                && canMergeCell(nFromRow, nCol, uS, MergeVert) && canMergeCells(tS, uS));
        bMergeDown = ((tS != null)
                && (bS != null)
                && canMergeCell(nRow, nCol, tS, MergeVert)
                && canMergeCell(nRow + 1, nCol, bS, MergeVert) && canMergeCells(tS, bS));
        GXRange rg1 = getMergedCellRowCol(nRow - 1, nCol, MergeVert);
        GXRange rg2 = getMergedCellRowCol(nRow + 1, nCol, MergeVert);

        // No neighbour span to adjust and nothing to join: the column stays as it is.
        if (rg1 == null && rg2 == null && !bMergeUp && !bMergeDown) {
            // 没能Merge
            return;
        }
        /**
         * Merge down
         */
        if (bMergeDown) {
            // Joining down extends the end to the lower span's bottom, or to nRow + 1, and removes
            // the lower span when it is not rg1, so the final span replaces it.
            if (rg2 != null) {
                nToRow = rg2.bottom;
                if (rg2 != rg1) {
                    setMergeCellRowCol(rg2, false, 0);
                }
            } else {
                nToRow = nRow + 1;
            }
        } else {
	        // Not joining down: a lower span loses this cell. If rg2 is rg1, the part from nRow +
	        // 1 down is stored when at least two rows long. Otherwise a span ending at nRow + 1 is
	        // removed and any other restarts at nRow + 1.
	        if (rg2 != null) {
	            GXRange rg = rg2;
	            if (rg2 == rg1) {
	                // nRow+1 < rg.bottom is ok
	                if (nRow + 1 < rg.bottom) {
	                    GXRange rg3 = new GXRange(nRow + 1, nCol, rg.bottom, nCol);
	                    setMergeCellRowCol(rg3, true, 0);
	                }
	            } else if (nRow + 1 == rg.bottom) {
	                setMergeCellRowCol(rg2, false, 0);
	            } else {
	                // others
	                rg.top = nRow + 1;
	                setMergeCellRowCol(rg, true, 0);
	            }
	        }
        }

        // Merge up
        if (bMergeUp) {
            // Joining up starts from the upper span's top when there is one.
            if (rg1 != null) {
                nFromRow = rg1.top;
            }
        } else {
            // Not joining up: the result starts at nRow and an upper span is cut to end at nRow -
            // 1, or removed when that leaves one row. Example: span 2..8 losing row 5 keeps 2..4
            // here while the lower part 6..8 was stored above.
            nFromRow = nRow;
            if (rg1 != null) {
                GXRange rg = new GXRange(rg1.top, rg1.left, rg1.bottom,
                        rg1.right);
                rg.bottom = nRow - 1;
                if (rg.top == rg.bottom) {
                    setMergeCellRowCol(rg1, false, 0);
                } else {
                    setMergeCellRowCol(rg, true, 0);
                }
            }
        }

        // Finalize
        if (nFromRow < nToRow) {
            GXRange rg = new GXRange(nFromRow, nCol, nToRow, nCol);
            setMergeCellRowCol(rg, true, 0);
        }
        invalidateCols(nCol, nCol);
    }

    /**
     * Column-wise twin of mergeCellImplVert along row nRow; only that row is repainted since a
     * horizontal span stays inside it.
     */
    protected void mergeCellImplHorz(int nRow, int nCol) {
        if (getMergeCellsMode() == GXProperties.nMergeDisabled) {
            return;
        }
        boolean bMergeRight = false;
        boolean bMergeLeft = false;
        int nFromCol = nCol - 1;
        int nToCol = nCol;
        GXStyle uS = new GXStyle();
        GXStyle tS = new GXStyle();
        GXStyle bS = new GXStyle();
        getStyleRowCol(nRow, nFromCol, uS);
        getStyleRowCol(nRow, nCol, tS);
        getStyleRowCol(nRow, nCol + 1, bS);
        // 可Merge,beCompValue
        bMergeLeft = tS != null && uS != null
                && canMergeCell(nRow, nCol, tS, MergeHorz)
                && canMergeCell(nRow, nFromCol, uS, MergeHorz)
                && canMergeCells(tS, uS);
        bMergeRight = tS != null && bS != null
                && canMergeCell(nRow, nCol, tS, MergeHorz)
                && canMergeCell(nRow, nCol + 1, bS, MergeHorz)
                && canMergeCells(tS, bS);
        GXRange rg1 = getMergedCellRowCol(nRow, nCol - 1, MergeHorz);
        GXRange rg2 = getMergedCellRowCol(nRow, nCol + 1, MergeHorz);

        if (rg1 == null && rg2 == null && !bMergeLeft && !bMergeRight) {
            // 没能Merge
            return;
        }
        /**
         * Merge Right
         */
        if (bMergeRight) {
            if (rg2 != null) {
                nToCol = rg2.right;
                if (rg2 != rg1) {
                    setMergeCellRowCol(rg2, false, 0);
                }
            } else {
                nToCol = nCol + 1;
            }
        } else {
	        if (rg2 != null) {
	            GXRange rg = rg2;
	            if (rg2 == rg1) {
	                // nCol+1 < rg.right is ok
	                if (nCol + 1 < rg.right) {
	                    GXRange rg3 = new GXRange(nRow, nCol + 1, nRow, rg.right);
	                    setMergeCellRowCol(rg3, true, 0);
	                }
	            } else if (nCol + 1 == rg.right) {
	                setMergeCellRowCol(rg2, false, 0);
	            } else {
	                // others
	                rg.left = nCol + 1;
	                setMergeCellRowCol(rg, true, 0);
	            }
	        }
        }

        // Merge left
        if (bMergeLeft) {
            if (rg1 != null) {
                nFromCol = rg1.left;
            }
        } else {
            nFromCol = nCol;
            if (rg1 != null) {
                GXRange rg = new GXRange(rg1.top, rg1.left, rg1.bottom,
                        rg1.right);
                rg.right = nCol - 1;
                if (rg.left == rg.right) {
                    setMergeCellRowCol(rg1, false, 0);
                } else {
                    setMergeCellRowCol(rg, true, 0);
                }
            }
        }

        // Finalize
        if (nFromCol < nToCol) {
            GXRange rg = new GXRange(nRow, nFromCol, nRow, nToCol);
            setMergeCellRowCol(rg, true, 0);
        }
        // 只需要刷新nRow行
        invalidateRows(nRow, nRow);
    }

    public GXRange getMergedCellRowCol(int nRow, int nCol) {
        return getMergedCellRowCol(nRow, nCol, false);
    }

    /**
     * Negative coordinates give null; MergeHorz asks the pool for a horizontal span, any other
     * value for a vertical one.
     */
    public GXRange getMergedCellRowCol(int nRow, int nCol, int nType) {
        if (nRow < 0 || nCol < 0) {
            return null;
        }
        GXSpanCellPool pool = getMergeCellsPool();
        GXRange rg = new GXRange();
        boolean bSuccess = false;
        if (nType == MergeHorz) {
            bSuccess = pool.getSpanCellsRowCol(nRow, nCol, rg, false);
        } else {
            bSuccess = pool.getSpanCellsRowCol(nRow, nCol, rg, true);
        }

        return bSuccess ? rg : null;
    }

    /**
     * With bCell true a span is returned only when the cell is in its top row or left column;
     * false returns any span containing the cell.
     */
    public GXRange getMergedCellRowCol(int nRow, int nCol, boolean bCell) {
        if (nRow < 0 || nCol < 0) {
            return null;
        }
        GXSpanCellPool pool = getMergeCellsPool();
        GXRange rg = new GXRange();
        boolean bSuccess = pool.getSpanCellsRowCol(nRow, nCol, rg);
        return (bSuccess && (!bCell || (nRow == rg.top) || (nCol == rg.left))) ? rg
                : null;
    }

    // set A cell group has merged!(including horz and vert)
    public boolean setMergedCellRowCol(GXRange rg, boolean bSet) {
        return setMergeCellRowCol(rg, bSet, 0);
    }

    // set A cell group has merged!(including horz and vert)
    public boolean setMergeCellRowCol(GXRange rg, boolean bSet, int nCmdType) {
        // The span currently at rg's top-left is read before storing, so the command carries the
        // new range, the old one and the opposite of bSet. On success the range list follows the
        // pool: appended on set, removed on clear. ctCmd 1 skips recording.
        GXDebug.assert_(getMergeCellsMode() != GXProperties.nMergeDisabled);
        // remember the old span
        GXSpanCellPool pool = getMergeCellsPool();
        GXRange oldRg = new GXRange();
        pool.getSpanCellsRowCol(rg.top, rg.left, oldRg);

        // set the underlying data
        boolean bSuccess = pool.storeSpanCellsRowCol(rg.top, rg.left, rg.bottom,
                rg.right, bSet);
        // set the array of cell groups
        if (bSuccess) {
            if (bSet) {
                m_MergeCellsRgList.append(rg);
            } else {
                m_MergeCellsRgList.removeElement(rg);
            }
            // update command buffer
            if (nCmdType != 1) {
                AddCommand(new GXSetSpanCellsCmd(rg, oldRg, !bSet, GXSetSpanCellsCmd.MergeCell), nCmdType);
            }
        }
        return bSuccess;
    }

    // Mixed Cell Float
    transient GXPtrArray m_FloatCellsRgList = new GXPtrArray();

    public GXSpanCellPool getFloatCellsPool() {
        return getParam().getData().getFloatCellsPool();
    }

    /**
     * With floating on, m_nSpanCol starts at the new cell's column, or at the right end of a float
     * span holding it.
     */
    protected void onCurrentCellChanged(int nRow, int nCol)
    // The selection cell has been changed
    {
        if (getFloatCellsMode() == GXProperties.nFloatEnabled) {
            m_nSpanCol = nCol;
            GXRange rg = getFloatedCellRowCol(nRow, nCol);
            if (rg != null) {
                m_nSpanCol = rg.right;
            }
        }
    }

    /**
     * While typing in a floatable cell, updates the stored float span at the column to the left,
     * then widens or narrows the editor one column at a time. Always returns true.
     */
    protected boolean onTextModified(int nRow, int nCol) {
        if ((getFloatCellsMode() == GXProperties.nFloatEnabled)
                && canFloatCell(nRow, nCol, true)) {
            updateFloatedCell(nRow, nCol - 1);

            // widen or narrow the editor as the text grows or shrinks
            Component objText = getAwtComponent();

            if (objText instanceof Text) {
                FontMetrics fm = objText.getFontMetrics(objText.getFont());
                String strText = ((Text) objText).getText();
                int nTextWidth = fm.stringWidth(strText);
                Rectangle r = objText.getBounds();

                // Grows when the text comes within 10 pixels of the editor's right edge and the
                // next column may be floated over. The editor widens only if it still fits in the
                // grid area, but m_nSpanCol and the stored span advance in both cases.
                if (nTextWidth > r.width - 10) {
                    if (m_nSpanCol < getColCount() - 1
                            && canFloatCell(nRow, m_nSpanCol + 1, false))
                    {
                        m_nSpanCol++;
                        int nW = getColWidth(m_nSpanCol);
                        ((Text) objText).setXOffset(0);
                        if (r.x + r.width + nW < getInsets().left
                                + m_nGridWidth) {
                            objText.setSize(r.width + nW,
                                    r.height);
                        }
                        onSpanCell(nRow, nCol);
                    }
                } else if (m_nSpanCol > nCol) {
                    int nW = getColWidth(m_nSpanCol);
                    // Shrinks by the last spanned column when the text would still fit with 15
                    // pixels to spare. Example: an editor 200 wide with a last column of 60
                    // shrinks once the text is at most 125 wide.
                    if (nTextWidth <= r.width - 15 - nW) {
                        objText.setSize(r.width - nW, r.height);
                        m_nSpanCol--;
                        onSpanCell(nRow, nCol);
                    }
                }
            }
        }
        return true;
    }

    /**
     * 设置单元格浮动方式
     * 
     * @param nMode
     *            单元格浮动模式
     *  
     */
    public void setFloatCellsMode(int nMode, boolean bRedraw) {
        // Disabling drops every float span; other mode changes keep existing spans.
        int oldMode = getFloatCellsMode();
        if (oldMode == nMode) {
            return;
        }
        getParam().getProperties().setFloatCellsMode(nMode);

        if (nMode == GXProperties.nFloatDisabled) {
            clearFloatCells();
        }

        if (bRedraw) {
            repaint();
        }
    }

    public int getFloatCellsMode() {
        return getParam().getProperties().getFloatCellsMode();
    }

    /**
     * 清除所有浮动的单元格
     *  
     */
    public synchronized void clearFloatCells() {
        getFloatCellsPool().makeEmpty();
        if (m_FloatCellsRgList != null) {
            m_FloatCellsRgList.removeAllElements();
        }
    }

    /**
     * 单元格浮动选项
     * 
     * @param nRow
     *            单元格的行
     * @param nCol
     *            单元格的列
     * @param bFloat
     *            true:检查单元格能否向外浮动, false:检查单元格能否被浮动覆盖
     * @return 返回指定单元格是否可以浮动的结果。
     */
    public boolean canFloatCell(int nRow, int nCol, boolean bFloat) {
        if (getFloatCellsMode() == GXProperties.nFloatDisabled) {
            return false;
        }

        // Covered and merged cells neither float nor take floated text.
        if (getCoveredCellRowCol(nRow, nCol) != null) {
            return false;
        }
        if (getMergedCellRowCol(nRow, nCol) != null) {
            return false;
        }
        GXStyle style = new GXStyle();
        getStyleRowCol(nRow, nCol, style);

        GXDebug.assert_(style != null);

        // As a source, the float-cell flag must be set and the control must be a GXTextField.
        if (bFloat) {
            return (style.getIncludeFloatCell() && style.getFloatCell()
                    && style.getControl() != null && (style.getControl() instanceof GXTextField));
        } else {
            // The first column after the frozen ones is not a target, so no float span reaches
            // from the frozen area into the scrolling one.
            if (nCol == getFrozenCols()) {
                return false;
            }

            // A target needs the flood-cell flag, no value or an empty one, and either no control
            // or a text field or label.
            return style.getIncludeFloodCell()
                    && style.getFloodCell()
                    && (!style.getIncludeValue() || (style.getValue()
                            .length() == 0))
                    && ((style.getControl() == null
                            || (style.getControl() instanceof GXTextField) || (style
                            .getControl() instanceof GXLabel)));
        }
    }

    /**
     * Measures the text of the span's left cell, in its own font or the grid font, against the
     * width from that cell to nCol; text that already fits leaves everything unchanged.
     */
    public void updateFloatedCell(int nRow, int nCol) {
        if (getFloatCellsMode() == GXProperties.nFloatDisabled) {
            return;
        }

        int nFromRow = nRow;
        int nFromCol = nCol;
        GXRange rg = getFloatedCellRowCol(nRow, nCol);
        if (rg != null) {
            nFromRow = nRow;
            nFromCol = rg.left;
        }
        GXStyle style = new GXStyle();
        getStyleRowCol(nFromRow, nFromCol, style);
        if (style == null || !style.getIncludeValue()) {
            return;
        }
        String strText = style.getValue();
        Font f = style.getIncludeFont() ? style.getFont() : getFont();

        FontMetrics fm = getFontMetrics(f);

        int nTextWidth = fm.stringWidth(strText);

        int cellWidth = 0;
        for (int i = nFromCol; i <= nCol; i++) {
            cellWidth += getColWidth(i);
        }

        // A width exactly equal to the text goes into the float path, where the loop then adds no
        // column.
        if (cellWidth > nTextWidth) {
            // 已经显示出来
            return;
        } else {
            int nToCol = nCol;

            // Float the cell rightward.
            while (cellWidth < nTextWidth) {
                // Columns are added while the text still overflows and the next column can be
                // floated over. Example: text 150 wide, cell at column 2 with 80-pixel columns:
                // column 3 brings 160 and the loop stops, giving span 2..3.
                if (!canFloatCell(nRow, nToCol + 1, false)) {
                    break;
                }
                nToCol++;
                cellWidth += getColWidth(nToCol);
            }

            // A new span is stored when columns were added and none existed; an existing span is
            // removed when nCol is its left cell and no column was added, or else gets the new
            // right end.
            if (rg == null && nToCol > nFromCol) {
                GXRange rg1 = new GXRange(nFromRow, nFromCol, nFromRow, nToCol);
                setFloatCellRowCol(rg1, true, 0);
            } else if (nFromCol == nToCol && rg != null) {
                setFloatCellRowCol(rg, false, 0);
            } else if (rg != null) {
                rg.right = nToCol;
                setFloatCellRowCol(rg, true, 0);
            }
            invalidateRows(nRow, nRow);
        }
    }

    /**
     * Stores the edited cell's span up to m_nSpanCol, or clears it when m_nSpanCol is not past
     * nCol. Old and new spans are joined for one repaint, so cells the span just left are
     * repainted too; the area is enlarged a few pixels on each side.
     */
    protected void onSpanCell(int nRow, int nCol) {
        if (getFloatCellsMode() == GXProperties.nFloatDisabled) {
            return;
        }
        int nToCol = m_nSpanCol;

        // 及时清屏
        GXRange oldRg = getFloatedCellRowCol(nRow, nCol);

        GXRange range = new GXRange(nRow, nCol, nRow, nToCol);
        if (nToCol > nCol) {
            setFloatCellRowCol(range, true, 0);
        } else {
            // The span is InVaildate,Remove it...
            setFloatCellRowCol(range, false, 0);
        }
        if (oldRg != null) {
            range.unionRange(range, oldRg);
        }

        Rectangle r = calcRectFromRange(range);
        repaint((r.x - 2), (r.y - 2), (r.width + 5), (r.height + 5));
    }

    /**
     * 获取指定浮动单元所处的范围。
     * 
     * @param nRow
     *            参数的行。
     * @param nCol
     *            参数的列。
     * @return 返回浮动单元的范围矩形。
     */
    public GXRange getFloatedCellRowCol(int nRow, int nCol) {
        return getFloatedCellRowCol(nRow, nCol, false);
    }

    /**
     * Only spans wider than one column count; with bCell true the cell must also be the span's
     * left column.
     */
    public GXRange getFloatedCellRowCol(int nRow, int nCol, boolean bCell) {
        if (nRow < 0 || nCol < 0) {
            return null;
        }
        GXSpanCellPool pool = getFloatCellsPool();
        GXRange rg = new GXRange();
        boolean bSuccess = pool.getSpanCellsRowCol(nRow, nCol, rg);
        return (bSuccess && (rg.left != rg.right) && (!bCell || (nCol == rg.left))) ? rg
                : null;
    }

    public boolean setFloatedCellRowCol(GXRange rg, boolean bSet) {
        return setFloatCellRowCol(rg, bSet, 0);
    }

    /**
     * Same bookkeeping as setMergeCellRowCol, for the float pool; the transient range list is
     * created on first use.
     */
    public boolean setFloatCellRowCol(GXRange rg, boolean bSet, int nCmdType) {
        GXDebug.assert_(getFloatCellsMode() == GXProperties.nFloatEnabled);

        // remember the old span
        GXSpanCellPool pool = getFloatCellsPool();
        GXRange oldRg = new GXRange();
        pool.getSpanCellsRowCol(rg.top, rg.left, oldRg);

        // set the underlying data
        boolean bSuccess = pool.storeSpanCellsRowCol(rg.top, rg.left, rg.bottom,
                rg.right, bSet);
        // set the array of cell groups
        if (bSuccess) {
            if (bSet) {
                if (m_FloatCellsRgList == null) {
                    m_FloatCellsRgList = new GXPtrArray();
                }
                m_FloatCellsRgList.append(rg);
            } else if (m_FloatCellsRgList != null) {
                m_FloatCellsRgList.removeElement(rg);
            }
            // update command buffer
            if (nCmdType != 1) {
                AddCommand(new GXSetSpanCellsCmd(rg, oldRg, !bSet,
                        GXSetSpanCellsCmd.FloatCell), nCmdType);
            }
        }
        return bSuccess;
    }

    // Float & Merge cell
    protected GXRange getSpanCellsRowCol(int nRow, int nCol) {
        GXRange rg = new GXRange();
        boolean bFloated = getFloatCellsPool().getSpanCellsRowCol(nRow, nCol, rg);
        // Both pools write into the same rg and the merge pool is asked second, so a merge span
        // found there is what the caller sees.
        boolean bMerged = getMergeCellsPool().getSpanCellsRowCol(nRow, nCol, rg);
        return (bFloated || bMerged) ? rg : null;
    }

    // update a range accodding to bShiftVertical's value
    protected void updateRange(GXRange rg, int nCount, boolean bShiftVertical) {
        if (bShiftVertical) {
            rg.top += nCount;
            rg.bottom += nCount;
        } else {
            rg.left += nCount;
            rg.right += nCount;
        }
    }

    protected void updateSpanCellsRange(int nFrom, int nTo, int nDest,
            int nType, boolean bShiftVertical, GXPtrArray rgList) {
        // insert
        if (nType == INSERT) {
            // For INSERT nTo is the shift: nFrom 4, nTo 2 moves a range starting at row 6 to 8;
            // ranges starting before nFrom stay even when they reach past it.
            int nSize = rgList.size();
            for (int i = 0; i < nSize; i++) {
                GXRange rg = (GXRange) rgList.getAt(i);

                if (((nFrom <= rg.top) && bShiftVertical)
                        || ((nFrom <= rg.left) && !bShiftVertical)) {
                    updateRange(rg, nTo, bShiftVertical);
                }
            }
            return;
        }

        // delete
        if (nType == DELETE) {
            int nSize = rgList.size();
            GXPtrArray pArray = new GXPtrArray();
            for (int i = 0; i < nSize; i++) {
                GXRange rg = (GXRange) rgList.getAt(i);

                // Same shifting rules as updateCovers, applied to a plain range list. Ranges
                // starting on a deleted line are dropped, later ones shift back by the deleted count
                // before them. Example: delete columns 2..3, range left 6: shift 2, left becomes 4.
                if ((nTo < rg.top) && bShiftVertical) {
                    int nShift = Math.min(nTo, rg.top) - nFrom + 1;
                    updateRange(rg, -nShift, bShiftVertical);
                } else if ((nTo < rg.left) && !bShiftVertical) {
                    int nShift = Math.min(nTo, rg.left) - nFrom + 1;
                    updateRange(rg, -nShift, bShiftVertical);
                } else if (((nFrom <= rg.top) && bShiftVertical)
                        || ((nFrom <= rg.left) && !bShiftVertical)) {
                    pArray.append(rg);
                }
            }
            for (int i = 0; i < pArray.size(); i++) {
                GXRange rg = (GXRange) pArray.getAt(i);
                rgList.removeElement(rg);
            }
        }

        // move
        if (nType == MOVE) {
            // Move rules as in updateCovers: rows 2..3 moved to 6 send a range starting at 2 to 5
            // and one starting at 5 to 3.
            int nSize = rgList.size();
            for (int i = 0; i < nSize; i++) {
                GXRange rg = (GXRange) rgList.getAt(i);
                if (bShiftVertical) {
                    if ((nFrom <= rg.top) && (rg.top <= nTo)) {
                        int nShift;
                        if (nDest < nFrom) {
                            nShift = nDest - nFrom + 1;
                        } else {
                            nShift = nDest - nTo;
                        }
                        updateRange(rg, nShift, true);
                    } else if ((nDest < rg.top) && (nTo > rg.top)) {
                        int nShift = nTo - Math.max(rg.top, nFrom) + 1;
                        updateRange(rg, nShift, true);
                    } else if ((nDest >= rg.top) && (nFrom < rg.top)) {
                        int nShift = Math.min(nTo, rg.top) - nFrom + 1;
                        updateRange(rg, -nShift, true);
                    }
                } else {
                    if ((nFrom <= rg.left) && (rg.left <= nTo)) {
                        int nShift;
                        if (nDest < nFrom) {
                            nShift = nDest - nFrom + 1;
                        } else {
                            nShift = nDest - nTo;
                        }
                        updateRange(rg, nShift, false);
                    } else if ((nDest < rg.left) && (nTo > rg.left)) {
                        int nShift = nTo - Math.max(rg.left, nFrom) + 1;
                        updateRange(rg, nShift, false);
                    } else if ((nDest >= rg.left) && (nFrom < rg.left)) {
                        int nShift = Math.min(nTo, rg.left) - nFrom + 1;
                        updateRange(rg, -nShift, false);
                    }
                }
            }
        }
    }

    // Mixed cell End

    // miscellaneous
    public void setDefaultColWidth(int nWidth) {
        // Zero or negative widths are ignored; unlike the three-argument form this records no undo
        // command and does not refresh the scrollbars.
        if (nWidth > 0) {
            storeDefaultColWidth(nWidth);
        }
    }

    public void setDefaultRowHeight(int nHeight) {
        if (nHeight > 0) {
            storeDefaultRowHeight(nHeight);
        }
    }

    // 显示或隐藏垂直方向的滚动条
    public void setShowVScrollbar(boolean VScroll) {
        // The current bounds are passed back through setBounds after the change; setShowHScrollbar
        // and setBorder do the same.
        if (VScroll) {
            showVScrollbar();
        } else {
            hideVScrollbar();
        }

        Rectangle r = getBounds();
        setBounds(r.x, r.y, r.width, r.height);
    }

    /**
     * True unless the vertical scrollbar was hidden.
     */
    public boolean getShowVScrollbar() {
        return !m_bHideVScrollbar;
    }

    // 显示或隐藏水平方向的滚动条
    public void setShowHScrollbar(boolean HScroll) {
        if (HScroll) {
            showHScrollbar();
        } else {
            hideHScrollbar();
        }

        Rectangle r = getBounds();
        setBounds(r.x, r.y, r.width, r.height);
    }

    public boolean getShowHScrollbar() {
        return !m_bHideHScrollbar;
    }

    public void setBorder(boolean bHasBorder) {
        super.setBorder(bHasBorder);
        Rectangle r = getBounds();
        setBounds(r.x, r.y, r.width, r.height);
    }

    /**
     * The caller's array itself is kept, only for getColLabels; the cells receive the strings, so
     * later changes to the array do not reach the grid.
     */
    String[] arColLabels;

    String[] arRowLabels;

    /**
     * Set the column labels in the header row.
     */
    public void setColLabels(String[] arStrings) {
        arColLabels = arStrings;

        if ((arStrings == null) || (arStrings.length < 1)) {
            return;
        }
        // Labels go to row 0 from column 1; label i lands in column i + 1 and labels beyond the
        // last column are dropped. Example: three labels in a 3-column grid fill columns 1 and 2.
        for (int i = 0; (i < arStrings.length) && (i + 1 < getColCount()); i++) {
            GXStyle mystyle = new GXStyle();
            mystyle.setValue(arStrings[i]);
            storeStyleRowCol(0, i + 1, mystyle, GXStyle.coMtCopy);
        }
        return;
    }

    public String[] getColLabels() {
        return arColLabels;
    }

    /**
     * Set the row labels in the header column.
     */
    public void setRowLabels(String[] arStrings) {
        // Row-wise twin of setColLabels, writing column 0 from row 1.
        arRowLabels = arStrings;
        if ((arStrings == null) || (arStrings.length < 1)) {
            return;
        }
        for (int i = 0; (i < arStrings.length) && (i + 1 < getRowCount()); i++) {
            GXStyle mystyle = new GXStyle();
            mystyle.setValue(arStrings[i]);
            storeStyleRowCol(i + 1, 0, mystyle, GXStyle.coMtCopy);
        }
        return;
    }

    public String[] getRowLabels() {
        return arRowLabels;
    }

    /**
     * Set the label of the current column.
     * 
     */
    String strColLabel = "";

    /**
     * The field keeps the value even when it is null or empty, but then the header cell is left
     * unchanged; otherwise row 0 of the current cell's column gets the text.
     */
    public void setCurColLabel(String string) {
        strColLabel = string;
        if ((string == null) || (string.length() < 1)) {
            return;
        }
        GXCell cell = getCurrentCell();
        GXStyle mystyle = new GXStyle();
        mystyle.setValue(string);
        storeStyleRowCol(0, cell.col, mystyle, GXStyle.coMtCopy);
    }

    public String getCurColLabel() {
        return strColLabel;
    }

    /**
     * 
     * Set the label of the current row.
     */
    String strRowLabel = "";

    /**
     * Same for the current row, writing column 0.
     */
    public void setCurRowLabel(String string) {
        strRowLabel = string;
        if ((string == null) || (string.length() < 1)) {
            return;
        }

        GXCell cell = getCurrentCell();
        GXStyle mystyle = new GXStyle();
        mystyle.setValue(string);
        storeStyleRowCol(cell.row, 0, mystyle, GXStyle.coMtCopy);
        return;
    }

    public String getCurRowLabel() {
        return strRowLabel;
    }

    /**
     * Col/Row Label: 2 = letters (A, B, C ...), 1 = numbers (1, 2, 3 ...)
     */
    // 默认情况下
    int nColLabel = 1;

    /**
     * Any value other than 1 or 2 only records the mode. Every label cell gets the column header
     * style as base and its own GXLabel control.
     */
    public void setColLabel(int ColLabel) {
        nColLabel = ColLabel;
        if (ColLabel == 2) {
            for (int i = 1; i < getColCount(); i++) {
                GXStyle mystyle = new GXStyle();
                // Letters as in a spreadsheet: 1 gives A, 26 Z, 27 AA, up to ZZ for 702. Numbers
                // are the column index. Column 0 is the header column and gets no label.
                mystyle.setValue((i > 26 ? String.valueOf((char) (64 + (i - 1) / 26)) : "") + (char) (65 + (i - 1) % 26))
                        .setBaseStyle(colHeaderStyle()).setControl(
                                new GXLabel(this));
                storeStyleRowCol(0, i, mystyle, GXStyle.coMtCopy);
            }
        } else if (ColLabel == 1) {
            for (int i = 1; i < getColCount(); i++) {
                GXStyle mystyle = new GXStyle();
                mystyle.setValue(String.valueOf(i))
                        .setBaseStyle(colHeaderStyle()).setControl(
                                new GXLabel(this));
                storeStyleRowCol(0, i, mystyle, GXStyle.coMtCopy);
            }
        }
    }

    /**
     * Get the kind of column label display
     */

    public int getColLabel() {
        return nColLabel;
    }

    // Row Labels
    int nRowLabel = 2;

    /**
     * Rows default to letters (2); labels go to column 0 with the row header style as base.
     */
    public void setRowLabel(int RowLabel) {
        nRowLabel = RowLabel;
        if (RowLabel == 2) {
            for (int i = 1; i < getRowCount(); i++) {
                GXStyle mystyle = new GXStyle();
                mystyle.setValue((i > 26 ? String.valueOf((char) (64 + (i - 1) / 26)) : "") + (char) (65 + (i - 1) % 26))
                        .setBaseStyle(rowHeaderStyle())
                        .setControl(new GXLabel(this));
                storeStyleRowCol(i, 0, mystyle, GXStyle.coMtCopy);
            }
        } else if (RowLabel == 1) {
            for (int i = 1; i < getRowCount(); i++) {
                GXStyle mystyle = new GXStyle();
                mystyle.setValue(String.valueOf(i))
                        .setBaseStyle(rowHeaderStyle()).setControl(
                                new GXLabel(this));
                storeStyleRowCol(i, 0, mystyle, GXStyle.coMtCopy);
            }
        }
    }

    /**
     * Get the kind of row label display
     */

    public int getRowLabel() {
        return nRowLabel;
    }

}
