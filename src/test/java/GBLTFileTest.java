/*
 * Drives GBLTFrame's file handling from the test thread. Each test posts a menu action to the
 * event thread with menu(), answers the modal file, save-question or attention dialog that the
 * action opens, and then waits on the latch returned by menu(). Save and Save As are checked by
 * reading back the text between the //<<GBLT_ and //>>GBLT_ markers. Open is checked by the
 * components, constraints and title it leaves behind, and the error paths by the dialog text. The
 * compiler choice, the properties dialog and the current component are static, so setUp and
 * tearDown put them back around every test.
 */
import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.GridBagConstraints;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import testutil.Ui;

/**
 * The File menu, the compiler choice and About, through a real GBLTFrame. Open compiles into the
 * working directory and loads TempCodeN by name, so the working directory must be on the class
 * path; the layouts live in a temporary folder inside it, as the program expects.
 */
public class GBLTFileTest
{
	/**
	 * This head and CLASS_TAIL wrap the GBLT sections in a user class with its own field and
	 * method. Save must leave them exactly as they are.
	 */
	static final String CLASS_HEAD = "import java.awt.*;\n\npublic class MyPanel extends Panel\n{\n\t// kept: a field of my own\n\tint m_nCount = 3;\n\n";
	static final String CLASS_TAIL = "\t}\n\n\t// kept: a method of my own\n\tint count()\n\t{\n\t\treturn m_nCount;\n\t}\n}\n";

	/**
	 * The folder is made inside user.dir, the working directory, and is deleted after each test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder(new File(System.getProperty("user.dir")));

	GBLTFrame frame;

	/** Each frame counts its TempCodeN classes from 0, but a loaded class stays loaded for the JVM. */
	static int s_nTempCode = 9000;

	@Before
	public void setUp() throws Exception
	{
		// The frame is built and shown on the event thread, and the call waits, so frame is set
		// when the next line reads it.
		Ui.onEdt(() -> { frame = new GBLTFrame(); frame.show(); });
		// Each test moves the counter on by 100, to 9100, then 9200 and so on, so every frame
		// numbers its TempCodeN classes in a block that no earlier frame has loaded.
		frame.m_nTempCodeFileNumber = s_nTempCode += 100;
		// The compiler choice is static, so a value set by an earlier test or a read preference
		// would otherwise carry into this one.
		GBLTFrame.m_sCompiler = "javac";
	}

	@After
	public void tearDown() throws Exception
	{
		// The properties dialog and the current component are static and outlive the frame, so
		// they are disposed and cleared here for the next test.
		Ui.onEdt(() -> { frame.dispose(); GBLTFrame.m_propertiesDialog.dispose(); GBLTFrame.m_currComponent = null; });
		GBLTFrame.m_sCompiler = "javac";
	}

	@Test
	public void saveAsWritesTheSectionsOfANewLayout() throws Exception
	{
		buildLayout();
		// The program names the components itself, so the expected text is built from the names it
		// gave the button (index 0) and the label (index 1).
		String b = frame.m_vectorComponent.componentAt(0).getName(), l = frame.m_vectorComponent.componentAt(1).getName();

		File f = saveAs("Layout.java");
		String s = read(f);
		// sDecl is the text between the declaration markers and sInit the text between the init
		// markers. section() drops the marker lines themselves.
		String sDecl = section(s, "//<<GBLT_VARDEC", "//>>GBLT_VARDEC"), sInit = section(s, "//<<GBLT_INIT", "//>>GBLT_INIT");
		assertTrue(sDecl, sDecl.contains("\tjava.awt.Button " + b + ";\n") && sDecl.contains("\tjava.awt.Label " + l + ";\n"));
		String sButton = section(sInit, "//Component: " + b, "add(" + b + ");");
		assertTrue(sButton, sButton.contains(b + "\t= new java.awt.Button();") && sButton.contains("gbc.gridx = 0;") && sButton.contains("gbc.gridwidth = 2;"));
		assertTrue(sButton, sButton.contains(b + ".setLabel(\"OK\");"));
		// The button's gridheight, fill and enabled values were never changed, and no statement
		// for them is expected in the button's block.
		assertFalse(sButton, sButton.contains("gbc.gridheight") || sButton.contains("gbc.fill") || sButton.contains(".setEnabled("));
		String sLabel = section(sInit, "//Component: " + l, "add(" + l + ");");
		// The label is expected at gridx 2, right of the two-cell-wide button, with no setText
		// statement.
		assertTrue(sLabel, sLabel.contains("gbc.gridx = 2;") && !sLabel.contains(".setText("));
		// A successful Save As names the file in the title, enables Reload and clears the modified
		// flag.
		assertEquals("GridBLT - " + f.getPath(), frame.getTitle());
		assertTrue(frame.ReloadMenuItem.isEnabled());
		assertFalse(frame.isModified());
	}

