/*
 * Tests the client against a running server: the class setup packs the Calculator service into a
 * .wsar, and a server then deploys it. The setup either deploys the archive into an engine this
 * JVM already runs or starts a separate server process in a temporary directory, then polls the
 * ?wsdl URL until it answers 200. The tests then call the service through a DII Call, a dynamic
 * proxy and a stub that WSDL2Java generates and javac compiles here, check generation from altered
 * copies of the served WSDL, and check that a service exception arrives as a SOAPFaultException.
 * The static fields dir and server are shared by setup, the tests and teardown, so the setup must
 * run first and stopServer last.
 */
package org.beltavex.soap.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.tools.ToolProvider;
import javax.xml.namespace.QName;
import javax.xml.rpc.Call;
import javax.xml.rpc.ParameterMode;
import javax.xml.rpc.Service;
import javax.xml.rpc.encoding.TypeMapping;
import javax.xml.rpc.encoding.XMLType;
import javax.xml.rpc.soap.SOAPFaultException;

import org.beltavex.soap.client.calc.Calculator;
import org.beltavex.soap.client.calc.Point;
import org.beltavex.soap.encoding.ser.BeanDeserializerFactory;
import org.beltavex.soap.encoding.ser.BeanSerializerFactory;
import org.beltavex.soap.server.StandaloneWSServer;
import org.beltavex.soap.server.deploy.DeployManager;
import org.beltavex.soap.util.wsar.Java2WSAR;
import org.beltavex.soap.wsdl.wsdl2java.WSDL2Java;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The client against the standalone server, as a user runs them: Java2WSAR packs Calculator, the
 * server (started here from a directory of its own) deploys it, and a DII Call, a dynamic proxy
 * and a WSDL2Java stub call it; a fault of the service comes back as a SOAPFaultException.
 */
public class EndToEndTest {

    /**
     * SERVICE names the archive file, the last segment of the endpoint path and the service that
     * an in-process undeploy removes.
     */
    private static final String SERVICE = "ClientCalc";
    /**
     * The port must match the one checked with a ServerSocket in startServer, since the server
     * does not choose a free port.
     */
    private static final String URL = "http://localhost:8084/ACTSoap/" + SERVICE;
    /**
     * The host part of this namespace, read backwards, is the package
     * org.beltavex.soap.client.calc whose generated sources the tests look for.
     */
    private static final String NS = "http://calc.client.soap.beltavex.org";
    /**
     * The same port QName serves createCall in newCall and getPort in the proxy test.
     */
    private static final QName PORT = new QName( NS, "Calculator" );
    /**
     * The XML type under which Point is registered with bean factories and declared as a parameter
     * and return type.
     */
    private static final QName POINT = new QName( NS, "Point" );

    /**
     * The temporary root holds the server's working tree, the archive, server.log, altered WSDLs
     * and generated sources, and stopServer deletes all of it.
     */
    private static File dir;
    /**
     * This stays null when the archive was deployed into this JVM's engine, and stopServer uses
     * that to choose how to clean up.
     */
    private static Process server;

    /**
     * The service endpoint interface for the dynamic proxy: its methods mirror the service's add,
     * increment and move, and it extends Remote with RemoteException on each method, as JAX-RPC
     * requires of such interfaces.
     */
    public interface CalculatorPort extends Remote {
        int add( int a, int b ) throws RemoteException;

        int[] increment( int[] values ) throws RemoteException;

        Point move( Point point, int dx ) throws RemoteException;
    }

