/*
 * Reads the committed R.java into a map of type to field name to id, and walks the res tree to
 * collect, for each type, the names that res/ defines. It then joins the two: a committed field is
 * pinned only when res/ still defines its name, so resources that are gone or new are left for
 * aapt to number. ids.xml receives only the pinned names of type id.
 */
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Build step (run by pom.xml before aapt): keeps the resource ids of the first commit's R.java.
 * For every name of that R.java that res/ defines, it writes values/public.xml with the committed
 * id, and values/ids.xml with an {@code <item type="id">} for each pinned id (aapt 1 will not pin
 * an id that only a layout's {@code @+id/} defines).
 *
 * Usage: java tools/PinResourceIds.java &lt;committed R.java&gt; &lt;res dir&gt; &lt;output res dir&gt;
 */
public class PinResourceIds {
	private static final Pattern CLASS = Pattern.compile("public static final class (\\w+)");
	/**
	 * Matches one int field with a hex or decimal value; int[] fields do not match, since "int"
	 * must be followed by whitespace.
	 */
	private static final Pattern FIELD = Pattern.compile("(?:public|static|final|\\s)+int\\s+(\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+)\\s*;");
	private static final Pattern VALUE = Pattern.compile("<(string|dimen|color|integer|bool|array|string-array|integer-array|style|attr|drawable|plurals|fraction|declare-styleable)\\s+[^>]*?name=\"([^\"]+)\"");
	/**
	 * Two alternatives because the type and name attributes may come in either order; main() reads
	 * groups 1 and 2 for the first alternative and groups 4 and 3 for the second.
	 */
	private static final Pattern ITEM = Pattern.compile("<item\\s+[^>]*?type=\"(\\w+)\"[^>]*?name=\"([^\"]+)\"|<item\\s+[^>]*?name=\"([^\"]+)\"[^>]*?type=\"(\\w+)\"");
	private static final Pattern NEW_ID = Pattern.compile("@\\+id/(\\w+)");

	public static void main(String[] args) throws IOException {
		Map<String, Map<String, Long>> committed = readCommitted(Paths.get(args[0]));
		// type -> R name -> name as res/ writes it
		Map<String, Map<String, String>> defined = new LinkedHashMap<>();
		Path res = Paths.get(args[1]);
		if (Files.isDirectory(res)) {
			try (Stream<Path> files = Files.walk(res)) {
				for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
					String folder = file.getParent().getFileName().toString();
					// The type is the folder name up to its first dash, so drawable-hdpi gives
					// drawable and values-ko gives values.
					String type = folder.split("-")[0];
					String name = file.getFileName().toString();
					if (!type.equals("values")) {
						// The name stops at the first dot, so ic_bg.9.png defines drawable ic_bg.
						define(defined, type, name.substring(0, name.indexOf('.') < 0 ? name.length() : name.indexOf('.')));
					}
					if (!name.endsWith(".xml")) continue;
					String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
					Matcher m = NEW_ID.matcher(text);
					while (m.find()) define(defined, "id", m.group(1));
					if (!type.equals("values")) continue;
					m = VALUE.matcher(text);
					while (m.find()) {
						String kind = m.group(1);
						// string-array and integer-array are both filed as array, matching R's
						// array class; declare-styleable is skipped because readCommitted drops
						// styleable.
						if (kind.endsWith("array")) kind = "array";
						if (kind.equals("declare-styleable")) continue;
						define(defined, kind, m.group(2));
					}
					m = ITEM.matcher(text);
					while (m.find()) {
						if (m.group(1) != null) define(defined, m.group(1), m.group(2));
						else define(defined, m.group(4), m.group(3));
					}
				}
			}
		}
		StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<!-- written by tools/PinResourceIds.java -->\n<resources>\n");
		StringBuilder ids = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<!-- written by tools/PinResourceIds.java -->\n<resources>\n");
		int count = 0;
		for (Map.Entry<String, Map<String, Long>> type : committed.entrySet()) {
			Map<String, String> names = defined.get(type.getKey());
			if (names == null) continue;
			for (Map.Entry<String, Long> field : type.getValue().entrySet()) {
				// The lookup is by R field name, but the XML name is written, so style Theme.App
				// (R field Theme_App) is emitted as Theme.App.
				String xmlName = names.get(field.getKey());
				if (xmlName == null) continue;
				// %08x pads the id to eight hex digits, so 2131165184 is written as 0x7f070000.
				pub.append(String.format("    <public type=\"%s\" name=\"%s\" id=\"0x%08x\" />\n", type.getKey(), xmlName, field.getValue()));
				if (type.getKey().equals("id")) ids.append(String.format("    <item type=\"id\" name=\"%s\" />\n", xmlName));
				count++;
			}
		}
		Path values = Paths.get(args[2], "values");
		Files.createDirectories(values);
		Files.write(values.resolve("public.xml"), (pub + "</resources>\n").getBytes(StandardCharsets.UTF_8));
		Files.write(values.resolve("ids.xml"), (ids + "</resources>\n").getBytes(StandardCharsets.UTF_8));
		System.out.println("PinResourceIds: " + count + " committed ids pinned");
	}

	private static void define(Map<String, Map<String, String>> defined, String type, String xmlName) {
		// Dots become underscores to form the R field name; putIfAbsent keeps the first spelling
		// found for a name.
		defined.computeIfAbsent(type, k -> new TreeMap<>()).putIfAbsent(xmlName.replace('.', '_'), xmlName);
	}

	private static Map<String, Map<String, Long>> readCommitted(Path r) throws IOException {
		Map<String, Map<String, Long>> out = new LinkedHashMap<>();
		String type = null;
		for (String line : Files.readAllLines(r, StandardCharsets.UTF_8)) {
			Matcher c = CLASS.matcher(line);
			if (c.find()) {
				type = c.group(1);
				continue;
			}
			Matcher f = FIELD.matcher(line);
			// Lines before the first class declaration are ignored, and only the first int field
			// on a line is read.
			if (type != null && !type.equals("styleable") && f.find()) {
				// Long.decode accepts both the 0x form and plain decimal values.
				out.computeIfAbsent(type, k -> new LinkedHashMap<>()).put(f.group(1), Long.decode(f.group(2)));
			}
		}
		return out;
	}
}
