package org.beltavex.soap.wsdl.wsdl2java;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.wsdl.Binding;
import javax.wsdl.Definition;
import javax.wsdl.Input;
import javax.wsdl.Operation;
import javax.wsdl.Output;
import javax.wsdl.Part;
import javax.wsdl.Port;
import javax.wsdl.PortType;
import javax.wsdl.Service;
import javax.wsdl.WSDLException;
import javax.wsdl.extensions.schema.Schema;
import javax.wsdl.extensions.soap.SOAPAddress;
import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLReader;
import javax.xml.namespace.QName;

import org.beltavex.soap.util.TMConstants;
import org.beltavex.soap.util.XMLUtils;
import org.beltavex.soap.util.logging.Log;
import org.beltavex.soap.util.logging.LogFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 *   <p>Title: WSDL2JavaStub Generate Project</p>
 *
 *   <p>Description: This Tool is used to generate Java Stub from a wsdl file.
 *      The bigest function is to generate the JavaBeans to be used in the Web Service Method</p>
 */
public class WSDL2Java {

    /* Class Logger */
    private static Log log = LogFactory.getLog( WSDL2Java.class.getName() );

    /** TypeMappingRegistry used to proccess the conversation between java types and xml type*/
    private TypeMappingRegistry tmr = null;

    /** File name of this tool's input wsdl*/
    private String sourceWSDLFile = null;

    /** Directory for the generated java files*/
    private String outputDir = null;

    /**
     * Default constructor
     */
    public WSDL2Java() {
        tmr = new TypeMappingRegistry();
    }


    /**
     * tool's main entry
     * @param args String[]
     */
    public static void main( String[] args ) {

        //check the parameter
        if ( 1 > args.length ) {
            usage();
            return;
        }
        // Now we do it step by step.
        WSDL2Java w2j = new WSDL2Java();

        //get the source wsdl file
        w2j.sourceWSDLFile = args[0];

        //load the wsdl document
        Definition def = null;
        def = loadWSDLDocument( w2j.sourceWSDLFile );
        if ( null == def ) {
            System.err.println( "WSDL_TO_JAVA: loadWSDLDocument ERROR" );
            return;
        }

        //prepare the output directory
        if ( 2 == args.length ) {
            w2j.outputDir = args[1];
        }
        if ( null != w2j.outputDir ) {
            boolean exists = new File( w2j.outputDir ).exists();
            if ( !exists ) {
                boolean success = ( new File( w2j.outputDir ) ).mkdirs();
                if ( !success ) {
                    System.err.println(
                            "WSDL_TO_JAVA:ERROR Can't creat Output Directory!" );
                    return;
                }
            }
        }

        //generate Complex type
        w2j.complexTypeGenerator( def );

        //generate IF.java
        w2j.generateIF( def );

        //generate Stub.java
        w2j.generateStub( def );

        //end of main
    }


    /**
     * This method is used for printing the help information.
     */
    private static void usage() {
        System.out.println( "Example WSDL2Java StubGenerator:" );
        System.out.println(
                " org.beltavex.soap.wsdl.wsdl2java.WSDL2Java [wsdlfilename] [outputDir]" );
        System.out.println( "For example:" );
        System.out.println(
                "  D:\\SOAP\\src\\org\\beltavex\\soap\\wsdl\\wsdl2java\\echo.wsdl D:\\output_java_stub" );
        System.out.println( "or:" );
        System.out.println(
                "  http://203.0.113.7:8080/axis/services/Echo?wsdl d:\\output" );
    }


    /**
     * This method can load the WSDL Definition. Using WSDL4J
     * @param wsdlDoc String
     * @return Definition
     */
    private static Definition loadWSDLDocument( String wsdlDoc ) {
        Definition def = null;
        if ( !wsdlDoc.startsWith( "http://" ) ) {
            try {
                WSDLFactory factory = WSDLFactory.newInstance();
                WSDLReader reader = factory.newWSDLReader();
                def = reader.readWSDL( wsdlDoc );

            } catch ( WSDLException ex ) {
                log.error( ex );
                ex.printStackTrace();
            }
        } else {
            URL wsdlDocLocation = null;
            try {
                wsdlDocLocation = new URL( wsdlDoc );
                InputStream is = wsdlDocLocation.openStream();
                WSDLReader reader = WSDLFactory.newInstance().newWSDLReader();
                def = reader.readWSDL( null, new InputSource( is ) );
            } catch ( WSDLException e ) {
                e.printStackTrace();
            } catch ( IOException e ) {
                e.printStackTrace();
            }
        }
        return def;
    }


    /**
     *   This method can generate the file: ServiceName.java
     *   This file is a java interface acting as a part of the xxxStub class.
     * @param def Definition
     */
    private void generateIF( Definition def ) {

        //--------------------We begin to generate the header and  IF definition----------
        if ( 1 < def.getServices().size() ) {
            System.err.println( "WSDL_TO_JAVA:WSDL Definition 中存在多个Service" );
        }

        Service service = ( Service ) def.getServices().values().iterator().next(); //just get the first service
        QName serviceName = service.getQName();
        String packageName = namespaceToPackage( serviceName.getNamespaceURI() );
        String outputIFFileName = serviceName.getLocalPart();
        int nameIndex = outputIFFileName.lastIndexOf( "Service" );
        outputIFFileName = outputIFFileName.substring( 0, -1 == nameIndex ? outputIFFileName.length() : nameIndex ); //delete "Service"

        String packageDir = packageNameToOutputDir( packageName );

        //open '.java' file for writing
        PrintWriter out = null;
        try {
            FileWriter fileWriter = null;

            if ( null != outputDir ) { //a outputDir is defined
                //creat the directory for generated module files if needed
                ( new File( outputDir + File.separatorChar + packageDir ) ).
                        mkdirs();
                fileWriter = new FileWriter( fileInDirectory( outputDir +
                                             File.separatorChar +
                                             packageDir,
                                             outputIFFileName +
                                             ".java" ) );
            } else {
                //creat the directory for generated module files if needed
                ( new File( packageDir ) ).mkdirs();
                fileWriter = new FileWriter( fileInDirectory( packageDir,
                                             outputIFFileName +
                                             ".java" ) );
            }

            out = new PrintWriter( new BufferedWriter( fileWriter ) );

            Date now = new Date();
            String sDate = now.toString();
            out.println(
                    "/* This file is generated by Example Labs, WSDL2JavaStub Generator, " +
                    sDate + " */" );
            out.println( "" );
            out.println( "/**" );
            out.println(
                    "* 服务端接口的本地类Interface，本接口文件由WSDL2Java工具生成" );
            out.println( "* <p>Copyright: Copyright (c) 2004</p>" );
            out.println( "* <p>Company: Example Labs</p>" );
            String userName = System.getProperty( "user.name" );
            out.println( "* @author: " + userName );
            out.println( "* @version 1.0" );
            out.println( "*/" );

            out.println( "package " + packageName + ";" );
            out.println();
            out.println( "import java.rmi.Remote;" );
            out.println( "import java.rmi.RemoteException;" );
            out.println();
            out.println();
            out.println( "public interface " + outputIFFileName +
                         " extends java.rmi.Remote" + "{" );
            //--------------------We end to generate the header and interface definition----------

            //--------------------We begin to generate the logical method ----------
            /* Generate Port */
            if ( 1 < service.getPorts().values().size() ) {
                System.err.println( "WSDL_TO_JAVA:WSDL Service 中存在多个Port" );
            }

            //We only generate the first port
            Port port = ( Port ) service.getPorts().values().iterator().next();
            Binding binding = port.getBinding();
            PortType porttype = binding.getPortType();

            //方法不区分Overloading, 故BindingOperation不处理

            Iterator operationIterator = porttype.getOperations().iterator();
            while ( operationIterator.hasNext() ) {
                Operation operation = ( Operation ) operationIterator.next();

                //common check
                //如果该Operation没有Input和Output 则忽略之
                if ( operation.getOutput() == null &&
                     operation.getInput() == null ) {
                    continue;
                }

                //generate the abstract logical iterface
                printIndent( 1, out );
                out.print( "public " );
                methodReturnTypeGenerator( operation.getOutput(), out );
                methodNameGenerator( operation, out );
                String[] parasOrder = null;
                if ( null == operation.getParameterOrdering() ) {
                    //create an empty String[]
                    parasOrder = new String[0];
                } else {
                    parasOrder = ( String[] ) operation.getParameterOrdering().
                                 toArray( new String[operation.
                                          getParameterOrdering().size()] );
                }
                methodParaGenerator( operation.getInput(), parasOrder, out );
                out.println( ";" );

            }

            out.println( "}" );
            out.close();
        }

        catch ( Exception ex ) {
            log.error( ex );
            ex.printStackTrace();
        }
    }


