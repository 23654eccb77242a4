/*
 * Stores a block of rows (from, to) and a destination row; execute replays the move by handing
 * them, with 0 and the command type, to the grid's moveRows and returning its result.
 */
package SydaVio;

import java.io.Serializable;

public class GXMoveRowsCmd extends GXCmd implements Serializable
{
    int m_nFromRow;
    int m_nToRow;
    int m_nDestRow;
    public GXMoveRowsCmd(int nFromRow, int nToRow, int nDestRow)
    {
        m_nFromRow = nFromRow;
        m_nToRow = nToRow;
        m_nDestRow = nDestRow;
    }

    public boolean execute(GXCore1 pGrid, int GxCmdType)
    {
        return pGrid.moveRows(m_nFromRow, m_nToRow, m_nDestRow, 0, GxCmdType);
    }
}
