import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Vector;

///////////////////////////////////////////////////////////////////////////////
// The main window for GridBLT.  Handles all aspects of the Frame and manages
// the placement of components and the status flags.
public class GBLTFrame extends Frame
{
	public static final String APPLICATIONNAME = "GridBLT";
	public static final String APPLICATIONVERSION = "1.00";

	GBLTComponentVector		m_vectorComponent;			//vector used to store all components in the panel
	GBLTGridBagLayout		m_gridBagLayout;			//the current gridbaglayout for the panel
	static CPropertiesDialog	m_propertiesDialog;			//modeless dialog updated when components are selected
	static Component		m_currComponent;			//the currently selected component
	static String			m_sCompiler = "javac";		//javac is assumed unless there is a userpref.ini file
	GBLTPanel				m_panelLayout;				//the panel that the components are added to
	LogicalCell				m_currLogicalCell;			//used to store grid cells if no components are selected
	boolean					m_bMouseReleaseOccurred = true;	//used to determine whether or not to process MouseReleased events


	//Constants used when saving and loading java files to determine where the
	//start of the code for a marker begins or ends
	final String GBLT_VARBEGIN 			= "//<<GBLT_VARDEC";
	final String GBLT_VAREND			= "//>>GBLT_VARDEC";

	final String GBLT_LAYOUTBEGIN		= "//<<GBLT_INIT";
	final String GBLT_LAYOUTEND			= "//>>GBLT_INIT";

	final String GBLT_VARBEGINQUOTE		= "\"" + GBLT_VARBEGIN + "\"";
	final String GBLT_VARENDQUOTE		= "\"" + GBLT_VAREND + "\"";

	final String GBLT_LAYOUTBEGINQUOTE	= "\"" + GBLT_LAYOUTBEGIN + "\"";
	final String GBLT_LAYOUTENDQUOTE	= "\"" + GBLT_LAYOUTEND + "\"";

	final String TEMPFILE = "dumpcode.tmp";	//the name of the temp file to which files are written to during save


	boolean		m_bModified = false;				//indicates if there are unsaved changes to the current file
	final String ADDCOMPONENT				= "Add component...";
	final String DELETESELECTED				= "Delete selected component";
	final String RELOAD						= "Reload current file";
	final String SPACEDMODE					= "Spaced Mode";

	final String USERPREFFILE				= "UserPref.ini";			//file to store preferences


	int m_nTempCodeFileNumber;		//this number is appended to "TempCode" when loading files



	///////////////////////////////////////////////////////////////////////////////
	// Initial width of the component properties dialog.
	static final int INITIALDIALOGWIDTH = 270;

	///////////////////////////////////////////////////////////////////////////////
	// The initial width of this window.
	static final int INITIALFRAMEWIDTH = 610;

	///////////////////////////////////////////////////////////////////////////////
	// The initial height of this window.
	static final int INITIALWINDOWHEIGHT = 450;


	static Frame		m_frame; //this frame instance


	String m_strCurrentFile; //the current filename opened, null if none set

	///////////////////////////////////////////////////////////////////////////////
	//This object stores information on the properties of classes that have been
	//registered to this program in order to make  the property sheet easier to
	//deal with
	static GBLTComponentProperties	m_componentProperties;

	public GBLTFrame()
	{
		m_componentProperties = new GBLTComponentProperties();

		//try to read userpref.ini file
		try
		{
			// Only the first line of the preferences file is read, as the compiler command. A
			// missing or empty file keeps "javac".
			BufferedReader in = new BufferedReader(new FileReader(USERPREFFILE));
			String rline = in.readLine();
			in.close();
			if (rline != null)
				m_sCompiler = rline;
		}
		catch(IOException e)
		{}

		m_frame = this;
		setLayout(null);
		setVisible(false);
		setSize(261, 169);
		setBounds(0,0,INITIALFRAMEWIDTH,INITIALWINDOWHEIGHT);
		// paint fills the window with the same color.
		setBackground(Color.lightGray);
		setTitle(APPLICATIONNAME + " - " + "Untitled");

		//menus
		mainMenuBar = new MenuBar();
		menu1 = new Menu("File");
		miNew = new MenuItem("New");
		menu1.add(miNew);
		miOpen = new MenuItem("Open...");
		menu1.add(miOpen);
		miSave = new MenuItem("Save");
		menu1.add(miSave);
		miSaveAs = new MenuItem("Save As...");
		menu1.add(miSaveAs);
		menu1.addSeparator();
		ReloadMenuItem = new MenuItem(RELOAD);
		ReloadMenuItem.setEnabled(false);
		menu1.add(ReloadMenuItem);
		menu1.addSeparator();
		miExit = new MenuItem("Exit");
		menu1.add(miExit);
		mainMenuBar.add(menu1);

		LayoutMenu = new Menu("Layout");

		AddComponentMenuItem = new MenuItem(ADDCOMPONENT);
		LayoutMenu.add(AddComponentMenuItem);

		miDeleteSelected = new MenuItem(DELETESELECTED);
		LayoutMenu.add(miDeleteSelected);

		SpacedModeMenuItem = new MenuItem(SPACEDMODE);
		LayoutMenu.add(SpacedModeMenuItem);

		mainMenuBar.add(LayoutMenu);

		OptionsMenu = new Menu("Options");
		SelectCompilerMenuItem = new MenuItem("Select compiler...");
		OptionsMenu.add(SelectCompilerMenuItem);
		mainMenuBar.add(OptionsMenu);

		menu3 = new Menu("Help");
		mainMenuBar.setHelpMenu(menu3);
		miAbout = new MenuItem("About...");
		menu3.add(miAbout);
		mainMenuBar.add(menu3);
		setMenuBar(mainMenuBar);



		//Universal gridbaglayout for the main window
		GridBagLayout universalBag = new GridBagLayout();
		universalBag.columnWidths = new int[3];
		universalBag.rowHeights = new int[5];
		// The 30-pixel top row and left column leave room for the grid labels drawn in paint. The
		// 5-pixel bottom row and right column give a margin.
		universalBag.rowHeights[0] = 30;
		universalBag.rowHeights[2] = 5;
		universalBag.columnWidths[0] = 30;
		universalBag.columnWidths[2] = 5;
		setLayout(universalBag);

		//initialize the empty gridbaglayout for the main panel
		m_gridBagLayout = new GBLTGridBagLayout();

		//Designer's panel that has components added to it
		m_panelLayout = new GBLTPanel(m_gridBagLayout);

		//add panel layout to the main window and constrain it in the middle
		GridBagConstraints c = new GridBagConstraints();
		// The design panel sits in cell (1,1) with all the weight, so it takes all the extra space
		// in the window.
		c.gridx = 1;
		c.gridy = 1;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.fill = GridBagConstraints.BOTH;
		universalBag.setConstraints(m_panelLayout, c);
		add(m_panelLayout);

		m_vectorComponent = new GBLTComponentVector();

		//component properties dialog
		m_propertiesDialog = new CPropertiesDialog(this, false);
		// The properties dialog is created and shown before any selection exists. Later code
		// assumes m_propertiesDialog is never null.
		m_propertiesDialog.show();

		//component properties instance data
		m_componentProperties = new GBLTComponentProperties();


		addWindowListener(new SymWindow(this));
		SymAction lSymAction = new SymAction();
		miAbout.addActionListener(lSymAction);
		miNew.addActionListener(lSymAction);
		miExit.addActionListener(lSymAction);
		AddComponentMenuItem.addActionListener(lSymAction);
		SpacedModeMenuItem.addActionListener(lSymAction);
		miDeleteSelected.addActionListener(lSymAction);
		addKeyListener(new SymKey(this));
		// Clicks are listened for on the design panel, not the frame. SymMouse also handles clicks
		// whose source is a component inside the panel.
		m_panelLayout.addMouseListener(new SymMouse(this)); //this is a frame
		miOpen.addActionListener(lSymAction);
		miSave.addActionListener(lSymAction);
		miSaveAs.addActionListener(lSymAction);
		ReloadMenuItem.addActionListener(lSymAction);
		SelectCompilerMenuItem.addActionListener(lSymAction);
	}

	public GBLTFrame(String sTitle)
	{
		this();
		setTitle(sTitle);
	}

	public static void main(String args[])
	{
		(new GBLTFrame()).show();
	}

	// Once the peer exists, grows the window and moves the components by the insets (only once).
	public void addNotify()
	{
		// The size is read before the peer exists, so insets can be added on top of it.
		Dimension d = getSize();
        super.addNotify();

        // addNotify can run more than once. The flag keeps the size and component offsets from
        // being applied twice.
        if (fComponentsAdjusted)
        	return;

        // Adjust components according to the insets
        setSize(insets().left + insets().right + d.width, insets().top + insets().bottom + d.height);
    	Component components[] = getComponents();
        for (int i = 0; i < components.length; i++)
    	{
        	Point p = components[i].getLocation();
            p.translate(insets().left, insets().top);
            components[i].setLocation(p);
        }
        fComponentsAdjusted = true;
    }