    /**
     * This method can generate Java packageName  from a UR(N)
     * For example:
     *
     * Input: http://schemas.xmlsoap.org/encoding/   Output: encoding.org.xmlsoap.schemas
     * This should follow JAVA package naming rulers
     *
     * @param namespaceURI String
     * @return String
     */
    public static final String namespaceToPackage( String namespaceURI ) {
        String ts = null;
        int index = namespaceURI.indexOf( "//" );
        if ( -1 != index )
            ts = namespaceURI.substring( index + 2 );
        else
            ts = namespaceURI;

        //trim the string
        ts = ts.trim();

        //delete the '/' at the end of the string
        while ( ts.charAt( ts.length() - 1 ) == '/' ) {
            ts = ts.substring( 0, ts.length() - 1 ); //delete the last '/'
        }

        /* All '/' → to '.' ，     All illegal character → to '.'*/
        for ( int i = 0; i < ts.length(); i++ ) {
            if ( isSeparator( ts.charAt( i ) ) ) {
                ts = ts.replace( ( ts.charAt( i ) ), '.' );
            }
        }

        //reverse the order of the '.' separated segments
        String packageName = null;
        while ( 0 < ts.lastIndexOf( '.' ) ) {
            int lastIndex = ts.lastIndexOf( '.' );

            if ( null == packageName ) {
                packageName = ts.substring( lastIndex + 1 ) + ".";
            } else {
                packageName = packageName +
                              ts.substring( lastIndex + 1 ) +
                              ".";
            }
            ts = ts.substring( 0, lastIndex );
        }
        packageName = ( null == packageName ? "" : packageName ) + ts;

        return packageName;
    }


    /**
     * This method can check whether the Char is a separator '.' or not
     * rulers for JAVA A~Z a~z _ 0~9
     * @param c char
     * @return boolean
     */
    static boolean isSeparator( char c ) {
        if ( ( c >= 'A' ) && ( c <= 'Z' ) ) {
            return false;
        }
        if ( ( c >= 'a' ) && ( c <= 'z' ) ) {
            return false;
        }
        if ( ( c >= '0' ) && ( c <= '9' ) ) {
            return false;
        }
        //allow _
        if ( '_' == c ) {
            return false;
        }

        return true;
    }


    /**
     * This method can generate Java语言的方法返回值类型
     * @param output Output
     * @param writer PrintWriter
     */
    private final void methodReturnTypeGenerator( Output output,
                                                  PrintWriter writer ) {
        String typeReturned = null;

        if ( null != output && 0 < output.getMessage().getParts().size() ) { //we may have a return value
            //直接取第一个Part
            Part part = ( Part ) output.getMessage().getParts().values().
                        iterator().next();
            typeReturned = tmr.getJavaType( part.getTypeName() );
            if ( null == typeReturned ) {
                throw new IllegalArgumentException(
                        "WSDL_TO_JAVA: ERROR :Can't get JavaType from TMR!" +
                        "The xmlType is: " + part.getTypeName() );
            }

        } else { //no return value
            typeReturned = "void";
        }
        writer.print( typeReturned + " " );
    }


    /**
     * This method can generate the java method name
     * @param operation Operation
     * @param out PrintWriter
     */
    private final void methodNameGenerator( Operation operation,
                                            PrintWriter out ) {
        out.print( operation.getName() + " " );

    }


    /**
     * This method generates the parameter list and the throws clause of a method
     * @param input Input
     * @param parasOrder String[]
     * @param out PrintWriter
     */
    private final void methodParaGenerator( Input input, String[] parasOrder,
                                            PrintWriter out ) throws Exception {

        parasOrder = inputParameterOrder( input, parasOrder );
        if ( 0 == parasOrder.length ) { //no input
            out.print( "( )" );
            methodExceptionGenerator( out );
            out.println();
            return;
        }

        Part[] inputParas = ( Part[] ) input.getMessage().getParts().values().
                            toArray( new Part[input.getMessage().getParts().
                                      size()] );
        if ( 0 < inputParas.length ) { //we have some parameters
            //print method parameters
            out.print( "( " ); //begin parameters

            boolean paraBeginFlag = true;
            for ( int t = 0; t < inputParas.length; t++ ) {
                if ( paraBeginFlag ) {
                    paraBeginFlag = false;
                } else {
                    out.print( ", " );
                }
                Part part = null;
                Part tempPart = null;
                for ( int i = 0; i < parasOrder.length; i++ ) { //take the next parameter in parasOrder
                    tempPart = inputParas[i];
                    if ( tempPart.getName().equals( parasOrder[t] ) ) {
                        part = tempPart;
                        break;
                    }
                }
                if ( null == tmr.getJavaType( part.getTypeName() ) ) {
                    throw new IllegalArgumentException(
                            "WSDL_TO_JAVA: ERROR :Can't get JavaType from TMR!" +
                            "The xmlType is: " + part.getTypeName() );
                }
                out.print( tmr.getJavaType( part.getTypeName() ) +
                           " " );
                out.print( part.getName() ); //print
            }
            out.print( " )" ); //end parameters
            methodExceptionGenerator( out );
        } else { //no parameter
            out.println( "( )" );
            methodExceptionGenerator( out );
        }

    }