    /**
     * Runs the server in a process of its own, in a directory holding the product's configuration
     * and the archive; if this JVM already runs the engine (port 8084 is then taken), the archive
     * is deployed into it instead.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        // These properties are set before any factory's newInstance, so the JAX-RPC and SAAJ
        // lookups in this JVM pick these implementation classes.
        System.setProperty( "javax.xml.rpc.ServiceFactory", "org.beltavex.soap.client.ServiceFactory" );
        System.setProperty( "javax.xml.soap.SOAPConnectionFactory", "org.beltavex.soap.message.transport.ConnectionFactoryImpl" );
        System.setProperty( "javax.xml.soap.MessageFactory", "org.beltavex.soap.message.MessageFactoryImpl" );
        dir = Files.createTempDirectory( "client-e2e" ).toFile();
        // The ACTSoap/deploy and ACTSoap/conf paths are laid out relative to dir, which becomes
        // the child process's working directory.
        File deploy = new File( dir, "ACTSoap/deploy" );
        deploy.mkdirs();
        File wsar = new File( deploy, SERVICE + ".wsar" );
        // Java2WSAR takes the service class name and the output archive path.
        new Java2WSAR().run( new String[] { Calculator.class.getName(), wsar.getPath() } );
        if ( engineRunsHere() ) {
            DeployManager.getInstance().deploy( wsar );
        } else {
            // the server's port is fixed: fail plainly if something else holds it
            new ServerSocket( 8084, 1, InetAddress.getByName( "localhost" ) ).close();
            File conf = new File( dir, "ACTSoap/conf" );
            conf.mkdirs();
            // The source path is relative, so the test must run from the directory that holds
            // ACTSoap/conf/SoapEngine.config; Files.copy throws if the file is absent.
            Files.copy( new File( "ACTSoap/conf/SoapEngine.config" ).toPath(), new File( conf, "SoapEngine.config" ).toPath() );
            // The child runs on the same Java installation as this JVM.
            String java = System.getProperty( "java.home" ) + File.separator + "bin" + File.separator + "java";
            // The child gets this JVM's class path, so it loads the same server classes. Its
            // stdout and stderr both go to server.log, the file the failure message names.
            server = new ProcessBuilder( new String[] { java, "-cp", System.getProperty( "java.class.path" ),
                                                        StandaloneWSServer.class.getName() } )
                     .directory( dir ).redirectErrorStream( true ).redirectOutput( new File( dir, "server.log" ) ).start();
        }
        // Readiness means the service answers ?wsdl with 200. The loop polls every 500 ms for at
        // most 60 seconds.
        long end = System.currentTimeMillis() + 60000;
        while ( status( URL + "?wsdl" ) != 200 && System.currentTimeMillis() < end ) {
            Thread.sleep( 500 );
        }
        // The loop also exits on timeout, so the status is checked again. On failure the server is
        // stopped and the directory removed before the test class fails.
        if ( status( URL + "?wsdl" ) != 200 ) {
            stopServer();
            fail( "The server did not deploy the service, see " + new File( dir, "server.log" ) );
        }
    }

    @AfterClass
    public static void stopServer() throws Exception {
        if ( null != server ) {
            server.destroy();
            // waitFor makes sure the process has exited before its files are deleted below.
            server.waitFor();
        } else {
            // The in-process case undeploys by service name and leaves the engine running.
            DeployManager.getInstance().undeploy( SERVICE );
        }
        // Reverse lexicographic order puts each path before its parent directory, because a parent
        // is a prefix of its children: dir/a/b sorts ahead of dir/a. This order is needed because
        // Files.delete fails on a non-empty directory.
        Object[] files = Files.walk( dir.toPath() ).sorted( Collections.reverseOrder() ).toArray();
        for ( int i = 0; i < files.length; i++ ) {
            Files.delete( ( Path ) files[i] );
        }
    }

    @Test
    public void callThroughCall() throws Exception {
        // The service is created without a WSDL, so each Call must declare its parameters and
        // return type by hand.
        Service service = javax.xml.rpc.ServiceFactory.newInstance().createService( new QName( NS, "CalculatorService" ) );
        // Point must be registered before invoking move, or its argument and result have no
        // serializer.
        registerPoint( service, Point.class );

        Call call = newCall( service, "add" );
        // The parameter names in0 and in1 are the ones the generated interface uses, as
        // generatedMethodsWithoutParameterOrder asserts.
        call.addParameter( "in0", XMLType.XSD_INT, ParameterMode.IN );
        call.addParameter( "in1", XMLType.XSD_INT, ParameterMode.IN );
        call.setReturnType( XMLType.XSD_INT );
        // The call passes 20 and 22 and expects their sum, 42.
        assertEquals( new Integer( 42 ), call.invoke( new Object[] { new Integer( 20 ), new Integer( 22 ) } ) );

        call = newCall( service, "increment" );
        call.addParameter( "in0", XMLType.SOAP_ARRAY, ParameterMode.IN );
        // Giving int[].class with the array type is what lets the result be cast to int[] below.
        call.setReturnType( XMLType.SOAP_ARRAY, int[].class );
        // Each element comes back increased by one: {1, 2, 3} becomes {2, 3, 4}.
        assertArrayEquals( new int[] { 2, 3, 4 }, ( int[] ) call.invoke( new Object[] { new int[] { 1, 2, 3 } } ) );

        call = newCall( service, "move" );
        call.addParameter( "in0", POINT, ParameterMode.IN );
        call.addParameter( "in1", XMLType.XSD_INT, ParameterMode.IN );
        call.setReturnType( POINT, Point.class );
        // The point (1, 2, "p") moved by 5 comes back as x 6, with y unchanged at 2 and the label
        // "p moved".
        Point moved = ( Point ) call.invoke( new Object[] { point(), new Integer( 5 ) } );
        assertEquals( 6, moved.getX() );
        assertEquals( 2, moved.getY() );
        assertEquals( "p moved", moved.getLabel() );
    }

    @Test
    public void callThroughDynamicProxy() throws Exception {
        // The service is built from the served WSDL, so getPort can map the interface's methods to
        // its operations.
        Service service = javax.xml.rpc.ServiceFactory.newInstance().createService( new URL( URL + "?wsdl" ),
                                                                                    new QName( NS, "CalculatorService" ) );
        registerPoint( service, Point.class );
        CalculatorPort port = ( CalculatorPort ) service.getPort( PORT, CalculatorPort.class );
        // the WSDL names the address of the web app, the standalone server listens elsewhere
        ( ( javax.xml.rpc.Stub ) port )._setProperty( javax.xml.rpc.Stub.ENDPOINT_ADDRESS_PROPERTY, URL );

        assertEquals( 42, port.add( 20, 22 ) );
        assertArrayEquals( new int[] { 2, 3, 4 }, port.increment( new int[] { 1, 2, 3 } ) );
        Point moved = port.move( point(), 5 );
        assertEquals( 6, moved.getX() );
        assertEquals( "p moved", moved.getLabel() );
    }

    /**
     * WSDL2Java on the ?wsdl URL, its output compiled and called. The generated classes share the
     * package and names of the service's classes, so they are loaded ahead of those.
     */
    @Test
    public void callThroughGeneratedStub() throws Exception {
        File out = new File( dir, "generated" );
        // WSDL2Java takes the WSDL location and an output root, and writes the sources under the
        // package path.
        WSDL2Java.main( new String[] { URL + "?wsdl", out.getPath() } );
        File sources = new File( out, "org/beltavex/soap/client/calc" );
        // javac returns 0 on success. The test's class path lets the generated code resolve
        // javax.xml.rpc and the client runtime, and -Xlint:-removal silences removal warnings.
        assertEquals( 0, ToolProvider.getSystemJavaCompiler().run( null, null, null, new String[] {
            "-Xlint:-removal", "-cp", System.getProperty( "java.class.path" ), "-d", out.getPath(),
            new File( sources, "Calculator.java" ).getPath(), new File( sources, "Calculator_Stub.java" ).getPath(),
            new File( sources, "Point.java" ).getPath() } ) );

        // The calc package is loaded child-first: other names go to the parent as usual, while
        // calc names are defined from out only. findLoadedClass avoids defining a class twice, and
        // a calc class missing from out throws ClassNotFoundException instead of falling back to
        // the parent.
        ClassLoader loader = new URLClassLoader( new URL[] { out.toURI().toURL() }, getClass().getClassLoader() ) {
            protected Class loadClass( String name, boolean resolve ) throws ClassNotFoundException {
                if ( !name.startsWith( "org.beltavex.soap.client.calc." ) ) {
                    return super.loadClass( name, resolve );
                }
                Class c = findLoadedClass( name );
                return null != c ? c : findClass( name );
            }
        };
        // The stub and Point come from the child loader, so they are distinct from the test's own
        // Point. That is why everything below goes through reflection.
        Class stubClass = loader.loadClass( "org.beltavex.soap.client.calc.Calculator_Stub" );
        Class pointClass = loader.loadClass( "org.beltavex.soap.client.calc.Point" );
        // newInstance needs the generated stub to have a public no-argument constructor.
        javax.xml.rpc.Stub stub = ( javax.xml.rpc.Stub ) stubClass.newInstance();
        stub._setProperty( javax.xml.rpc.Stub.ENDPOINT_ADDRESS_PROPERTY, URL );

        Method add = stubClass.getMethod( "add", new Class[] { int.class, int.class } );
        assertEquals( new Integer( 42 ), add.invoke( stub, new Object[] { new Integer( 20 ), new Integer( 22 ) } ) );
        Method increment = stubClass.getMethod( "increment", new Class[] { int[].class } );
        assertArrayEquals( new int[] { 2, 3, 4 }, ( int[] ) increment.invoke( stub, new Object[] { new int[] { 1, 2, 3 } } ) );
        // setY is never called, so y stays at its int default of 0. Only x (1 + 5 = 6) and the
        // label are checked.
        Object point = pointClass.newInstance();
        pointClass.getMethod( "setX", new Class[] { int.class } ).invoke( point, new Object[] { new Integer( 1 ) } );
        pointClass.getMethod( "setLabel", new Class[] { String.class } ).invoke( point, new Object[] { "p" } );
        Method move = stubClass.getMethod( "move", new Class[] { pointClass, int.class } );
        Object moved = move.invoke( stub, new Object[] { point, new Integer( 5 ) } );
        assertEquals( new Integer( 6 ), pointClass.getMethod( "getX", new Class[0] ).invoke( moved, new Object[0] ) );
        assertEquals( "p moved", pointClass.getMethod( "getLabel", new Class[0] ).invoke( moved, new Object[0] ) );
    }

