/*
 * Command with no state; execute calls the grid's unfrozenCols and always returns true.
 */
package SydaVio;

import java.io.Serializable;

public class GXSetUnfrozenColsCmd extends GXCmd implements Serializable
{
    public GXSetUnfrozenColsCmd()
    {
    }

    public boolean execute(GXCore1 pGrid, int GxCmdType)
    {
        pGrid.unfrozenCols();
        return true;
    }
}