	@Test
	public void saveRewritesOnlyTheSectionsAndSaveAsWritesTheMergedFile() throws Exception
	{
		// The file holds one button inside the markers and user code outside them. The test then
		// adds a checkbox and saves over the same file.
		File f = write("MyPanel.java", CLASS_HEAD + "\t//<<GBLT_VARDEC\n\tjava.awt.Button okButton;\n\t//>>GBLT_VARDEC\n\n\tpublic MyPanel()\n\t{\n\t\t//<<GBLT_INIT\n"
			+ "\t\tsetLayout(new GridBagLayout());\n\t\tokButton = new java.awt.Button();\n\t\tokButton.setName(\"okButton\");\n"
			+ "\t\tGridBagConstraints gbc = new GridBagConstraints();\n\t\tgbc.gridx = 0;\n\t\tgbc.gridy = 0;\n"
			+ "\t\t((GridBagLayout)getLayout()).setConstraints(okButton, gbc);\n\t\tadd(okButton);\n\t\t//>>GBLT_INIT\n" + CLASS_TAIL);
		open(f);
		add("java.awt.Checkbox");
		String c = frame.m_vectorComponent.componentAt(1).getName();
		assertTrue(menu(frame.miSave).await(10, TimeUnit.SECONDS));

		String s = read(f);
		// The new checkbox declaration must come straight after the existing one, and every
		// character before it must be unchanged.
		assertTrue(s, s.startsWith(CLASS_HEAD + "\t//<<GBLT_VARDEC\n\tjava.awt.Button okButton;\n\tjava.awt.Checkbox " + c + ";\n\t//>>GBLT_VARDEC\n\n\tpublic MyPanel()\n\t{\n\t\t//<<GBLT_INIT\n"));
		// The checkbox's add(...) must be the last statement before the closing init marker, and
		// the user's method after it must be unchanged.
		assertTrue(s, s.endsWith("\t\tadd(" + c + ");\n\t\t//>>GBLT_INIT\n" + CLASS_TAIL));
		assertFalse(frame.isModified());

		File copy = saveAs("Copy.java");
		// Save As of the file just saved must write the same text, only under the new name.
		assertEquals(s, read(copy));
		assertEquals("GridBLT - " + copy.getPath(), frame.getTitle());
	}

	@Test
	public void saveOnAnotherFileSystemThanTheWorkingFolderKeepsTheFile() throws Exception
	{
		File shm = new File("/dev/shm");
		// The test runs only when /dev/shm is a directory on a different file store than the
		// temporary folder; otherwise Assume skips it.
		Assume.assumeTrue(shm.isDirectory() && !Files.getFileStore(shm.toPath()).equals(Files.getFileStore(tmp.getRoot().toPath())));
		File dir = Files.createTempDirectory(shm.toPath(), "gblt").toFile();
		try
		{
			add("java.awt.Button");
			// The latch is taken before the file dialog is answered. The menu handler runs on the
			// event thread and is still blocked in the modal dialog until answerFileDialog hides
			// it.
			CountDownLatch done = menu(frame.miSaveAs);
			File f = new File(dir, "Layout.java");
			answerFileDialog(f);
			assertTrue(done.await(10, TimeUnit.SECONDS));
			add("java.awt.Label");
			// A plain Save to the file in /dev/shm must now write the label as well and clear the
			// modified flag.
			assertTrue(menu(frame.miSave).await(10, TimeUnit.SECONDS));
			assertTrue(f.exists());
			assertTrue(read(f).contains("java.awt.Label "));
			assertFalse(frame.isModified());
		}
		finally
		{
			// This directory lies outside the TemporaryFolder rule, so it is emptied and removed
			// here, even when an assertion fails.
			for (File f : dir.listFiles())
				f.delete();
			dir.delete();
		}
	}

