/*
 * Packs one Java service class into a WSAR archive: run takes a class name and an archive path,
 * derives the service name, namespace and endpoint URL, emits an rpc-style WSDL for the class,
 * builds a WSDD deployment whose type mappings come from the emitter's schema types, and zips the
 * class file or its jar with both documents. The steps pass their results through instance fields,
 * so parseArgs, generateWSDL, generateWSDD and generateWSAR must run in that order. main opens the
 * Swing form unless it gets exactly two arguments.
 */
package org.beltavex.soap.util.wsar;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.UIManager;
import javax.wsdl.Definition;
import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLWriter;
import javax.xml.namespace.QName;

import org.beltavex.soap.encoding.TypeMappingImpl;
import org.beltavex.soap.util.FileUtil;
import org.beltavex.soap.util.XMLUtils;
import org.beltavex.soap.util.i18n.Message;
import org.beltavex.soap.wsdd.Deployment;
import org.beltavex.soap.wsdd.Provider;
import org.beltavex.soap.wsdd.Transport;
import org.beltavex.soap.wsdd.Transports;
import org.beltavex.soap.wsdd.TypeMapping;
import org.beltavex.soap.wsdd.TypeMappings;
import org.beltavex.soap.wsdl.java2wsdl.Emitter;
import org.beltavex.soap.wsdl.java2wsdl.Types;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 解析输入参数（Java类名，目标WSAR包文件名）。使用Emitter类生成WSDL文档对象，使用Deployment类生成WSDD文档对象。将上述两个文档以及类文件或类库文件使用Java类库中的ZIP类压缩成为最终目标WSAR文件。
 */

public class Java2WSAR
{
    /**
     * Java类名
     */
    private String javaClassName = null;
    /**
     * WSAR包文件路径
     */
    private String wsarPath = null;
    /**
     * Service名称
     */
    private String serviceName = null;
    /**
     * 目标命名空间
     */
    private String targetNamespace;
    /**
     * 目标URL
     */
    private String locationURI;
    /**
     * WSDL文档对象
     */
    private Definition wsdlDefinition = null;
    /**
     * WSDD文档对象
     */
    private Deployment wsddDeployment = null;
    /**
     * 复杂类型集合
     */
    private Types types = null;

