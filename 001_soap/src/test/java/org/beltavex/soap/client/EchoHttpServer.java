package org.beltavex.soap.client;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * A local HTTP endpoint on a free port that answers every POST with the request itself, so that
 * a call reads back as its result the first parameter it sent.
 */
class EchoHttpServer implements HttpHandler {

    private HttpServer server;

    EchoHttpServer() throws IOException {
        // Port 0 lets the system pick a free port, which getURL reads back; a backlog of 0 takes
        // the system default.
        server = HttpServer.create( new InetSocketAddress( "localhost", 0 ), 0 );
        server.createContext( "/", this );
        server.start();
    }

    String getURL() {
        // The context "/" matches every path, so the "/echo" suffix only gives the URL a readable
        // name.
        return "http://localhost:" + server.getAddress().getPort() + "/echo";
    }

    void stop() {
        server.stop( 0 );
    }

    public void handle( HttpExchange exchange ) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ( ( n = in.read( buffer ) ) > 0 ) {
            body.write( buffer, 0, n );
        }
        // The echoed envelope keeps the request's content type, so the client parses it as it sent
        // it.
        exchange.getResponseHeaders().set( "Content-Type", exchange.getRequestHeaders().getFirst( "Content-Type" ) );
        // The length is known, so the body is sent with a fixed Content-Length.
        exchange.sendResponseHeaders( 200, body.size() );
        OutputStream out = exchange.getResponseBody();
        out.write( body.toByteArray() );
        out.close();
    }
}
