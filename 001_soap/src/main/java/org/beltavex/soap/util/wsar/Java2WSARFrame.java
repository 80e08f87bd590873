/*
 * Swing form for building a WSAR archive: four text fields take a class-path directory or jar, a
 * class name, an output directory and an archive name, placed at fixed pixel positions. The OK
 * handler validates each field in turn, loads the class through a URLClassLoader over the chosen
 * path, installs that loader as the thread's context class loader and calls Java2WSAR.run with the
 * class name and joined archive path, reporting the outcome in a dialog. The two browse buttons
 * share lastDir so each chooser opens where the last choice was made. Closing the window or
 * pressing exit ends the JVM.
 */
package org.beltavex.soap.util.wsar;

import java.awt.AWTEvent;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

public class Java2WSARFrame extends JFrame
{
    boolean packFrame = false;

    //Construct the frame
    public Java2WSARFrame() throws Exception
    {
        // Window events must be enabled for processWindowEvent to see WINDOW_CLOSING; field
        // initialisers run before this constructor body, so jbInit finds every component already
        // created. A failure in jbInit is only printed, leaving a partly built frame.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        try
        {
            jbInit();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    //Component initialization
    private void jbInit() throws Exception
    {
        jbOK.setBounds(new Rectangle(203, 319, 78, 30));
        jbOK.setFont(new java.awt.Font("Dialog", 0, 12));
        jbOK.setText("确定");
        // Each button gets a listener adapter constructed with this frame.
        jbOK.addActionListener(new Java2WSARFrame_jbOK_actionAdapter(this));
        // With a null layout every component is placed by its setBounds rectangle, sized for the
        // 400x400 frame main creates; font style 0 is Font.PLAIN.
        getContentPane().setLayout(null);
        jbCancel.setBounds(new Rectangle(295, 319, 78, 30));
        jbCancel.setFont(new java.awt.Font("Dialog", 0, 12));
        jbCancel.setText("退出");
        jbCancel.addActionListener(new Java2WSARFrame_jbCancel_actionAdapter(this));
        txtClassPath.setText("");
        txtClassPath.setBounds(new Rectangle(27, 70, 264, 30));
        jLabel1.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel1.setText("请输入java类路径");
        jLabel1.setBounds(new Rectangle(16, 43, 101, 27));
        jbBrowsClassPath.setBounds(new Rectangle(304, 70, 75, 30));
        jbBrowsClassPath.setFont(new java.awt.Font("Dialog", 0, 12));
        jbBrowsClassPath.setRolloverEnabled(true);
        jbBrowsClassPath.setText("浏览...");
        jbBrowsClassPath.addActionListener(new Java2WSARFrame_jbBrowsClassPath_actionAdapter(this));
        jbBrowsWsar.setText("浏览...");
        jbBrowsWsar.addActionListener(new Java2WSARFrame_jbBrowsWsar_actionAdapter(this));
        jbBrowsWsar.setRolloverEnabled(true);
        jbBrowsWsar.setFont(new java.awt.Font("Dialog", 0, 12));
        jbBrowsWsar.setBounds(new Rectangle(304, 199, 75, 30));
        txtWsarPath.setText("");
        txtWsarPath.setBounds(new Rectangle(27, 199, 264, 30));
        jLabel2.setBounds(new Rectangle(16, 172, 101, 27));
        jLabel2.setText("请输入wsar路径");
        jLabel2.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel3.setBounds(new Rectangle(109, 13, 200, 27));
        jLabel3.setText("WSAR自动生成器");
        jLabel3.setFont(new java.awt.Font("Dialog", 0, 24));
        txtWsarName.setBounds(new Rectangle(27, 268, 264, 30));
        txtWsarName.setText("");
        jLabel4.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel4.setText("请输入wsar名称");
        jLabel4.setBounds(new Rectangle(16, 241, 101, 27));
        txtClassName.setBounds(new Rectangle(27, 135, 264, 30));
        txtClassName.setText("");
        jLabel5.setBounds(new Rectangle(16, 108, 101, 27));
        jLabel5.setText("请输入java类名称");
        jLabel5.setFont(new java.awt.Font("Dialog", 0, 12));
        this.setTitle("Java2WSAR");
        // Components appear only once added to the content pane; the order of these calls does not
        // affect position because the layout is absolute.
        getContentPane().add(txtClassPath, null);
        getContentPane().add(jbBrowsClassPath, null);
        getContentPane().add(jLabel3, null);
        getContentPane().add(jLabel1, null);
        getContentPane().add(txtWsarName, null);
        getContentPane().add(jLabel2, null);
        getContentPane().add(txtWsarPath, null);
        getContentPane().add(jbBrowsWsar, null);
        getContentPane().add(jLabel4, null);
        getContentPane().add(jbOK, null);
        getContentPane().add(jbCancel, null);
        getContentPane().add(txtClassName, null);
        getContentPane().add(jLabel5, null);
    }
    //Overridden so we can exit when window is closed
    protected void processWindowEvent(WindowEvent e)
    {
        // super runs first so normal close handling happens, then closing is routed to the exit
        // handler.
        super.processWindowEvent(e);
        if (e.getID() == WindowEvent.WINDOW_CLOSING)
        {
            jbCancel_actionPerformed(null);
        }

    }
    JButton jbOK = new JButton();
    JButton jbCancel = new JButton();
    JTextField txtClassPath = new JTextField();
    JLabel jLabel1 = new JLabel();
    JButton jbBrowsClassPath = new JButton();
    JButton jbBrowsWsar = new JButton();
    JTextField txtWsarPath = new JTextField();
    JLabel jLabel2 = new JLabel();
    JLabel jLabel3 = new JLabel();
    JTextField txtWsarName = new JTextField();
    JLabel jLabel4 = new JLabel();
    void jbCancel_actionPerformed(ActionEvent e)
    {
        // System.exit ends the whole JVM, closing any other windows in the process as well.
        System.exit(0);
    }
    
    
    
    
    
    /**
     * 保存上一次选择的文件夹。
     */
    File lastDir = null;

    void jbOK_actionPerformed(ActionEvent e)
    {
        // 获取用户输入
        // 类的路径
        if (txtClassPath.getText().length() == 0)
        {
            // The four fields are checked in screen order and the first empty one stops the
            // handler with an error dialog; text is not trimmed, so a single space passes this
            // check.
            JOptionPane.showMessageDialog(this, "Java类路径不能为空", "错误", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // 类的名称
        if (txtClassName.getText().length() == 0)
        {
            JOptionPane.showMessageDialog(this, "Java类名称不能为空", "错误", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // 目标包路径
        if (txtWsarPath.getText().length() == 0)
        {
            JOptionPane.showMessageDialog(this, "WSAR文件路径不能为空", "错误", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // 目标包名称
        if (txtWsarName.getText().length() == 0)
        {
            JOptionPane.showMessageDialog(this, "WSAR文件名称不能为空", "错误", JOptionPane.ERROR_MESSAGE);
            return;
        }

        String classPath = txtClassPath.getText();
        File classPathDir = new File(classPath);
        // The class path must exist and be either a directory or a file whose name ends in .jar,
        // the same kinds the class-path chooser shows.
        if(!(classPathDir.exists() && (classPathDir.isDirectory() || classPathDir.getName().endsWith(".jar"))))
        {
            JOptionPane.showMessageDialog(this, "java类路径不存在，或者不是一个有效路径", "错误", JOptionPane.ERROR_MESSAGE);
            return;
        }
        ClassLoader classLoader = null;
        try
        {
            // For an existing directory toURL adds a trailing slash, which URLClassLoader needs to
            // treat it as a class root rather than a jar; the loader asks its default parent
            // first.
            classLoader = new URLClassLoader(new URL[]{classPathDir.toURL()});
        } catch (MalformedURLException ex1)
        { // this should not occur!
        }

        String javaClassName = txtClassName.getText();
        try
        {
            // Loading here only checks that the class resolves; the class object is discarded and
            // Java2WSAR loads it again through the context loader.
            classLoader.loadClass(javaClassName);
        } catch (ClassNotFoundException ex2)
        {
            JOptionPane.showMessageDialog(this, "Java类不存在或不能成功装载", "错误", JOptionPane.ERROR_MESSAGE);
            return;
        }

        String wsarPath = txtWsarPath.getText();
        File wsarDir = new File(wsarPath);
        // The output folder must already exist; nothing is created here.
        if(!(wsarDir.exists()&& wsarDir.isDirectory()))
        {
            JOptionPane.showMessageDialog(this, "WSAR文件路径不存在，或者不是一个有效路径", "错误", JOptionPane.ERROR_MESSAGE);
            return;
        }

        String wsarName = txtWsarName.getText();
        // Names without the extension get it appended, so Calc becomes Calc.wsar and Calc.v2
        // becomes Calc.v2.wsar, from which Java2WSAR takes Calc.v2 as the service name.
        if(!wsarName.endsWith(".wsar"))
        {
            wsarName += ".wsar";
        }

        String[] args = new String[2];
        args[0] = javaClassName;
        args[1] = new File(wsarDir, wsarName).getPath();

        // The context class loader must be set before run, because Java2WSAR.lookupClass loads the
        // class through it to find the class file or jar to copy; it stays set on this thread
        // afterwards.
        Thread.currentThread().setContextClassLoader(classLoader);

        try
        { // generate wsar
            // run executes inside the button handler on the event dispatch thread, so the form
            // does not respond until the archive is written; any exception's message is shown in
            // the error dialog.
            new Java2WSAR().run(args);
            JOptionPane.showMessageDialog(this, "WSAR文件成功创建", "成功", JOptionPane.INFORMATION_MESSAGE);
        } 
        catch (Exception ex)
        {
            JOptionPane.showMessageDialog(this, "生成wsar文件失败，原因：" + ex.getMessage(), "错误", JOptionPane.ERROR_MESSAGE);
        }

    }

    /**
     * 选择Java类路径
     * @param e
     */
    void jbBrowsClassPath_actionPerformed(ActionEvent e)
    {
        JFileChooser chooser = new JFileChooser();
        // A null lastDir makes the chooser open the user's default directory, which is what
        // happens until a first selection is made.
        chooser.setCurrentDirectory(lastDir);
        // The filter shows directories and .jar files; the name test is case-sensitive, so a file
        // named LIB.JAR is hidden.
        chooser.setFileFilter(new FileFilter()
        {
            // 只显示文件夹和jar文件
            public boolean accept(File f)
            {
                return f.isDirectory() || f.getName().endsWith(".jar");
            }

            public String getDescription()
            {
                return "*.jar";
            }
        });
        // 同时显示文件路径和文件夹
        chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        int returnVal = chooser.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION)
        {
            this.txtClassPath.setText(chooser.getSelectedFile().getPath());
            // A chosen directory becomes the next starting folder; for a jar its parent folder is
            // used.
            lastDir = chooser.getSelectedFile().isDirectory() ? chooser.getSelectedFile() : chooser.getSelectedFile()
                    .getParentFile();
        }
    }
    /**
     * 参数Java类名称
     */
    JTextField txtClassName = new JTextField();
    JLabel jLabel5 = new JLabel();

    /**
     * 生成目标WSAR文件路径
     * @param e
     */
    void jbBrowsWsar_actionPerformed(ActionEvent e)
    {
        JFileChooser chooser = new JFileChooser();
        chooser.setCurrentDirectory(lastDir);
        chooser.setFileFilter(new FileFilter()
        {
            // 只显示文件夹
            public boolean accept(File f)
            {
                return f.isDirectory();
            }

            public String getDescription()
            {
                return "WSAR";
            }
        });
        // 只显示文件夹
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        int returnVal = chooser.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION)
        {
            this.txtWsarPath.setText(chooser.getSelectedFile().getPath());
            lastDir = chooser.getSelectedFile().isDirectory() ? chooser.getSelectedFile() : chooser.getSelectedFile()
                    .getParentFile();
        }
    }
}
