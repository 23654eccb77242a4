/*
 * Stores a block's corner cells, first row and column then last, and on execute passes them with 0
 * and the command type to the grid's setCoverCellsRowCol, returning its result.
 */
package SydaVio;

import java.io.Serializable;

public class GXSetCoveredCellsCmd extends GXCmd implements Serializable
{
    int m_nCol;
    int m_nRow;
    int m_nToCol;
    int m_nToRow;
    public GXSetCoveredCellsCmd(int nRow, int nCol, int nToRow, int nToCol)
    {
        m_nCol = nCol;
        m_nRow = nRow;
        m_nToCol = nToCol;
        m_nToRow = nToRow;
    }

    public boolean execute(GXCore1 pGrid, int GxCmdType)
    {
        return pGrid.setCoverCellsRowCol(m_nRow, m_nCol, m_nToRow, m_nToCol, 0, GxCmdType);
    }
}