    /** parameterOrder is optional in a WSDL: without it the methods take the input parts in order. */
    @Test
    public void generatedMethodsWithoutParameterOrder() throws Exception {
        // The regex strips every parameterOrder attribute, with its leading space, from the served
        // WSDL.
        File sources = generateFromChangedWsdl( "noorder", " parameterOrder=\"[^\"]*\"", "" );
        String source = new String( Files.readAllBytes( new File( sources, "Calculator.java" ).toPath() ), "UTF-8" );
        assertTrue( source, source.contains( "add ( int in0, int in1 )" ) );
    }

    /** A part type that the WSDL does not define stops the generation: no method is written with it. */
    @Test
    public void unknownPartTypeWritesNoBrokenMethod() throws Exception {
        // Every part typed tns:Point now names tns:Missing, a type the WSDL does not define.
        File sources = generateFromChangedWsdl( "unknown", "type=\"tns:Point\"", "type=\"tns:Missing\"" );
        String[] names = { "Calculator.java", "Calculator_Stub.java" };
        for ( int i = 0; i < names.length; i++ ) {
            String source = new String( Files.readAllBytes( new File( sources, names[i] ).toPath() ), "UTF-8" );
            // A parameter typed "null" would show a type that failed to resolve. Both the
            // interface and the stub are checked, and readAllBytes throws if either file was not
            // written.
            assertFalse( source, source.contains( "null in0" ) );
        }
    }