    boolean fComponentsAdjusted = false;

    void miSelectCompiler_Action(ActionEvent event)
    {
    	SelectCompilerDialog sCDlg = new SelectCompilerDialog(this, true);
    	sCDlg.show();
    	sCDlg.dispose();
    }

    void miAbout_Action(ActionEvent event)
    {
    	AboutDialog lAboutDialog = new AboutDialog(this, true);
    	lAboutDialog.show();
    	lAboutDialog.dispose();
    }

	void GBLTFrame_WindowClosing(WindowEvent event)
	{
		closeApplication();
	}

	void miExit_Action(ActionEvent event)
	{
		closeApplication();
	}

	void closeApplication()
	{
		// Exit stops here if the user cancels the save prompt.
		if (!HandleModifiedFile())
			return;

		//save the selected compiler to the userpref.ini file
		try
		{
			//writing out the file
			BufferedWriter out = new BufferedWriter(new FileWriter("UserPref.ini"));
			// The compiler choice is written back on every exit, creating the preferences file if
			// needed. Write errors are ignored.
			out.write(m_sCompiler);
			out.newLine();
			out.close();
		}
		catch(IOException e)
		{}

		hide();
		dispose();
		System.exit(0);
	}

	void miOpen_Action(ActionEvent event)
	{
		if (!HandleModifiedFile())
			return;

		//set up the file dialog and show it
		FileDialog ofd = new FileDialog(this);
		ofd.setMode(FileDialog.LOAD);
		ofd.setTitle("Open");
		ofd.show();

		//return if no file was selected
		if ( (ofd.getFile() == null) || (ofd.getDirectory() == null) )
			return;

		//a file was selected, load and parse it
		String sFileName = ofd.getDirectory() + ofd.getFile();

		//try to load the java file, return if it doesn't work
		if (!loadJavaFile(sFileName))
			return;

		//the file was loaded, so reset the menu and the title
		resetLayoutMenu(false);

		setCurrentFile(sFileName);
		setCurrentComponent(null, null, false, false, true);
		setModified(false);
		validate();
		paintFrameAndPanel();

		ofd.dispose();
	}

	void ReloadMenuItem_Action(ActionEvent event)
	{
		// Loading resets the layout to actual mode. If spaced mode was on, it is applied again
		// after the reload.
		boolean bSpaced = m_gridBagLayout.isSpaced();

		if (!loadJavaFile(m_strCurrentFile))
			return;

		setCurrentComponent(null, null, false, false, true);

		//toggle spaced mode if it was there before
		if (bSpaced)
			toggleSpacedMode();
		else
		{
			validate();
			paintFrameAndPanel();
		}
	}

	boolean loadJavaFile(String sFileName)
	{
		boolean bLoaded = true;

		if ( (sFileName == null) || (sFileName.equals("")) )
			return false;

		//store cursor for later, then set the current cursor
		Cursor	cursor = getCursor();
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		//hide the properties dialog
		boolean bToggledProperties = m_propertiesDialog.isVisible();
		m_propertiesDialog.setVisible(false);

		// Each load uses a new class name, TempCode0, TempCode1 and so on. Class.forName keeps a
		// class it has already loaded, so reusing a name would hand back the first file's layout.
		String sClassName = "TempCode" + m_nTempCodeFileNumber;
		String sTempJavaFileName = sClassName + ".java";

		try
		{
		BufferedReader in = null;
		BufferedWriter out = null;
		try
		{
			in = new BufferedReader(new FileReader(sFileName));
			out = new BufferedWriter(new FileWriter(sTempJavaFileName));

			// The generated file is a Panel subclass made from the file's two marked sections.
			// Compiling and instantiating it lets GridBagLayout itself work out the components and
			// constraints, without parsing them here.
			out.write("import java.awt.*;");
			out.newLine();
			out.write("class " + sClassName + " extends " + "Panel");
			out.newLine();
			out.write("{");
			out.newLine();


			//export out variable declaration section until found
			out.write("\t" + GBLT_VARBEGIN);
			out.newLine();
			int nVarBlockBeginPos = -1;
			// The begin tag line is not copied, because the tag has already been written above.
			// Lines before it are dropped.
			while (nVarBlockBeginPos == -1)
			{
				String sRline = in.readLine();

				//exit if at end of file
				if (sRline == null)
					throw new CParseException(this, GBLT_VARBEGINQUOTE + " not found in the selected file.\n" + getTagErrorMessage());

				nVarBlockBeginPos = sRline.indexOf(GBLT_VARBEGIN);
			}
			int nVarBlockEndPos = -1;
			// Lines are written before the end tag is checked, so the closing tag line itself is
			// copied into the temp class.
			while (nVarBlockEndPos == -1)
			{
				String sRline = in.readLine();
				//exit if at end of file
				if (sRline == null)
					throw new CParseException(this, GBLT_VARENDQUOTE + " not found in the selected file.\n" + getTagErrorMessage());

				out.write(sRline);
				out.newLine();

				nVarBlockEndPos = sRline.indexOf(GBLT_VAREND);
			}

			out.write("\tpublic " + sClassName + "()");
			out.newLine();
			out.write("\t{");
			out.newLine();
			out.write("\t\tsuper();");
			out.newLine();
			out.write("\t\t" + GBLT_LAYOUTBEGIN);
			out.newLine();


			//export out layout initialization section until found
			int nLayoutBlockBeginPos = -1;
			while (nLayoutBlockBeginPos == -1)
			{
				String sRline = in.readLine();
				//exit if at end of file
				if (sRline == null)
					throw new CParseException(this, GBLT_LAYOUTBEGINQUOTE + " not found in the selected file.\n" + getTagErrorMessage());

				nLayoutBlockBeginPos = sRline.indexOf(GBLT_LAYOUTBEGIN);
			}
			int nLayoutBlockEndPos = -1;
			while (nLayoutBlockEndPos == -1)
			{
				String sRline = in.readLine();
				//exit if at end of file
				if (sRline == null)
					throw new CParseException(this, GBLT_LAYOUTENDQUOTE + " not found in the selected file.\n" + getTagErrorMessage());

				//strip leading tabs and spaces
				String sRlineStripped = "";
				// This finds the first character that is not a tab or space. A blank line leaves
				// sRlineStripped as "", which does not start with "set" and is copied.
				for (int i = 0; i < sRline.length(); i++)
					if ( (sRline.charAt(i) == '\t') || (sRline.charAt(i) == ' ') )
						continue;
					else
					{
						sRlineStripped = sRline.substring(i);
						break;
					}

				//skip "set" calls other than setLayout and setSize
				if (sRlineStripped.indexOf("set") == 0)
					if (!sRlineStripped.startsWith("setLayout") && !sRlineStripped.startsWith("setSize"))
						continue;

				out.write(sRline);
				out.newLine();

				nLayoutBlockEndPos = sRline.indexOf(GBLT_LAYOUTEND);
			}

			out.write("\t}");
			out.newLine();
			out.write("}");
			out.newLine();

			in.close();
			out.close();

		}
		catch(CParseException ce)
		{
			// Thrown only once both files are open; they are closed before the error is shown.
			in.close();
			out.close();
			throw ce;
		}
		catch(Exception e)
		{
			throw new Exception("Could not write to temporary file");
		}


		//delete class file if it exists
		(new File(sClassName + ".class")).delete();

		//compile file now
		try
		{
			// The compiler's messages are discarded: left unread, a long listing fills the pipe
			// and the compiler never ends.
			Process proc = new ProcessBuilder((m_sCompiler + " " + sTempJavaFileName).trim().split("\\s+")).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
			// A nonzero compiler exit code is treated like a launch failure and reported with the
			// same message.
			if (proc.waitFor() != 0)
				throw new Exception(); //just rethrow exception like below
		}
		catch(Exception e)
		{
			throw new Exception("The compiler (\"" + m_sCompiler + "\") experienced an error when " + APPLICATIONNAME + " " + "tried to load \"" + sFileName + "\".  To find out where the error is, " + "compile the file yourself and look at the compiler error " + "messages.  Also, be sure that you have selected a " + "valid compiler in the Options menu, and that the compiler " + "is in your system path.");
		}

		// at this point, the java file MUST have been compiled, so load it
		Container containerNew = null;
		try
		{
			containerNew = (Container)Class.forName(sClassName).newInstance();
		}
		catch(Exception e)
		{
			throw new Exception("Unable to load temporary compiled class file");
		}

		//get layout manager from container
		if (!(containerNew.getLayout() instanceof GridBagLayout))
			throw new Exception("\"" + sFileName + "\" does not use GridBagLayout.  " + APPLICATIONNAME + " can only edit java container classes that use " + "GridBagLayout.");

		// delete the current gridbaglayout stuff, because this container has
		// a valid gridbaglayout
		deleteAll();

		GridBagLayout gbl = (GridBagLayout)containerNew.getLayout();

		//put components in the container
		int nNumComps = containerNew.getComponentCount();
		String sInvalidComps = "";
		for (int i = 0; i < nNumComps; i++)
		{
			// Always take index 0: insertComponent adds the component to m_panelLayout, and AWT
			// then removes it from containerNew, so the next one moves to the front. Invalid
			// components are removed by hand below for the same reason.
			Component compTemp = containerNew.getComponent(0);

			//get constraints from the old gridbaglayout and add the components
			GridBagConstraints gbc = gbl.getConstraints(compTemp);

			// validateConstraints returns "" when every constraint is usable. Components with bad
			// constraints are left out, and their messages are collected into a single warning.
			String sInvalidConstraints = validateConstraints(gbc, compTemp.getName());
			if (!sInvalidConstraints.equals(""))
			{
				sInvalidComps += sInvalidConstraints;
				containerNew.remove(0);
				continue;
			}

			m_gridBagLayout.setConstraints(compTemp, gbc);

			insertComponent(compTemp);
		}

		if (sInvalidComps != "")
		{
			AttentionDialog attDlg = new AttentionDialog(this, "WARNING", true);
			attDlg.m_textArea.setText("Some of the components in this class had grid bag layout constraints that will not work in " + APPLICATIONNAME + ".  Please use a text editor to change the following constraints to make them valid.  Then, you can reload the file, and the components will appear.\n\n" + sInvalidComps);
			attDlg.show();
			attDlg.dispose();
		}
		}
		catch(Exception e)
		{
			if (e instanceof Exception)
			{
				AttentionDialog attDlg = new AttentionDialog(this, "ERROR", true);
				attDlg.m_textArea.setText("The following error occurred while attempting to open file " + '"' + sFileName + "\":\n" + e.getMessage());
				attDlg.show();
				attDlg.dispose();
				bLoaded = false;
			}
		}
			// This runs whether or not loading succeeded, so the max grid values always match the
			// current component vector.
			m_vectorComponent.updateMaxLogicalGridXGridY(m_gridBagLayout);

			//restore cursor
			setCursor(cursor);


			//redisplay properties dialog
			m_propertiesDialog.setVisible(bToggledProperties);


			//delete the tempcode java file and the compiled class file
			(new File(sTempJavaFileName)).delete();
			(new File(sClassName + ".class")).delete();

			// The counter goes up even when loading fails, so the next attempt never reuses a
			// class name that may already have been loaded.
			m_nTempCodeFileNumber++;
		return bLoaded;
	}