	@Test
	public void openLoadsTheComponentsWithTheirConstraintsAndProperties() throws Exception
	{
		buildLayout();
		File f = saveAs("Layout.java");
		// New is expected to clear every component before the same file is opened again.
		assertTrue(menu(frame.miNew).await(10, TimeUnit.SECONDS));
		assertEquals(0, frame.m_vectorComponent.size());

		open(f);
		assertEquals(2, frame.m_vectorComponent.size());
		Button b = (Button)frame.m_vectorComponent.componentAt(0);
		assertEquals("OK", b.getLabel());
		// Loaded components must be placed on the design panel itself, with the constraints they
		// were saved with.
		assertSame(frame.m_panelLayout, b.getParent());
		GridBagConstraints gbc = frame.m_gridBagLayout.getConstraints(b);
		assertEquals(0, gbc.gridx);
		assertEquals(2, gbc.gridwidth);
		assertEquals(2, frame.m_gridBagLayout.getConstraints(frame.m_vectorComponent.componentAt(1)).gridx);
		assertFalse(frame.isModified());
		// Open compiles into the working directory, and no TempCode file may be left there
		// afterwards.
		String[] temp = new File(System.getProperty("user.dir")).list((d, n) -> n.startsWith("TempCode"));
		assertEquals(0, temp.length);
	}

	@Test
	public void openReportsMissingMarkersCompileErrorsAndConstraintsThatWontWork() throws Exception
	{
		// A file without the markers gives an ERROR whose text names the missing //<<GBLT_VARDEC.
		// The title stays "Untitled".
		File plain = write("Plain.java", "class Plain\n{\n}\n");
		CountDownLatch done = menu(frame.miOpen);
		answerFileDialog(plain);
		String sText = answerAttention("ERROR");
		assertTrue(sText, sText.contains("\"//<<GBLT_VARDEC\" not found") && sText.contains("it must contain these sections"));
		assertTrue(done.await(10, TimeUnit.SECONDS));
		assertEquals("GridBLT - Untitled", frame.getTitle());

		// The markers are present, but the init code names a class that does not exist, so
		// compiling fails and the ERROR names the compiler in use.
		File broken = write("Broken.java", "//<<GBLT_VARDEC\nButton b;\n//>>GBLT_VARDEC\n//<<GBLT_INIT\nb = new NoSuchButton();\n//>>GBLT_INIT\n");
		done = menu(frame.miOpen);
		answerFileDialog(broken);
		sText = answerAttention("ERROR");
		assertTrue(sText, sText.contains("The compiler (\"javac\") experienced an error"));
		assertTrue(done.await(10, TimeUnit.SECONDS));

		// bad is added without setConstraints, so its gridx and gridy stay RELATIVE. This gives a
		// WARNING, not an error: the file still loads with only good, and the title names it.
		File bad = write("Bad.java", "//<<GBLT_VARDEC\nButton good, bad;\n//>>GBLT_VARDEC\n//<<GBLT_INIT\nsetLayout(new GridBagLayout());\n"
			+ "GridBagConstraints gbc = new GridBagConstraints();\ngbc.gridx = 0;\ngbc.gridy = 0;\ngood = new Button();\n((GridBagLayout)getLayout()).setConstraints(good, gbc);\nadd(good);\n"
			+ "bad = new Button();\nbad.setName(\"bad\");\nadd(bad);\n//>>GBLT_INIT\n");
		done = menu(frame.miOpen);
		answerFileDialog(bad);
		sText = answerAttention("WARNING");
		assertTrue(sText, sText.contains("bad has a gridx value of GridBagConstraints.RELATIVE") && sText.contains("bad has a gridy value"));
		assertTrue(done.await(10, TimeUnit.SECONDS));
		assertEquals(1, frame.m_vectorComponent.size());
		assertEquals("GridBLT - " + bad.getPath(), frame.getTitle());
	}