    @Test
    public void faultComesBackAsSOAPFaultException() throws Exception {
        // divide takes only ints, so no Point registration is needed.
        Service service = javax.xml.rpc.ServiceFactory.newInstance().createService( new QName( NS, "CalculatorService" ) );
        Call call = newCall( service, "divide" );
        call.addParameter( "in0", XMLType.XSD_INT, ParameterMode.IN );
        call.addParameter( "in1", XMLType.XSD_INT, ParameterMode.IN );
        call.setReturnType( XMLType.XSD_INT );
        try {
            // Dividing 1 by 0 makes the service raise Java's ArithmeticException, whose message "/
            // by zero" is expected in the faultstring with the SOAP fault code Server.
            call.invoke( new Object[] { new Integer( 1 ), new Integer( 0 ) } );
            fail( "no fault" );
        } catch ( SOAPFaultException ex ) {
            assertTrue( ex.getFaultString(), ex.getFaultString().contains( "/ by zero" ) );
            assertEquals( "Server", ex.getFaultCode().getLocalPart() );
        }
    }

    // WSDL2Java on the served WSDL with regex replaced; returns the directory of the generated sources
    private static File generateFromChangedWsdl( String name, String regex, String replacement ) throws Exception {
        // With the delimiter \A the scanner returns the whole stream as one token, that is, the
        // entire WSDL text.
        String wsdl = new Scanner( new URL( URL + "?wsdl" ).openStream(), "UTF-8" ).useDelimiter( "\\A" ).next();
        File file = new File( dir, name + ".wsdl" );
        Files.write( file.toPath(), wsdl.replaceAll( regex, replacement ).getBytes( "UTF-8" ) );
        File out = new File( dir, name );
        WSDL2Java.main( new String[] { file.getPath(), out.getPath() } );
        // The package directory is returned whether or not WSDL2Java wrote files into it, and the
        // callers' file reads fail if it did not.
        return new File( out, "org/beltavex/soap/client/calc" );
    }

