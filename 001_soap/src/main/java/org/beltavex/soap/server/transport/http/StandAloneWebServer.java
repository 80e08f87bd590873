/*
 * Serves SOAP over plain HTTP/1.0 sockets: a GET ending in "?wsdl" returns the service's WSDL, and
 * a POST body is handed to the SOAP engine, whose reply is written back. The constructor binds to
 * localhost and calls start, which opens the server socket and calls listen to queue this Runnable
 * on the thread pool. Each run accepts one connection and then calls listen again, so another
 * accept is queued while the current request is served. All pool threads share the server field;
 * stop sets it to null, which ends the accept chain.
 */
package org.beltavex.soap.server.transport.http;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Iterator;

import javax.wsdl.Definition;
import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLWriter;
import javax.xml.soap.MimeHeader;
import javax.xml.soap.MimeHeaders;

import org.beltavex.soap.server.SOAPEngine;
import org.beltavex.soap.util.logging.Log;
import org.beltavex.soap.util.logging.LogFactory;

public class StandAloneWebServer implements Runnable  {

  private static Log log = LogFactory.getLog(StandAloneWebServer.class.getName());

  /**
   * Used only when start opens the socket; the constructor already calls start, so a later setPort
   * does not move an open socket.
   */
  private int port = 8084;
  /**
   * Passed to ServerSocket as the local address; the constructor sets it to localhost.
   */
  private java.net.InetAddress bindAddress;
  private int backlog = 50;

  /**
   * Null before start and after stop; run returns at once when it is null.
   */
  private java.net.ServerSocket server = null;
  private ThreadPool threadPool = new ThreadPool();

  public StandAloneWebServer() throws Exception {
    super();
    this.setBindAddress("localhost");

    start();
    log.info("Started webserver with address: "+this.getBindAddress()+" port: "+this.getPort());
  }

  public void setPort(int p) {
    this.port = p;
  }

  public int getPort() {
    return this.port;
  }

  /**
   * Gives the textual IP address, or null when no address has been set.
   */
  public String getBindAddress() {
    String address = null;
    if (this.bindAddress != null) {
      address = this.bindAddress.getHostAddress();
    }
    return address;
  }

  /**
   * A null host leaves the address as it was; an unknown host is logged and also leaves it
   * unchanged.
   */
  public void setBindAddress(String host) {
    try {
      if (host != null) {
        this.bindAddress = InetAddress.getByName(host);
      }
    }
    catch (java.net.UnknownHostException e) {
      String msg = "Invalid host address specified: "+ host;
      log.error(msg,e);
    }
  }
  public int getBacklog() {
    return backlog;
  }

  public void setBacklog(int backlog) {
    // A value of zero or below falls back to 50, e.g. setBacklog(-1) stores 50.
    if (backlog <= 0) {
      backlog = 50;
    }
    this.backlog = backlog;
  }


  public void start() throws java.io.IOException {
    try {
      server = new java.net.ServerSocket(port, backlog, bindAddress);
      log.debug("Started server: "+server);

      listen();
    }
    catch (java.io.IOException e) {
      throw e;
    }
  }


  /**
   * Clearing the field before close means a run blocked in accept sees null when close makes
   * accept throw, so that failure is not logged.
   */
  public void stop() {
    try {
      java.net.ServerSocket srv = server;
      server = null;
      srv.close();
    }
    catch (Exception ignore) {
    }
  }