	@Test
	public void openOfAFileWithLongCompilerOutputReportsTheErrorAndDoesNotHang() throws Exception
	{
		// Each of the 100 failing lines carries 2000 characters, so the compiler writes far more
		// error output than a short failure would.
		String sLine = "b = new NoSuchButton(); //" + "x".repeat(2000) + "\n";
		File f = write("Noisy.java", "//<<GBLT_VARDEC\nButton b;\n//>>GBLT_VARDEC\n//<<GBLT_INIT\n" + sLine.repeat(100) + "//>>GBLT_INIT\n");
		CountDownLatch done = menu(frame.miOpen);
		answerFileDialog(f);
		AttentionDialog dlg = null;
		// The dialog is awaited up to 12 times; a null from Ui.waitForWindow means nothing
		// appeared in that wait.
		for (int i = 0; i < 12 && dlg == null; i++)
			dlg = (AttentionDialog)Ui.waitForWindow(AttentionDialog.class);
		// a compiler blocked on its full output pipe is ended, so that the frame is free again
		if (dlg == null)
			ProcessHandle.current().children().forEach(ProcessHandle::destroy);
		// The test fails when no dialog came, after the child processes have been ended so that
		// the frame can return.
		assertNotNull("Open hangs while the compiler writes its errors", dlg);
		String sText = answerAttention("ERROR");
		assertTrue(sText, sText.contains("The compiler (\"javac\") experienced an error"));
		assertTrue(done.await(10, TimeUnit.SECONDS));
	}

	@Test
	public void reloadLoadsTheFileAgainAndKeepsSpacedMode() throws Exception
	{
		// sHead and sTail form a one-button layout; only the gridx line between them changes from
		// 0 to 2.
		String sHead = "//<<GBLT_VARDEC\nButton b;\n//>>GBLT_VARDEC\n//<<GBLT_INIT\nsetLayout(new GridBagLayout());\nGridBagConstraints gbc = new GridBagConstraints();\ngbc.gridy = 0;\n";
		String sTail = "b = new Button();\n((GridBagLayout)getLayout()).setConstraints(b, gbc);\nadd(b);\n//>>GBLT_INIT\n";
		File f = write("Reload.java", sHead + "gbc.gridx = 0;\n" + sTail);
		open(f);
		// Spaced mode is switched on before the file is changed, so the Reload has to keep it.
		assertTrue(menu(frame.SpacedModeMenuItem).await(10, TimeUnit.SECONDS));
		Files.write(f.toPath(), (sHead + "gbc.gridx = 2;\n" + sTail).getBytes());

		// Reload compiles again, so it gets 20 seconds, as Open does.
		assertTrue(menu(frame.ReloadMenuItem).await(20, TimeUnit.SECONDS));
		Component b = frame.m_vectorComponent.componentAt(0);
		assertTrue(frame.m_gridBagLayout.isSpaced());
		assertEquals("* Spaced Mode", frame.SpacedModeMenuItem.getLabel());
		// In spaced mode the stored gridx is a physical column; toLogicalXY turns it back into the
		// logical 2 written in the file.
		assertEquals(2, frame.m_gridBagLayout.toLogicalXY(frame.m_gridBagLayout.getConstraints(b).gridx));
	}

	@Test
	public void newOpenAndExitAskToSaveAModifiedLayout() throws Exception
	{
		add("java.awt.Button");
		CountDownLatch done = menu(frame.miNew);
		// Cancel leaves the layout and its modified flag as they were.
		answerYesNoCancel("cancelButton");
		assertTrue(done.await(10, TimeUnit.SECONDS));
		assertEquals(1, frame.m_vectorComponent.size());
		assertTrue(frame.isModified());

		done = menu(frame.miNew);
		// No discards the layout without saving; the empty temporary folder shows that nothing was
		// written.
		answerYesNoCancel("noButton");
		assertTrue(done.await(10, TimeUnit.SECONDS));
		assertEquals(0, frame.m_vectorComponent.size());
		assertFalse(frame.isModified());
		assertEquals(0, tmp.getRoot().list().length);

		add("java.awt.Button");
		done = menu(frame.miOpen);
		// Yes runs Save As first, answered with Saved.java. Open then shows its own "Open" dialog,
		// which is closed here without choosing a file.
		answerYesNoCancel("yesButton");
		answerFileDialog(new File(tmp.getRoot(), "Saved.java"));
		FileDialog fd = (FileDialog)Ui.waitForWindow(FileDialog.class);
		assertEquals("Open", fd.getTitle());
		fd.setVisible(false);
		assertTrue(done.await(10, TimeUnit.SECONDS));
		assertTrue(read(new File(tmp.getRoot(), "Saved.java")).contains("java.awt.Button "));
		assertFalse(frame.isModified());

		add("java.awt.Button");
		done = menu(frame.miExit);
		answerYesNoCancel("cancelButton");
		assertTrue(done.await(10, TimeUnit.SECONDS));
		// Cancel in the Exit question keeps the frame showing.
		assertTrue(frame.isShowing());
	}

