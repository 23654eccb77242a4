/*
 * Keeps one width and on execute hands it, with 0 and the command type, to the grid's
 * setDefaultColWidth, returning its result.
 */
package SydaVio;

import java.io.Serializable;

public class GXSetDefaultColWidthCmd extends GXCmd implements Serializable
{
    int m_nWidth;
    public GXSetDefaultColWidthCmd(int nWidth)
    {
        m_nWidth = nWidth;
    }

    public boolean execute(GXCore1 pGrid, int GxCmdType)
    {
        return pGrid.setDefaultColWidth(m_nWidth, 0, GxCmdType);
    }
}