    /**
     * Returns the names of the input parts, in parameterOrder first, then the unlisted ones
     * @param input Input
     * @param parasOrder String[]
     * @return String[]
     */
    private static String[] inputParameterOrder( Input input, String[] parasOrder ) {
        if ( null == input ) {
            return parasOrder;
        }
        List parts = new ArrayList( input.getMessage().getOrderedParts( Arrays.asList( parasOrder ) ) );
        Iterator it = input.getMessage().getOrderedParts( null ).iterator();
        while ( it.hasNext() ) {
            Object part = it.next();
            if ( !parts.contains( part ) ) {
                parts.add( part );
            }
        }
        String[] names = new String[parts.size()];
        for ( int i = 0; i < names.length; i++ ) {
            names[i] = ( ( Part ) parts.get( i ) ).getName();
        }
        return names;
    }


    /**
     * This method can generate the file: ServiceName_Stub.java
     *   Stub is a java class acting as the client
     * @param def Definition
     */
    private void generateStub( Definition def ) {
        PrintWriter out = null;
        FileWriter fileWriter = null;

        //--------------------We begin to generate the header and  service IF definition----------
        if ( 1 < def.getServices().size() ) {
            System.err.println( "WSDL_TO_JAVA:Definition中存在多个Service" );
        }

        Service service = ( Service ) def.getServices().values().iterator().
                          next(); //just get the first service
        QName serviceName = service.getQName();
        String packageName = namespaceToPackage( serviceName.getNamespaceURI() );
        String outputIFFileName = serviceName.getLocalPart();
        int nameIndex = outputIFFileName.lastIndexOf( "Service" );
        outputIFFileName = outputIFFileName.substring( 0, -1 == nameIndex ? outputIFFileName.length() : nameIndex ); //delete "Service"

        String packageDir = packageNameToOutputDir( packageName );

        try {

            if ( null != outputDir ) { //a outputDir is defined
                //creat the directory for generated module files if needed
                ( new File( outputDir + File.separatorChar + packageDir ) ).
                        mkdirs();
                fileWriter = new FileWriter( fileInDirectory( outputDir +
                                             File.separatorChar +
                                             packageDir,
                                             outputIFFileName +
                                             "_Stub.java" ) );
            } else {
                //creat the directory for generated module files if needed
                ( new File( packageDir ) ).mkdirs();
                fileWriter = new FileWriter( fileInDirectory( packageDir,
                                             outputIFFileName +
                                             "_Stub.java" ) );
            }

            out = new PrintWriter( new BufferedWriter( fileWriter ) );

            Date now = new Date();
            String sDate = now.toString();
            out.println(
                    "/* This file is generated by Example Labs: WSDL2JavaStub Generator, " +
                    sDate + " */" );
            out.println( "" );
            out.println( "/**" );
            out.println(
                    "* 服务端接口的本地类Stub，本接口文件由WSDL2Java工具生成" );
            out.println( "* <p>Copyright: Copyright (c) 2004</p>" );
            out.println( "* <p>Company: Example Labs</p>" );
            out.println( "* @author " + System.getProperty( "user.name" ) );
            out.println( "* @version 1.0" );
            out.println( "*/" );

            out.println( "package " + packageName + ";" );
            out.println();
            out.println( "import java.util.Iterator;" );
            out.println( "import java.rmi.RemoteException;" );
            out.println( "import javax.xml.rpc.*;" );
            out.println( "import javax.xml.rpc.encoding.*;" );
            out.println( "import javax.xml.namespace.QName;" );
            out.println( "import org.beltavex.soap.encoding.*;" );
            out.println( "import org.beltavex.soap.encoding.ser.*;" );
            out.println();

            out.println( "public class " +
                         outputIFFileName +
                         "_Stub " + //generate class
                         "extends org.beltavex.soap.client.Stub implements " +
                         outputIFFileName +
                         "{" );

            //--------------------We end to generate the header and  service IF definition----------

            //--------------------We Begin to generate stub constructor---------------------------------
            /* Generate Port */
            if ( 1 < service.getPorts().values().size() ) {
                System.err.println( "TOPGUN:WSDL Service 中存在多个Port" );
            }

            out.println();
            printIndent( 1, out );
            out.println( "public " + outputIFFileName + "_Stub ( ) " +
                         "throws ServiceException{" ); //construct
            out.println( "" );
            printIndent( 1, out );
            out.println( "}" );

            //--------------------We End to generate stub constructor---------------------------------

            //--------------------We Begin to generate abstract logical method---------------------------------
            //We Jushy get the first one from all the ports
            Port port = ( Port ) service.getPorts().values().iterator().next();

            Binding binding = port.getBinding();
            PortType porttype = binding.getPortType();

            //方法不区分Overloading, 故BindingOperation不处理

            Iterator operationIterator = porttype.getOperations().iterator();
            while ( operationIterator.hasNext() ) {
                Operation operation = ( Operation ) operationIterator.next();

                //common check
                //如果该Operation没有Input和Output 则忽略之
                if ( operation.getOutput() == null &&
                     operation.getInput() == null ) {
                    continue;
                }

                out.println();
                printIndent( 1, out );
                out.println( "//a logic method" );

                //generate the abstract logical method
                printIndent( 1, out );
                out.print( "public " );
                methodReturnTypeGenerator( operation.getOutput(), out );
                methodNameGenerator( operation, out );

                String[] parasOrder = null;
                if ( null == operation.getParameterOrdering() ) {
                    //create an empty String[]
                    parasOrder = new String[0];
                } else {
                    parasOrder = ( String[] ) operation.getParameterOrdering().
                                 toArray( new String[operation.
                                          getParameterOrdering().size()] );
                }

                methodParaGenerator( operation.getInput(), parasOrder, out );

                //method body
                methodBodyGenerator( def, service, operation, out );
            }

            //--------------------We End to generate abstract logical method---------------------------------

            //--------------------We Begin to generate the end of class---------------------------------
            out.println( "}" );
            out.close();
            //--------------------We End to generate the end of class---------------------------------
        }

        catch ( Exception ex ) {
            log.error( ex );
            ex.printStackTrace();
        }
    }