	public void paint(Graphics g)
	{
		//get graphics object if it is null
		if (g == null)
			g = getGraphics();

		//set background color for main window
		g.setColor(Color.lightGray);

		//paint window and draw rectangle around panel
		g.fillRect(0, 0, getSize().width, getSize().height);
		g.setColor(Color.black);
		g.drawRect(m_panelLayout.getLocation().x - 1, m_panelLayout.getLocation().y - 1, m_panelLayout.getSize().width + 1, m_panelLayout.getSize().height + 1);

		//draw gridx (column) label (must be initialized for spaced mode)
		int nOldX = 0;
		int nLastItemDrawnX = 0;

		//make font smaller in case many columns displayed
		Font font = new Font("TimesRoman", Font.PLAIN, 12);
		FontMetrics fMetrics = g.getFontMetrics(font);
		g.setFont(font);
		// Clipping to the strip above the panel keeps labels and lines out of the design area. The
		// top margin of the main layout reserves that strip.
		g.setClip(m_panelLayout.getLocation().x - 1, 0, m_panelLayout.getSize().width + 2, m_panelLayout.getLocation().y);
		// Column entries are pixel positions measured from the panel's left edge. In spaced mode
		// only every third entry is a real grid line.
		for (int i = 0; i < m_gridBagLayout.m_vectorColumns.size(); i++)
		{
			if (m_gridBagLayout.isSpaced())
				if (i % 3 != 0) //paint every third column in spaced mode
					continue;
			int nX = ((Integer)m_gridBagLayout.m_vectorColumns.elementAt(i)).intValue();
			if (nLastItemDrawnX == nX) //in case cols add to 0, don't redraw number
				continue;
			// Entry i closes logical column i-1, because entry 0 is the left edge. In spaced mode,
			// entry 3 gives (3-1)/3 = 0 and entry 6 gives 1.
			String sLabel = Integer.toString((m_gridBagLayout.isSpaced())? ( (i-1)/3 ) : (i-1));

			// The label is centered between the previous line and this one, and only if it fits.
			// For example, with the previous line at 40, this one at 100 and a label 10 wide, it
			// is drawn at 40 + (60-10)/2 = 65 past the panel's left edge.
			if ( (i > 0) && ( nX > nLastItemDrawnX + fMetrics.stringWidth(sLabel) ) )
				g.drawString(sLabel, m_panelLayout.getLocation().x + nLastItemDrawnX + (nX - nLastItemDrawnX - fMetrics.stringWidth(sLabel) )/ 2, m_panelLayout.getLocation().y - fMetrics.getDescent() - 2);
			// Two adjacent one-pixel lines draw a two-pixel grid tick.
			g.drawLine(m_panelLayout.getLocation().x + nX - 1, m_panelLayout.getLocation().y, m_panelLayout.getLocation().x + nX - 1, 0);
			g.drawLine(m_panelLayout.getLocation().x + nX, m_panelLayout.getLocation().y, m_panelLayout.getLocation().x + nX, 0);
			nLastItemDrawnX = nX;
		}

		//draw gridy (row) label
		int nOldY = 0;
		nLastItemDrawnX = 0;
		// Row labels are clipped to the margin left of the panel. nLastItemDrawnX is reused here
		// to hold the last y position.
		g.setClip(0, m_panelLayout.getLocation().y - 1, m_panelLayout.getLocation().x, m_panelLayout.getSize().height + 2);
		for (int i = 0; i < m_gridBagLayout.m_vectorRows.size(); i++)
		{
			if (m_gridBagLayout.isSpaced())
				if (i % 3 != 0) //paint every third row in spaced mode
					continue;
			int nY = ((Integer)m_gridBagLayout.m_vectorRows.elementAt(i)).intValue();
			if (nLastItemDrawnX == nY) //in case rows add to 0, don't redraw number
				continue;
			String sLabel = Integer.toString((m_gridBagLayout.isSpaced())? ( (i-1)/3 ) : (i-1));

			//draw centered
			if ( (i > 0) && ( nY > nLastItemDrawnX + fMetrics.getAscent() ) )
				g.drawString(sLabel, m_panelLayout.getLocation().x - fMetrics.stringWidth(sLabel) - 4, m_panelLayout.getLocation().y + nLastItemDrawnX + (nY - nLastItemDrawnX)/2 + fMetrics.getHeight()/2 - fMetrics.getDescent());

			g.drawLine(m_panelLayout.getLocation().x, m_panelLayout.getLocation().y + nY - 1, 0, m_panelLayout.getLocation().y + nY - 1);
			g.drawLine(m_panelLayout.getLocation().x, m_panelLayout.getLocation().y + nY, 0, m_panelLayout.getLocation().y + nY);
			nLastItemDrawnX = nY;
		}
	}

