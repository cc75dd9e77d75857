// Stand-in host: classpath resource listing.
package standin.host;

import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.function.*;

/**
 * Collects the classpath files under a prefix that pass a filter, from jars and directories alike,
 * sorted and keyed by root-relative path, keeping the first URL for each path.
 */
public final class Resources {
    private Resources() {}

    public static Map<String, URL> list(String prefix, Predicate<String> filter) {
        var found = new TreeMap<String, URL>();
        try {
            for (var url : Collections.list(ClassLoader.getSystemClassLoader().getResources(prefix))) {
                if (url.getProtocol().equals("jar")) {
                    var conn = (JarURLConnection) url.openConnection();
                    conn.setUseCaches(false);
                    try (var jar = conn.getJarFile()) {
                        for (var e : Collections.list(jar.entries())) {
                            var n = e.getName();
                            if (n.startsWith(prefix) && !n.endsWith("/") && filter.test(n)) found.putIfAbsent(n, new URL("jar:" + conn.getJarFileURL() + "!/" + n));
                        }
                    }
                } else if (url.getProtocol().equals("file")) {
                    var root = Paths.get(url.toURI());
                    var base = root;
                    for (var s : prefix.split("/")) base = base.getParent();
                    try (var walk = Files.walk(root)) {
                        for (var p : walk.filter(Files::isRegularFile).toList()) {
                            var n = base.relativize(p).toString().replace('\\', '/');
                            if (filter.test(n)) found.putIfAbsent(n, new URL(p.toUri().toString()));
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return found;
    }
}