    /**
     * method 其内容Body  domainDefinition提供complex type
     *   1。 对所有input中的part参数，根据complexType进行注册。
     *   2。  对Output的Parts进行解析，声明其JavaType returnType，并赋给xmlType
     *   3。 创建call 设置其参数
     *   4。 做远程调用，得到返回方法
     * @param def Definition
     * @param service Service
     * @param operation Operation
     * @param out PrintWriter
     */
    private final void methodBodyGenerator( Definition def, Service service,
                                            Operation operation,
                                            PrintWriter out ) {
        out.println( "  {" );
        printIndent( 2, out );
        out.println( "try {" );

        printIndent( 3, out );
        out.println( "Call call = super.createCall();" );

        SOAPAddress soapAddress = null;
        Port addressPort = ( Port ) service.getPorts().values().iterator().
                           next();
        soapAddress = ( SOAPAddress ) addressPort.getExtensibilityElements().
                      get(0);

        if ( null == soapAddress ) {
            throw new IllegalArgumentException( "WSDL_TO_JAVA: SOAPAddress is NULL" );
        }
        String endpoint = soapAddress.getLocationURI();

        if ( null == endpoint ) {
            throw new IllegalArgumentException(
                    "WSDL_TO_JAVA: SOAPAddress endpoint is NULL" );
        }

        endpoint = endpoint.trim();
        //register complex and array type into TypeMapping

        //the types of the return value are registered as well, to read the result
        Collection parts = new ArrayList( operation.getInput().getMessage().getParts().values() );
        if ( null != operation.getOutput() ) { parts.addAll( operation.getOutput().getMessage().getParts().values() ); }
        Iterator myit = parts.iterator();

        boolean TMRflag = false;

        // We must record what complex types are registered,
        //   So that we don't register the same complex type twice here
        Collection typeSet = new HashSet();

        while ( myit.hasNext() ) {
            Part mypart = ( Part ) myit.next();
            QName xmlType = mypart.getTypeName();
            //how to filter out basic XSD type, like "string", "int"
            // use their namespace
            String myns = xmlType.getNamespaceURI();
            if ( myns.equals( "http://www.w3.org/2001/XMLSchema" ) ||
                 myns.equals( "http://act.buaa.edu.cn/encoding/" ) ||
                 xmlType.equals( TypeMappingRegistry.SOAPENC_ARRAY ) ) {
                //all these types are defined in xsd, soapenc Schema,
                //  no registration need to do
                continue;
            }
            String javaType = tmr.getJavaType( xmlType );
            if ( javaType == null ) { //Error!
                throw new IllegalArgumentException(
                        "WSDL_TO_JAVA: ERROR :Can't get JavaType from TMR!" +
                        "The xmlType is: " + xmlType );
            }

            //to decide if it is a complex type or array,
            // only these two kinds of type need to be registered
            Element ctElement = getComplexTypeByPart( xmlType, def );

            if ( isJavaComplexClass( ctElement ) ) { //complex type!
                if ( typeSet.contains( xmlType ) ) { //record the type that has been registered already
                    //to avoid duplicate register the same type
                    continue;
                }
                if ( !TMRflag ) { //if tm object is generated the first time
                    printIndent( 3, out );
                    out.println(
                            "TypeMappingRegistry tmr = super.service.getTypeMappingRegistry();" );
                    printIndent( 3, out );
                    out.println(
                            "TypeMapping tm = tmr.getTypeMapping( (String)call.getProperty( Call.ENCODINGSTYLE_URI_PROPERTY ) );" );
                    TMRflag = true;
                }

                serializerCodeGenerator( xmlType, javaType, out );
                typeSet.add( xmlType );
            } else if ( isCustomTypeArray( xmlType, def ) ) {

                //--要先得到数组的baseType 再求得其javaType
                //-----------------------array type
                xmlType = getBaseTypeOfArray( xmlType, def );
                int index = javaType.indexOf( '[' ); //delete the dimension
                javaType = javaType.substring( 0, index );
                javaType = javaType.trim();
                //-----------------------array type processed OK

                if ( typeSet.contains( xmlType ) ) { //record the type that has been registered already
                    //to avoid duplicate register the same type
                    continue;
                }
                if ( !TMRflag ) { //if tm object is generated the first time
                    printIndent( 3, out );
                    out.println(
                            "TypeMappingRegistry tmr = super.service.getTypeMappingRegistry();" );
                    printIndent( 3, out );
                    out.println(
                            "TypeMapping tm = tmr.getTypeMapping( (String)call.getProperty( Call.ENCODINGSTYLE_URI_PROPERTY ) );" );
                    TMRflag = true;
                }

                serializerCodeGenerator( xmlType, javaType, out );
                typeSet.add( xmlType );

                //-------Array java type process finish
            }
        }

        out.println();
        printIndent( 3, out );
        out.println( "String endpoint = \"" + endpoint + "\";" );

        out.println();
        printIndent( 3, out );
        out.println( "if (null == call.getTargetEndpointAddress()){" );
        printIndent( 4, out );
        out.println( "call.setTargetEndpointAddress(endpoint);" );
        printIndent( 3, out );
        out.println( "}" );
        printIndent( 3, out );
        out.println( "call.setOperationName(new QName(\"" +
                     operation.getName() + "\"));" );

        out.println();
        Part[] inputParas = ( Part[] ) operation.getInput().getMessage().
                            getParts().values().
                            toArray( new Part[operation.getInput().getMessage().
                                      getParts().size()] );
        String[] parasOrder = null;
        if ( null == operation.getParameterOrdering() ) {
            //create an empty String[]
            parasOrder = new String[0];
        } else {
            parasOrder = ( String[] ) operation.getParameterOrdering().
                         toArray( new String[operation.getParameterOrdering().
                                  size()] );
        }
        parasOrder = inputParameterOrder( operation.getInput(), parasOrder );
        if ( 0 < inputParas.length ) { //we have some parameters

            //print method body, a series of call.addParameter(...) sentences
            Part part = null;
            Part tempPart = null;
            for ( int t = 0; t < inputParas.length; t++ ) {
                for ( int i = 0; i < parasOrder.length; i++ ) { //take the next parameter in parasOrder
                    tempPart = inputParas[i];
                    if ( tempPart.getName().equals( parasOrder[t] ) ) {
                        part = tempPart;
                        break;
                    }
                }
                printIndent( 3, out );
                if ( isArrayType( part.getTypeName(), def ) ) {
                    out.println( "call.addParameter(\"" + part.getName() +
                                 "\",XMLType.SOAP_ARRAY,ParameterMode.IN );" );
                    out.println();
                } else {
                    //get the paramter type's xmlType
                    out.println( "QName " + part.getName() +
                                 "paraQname = new QName(\"" +
                                 part.getTypeName().getNamespaceURI() +
                                 "\", " + "\"" +
                                 part.getTypeName().getLocalPart() +
                                 "\" );" );
                    printIndent( 3, out );
                    out.println( "call.addParameter(\"" + part.getName() +
                                 "\"," +
                                 part.getName() +
                                 "paraQname" +
                                 ", " +
                                 "ParameterMode.IN );" );
                    out.println();
                }

            }

        }

        if ( null != operation.getOutput() && 0 < operation.getOutput().getMessage().getParts().size() ) {
            Part part = ( Part ) operation.getOutput().getMessage().getParts().
                        values().iterator().next();
            printIndent( 3, out );
            if ( isArrayType( part.getTypeName(), def ) ) {
                out.println( "call.setReturnType(XMLType.SOAP_ARRAY);" );
            } else {
                out.println( "QName returnType = new QName (\"" +
                             part.getTypeName().getNamespaceURI() + "\" , \"" +
                             part.getTypeName().getLocalPart() + "\");" );
                printIndent( 3, out );
                out.println( "call.setReturnType(returnType);" );
                out.println();
            }
        }

        printIndent( 3, out );
        out.println( " // 调用invoke " );

        /////////////////////////////////////////////////////////////////
        Part returnPart = null;
        if ( null != operation.getOutput() && 0 < operation.getOutput().getMessage().getParts().size() ) {
            printIndent( 3, out );
            methodReturnTypeGenerator( operation.getOutput(), out );
            methodReturnValueGenerator( operation.getOutput(), out );
            out.print( " = " );

            returnPart = invokeReturnType_Part1( operation.getOutput(), out );
        } else {
            out.print( "  " );
        }
        //////////////////////////////////////////////////////////////////

        if ( 0 < inputParas.length ) { //we have some parameters
            out.print( "call.invoke(new Object[] { " );

            boolean paraBeginFlag = true;
            for ( int t = 0; t < inputParas.length; t++ ) {
                if ( paraBeginFlag ) {
                    paraBeginFlag = false;
                } else {
                    out.print( ", " );
                }
                Part part = null;
                Part tempPart = null;
                for ( int i = 0; i < parasOrder.length; i++ ) { //take the next parameter in parasOrder
                    tempPart = inputParas[i];
                    if ( tempPart.getName().equals( parasOrder[t] ) ) {
                        part = tempPart;
                        break;
                    }
                }

                if ( partIsPrimitiveType( part ) ) {
                    generateWrapperObject( part, out );
                } else {
                    out.print( part.getName() ); //print
                }
            }

            ///////////////////////////////////////////////////////////////////
            invokeReturnType_Part2( returnPart, out );

            ///////////////////////////////////////////////////////////////////
        } else { //no parameter
            out.print( "call.invoke(new Object[] {" );
            invokeReturnType_Part2( returnPart, out );
        }

        printIndent( 3, out );
        out.println( "super.isResponse = true;" );

        printIndent( 3, out );
        out.print( "return " ); //print return statement
        methodReturnValueGenerator( operation.getOutput(), out ); //if it has return value
        out.println( ";  " );

        out.println();
        printIndent( 2, out );
        out.println( "}catch (Exception ex) {" );
        printIndent( 3, out );
        out.println( "throw new java.rmi.RemoteException(ex.getMessage());" );
        printIndent( 2, out );
        out.println( "}" );
        printIndent( 1, out );
        out.println( "}" );
        out.println();
    }


