// Build step run by Maven (exec-maven-plugin, generate-sources) as a JDK single-file program.
// 1. stages the sources: src/main/java less the files named in not-built.txt, plus stubs/sdk;
// 2. unpacks the AARs: classes into target/classes (test AARs into target/test-classes), res for aapt;
// 3. rewrites aapt2-only resource syntax for Debian's aapt v1, builds a small "android" supplement
//    (API 30-35 public framework resources, real ids from android-all) and links the app's resources;
// 4. writes R.java for the app and for each library package, and Robolectric's test_config.properties.
import java.io.*;
import java.lang.reflect.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AndroidResources {
    /**
     * Holds the key=value pairs from the command line; every step reads its paths from here, so a
     * missing key gives null and Path.of throws at its first use.
     */
    static Map<String, String> arg = new HashMap<>();
    /**
     * Set in main before any step runs; unpack relies on it for the aar/meta directory.
     */
    static Path target;

    public static void main(String[] args) throws Exception {
        // Each argument is split at its first '=', so a value may itself contain '='; an argument
        // with no '=' throws, and a repeated key keeps its last value.
        for (String a : args) { int i = a.indexOf('='); arg.put(a.substring(0, i), a.substring(i + 1)); }
        target = Path.of(arg.get("target"));
        stageSources();
        Path work = target.resolve("aar");
        Path resOut = work.resolve("res");
        List<String[]> libs = new ArrayList<>(); // {package, R.txt path}
        // Test AARs go first with no res or library output, so only their jars are unpacked, into
        // the test classes directory.
        unpack(Path.of(arg.get("testAars")), Path.of(arg.get("testClasses")), null, null);
        unpack(Path.of(arg.get("aars")), Path.of(arg.get("classes")), resOut, libs);
        Path stamp = work.resolve("stamp");
        // The fingerprint covers the AAR files, not what was just unpacked from them, so it stays
        // the same across runs with unchanged inputs.
        String inputs = fingerprint();
        // Linking is skipped only when the stamp matches and the APK still exists; the stamp is
        // written after link returns, so a failed aapt run keeps the old stamp and the next build
        // links again.
        if (Files.exists(stamp) && Files.readString(stamp).equals(inputs) && Files.exists(Path.of(arg.get("apk")))) {
            System.out.println("resources unchanged");
        } else {
            link(work, resOut, libs);
            Files.writeString(stamp, inputs);
        }
        // Written on every run, including when linking was skipped, with absolute paths.
        Path cfg = Path.of(arg.get("testClasses"), "com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        Files.writeString(cfg, "android_merged_manifest=" + Path.of(arg.get("manifest")).toAbsolutePath()
                + "\nandroid_resource_apk=" + Path.of(arg.get("apk")).toAbsolutePath()
                + "\nandroid_custom_package=" + arg.get("package") + "\n");
    }

    // ---- 1. sources ----
    static void stageSources() throws IOException {
        Path src = Path.of(arg.get("sources")), staged = Path.of(arg.get("staged")), stubs = Path.of(arg.get("stubs"));
        Set<String> skip = new HashSet<>();
        Path list = Path.of(arg.get("notBuilt"));
        if (Files.exists(list))
            for (String line : Files.readAllLines(list)) {
                line = line.strip();
                if (line.isEmpty() || line.startsWith("#")) continue;
                // Only the first whitespace-separated token counts, so a line may carry a note
                // after the path; paths are compared with a src/main/java/ prefix.
                skip.add(line.split("\\s+")[0]);
            }
        // Staging starts from an empty directory, so sources removed since the last run do not
        // linger.
        deleteTree(staged);
        int n = 0;
        for (Path root : List.of(src, stubs)) {
            if (!Files.isDirectory(root)) continue;
            try (Stream<Path> s = Files.walk(root)) {
                for (Path p : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                    String rel = root.relativize(p).toString();
                    // The same src/main/java/ prefix is applied to stub files, so a stub at the
                    // same relative path as a listed source is left out too.
                    if (skip.contains("src/main/java/" + rel)) continue;
                    Path out = staged.resolve(rel);
                    Files.createDirectories(out.getParent());
                    // There is no replace option: a stub at the same relative path as a staged
                    // source makes the copy throw, so the two trees may overlap only through
                    // not-built.txt.
                    Files.copy(p, out);
                    n++;
                }
            }
        }
        // The second count is of listed entries, not of files that were actually found and
        // skipped.
        System.out.println("staged " + n + " source files, " + skip.size() + " left out (not-built.txt)");
    }

    // ---- 2. AARs ----
    static void unpack(Path aars, Path classes, Path resOut, List<String[]> libs) throws IOException {
        if (!Files.isDirectory(aars)) return;
        List<Path> files;
        // Sorted by file name so the order repeats; class files are copied with replacement, so
        // when two AARs hold the same class, the last in this order wins.
        try (Stream<Path> s = Files.list(aars)) { files = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
        Files.createDirectories(classes);
        for (Path aar : files) {
            // The base name becomes this AAR's subdirectory for its res and its metadata.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    // classes.jar and every jar under libs/ are read as nested zip streams and
                    // flattened into one classes directory.
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        try (ZipInputStream in = new ZipInputStream(zip.getInputStream(e))) {
                            for (ZipEntry c; (c = in.getNextEntry()) != null; ) {
                                // Manifests are skipped because each jar carries one; directory
                                // entries are skipped because parents are created for each file.
                                if (c.isDirectory() || c.getName().equals("META-INF/MANIFEST.MF")) continue;
                                Path out = classes.resolve(c.getName());
                                Files.createDirectories(out.getParent());
                                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                            }
                        }
                    } else if (resOut != null && n.startsWith("res/") && !e.isDirectory()) {
                        // Each AAR keeps its own tree under resOut/name/res, which link later
                        // passes as a separate -S directory.
                        Path out = resOut.resolve(name).resolve(n);
                        Files.createDirectories(out.getParent());
                        try (InputStream in = zip.getInputStream(e)) { Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING); }
                    } else if (libs != null && (n.equals("R.txt") || n.equals("AndroidManifest.xml"))) {
                        Path out = target.resolve("aar/meta").resolve(name).resolve(n);
                        Files.createDirectories(out.getParent());
                        try (InputStream in = zip.getInputStream(e)) { Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING); }
                    }
                }
            }
            if (libs != null) {
                Path meta = target.resolve("aar/meta").resolve(name);
                Path rtxt = meta.resolve("R.txt");
                // A library counts only if its R.txt exists and is non-empty; its package is the
                // first package attribute in the saved manifest, and readString throws if that
                // manifest is absent.
                if (Files.exists(rtxt) && Files.size(rtxt) > 0) {
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(meta.resolve("AndroidManifest.xml")));
                    if (m.find()) libs.add(new String[]{m.group(1), rtxt.toString()});
                }
            }
        }
    }

    /**
     * Builds a change key from path, size and modification time of every file under the res,
     * assets, manifest and aars inputs, in sorted order; inputs that do not exist are skipped.
     */
    static String fingerprint() throws IOException {
        StringBuilder sb = new StringBuilder();
        for (String key : List.of("res", "assets", "manifest", "aars")) {
            Path p = Path.of(arg.get(key));
            if (!Files.exists(p)) continue;
            try (Stream<Path> s = Files.walk(p)) {
                s.filter(Files::isRegularFile).sorted().forEach(f -> {
                    // The lambda cannot throw IOException, so it is wrapped and propagates out of
                    // forEach.
                    try { sb.append(f).append(Files.size(f)).append(Files.getLastModifiedTime(f)).append('\n'); }
                    catch (IOException e) { throw new UncheckedIOException(e); }
                });
            }
        }
        // The hex hash is followed by the text length, so two inputs give the same key only if
        // both the String hash and the length agree.
        return Integer.toHexString(sb.toString().hashCode()) + sb.length();
    }

    // ---- 3. resources ----
    static void link(Path work, Path resOut, List<String[]> libs) throws Exception {
        // The name 0-app sorts before the AAR directories, which puts the app's resources first in
        // the -S order below.
        Path appRes = resOut.resolve("0-app");
        deleteTree(appRes);
        // The app's res is copied, so the rewrites below change only the copy and never the
        // sources.
        if (Files.isDirectory(Path.of(arg.get("res")))) copyTree(Path.of(arg.get("res")), appRes.resolve("res"));
        List<Path> dirs = new ArrayList<>();
        try (Stream<Path> s = Files.list(resOut)) {
            // zz-ids is left out here because it is rebuilt from scratch below and appended last.
            s.filter(p -> !p.getFileName().toString().equals("zz-ids")).sorted().forEach(p -> dirs.add(p.resolve("res")));
        }
        // Drops AAR directories that hold no res, and the app entry when the app has no res.
        dirs.removeIf(p -> !Files.isDirectory(p));
        // macros of every library, expanded where referenced
        Map<String, String> macros = new HashMap<>();
        // Macros are gathered from all directories first, so a reference in one library can use a
        // macro defined in another; a name defined twice keeps the one seen last.
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">(.*?)</macro>", Pattern.DOTALL);
        Set<String> ids = new TreeSet<>();
        // Every @id/ and @+id/ name seen anywhere is declared later in zz-ids, so each referenced
        // id exists when aapt links.
        Pattern idRef = Pattern.compile("@\\+?id/([A-Za-z0-9_.]+)");
        for (Path d : dirs) for (Path f : xmlFiles(d)) {
            String t = Files.readString(f);
            Matcher m = macro.matcher(t);
            while (m.find()) macros.put(m.group(1), m.group(2).strip());
            Matcher i = idRef.matcher(t);
            while (i.find()) ids.add(i.group(1));
        }
        for (Path d : dirs) for (Path f : xmlFiles(d)) {
            String t = Files.readString(f), o = t;
            // Macro definitions are removed from every file; their references are expanded inline
            // below.
            t = macro.matcher(t).replaceAll("");
            // Up to five passes resolve macros that point to other macros, e.g. @macro/a whose
            // body is @macro/b is fully expanded on the second pass; an unknown name becomes
            // @null.
            for (int round = 0; round < 5 && t.contains("@macro/"); round++) {
                Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(t);
                StringBuilder sb = new StringBuilder();
                while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), "@null")));
                m.appendTail(sb);
                t = sb.toString();
            }
            // Both the self-closing and the empty-body id element become an item of type id.
            t = t.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            t = t.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
            // A percentage dimension such as 50% becomes an item of type dimen with format
            // fraction, keeping the 50% text.
            t = t.replaceAll("<dimen name=\"([^\"]+)\">([0-9.]+%)</dimen>", "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
            if (t.contains("<declare-styleable")) t = styleables(t);
            // Files are written back only when a rewrite changed them.
            if (!t.equals(o)) Files.writeString(f, t);
        }
        // zz-ids is rebuilt each time and placed last among the -S directories.
        Path idDir = resOut.resolve("zz-ids/res/values");
        deleteTree(resOut.resolve("zz-ids"));
        Files.createDirectories(idDir);
        StringBuilder idx = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String id : ids) idx.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
        Files.writeString(idDir.resolve("ids.xml"), idx.append("</resources>\n").toString());
        dirs.add(resOut.resolve("zz-ids/res"));

        // The supplement is built once and reused while its APK exists.
        Path sup = supplement(work);
        Path gen = Path.of(arg.get("gen"));
        deleteTree(gen);
        Files.createDirectories(gen);
        // -f overwrites the APK, -m puts R.java under package directories in -J, and
        // --auto-add-overlay lets later directories add resources the earlier ones lack.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", arg.get("manifest")));
        for (Path d : dirs) { cmd.add("-S"); cmd.add(d.toString()); }
        if (Files.isDirectory(Path.of(arg.get("assets")))) { cmd.add("-A"); cmd.add(arg.get("assets")); }
        // The supplement is included before the system framework; --output-text-symbols writes
        // R.txt into work, which the next steps read.
        cmd.addAll(List.of("-I", sup.toString(), "-I", arg.get("framework"), "-F", arg.get("apk"),
                "-J", gen.toString(), "--output-text-symbols", work.toString()));
        run(cmd, work.resolve("aapt.log"));
        writeLibraryRs(work.resolve("R.txt"), libs, gen);
    }

    // android: attrs in a styleable lose their format; an attr named twice in one styleable is dropped
    static String styleables(String t) {
        // Each declare-styleable block is rebuilt separately, so the duplicate check starts empty
        // for every block.
        Matcher m = Pattern.compile("(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)", Pattern.DOTALL).matcher(t);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            // Both attribute orders are handled, and only self-closing attrs lose their format.
            String body = m.group(2).replaceAll("<attr\\s+format=\"[^\"]*\"\\s+name=\"(android:[^\"]+)\"\\s*/>", "<attr name=\"$1\"/>")
                    .replaceAll("<attr\\s+name=\"(android:[^\"]+)\"\\s+format=\"[^\"]*\"\\s*/>", "<attr name=\"$1\"/>");
            Set<String> seen = new HashSet<>();
            // An attr matches either self-closing or with a body up to its first closing attr; the
            // first use of a name is kept and later ones become empty, e.g. two attrs named x
            // leave one.
            Matcher a = Pattern.compile("<attr\\s+name=\"([^\"]+)\"[^>]*?(/>|>.*?</attr>)", Pattern.DOTALL).matcher(body);
            StringBuilder b = new StringBuilder();
            while (a.find()) a.appendReplacement(b, seen.add(a.group(1)) ? Matcher.quoteReplacement(a.group()) : "");
            a.appendTail(b);
            // quoteReplacement copies any '$' in the block literally.
            m.appendReplacement(sb, Matcher.quoteReplacement(m.group(1) + b + m.group(3)));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    // public framework resources of android-all (API 35) that Debian's framework-res (API 29) lacks
    static Path supplement(Path work) throws Exception {
        Path dir = work.resolve("framework-supplement");
        Path apk = dir.resolve("framework-supplement.apk");
        // Reused as long as the APK exists, so it is rebuilt only after the work directory is
        // cleared.
        if (Files.exists(apk)) return apk;
        Set<String> have = new HashSet<>();
        Process p = new ProcessBuilder("aapt", "dump", "resources", arg.get("framework")).redirectErrorStream(true).start();
        // Each spec resource line of the framework dump gives a type and name; dots become
        // underscores to match the R field names checked below.
        Matcher m = Pattern.compile("spec resource 0x\\w+ android:(\\w+)/(\\S+):").matcher(new String(p.getInputStream().readAllBytes()));
        while (m.find()) have.add(m.group(1) + "/" + m.group(2).replace('.', '_'));
        p.waitFor();
        StringBuilder pub = new StringBuilder(), val = new StringBuilder();
        // A null parent loader makes android.R load from androidJar only, never from the running
        // JVM.
        try (URLClassLoader cl = new URLClassLoader(new URL[]{Path.of(arg.get("androidJar")).toUri().toURL()}, null)) {
            for (String type : List.of("attr", "color", "dimen", "drawable", "id", "integer", "bool", "string", "style")) {
                Class<?> c = Class.forName("android.R$" + type, false, cl);
                for (Field f : c.getFields()) {
                    // Only int fields are taken, which leaves out the int[] styleable arrays, and
                    // only those the framework lacks.
                    if (f.getType() != int.class || have.contains(type + "/" + f.getName())) continue;
                    int id = f.getInt(null);
                    // Keeps ids whose top byte is 0x01 and whose type byte is at most 0x20; e.g.
                    // 0x01010000 passes.
                    if ((id >>> 24) != 1 || ((id >> 16) & 0xff) > 0x20) continue;
                    // Style fields use '_' where the resource name has '.', so they are turned
                    // back, e.g. Theme_Material becomes Theme.Material.
                    String name = type.equals("style") ? f.getName().replace('_', '.') : f.getName();
                    // public.xml pins each name to the id read from android.jar.
                    pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, name, id));
                    switch (type) {
                        // lStar is declared as float; every other attr accepts a broad set of
                        // formats.
                        case "attr" -> val.append("  <attr name=\"" + name + "\" format=\"" + (name.equals("lStar") ? "float" : "reference|color|dimension|string|integer|boolean|float|fraction") + "\"/>\n");
                        case "color", "drawable" -> val.append("  <" + type + " name=\"" + name + "\">#ff000000</" + type + ">\n");
                        case "dimen" -> val.append("  <dimen name=\"" + name + "\">0dp</dimen>\n");
                        case "id" -> val.append("  <item type=\"id\" name=\"" + name + "\"/>\n");
                        case "integer" -> val.append("  <integer name=\"" + name + "\">0</integer>\n");
                        case "bool" -> val.append("  <bool name=\"" + name + "\">false</bool>\n");
                        // A string's value is its own name.
                        case "string" -> val.append("  <string name=\"" + name + "\">" + name + "</string>\n");
                        default -> val.append("  <style name=\"" + name + "\"/>\n");
                    }
                }
            }
        }
        Path values = dir.resolve("res/values");
        Files.createDirectories(values);
        Files.writeString(values.resolve("public.xml"), "<resources>\n" + pub + "</resources>\n");
        Files.writeString(values.resolve("values.xml"), "<resources>\n" + val + "</resources>\n");
        Files.writeString(dir.resolve("AndroidManifest.xml"), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        // -x asks aapt for extending, non-application ids, which with the package android lets the
        // 0x01 ids in public.xml stand.
        run(List.of("aapt", "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-F", apk.toString()), dir.resolve("aapt.log"));
        return apk;
    }

    // R for each library package: its own symbols, with the app's values (non-final)
    static void writeLibraryRs(Path appR, List<String[]> libs, Path gen) throws IOException {
        Map<String, String> values = new HashMap<>();
        // R.txt lines read field type, resource type, name and value; splitting into four keeps an
        // int[] value such as { 0x1, 0x2 } whole, and the key is type plus name.
        for (String line : Files.readAllLines(appR)) {
            String[] f = line.split(" ", 4);
            if (f.length == 4) values.put(f[1] + " " + f[2], line);
        }
        Map<String, TreeSet<String>> byPackage = new TreeMap<>();
        for (String[] lib : libs) {
            // The app's own package is skipped because aapt already generated its R.
            if (lib[0].equals(arg.get("package"))) continue;
            TreeSet<String> keys = byPackage.computeIfAbsent(lib[0], k -> new TreeSet<>());
            for (String line : Files.readAllLines(Path.of(lib[1]))) {
                String[] f = line.split(" ", 4);
                // Only symbols the app's R.txt also has are kept; the TreeSet sorts them and
                // merges AARs that share a package.
                if (f.length == 4 && values.containsKey(f[1] + " " + f[2])) keys.add(f[1] + " " + f[2]);
            }
        }
        for (var e : byPackage.entrySet()) {
            Map<String, StringBuilder> types = new TreeMap<>();
            for (String key : e.getValue()) {
                String[] f = values.get(key).split(" ", 4);
                // The first column picks int or int[], and the value always comes from the app's
                // R.txt, so library code reads the ids of the linked APK.
                String decl = f[0].equals("int[]")
                        ? "    public static int[] " + f[2] + " = " + f[3].replace("{", "{").trim() + ";\n"
                        : "    public static int " + f[2] + " = " + f[3] + ";\n";
                types.computeIfAbsent(f[1], k -> new StringBuilder()).append(decl);
            }
            StringBuilder sb = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
            for (var t : types.entrySet())
                sb.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
            // Written under gen, which link cleared before aapt ran.
            Path out = gen.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, sb.append("}\n").toString());
        }
    }

    // ---- helpers ----
    static List<Path> xmlFiles(Path d) throws IOException {
        // Walks every subdirectory, so values and layout XML are both returned.
        try (Stream<Path> s = Files.walk(d)) { return s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList()); }
    }

    static void run(List<String> cmd, Path log) throws Exception {
        // Output and errors share one log file, overwritten on each run.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(log.toFile()).start();
        if (p.waitFor() != 0) {
            List<String> lines = Files.readAllLines(log);
            // On failure at most 60 log lines are printed, skipping lines that mention
            // ResourceType or entry count.
            lines.stream().filter(l -> !l.contains("ResourceType") && !l.contains("entry count")).limit(60).forEach(System.err::println);
            // The message names only the first two words of the command, e.g. aapt package.
            throw new IllegalStateException("failed: " + String.join(" ", cmd.subList(0, 2)) + " (log: " + log + ")");
        }
    }

    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : (Iterable<Path>) s::iterator) {
                // The walk visits a directory before its contents, so each target directory exists
                // before its files are copied.
                Path out = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(out);
                else Files.copy(p, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse path order puts children before their parent, so every directory is empty
            // when it is deleted.
            for (Path f : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(f);
        }
    }
}