	///////////////////////////////////////////////////////////////////////////////
	//update the current component to reflect a change in properties
	void updateCurrentComponent()
	{
		String sProperty;

		//exit if no current component
		if (m_currComponent == null)
			return;

		//exit if properties dialog is null
		if (m_propertiesDialog == null)
			return;

		try
		{
			//the actual property values are first to be set
			try
			{
				//retrieve the property descriptor for the current component
				Vector vectorPropertyDescriptor = m_componentProperties.getPropertyDescriptorsForClass(m_currComponent.getClass());
				Vector vectorPropertyEditorInstance = m_componentProperties.getPropertyEditorsForComponent(m_currComponent);


				//go through all properties and get descriptors, set properties
				for (int i = 0; i < vectorPropertyDescriptor.size(); i++)
				{
					PropertyEditor propEditor = (PropertyEditor)vectorPropertyEditorInstance.elementAt(i);
					if (propEditor == null)
						continue;

					PropertyDescriptor propDesc = (PropertyDescriptor)vectorPropertyDescriptor.elementAt(i);
					if (propDesc == null)
						continue;

					// background is skipped because it is used for selection highlighting.
					// setVisible and setEnabled below are skipped for the same kind of reason,
					// since the designer controls those states.
					if (propDesc.getName().equals("background"))
						continue;

					//set property
					sProperty = m_propertiesDialog.m_grid.getCellValue(i+1, 2);
					try
					{
						propEditor.setAsText(sProperty);
					} //set property editor value now
					catch(Exception e)
					{
						throw new Exception("An illegal value has been entered for the " + propDesc.getName() + " property of the " + "selected component.  Please change the value and apply " + "the properties again.");
					}
					Object oValues[] = new Object[1];
					oValues[0] = propEditor.getValue();
					if (oValues[0] == null)
						continue;

					if (propDesc.getWriteMethod() == null)
						continue;

					if (propDesc.getWriteMethod().getName().equals("setVisible"))
						continue;

					if (propDesc.getWriteMethod().getName().equals("setEnabled"))
						continue;

					//set property of bean
					propDesc.getWriteMethod().invoke(m_currComponent, oValues);
				}
			}
			catch(Exception e)
			{
				// Any failure in the loop, including the more specific message above, is replaced
				// by this general one.
				throw new Exception("Unable to set the properties for the selected component");
			}

			//there is a current component, so get
			//such data from the property grid
			//This also might throw an exception if bad values were put in
			//the property grid
			GridBagConstraints gbcTemp;
			try
			{
				gbcTemp = new GridBagConstraints();
				// Dialog values are logical positions. They are converted to actual grid
				// positions, which differ in spaced mode.
				gbcTemp.gridx  		= m_gridBagLayout.toActualXY( m_propertiesDialog.getgridx() );
				gbcTemp.gridy  		= m_gridBagLayout.toActualXY( m_propertiesDialog.getgridy() );
				gbcTemp.gridwidth  	= m_gridBagLayout.toActualWidth_Height( m_propertiesDialog.getgridwidth() );
				gbcTemp.gridheight  = m_gridBagLayout.toActualWidth_Height( m_propertiesDialog.getgridheight() );
				gbcTemp.ipadx = m_propertiesDialog.getipadx();
				gbcTemp.ipady = m_propertiesDialog.getipady();
				gbcTemp.weightx = m_propertiesDialog.getweightx();
				gbcTemp.weighty = m_propertiesDialog.getweighty();

				gbcTemp.insets.bottom 	= m_propertiesDialog.getinsetBottom();
				gbcTemp.insets.left 	= m_propertiesDialog.getinsetLeft();
				gbcTemp.insets.top		= m_propertiesDialog.getinsetTop();
				gbcTemp.insets.right 	= m_propertiesDialog.getinsetRight();

				gbcTemp.anchor = m_propertiesDialog.getanchor();
				gbcTemp.fill = m_propertiesDialog.getfill();
			}
			catch(Exception e)
			{
				throw new Exception("An illegal constraint value has been entered for the selected component.  Please be sure that all of the constraints have numeric values.");
			}


			//validate constraints
			String sInvalidConstraints = validateConstraints(gbcTemp, m_currComponent.getName());
			if (!sInvalidConstraints.equals(""))
				throw new Exception("One or more of the constraint values that you supplied will not work in " + APPLICATIONNAME + ".  Please change the constraints that are listed below:\n\n" + sInvalidConstraints);


			//set the gridbaglayout constraints with values from the properties dialog
			m_gridBagLayout.setConstraints(m_currComponent, gbcTemp);

			//update the maximum logical gridx and gridy value since constraints were changed
			m_vectorComponent.updateMaxLogicalGridXGridY(m_gridBagLayout);

			m_currComponent.invalidate();
			validate();
			paintFrameAndPanel();
			setModified(true);
		}
		catch(Exception e)
		{
			if (e instanceof Exception)
			{
				//tell the user what went wrong
				AttentionDialog attDlg = new AttentionDialog(this, "WARNING", true);
				attDlg.m_textArea.setText(e.getMessage());
				attDlg.show();
				attDlg.dispose();
			}
			else
				return;
		}
	}

	void AddComponent_Action(ActionEvent event)
	{
		Component compNew = null;

		ComponentTypeDlg cTypeDlg = new ComponentTypeDlg(this, true);
		cTypeDlg.show();
		if (!cTypeDlg.isComponentSelected())
			return;
		String sSelectedType = cTypeDlg.getSelectedType();
		cTypeDlg.dispose();

		//store cursor for later, then set the current cursor
		Cursor	cursor = getCursor();
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		//hide the properties dialog
		boolean bToggledProperties = m_propertiesDialog.isVisible();
		// The properties dialog is hidden during the change and then restored to whatever
		// visibility it had before.
		m_propertiesDialog.setVisible(false);

		try
		{
			compNew = (Component)Class.forName(sSelectedType).newInstance();
			compNew.setBackground(SystemColor.control);

			//grid position for the new component
			int nInsertX = 0;
			int nInsertY = 0;

			//if a valid logical cell is currently selected, place the new component there
			if ( (m_currLogicalCell != null) && (m_currLogicalCell.getLogicalX() > -1) && (m_currLogicalCell.getLogicalY() > -1) )
			{
				nInsertX = m_currLogicalCell.getLogicalX();
				nInsertY = m_currLogicalCell.getLogicalY();
			}
			else
			{
				//otherwise place it in the top row, right of the rightmost component
				nInsertX = m_vectorComponent.getMaxGridx() + 1;
				nInsertY = 0;
			}

			GridBagConstraints gbcTemp = new GridBagConstraints();
			gbcTemp.gridx = nInsertX;
			gbcTemp.gridy = nInsertY;
			m_gridBagLayout.setConstraints(compNew, gbcTemp);

			insertComponent(compNew);

			m_vectorComponent.updateMaxLogicalGridXGridY(m_gridBagLayout);

			// The previous selection's background is restored before the new component is
			// highlighted, so only one component shows the highlight color.
			clearAllSelections(true, false, false);
			setCurrentComponent(compNew, null, true, false, true);
			setModified(true);
		}
		catch(Exception e)
		{
			AttentionDialog attDlg = new AttentionDialog(this, "ERROR", true);
			// The type name is read again from the dialog even though it was disposed above, to
			// quote what was entered.
			attDlg.m_textArea.setText("An error occurred while trying to add an instance of " + "component " + '"' + cTypeDlg.getSelectedType() + "\".  If you typed in the name of the " + "component, be sure that the name was spelled correctly, that " + "you specified the correct package that contains the component, and " + "that the specified class is in your CLASSPATH.\n\nIf you are using the " + "Web Demo version of " + APPLICATIONNAME + ", you will only be able to " + "add components that come with the JDK (you will not be able to use Swing " + "components unless your browser supports Swing).  If you are using the " + "full application, you will only be able to use components that are in the " + "CLASSPATH that you specify when you start the application.");
			attDlg.show();
			attDlg.dispose();
		}

		setVisible(true);
		paintFrameAndPanel();

		//restore cursor
		setCursor(cursor);

		//redisplay properties dialog
		m_propertiesDialog.setVisible(bToggledProperties);
	}

	void toggleSpacedMode()
	{
		boolean bToggledProperties = false;
		Cursor cursor = null;

		//show a wait cursor and hide the properties dialog for large layouts
		if (m_vectorComponent.size() > 25)
		{
			//store cursor for later, then set the current cursor
			cursor = getCursor();
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

			//hide the properties dialog
			bToggledProperties = m_propertiesDialog.isVisible();
			m_propertiesDialog.setVisible(false);
		}


		m_gridBagLayout.toggleActual_Spaced(m_vectorComponent);
		resetLayoutMenu(m_gridBagLayout.m_bSpaced);

		//invalidate one component in the vector to force gridbaglayout to redo stuff
		if (m_vectorComponent.size() > 0)
			((Component)m_vectorComponent.elementAt(0)).invalidate();

		//repaint the panel
		validate();
		paintFrameAndPanel();


		//restore the cursor and the properties dialog
		if (m_vectorComponent.size() > 25)
		{
			//restore cursor
			setCursor(cursor);

			//redisplay properties dialog
			m_propertiesDialog.setVisible(bToggledProperties);
		}
	}

	//Menu handler to delete a component that is currently selected
	//Deletes component from gridbaglayout as well
	void deleteComponent(Component compDelete)
	{
		if (compDelete == null)
			return;
		m_panelLayout.remove(compDelete);
		m_vectorComponent.removeComponent(compDelete, m_gridBagLayout);


		//update max values if necessary
		m_vectorComponent.updateMaxLogicalGridXGridY(m_gridBagLayout);

		//deselect the currently deleted component
		if (compDelete == m_currComponent)
			setCurrentComponent(null, null, false, false, true);

		// Once the last component is gone, a fresh layout replaces the old one, so its column and
		// row data do not carry over.
		if (m_vectorComponent.size() == 0)
		{
			m_gridBagLayout = new GBLTGridBagLayout();
			m_panelLayout.setLayout(m_gridBagLayout);
		}

		validate();
		paintFrameAndPanel();
		setModified(true);
	}