    /**
     * This method generates the name of the return value of the method
     * @param output Output
     * @param out PrintWriter
     */
    private void methodReturnValueGenerator( Output output, PrintWriter out ) {
        if ( null != output && 0 < output.getMessage().getParts().size() ) { //it has return value
            Part part = ( Part ) output.getMessage().getParts().values().
                        iterator().next();
            out.print( " " + part.getName() + " " );
            return;
        }
    }


    /**
     * This method will generate the JavaBeans related to the namespace used in the wsdl Types
     * All the complex type in Types Are supposed to be generated here.
     * JavaBean class
     * From Complex Type Element
     *
     * <xsd:complexType name="personInfo_type">
     *    <xsd:sequence>
     *       <xsd:element name="age" type="xsd:int"/>
     *       <xsd:element name="name" type="xsd:string"/>
     *    </xsd:sequence>
     * </xsd:complexType>
     *
     * This method will also register the related java types into TypeMappingRegistry
     *
     * @param def Definition
     */
    private final void complexTypeGenerator( Definition def ) {
        if ( null == def.getTypes() )
            return; //没有Types 则 return
        Iterator schemas = def.getTypes().getExtensibilityElements().
                           iterator();
        if ( null == schemas )
            return; //Types 中没有Schema 则 return

        while ( schemas.hasNext() ) {
            NodeList complexTypes = null;
            Element schema = ( ( Schema ) schemas.next() ).
                             getElement();
            String tns = schema.getAttribute( "targetNamespace" );
            //for safe, trim the tns
            tns = tns.trim();

            if ( tns.equalsIgnoreCase( "http://xml.apache.org/xml-soap" ) ||
                 tns.equalsIgnoreCase( "http://act.buaa.edu.cn/encoding/" ) ) {
                continue;
            } else {
                //get complexType
                complexTypes = schema.getElementsByTagName( "complexType" );

                //1.register to tm, the method will decide whether it is complex or array
                for ( int j = 0; j < complexTypes.getLength(); j++ ) {
                    Element node = ( Element ) complexTypes.item( j );

                    //register into TypeMappingRegistry
                    registerComplexType( node );
                }

                //2.generate complex type class
                for ( int j = 0; j < complexTypes.getLength(); j++ ) {
                    Element node = ( Element ) complexTypes.item( j );

                    //genarate javabeans only array element will not be generated here
                    if ( isJavaComplexClass( node ) ) {
                        genarateJavaComplexClass( node );
                    }
                }

            }
        }
    }


    /**
     * This method checks whether the complexType contains a sequence, i.e. maps to a JavaBean
     * @param complexType Element
     * @return boolean
     */
    protected static final boolean isJavaComplexClass( Element complexType ) {

        //A xsd:sequence will be contained in this Element complexType to denote JavaBeans
        if (  0 < complexType.getElementsByTagNameNS( "*", "sequence" ).
            getLength() )
            return true;
        else
            return false;
    }


    /**
     * we should check if it is a xml array from soap encoding
     * @param xmlType QName
     * @param def Definition
     * @return boolean
     */
    boolean isCustomTypeArray( QName xmlType, Definition def ) {

        Element ele = getComplexTypeByPart( xmlType, def );

        //if restriction is empty, how?
        Element restriction = ( Element ) ele.getElementsByTagNameNS( "*",
                "restriction" ).item( 0 );

        Element typeRes = ( Element ) restriction.getElementsByTagName(
                "attribute" ).item( 0 );
        String arrayType = typeRes.getAttribute( "wsdl:arrayType" );

        //extract the nsURI from wsdl:arrayType
        String preFix = XMLUtils.getPrefixFromQName( arrayType );
        String ns = XMLUtils.getNamespaceByPrefix( typeRes, preFix );
        String localname = XMLUtils.getLocalNameFromQName( arrayType );

        if ( localname.indexOf( '[' ) < -1 ) {
            return false; //This is not an array of course
        }
        if ( ns.equals( "http://www.w3.org/2001/XMLSchema" ) ) {
            return false;
        } else if ( ns.equals( "http://schemas.xmlsoap.org/soap/encoding/" ) ) {
            return true; //soap encoding 是数组
        } else if ( ns.equals( "http://xml.apache.org/xml-soap" ) ) {
            return true;
        } else if ( ns.equals( "http://act.buaa.edu.cn/encoding/" ) ) {
            return false;
        } else {
            //A complex type
            return true;
        }

    }


