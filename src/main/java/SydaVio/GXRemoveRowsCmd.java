/*
 * Stores a row span and on execute asks the grid's removeRows to delete it, passing 0 and the
 * command type and returning its result.
 */
package SydaVio;

import java.io.Serializable;

public class GXRemoveRowsCmd extends GXCmd implements Serializable
{
    int m_nFromRow;
    int m_nToRow;
    public GXRemoveRowsCmd(int nFromRow, int nToRow)
    {
        m_nFromRow = nFromRow;
        m_nToRow = nToRow;
    }

    public boolean execute(GXCore1 pGrid, int GxCmdType)
    {
        return pGrid.removeRows(m_nFromRow, m_nToRow, 0, GxCmdType);
    }
}
