package SydaVio;

import java.io.Serializable;

/**
 * Undo/redo command. GxCmdType is handed on to the grid call as its ctCmd, so that the grid
 * records the inverse command on the right list.
 */
public abstract class GXCmd implements Serializable
{
	public GXCmd()
	{
	}

	/**
	 * pGrid is the grid the command changes, and GxCmdType goes on to it as ctCmd.
	 */
	public abstract boolean execute(GXCore1 pGrid, int GxCmdType);
}
