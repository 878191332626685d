// Stand-in for the server of the legal documents (https://docs.example/<name>.pdf): serves the files of one folder
// over HTTPS on 127.0.0.1:443, with the REST stand-in's certificate; the hosts file stubs/data/hosts points the name here.
package stubs.server;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class DocsServer {
    private final HttpsServer server;

    private DocsServer(int port, File dir, File tlsDir) throws Exception {
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(StubServer.sslContext(StubServer.ensureKeys(tlsDir))));
        server.createContext("/", ex -> {
            File file = new File(dir, new File(ex.getRequestURI().getPath()).getName());
            byte[] body = "GET".equals(ex.getRequestMethod()) && file.isFile() ? Files.readAllBytes(file.toPath()) : null;
            if (body == null) {
                ex.sendResponseHeaders(404, -1);
            } else {
                ex.getResponseHeaders().set("Content-Type", "application/pdf");
                ex.sendResponseHeaders(200, body.length);
                try (OutputStream out = ex.getResponseBody()) { out.write(body); }
            }
            ex.close();
        });
        server.start();
    }

    /** Serves the documents of stubs/data/docs on port 443, where the app's https URLs point. */
    public static DocsServer start() throws Exception {
        return new DocsServer(443, new File("stubs/data/docs"), new File("target/stub-tls"));
    }

    public void stop() { server.stop(0); }
}