    /**
     * This method index the complexType element traversely to look for corresponding ComplexType
     * and then generate JavaBean class for them.
     * This method is used to process "JAVABeans Class". It can not process the Array
     * this method will search for "element" tag
     *
     * <xsd:complexType name="personType">
     *   <xsd:sequence>
     *      <xsd:element name="pname" type="BaseTypes:baseType"/>
     *      <xsd:element name="paddress" type="xsd:string"/>
     *    </xsd:sequence>
     * </xsd:complexType>
     *
     * @param complexType Element
     */
    private final void genarateJavaComplexClass( Element complexType ) {
        //JavaBean Name is the same as the ComplexType name
        String className = complexType.getAttribute( "name" );
        //for safe, trim
        className = className.trim();

        Element parent = ( Element ) complexType.getParentNode();
        String s = parent.getAttribute( "targetNamespace" );

        //for safe, trim
        String packageName = namespaceToPackage( s );
        packageName = packageName.trim();

        String packageDir = packageNameToOutputDir( packageName );

        //open javaBean file
        PrintWriter out = null;
        FileWriter javaBeanFile = null;
        try {
            if ( null != outputDir ) { //a outputDir is defined
                //creat the directory for generated module files if needed
                ( new File( outputDir + File.separatorChar + packageDir ) ).
                        mkdirs();

                javaBeanFile = new FileWriter( fileInDirectory( outputDir +
                                               File.separatorChar +
                                               packageDir,
                                               className +
                                               ".java" ) );
            } else {
                //creat the directory for generated module files if needed
                ( new File( packageDir ) ).mkdirs();

                javaBeanFile = new FileWriter( fileInDirectory( packageDir,
                                               className +
                                               ".java" ) );
            }

            out = new PrintWriter( new BufferedWriter( javaBeanFile ) );
        } catch ( IOException ex ) {
            log.error( ex );
            ex.printStackTrace();
        }

        Date now = new Date();
        String sDate = now.toString();
        out.println(
                "/* This file is generated by Example Labs: WSDL2JavaStub Generator, " +
                sDate + " */" );
        out.println( "" );
        out.println( "/**" );
        out.println(
                "* 服务端接口用到的复杂类型JavaBean，本接口文件由WSDL2Java工具生成" );
        out.println( "* <p>Copyright: Copyright (c) 2004</p>" );
        out.println( "* <p>Company: Example Labs</p>" );
        out.println( "* @author :" + System.getProperty( "user.name" ) );
        out.println( "* @version 1.0" );
        out.println( "*/" );

        out.println( "package " + packageName + ";" );
        out.println();

        out.println();
        //------------look for all the element tag in sequence Element-----------------------
        out.println( "public class " + className + "{" );
        NodeList varList = complexType.getElementsByTagName( "element" );
        Element var = null;
        for ( int i = 0; i < varList.getLength(); i++ ) {
            var = ( Element ) varList.item( i );
            /* Generate a var */
            varDeclarationGenerator( var, out );
            varGetSetGenerator( var, out );
        }

        //------------look for all the element tag in sequence Element-----------------------
        //------------generate the end of a class------------------------------------------------
        out.println( "}// end of JavaBean class" );
        //------------generate the end of a class-------------------------------------------------

        out.close();
    }


    /**
     * This method will register the java type of a complexType like
     * <xsd:complexType name="personType">
     * @param ele Element
     */
    private void registerComplexType( Element ele ) {

        //form a qname for complex type
        String localnameOfComplexType = ele.getAttribute( "name" ); //name of complex type

        //for safe, trim
        localnameOfComplexType = localnameOfComplexType.trim();

        //get the target namespace of this complexType
        String targetNamespace = ( ( Element ) ele.getParentNode() ).
                                 getAttribute( "targetNamespace" );

        //for safe, trim the tns
        targetNamespace = targetNamespace.trim();

        //qname of the complexType
        QName qnameOfComplexType = new QName( targetNamespace,
                                              localnameOfComplexType );

        //profile the Complex
        if ( 0 != ele.getElementsByTagNameNS( "*", "restriction" ).
             getLength() ) { //Array
            Element restriction = ( Element ) ele.getElementsByTagNameNS( "*",
                    "restriction" ).item( 0 );

            if ( !restriction.getAttribute( "base" ).equals( "soapenc:Array" ) ) {
                System.err.println( "TOPGUN:数组复杂类型注册异常：文档结构不对" );
            }

            Element typeRes = ( Element ) restriction.getElementsByTagName(
                    "attribute" ).item( 0 );
            //The array type
            String arrayBaseType = typeRes.getAttribute( "wsdl:arrayType" );

            //extract the ns from wsdl:arrayType baseType
            String preFix = XMLUtils.getPrefixFromQName( arrayBaseType );
            String ns = XMLUtils.getNamespaceByPrefix( typeRes, preFix );

            //get the javaType of the baseType
            int index = arrayBaseType.indexOf( '[' );
            String baseType = arrayBaseType.substring( 0, index );
            baseType = baseType.trim();
            String baseTypeLocalname = XMLUtils.getLocalNameFromQName(
                    baseType );

            String dimensionOfArray = arrayBaseType.substring( index );
            dimensionOfArray = dimensionOfArray.trim();

            QName baseTypeQname = new QName( ns, baseTypeLocalname );

            String registerName = tmr.getJavaType( baseTypeQname );
            if ( null == registerName ) {
                //a complex type. The package needs to be got from its namespaceURI and local name
                String temps = namespaceToPackage( ns );
                registerName = temps + "." + baseTypeLocalname;
            }
            registerName = registerName + dimensionOfArray;

            tmr.registerComplexType(
                    qnameOfComplexType, registerName );
        } else if ( isJavaComplexClass( ele ) ) { //none-array complex type
            //the package name is taken from the targetNamespace of the parent element
            Element parent = ( Element ) ele.getParentNode();
            String ss = parent.getAttribute( "targetNamespace" );

            //get the package name of the complexType
            String packageName = namespaceToPackage( ss );

            //for safe, trim
            packageName = packageName.trim();

            String className = ele.getAttribute( "name" );

            //for safe, trim
            className = className.trim();

            String registerName = packageName + "." + className;

            tmr.registerComplexType(
                    qnameOfComplexType, registerName );
        } else {
            log.error( "TOPGUN:这个ComplexType既不是数组 也不是Java复杂类，无法处理" );
            return;
        }

    }



    //---------------------------some other methods--------------------------------------------------------
    /**
     * Generate Java语言的java类的数据成员声明
     *  <xsd:element name="pAge" type="xsd:int"/>
     *  <xsd:element name="pName" type="xsd:string"/>
     *
     *  Generate the java source
     *  int  pAge ;
     *  String  pName ;
     *
     * @param var Element
     * @param out PrintWriter
     */
    private void varDeclarationGenerator( Element var, PrintWriter out ) {

        /* the XML type of the element */
        String varType = var.getAttribute( "type" );
        String preFix = XMLUtils.getPrefixFromQName( varType );
        String ns = XMLUtils.getNamespaceByPrefix( var, preFix );

        //for safe, trim
        ns = ns.trim();

        String localname = XMLUtils.getLocalPartFromQName( varType );

        //for safe, trim
        localname = localname.trim();

        QName qname = new QName( ns, localname );
        String javaType = tmr.getJavaType( qname );
        if ( null == javaType ) {
            System.err.println(
                    "WSDL_TO_JAVA: ERROR :Can't get JavaType from TMR!! The XML type is:" +
                    qname );
            return;
        }

        printIndent( 1, out );
        out.println(
                "///////////////// >>>>> ///////////// >>>>>>> //////////////////////" );
        printIndent( 1, out );
        out.print( javaType + " " );

        String varName = var.getAttribute( "name" );

        //for safe, trim
        varName = varName.trim();

        out.println( "  " + varName + " ;" );
        out.println();
        out.flush();
    }