	void miDeleteSelected_Action(ActionEvent event)
	{
		deleteComponent(m_currComponent);
	}

	///////////////////////////////////////////////////////////////////////////////
	//Handler to delete a component if the appropriate key is pressed
	void GBLTFrame_Typed(KeyEvent event)
	{
		if (event.getKeyCode() == KeyEvent.VK_DELETE)
			deleteComponent(m_currComponent);
	}

	///////////////////////////////////////////////////////////////////////////////
	//deselect all currently selected components and logical cells (selection marquee too),
	//update property dialog if necessary
	void clearAllSelections(boolean bResetBackground, boolean bPaintCurrDeselect, boolean bUpdateProperties)
	{
		if ( (bResetBackground) && (m_currComponent != null) )
			m_currComponent.setBackground(m_componentProperties.getBackgroundColorForComponent(m_currComponent));
		if (bPaintCurrDeselect)
		{
			Graphics g = m_panelLayout.getGraphics();
			m_gridBagLayout.paintSelection(g, false, m_currComponent, m_currLogicalCell);
			g.dispose();
		}
		if (bUpdateProperties)
			m_propertiesDialog.setCurrentBean(null, null);
		m_currComponent = null;
		m_currLogicalCell = null;
	}

	///////////////////////////////////////////////////////////////////////////////
	//Sets the new current component and logical cell, set the current properties,
	//and optionally paints the selection
	void setCurrentComponent(Component newComp, LogicalCell logCell, boolean bHighlight, boolean bPaint, boolean bUpdateProperties)
	{
		if (newComp == null)
		{
			m_currComponent = null;
			m_currLogicalCell = logCell;
		}
		else
		{
			m_currComponent = newComp;
			m_currLogicalCell = null;
			if (bHighlight)
				m_currComponent.setBackground(SystemColor.textHighlight);
		}

		if (bPaint)
		{
			Graphics g = m_panelLayout.getGraphics();
			m_gridBagLayout.paintSelection(g, true, m_currComponent, m_currLogicalCell);
			g.dispose();
		}

		if (bUpdateProperties)
			m_propertiesDialog.setCurrentBean(m_gridBagLayout, m_currComponent);
	}

	///////////////////////////////////////////////////////////////////////////////
	//Inserts a component into the panel and registers its properties
	//This is used for loading and adding new components
	void insertComponent(Component compNew) throws Exception
	{
		m_panelLayout.add(compNew);
		m_vectorComponent.addComponent(compNew, m_gridBagLayout);
		//cache class information
		try
		{
			m_componentProperties.registerClass(compNew.getClass(), m_propertiesDialog.m_grid.getFontMetrics(m_propertiesDialog.m_grid.getFont()));
		}
		catch(Exception e)
		{
			//didn't work, so:
			//delete newly created component
			deleteComponent(compNew);
			throw new Exception("Failed to insert component " + compNew.getName());
		}
		//set property instance data for newly created or loaded component
		boolean bEnabledDefault = compNew.isEnabled();
		boolean bVisibleDefault = compNew.isVisible();
		compNew.addMouseListener(new SymMouse(this));
		compNew.setVisible(true);
		m_componentProperties.registerInstance(compNew, bEnabledDefault, bVisibleDefault);
	}

	///////////////////////////////////////////////////////////////////////////////
	//Completely clear out gridbaglayout and components from panel
	void deleteAll()
	{
		m_panelLayout.removeAll();

		m_vectorComponent.removeAllElements();

		m_gridBagLayout = new GBLTGridBagLayout();
		m_panelLayout.setLayout(m_gridBagLayout);
	}


	///////////////////////////////////////////////////////////////////////////////
	//save current layout to another file and reset title
	void miFileSaveAs()
	{
		//set up the file dialog and show it
		FileDialog ofd = new FileDialog(this, "Save As");
		FileDialog ofd2 = new FileDialog(this);
		ofd2.setMode(FileDialog.SAVE);
		ofd2.show();

		//return if no file was selected
		if ( (ofd2.getFile() == null) || (ofd2.getDirectory() == null) )
			return;

		//a file and dir were selected, get the filename to save to
		String sFileToSave = ofd2.getDirectory() + ofd2.getFile();
		ofd2.dispose();



		//store cursor for later, then set the current cursor
		Cursor	cursor = getCursor();
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		//hide the properties dialog
		boolean bToggledProperties = m_propertiesDialog.isVisible();
		m_propertiesDialog.setVisible(false);


		//If there is a current file, it is merged with the layout into the new file;
		//otherwise only the two marked sections are written to the new file
		if (m_strCurrentFile == null)
		{
			try
			{
				BufferedWriter out = new BufferedWriter(new FileWriter(sFileToSave));
				out.write("\t" + GBLT_VARBEGIN);
				out.newLine();

				//write out all of the components and their declarations
				outputDeclarationSection(out);

				out.write("\t" + GBLT_VAREND);
				out.newLine();
				out.newLine();
				out.write("\t\t" + GBLT_LAYOUTBEGIN);
				out.newLine();

				outputInitializationSection(out);

				out.write("\t\t" + GBLT_LAYOUTEND);
				out.newLine();

				out.close();

				setCurrentFile(sFileToSave);
				setModified(false);
			}
			catch(IOException ioe)
			{
				AttentionDialog attDlg = new AttentionDialog(this, "ERROR", true);
				attDlg.m_textArea.setText("A file error occurred.  Unable to save file.");
				attDlg.show();
				attDlg.dispose();
			}
		}
		else
		{
			if (saveCurrentFileAndNewComponentsToTempFile(sFileToSave))
			{
				//delete sFileToSave first, and move temp file to cur file
				(new File(sFileToSave)).delete();
				// The target is deleted first because renameTo may fail when the destination
				// exists. If the rename still fails, the file name and modified flag stay as they
				// were.
				if (getTempFile(sFileToSave).renameTo(new File(sFileToSave)))
				{
					setCurrentFile(sFileToSave);
					setModified(false);
				}
			}
		}
		//restore cursor
		setCursor(cursor);

		//redisplay properties dialog
		m_propertiesDialog.setVisible(bToggledProperties);
	}

	///////////////////////////////////////////////////////////////////////////////
	//save out to current file name, skip file dialog
	void miFileSave()
	{
		//treat it as a save as
		if (m_strCurrentFile == null)
		{
			miFileSaveAs();
			return;
		}

		//store cursor for later, then set the current cursor
		Cursor	cursor = getCursor();
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		//hide the properties dialog
		boolean bToggledProperties = m_propertiesDialog.isVisible();
		m_propertiesDialog.setVisible(false);


		if (saveCurrentFileAndNewComponentsToTempFile(m_strCurrentFile))
		{
			//delete m_strCurrentFile first, and move temp file to cur file
			(new File(m_strCurrentFile)).delete();
			// The current file is deleted before the temp file replaces it. If the rename fails,
			// the layout stays marked as modified.
			if (getTempFile(m_strCurrentFile).renameTo(new File(m_strCurrentFile)))
				setModified(false);
		}

		//restore cursor
		setCursor(cursor);

		//redisplay properties dialog
		m_propertiesDialog.setVisible(bToggledProperties);
	}

