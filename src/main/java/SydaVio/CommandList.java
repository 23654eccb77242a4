package SydaVio;

import java.util.Vector;

/**
 * Bounded undo stack on top of Vector; nHead counts stored commands and is at most nMax.
 */
class CommandList extends Vector
{
	public CommandList(int nCapacity)
	{
		super(nCapacity);

		nMax = nCapacity;
	}

	int nHead=0, nTail=0;

	int nMax;
	public void AddCommand(GXCmd cmd)
	{
		// At capacity the oldest command is dropped and nHead stays unchanged, so the stack holds
		// at most nMax commands; with nMax 1 each add after the first replaces the one held.
		if (nHead == nMax)
		{
			removeElementAt(0);
		}
		else
			nHead++;

		addElement(cmd);
	}

	public GXCmd PopCommand()
	{
		// Returns null rather than throwing when the stack is empty.
		if(nHead==0) return null;
		GXCmd cmd = (GXCmd)lastElement();
		removeElementAt(size()-1);
		nHead--;
		return cmd;
	}

	public void Clear()
	{
		nHead = 0;
		removeAllElements();
	}

}