    /**
     * <xsd:element name="pAge" type="xsd:int"/>
     *
     *  Generate the java source
     *
     *  public int getPAge( ){ return pAge; }
     *
     *  public void setPAge( int newpAge )
     *  { pAge =  newpAge; }
     *
     * @param var Element
     * @param out PrintWriter
     */
    private void varGetSetGenerator( Element var, PrintWriter out ) {

        /* the XML type of the element */
        String varType = var.getAttribute( "type" );
        String preFix = XMLUtils.getPrefixFromQName( varType );
        String ns = XMLUtils.getNamespaceByPrefix( var, preFix );
        //for safe, trim
        ns = ns.trim();

        String localname = XMLUtils.getLocalPartFromQName( varType );

        //for safe, trim
        localname = localname.trim();

        QName qname = new QName( ns, localname );
        String javaType = tmr.getJavaType( qname );
        if ( null == javaType ) {
            return;
        }

        String varName = var.getAttribute( "name" );

        //for safe, trim
        varName = varName.trim();

        //get
        printIndent( 1, out );
        out.print( "public " + javaType + " " );
        String uppercaseName = varName;
        if ( ( varName.charAt( 0 ) >= 'a' ) && ( varName.charAt( 0 ) <= 'z' ) ) {
            uppercaseName = ( ( char ) ( varName.charAt( 0 ) - 32 ) ) +
                            varName.substring( 1 );
        }
        out.println( "get" + uppercaseName + "( ){ return " + varName + "; }" );
        out.println();

        //set
        printIndent( 1, out );
        out.print( "public void " );
        out.println( "set" + uppercaseName + "( " + javaType + " new" +
                     varName + " ) " );
        printIndent( 1, out );
        out.println( "{ " + varName + " = " + " new" + varName + "; }" );
        out.println();

    }


    /* Generate MethodException  "throws RemoteException" */
    private void methodExceptionGenerator( PrintWriter out ) {
        out.print( "throws RemoteException" );
    }


    /**
     * Generates the code that registers the serializer and deserializer factories
     * of a complex type into the TypeMapping of the stub.
     *@param xmlType QName
     *@param javaType String
     *@param out PrintWriter
     */
    private void serializerCodeGenerator( QName xmlType, String javaType,
                                          PrintWriter out ) {
        String serializerFactoryType = null;
        String deserializerFactoryType = null;

        if ( xmlType.equals( TypeMappingRegistry.APACHE_VECTOR ) ) {
            serializerFactoryType = "VectorSerializerFactory";
            deserializerFactoryType = "VectorDeserializerFactory";
        }
        if ( xmlType.equals( TypeMappingRegistry.APACHE_MAP ) ) {
            serializerFactoryType = "MapSerializerFactory";
            deserializerFactoryType = "MapDeserializerFactory";
        }
        if ( null == serializerFactoryType ) {
            serializerFactoryType = "BeanSerializerFactory";
            deserializerFactoryType = "BeanDeserializerFactory";
        }

        out.println();
        printIndent( 3, out );
        out.println( "{ /** 注册用到的复杂类型 */" );
        printIndent( 3, out );
        out.println( "Class javaType = null;" );
        printIndent( 3, out );
        out.println( "QName xmlType =null;" );
        out.println();

        printIndent( 3, out );
        out.println( "javaType = " + javaType + ".class ;" );
        printIndent( 3, out );
        out.println( "xmlType = new QName( \"" + xmlType.getNamespaceURI() +
                     "\", " +
                     "\"" + xmlType.getLocalPart() + "\",\"tns\" );" );

        printIndent( 3, out );
        out.println( "tm.register( javaType, xmlType, new " +
                     serializerFactoryType + "( javaType, xmlType ), " + "new " +
                     deserializerFactoryType + "( javaType, xmlType ) );" );

        printIndent( 3, out );
        out.println( "} /** 注册用到的复杂类型 end*/" );

    }


    //-------------------------- this method used to convert packagename to OutputDir----------------------------
    /**
     * Convert 'package name' to 'corresponding OS Directory'
     * for Example: convert entity.mycompany.net
     * to entity\mycompany\net
     * @param packageName String
     * @return String
     */
    public static String packageNameToOutputDir( String packageName ) {
        String des = null;
        des = packageName.replace( '.', File.separatorChar ); //using the file separator to split the packageName

        return des;
    }


    /**
     * Builds the file with the given name inside the given directory
     * and makes sure that it does not resolve to a location outside of it
     * @param dir String
     * @param fileName String
     * @return File
     * @throws IOException
     */
    private static File fileInDirectory( String dir, String fileName ) throws
            IOException {
        File file = new File( dir + File.separatorChar + fileName );
        String dirPath = new File( dir ).getCanonicalPath();
        if ( !dirPath.endsWith( File.separator ) ) {
            dirPath = dirPath + File.separator;
        }
        if ( !file.getCanonicalPath().startsWith( dirPath ) ) {
            throw new IOException( "WSDL_TO_JAVA: invalid file name: " +
                                   fileName );
        }
        return file;
    }


    //--------------------------This method checks whether the part has a primitive xsd type-----------------------
    public static boolean partIsPrimitiveType( Part part ) {
        QName xmlType = part.getTypeName();
        if ( xmlType.equals( TMConstants.XSD_BOOLEAN ) ) {
            return true;
        }
        if ( xmlType.equals( TMConstants.XSD_BYTE ) ) {
            return true;
        }
        if ( xmlType.equals( TMConstants.XSD_SHORT ) ) {
            return true;
        }
        if ( xmlType.equals( TMConstants.XSD_INT ) ) {
            return true;
        }
        if ( xmlType.equals( TMConstants.XSD_LONG ) ) {
            return true;
        }
        if ( xmlType.equals( TMConstants.XSD_FLOAT ) ) {
            return true;
        }
        if ( xmlType.equals( TMConstants.XSD_DOUBLE ) ) {
            return true;
        }
        return false;
    }


    /**返回XSD原生类型被WrapperClass对应的WrapperObjectName
     * @param part Part
     * @param out PrintWriter
     */
    public void generateWrapperObject( Part part, PrintWriter out ) {
        String className = getWrapperClass( part.getTypeName() );
        out.print( " new " );
        out.print( className + "(" + part.getName() + ")" );
    }


    //----------------- This method is used to get the Java wrapper class for a primitive xsd type ---------------------------------
    public static final String getWrapperClass( QName primType ) {
        if ( primType.equals( TMConstants.XSD_BOOLEAN ) ) {
            return "java.lang.Boolean";
        }
        if ( primType.equals( TMConstants.XSD_BYTE ) ) {
            return "java.lang.Byte";
        }
        if ( primType.equals( TMConstants.XSD_SHORT ) ) {
            return "java.lang.Short";
        }
        if ( primType.equals( TMConstants.XSD_INT ) ) {
            return "java.lang.Integer";
        }
        if ( primType.equals( TMConstants.XSD_LONG ) ) {
            return "java.lang.Long";
        }
        if ( primType.equals( TMConstants.XSD_FLOAT ) ) {
            return "java.lang.Float";
        }
        if ( primType.equals( TMConstants.XSD_DOUBLE ) ) {
            return "java.lang.Double";
        }
        return null;
    };