	@Test
	public void newStopsWhenTheSaveAsOfItsYesIsCancelled() throws Exception
	{
		add("java.awt.Button");
		CountDownLatch done = menu(frame.miNew);
		answerYesNoCancel("yesButton");
		FileDialog fd = (FileDialog)Ui.waitForWindow(FileDialog.class);
		assertNotNull("no Save As dialog", fd);
		// Hiding the Save As dialog without a file counts as cancelling it. The New that asked is
		// then dropped, and the component and the modified flag stay.
		fd.setVisible(false);
		assertTrue(done.await(10, TimeUnit.SECONDS));
		assertEquals(1, frame.m_vectorComponent.size());
		assertTrue(frame.isModified());
	}

	@Test
	public void theSelectedCompilerIsUsedByTheNextOpen() throws Exception
	{
		CountDownLatch done = menu(frame.SelectCompilerMenuItem);
		final SelectCompilerDialog dlg = (SelectCompilerDialog)Ui.waitForWindow(SelectCompilerDialog.class);
		Ui.onEdt(() -> {
			// setUp made javac the choice, so its radio button is the one selected when the dialog
			// opens.
			assertTrue(dlg.m_javacRadioButton.getState());
			dlg.m_otherRadioButton.setState(true);
			// The state is set and the button clicked, so the dialog's own handler runs and
			// enables the text field for the other compiler.
			Ui.click(dlg.m_otherRadioButton, 5, 5);
			assertTrue(dlg.m_otherTextField.isEnabled());
			dlg.m_otherTextField.setText("no-such-compiler");
			dlg.m_OKButton.dispatchEvent(new ActionEvent(dlg.m_OKButton, ActionEvent.ACTION_PERFORMED, "OK"));
		});
		assertTrue(done.await(10, TimeUnit.SECONDS));

		File f = write("Ok.java", "//<<GBLT_VARDEC\n//>>GBLT_VARDEC\n//<<GBLT_INIT\nsetLayout(new GridBagLayout());\n//>>GBLT_INIT\n");
		done = menu(frame.miOpen);
		answerFileDialog(f);
		String sText = answerAttention("ERROR");
		// The next Open runs the typed command, and the ERROR repeats that name in quotes.
		assertTrue(sText, sText.contains("The compiler (\"no-such-compiler\") experienced an error"));
		assertTrue(done.await(10, TimeUnit.SECONDS));
	}

	@Test
	public void exitWritesTheCompilerChoiceThatTheNextStartReads() throws Exception
	{
		// The preference file in the child's working directory asks for the compiler "sj".
		Files.write(new File(tmp.getRoot(), "UserPref.ini").toPath(), "sj\n".getBytes());
		String sClassPath = "";
		// The child runs in the temporary folder, so every class path entry is made absolute.
		for (String s : System.getProperty("java.class.path").split(File.pathSeparator))
			sClassPath += new File(s).getAbsolutePath() + File.pathSeparator;
		// A separate JVM runs main() below, so the preference is read at a real start and written
		// at a real exit.
		Process proc = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", sClassPath, "GBLTFileTest")
			.directory(tmp.getRoot()).redirectErrorStream(true).start();
		if (!proc.waitFor(30, TimeUnit.SECONDS))
			proc.destroyForcibly();
		String sOut = new String(proc.getInputStream().readAllBytes());
		// main ends with exit code 1 after 10 seconds. Exit code 0 therefore means that the
		// program's own Exit ended the process first.
		assertEquals(sOut, 0, proc.waitFor());
		assertTrue(sOut, sOut.contains("started with sj\n"));
		assertEquals("javac\n", read(new File(tmp.getRoot(), "UserPref.ini")));
		// After the No answer, UserPref.ini is the only file in the folder: no layout was saved.
		assertEquals(1, tmp.getRoot().list().length);
	}

