/*
 * Build helper, run by maven-antrun as a single-file Java program: the Android steps that plain Maven
 * has no plugin for. It jetifies the AARs built on the old support library, unpacks every AAR (classes to
 * target/android/classes-*, res normalised for Debian's aapt v1), runs aapt for the app's R and the
 * resources apk that Robolectric loads, writes an R class for each library package, the Robolectric
 * test config, and a copy of the Kotlin Android Extensions compiler plugin that the plain compiler loads.
 */
import com.android.tools.build.jetifier.core.config.Config;
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AndroidPrep {
    /**
     * Arguments keep the order they were given, and stamp() includes this map's toString, so every
     * key, value and their order take part in the up-to-date check.
     */
    static final Map<String, String> arg = new LinkedHashMap<>();

    /**
     * Parses the key=value arguments, always rewrites the test config, and stops when the stamp
     * matches the last one. Otherwise it clears the work and gen trees and rebuilds everything. A
     * full rebuild also rewrites the plugin jar, unpacks and merges the AARs, normalises
     * resources, runs aapt and writes the library R classes.
     */
    public static void main(String[] args) throws Exception {
        for (String s : args) {
            int i = s.indexOf('=');
            // Splits at the first '=' only, so a value may itself contain '='; an argument with no
            // '=' makes substring(0, -1) throw.
            arg.put(s.substring(0, i), s.substring(i + 1));
        }
        Path work = Paths.get(arg.get("work"));
        Path stampFile = work.resolve("stamp.txt");
        String stamp = stamp();
        // Runs before the early return, so the test config is written on every run, including runs
        // that find everything up to date.
        writeTestConfig();
        // The whole stamp text must match, so any change to an argument, an AAR name or size, or
        // an input's modification time forces a full rebuild.
        if (Files.exists(stampFile) && Files.readString(stampFile).equals(stamp)) {
            System.out.println("android prep: up to date");
            return;
        }
        // Both trees are cleared so output from AARs or resources that are gone does not linger;
        // gen holds the R sources from runAapt and writeLibraryRClasses.
        deleteTree(work);
        deleteTree(Paths.get(arg.get("gen")));
        Files.createDirectories(work);
        unshadeKotlinAndroidExtensions();

        List<Path> resDirs = new ArrayList<>();
        // Keyed by manifest package in a TreeMap, so R classes are written in package order and
        // AARs declaring the same package share one list.
        Map<String, List<Path>> libraryRTxt = new TreeMap<>();
        for (String kind : List.of("main", "test")) {
            Path classesDir = work.resolve("classes-" + kind);
            Files.createDirectories(classesDir);
            for (Path aar : aars(kind)) {
                // Only a trailing .aar is removed, e.g. foo-1.2.aar unpacks into aar/foo-1.2.
                String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
                Path dir = work.resolve("aar").resolve(name);
                // Unpacks the jetified copy when one was made, otherwise the AAR itself.
                unzip(jetifyIfNeeded(aar, work), dir);
                extractClasses(dir, classesDir);
                // Test AARs only add classes; resource directories and R symbols come from main
                // AARs alone.
                if (!kind.equals("main")) continue;
                Path res = dir.resolve("res");
                if (Files.isDirectory(res)) {
                    normaliseRes(res);
                    resDirs.add(res);
                }
                Path rTxt = dir.resolve("R.txt");
                Path manifest = dir.resolve("AndroidManifest.xml");
                // An AAR gets a library R class only if it has a non-empty R.txt and a manifest.
                if (Files.exists(rTxt) && Files.size(rTxt) > 0 && Files.exists(manifest)) {
                    libraryRTxt.computeIfAbsent(manifestPackage(manifest), k -> new ArrayList<>()).add(rTxt);
                }
            }
        }
        Path appRes = work.resolve("app-res");
        Path srcRes = Paths.get(arg.get("res"));
        // The app's resources are copied into work first, so the rewrites in normaliseRes never
        // touch the source tree; with no res directory an empty one stands in.
        if (Files.isDirectory(srcRes)) copyTree(srcRes, appRes); else Files.createDirectories(appRes);
        normaliseRes(appRes);
        // The app's directory is placed first in the list, so its -S comes first in the aapt
        // command.
        resDirs.add(0, appRes);

        runAapt(work, resDirs);
        // work/R.txt is the symbol file that aapt writes through --output-text-symbols, so this
        // must follow runAapt.
        writeLibraryRClasses(work.resolve("R.txt"), libraryRTxt);
        // Written last; work was deleted above, so a run that fails midway leaves no stamp and the
        // next run rebuilds.
        Files.writeString(stampFile, stamp);
    }

    // ---- inputs and up-to-date check ----

    static List<Path> aars(String kind) throws IOException {
        // "main" reads the aars directory and any other kind reads testAars; a missing directory
        // yields no AARs.
        Path dir = Paths.get(arg.get(kind.equals("main") ? "aars" : "testAars"));
        if (!Files.isDirectory(dir)) return List.of();
        Set<String> mainNames = new HashSet<>();
        // For the test kind, collects the main AAR file names so an AAR found in both directories
        // is handled once, as a main AAR.
        if (!kind.equals("main")) for (Path p : aars("main")) mainNames.add(p.getFileName().toString());
        try (Stream<Path> s = Files.list(dir)) {
            // Sorted so the stamp is stable and extractClasses processes AARs in a fixed order,
            // which decides which copy of a duplicate class wins.
            return s.filter(p -> p.toString().endsWith(".aar") && !mainNames.contains(p.getFileName().toString()))
                    .sorted().collect(Collectors.toList());
        }
    }

    /**
     * AARs are fingerprinted by name and byte size, while the manifest, helper and every path
     * under res and assets use the path and modification time in milliseconds, one per line after
     * the argument map.
     */
    static String stamp() throws IOException {
        StringBuilder b = new StringBuilder(arg.toString()).append('\n');
        for (String kind : List.of("main", "test"))
            for (Path p : aars(kind)) b.append(p.getFileName()).append(' ').append(Files.size(p)).append('\n');
        List<Path> inputs = new ArrayList<>(List.of(Paths.get(arg.get("manifest")), Paths.get(arg.get("helper"))));
        for (String key : List.of("res", "assets")) {
            Path dir = Paths.get(arg.get(key));
            // Files.walk also yields directories and the root itself, and sorting keeps the order
            // the same between runs.
            if (Files.isDirectory(dir)) try (Stream<Path> s = Files.walk(dir)) { s.sorted().forEach(inputs::add); }
        }
        for (Path p : inputs)
            if (Files.exists(p)) b.append(p).append(' ').append(Files.getLastModifiedTime(p).toMillis()).append('\n');
        return b.toString();
    }

    /**
     * Writes three properties for Robolectric: the manifest, the resources.ap_ that runAapt
     * creates with -F, and the app package. The paths are absolute so tests find them from any
     * working directory.
     */
    static void writeTestConfig() throws IOException {
        Path config = Paths.get(arg.get("testConfig"));
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + Paths.get(arg.get("manifest")).toAbsolutePath() + "\n"
                + "android_resource_apk=" + Paths.get(arg.get("work"), "resources.ap_").toAbsolutePath() + "\n"
                + "android_custom_package=" + arg.get("package") + "\n");
    }

    // ---- Kotlin Android Extensions: the published jar is built for the relocated compiler ----

    static void unshadeKotlinAndroidExtensions() throws IOException {
        // Internal names under this prefix lose the leading org/jetbrains/kotlin/, e.g.
        // org/jetbrains/kotlin/com/intellij/psi/PsiElement becomes com/intellij/psi/PsiElement;
        // other names pass through unchanged.
        String shaded = "org/jetbrains/kotlin/com/intellij/";
        Remapper remapper = new Remapper() {
            @Override public String map(String name) {
                return name.startsWith(shaded) ? name.substring("org/jetbrains/kotlin/".length()) : name;
            }
            // Constant strings are rewritten as well, in slash and dotted form, e.g.
            // "org.jetbrains.kotlin.com.intellij.openapi.X" becomes "com.intellij.openapi.X", so
            // class names held as text follow the same renaming.
            @Override public Object mapValue(Object value) {
                if (value instanceof String) {
                    String s = (String) value;
                    if (s.startsWith(shaded)) return map(s);
                    if (s.startsWith(shaded.replace('/', '.'))) return s.substring("org.jetbrains.kotlin.".length());
                }
                return super.mapValue(value);
            }
        };
        Path out = Paths.get(arg.get("kaeOut"));
        Files.createDirectories(out.getParent());
        // Copies the jar entry by entry; only .class entries are rewritten and renamed, and all
        // other entries keep their bytes and names.
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(Paths.get(arg.get("kaeIn"))));
             ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(out))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                byte[] bytes = in.readAllBytes();
                String name = e.getName();
                if (name.endsWith(".class")) {
                    // With flags 0 on both reader and writer, existing frames and max values are
                    // passed through with remapped types instead of being recomputed.
                    ClassWriter writer = new ClassWriter(0);
                    new ClassReader(bytes).accept(new ClassRemapper(writer, remapper), 0);
                    bytes = writer.toByteArray();
                    // Drops the 6-character ".class" suffix, maps the internal name and appends it
                    // again, so the file path matches the renamed class.
                    name = remapper.map(name.substring(0, name.length() - 6)) + ".class";
                }
                zip.putNextEntry(new ZipEntry(name));
                zip.write(bytes);
                zip.closeEntry();
            }
        }
    }

    // ---- AARs ----

    /** Jetifies an AAR whose classes use the old support library and nothing of androidx (Mosby). */
    static Path jetifyIfNeeded(Path aar, Path work) throws IOException {
        // Scans each class in classes.jar for the old support package and for androidx. An AAR
        // without classes.jar, with no support references, or already using androidx is returned
        // untouched; only the rest are jetified into work/jetified.
        boolean support = false, androidx = false;
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            ZipEntry classes = zip.getEntry("classes.jar");
            if (classes == null) return aar;
            try (ZipInputStream in = new ZipInputStream(zip.getInputStream(classes))) {
                for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                    if (!e.getName().endsWith(".class")) continue;
                    // ISO-8859-1 maps each byte to one char, so a substring search over this text
                    // finds the byte sequences in the class file's constant pool.
                    String text = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
                    support |= text.contains("android/support/");
                    androidx |= text.contains("androidx/");
                }
            }
        }
        if (!support || androidx) return aar;
        Path out = work.resolve("jetified").resolve(aar.getFileName());
        Files.createDirectories(out.getParent());
        // Uses the jetifier's bundled default mapping config to rewrite the AAR from aar into out.
        Config config = ConfigParser.INSTANCE.loadDefaultConfig();
        Processor processor = Processor.Companion.createProcessor4(config, false, false, true, false, false,
                null, TimestampsPolicy.Companion.getKEEP_PREVIOUS());
        processor.transform2(Set.of(new FileMapping(aar.toFile(), out.toFile())), true, false);
        System.out.println("android prep: jetified " + aar.getFileName());
        return out;
    }

    static void extractClasses(Path aarDir, Path classesDir) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.exists(aarDir.resolve("classes.jar"))) jars.add(aarDir.resolve("classes.jar"));
        Path libs = aarDir.resolve("libs");
        if (Files.isDirectory(libs)) try (Stream<Path> s = Files.list(libs)) {
            s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add);
        }
        for (Path jar : jars) {
            try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
                for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                    // Each jar's own MANIFEST.MF is skipped, since the jars share a single output
                    // tree.
                    if (e.isDirectory() || e.getName().equals("META-INF/MANIFEST.MF")) continue;
                    Path target = classesDir.resolve(e.getName());
                    Files.createDirectories(target.getParent());
                    if (e.getName().startsWith("META-INF/services/")) {
                        Files.write(target, in.readAllBytes(), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                    } else {
                        Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
    }

    /**
     * Takes the first package="..." attribute found anywhere in the text; with no match the
     * package is empty, and writeLibraryRClasses skips it.
     */
    static String manifestPackage(Path manifest) throws IOException {
        Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : "";
    }

    // ---- resources ----

    static final Pattern API_QUALIFIER = Pattern.compile("-v(\\d+)$");

    /** Rewrites what aapt v1 against the API 29 framework can't read; drops resource dirs for newer APIs. */
    static void normaliseRes(Path res) throws IOException {
        // Handles each subdirectory of res. Directories ending in -vN with N above maxApi are
        // deleted, e.g. values-v31 goes with maxApi 29 but values-v29 stays. XML files are
        // rewritten in place and saved only when the text changed.
        int maxApi = Integer.parseInt(arg.get("maxApi"));
        List<Path> dirs;
        try (Stream<Path> s = Files.list(res)) { dirs = s.filter(Files::isDirectory).collect(Collectors.toList()); }
        for (Path dir : dirs) {
            Matcher m = API_QUALIFIER.matcher(dir.getFileName().toString());
            // The qualifier must end the name, as in values-night-v31.
            if (m.find() && Integer.parseInt(m.group(1)) > maxApi) {
                deleteTree(dir);
                continue;
            }
            boolean values = dir.getFileName().toString().startsWith("values");
            List<Path> files;
            // Only XML files directly in each directory are read; nested directories are not
            // visited.
            try (Stream<Path> s = Files.list(dir)) { files = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList()); }
            for (Path file : files) {
                String text = Files.readString(file), out = text;
                if (values) {
                    // A bare <id name="x"/> becomes <item type="id" name="x"/>.
                    out = out.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                    // A dimen whose text ends in %, e.g. <dimen name="w">50%</dimen>, becomes an
                    // item of type dimen with format fraction.
                    out = out.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>([^<]*%)</dimen>",
                            "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
                    // Removes format attributes from attr tags that name a framework attribute
                    // (android:...); quoteReplacement keeps any $ or backslash in the tag as
                    // literal text.
                    Matcher attr = Pattern.compile("<attr\\b[^>]*name=\"android:[^\"]+\"[^>]*>").matcher(out);
                    StringBuilder b = new StringBuilder();
                    while (attr.find())
                        attr.appendReplacement(b, Matcher.quoteReplacement(attr.group().replaceAll("\\s+format=\"[^\"]*\"", "")));
                    attr.appendTail(b);
                    out = b.toString();
                } else {
                    // Outside values directories, quoted @id/ references become @+id/, so a
                    // reference also declares the id.
                    out = out.replace("\"@id/", "\"@+id/");
                }
                if (!out.equals(text)) Files.writeString(file, out);
            }
        }
    }

    /**
     * Builds an aapt package call that writes R.java into gen (-J, -m), the resource apk (-F) and
     * R.txt into work. It passes one -S per resource directory that holds a file, and -A only when
     * assets hold a file. The command line is saved to aapt-command.txt.
     */
    static void runAapt(Path work, List<Path> resDirs) throws Exception {
        Path gen = Paths.get(arg.get("gen"));
        Files.createDirectories(gen);
        List<String> cmd = new ArrayList<>(List.of(arg.get("aapt"), "package", "-f", "-m", "--auto-add-overlay",
                "--non-constant-id", "-M", arg.get("manifest"), "-I", arg.get("framework"), "-J", gen.toString(),
                "-F", work.resolve("resources.ap_").toString()));
        for (Path res : resDirs) if (hasFiles(res)) { cmd.add("-S"); cmd.add(res.toString()); }
        if (hasFiles(Paths.get(arg.get("assets")))) { cmd.add("-A"); cmd.add(arg.get("assets")); }
        cmd.add("--output-text-symbols");
        cmd.add(work.toString());
        Files.writeString(work.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
        // stderr is merged into stdout and read to the end before waitFor, so the process cannot
        // stall on a full pipe; the output is printed only on failure.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String output = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            System.err.println(output);
            throw new IllegalStateException("aapt failed (command in " + work.resolve("aapt-command.txt") + ")");
        }
    }

    /** An R class per library package, holding that library's symbols with the app's ids, as the Android build does. */
    static void writeLibraryRClasses(Path appRTxt, Map<String, List<Path>> libraries) throws IOException {
        // Each app R.txt line of four space-separated fields is keyed by resource class and name,
        // e.g. "int string app_name 0x7f0b0001" maps "string app_name" to 0x7f0b0001. Library
        // symbols take these ids, or 0 and { } when the app has none.
        Map<String, String> values = new HashMap<>();
        for (String line : Files.readAllLines(appRTxt)) {
            String[] f = line.split(" ", 4);
            // A split limit of 4 keeps the value whole, so a styleable array such as { 0x1, 0x2 }
            // stays one field despite its spaces.
            if (f.length == 4) values.put(f[1] + " " + f[2], f[3]);
        }
        for (Map.Entry<String, List<Path>> library : libraries.entrySet()) {
            String pkg = library.getKey();
            // An empty package is skipped, and so is the app's own package, since aapt already
            // wrote that R through -J.
            if (pkg.isEmpty() || pkg.equals(arg.get("package"))) continue;
            Map<String, Map<String, String>> byType = new TreeMap<>();
            for (Path rTxt : library.getValue()) {
                for (String line : Files.readAllLines(rTxt)) {
                    String[] f = line.split(" ", 4);
                    if (f.length < 3) continue;
                    boolean array = f[0].equals("int[]");
                    String value = values.getOrDefault(f[1] + " " + f[2], array ? "{ }" : "0");
                    // A TreeMap per resource class keeps fields sorted by name; when several R.txt
                    // files of one package list the same symbol, the last one read wins.
                    byType.computeIfAbsent(f[1], k -> new TreeMap<>()).put(f[2], (array ? "int[] " : "int ") + f[2] + " = " + value);
                }
            }
            StringBuilder b = new StringBuilder("/* Written by build-support/AndroidPrep.java. */\npackage " + pkg + ";\n\npublic final class R {\n");
            for (Map.Entry<String, Map<String, String>> type : byType.entrySet()) {
                b.append("  public static final class ").append(type.getKey()).append(" {\n");
                // Fields are static but not final, matching the --non-constant-id ids that aapt
                // gives the app's own R.
                for (String field : type.getValue().values()) b.append("    public static ").append(field).append(";\n");
                b.append("  }\n");
            }
            b.append("}\n");
            Path file = Paths.get(arg.get("gen"), pkg.replace('.', '/'), "R.java");
            Files.createDirectories(file.getParent());
            Files.writeString(file, b.toString());
        }
    }

    // ---- files ----

    static boolean hasFiles(Path dir) throws IOException {
        // True only for an existing directory with a regular file somewhere below it; a tree of
        // empty directories counts as empty.
        if (!Files.isDirectory(dir)) return false;
        try (Stream<Path> s = Files.walk(dir)) { return s.anyMatch(Files::isRegularFile); }
    }

    static void unzip(Path zipFile, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zipFile))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Each entry path is normalised and skipped unless it stays under dir, so a name
                // like ../x writes nothing outside the target.
                Path target = dir.resolve(e.getName()).normalize();
                if (!target.startsWith(dir)) continue;
                if (e.isDirectory()) { Files.createDirectories(target); continue; }
                Files.createDirectories(target.getParent());
                Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : (Iterable<Path>) s::iterator) {
                // The relative path is resolved as a string, so from and to may belong to
                // different file system providers; the walk visits parents first, so each
                // directory exists before its files are copied.
                Path target = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(target);
                else Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // In reverse order each path comes before its parent, so every directory is already
            // empty when it is deleted; the paths are collected first so deletion does not run
            // during the walk.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