	///////////////////////////////////////////////////////////////////////////////
	//Used with FileSave and FileSaveAs
	//Writes the file with the current file and the additional components to temp file
	//returns true if it succeeded (component code)
	boolean saveCurrentFileAndNewComponentsToTempFile(String sFileToSave)
	{
		// Returns true only when the whole temp file was written. Callers rename the temp file
		// beside sFileToSave over it only in that case.
		boolean bSaved = true;

		try
		{
			//write out the new code into a temp file
			BufferedReader in = new BufferedReader(new FileReader(m_strCurrentFile));
			BufferedWriter out = new BufferedWriter(new FileWriter(getTempFile(sFileToSave)));

			/////////////////////////////////////////////////////////////
			//write out contents until variable declaration
			int nVarBlockBeginPos;
			String sRline;
			// Everything before the declaration tag is copied unchanged. The tag line itself is
			// rewritten by code below.
			for (nVarBlockBeginPos = -1; nVarBlockBeginPos == -1; )
			{
				sRline = in.readLine();

				//exit if at end of file
				if (sRline == null)
					throw new CParseException(this, GBLT_VARBEGINQUOTE + " not found in current file.");

				nVarBlockBeginPos = sRline.indexOf(GBLT_VARBEGIN);
				if (nVarBlockBeginPos != -1)
					break;

				out.write(sRline);
				out.newLine();
			}

			//write out declaration section
			out.write("\t" + GBLT_VARBEGIN);
			out.newLine();

			//append variables to variable declaration section
			outputDeclarationSection(out);

			//skip over the old declarations
			int nVarBlockEndPos;
			// The old declaration lines, including the old end tag, are skipped. They are replaced
			// by the freshly generated section.
			for (nVarBlockEndPos = -1; nVarBlockEndPos == -1; )
			{
				sRline = in.readLine();

				//exit if at end of file
				if (sRline == null)
					throw new CParseException(this, GBLT_VARENDQUOTE + " not found in current file.");

				nVarBlockEndPos = sRline.indexOf(GBLT_VAREND);
			}

			out.write("\t" + GBLT_VAREND);
			out.newLine();

			/////////////////////////////////////////////////////////////
			//write out contents until the beginning of the layout init block
			int nLayoutBlockBeginPos;
			for (nLayoutBlockBeginPos = -1; nLayoutBlockBeginPos == -1; )
			{
				sRline = in.readLine();

				//exit if at end of file
				if (sRline == null)
					throw new CParseException(this, GBLT_LAYOUTBEGINQUOTE + " not found in current file.");

				nLayoutBlockBeginPos = sRline.indexOf(GBLT_LAYOUTBEGIN);
				if (nLayoutBlockBeginPos != -1)
					break;

				out.write(sRline);
				out.newLine();
			}

			out.write("\t\t" + GBLT_LAYOUTBEGIN);
			out.newLine();

			//append layout init
			outputInitializationSection(out);


			//skip over the old initialization code
			int nLayoutBlockEndPos;
			// The old initialization lines up to and including the old end tag are dropped. The
			// generated block replaces them.
			for (nLayoutBlockEndPos = -1; nLayoutBlockEndPos == -1; )
			{
				sRline = in.readLine();

				//exit if at end of file
				if (sRline == null)
					throw new CParseException(this, GBLT_LAYOUTENDQUOTE + " not found in current file.");

				nLayoutBlockEndPos = sRline.indexOf(GBLT_LAYOUTEND);
			}

			out.write("\t\t" + GBLT_LAYOUTEND);
			out.newLine();

			//write out contents after the layout block
			while( (sRline = in.readLine()) != null)
			{
				out.write(sRline);
				out.newLine();
			}

			in.close();
			out.close();
		}
		catch(Exception e)
		{
			// Every caught throwable here is an Exception, so the error dialog is always shown and
			// false is returned.
			if (!(e instanceof Exception))
				return false;
			AttentionDialog attDlg = new AttentionDialog(this, "ERROR", true);
			attDlg.m_textArea.setText("The following error occurred while attempting to save a file:\n" + e.getMessage() + "\n" + getTagErrorMessage());
			attDlg.show();
			attDlg.dispose();

			bSaved = false;
		}

		return bSaved;
	}

	// The temp file is written beside the file that it replaces, so that renaming it over that
	// file stays on one file system.
	File getTempFile(String sFileToSave)
	{
		return new File(new File(sFileToSave).getParent(), TEMPFILE);
	}

	String getTagErrorMessage()
	{
		return "\nIn order for a java file to be viewed with the " + APPLICATIONNAME + ", it must contain these sections in the following order:\n\n" + "1) Component declaration section - declares all of the components that are to be visible in " + APPLICATIONNAME + ".  This section begins with the tag " + '"' + GBLT_VARBEGIN + '"' + " and ends with the tag " + '"' + GBLT_VAREND + '"' + ".  In the java file, it should be located somewhere after the first line of the class but before the constructor.\n" + "2) Component initialization section - initializes the components by calling \"set\" methods on them.  This section begins with the tag " + '"' + GBLT_LAYOUTBEGIN + '"' + " and ends with the tag " + '"' + GBLT_LAYOUTEND + '"' + ".  In the java file, it should be located inside the constructor, or in an initialization method that gets called from the constructor.";
	}

	void outputDeclarationSection(BufferedWriter out) throws IOException
	{
		for (int i = 0; i < m_vectorComponent.size(); i++)
		{
			String sClass = m_vectorComponent.componentAt(i).getClass().getName();
			String sCompName = m_vectorComponent.componentAt(i).getName();

			out.write("\t" + sClass + " " + sCompName + ";");
			out.newLine();
		}
	}

	void outputInitializationSection(BufferedWriter out) throws IOException
	{
		// The initialization section always declares its own layout and sets the panel's current
		// pixel size. The loader keeps setLayout and setSize lines, so they survive a reload.
		out.write("\t\tGridBagLayout gridBagLayout;");
		out.newLine();
		out.write("\t\tgridBagLayout = new GridBagLayout();");
		out.newLine();
		out.write("\t\tsetLayout(gridBagLayout);");
		out.newLine();
		out.write("\t\tsetSize(" + m_panelLayout.getSize().width + "," + m_panelLayout.getSize().height + ");");
		out.newLine();
		out.write("\t\tGridBagConstraints gbc;");
		out.newLine();


		for (int i = 0; i < m_vectorComponent.size(); i++)
		{
			String sClass = m_vectorComponent.componentAt(i).getClass().getName();
			String sCompName = m_vectorComponent.componentAt(i).getName();

			out.newLine();
			out.write("\t\t" + "//Component: " + sCompName + " (" + sClass + ")");
			out.newLine();
			// The component is constructed and added inside the marked block, so the declaration
			// and initialization sections must list the same names.
			out.write("\t\t" + sCompName + "\t= new " + sClass + "();");
			out.newLine();

			//create and add contraints
			GridBagConstraints gbcTemp = m_gridBagLayout.getConstraints( m_vectorComponent.componentAt(i) );
			outputConstraints(out, gbcTemp);

			out.write("\t\t" + "((GridBagLayout)getLayout()).setConstraints(" + sCompName + ", " + "gbc);");
			out.newLine();

			Vector vectorPropertyEditorInstance = m_componentProperties.getPropertyEditorsForComponent(m_vectorComponent.componentAt(i));
			Vector vectorPropertyDescInstance = m_componentProperties.getPropertyDescriptorsForClass((m_vectorComponent.componentAt(i)).getClass());

			for (int j = 0; j < vectorPropertyEditorInstance.size(); j++)
			{
				PropertyEditor propEditor = (PropertyEditor)vectorPropertyEditorInstance.elementAt(j);

				//skip property because it has same value as default
				Object oDefaultPropEdit = m_componentProperties.getDefaultPropEditValueForClass( (m_vectorComponent.componentAt(i)).getClass(), j);
				// Properties still at their class default are not written, which keeps the
				// generated code short. The default is looked up by the same index j used for the
				// editor and descriptor vectors.
				if (propEditor.getValue().equals(oDefaultPropEdit))
					continue;


					//get method
				Method method = ((PropertyDescriptor)vectorPropertyDescInstance.elementAt(j)).getWriteMethod();

				//method may throw an exception, insert try catch block
				//if so
				Class cExceptions[] = method.getExceptionTypes();
				// When the setter declares checked exceptions, the call is wrapped in try with one
				// empty catch per type, so the generated code compiles. For example, two declared
				// types give one try and two catch blocks.
				if (cExceptions.length > 0)
				{
					out.write("\t\ttry");
					out.newLine();
					out.write("\t\t{");
					out.newLine();

					out.write("\t");// add extra tab for method invocation
				}

				//write initialization line
					out.write("\t\t" + sCompName + "." + method.getName() + "(" + propEditor.getJavaInitializationString() + ");");
					out.newLine();

				if (cExceptions.length > 0)
				{
					out.write("\t\t}");
					out.newLine();

					for (int k = 0; k < cExceptions.length; k++)
					{
						out.write("\t\tcatch(" + cExceptions[k].getName() + " e)");
						out.newLine();
						out.write("\t\t{");
						out.newLine();
						out.write("\t\t}");
						out.newLine();
					}
				}
			}


			//add the component to the panel
			out.write("\t\t" + "add(" + sCompName + ");");
			out.newLine();

		}
	}

