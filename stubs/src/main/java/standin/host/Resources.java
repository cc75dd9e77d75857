// Part of the stand-in host: lists resources on the classpath, in folders and jars alike.
package standin.host;

import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.function.*;
import java.util.stream.*;

public final class Resources {
    private Resources() {}

    /** Every resource whose path starts with the folder prefix (ending in '/') and passes the filter. */
    public static Map<String, URL> list(String prefix, Predicate<String> filter) {
        Map<String, URL> found = new TreeMap<>();
        try {
            for (URL root : Collections.list(ClassLoader.getSystemClassLoader().getResources(prefix))) {
                scan(root, prefix, filter, found);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return found;
    }

    private static void scan(URL url, String prefix, Predicate<String> filter, Map<String, URL> found) throws Exception {
        if (url.getProtocol().equals("jar")) {
            JarURLConnection conn = (JarURLConnection) url.openConnection();
            conn.setUseCaches(false);
            try (var jar = new java.util.jar.JarFile(new java.io.File(conn.getJarFileURL().toURI()))) {
                String base = "jar:" + conn.getJarFileURL() + "!/";
                jar.stream().map(e -> e.getName())
                        .filter(n -> n.startsWith(prefix) && !n.endsWith("/") && filter.test(n))
                        .forEach(n -> found.putIfAbsent(n, url(base + n)));
            }
        } else if (url.getProtocol().equals("file")) {
            Path root = Paths.get(url.toURI());
            Path base = root;
            for (int i = 0; i < prefix.split("/").length; i++) base = base.getParent();
            Path b = base;
            try (Stream<Path> walk = Files.walk(root)) {
                walk.filter(Files::isRegularFile).forEach(p -> {
                    String n = b.relativize(p).toString().replace('\\', '/');
                    if (filter.test(n)) found.putIfAbsent(n, url(p.toUri().toString()));
                });
            }
        }
    }

    private static URL url(String s) {
        try {
            return new URL(s);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