    /**
     * Every Call goes to the same port, endpoint URL and namespace, and the caller adds parameters
     * and the return type.
     */
    private static Call newCall( Service service, String operation ) throws Exception {
        Call call = service.createCall( PORT );
        call.setTargetEndpointAddress( URL );
        call.setOperationName( new QName( NS, operation ) );
        return call;
    }

    private static void registerPoint( Service service, Class javaType ) {
        // Registration goes into the default type mapping of this service's own registry.
        TypeMapping tm = service.getTypeMappingRegistry().getDefaultTypeMapping();
        tm.register( javaType, POINT, new BeanSerializerFactory( javaType, POINT ), new BeanDeserializerFactory( javaType, POINT ) );
    }

    private static Point point() {
        Point point = new Point();
        point.setX( 1 );
        point.setY( 2 );
        point.setLabel( "p" );
        return point;
    }

    private static boolean engineRunsHere() throws Exception {
        // findMBeanServer(null) lists every MBean server in this JVM. The engine counts as present
        // if any of them has the engine's name registered.
        List servers = MBeanServerFactory.findMBeanServer( null );
        for ( int i = 0; i < servers.size(); i++ ) {
            if ( ( ( MBeanServer ) servers.get( i ) ).isRegistered( new ObjectName( "ACT:service=ACTSOAPEngine" ) ) ) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any failure, such as a refused connection while the server starts, gives -1. The timeouts
     * keep each poll short.
     */
    private static int status( String url ) {
        try {
            HttpURLConnection connection = ( HttpURLConnection ) new URL( url ).openConnection();
            connection.setConnectTimeout( 2000 );
            connection.setReadTimeout( 5000 );
            return connection.getResponseCode();
        } catch ( Exception ex ) {
            return -1;
        }
    }
}
