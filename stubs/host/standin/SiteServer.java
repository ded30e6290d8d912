/*
 * Answers every request through one local proxy port from files on disk: a daemon thread accepts
 * each connection, serve reads requests on it and, for CONNECT, wraps the socket in TLS for the
 * asked host and serves again inside it, and respond maps host, path and query to a file under the
 * folder.
 */
package standin;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.security.cert.Certificate;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.tls.HeldCertificate;

/**
 * Stand-in news sites: an HTTP proxy on 127.0.0.1 that answers every request from the file
 * folder/HOST/PATH[?QUERY] (index.html for a PATH ending in "/"). CONNECT is answered with TLS
 * under a certificate for the asked host, signed by a root made at start that the JVM is set to
 * trust. Starting sets the JVM's http(s).proxyHost/Port to this server; close() clears them.
 * While the system property standin.offline is "true", as when the phone has no network, every
 * connection is dropped unanswered.
 */
public final class SiteServer implements Closeable {
    private static final String[] PROXY_KEYS = {"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"};

    private final ServerSocket server;
    private final HeldCertificate root;
    private final Map<String, SSLSocketFactory> tls = new ConcurrentHashMap<>();
    private final Set<Socket> open = ConcurrentHashMap.newKeySet();
    private final SSLContext oldContext;
    private final SSLSocketFactory oldFactory;
    private volatile Path folder;

    /** Starts on the folder named by the system property standin.sites, by default stubs/sites. */
    public static SiteServer start() throws IOException {
        return start(Paths.get(System.getProperty("standin.sites", "stubs/sites")));
    }

    public static SiteServer start(Path folder) throws IOException {
        return new SiteServer(folder);
    }