    public static void main(String[] args)
    {
        // Any argument count other than two, including none, selects the graphical form; the
        // command-line path needs exactly a class name and an archive path.
        if (args == null || args.length != 2)
        {
            // 使用图形界面
            try
            {
                UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
                Java2WSARFrame frame = new Java2WSARFrame();
                frame.validate();
                frame.setSize(400, 400);
                // The frame is clamped to the screen size and then centred, so on a 1024x768
                // screen the 400x400 frame lands at (312, 184).
                Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
                Dimension frameSize = frame.getSize();
                if (frameSize.height > screenSize.height)
                {
                    frameSize.height = screenSize.height;
                }
                if (frameSize.width > screenSize.width)
                {
                    frameSize.width = screenSize.width;
                }
                frame.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
                frame.setVisible(true);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            // 使用命令行方式
            Java2WSAR java2WSAR = new Java2WSAR();
            try
            {
                java2WSAR.run(args);
            }
            catch (Exception ex)
            {
                // A failure in any step prints only the exception message followed by the usage
                // text, with no stack trace.
                System.err.println(ex.getMessage());
                usage();
            }
        }
    }

    /**
     * 入口函数
     * 
     * @param args
     *            输入参数列表
     */
    public void run(String[] args) throws Exception
    {

        // parseArgs fills javaClassName, serviceName, wsarPath, targetNamespace and locationURI,
        // which every later step reads; generateWSDL must come before generateWSDD because the
        // WSDD type mappings come from the types it stores.
        parseArgs(args);

        generateWSDL();

        generateWSDD();

        generateWSAR();

    }

    private void parseArgs(String[] args) throws Exception
    {
        if (args == null || args.length != 2)
        {
            throw new IllegalArgumentException(Message.getMessage("JAVA_TO_WSAR_IllegalArgument"));
        }

        // 解析Java类名
        javaClassName = args[0];

        // 解析WSAR文件名
        File fileWSAR = new File(args[1]);
        // The parent directory becomes the output folder; the file name only supplies the service
        // name, since generateWSAR always names the archive serviceName + ".wsar", so
        // "out/Calc.zip" is written as out/Calc.wsar.
        wsarPath = fileWSAR.getParent();

        String name = fileWSAR.getName();
        int pos = name.lastIndexOf('.');
        // Only a dot after the first character counts as an extension: "Calc.v2.wsar" gives
        // "Calc.v2", while ".wsar" (dot at index 0) keeps the whole name as the service name.
        if (pos > 0)
        {
            serviceName = name.substring(0, pos);
        }
        else
        {
            serviceName = name;
        }

        // Rejects an empty service name before any WSDL or archive work starts.
        if (serviceName == null || serviceName.length() == 0)
        {
            throw new IllegalArgumentException(Message.getMessage("JAVA_TO_WSAR_NO_SERVICE_NAME"));
        }

        // The namespace is the reversed package name and the endpoint URL ends in the service
        // name, so class com.example.Calc with archive Calc.wsar gives a namespace built from
        // example.com and a URL ending in /Calc.
        targetNamespace = createNamespaceURI(javaClassName);
        locationURI = "http://localhost:8080/ACTSoap/" + serviceName;

        System.out.println("=========================================");
        System.out.println("输入参数：");
        System.out.println("javaClassName=" + javaClassName);
        System.out.println("wsarPath=" + wsarPath);
        System.out.println("serviceName=" + serviceName);
        System.out.println("targetNamespace=" + targetNamespace);
        System.out.println("locationURI=" + locationURI);
        System.out.println("=========================================");
    }

    /**
     * 生成WSDL对象
     */
    private void generateWSDL() throws Exception
    {
        // The emitter receives the class name, namespace and endpoint URL set by parseArgs; emit
        // produces the WSDL Definition later written into the archive, and getTypes returns the
        // schema types collected while emitting, which generateWSDD turns into type mappings.
        Emitter emitter = new Emitter();

        // 设置参数
        emitter.setStyle("rpc");
        emitter.setServiceClassName(javaClassName);
        emitter.setTargetNamespace(targetNamespace);
        emitter.setLocationURI(locationURI);

        // 生成WSDL文档对象
        wsdlDefinition = emitter.emit();
        // 获取复杂类型集合
        types = emitter.getTypes();
    }

    /**
     * 生成WSDD对象
     */
    private void generateWSDD() throws Exception
    {
        // 创建wsdd文档对象
        wsddDeployment = new Deployment();

        // 设置serviceName
        wsddDeployment.setServiceName(serviceName);
        // 设置wsdl定位URL
        wsddDeployment.setWSDLLocation(serviceName + ".wsdl");

        // 创建transport对象
        Transport transport = new Transport();

        // 设置接收请求的URL
        transport.setType("http");
        // Requests are matched on /<serviceName>, the same name used for the WSDL file the
        // deployment points to and for the META-INF/<serviceName>.wsdl entry in the archive.
        transport.addParameter("URLPattern", "/" + serviceName);

        // 将transport对象加入到transports集合
        Transports transports = new Transports();
        transports.addTransport(transport);

        // 将transports集合设置到wsdd
        wsddDeployment.setTransports(transports);

        // 创建Provider对象，指定服务实现类
        Provider provider = new Provider();
        // The java provider is told the implementation class by its fully qualified name, the same
        // name lookupClass uses to find the class file or jar to copy.
        provider.setType("java");
        provider.addParameter("ClassName", javaClassName);

        // 将Provider对象设置到wsdd
        wsddDeployment.setProvider(provider);

        // 设置类型映射

        if (types != null)
        {
            // Each schema element key is a QName; for each one that maps back to a Java class in
            // the emitter's type mapping, a WSDD mapping records the serializer and deserializer
            // classes, the Java class name and the SOAP encoding style.
            Map schemaElements = types.getAllSchemaElements();

            TypeMappingImpl typemapping = (TypeMappingImpl) types.getTypeMapping();
            TypeMappings tms = new TypeMappings();

            for (Iterator i = schemaElements.keySet().iterator(); i.hasNext();)
            {
                QName xmlType = (QName) i.next();

                // 排除部分类
                if (xmlType.getNamespaceURI().equals("http://act.buaa.edu.cn/encoding/"))
                    continue;

                // Types in the namespace tested above are skipped, and a QName with no Java class
                // in the mapping is skipped as well, so only types the emitter can map produce
                // entries.
                Class javaType = typemapping.getJavaType(xmlType);

                if (javaType != null)
                {
                    // Only the classes of the serializer and deserializer instances are kept,
                    // since the WSDD stores class names rather than objects.
                    Class serClass = typemapping.getSerializer(javaType, xmlType).getClass();
                    Class dserClass = typemapping.getDeserializer(javaType, xmlType).getClass();

                    TypeMapping tm = new TypeMapping();

                    tm.setSerializer(serClass.getName());
                    tm.setDeserializer(dserClass.getName());
                    tm.setName(javaType.getName());
                    tm.setQName(xmlType);
                    tm.setEncodingStyle("http://schemas.xmlsoap.org/soap/encoding/");
                    tm.setLanguageSpecificType(javaType.getName());

                    tms.addTypeMapping(tm);
                }
            }

            // The type mappings section is set only when at least one mapping was added, so a
            // service whose types are all skipped or unmapped gets a WSDD without it.
            if (tms.getAllTypeMappings().size() > 0)
            {
                wsddDeployment.setTypeMappings(tms);
            }
        }
    }

    /**
     * 根据Java类名，创建命名空间。生成规则：http://类所在包的倒序包名。如：className为
     * com.example.test.TestDocument，则命名空间为http://test.example.com
     * 
     * @param className
     *            Java类名
     * @return 命名空间
     */
    private String createNamespaceURI(String className)
    {
        if (null == className)
        {
            return null;
        }

        StringBuffer sb = new StringBuffer();
        sb.append("http://");

        int pos = className.lastIndexOf('.');
        if (pos > 0)
        {
            int pos1 = className.lastIndexOf('.', pos - 1);
            sb.append(className.substring(pos1 + 1, pos));
            pos = pos1;
        }

        while (pos > 0)
        {
            int pos1 = className.lastIndexOf('.', pos - 1);
            sb.append(".");
            sb.append(className.substring(pos1 + 1, pos));
            pos = pos1;
        }

        return sb.toString();
    }

    /**
     * 生成WSAR文件。ZIP方式。
     */
    private void generateWSAR() throws Exception
    {
        // wsarPath为null时写入当前目录
        File wsarFile = new File(wsarPath, serviceName + ".wsar");
        // The archive holds the class file under classes/ or the jar under lib/, then
        // META-INF/service.xml with the WSDD and META-INF/<serviceName>.wsdl; an existing file of
        // the same name is overwritten.
        FileOutputStream fout = new FileOutputStream(wsarFile);
        ZipOutputStream zos = new ZipOutputStream(fout);

        // 1.写入类文件
        copyClasses(zos);

        // 2.写入WSDD文档
        // 添加META-INF目录
        ZipEntry zeMetaInf = new ZipEntry("META-INF/");
        // Each putNextEntry closes the previous entry, so the copied class bytes end before the
        // META-INF/ directory entry begins, and the directory entry itself carries no data.
        zos.putNextEntry(zeMetaInf);

        // 创建ZipEntry
        ZipEntry zeServiceXml = new ZipEntry("META-INF/service.xml");
        zos.putNextEntry(zeServiceXml);
        // 创建Document
        Document wsddDoc = XMLUtils.createDocument();
        // 创建Root Element
        Element elmWSDD = wsddDeployment.toElement(wsddDoc);
        wsddDoc.appendChild(elmWSDD);

        String wsddStr = XMLUtils.nodeToPrettyString(wsddDoc);
        // getBytes encodes the pretty-printed WSDD with the platform default charset.
        zos.write(wsddStr.getBytes());

        // 3.写入WSDL文档
        // 创建ZipEntry
        ZipEntry zeWSDL = new ZipEntry("META-INF/" + serviceName + ".wsdl");
        zos.putNextEntry(zeWSDL);

        WSDLFactory factory = WSDLFactory.newInstance();
        WSDLWriter writer = factory.newWSDLWriter();
        // The WSDL writer streams into the current zip entry; close then finishes that entry and
        // writes the zip directory, so the archive is incomplete if an earlier step throws.
        writer.writeWSDL(this.wsdlDefinition, zos);

        zos.close();
    }

    /**
     * copy 类
     * 
     * @param zos
     */
    private void copyClasses(ZipOutputStream zos) throws Exception
    {
        // 得到Java类文件的位置
        String classLocation = lookupClass(javaClassName);

        // lookupClass returns null when the class cannot be loaded and an empty string when no
        // code location is known; in both cases nothing is copied, but the WSDD and WSDL are still
        // written.
        if (classLocation != null && classLocation.length() > 0)
        {
            File fileToBeCopied = new File(classLocation);

            // A directory location is a class-path root, so the class file is found under it by
            // package path; any other location is treated as a jar and copied whole.
            if (fileToBeCopied.isDirectory())
            {
                // 如果是路径

                // 生成类文件名
                String classFileName = javaClassName.replace('.', '/') + ".class";
                fileToBeCopied = new File(fileToBeCopied, classFileName);

                // 先添加CLASSES目录
                ZipEntry zeClasses = new ZipEntry("classes/");
                zos.putNextEntry(zeClasses);

                // 添加类文件路径
                int pos = classFileName.indexOf('/');
                // A directory entry is written for every package prefix: for
                // com/example/Calc.class the entries are classes/com/ and classes/com/example/,
                // then the class file itself.
                while (pos > 0)
                {
                    String classPath = classFileName.substring(0, pos + 1);

                    ZipEntry zeClassPath = new ZipEntry("classes/" + classPath);
                    zos.putNextEntry(zeClassPath);

                    pos = classFileName.indexOf('/', pos + 1);
                }

                // 最后添加类文件
                ZipEntry zeClassFile = new ZipEntry("classes/" + classFileName);
                zos.putNextEntry(zeClassFile);
            }
            else
            {
                // 如果是Jar文件

                String libFileName = fileToBeCopied.getName();

                // 先添加lib目录
                ZipEntry zeLib = new ZipEntry("lib/");
                zos.putNextEntry(zeLib);

                // 再添加Jar文件
                ZipEntry zeLibFile = new ZipEntry("lib/" + libFileName);
                // The jar keeps its own file name under lib/, and its whole content goes in, not
                // just the service class.
                zos.putNextEntry(zeLibFile);
            }

            // 复制文件
            System.out.println("Copying " + fileToBeCopied.getPath());
            // The bytes land in whichever entry was opened last, the class file or jar entry
            // chosen above.
            FileInputStream fis = new FileInputStream(fileToBeCopied);
            FileUtil.copy(fis, zos, true, false);
        }
    }

    /**
     * 得到Java类文件的位置。 1.如果类在一个Jar包中，则返回Jar包路径。2.如果是文件系统中的类文件，则返回类路径。
     * 3.如果是核心类库，则返回empty。 4.如果没有找到类，则返回null。
     * 
     * @param className
     *            Java类名
     * @return 类位置
     */
    private String lookupClass(String className) throws IOException
    {
        Class clazz = null;
        try
        {
            // The thread's context class loader is used, which the Swing form sets to a loader
            // over the chosen class path; from the command line it is whatever loader the launcher
            // left in place.
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            clazz = cl.loadClass(className);
            if (clazz == null)
            {
                return null;
            }
        }
        catch (ClassNotFoundException e)
        {
            return null;
        }

        // 找到这个类了
        java.net.URL url = null;
        try
        {
            // When getCodeSource returns null the resulting exception is caught below, so such
            // classes also get an empty location.
            url = clazz.getProtectionDomain().getCodeSource().getLocation();
            if (url == null)
            {
                return "";
            }
        }
        catch (Throwable t)
        {
            return "";
        }

        // A null from getLocation, meaning the URL could not be turned into a location, is
        // reported as an empty string, so callers see null only for a class that failed to load.
        String location = getLocation(url);
        if (location == null)
        {
            return "";
        }
        else
        {
            return location;
        }
    }

    private String getLocation(java.net.URL url)
    {
        try
        {
            String location;
            location = url.toString();
            // A jar: URL whose inner URL is a file: URL is reduced to a file path by dropping the
            // first six characters of the File path, the length of file:/.
            if (location.startsWith("jar:file:/"))
            {
                File file = new File(url.getFile());
                return file.getPath().substring(6);
            }
            else if (location.startsWith("jar"))
            {
                // Other jar: URLs are resolved through JarURLConnection, which yields the URL of
                // the jar itself, returned as text.
                JarURLConnection connection = (JarURLConnection) url.openConnection();
                url = connection.getJarFileURL();
                return url.toString();
            }
            else if (location.startsWith("file"))
            {
                // Plus signs are escaped to %2B before decoding because URLDecoder would otherwise
                // turn them into spaces; a path holding a+b and %20 decodes to a+b and a real
                // space.
                File file = new File(URLDecoder.decode(url.getFile().replace("+", "%2B"), "UTF-8"));
                return file.getAbsolutePath();
            }
            else
            {
                // Any other scheme is returned as the URL text, which copyClasses then opens as a
                // file path.
                return url.toString();
            }
        }
        catch (Throwable t)
        {
            return null;
        }
    }

    private static void usage()
    {
        // The usage wording is looked up by message key rather than written here.
        System.out.println(Message.getMessage("JAVA_TO_WSAR_USAGE"));
    }

}
