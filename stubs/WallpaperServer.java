// Stand-in for the wallpaper server, on the JDK's HTTP server, bound to 127.0.0.1.
// Start: java stubs/WallpaperServer.java DIR PORT (PORT 0 picks a free one). It prints the base URL
// to give ServerConfig.baseUrl. GET /macaron.php answers {"mywallpaper": [...]} with the names of
// the image files in DIR, sorted; GET /<path> answers that file of DIR, 404 when it isn't there.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class WallpaperServer {

    public static void main(String[] args) throws IOException {
        Path dir = Paths.get(args[0]).toAbsolutePath().normalize();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[1])), 0);
        server.createContext("/", exchange -> {
            try {
                String path = exchange.getRequestURI().getPath();
                if (path.equals("/macaron.php")) {
                    reply(exchange, 200, list(dir).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                Path file = dir.resolve(path.substring(1)).normalize();
                if (file.startsWith(dir) && Files.isRegularFile(file)) {
                    reply(exchange, 200, Files.readAllBytes(file));
                } else {
                    reply(exchange, 404, "Not found".getBytes(StandardCharsets.UTF_8));
                }
            } finally {
                exchange.close();
            }
        });
        server.start();
        System.out.println("http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    static String list(Path dir) throws IOException {
        try (Stream<Path> files = Files.list(dir)) {
            return files.filter(Files::isRegularFile)
                    .map(file -> file.getFileName().toString())
                    .filter(name -> name.toLowerCase().matches(".*\\.(png|jpe?g|gif|webp|bmp)"))
                    .sorted()
                    .map(name -> "\"" + name.replace("\\", "\\\\").replace("\"", "\\\"") + "\"")
                    .collect(Collectors.joining(", ", "{\"mywallpaper\": [", "]}"));
        }
    }

    static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
