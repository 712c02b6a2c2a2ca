/*
 * Stand-in for the ad server, which can't be had here: a small HTTP server on this machine.
 * It answers /status with "ON", or with the reply given after the port; serves a plain ad for
 * /ad?zone=N, with a link back to itself; and prints each request with its params.
 *
 * Run: java stubs/server/adserver/AdServer.java [port [status reply]]
 */
package adserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.List;
import java.util.Vector;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class AdServer {

    /** Each request as printed: method, path and params. */
    public static final List<String> requests = new Vector<String>();

    /** The reply to /status. */
    public static volatile String status;

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? args[1] : "ON");
    }

    public static HttpServer start(int port, String statusReply) throws IOException {
        status = statusReply;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            String params = query != null ? query : new String(readAll(exchange.getRequestBody()), "UTF-8");
            String request = exchange.getRequestMethod() + " " + path + " " + URLDecoder.decode(params, "UTF-8");
            System.out.println(request);
            requests.add(request);
            String reply = "OK";
            if (path.equals("/status")) {
                reply = status;
            } else if (path.equals("/ad")) {
                reply = "Ad of " + query + "\nhttp://" + exchange.getRequestHeaders().getFirst("Host") + "/link?" + query;
            }
            send(exchange, reply);
        });
        server.start();
        System.out.println("Ad server stand-in on port " + server.getAddress().getPort() + ", status " + status);
        return server;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int b; (b = in.read()) != -1;) {
            out.write(b);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, String reply) throws IOException {
        byte[] body = reply.getBytes("UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
