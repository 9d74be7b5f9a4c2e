import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/** Unpacks the AAR dependencies (classes, res) and runs aapt to make R.java and the resource apk. */
public class AarPrep {
    public static void main(String[] args) throws Exception {
        Map<String, String> options = new HashMap<>();
        List<String> extraPackages = new ArrayList<>();
        // A trailing unpaired argument is dropped. --extra-package may repeat; any other --name is
        // stored without its two dashes, and a repeated name keeps its last value.
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--extra-package")) extraPackages.add(args[i + 1]);
            else options.put(args[i].substring(2), args[i + 1]);
        }
        List<String> mainAars = readList(options.get("main-list"));
        List<String> testAars = new ArrayList<>(readList(options.get("test-list")));
        // An AAR that is in both lists is handled only as a main AAR.
        testAars.removeAll(mainAars);
        Path work = Paths.get(options.get("work"));
        Path resRoot = work.resolve("res");
        deleteTree(resRoot);
        Files.createDirectories(resRoot);
        List<String> resDirs = new ArrayList<>();
        Set<String> packages = new TreeSet<>();
        for (String aar : mainAars) {
            // Example: /deps/foo-1.0.aar gives the folder work/res/foo-1.0.
            String name = Paths.get(aar).getFileName().toString().replaceAll("\\.aar$", "");
            Path dest = resRoot.resolve(name);
            boolean hasRes = false;
            String pkg = null;
            boolean usesR = false;
            try (ZipFile zip = new ZipFile(aar)) {
                ZipEntry manifestEntry = zip.getEntry("AndroidManifest.xml");
                if (manifestEntry != null) {
                    String manifest = new String(zip.getInputStream(manifestEntry).readAllBytes(), "UTF-8");
                    // The manifest is read as text. Without a package attribute, pkg stays null
                    // and the classes are not scanned for R.
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
                    if (m.find()) pkg = m.group(1);
                }
                // the classes that refer to the AAR's own R class: its package then needs an R from aapt
                byte[] rNeedle = pkg == null ? null : (pkg.replace('.', '/') + "/R$").getBytes("UTF-8");
                // Example: package com.foo gives the needle com/foo/R$, the slash form in which
                // classes name R$layout and the like.
                for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                    ZipEntry entry = e.nextElement();
                    String n = entry.getName();
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        byte[] jar = zip.getInputStream(entry).readAllBytes();
                        // Only classes.jar is scanned. All AARs share one classes folder, so a
                        // file with the same path overwrites an earlier one.
                        usesR |= unpackJar(jar, Paths.get(options.get("main-classes")), n.equals("classes.jar") ? rNeedle : null);
                    } else if (n.startsWith("res/") && !entry.isDirectory()) {
                        // n keeps its res/ prefix, so the files land in dest/res, which is the
                        // folder passed to aapt.
                        Path out = dest.resolve(n);
                        Files.createDirectories(out.getParent());
                        try (InputStream in = zip.getInputStream(entry)) {
                            Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                        }
                        hasRes = true;
                    }
                }
            }
            if (hasRes) resDirs.add(dest.resolve("res").toString());
            if (usesR) packages.add(pkg);
        }
        for (String aar : testAars) {
            try (ZipFile zip = new ZipFile(aar)) {
                ZipEntry entry = zip.getEntry("classes.jar");
                if (entry != null) unpackJar(zip.getInputStream(entry).readAllBytes(), Paths.get(options.get("test-classes")), null);
            }
        }
        // Sorting, like the TreeSet for packages, keeps the aapt command the same whatever the
        // order of the lists.
        Collections.sort(resDirs);
        packages.addAll(extraPackages);
        Path gen = Paths.get(options.get("gen"));
        deleteTree(gen);
        Files.createDirectories(gen);
        List<String> cmd = new ArrayList<>(Arrays.asList(options.get("aapt"), "package", "-f", "-m", "--auto-add-overlay",
                "-M", options.get("manifest"), "-I", options.get("framework-res"), "-S", options.get("res")));
        for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
        // This is one colon-joined value, e.g. com.a:com.b, and aapt writes an R class for each
        // package in it.
        if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
        if (Files.isDirectory(Paths.get(options.get("assets")))) { cmd.add("-A"); cmd.add(options.get("assets")); }
        cmd.addAll(Arrays.asList("-J", gen.toString(), "-F", options.get("apk")));
        // A non-zero exit from aapt throws, so the build step fails.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        int rc = p.waitFor();
        if (rc != 0) throw new RuntimeException("aapt failed: " + rc);
    }

    static List<String> readList(String file) throws IOException {
        String s = new String(Files.readAllBytes(Paths.get(file)), "UTF-8").trim();
        List<String> out = new ArrayList<>();
        // Example with ':' as separator: "a.aar:b.aar\n" gives two entries, and an empty file
        // gives none.
        for (String part : s.split(File.pathSeparator)) if (!part.isEmpty()) out.add(part);
        return out;
    }

    /** Unpacks the jar; true when one of its classes holds needle (never when needle is null). */
    static boolean unpackJar(byte[] jar, Path dest, byte[] needle) throws IOException {
        boolean found = false;
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // META-INF entries such as the jar manifest are not copied.
                if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
                Path out = dest.resolve(e.getName());
                Files.createDirectories(out.getParent());
                byte[] bytes = in.readAllBytes();
                Files.write(out, bytes);
                found |= needle != null && e.getName().endsWith(".class") && indexOf(bytes, needle) >= 0;
            }
        }
        return found;
    }

    static int indexOf(byte[] hay, byte[] needle) {
        // Tries each start position in turn. A needle longer than hay gives -1 at once. Example:
        // "R$" in "xR$y" is found at 1.
        outer:
        for (int i = 0; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (java.util.stream.Stream<Path> s = Files.walk(p)) {
            // Reverse order deletes the children before their parent folder.
            s.sorted(Comparator.reverseOrder()).forEach(x -> x.toFile().delete());
        }
    }
}