	void outputConstraints(BufferedWriter out, GridBagConstraints gbcTemp) throws IOException
	{
		// A new GridBagConstraints is created for each component, so leaving out a default field
		// in the output is equivalent to writing it.
		GridBagConstraints gbcDefault = new GridBagConstraints();
		out.write("\t\t" + "gbc = new GridBagConstraints();");
		out.newLine();

		// Only fields that differ from a default GridBagConstraints are written. Grid positions
		// and spans are converted back to logical values, so spaced-mode padding cells never reach
		// the file.
		if (gbcDefault.gridx != gbcTemp.gridx)
		{
			out.write("\t\t" + "gbc.gridx = " + m_gridBagLayout.toLogicalXY(gbcTemp.gridx) + ";");
			out.newLine();
		}
		if (gbcDefault.gridy != gbcTemp.gridy)
		{
			out.write("\t\t" + "gbc.gridy = " + m_gridBagLayout.toLogicalXY(gbcTemp.gridy) + ";");
			out.newLine();
		}
		if (gbcDefault.gridwidth != gbcTemp.gridwidth)
		{
			out.write("\t\t" + "gbc.gridwidth = " + m_gridBagLayout.toLogicalWidth_Height(gbcTemp.gridwidth) + ";");
			out.newLine();
		}
		if (gbcDefault.gridheight != gbcTemp.gridheight)
		{
			out.write("\t\t" + "gbc.gridheight = " + m_gridBagLayout.toLogicalWidth_Height(gbcTemp.gridheight) + ";");
			out.newLine();
		}
		if (gbcDefault.ipadx != gbcTemp.ipadx)
		{
			out.write("\t\t" + "gbc.ipadx" + " = " + gbcTemp.ipadx + ";");
			out.newLine();
		}
		if (gbcDefault.ipady != gbcTemp.ipady)
		{
			out.write("\t\t" + "gbc.ipady" + " = " + gbcTemp.ipady + ";");
			out.newLine();
		}
		if (gbcDefault.weightx != gbcTemp.weightx)
		{
			out.write("\t\t" + "gbc.weightx = " + gbcTemp.weightx + ";");
			out.newLine();
		}
		if (gbcDefault.weighty != gbcTemp.weighty)
		{
			out.write("\t\t" + "gbc.weighty = " + gbcTemp.weighty + ";");
			out.newLine();
		}
		if (gbcDefault.insets.bottom != gbcTemp.insets.bottom)
		{
			out.write("\t\t" + "gbc.insets.bottom = " + gbcTemp.insets.bottom + ";");
			out.newLine();
		}
		if (gbcDefault.insets.left != gbcTemp.insets.left)
		{
			out.write("\t\t" + "gbc.insets.left = " + gbcTemp.insets.left + ";");
			out.newLine();
		}
		if (gbcDefault.insets.top != gbcTemp.insets.top)
		{
			out.write("\t\t" + "gbc.insets.top" + "\t= " + gbcTemp.insets.top + ";");
			out.newLine();
		}
		if (gbcDefault.insets.right != gbcTemp.insets.right)
		{
			out.write("\t\t" + "gbc.insets.right =" + "\t" + gbcTemp.insets.right + ";");
			out.newLine();
		}
		if (gbcDefault.anchor != gbcTemp.anchor)
		{
			// anchor and fill are written as their int values, not as constant names.
			out.write("\t\t" + "gbc.anchor" + "\t= " + gbcTemp.anchor + ";");
			out.newLine();
		}
		if (gbcDefault.fill != gbcTemp.fill)
		{
			out.write("\t\t" + "gbc.fill =" + "\t" + gbcTemp.fill + ";");
			out.newLine();
		}
	}


	///////////////////////////////////////////////////////////////////////////////
	// warns the user if the panel was modified, then asks to save
	boolean HandleModifiedFile()
	{
		if (isModified())
		{
			//ask the user if he wants to save the file
			YesNoCancelDialog yncDlg = new YesNoCancelDialog(this, APPLICATIONNAME, true);
			yncDlg.m_textArea.setText("The current layout has changed.\n\nDo you want to save changes?");
			yncDlg.show();
			yncDlg.dispose();
			// Yes saves first; a save that fails or is cancelled leaves the layout
			// modified and stops the caller. Cancel stops the caller. Any other button
			// continues without saving.
			int nButtonClicked = yncDlg.m_nButtonClicked;
			if (nButtonClicked == YesNoCancelDialog.YES) //if Yes button clicked, then save
				miFileSave();
			else if (nButtonClicked == YesNoCancelDialog.CANCEL)
				return false; //user cancelled, so return
			if (nButtonClicked == YesNoCancelDialog.YES && isModified())
				return false; //the save failed or was cancelled, so return
		}
		return true;
	}

	///////////////////////////////////////////////////////////////////////////////
	//New layout must be made
	void miNew_Action(ActionEvent event)
	{
		if (!HandleModifiedFile())
			return;

		deleteAll();
		m_vectorComponent.updateMaxLogicalGridXGridY(m_gridBagLayout);
		setCurrentComponent(null, null, false, false, true);
		validate();
		paintFrameAndPanel();


		resetLayoutMenu(false);
		setCurrentFile(null);
		setModified(false);
	}

	boolean isModified() {
		return m_bModified;
	}

	void setModified(boolean bModified) {
		m_bModified = bModified;
	}

	///////////////////////////////////////////////////////////////////////////////
	//Reset the layout menu item labels, keeping their enabled state
	void resetLayoutMenu(boolean bSpaced)
	{
		// Relabeling is done with each item's enabled state saved and restored, so changing labels
		// never changes whether an item is enabled.
		boolean bItemEnabled[] = new boolean[LayoutMenu.getItemCount()];
		for (int i = 0; i < LayoutMenu.getItemCount(); i++)
			bItemEnabled[i] = LayoutMenu.getItem(i).isEnabled();

		AddComponentMenuItem.setLabel(ADDCOMPONENT);
		miDeleteSelected.setLabel(DELETESELECTED);
		if (bSpaced)
			SpacedModeMenuItem.setLabel("* " + SPACEDMODE);
		else
			SpacedModeMenuItem.setLabel(SPACEDMODE);


		for (int i = 0; i < LayoutMenu.getItemCount(); i++)
			LayoutMenu.getItem(i).setEnabled(bItemEnabled[i]);
	}

	void setCurrentFile(String sFileName)
	{
		m_strCurrentFile = sFileName;
		if ((m_strCurrentFile != null) && (!m_strCurrentFile.equals("")))
			setTitle(APPLICATIONNAME + " - " + m_strCurrentFile);
		else
			setTitle(APPLICATIONNAME + " - " + "Untitled");
		// Reload is enabled only when a current file name is set.
		if (m_strCurrentFile == null)
			ReloadMenuItem.setEnabled(false);
		else
			ReloadMenuItem.setEnabled(true);
	}

	public void validate()
	{
		super.validate();
		if (m_panelLayout != null)
			m_panelLayout.validate();
	}

	void paintFrameAndPanel()
	{
		// The graphics contexts are taken here, so that they are disposed after use.
		Graphics g = getGraphics();
		paint(g);
		g.dispose();
		g = m_panelLayout.getGraphics();
		m_panelLayout.paint(g);
		g.dispose();
	}

	/**
	 * Returns "" when gbcTemp is usable. Otherwise it returns one paragraph per problem, each
	 * naming sCompName.
	 */
	String validateConstraints(GridBagConstraints gbcTemp, String sCompName)
	{
		String sInvalidConstraints = new String("");
		if (gbcTemp.gridx < 0)
		{
			// A value of -1 means gridx was probably never set, so it gets its own message. Other
			// negative values get a generic one.
			if (gbcTemp.gridx == -1)
				sInvalidConstraints += "Invalid constraint: " + sCompName + " has a gridx value of GridBagConstraints.RELATIVE (-1).  " + "This is the default value, so gridx may not " + "have been explicitly set." + "\n\n";
			else
				sInvalidConstraints += "Invalid constraint: " + sCompName + " has a negative gridx" + "\n\n";
		}
		if (gbcTemp.gridy < 0)
		{
			if (gbcTemp.gridy == -1)
				sInvalidConstraints += "Invalid constraint: " + sCompName + " has a gridy value of GridBagConstraints.RELATIVE (-1).  " + "This is the default value, so gridy may not " + "have been explicitly set." + "\n\n";
			else
				sInvalidConstraints += "Invalid constraint: " + sCompName + " has a negative gridy" + "\n\n";
		}
		// Values below 1 are rejected, which includes RELATIVE (-1) and REMAINDER (0). Spans must
		// be explicit cell counts.
		if (gbcTemp.gridwidth < 1)
			sInvalidConstraints += "Invalid constraint: " + sCompName + " has a negative gridwidth" + "\n\n";
		if (gbcTemp.gridheight < 1)
			sInvalidConstraints += "Invalid constraint: " + sCompName + " has a negative gridheight" + "\n\n";
		if (gbcTemp.weightx < 0)
			sInvalidConstraints += "Invalid constraint: " + sCompName + " has a negative weightx" + "\n\n";
		if (gbcTemp.weighty < 0)
			sInvalidConstraints += "Invalid constraint: " + sCompName + " has a negative weighty" + "\n\n";
		if (gbcTemp.insets.top < 0)
			sInvalidConstraints += "Invalid constraint: " + sCompName + " has a negative top inset" + "\n\n";
		if (gbcTemp.insets.left < 0)
			sInvalidConstraints += "Invalid constraint: " + sCompName + " has a negative left inset" + "\n\n";
		if (gbcTemp.insets.bottom < 0)
			sInvalidConstraints += "Invalid constraint: " + sCompName + " has a negative bottom inset" + "\n\n";
		if (gbcTemp.insets.right < 0)
			sInvalidConstraints += "Invalid constraint: " + sCompName + " has a negative right inset" + "\n\n";

		// Only the nine compass anchors and CENTER are accepted.
		if ( (gbcTemp.anchor != GridBagConstraints.NORTH) && (gbcTemp.anchor != GridBagConstraints.NORTHWEST) &&
			 (gbcTemp.anchor != GridBagConstraints.NORTHEAST) && (gbcTemp.anchor != GridBagConstraints.SOUTHEAST) &&
			 (gbcTemp.anchor != GridBagConstraints.SOUTHWEST) && (gbcTemp.anchor != GridBagConstraints.SOUTH) &&
			 (gbcTemp.anchor != GridBagConstraints.EAST) && (gbcTemp.anchor != GridBagConstraints.WEST) &&
			 (gbcTemp.anchor != GridBagConstraints.CENTER) )
			sInvalidConstraints += "Invalid constraint: " + sCompName + " has an invalid anchor" + "\n\n";
		if ( (gbcTemp.fill != GridBagConstraints.BOTH) && (gbcTemp.fill != GridBagConstraints.HORIZONTAL) &&
			 (gbcTemp.fill != GridBagConstraints.NONE) && (gbcTemp.fill != GridBagConstraints.VERTICAL) )
			sInvalidConstraints += "Invalid constraint: " + sCompName + " has an invalid fill" + "\n\n";

		return sInvalidConstraints;
	}