	/**
	 * Run by the test above in its own process, in a folder holding UserPref.ini: starts the
	 * program, chooses javac, modifies the layout, and exits answering No.
	 */
	public static void main(String[] args) throws Exception
	{
		// The instance is made only to reuse the test's methods. No JUnit rule or setUp runs here.
		GBLTFileTest t = new GBLTFileTest();
		Ui.onEdt(() -> { t.frame = new GBLTFrame(); t.frame.show(); });
		System.out.println("started with " + GBLTFrame.m_sCompiler);
		// The latch is not awaited; waitForWindow picks up the dialog that the menu opens.
		menu(t.frame.SelectCompilerMenuItem);
		final SelectCompilerDialog dlg = (SelectCompilerDialog)Ui.waitForWindow(SelectCompilerDialog.class);
		Ui.onEdt(() -> {
			dlg.m_javacRadioButton.setState(true);
			dlg.m_OKButton.dispatchEvent(new ActionEvent(dlg.m_OKButton, ActionEvent.ACTION_PERFORMED, "OK"));
		});
		t.add("java.awt.Button");
		menu(t.frame.miExit);
		answerYesNoCancel("noButton");
		// This runs only when Exit did not end the process, and the exit code 1 then fails the
		// calling test.
		Thread.sleep(10000);
		System.exit(1);
	}

	@Test
	public void aboutShowsTheDialogAndOkClosesIt() throws Exception
	{
		CountDownLatch done = menu(frame.miAbout);
		// About opens an AboutDialog whose first label reads "GridBLT"; OK must close it and let
		// the menu handler return.
		final AboutDialog dlg = (AboutDialog)Ui.waitForWindow(AboutDialog.class);
		assertNotNull(dlg);
		assertEquals("GridBLT", dlg.label1.getText());
		Ui.onEdt(() -> dlg.okButton.dispatchEvent(new ActionEvent(dlg.okButton, ActionEvent.ACTION_PERFORMED, "OK")));
		assertTrue(done.await(10, TimeUnit.SECONDS));
		assertFalse(dlg.isShowing());
	}

	/** A Button labelled OK two cells wide, set in the properties dialog, and a Label beside it. */
	void buildLayout() throws Exception
	{
		add("java.awt.Button");
		// The properties dialog is static and shows whichever component was added last, here the
		// button.
		final CPropertiesDialog props = GBLTFrame.m_propertiesDialog;
		Ui.onEdt(() -> {
			props.m_tfgridwidth.setText("2");
			// Column 2 of the property grid holds the value; row() finds the label property's row.
			props.m_grid.setCellValue(row(Button.class, "label"), 2, "OK");
			// One Apply commits both the typed gridwidth and the edited label.
			props.m_btnApply.dispatchEvent(new ActionEvent(props.m_btnApply, ActionEvent.ACTION_PERFORMED, "Apply"));
		});
		add("java.awt.Label");
	}

	void add(String sClass) throws Exception
	{
		CountDownLatch done = menu(frame.AddComponentMenuItem);
		final ComponentTypeDlg dlg = (ComponentTypeDlg)Ui.waitForWindow(ComponentTypeDlg.class);
		Ui.onEdt(() -> {
			dlg.m_textField.setText(sClass);
			// The ActionEvent stands for Enter in the text field, which adds the typed class and
			// closes the dialog.
			dlg.m_textField.dispatchEvent(new ActionEvent(dlg.m_textField, ActionEvent.ACTION_PERFORMED, sClass));
		});
		assertTrue(done.await(10, TimeUnit.SECONDS));
	}

	void open(File f) throws Exception
	{
		CountDownLatch done = menu(frame.miOpen);
		answerFileDialog(f);
		// Open has 20 seconds. If it does not finish, the text of any AttentionDialog becomes the
		// failure message.
		if (!done.await(20, TimeUnit.SECONDS))
		{
			// TempCodeN is loaded by name: the working directory must be on the class path
			AttentionDialog dlg = (AttentionDialog)Ui.waitForWindow(AttentionDialog.class);
			fail(dlg == null ? "Open did not finish" : dlg.m_textArea.getText());
		}
		assertEquals("GridBLT - " + f.getPath(), frame.getTitle());
	}