  /**
   * Serves exactly one connection per call and closes it in the finally block.
   */
  public void run() {
    if (server == null) return;
    Socket socket = null;
    try {
      socket = server.accept();
    }
    catch (IOException e) {
      if (server != null)
        log.error("Failed to accept connection", e);
      return;
    }

    // hand the listening over to another pool thread while this one serves the connection
    listen();

    try {
      OutputStream out = socket.getOutputStream();

      try {
        InputStream in  = socket.getInputStream();

        // For "POST /services/Echo HTTP/1.0", start is 4, file is "services/Echo" (the leading '/'
        // is dropped) and the path after the next '/' is "/Echo".
        String line = readLine(in);
        log.trace("raw request="+line);
        int start = line.indexOf(' ');
        int end = line.indexOf(' ', start+1);

        String REQUEST_TYPE = line.substring(0,start);
        log.trace("REQUEST_TYPE = "+REQUEST_TYPE);
        String file = line.substring(start+2, end);
        // Only a query equal to "wsdl" in any case is answered; any other GET gets no response
        // before the socket closes.
        if (REQUEST_TYPE.equals("GET")) {
            int qm = file.indexOf('?');
            String request = file.substring(qm+1);
            if (request.equalsIgnoreCase("wsdl")) {
                int sep = file.indexOf('/');
                // For "GET /services/Echo?wsdl HTTP/1.0", file is "services/Echo?wsdl", sep is 8,
                // qm is 13 and filePath is "/Echo".
                String filePath = file.substring(sep, qm);
                log.trace("filePath = "+filePath);
                // Pool threads share this instance, so at most one WSDL is looked up and written
                // at a time.
                synchronized (this) {
                    SOAPEngine soapEngine = SOAPEngine.getInstance();
                    Definition definition = soapEngine.getWSDLDefination(filePath);

                    WSDLWriter wsdlWriter = WSDLFactory.newInstance().newWSDLWriter();
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    wsdlWriter.writeWSDL(definition, bos);
                    byte[] bytes = bos.toByteArray();
					
					out.write ("HTTP/1.0 200 OK\r\n".getBytes());
                    out.write (("Content-Length: "+bytes.length+"\r\n").getBytes());
                    // This header has no line end of its own; the "\r\n\r\n" that follows ends it
                    // and adds the blank line.
                    out.write ("Content-Type: text/xml;charset=UTF-8".getBytes());
                    out.write("\r\n\r\n".getBytes());
                    // write the WSDL in chunks of 32 bytes
                    int buffer = 32;
                    int i=0;
                    // A 70-byte WSDL goes out as 32, 32 and 6 bytes.
                    while (i < bytes.length) {
                        int remaining = bytes.length - i;
                        int size = (remaining > buffer ? buffer : remaining);
                        out.write(bytes, i, size);
                        i+=size;
                    }

                    out.flush();
                }
          }

        } else if (REQUEST_TYPE.equals("POST")) {


          // Only logged; the reply always claims HTTP/1.0.
          String HTTP_VERSION = line.substring(end+1);
          log.trace("HTTP_VERSION = "+HTTP_VERSION);

          int sep = file.indexOf('/');
          String filePath = file.substring(sep);

          HttpServletRequestImpl req = new HttpServletRequestImpl();
          // Consumes the header lines up to the blank line, so the stream is left at the start of
          // the body.
          MimeHeaders reqHeaders = this.getMimeHeaders(in);
          req.setMimeHeaders(reqHeaders);

          String[] cl = reqHeaders.getHeader("Content-Length");
          int contentLength = 0;
          if (cl != null && cl.length > 0) {
            // Only the first value counts; a missing header gives 0, and a non-numeric value
            // throws and ends in the 404 reply.
            contentLength = Integer.parseInt(cl[0]);
          }
          String[] te = reqHeaders.getHeader("Transfer-Encoding");
          // Chunked decoding applies only when there is no Content-Length header.
          if (cl == null && te != null && te[0].equalsIgnoreCase("chunked")) {
            // a chunked body: each chunk is its size in hex on a line, its bytes and a line end,
            // up to a chunk of size 0 and the trailer; the joined chunks are read as the body
            ByteArrayOutputStream chunks = new ByteArrayOutputStream();
            // A size line "1a;ext" gives 26 bytes; the loop's update readLine consumes the line
            // end after each chunk's data.
            for (int size; (size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; readLine(in)) {
              for (int b; size > 0 && (b = in.read()) != -1; size--) {
                chunks.write(b);
              }
            }
            // Consumes the trailer up to its blank line, then the decoded bytes replace the socket
            // stream and set the length.
            getMimeHeaders(in);
            contentLength = chunks.size();
            in = new ByteArrayInputStream(chunks.toByteArray());
          }

          int c;
          ByteArrayOutputStream bos = new ByteArrayOutputStream();
          c = (int) in.read();
          // With contentLength 3, bytes 0 and 1 are written in the loop, byte 2 is read as it
          // stops, and the write below adds it.
          while (c != -1  && bos.size() < contentLength -1) {
            bos.write(c);
            c = (int) in.read();
          }
          // the loop stops with the last byte read but not written
          if (c != -1) {
            bos.write(c);
          }

          req.setInputStream(new ByteArrayInputStream(bos.toByteArray()));
          HttpServletResponseImpl res = new HttpServletResponseImpl();

          
          HTTPTransportContext reqCtx = new HTTPTransportContext();
          reqCtx.setHttpServletRequest(req);
          reqCtx.setHttpServletResponse(res);
          reqCtx.setRequestURL(filePath);

          SOAPEngine soapEngine = SOAPEngine.getInstance();
          // The engine fills the response object with status, headers and content.
          soapEngine.invoke(reqCtx);

          byte[] resContent = res.getMessageContent();
          MimeHeaders resHeaders = res.getMimeHeaders();
          int resStatus = res.getStatus();

          String httpCode = null;
          // Only 500 maps to an error line; every other status, such as 202, is sent as 200 OK.
          if (resStatus == (500)) {
            httpCode = "500 Internal Server Error";
          } else {
            httpCode = "200 OK";
          }
          log.trace("HTTP Response = "+httpCode);

          try {
            // Write failures here are dropped; the finally block still closes the socket.
            out.write (("HTTP/1.0 "+httpCode+"\r\n").getBytes());
            out.write (("Content-Length: "+resContent.length+"\r\n").getBytes());
            Iterator i = resHeaders.getAllHeaders();
            while(i.hasNext()) {
              MimeHeader header = (MimeHeader)i.next();
              out.write(header.getName().getBytes());
              out.write(':');
              out.write(' ');
              out.write(header.getValue().getBytes());
              out.write("\r\n".getBytes());
            }
            out.write("\r\n".getBytes());

            out.write(resContent);

            out.flush();
          } catch (java.io.IOException ie) {
          }

        }
      }
      catch (Throwable e) {
        try {
          log.trace("HTTP code=404 " + e.getMessage());
          out.write ("HTTP/1.0 404 ".getBytes());
          out.write (String.valueOf(e.getMessage()).getBytes());
          out.write ("\r\n".getBytes());
          out.write ("Content-Type: text/html\r\n\r\n".getBytes());
          out.flush();
        }
        catch (java.io.IOException ex) {
        }
      }
    }
    catch (java.io.IOException ex) {
        log.debug("error writing response: " + ex.getMessage());
        ex.printStackTrace();
    }
    finally {
      try {
        socket.close();
      }
      catch (java.io.IOException ignore) {
      }
    }
  }


  /**
   * Queues this object on the pool so a thread can wait for the next connection.
   */
  protected void listen() {
    threadPool.run(this);
  }


  /**
   * Reads header lines until a blank line or the end of the stream; lines without a name before
   * ':' are skipped.
   */
  protected MimeHeaders getMimeHeaders(InputStream in) throws java.io.IOException {
    MimeHeaders mimeHeaders = new MimeHeaders();

    String line = readLine(in);
    while(line != null && line.trim().length() > 0) {
      log.trace("header line : "+line);
      int start = line.indexOf(':');
      if(start > 0){
        String headerName = line.substring (0,start).trim();
        String headerValue = line.substring(start+1).trim();
        // a value ending with ';' continues on the next line
        while(headerValue.endsWith(";")){
          String next = readLine(in).trim();
          if (next.length() == 0) {
            // a blank line ends the headers
            mimeHeaders.addHeader(headerName,headerValue);
            return mimeHeaders;
          }
          headerValue = headerValue + next;
        }

        log.trace("headerName = [" +headerName+ "]   headerValue = [" +headerValue+ "]");

        mimeHeaders.addHeader(headerName,headerValue);
      }
      line = readLine(in);
    }
    return mimeHeaders;
  }


  /**
   * Each byte becomes one char and the '\n' is dropped but a '\r' is kept, so callers trim; end of
   * stream returns what was read, "" when nothing was.
   */
  public static String readLine(InputStream rawIn) throws java.io.IOException {
    StringBuffer sb = new StringBuffer();
    int c = rawIn.read();
    while ((c != -1) && (c != '\n')) {
      sb.append((char)c);
      c = rawIn.read();
    }
    return sb.toString();
  }

  public static void main(String[] params) throws Exception {
    new StandAloneWebServer();
  }


}