	///////////////////////////////////////////////////////////////////////////////
	// Contains instances of event handlers
	///////////////////////////////////////////////////////////////////////////////

	class SymAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			if (object == miExit)
				miExit_Action(event);
			else if (object == miAbout)
				miAbout_Action(event);
			else if (object == AddComponentMenuItem)
				AddComponent_Action(event);
			else if (object == miDeleteSelected)
				miDeleteSelected_Action(event);
			else if (object == SpacedModeMenuItem)
				toggleSpacedMode();
			else if (object == miNew)
				miNew_Action(event);
			else if (object == miSave)
				miFileSave();
			else if (object == miSaveAs)
				miFileSaveAs();
			else if (object == ReloadMenuItem)
				ReloadMenuItem_Action(event);
			else if (object == miOpen)
				miOpen_Action(event);
			else if (object == SelectCompilerMenuItem)
				miSelectCompiler_Action(event);
		}
	}

	///////////////////////////////////////////////////////////////////////////////
	class SymWindow extends WindowAdapter
	{
		public void windowClosing(WindowEvent event)
		{
			Object object = event.getSource();
			// Only events from the adapted frame are forwarded.
			if (object == frame)
				frame.GBLTFrame_WindowClosing(event);
		}

		SymWindow(GBLTFrame adaptee)
		{
			frame = adaptee;
		}

		private GBLTFrame frame;
	}

	///////////////////////////////////////////////////////////////////////////////
	class SymKey extends KeyAdapter
	{
		public void keyPressed(KeyEvent event)
		{
			Object object = event.getSource();
			// The frame's key listener receives keyPressed, and only the Delete key deletes the
			// selection.
			if (object == frame)
				frame.GBLTFrame_Typed(event);
		}

		SymKey(GBLTFrame adaptee)
		{
			frame = adaptee;
		}

		private GBLTFrame frame;
	}

	///////////////////////////////////////////////////////////////////////////////
	//mouse event handler class
	class SymMouse extends MouseAdapter
	{
		Component m_mouseComp;
		LogicalCell m_mouseLogCell;

		public void mousePressed(MouseEvent event)
		{
			//cancel mousePressed processing if mouseReleased (processing) did not occur first
			if (!frame.m_bMouseReleaseOccurred)
				return;
			else
				frame.m_bMouseReleaseOccurred = false;

			//get logical cell or component location
			boolean bSameSelection = determineClickLocation(event);

			//repaint if there was no cell or component selected
			frame.clearAllSelections( !bSameSelection, !bSameSelection, false);

			//set the current selection
			frame.setCurrentComponent(m_mouseComp, m_mouseLogCell, !bSameSelection, !bSameSelection, !bSameSelection);

			if (m_mouseComp != null)
			{
				if (m_propertiesDialog == null)
					m_propertiesDialog = new CPropertiesDialog(frame, false);
				if (!m_propertiesDialog.isVisible())
					m_propertiesDialog.setVisible(true);
			}

			event.consume();
		}

		public void mouseReleased(MouseEvent event)
		{
			//exit if a mouseReleased event already occurred
			if (frame.m_bMouseReleaseOccurred)
				return;
			else
				frame.m_bMouseReleaseOccurred = true;

			//get mouse points
			determineClickLocation(event);

			if (m_mouseComp != null)
			{
				// On release the selection is cleared only if the target differs from what is
				// current.
				if (m_currComponent == null)
					frame.clearAllSelections(true, true, true);
				else if (m_mouseComp != m_currComponent)
					frame.clearAllSelections(true, true, true);
			}
			else if (m_mouseLogCell != null)
			{
				if (frame.m_currLogicalCell == null)
					frame.clearAllSelections(true, true, true);
				else if (!m_mouseLogCell.equals(frame.m_currLogicalCell))
					frame.clearAllSelections(true, true, true);
			}

			//set frame as focused so that keytyped events can happen
			frame.requestFocus();

			event.consume();
		}

		///////////////////////////////////////////////////////////////////////////////
		//determines the clicked component or logical cell for mousePressed and mouseReleased,
		//returns true if it matches the current selection
		boolean determineClickLocation(MouseEvent event)
		{
			Component compSource = (Component)event.getSource();

			//check to see if one of the components was pressed or
			//if the panel was pressed
			if (compSource.getParent() == frame.m_panelLayout) //component pressed
			{
				m_mouseComp = compSource;
				m_mouseLogCell = null;
			}
			else if (compSource == frame.m_panelLayout)
			{
				//get the logical grid x and grid y coords and find logical cell
				m_mouseLogCell = new LogicalCell();
				m_mouseLogCell.setUsingActualCoord(frame.m_gridBagLayout.getActualGridXY(event.getPoint()), frame.m_gridBagLayout);

				//check for components if valid
				boolean bCompFound = false;
				if (m_mouseLogCell.isValid())
					for (int i = 0; i < frame.m_vectorComponent.size(); i++)
					{
						GridBagConstraints gbcTemp = frame.m_gridBagLayout.getConstraints( frame.m_vectorComponent.componentAt(i) );
						// Spans are inclusive. A component at gridx 2 with gridwidth 3 covers
						// actual cells 2 to 4, and both ends are converted to logical values
						// before comparing.
						if (
							( m_mouseLogCell.getLogicalX() >= frame.m_gridBagLayout.toLogicalXY(gbcTemp.gridx) ) &&
							( m_mouseLogCell.getLogicalX() <= frame.m_gridBagLayout.toLogicalXY(gbcTemp.gridx + gbcTemp.gridwidth - 1) ) &&
							( m_mouseLogCell.getLogicalY() >= frame.m_gridBagLayout.toLogicalXY(gbcTemp.gridy) ) &&
							( m_mouseLogCell.getLogicalY() <= frame.m_gridBagLayout.toLogicalXY(gbcTemp.gridy + gbcTemp.gridheight - 1) )
						   )
						{
							m_mouseComp = frame.m_vectorComponent.componentAt(i);
							m_mouseLogCell = null;
							bCompFound = true;
							break;
						}
					}
				if (!bCompFound)
					m_mouseComp = null;
			}

			//return false if anything's different between last selection and current selection
			if (
				(m_mouseComp == m_currComponent) &&
				( (m_mouseLogCell == null && frame.m_currLogicalCell == null) || (m_mouseLogCell.equals(frame.m_currLogicalCell)) )
				)
				return true;
			else
				return false;
		}

		SymMouse(GBLTFrame adaptee)
		{
			frame = adaptee;
		}

		private GBLTFrame frame;
	}

	MenuBar mainMenuBar;

	Menu menu1;
	MenuItem miNew;
	MenuItem miOpen;
	MenuItem miSave;
	MenuItem miSaveAs;

	MenuItem ReloadMenuItem;
	MenuItem miExit;

	Menu LayoutMenu;
	MenuItem AddComponentMenuItem;

	MenuItem miDeleteSelected;
	MenuItem SpacedModeMenuItem;

	Menu OptionsMenu;
	MenuItem SelectCompilerMenuItem;

	Menu menu3;
	MenuItem miAbout;

	//exception coming from parsing
	static class CParseException extends Exception
	{
		CParseException(GBLTFrame frame, String sMessage)
		{
			super(sMessage);
			this.frame = frame;
		}

		private GBLTFrame frame;
	}
}