	File saveAs(String sName) throws Exception
	{
		CountDownLatch done = menu(frame.miSaveAs);
		File f = new File(tmp.getRoot(), sName);
		answerFileDialog(f);
		assertTrue(done.await(10, TimeUnit.SECONDS));
		return f;
	}

	File write(String sName, String sText) throws Exception
	{
		File f = new File(tmp.getRoot(), sName);
		Files.write(f.toPath(), sText.getBytes());
		return f;
	}

	static String read(File f) throws Exception
	{
		// Line separators are turned into "\n", so the expected strings in this class work on
		// every platform.
		return new String(Files.readAllBytes(f.toPath())).replace(System.lineSeparator(), "\n");
	}

	/** The text between the line holding sBegin and the line holding sEnd. */
	static String section(String s, String sBegin, String sEnd)
	{
		// The slice starts after the end of the line that holds sBegin and stops at sEnd. For
		// "a\n//<<X\nb\n//>>X" with "//<<X" and "//>>X" the result is "b\n".
		int nBegin = s.indexOf('\n', s.indexOf(sBegin)) + 1;
		return s.substring(nBegin, s.indexOf(sEnd, nBegin));
	}

	/** The property grid row of a property of the class. */
	static int row(Class c, String sProperty)
	{
		java.util.Vector v = GBLTFrame.m_componentProperties.getPropertyDescriptorsForClass(c);
		for (int i = 0; i < v.size(); i++)
			if (((java.beans.PropertyDescriptor)v.elementAt(i)).getName().equals(sProperty))
				return i + 1;
		throw new AssertionError(sProperty);
	}

	/** Chooses the file in the FileDialog that the program shows. */
	static void answerFileDialog(File f) throws Exception
	{
		FileDialog fd = (FileDialog)Ui.waitForWindow(FileDialog.class);
		assertNotNull("no file dialog", fd);
		// The directory is given with a trailing separator before the file name.
		fd.setDirectory(f.getParent() + File.separator);
		fd.setFile(f.getName());
		// Hiding the modal dialog returns control to the program, which then reads the directory
		// and file that were just set.
		fd.setVisible(false);
	}

	/** Reads the text of the AttentionDialog with the given title and presses OK. */
	static String answerAttention(String sTitle) throws Exception
	{
		final AttentionDialog dlg = (AttentionDialog)Ui.waitForWindow(AttentionDialog.class);
		assertNotNull("no " + sTitle + " dialog", dlg);
		assertEquals(sTitle, dlg.getTitle());
		String sText = dlg.m_textArea.getText();
		Ui.onEdt(() -> dlg.okButton.dispatchEvent(new ActionEvent(dlg.okButton, ActionEvent.ACTION_PERFORMED, "OK")));
		return sText;
	}

	/** Presses a button of the "Do you want to save changes?" dialog. */
	static void answerYesNoCancel(String sButton) throws Exception
	{
		final YesNoCancelDialog dlg = (YesNoCancelDialog)Ui.waitForWindow(YesNoCancelDialog.class);
		assertNotNull("no save question", dlg);
		assertTrue(dlg.m_textArea.getText().contains("Do you want to save changes?"));
		// The button is fetched by field name ("yesButton", "noButton" or "cancelButton") through
		// reflection, and a press is then dispatched on the event thread.
		final Button b = (Button)YesNoCancelDialog.class.getDeclaredField(sButton).get(dlg);
		Ui.onEdt(() -> b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel())));
	}

	/** Picks the menu item on the event thread; the latch opens when its handler has returned. */
	static CountDownLatch menu(final MenuItem item)
	{
		final CountDownLatch done = new CountDownLatch(1);
		// The action is posted with invokeLater, not run and awaited, so this thread stays free to
		// answer modal dialogs that the handler opens.
		EventQueue.invokeLater(() -> {
			try
			{
				item.dispatchEvent(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, item.getLabel()));
			}
			finally
			{
				// The latch opens in finally, so a handler that throws still releases the waiting
				// test.
				done.countDown();
			}
		});
		return done;
	}
}