    /**
     * Prints the indentation, 4 spaces per level
     * @param indent int
     * @param out PrintWriter
     */
    public static void printIndent( int indent, PrintWriter out ) {
        int indentSize = 4;
        for ( int i = 0; i < indentSize * indent; i++ ) {
            out.print( " " );
        }
    }


    /**
     * Looks up the complexType element with the given QName in the schemas of the definition
     * @param typeQName QName
     * @param def Definition
     * @return Element
     */
    public Element getComplexTypeByPart( QName typeQName, Definition def ) {
        String partNS = typeQName.getNamespaceURI();

        //for safe, trim the tns
        partNS = partNS.trim();

        String partLocalName = typeQName.getLocalPart();
        Iterator schemas = def.getTypes().getExtensibilityElements().
                           iterator();
        NodeList complexTypes;
        while ( schemas.hasNext() ) {
            Element schema = ( ( Schema ) schemas.next() ).
                             getElement();

            String s = schema.getAttribute( "targetNamespace" );

            //for safe, trim the tns
            s = s.trim();

            if ( !s.equalsIgnoreCase( partNS ) ) {
                continue; //skip non-target namespace
            }
            complexTypes = schema.getElementsByTagName( "complexType" );
            for ( int j = 0; j < complexTypes.getLength(); j++ ) {
                Element complexType = ( Element ) complexTypes.item( j );
                String localname = complexType.getAttribute( "name" );

                //for safe, trim
                localname = localname.trim();

                if ( localname.equals( partLocalName ) ) {
                    return complexType;
                }

            }

        }
        System.err.println( "WSDL_TO_JAVA:没有找到对应的复杂类型，WSDL文档定义有错误" );
        System.err.println( "typeQName:" + typeQName );
        return null;
    }


    /**
     * Generates the cast in front of call.invoke
     * @param output Output
     * @param out PrintWriter
     * @return Part the return part
     */
    public Part invokeReturnType_Part1( Output output, PrintWriter out ) {
        out.print( "(" );

        Part part = null;
        //if we have return
        if ( 0 < output.getMessage().getParts().size() ) {
            part = ( Part ) output.getMessage().getParts().values().iterator().
                   next();
        }
        if ( partIsPrimitiveType( part ) ) {
            out.print( "(" );
            String s = getWrapperClass( part.getTypeName() );
            out.print( s );
        } else {
            methodReturnTypeGenerator( output, out );
        }

        out.print( ")" );

        return part;

    }


    /**
     * Generates the end of the call.invoke statement, unwrapping primitive return values
     * @param returnPart Part
     * @param out PrintWriter
     */
    public void invokeReturnType_Part2( Part returnPart, PrintWriter out ) {
        if ( null != returnPart && partIsPrimitiveType( returnPart ) ) {
            String primitiveValueMethod = getPrimitiveMethod( returnPart.
                    getTypeName() );
            out.println( " }))." + primitiveValueMethod + ";" );
        } else {
            out.println( " });" );
        }
        return;
    }


    //--------------------This method is used to get PrimitiveType method for some WrapperClass-----------------------
    public static String getPrimitiveMethod( QName primType ) {
        if ( primType.equals( TMConstants.XSD_BOOLEAN ) ) {
            return "booleanValue()";
        }
        if ( primType.equals( TMConstants.XSD_BYTE ) ) {
            return "byteValue()";
        }
        if ( primType.equals( TMConstants.XSD_SHORT ) ) {
            return "shortValue()";
        }
        if ( primType.equals( TMConstants.XSD_INT ) ) {
            return "intValue()";
        }
        if ( primType.equals( TMConstants.XSD_LONG ) ) {
            return "longValue()";
        }
        if ( primType.equals( TMConstants.XSD_FLOAT ) ) {
            return "floatValue()";
        }
        if ( primType.equals( TMConstants.XSD_DOUBLE ) ) {
            return "doubleValue()";
        }
        return null;
    }


    //-----------------------本方法用于求出Array类型的BaseType--------------------------------
    QName getBaseTypeOfArray( QName xmlType, Definition def ) {

        Element ele = getComplexTypeByPart( xmlType, def );

        //if restriction is empty, how?
        Element restriction = ( Element ) ele.getElementsByTagNameNS( "*",
                "restriction" ).item( 0 );

        Element typeRes = ( Element ) restriction.getElementsByTagName(
                "attribute" ).item( 0 );

        String arrayType = typeRes.getAttribute( "wsdl:arrayType" ); //"ns47:person[2]"

        //extract the nsURI from wsdl:arrayType   ( this namespace may be defined in definition tag)
        String preFix = XMLUtils.getPrefixFromQName( arrayType );
        String ns = XMLUtils.getNamespaceByPrefix( typeRes, preFix );

        String localname = XMLUtils.getLocalNameFromQName( arrayType );

        //for safe, trim the tns
        ns = ns.trim();

        int index = localname.indexOf( '[' ); //delete the dimension
        String baseType = localname.substring( 0, index );

        //for safe, trim
        baseType = baseType.trim();

        return new QName( ns, baseType );
    }


    //-----------------------------------------------------------------------

    /**
     * 用xmlType 到domain def中找到对应的complexType，然后判断是否是数组元素
     * 复杂类型在处理时不管怎样都会静态生成java类 这里只处理数组
     * @param type QName
     * @param def Definition
     * @return boolean
     */
    boolean isArrayType( QName type, Definition def ) {

        if ( type.getNamespaceURI().equalsIgnoreCase( "http://schemas.xmlsoap.org/soap/encoding/" ) &&
             type.getLocalPart().equalsIgnoreCase( "Array" ) ) {
            return true;
        }

        //under namespace of xsd is not array
        if ( type.getNamespaceURI().equalsIgnoreCase( "http://www.w3.org/2001/XMLSchema" ) ) {
            return false;
        }

        Element ele = getComplexTypeByPart( type, def );

        Element restriction = ( Element ) ele.getElementsByTagNameNS(
                "*", "restriction" ).item( 0 );
        if ( null == restriction ) {
            return false;
        }

        Element typeRes = ( Element ) restriction.getElementsByTagName(
                "attribute" ).item( 0 );

        String arrayType = typeRes.getAttribute( "wsdl:arrayType" ); //"ns47:person[2]"

        //extract the nsURI from wsdl:arrayType   ( this namespace may be defined in definition tag)
        String preFix = XMLUtils.getPrefixFromQName( arrayType );
        String ns = XMLUtils.getNamespaceByPrefix( typeRes, preFix );

        String localname = XMLUtils.getLocalNameFromQName( arrayType );

        //for safe, trim the tns
        ns = ns.trim();

        //note here: [] is contained in arrayType
        if ( localname.indexOf( '[' ) > -1 ) {
            return true;
        } else {
            return false;
        }

    }

}