    private SiteServer(Path folder) throws IOException {
        setFolder(folder);
        root = new HeldCertificate.Builder().certificateAuthority(0).commonName("standin").build();
        try {
            oldContext = SSLContext.getDefault();
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        oldFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        SSLContext client = jdkTls(null);
        // The JDK's TLS classes set themselves up once, and fail to when a Robolectric sandbox has
        // put its own security provider first: they are set up here with the JDK's providers.
        Provider first = Security.getProviders()[0];
        boolean foreign = !first.getName().equals("SUN");
        if (foreign) Security.removeProvider(first.getName());
        try {
            client.createSSLEngine();
        } finally {
            if (foreign) Security.insertProviderAt(first, 1);
        }
        SSLContext.setDefault(client);
        HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        String port = String.valueOf(server.getLocalPort());
        String[] values = {"127.0.0.1", port, "127.0.0.1", port};
        for (int i = 0; i < PROXY_KEYS.length; i++) System.setProperty(PROXY_KEYS[i], values[i]);
        daemon(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    daemon(() -> serve(s, null));
                } catch (IOException ignored) {
                }
            }
        });
    }

    /** Serves from another folder from now on. */
    public void setFolder(Path folder) {
        this.folder = folder.toAbsolutePath().normalize();
    }

    @Override
    public void close() throws IOException {
        for (String key : PROXY_KEYS) System.clearProperty(key);
        SSLContext.setDefault(oldContext);
        HttpsURLConnection.setDefaultSSLSocketFactory(oldFactory);
        server.close();
        for (Socket s : open) s.close();
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "standin");
        t.setDaemon(true);
        t.start();
    }

    /** Serves requests on one connection until it closes; tunnelHost is set inside a CONNECT tunnel. */
    private void serve(Socket s, String tunnelHost) {
        open.add(s);
        try {
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            while (true) {
                String line = readLine(in);
                // While offline each request is read and then dropped unanswered, so a client sees
                // the connection end, not the failed host lookup of a phone without network.
                if (line == null || Boolean.getBoolean("standin.offline")) return;
                if (line.isEmpty()) continue;
                int sp1 = line.indexOf(' '), sp2 = line.lastIndexOf(' ');
                if (sp1 < 0 || sp2 <= sp1) return;
                String method = line.substring(0, sp1), target = line.substring(sp1 + 1, sp2), version = line.substring(sp2 + 1);
                String host = tunnelHost, connection = "", length = "0";
                for (String h; (h = readLine(in)) != null && !h.isEmpty(); ) {
                    int c = h.indexOf(':');
                    if (c < 0) continue;
                    String name = h.substring(0, c).trim().toLowerCase(Locale.ROOT), value = h.substring(c + 1).trim();
                    if (name.equals("host") && host == null) host = value;
                    else if (name.equals("connection") || name.equals("proxy-connection")) connection = value.toLowerCase(Locale.ROOT);
                    else if (name.equals("content-length")) length = value;
                }
                // Only a Content-Length body is skipped; unlike HTTP servers, a chunked request
                // body is not read.
                in.skipNBytes(Long.parseLong(length));
                if (method.equals("CONNECT")) {
                    // Any host is accepted, with a certificate made for it on first use, where a
                    // real proxy would first connect to that host.
                    out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                    String name = target.replaceFirst(":\\d+$", "");
                    SSLSocket ssl = (SSLSocket) tlsFor(name).createSocket(s, null, true);
                    ssl.setUseClientMode(false);
                    serve(ssl, name);
                    return;
                }
                int scheme = target.indexOf("://");
                if (scheme >= 0) {
                    int slash = target.indexOf('/', scheme + 3), query = target.indexOf('?', scheme + 3);
                    int end = slash < 0 ? query : query < 0 ? slash : Math.min(slash, query);
                    host = end < 0 ? target.substring(scheme + 3) : target.substring(scheme + 3, end);
                    target = end < 0 ? "/" : target.substring(end);
                }
                respond(out, host, target, method.equals("HEAD"));
                if (connection.equals("close") || version.equals("HTTP/1.0") && !connection.equals("keep-alive")) return;
            }
        } catch (Exception ignored) {
        } finally {
            open.remove(s);
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void respond(OutputStream out, String host, String target, boolean head) throws IOException {
        if (!target.startsWith("/")) target = "/" + target;
        int q = target.indexOf('?');
        String path = q < 0 ? target : target.substring(0, q), query = q < 0 ? "" : target.substring(q);
        if (path.endsWith("/")) path += "index.html";
        Path base = folder, file = null;
        if (host != null) {
            file = base.resolve(host.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT) + path + query).normalize();
        }
        byte[] body;
        String status, type;
        // Unlike a web server, the query is part of the file name, the type comes from the
        // extension alone, and any missing file gets the same small 404 page.
        if (file != null && file.startsWith(base) && Files.isRegularFile(file)) {
            body = Files.readAllBytes(file);
            status = "200 OK";
            String name = file.getFileName().toString().toLowerCase(Locale.ROOT).replaceFirst("\\?.*", "");
            type = name.endsWith(".rss") || name.endsWith(".xml") ? "text/xml; charset=UTF-8"
                    : name.endsWith(".png") ? "image/png"
                    : name.endsWith(".jpg") ? "image/jpeg" : "text/html; charset=UTF-8";
        } else {
            body = "<html><body>404</body></html>".getBytes(StandardCharsets.UTF_8);
            status = "404 Not Found";
            type = "text/html; charset=UTF-8";
        }
        // The reply carries only Content-Type and Content-Length, without the Date header that a
        // web server normally sends.
        String head0 = "HTTP/1.1 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length + "\r\n\r\n";
        out.write(head0.getBytes(StandardCharsets.ISO_8859_1));
        if (!head) out.write(body);
        out.flush();
    }

    private SSLSocketFactory tlsFor(String host) {
        return tls.computeIfAbsent(host, h -> {
            HeldCertificate leaf = new HeldCertificate.Builder().signedBy(root).commonName(h).addSubjectAlternativeName(h).build();
            return jdkTls(leaf).getSocketFactory();
        });
    }

    /**
     * The JDK's own TLS, named explicitly as a Robolectric sandbox may have put another provider
     * first: trusts the root alone and, for a server, holds the given key.
     */
    private SSLContext jdkTls(HeldCertificate key) {
        try {
            char[] password = "standin".toCharArray();
            KeyStore store = KeyStore.getInstance("PKCS12", "SUN");
            store.load(null, null);
            store.setCertificateEntry("root", root.certificate());
            if (key != null) {
                store.setKeyEntry("key", key.keyPair().getPrivate(), password, new Certificate[]{key.certificate(), root.certificate()});
            }
            KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            keys.init(store, password);
            TrustManagerFactory trust = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
            trust.init(store);
            SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
            context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
            return context;
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reads one CRLF- or LF-ended line as UTF-8; null at end of stream. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b; (b = in.read()) != '\n'; ) {
            if (b < 0) return line.size() == 0 ? null : line.toString("UTF-8");
            if (b != '\r') line.write(b);
        }
        return line.toString("UTF-8");
    }
}
